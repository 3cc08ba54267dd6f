/*
 * Dagger qualifier annotation, retained at runtime, for separating same-typed bindings.
 */
package com.pelrazo.di;

import javax.inject.Qualifier;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewModelScope {
}
