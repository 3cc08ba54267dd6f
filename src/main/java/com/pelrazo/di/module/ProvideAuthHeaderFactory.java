/*
 * Supplies ApiCredentials.ApiKeyHeader by taking a String from headerKeyProvider and handing it to
 * AppModule.provideAuthHeader, which wraps it in a new header object. Every get() repeats that
 * lookup and construction.
 */
package com.pelrazo.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import com.pelrazo.api.ApiCredentials;

public final class ProvideAuthHeaderFactory implements Factory<ApiCredentials.ApiKeyHeader> {
  private final AppModule module;

  private final Provider<String> headerKeyProvider;

  public ProvideAuthHeaderFactory(AppModule module, Provider<String> headerKeyProvider) {
    this.module = module;
    this.headerKeyProvider = headerKeyProvider;
  }

  @Override
  public ApiCredentials.ApiKeyHeader get() {
    return proxyProvideAuthHeader(module, headerKeyProvider.get());
  }

  public static ProvideAuthHeaderFactory create(AppModule module,
      Provider<String> headerKeyProvider) {
    return new ProvideAuthHeaderFactory(module, headerKeyProvider);
  }

  public static ApiCredentials.ApiKeyHeader proxyProvideAuthHeader(AppModule instance, String headerKey) {
    // Passes the module's result through checkNotNull, so a null header object ends in
    // NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideAuthHeader(headerKey), "Cannot return null from a non-@Nullable @Provides method");
  }
}
