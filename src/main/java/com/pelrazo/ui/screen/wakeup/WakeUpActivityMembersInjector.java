/*
 * Dagger member injector for WakeUpActivity. injectMembers gets a ViewModelFactory from the stored
 * Provider and writes it into the activity's package-visible field, which createViewModel later
 * reads. The static injectViewModelFactory does the same write with a factory given directly.
 */
package com.pelrazo.ui.screen.wakeup;

import com.pelrazo.ui.base.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WakeUpActivityMembersInjector implements MembersInjector<WakeUpActivity> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public WakeUpActivityMembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<WakeUpActivity> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new WakeUpActivityMembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(WakeUpActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(WakeUpActivity instance,
      ViewModelFactory viewModelFactory) {
    // A direct field write, so viewModelFactory must stay non-private and in this package.
    instance.viewModelFactory = viewModelFactory;
  }
}
