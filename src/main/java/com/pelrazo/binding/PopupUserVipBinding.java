/*
 * Finds the six views of popup_user_vip by id and keeps them in final fields, with the root
 * FrameLayout returned by getRoot. Both inflate overloads inflate without attaching, add the root
 * to the parent if asked, and then hand it to bind. bind looks up each id in field order and fails
 * on the first one that is absent.
 */
package com.pelrazo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.AdView;

import pelrazo.ai.R;

/**
 * View binding for popup_user_vip: what the membership gives, buy or cancel.
 */
public final class PopupUserVipBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final ConstraintLayout clBox;

  @NonNull
  public final TextView tvBuy;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private: instances come only from bind, after every view has been found, so no field is ever
   * null.
   */
  private PopupUserVipBinding(@NonNull FrameLayout rootView, @NonNull AdView adView,
      @NonNull ConstraintLayout clBox, @NonNull TextView tvBuy, @NonNull TextView tvCancel,
      @NonNull TextView tvDescription, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.adView = adView;
    this.clBox = clBox;
    this.tvBuy = tvBuy;
    this.tvCancel = tvCancel;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupUserVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupUserVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so bind sees the layout's own root; when attachToParent
    // is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.popup_user_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing id.
   */
  @NonNull
  public static PopupUserVipBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before the null test, so a break out of this labelled block leaves
    // id naming the missing view; for example, a layout without tvBuy breaks at the third lookup
    // with id equal to R.id.tvBuy.
    missingId: {
      id = R.id.adView;
      AdView adView = (AdView) rootView.findViewById(id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.clBox;
      ConstraintLayout clBox = (ConstraintLayout) rootView.findViewById(id);
      if (clBox == null) {
        break missingId;
      }

      id = R.id.tvBuy;
      TextView tvBuy = (TextView) rootView.findViewById(id);
      if (tvBuy == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = (TextView) rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = (TextView) rootView.findViewById(id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new PopupUserVipBinding((FrameLayout) rootView, adView, clBox, tvBuy, tvCancel,
          tvDescription, tvTitle);
    }
    // getResourceName turns the numeric id into its package:type/name form so the message names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
