package com.pelrazo.ui.screen.webview;

import dagger.MembersInjector;

import com.pelrazo.ui.base.ViewModelFactory;

import javax.inject.Provider;

/**
 * Sets the view model factory on a WebActivity.
 */
public final class WebActivityMembersInjector implements MembersInjector<WebActivity> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public WebActivityMembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<WebActivity> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new WebActivityMembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(WebActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(WebActivity instance,
      ViewModelFactory viewModelFactory) {
    // Writes the field directly, so viewModelFactory must stay non-private and in this package.
    instance.viewModelFactory = viewModelFactory;
  }
}
