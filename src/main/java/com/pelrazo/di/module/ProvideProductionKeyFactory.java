/*
 * Supplies the key String by calling AppModule.provideProductionKey, which reads it from the
 * native library.
 */
package com.pelrazo.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideProductionKeyFactory implements Factory<String> {
  private final AppModule module;

  public ProvideProductionKeyFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    // Each call goes through the module to the native method again, because no value is kept.
    return proxyProvideProductionKey(module);
  }

  public static ProvideProductionKeyFactory create(AppModule module) {
    return new ProvideProductionKeyFactory(module);
  }

  public static String proxyProvideProductionKey(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideProductionKey(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
