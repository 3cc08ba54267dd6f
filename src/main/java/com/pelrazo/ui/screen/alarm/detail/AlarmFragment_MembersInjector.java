/*
 * Dagger members injector for AlarmFragment. Each injectMembers call takes a ViewModelFactory from
 * the provider and writes it into the fragment's viewModelFactory field through the static
 * injectViewModelFactory. That method can also be called directly with a chosen factory, and
 * create just wraps a provider.
 */
package com.pelrazo.ui.screen.alarm.detail;

import com.pelrazo.ui.base.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AlarmFragment_MembersInjector implements MembersInjector<AlarmFragment> {
    private final Provider<ViewModelFactory> presenterProvider;

    public AlarmFragment_MembersInjector(Provider<ViewModelFactory> provider) {
        this.presenterProvider = provider;
    }

    public static MembersInjector<AlarmFragment> create(Provider<ViewModelFactory> provider) {
        return new AlarmFragment_MembersInjector(provider);
    }

    public static void injectViewModelFactory(AlarmFragment alarmFragment, ViewModelFactory viewModelFactory) {
        alarmFragment.viewModelFactory = viewModelFactory;
    }

    @Override
    public void injectMembers(AlarmFragment alarmFragment) {
        injectViewModelFactory(alarmFragment, this.presenterProvider.get());
    }
}
