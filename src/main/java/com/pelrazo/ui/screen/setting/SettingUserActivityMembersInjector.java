/*
 * Dagger members injector that takes a ViewModelFactory from its provider and stores it in
 * SettingUserActivity.viewModelFactory; injectMembers has to run before the activity's
 * createViewModel uses that field.
 */
package com.pelrazo.ui.screen.setting;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.pelrazo.ui.base.ViewModelFactory;

public final class SettingUserActivityMembersInjector implements MembersInjector<SettingUserActivity> {

    private final Provider<ViewModelFactory> viewModelFactoryProvider;

    public SettingUserActivityMembersInjector(final Provider<ViewModelFactory> viewModelFactoryProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    public static MembersInjector<SettingUserActivity> create(
        final Provider<ViewModelFactory> viewModelFactoryProvider) {
        return new SettingUserActivityMembersInjector(viewModelFactoryProvider);
    }

    @Override
    public void injectMembers(final SettingUserActivity instance) {
        // get() is called on every injection, so the provider's scope decides whether activities
        // share one factory.
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }

    public static void injectViewModelFactory(final SettingUserActivity instance, final ViewModelFactory factory) {
        instance.viewModelFactory = factory;
    }
}
