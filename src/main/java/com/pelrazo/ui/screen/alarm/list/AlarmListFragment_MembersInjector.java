/*
 * Sets the fragment's package-visible viewModelFactory field from a Dagger Provider. Each
 * injectMembers call takes a fresh value from the provider, so injection must happen before
 * createViewModel reads the field.
 */
package com.pelrazo.ui.screen.alarm.list;

import dagger.MembersInjector;

import com.pelrazo.ui.base.ViewModelFactory;

import javax.inject.Provider;

public final class AlarmListFragment_MembersInjector implements MembersInjector<AlarmListFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public AlarmListFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<AlarmListFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new AlarmListFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(AlarmListFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(AlarmListFragment instance,
      ViewModelFactory viewModelFactory) {
    // A direct field write, which works because the field in AlarmListFragment is package-private
    // and this class is in the same package.
    instance.viewModelFactory = viewModelFactory;
  }
}
