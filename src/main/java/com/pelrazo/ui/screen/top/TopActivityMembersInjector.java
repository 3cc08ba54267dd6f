/*
 * Dagger member injector that fills TopActivity's viewModelFactory field from a stored Provider.
 * injectMembers calls the provider's get each time it runs. The constructor and create only keep
 * the provider. The static injectViewModelFactory lets other generated code set the field with a
 * factory it already holds.
 */
package com.pelrazo.ui.screen.top;

import com.pelrazo.ui.base.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TopActivityMembersInjector implements MembersInjector<TopActivity> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public TopActivityMembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<TopActivity> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new TopActivityMembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(TopActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(TopActivity instance,
      ViewModelFactory viewModelFactory) {
    // Assigns directly to the field, so viewModelFactory must stay non-private and in this package.
    instance.viewModelFactory = viewModelFactory;
  }
}
