/*
 * Supplies DispatcherProvider by calling AppModule.provideHelper, which constructs a
 * DefaultDispatcherProvider.
 */
package com.pelrazo.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.pelrazo.dispatchers.DispatcherProvider;

public final class ProvideHelperFactory implements Factory<DispatcherProvider> {
  private final AppModule module;

  public ProvideHelperFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public DispatcherProvider get() {
    // Every call yields a new DefaultDispatcherProvider, which matches the unscoped provider
    // method.
    return proxyProvideHelper(module);
  }

  public static ProvideHelperFactory create(AppModule module) {
    return new ProvideHelperFactory(module);
  }

  public static DispatcherProvider proxyProvideHelper(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
