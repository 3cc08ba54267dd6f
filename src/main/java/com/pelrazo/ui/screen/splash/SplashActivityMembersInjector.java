package com.pelrazo.ui.screen.splash;

import b.g_2;

import com.pelrazo.ui.base.ViewModelFactory;

import d.a.c_2;

/**
 * Sets the view model factory on a SplashActivity.
 */
public final class SplashActivityMembersInjector implements g_2<SplashActivity> {
  private final c_2<ViewModelFactory> viewModelFactoryProvider;

  public SplashActivityMembersInjector(c_2<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static g_2<SplashActivity> create(
      c_2<ViewModelFactory> viewModelFactoryProvider) {
    return new SplashActivityMembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void a(SplashActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(SplashActivity instance,
      ViewModelFactory viewModelFactory) {
    // Writes the field directly, so viewModelFactory must stay non-private and in this package.
    instance.viewModelFactory = viewModelFactory;
  }
}
