package com.pelrazo.ui.screen.help;

import b.g_2;

import com.pelrazo.ui.base.ViewModelFactory;

import d.a.c_2;

/**
 * Injects the ViewModelFactory by writing straight into HelpActivity's field. The factory is read
 * from the provider on each injection.
 */
public final class HelpActivityMembersInjector implements g_2<HelpActivity> {
  private final c_2<ViewModelFactory> provider;

  public HelpActivityMembersInjector(c_2<ViewModelFactory> provider) {
    this.provider = provider;
  }

  public static g_2<HelpActivity> create(c_2<ViewModelFactory> provider) {
    return new HelpActivityMembersInjector(provider);
  }

  public static void injectViewModelFactory(HelpActivity instance, ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  @Override
  public void a(HelpActivity instance) {
    injectViewModelFactory(instance, provider.get());
  }
}
