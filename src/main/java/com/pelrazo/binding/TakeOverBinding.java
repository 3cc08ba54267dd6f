/*
 * Finds the views of popup_take_over by id (ad banner, close button, copy icon, pill, code,
 * expiry, generate, password and warning texts) and keeps them in final fields next to the root
 * FrameLayout. The inflate overloads inflate detached and call bind. bind checks each id in turn,
 * throws naming the first one absent, and builds the binding only when all nine lookups succeed.
 */
package com.pelrazo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.AdView;

import pelrazo.ai.R;

/**
 * View binding for popup_take_over: the take-over ID and password, their expiry, generate and
 * copy. tvUserName and tvCode are one view, the ID that a tap offers to copy.
 */
public final class TakeOverBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final FrameLayout closeButton;

  @NonNull
  public final ImageView ivCopy;

  @NonNull
  public final View pillView;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvExpired;

  @NonNull
  public final TextView tvGenerate;

  @NonNull
  public final TextView tvPassword;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvWarning;

  /**
   * Only bind calls this; it takes ten view fields plus the root, all non-null because bind checks
   * each lookup first.
   */
  private TakeOverBinding(@NonNull FrameLayout rootView, @NonNull AdView adView,
      @NonNull FrameLayout closeButton, @NonNull ImageView ivCopy, @NonNull View pillView,
      @NonNull TextView tvCode, @NonNull TextView tvExpired, @NonNull TextView tvGenerate,
      @NonNull TextView tvPassword, @NonNull TextView tvUserName, @NonNull TextView tvWarning) {
    this.rootView = rootView;
    this.adView = adView;
    this.closeButton = closeButton;
    this.ivCopy = ivCopy;
    this.pillView = pillView;
    this.tvCode = tvCode;
    this.tvExpired = tvExpired;
    this.tvGenerate = tvGenerate;
    this.tvPassword = tvPassword;
    this.tvUserName = tvUserName;
    this.tvWarning = tvWarning;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TakeOverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TakeOverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then added by hand when attachToParent is true; parent must not be null
    // in that case.
    View root = inflater.inflate(R.layout.popup_take_over, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing id.
   */
  @NonNull
  public static TakeOverBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, but two ids differ from their field names: closeButton is found
    // by R.id.flClose and pillView by R.id.vPill.
    missingId: {
      id = R.id.adView;
      AdView adView = (AdView) rootView.findViewById(id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.flClose;
      FrameLayout closeButton = (FrameLayout) rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.ivCopy;
      ImageView ivCopy = (ImageView) rootView.findViewById(id);
      if (ivCopy == null) {
        break missingId;
      }

      id = R.id.vPill;
      // No cast is needed because pillView is typed View, so a view of any type with this id is
      // accepted.
      View pillView = rootView.findViewById(id);
      if (pillView == null) {
        break missingId;
      }

      id = R.id.tvCode;
      TextView tvCode = (TextView) rootView.findViewById(id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tvExpired;
      TextView tvExpired = (TextView) rootView.findViewById(id);
      if (tvExpired == null) {
        break missingId;
      }

      id = R.id.tvGenerate;
      TextView tvGenerate = (TextView) rootView.findViewById(id);
      if (tvGenerate == null) {
        break missingId;
      }

      id = R.id.tvPassword;
      TextView tvPassword = (TextView) rootView.findViewById(id);
      if (tvPassword == null) {
        break missingId;
      }

      id = R.id.tvWarning;
      TextView tvWarning = (TextView) rootView.findViewById(id);
      if (tvWarning == null) {
        break missingId;
      }

      // Nine lookups fill ten view arguments: the tvCode view is passed a second time, in the
      // tvUserName position.
      return new TakeOverBinding((FrameLayout) rootView, adView, closeButton, ivCopy, pillView,
          tvCode, tvExpired, tvGenerate, tvPassword, tvCode, tvWarning);
    }
    // id still holds the id of the lookup that broke out, which becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
