/*
 * Builds AuthHeaders for the graph by fetching a key String and a UserPreferenceStore from their
 * providers and passing both to AppModule.provideAuthConfig. The factory holds only the module and
 * the two providers; no result is cached here.
 */
package com.pelrazo.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import com.pelrazo.api.ApiCredentials;
import com.pelrazo.session.prefs.UserPreferenceStore;

public final class ProvideAuthConfigFactory implements Factory<ApiCredentials.AuthHeaders> {
  private final AppModule module;

  private final Provider<String> apiKeyProvider;

  private final Provider<UserPreferenceStore> tokenProvider;

  public ProvideAuthConfigFactory(AppModule module, Provider<String> apiKeyProvider,
      Provider<UserPreferenceStore> tokenProvider) {
    this.module = module;
    this.apiKeyProvider = apiKeyProvider;
    this.tokenProvider = tokenProvider;
  }

  @Override
  public ApiCredentials.AuthHeaders get() {
    // Each call asks the key provider first and then the store provider. Because nothing is kept,
    // calling get() directly builds new AuthHeaders and reads the token again.
    return proxyProvideAuthConfig(module, apiKeyProvider.get(), tokenProvider.get());
  }

  public static ProvideAuthConfigFactory create(AppModule module,
      Provider<String> apiKeyProvider, Provider<UserPreferenceStore> tokenProvider) {
    return new ProvideAuthConfigFactory(module, apiKeyProvider, tokenProvider);
  }

  public static ApiCredentials.AuthHeaders proxyProvideAuthConfig(AppModule instance, String apiKey,
      UserPreferenceStore tokenProvider) {
    // A null from the module becomes a NullPointerException carrying this message, instead of
    // being returned.
    return Preconditions.checkNotNull(instance.provideAuthConfig(apiKey, tokenProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
