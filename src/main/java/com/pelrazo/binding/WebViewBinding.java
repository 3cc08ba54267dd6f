/*
 * Declares the data-binding holder for the activity_web layout: an ad view, a clickable container,
 * a navigation bar with title, date and time texts, and a WebView, plus a bindable WebViewModel.
 * setViewModel is abstract and is supplied by the concrete binding. The inflate and bind overloads
 * without a component argument use DataBindingUtil's default component and forward to the
 * component-taking versions. Those call ViewDataBinding's inflateInternal or bind with the
 * activity_web layout id.
 */
package com.pelrazo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.AdView;
import com.pelrazo.ui.screen.webview.WebViewModel;

import pelrazo.ai.R;

public abstract class WebViewBinding extends ViewDataBinding {
  @NonNull
  public final AdView adView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ConstraintLayout navigation;

  @NonNull
  public final TextView currentDate;

  @NonNull
  public final TextView currentTime;

  @NonNull
  public final TextView title;

  @NonNull
  public final WebView webView;

  /**
   * The concrete binding writes this field in setViewModel and reads it when the container is
   * clicked; it stays null until set.
   */
  @Bindable
  protected WebViewModel mViewModel;

  protected WebViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdView adView, FrameLayout container, ConstraintLayout navigation, TextView currentDate,
      TextView currentTime, TextView title, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adView = adView;
    this.container = container;
    this.navigation = navigation;
    this.currentDate = currentDate;
    this.currentTime = currentTime;
    this.title = title;
    this.webView = webView;
  }

  /**
   * The concrete binding stores the model and schedules a rebind.
   */
  public abstract void setViewModel(@Nullable WebViewModel viewModel);

  @Nullable
  public WebViewModel getViewModel() {
    // Returns whatever setViewModel last stored, possibly null.
    return mViewModel;
  }

  @NonNull
  public static WebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Uses activity_web, not a layout named after this class; root and attachToRoot behave as in
    // LayoutInflater.inflate.
    return ViewDataBinding.<WebViewBinding>inflateInternal(inflater, R.layout.activity_web, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static WebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attaching, like inflate(inflater, null, false, component).
    return ViewDataBinding.<WebViewBinding>inflateInternal(inflater, R.layout.activity_web, null, false, component);
  }

  public static WebViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WebViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Passing activity_web lets the library build the matching subclass for a view already
    // inflated from that layout.
    return (WebViewBinding)bind(component, view, R.layout.activity_web);
  }
}
