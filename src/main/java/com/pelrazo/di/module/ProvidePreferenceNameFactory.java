package com.pelrazo.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvidePreferenceNameFactory implements Factory<String> {
  private final AppModule module;

  public ProvidePreferenceNameFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    // Returns the literal "pelrazo_pref" on every call. A null would throw NullPointerException
    // from the check below.
    return proxyProvidePreferenceName(module);
  }

  public static ProvidePreferenceNameFactory create(AppModule module) {
    return new ProvidePreferenceNameFactory(module);
  }

  public static String proxyProvidePreferenceName(AppModule instance) {
    return Preconditions.checkNotNull(instance.providePreferenceName(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
