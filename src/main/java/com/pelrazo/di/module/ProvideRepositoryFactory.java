/*
 * Exposes ApiServiceImpl under the ApiService interface. It obtains the implementation from
 * remoteSourceProvider and passes it through AppModule.provideRepository unchanged.
 */
package com.pelrazo.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import com.pelrazo.api.ApiService;
import com.pelrazo.api.ApiServiceImpl;

public final class ProvideRepositoryFactory implements Factory<ApiService> {
  private final AppModule module;

  private final Provider<ApiServiceImpl> remoteSourceProvider;

  public ProvideRepositoryFactory(AppModule module, Provider<ApiServiceImpl> remoteSourceProvider) {
    this.module = module;
    this.remoteSourceProvider = remoteSourceProvider;
  }

  @Override
  public ApiService get() {
    // The provider is queried on every call, so any sharing of the remote source depends on that
    // provider, not on this factory.
    return proxyProvideRepository(module, remoteSourceProvider.get());
  }

  public static ProvideRepositoryFactory create(AppModule module,
      Provider<ApiServiceImpl> remoteSourceProvider) {
    return new ProvideRepositoryFactory(module, remoteSourceProvider);
  }

  public static ApiService proxyProvideRepository(AppModule instance,
      ApiServiceImpl remoteSource) {
    return Preconditions.checkNotNull(instance.provideRepository(remoteSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
