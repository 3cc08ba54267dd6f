package com.pelrazo.ui.base;

import com.pelrazo.account.AccountSession;
import com.pelrazo.dispatchers.DispatcherProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * get builds a new ViewModelFactory on every call; the component caches it.
 */
public final class ViewModelFactory_Factory implements Factory<ViewModelFactory> {
    private final Provider<AccountSession> dataManagerProvider;

    private final Provider<DispatcherProvider> dispatcherProviderProvider;

    public ViewModelFactory_Factory(Provider<AccountSession> dataManagerProvider, Provider<DispatcherProvider> dispatcherProviderProvider) {
        this.dataManagerProvider = dataManagerProvider;
        this.dispatcherProviderProvider = dispatcherProviderProvider;
    }

    public static ViewModelFactory_Factory create(Provider<AccountSession> dataManagerProvider, Provider<DispatcherProvider> dispatcherProviderProvider) {
        return new ViewModelFactory_Factory(dataManagerProvider, dispatcherProviderProvider);
    }

    public static ViewModelFactory newInstance(AccountSession dataManager, DispatcherProvider dispatcherProvider) {
        return new ViewModelFactory(dataManager, dispatcherProvider);
    }

    @Override
    public ViewModelFactory get() {
        return new ViewModelFactory(dataManagerProvider.get(), dispatcherProviderProvider.get());
    }
}
