package com.pelrazo.collection;

import b.g_2;

import com.pelrazo.ui.base.ViewModelFactory;

import d.a.c_2;

/**
 * Fills the field-injected viewModelFactory, which createViewModel reads. It must run before the
 * view model is created.
 */
public final class CollectionFragment_MembersInjector implements g_2<CollectionFragment> {
    private final c_2<ViewModelFactory> viewModelFactoryProvider;

    public CollectionFragment_MembersInjector(c_2<ViewModelFactory> viewModelFactoryProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    public static g_2<CollectionFragment> create(c_2<ViewModelFactory> viewModelFactoryProvider) {
        return new CollectionFragment_MembersInjector(viewModelFactoryProvider);
    }

    @Override
    public void a(CollectionFragment instance) {
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }

    /**
     * Writes the package-private field directly, so that field cannot become private.
     */
    public static void injectViewModelFactory(CollectionFragment instance, ViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
