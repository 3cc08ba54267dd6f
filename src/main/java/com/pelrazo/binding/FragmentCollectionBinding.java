/*
 * Exposes three views of the fragment_collection layout, an AdView, a RecyclerView and a title
 * TextView, and holds a CollectionViewModel variable for the layout. Each static inflate or bind
 * call goes through ViewDataBinding with R.layout.fragment_collection, which yields the concrete
 * subclass. Forms without a component fill in DataBindingUtil's default component and forward to
 * the deprecated forms that take it.
 */
package com.pelrazo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.pelrazo.collection.CollectionViewModel;

import pelrazo.ai.R;

public abstract class FragmentCollectionBinding extends ViewDataBinding {
  @NonNull
  public final AdView adView;

  @NonNull
  public final RecyclerView collectionRecyclerView;

  @NonNull
  public final TextView tvTitle;

  /**
   * Null until a model is set, and getCollectionViewModel returns it unchanged.
   */
  @Bindable
  protected CollectionViewModel mCollectionViewModel;

  /**
   * The fields are final and set once here from views the subclass has already found.
   */
  protected FragmentCollectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdView adView, RecyclerView collectionRecyclerView, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adView = adView;
    this.collectionRecyclerView = collectionRecyclerView;
    this.tvTitle = tvTitle;
  }

  public abstract void setCollectionViewModel(@Nullable CollectionViewModel collectionViewModel);

  @Nullable
  public CollectionViewModel getCollectionViewModel() {
    return mCollectionViewModel;
  }

  @NonNull
  public static FragmentCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adds the default component and forwards to the four-argument form.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form uses no parent and does not attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<FragmentCollectionBinding>inflateInternal(inflater, R.layout.fragment_collection, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static FragmentCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attach, the root is built without container layout params.
    return ViewDataBinding.<FragmentCollectionBinding>inflateInternal(inflater, R.layout.fragment_collection, null, false, component);
  }

  public static FragmentCollectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCollectionBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding class to build for the given view.
    return (FragmentCollectionBinding)bind(component, view, R.layout.fragment_collection);
  }
}
