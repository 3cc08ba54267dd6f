/*
 * Dagger members injector for ChatFragment that writes a ViewModelFactory from its provider into
 * the fragment's viewModelFactory field.
 */
package com.pelrazo.chat;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.pelrazo.ui.base.ViewModelFactory;

public final class ChatMembersInjector implements MembersInjector<ChatFragment> {
  private final Provider<ViewModelFactory> provider;

  public ChatMembersInjector(Provider<ViewModelFactory> provider) {
    this.provider = provider;
  }

  public static MembersInjector<ChatFragment> create(Provider<ViewModelFactory> provider) {
    return new ChatMembersInjector(provider);
  }

  @Override
  public void injectMembers(ChatFragment instance) {
    // A factory is fetched from the provider at each injection.
    injectBaseField(instance, provider.get());
  }

  public static void injectBaseField(ChatFragment instance, ViewModelFactory baseField) {
    instance.viewModelFactory = baseField;
  }
}
