/*
 * Dagger members injector for HelpActivity. It writes a ViewModelFactory into the activity's
 * package-visible viewModelFactory field. injectMembers asks the provider for a value on each call
 * and then delegates to the static setter.
 */
package com.pelrazo.ui.screen.help;

import dagger.MembersInjector;

import com.pelrazo.ui.base.ViewModelFactory;

import javax.inject.Provider;

public final class HelpActivityMembersInjector implements MembersInjector<HelpActivity> {
  private final Provider<ViewModelFactory> provider;

  public HelpActivityMembersInjector(Provider<ViewModelFactory> provider) {
    this.provider = provider;
  }

  public static MembersInjector<HelpActivity> create(Provider<ViewModelFactory> provider) {
    return new HelpActivityMembersInjector(provider);
  }

  public static void injectViewModelFactory(HelpActivity instance, ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  @Override
  public void injectMembers(HelpActivity instance) {
    injectViewModelFactory(instance, provider.get());
  }
}
