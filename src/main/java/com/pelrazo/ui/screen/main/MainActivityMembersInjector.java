/*
 * Dagger members injector for MainActivity. It assigns a ViewModelFactory to the activity's
 * baseViewModelFactory field. injectMembers asks the provider for a value on each call, then uses
 * the static setter.
 */
package com.pelrazo.ui.screen.main;

import dagger.MembersInjector;

import com.pelrazo.ui.base.ViewModelFactory;

import javax.inject.Provider;

public final class MainActivityMembersInjector implements MembersInjector<MainActivity> {
  private final Provider<ViewModelFactory> provider;

  public MainActivityMembersInjector(Provider<ViewModelFactory> provider) {
    this.provider = provider;
  }

  public static MembersInjector<MainActivity> create(Provider<ViewModelFactory> provider) {
    return new MainActivityMembersInjector(provider);
  }

  public static void injectViewModelFactory(MainActivity instance, ViewModelFactory viewModelFactory) {
    instance.baseViewModelFactory = viewModelFactory;
  }

  @Override
  public void injectMembers(MainActivity instance) {
    injectViewModelFactory(instance, provider.get());
  }
}
