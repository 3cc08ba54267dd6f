/*
 * Dagger factory for SessionManagerImpl. create wraps three Providers, and each get call pulls a
 * value from every provider and builds a new SessionManagerImpl, so the factory itself caches
 * nothing. newInstance builds one directly from dependencies that are already resolved, and both
 * paths pass arguments in the constructor's order: repository, store, service.
 */
package com.pelrazo.account;

import com.pelrazo.api.ApiService;
import com.pelrazo.session.prefs.UserPreferenceStore;
import com.pelrazo.data.local.db.LocalDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionManagerImplFactory implements Factory<SessionManagerImpl> {
    private final Provider<LocalDataSource> repositoryProvider;

    private final Provider<UserPreferenceStore> tokenStoreProvider;

    private final Provider<ApiService> serviceProvider;

    public SessionManagerImplFactory(Provider<LocalDataSource> repositoryProvider, Provider<UserPreferenceStore> tokenStoreProvider, Provider<ApiService> serviceProvider) {
        this.repositoryProvider = repositoryProvider;
        this.tokenStoreProvider = tokenStoreProvider;
        this.serviceProvider = serviceProvider;
    }

    public static SessionManagerImplFactory create(Provider<LocalDataSource> repositoryProvider, Provider<UserPreferenceStore> tokenStoreProvider, Provider<ApiService> serviceProvider) {
        return new SessionManagerImplFactory(repositoryProvider, tokenStoreProvider, serviceProvider);
    }

    public static SessionManagerImpl newInstance(LocalDataSource repository, UserPreferenceStore tokenStore, ApiService service) {
        return new SessionManagerImpl(repository, tokenStore, service);
    }

    @Override
    public SessionManagerImpl get() {
        // No scoping happens here: whether two sessions share a store or a service depends only on
        // what the providers return.
        return new SessionManagerImpl(
                repositoryProvider.get(), tokenStoreProvider.get(), serviceProvider.get());
    }
}
