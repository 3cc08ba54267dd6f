package com.pelrazo.ui.screen.takeover;

import b.g_2;

import com.pelrazo.ui.base.ViewModelFactory;

import d.a.c_2;

/**
 * Sets the view model factory on a TakeOverActivity.
 */
public final class TakeOverActivityMembersInjector implements g_2<TakeOverActivity> {
  private final c_2<ViewModelFactory> viewModelFactoryProvider;

  public TakeOverActivityMembersInjector(c_2<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static g_2<TakeOverActivity> create(
      c_2<ViewModelFactory> viewModelFactoryProvider) {
    return new TakeOverActivityMembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void a(TakeOverActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(TakeOverActivity instance,
      ViewModelFactory viewModelFactory) {
    // Writes the field directly, so viewModelFactory must stay non-private and in this package.
    instance.viewModelFactory = viewModelFactory;
  }
}
