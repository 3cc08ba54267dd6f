package com.pelrazo.di;

import d.a.d_2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * RUNTIME retention keeps this scope visible to reflection while running.
 */
@d_2
@Retention(RetentionPolicy.RUNTIME)
public @interface ActivityScope {
}
