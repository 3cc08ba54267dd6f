/*
 * Exposes SessionManagerImpl under the AccountSession interface. It obtains the implementation
 * from coreImplProvider and passes it through AppModule.provideCore, which returns it unchanged.
 */
package com.pelrazo.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import com.pelrazo.account.AccountSession;
import com.pelrazo.account.SessionManagerImpl;

public final class ProvideCoreFactory implements Factory<AccountSession> {
  private final AppModule module;

  private final Provider<SessionManagerImpl> coreImplProvider;

  public ProvideCoreFactory(AppModule module, Provider<SessionManagerImpl> coreImplProvider) {
    this.module = module;
    this.coreImplProvider = coreImplProvider;
  }

  @Override
  public AccountSession get() {
    // The implementation instance comes from the provider on each call, so whether callers share
    // one session object depends on that provider, not on this factory.
    return proxyProvideCore(module, coreImplProvider.get());
  }

  public static ProvideCoreFactory create(AppModule module,
      Provider<SessionManagerImpl> coreImplProvider) {
    return new ProvideCoreFactory(module, coreImplProvider);
  }

  public static AccountSession proxyProvideCore(AppModule instance, SessionManagerImpl coreImpl) {
    return Preconditions.checkNotNull(instance.provideCore(coreImpl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
