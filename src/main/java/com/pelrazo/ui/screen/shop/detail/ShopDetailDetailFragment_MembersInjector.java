package com.pelrazo.ui.screen.shop.detail;

import b.g_2;

import com.pelrazo.ui.base.ViewModelFactory;

import d.a.c_2;

public final class ShopDetailDetailFragment_MembersInjector implements g_2<ShopDetailDetailFragment> {
  private final c_2<ViewModelFactory> viewModelFactoryProvider;

  public ShopDetailDetailFragment_MembersInjector(c_2<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static g_2<ShopDetailDetailFragment> create(
      c_2<ViewModelFactory> viewModelFactoryProvider) {
    return new ShopDetailDetailFragment_MembersInjector(viewModelFactoryProvider);
  }

  public static void injectViewModelFactory(ShopDetailDetailFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * Reads the provider and assigns the result to the fragment's field.
   */
  @Override
  public void a(ShopDetailDetailFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
