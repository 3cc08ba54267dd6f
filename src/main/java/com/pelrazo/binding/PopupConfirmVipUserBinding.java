/*
 * Declares the data-binding holder for the popup_confirm_vip_user layout, exposing three text
 * views and a FrameLayout container. Unlike the plain view holders it extends ViewDataBinding, so
 * creation goes through the library's inflateInternal and bind helpers. Those helpers pick the
 * concrete subclass for this layout. The overloads without a component argument fill in
 * DataBindingUtil's default component and forward to the component-taking ones.
 */
package com.pelrazo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import pelrazo.ai.R;

public abstract class PopupConfirmVipUserBinding extends ViewDataBinding {
  @NonNull
  public final TextView textOne;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView textTwo;

  @NonNull
  public final TextView textThree;

  /**
   * The views arrive already resolved from the concrete subclass; _localFieldCount is passed
   * straight to the ViewDataBinding constructor.
   */
  protected PopupConfirmVipUserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textOne, FrameLayout container, TextView textTwo, TextView textThree) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textOne = textOne;
    this.container = container;
    this.textTwo = textTwo;
    this.textThree = textThree;
  }

  @NonNull
  public static PopupConfirmVipUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with the app-wide default component, which the four-argument form leaves unattached
    // with a null parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PopupConfirmVipUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupConfirmVipUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates popup_confirm_vip_user and returns the binding for it; root and
    // attachToRoot behave as in LayoutInflater.inflate.
    return ViewDataBinding.<PopupConfirmVipUserBinding>inflateInternal(inflater, R.layout.popup_confirm_vip_user, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PopupConfirmVipUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with no parent and no attaching.
    return ViewDataBinding.<PopupConfirmVipUserBinding>inflateInternal(inflater, R.layout.popup_confirm_vip_user, null, false, component);
  }

  /**
   * Binds a view that was already inflated from this layout, using the default component.
   */
  public static PopupConfirmVipUserBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupConfirmVipUserBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited bind takes the layout id so the library can build the matching subclass for
    // that view.
    return (PopupConfirmVipUserBinding)bind(component, view, R.layout.popup_confirm_vip_user);
  }
}
