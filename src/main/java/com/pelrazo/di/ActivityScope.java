/*
 * Dagger qualifier annotation, kept at runtime, that distinguishes otherwise identical bindings.
 */
package com.pelrazo.di;

import javax.inject.Qualifier;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface ActivityScope {
}
