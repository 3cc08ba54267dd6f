package com.pelrazo.di;

import d.a.d_2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Retained at runtime, so reflection can still see this annotation.
 */
@d_2
@Retention(RetentionPolicy.RUNTIME)
public @interface FragmentScope {
}
