package com.pelrazo.ui.screen.main;

import b.g_2;

import com.pelrazo.ui.base.ViewModelFactory;

import d.a.c_2;

/**
 * Injects the ViewModelFactory into MainActivity's baseViewModelFactory field. That field must
 * stay visible to this package.
 */
public final class MainActivityMembersInjector implements g_2<MainActivity> {
  private final c_2<ViewModelFactory> provider;

  public MainActivityMembersInjector(c_2<ViewModelFactory> provider) {
    this.provider = provider;
  }

  public static g_2<MainActivity> create(c_2<ViewModelFactory> provider) {
    return new MainActivityMembersInjector(provider);
  }

  public static void injectViewModelFactory(MainActivity instance, ViewModelFactory viewModelFactory) {
    instance.baseViewModelFactory = viewModelFactory;
  }

  @Override
  public void a(MainActivity instance) {
    injectViewModelFactory(instance, provider.get());
  }
}
