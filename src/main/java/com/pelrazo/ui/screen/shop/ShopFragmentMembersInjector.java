/*
 * Dagger members injector for ShopFragment. It fills the single @Inject field, viewModelFactory,
 * with a value from the provider given at construction.
 */
package com.pelrazo.ui.screen.shop;

import com.pelrazo.ui.base.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShopFragmentMembersInjector implements MembersInjector<ShopFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public ShopFragmentMembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ShopFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new ShopFragmentMembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ShopFragment instance) {
    // Calls provider.get() on each injection. Whether that returns a shared or a new factory
    // depends on how the provider is bound.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(ShopFragment instance,
      ViewModelFactory viewModelFactory) {
    // Assigns the field directly, so the field must stay non-private and this class must stay in
    // the same package.
    instance.viewModelFactory = viewModelFactory;
  }
}
