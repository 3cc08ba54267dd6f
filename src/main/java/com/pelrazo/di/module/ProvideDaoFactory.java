/*
 * Binds LocalDataSource to LocalDataSourceImpl. It fetches the implementation from
 * localStoreProvider and routes it through AppModule.provideDao, which returns the same object
 * typed as the interface.
 */
package com.pelrazo.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import com.pelrazo.data.local.db.LocalDataSource;
import com.pelrazo.data.local.db.LocalDataSourceImpl;

public final class ProvideDaoFactory implements Factory<LocalDataSource> {
  private final AppModule module;

  private final Provider<LocalDataSourceImpl> localStoreProvider;

  public ProvideDaoFactory(AppModule module, Provider<LocalDataSourceImpl> localStoreProvider) {
    this.module = module;
    this.localStoreProvider = localStoreProvider;
  }

  @Override
  public LocalDataSource get() {
    // Nothing is cached here: each get() asks the provider again, and the module method only
    // narrows the type.
    return proxyProvideDao(module, localStoreProvider.get());
  }

  public static ProvideDaoFactory create(AppModule module,
      Provider<LocalDataSourceImpl> localStoreProvider) {
    return new ProvideDaoFactory(module, localStoreProvider);
  }

  public static LocalDataSource proxyProvideDao(AppModule instance,
      LocalDataSourceImpl preferenceImpl) {
    return Preconditions.checkNotNull(instance.provideDao(preferenceImpl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
