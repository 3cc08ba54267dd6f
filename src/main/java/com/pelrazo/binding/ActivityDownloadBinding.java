/*
 * Exposes the views of the activity_download layout as public final fields and holds a
 * DownloadPresenter variable for the layout's bindings. Each static inflate or bind call goes
 * through ViewDataBinding with R.layout.activity_download, which builds the concrete subclass that
 * fills these fields, so callers only see this abstract type. The forms without a component
 * argument add DataBindingUtil's default component and forward to the deprecated forms that take
 * it explicitly.
 */
package com.pelrazo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelrazo.ui.screen.download.DownloadPresenter;

import pelrazo.ai.R;

public abstract class ActivityDownloadBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final CardView cvContent;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvStatus;

  /**
   * Stays null until setDownloadViewModel stores a presenter, and getDownloadViewModel returns it
   * unchanged.
   */
  @Bindable
  protected DownloadPresenter mDownloadViewModel;

  /**
   * Receives views the subclass has already located. The subclass passes 0 for _localFieldCount
   * because it observes no fields.
   */
  protected ActivityDownloadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBackground, ConstraintLayout layoutRoot, ImageView ivIcon, CardView cvContent,
      TextView tvTitle, TextView tvSubtitle, TextView tvStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBackground = ivBackground;
    this.layoutRoot = layoutRoot;
    this.ivIcon = ivIcon;
    this.cvContent = cvContent;
    this.tvTitle = tvTitle;
    this.tvSubtitle = tvSubtitle;
    this.tvStatus = tvStatus;
  }

  public abstract void setDownloadViewModel(@Nullable DownloadPresenter downloadViewModel);

  @Nullable
  public DownloadPresenter getDownloadViewModel() {
    return mDownloadViewModel;
  }

  @NonNull
  public static ActivityDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Inflates by layout id. With attachToParent false, parent only supplies layout params and the
    // root stays detached.
    return ViewDataBinding.<ActivityDownloadBinding>inflateInternal(inflater, R.layout.activity_download, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static ActivityDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent, so the root gets no layout params from a container and is not attached.
    return ViewDataBinding.<ActivityDownloadBinding>inflateInternal(inflater, R.layout.activity_download, null, false, component);
  }

  public static ActivityDownloadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDownloadBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated. The layout id tells ViewDataBinding which binding
    // class to build for it.
    return (ActivityDownloadBinding)bind(component, view, R.layout.activity_download);
  }
}
