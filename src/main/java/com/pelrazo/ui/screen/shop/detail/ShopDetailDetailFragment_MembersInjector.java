/*
 * Implements Dagger's MembersInjector for ShopDetailDetailFragment. injectMembers takes a
 * ViewModelFactory from the provider on each call and writes it into the fragment's
 * package-visible field, which createViewModel later passes to ViewModelProvider. The static
 * injectViewModelFactory lets a caller set that field directly.
 */
package com.pelrazo.ui.screen.shop.detail;

import dagger.MembersInjector;

import com.pelrazo.ui.base.ViewModelFactory;

import javax.inject.Provider;

public final class ShopDetailDetailFragment_MembersInjector implements MembersInjector<ShopDetailDetailFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public ShopDetailDetailFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ShopDetailDetailFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new ShopDetailDetailFragment_MembersInjector(viewModelFactoryProvider);
  }

  public static void injectViewModelFactory(ShopDetailDetailFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  @Override
  public void injectMembers(ShopDetailDetailFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
