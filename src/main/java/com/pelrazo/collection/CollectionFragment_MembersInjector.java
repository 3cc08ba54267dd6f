/*
 * Implements Dagger's MembersInjector for CollectionFragment. injectMembers takes a
 * ViewModelFactory from the provider and writes it into the fragment's package-visible
 * viewModelFactory field. This must happen before createViewModel, which hands that factory to
 * ViewModelProvider.
 */
package com.pelrazo.collection;

import dagger.MembersInjector;

import com.pelrazo.ui.base.ViewModelFactory;

import javax.inject.Provider;

public final class CollectionFragment_MembersInjector implements MembersInjector<CollectionFragment> {
    private final Provider<ViewModelFactory> viewModelFactoryProvider;

    public CollectionFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    public static MembersInjector<CollectionFragment> create(Provider<ViewModelFactory> viewModelFactoryProvider) {
        return new CollectionFragment_MembersInjector(viewModelFactoryProvider);
    }

    @Override
    public void injectMembers(CollectionFragment instance) {
        // Each call asks the provider again; whether that yields a shared instance depends on the
        // provider's binding.
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }

    public static void injectViewModelFactory(CollectionFragment instance, ViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
