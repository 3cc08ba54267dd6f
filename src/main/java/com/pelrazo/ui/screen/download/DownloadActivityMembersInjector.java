package com.pelrazo.ui.screen.download;

import dagger.MembersInjector;

import com.pelrazo.ui.base.ViewModelFactory;

import javax.inject.Provider;

/**
 * Sets the view model factory on a DownloadActivity.
 */
public final class DownloadActivityMembersInjector implements MembersInjector<DownloadActivity> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public DownloadActivityMembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<DownloadActivity> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new DownloadActivityMembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(DownloadActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(DownloadActivity instance,
      ViewModelFactory viewModelFactory) {
    // Writes the field directly, so viewModelFactory must stay non-private and in this package.
    instance.viewModelFactory = viewModelFactory;
  }
}
