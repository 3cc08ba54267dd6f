/*
 * Implements Dagger's MembersInjector for GuideFragment. injectMembers takes a ViewModelFactory
 * from the provider and writes it into the fragment's package-visible field, which createViewModel
 * then passes to ViewModelProvider.
 */
package com.pelrazo.guide;

import dagger.MembersInjector;

import com.pelrazo.ui.base.ViewModelFactory;

import javax.inject.Provider;

public final class GuideFragment_MembersInjector implements MembersInjector<GuideFragment> {
    private final Provider<ViewModelFactory> viewModelFactoryProvider;

    public GuideFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    public static MembersInjector<GuideFragment> create(Provider<ViewModelFactory> viewModelFactoryProvider) {
        return new GuideFragment_MembersInjector(viewModelFactoryProvider);
    }

    @Override
    public void injectMembers(GuideFragment instance) {
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }

    public static void injectViewModelFactory(GuideFragment instance, ViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
