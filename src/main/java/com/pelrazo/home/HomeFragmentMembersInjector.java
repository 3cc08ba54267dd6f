/*
 * Dagger members injector for HomeFragment: it sets the fragment's package-visible
 * viewModelFactory field, asking the provider once for each injectMembers call.
 */
package com.pelrazo.home;

import dagger.MembersInjector;

import com.pelrazo.ui.base.ViewModelFactory;

import javax.inject.Provider;

public final class HomeFragmentMembersInjector implements MembersInjector<HomeFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public HomeFragmentMembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<HomeFragment> create(Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new HomeFragmentMembersInjector(viewModelFactoryProvider);
  }

  public static void injectViewModelFactory(HomeFragment instance, ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * Must run before HomeFragment.createViewModel, which reads the injected factory.
   */
  @Override
  public void injectMembers(HomeFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
