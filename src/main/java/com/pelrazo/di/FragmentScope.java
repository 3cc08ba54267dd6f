/*
 * Runtime-retained Dagger qualifier that tells apart bindings sharing one type.
 */
package com.pelrazo.di;

import javax.inject.Qualifier;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface FragmentScope {
}
