/*
 * Binds UserPreferenceStore to SharedPreferenceStore. It fetches the concrete store from
 * tokenStoreProvider and returns it through AppModule.provideTokenProvider, typed as the
 * interface. This store is what provideAuthConfig reads the token from.
 */
package com.pelrazo.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import com.pelrazo.session.prefs.SharedPreferenceStore;
import com.pelrazo.session.prefs.UserPreferenceStore;

public final class ProvideTokenProviderFactory implements Factory<UserPreferenceStore> {
  private final AppModule module;

  private final Provider<SharedPreferenceStore> tokenStoreProvider;

  public ProvideTokenProviderFactory(AppModule module,
      Provider<SharedPreferenceStore> tokenStoreProvider) {
    this.module = module;
    this.tokenStoreProvider = tokenStoreProvider;
  }

  @Override
  public UserPreferenceStore get() {
    // The concrete store is fetched fresh from its provider on each call, and this factory adds no
    // caching of its own.
    return proxyProvideTokenProvider(module, tokenStoreProvider.get());
  }

  public static ProvideTokenProviderFactory create(AppModule module,
      Provider<SharedPreferenceStore> tokenStoreProvider) {
    return new ProvideTokenProviderFactory(module, tokenStoreProvider);
  }

  public static UserPreferenceStore proxyProvideTokenProvider(AppModule instance,
      SharedPreferenceStore tokenStore) {
    return Preconditions.checkNotNull(instance.provideTokenProvider(tokenStore), "Cannot return null from a non-@Nullable @Provides method");
  }
}
