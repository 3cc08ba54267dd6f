package com.pelrazo.guide;

import b.g_2;

import com.pelrazo.ui.base.ViewModelFactory;

import d.a.c_2;

/**
 * Fills the field-injected viewModelFactory, which createViewModel reads first.
 */
public final class GuideFragment_MembersInjector implements g_2<GuideFragment> {
    private final c_2<ViewModelFactory> viewModelFactoryProvider;

    public GuideFragment_MembersInjector(c_2<ViewModelFactory> viewModelFactoryProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    public static g_2<GuideFragment> create(c_2<ViewModelFactory> viewModelFactoryProvider) {
        return new GuideFragment_MembersInjector(viewModelFactoryProvider);
    }

    @Override
    public void a(GuideFragment instance) {
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }

    /**
     * Writes the package-private field directly, so that field cannot become private.
     */
    public static void injectViewModelFactory(GuideFragment instance, ViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
