/*
 * Dagger members injector that sets TakeOverActivity's package-visible viewModelFactory field.
 * injectMembers pulls a factory from the Provider on each call and delegates to the static
 * injectViewModelFactory, which callers can also use directly with a factory they already hold.
 */
package com.pelrazo.ui.screen.takeover;

import dagger.MembersInjector;

import com.pelrazo.ui.base.ViewModelFactory;

import javax.inject.Provider;

public final class TakeOverActivityMembersInjector implements MembersInjector<TakeOverActivity> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public TakeOverActivityMembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<TakeOverActivity> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new TakeOverActivityMembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(TakeOverActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(TakeOverActivity instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
