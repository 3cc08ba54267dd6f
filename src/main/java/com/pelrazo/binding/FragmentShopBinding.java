/*
 * Declares the data-binding holder for the shop layout. It keeps that layout's views as public
 * final fields and holds a bindable ShopViewModel. A subclass supplies setViewModel and fills the
 * fields through the protected constructor. Every static inflate path ends in
 * ViewDataBinding.inflateInternal, and every bind path ends in ViewDataBinding.bind, both with
 * R.layout.fragment_shop. They use DataBindingUtil's default component unless a component is
 * passed.
 */
package com.pelrazo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdView;
import com.pelrazo.ui.screen.shop.ShopViewModel;

import pelrazo.ai.R;

public abstract class FragmentShopBinding extends ViewDataBinding {
  @NonNull
  public final AdView adView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RecyclerView recyclerItems;

  @NonNull
  public final RecyclerView recyclerTabs;

  @NonNull
  public final View divider;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView textViewFirst;

  @NonNull
  public final TextView textViewSecond;

  @NonNull
  public final TextView textViewThird;

  @NonNull
  public final TextView textViewFourth;

  @NonNull
  public final TextView textViewFifth;

  @NonNull
  public final TextView textViewSixth;

  @Bindable
  protected ShopViewModel mViewModel;

  /**
   * Receives views the subclass has already located. _localFieldCount tells ViewDataBinding how
   * many observable fields it tracks.
   */
  protected FragmentShopBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdView adView, ConstraintLayout constraintLayout, ImageView imageView,
      RecyclerView recyclerItems, RecyclerView recyclerTabs, View divider,
      SwipeRefreshLayout swipeRefresh, TextView textViewFirst, TextView textViewSecond,
      TextView textViewThird, TextView textViewFourth, TextView textViewFifth,
      TextView textViewSixth) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adView = adView;
    this.constraintLayout = constraintLayout;
    this.imageView = imageView;
    this.recyclerItems = recyclerItems;
    this.recyclerTabs = recyclerTabs;
    this.divider = divider;
    this.swipeRefresh = swipeRefresh;
    this.textViewFirst = textViewFirst;
    this.textViewSecond = textViewSecond;
    this.textViewThird = textViewThird;
    this.textViewFourth = textViewFourth;
    this.textViewFifth = textViewFifth;
    this.textViewSixth = textViewSixth;
  }

  public abstract void setViewModel(@Nullable ShopViewModel viewModel);

  @Nullable
  public ShopViewModel getViewModel() {
    // Returns null until a view model has been set.
    return mViewModel;
  }

  @NonNull
  public static FragmentShopBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the call goes through the deprecated component overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When root is not null it supplies layout parameters, and it becomes the parent only when
    // attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both public inflate paths end here with the fragment_shop layout id.
    return ViewDataBinding.<FragmentShopBinding>inflateInternal(inflater, R.layout.fragment_shop, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the overload above, with no parent and no attachment.
    return ViewDataBinding.<FragmentShopBinding>inflateInternal(inflater, R.layout.fragment_shop, null, false, component);
  }

  public static FragmentShopBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentShopBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from fragment_shop; the result is cast to this type.
    return (FragmentShopBinding)bind(component, view, R.layout.fragment_shop);
  }
}
