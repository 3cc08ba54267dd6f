package com.pelrazo.ui.screen.character;

import dagger.MembersInjector;

import com.pelrazo.ui.base.ViewModelFactory;

import javax.inject.Provider;

/**
 * Sets the view model factory on a CharacterActivity.
 */
public final class CharacterActivityMembersInjector implements MembersInjector<CharacterActivity> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public CharacterActivityMembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<CharacterActivity> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new CharacterActivityMembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(CharacterActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(CharacterActivity instance,
      ViewModelFactory viewModelFactory) {
    // Writes the field directly, so viewModelFactory must stay non-private and in this package.
    instance.viewModelFactory = viewModelFactory;
  }
}
