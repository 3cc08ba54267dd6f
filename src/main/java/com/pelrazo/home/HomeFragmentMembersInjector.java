package com.pelrazo.home;

import b.g_2;

import com.pelrazo.ui.base.ViewModelFactory;

import d.a.c_2;

/**
 * The viewModelFactory field is package-private, so this class in the same package can assign it
 * directly.
 */
public final class HomeFragmentMembersInjector implements g_2<HomeFragment> {
  private final c_2<ViewModelFactory> viewModelFactoryProvider;

  public HomeFragmentMembersInjector(c_2<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static g_2<HomeFragment> create(c_2<ViewModelFactory> viewModelFactoryProvider) {
    return new HomeFragmentMembersInjector(viewModelFactoryProvider);
  }

  public static void injectViewModelFactory(HomeFragment instance, ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  @Override
  public void a(HomeFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
