/*
 * Exposes the views of popup_random_warning through data binding with no variables: two TextViews
 * for the title and message, a FrameLayout container and a confirm TextView. Static inflate and
 * bind resolve the layout through ViewDataBinding, which creates the concrete subclass. The forms
 * without a component add DataBindingUtil's default component and forward to the deprecated forms
 * that take one.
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

public abstract class PopupRandomWarningBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvWarningTitle;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final TextView tvWarningMessage;

  @NonNull
  public final TextView btnConfirm;

  /**
   * Set once from views the subclass has found. No variable field exists, so only the views are
   * stored.
   */
  protected PopupRandomWarningBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvWarningTitle, FrameLayout flContainer, TextView tvWarningMessage,
      TextView btnConfirm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvWarningTitle = tvWarningTitle;
    this.flContainer = flContainer;
    this.tvWarningMessage = tvWarningMessage;
    this.btnConfirm = btnConfirm;
  }

  @NonNull
  public static PopupRandomWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Forwards with the default component.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PopupRandomWarningBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form uses no parent and does not attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupRandomWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Inflates by layout id. With attachToParent false, parent only supplies layout params.
    return ViewDataBinding.<PopupRandomWarningBinding>inflateInternal(inflater, R.layout.popup_random_warning, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static PopupRandomWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root is built without container layout params and stays detached.
    return ViewDataBinding.<PopupRandomWarningBinding>inflateInternal(inflater, R.layout.popup_random_warning, null, false, component);
  }

  public static PopupRandomWarningBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupRandomWarningBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from this layout, selected through the layout id.
    return (PopupRandomWarningBinding)bind(component, view, R.layout.popup_random_warning);
  }
}
