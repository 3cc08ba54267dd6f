/*
 * Supplies AlarmSettingApi to the object graph. It pulls AuthHeaders from its provider and passes
 * them to AppModule.provideApiService. get() resolves the dependency on every call and keeps no
 * instance of its own.
 */
package com.pelrazo.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import com.pelrazo.api.AlarmSettingApi;
import com.pelrazo.api.ApiCredentials;

public final class ProvideApiServiceFactory implements Factory<AlarmSettingApi> {
  private final AppModule module;

  private final Provider<ApiCredentials.AuthHeaders> authConfigProvider;

  public ProvideApiServiceFactory(AppModule module, Provider<ApiCredentials.AuthHeaders> authConfigProvider) {
    this.module = module;
    this.authConfigProvider = authConfigProvider;
  }

  @Override
  public AlarmSettingApi get() {
    return proxyProvideApiService(module, authConfigProvider.get());
  }

  public static ProvideApiServiceFactory create(AppModule module,
      Provider<ApiCredentials.AuthHeaders> authConfigProvider) {
    return new ProvideApiServiceFactory(module, authConfigProvider);
  }

  public static AlarmSettingApi proxyProvideApiService(AppModule instance,
      ApiCredentials.AuthHeaders authConfig) {
    // checkNotNull throws NullPointerException with this message if the module returns null, so a
    // null client is never handed on to callers.
    return Preconditions.checkNotNull(instance.provideApiService(authConfig), "Cannot return null from a non-@Nullable @Provides method");
  }
}
