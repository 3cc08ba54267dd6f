package com.pelrazo.di;

import d.a.d_2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * RUNTIME retention leaves this annotation readable through reflection at run time.
 */
@d_2
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewModelScope {
}
