/*
 * Wraps the popup_user_home_image layout: an ad, a box, an image list and cancel, decide and title
 * texts. inflate with one argument delegates to the three-argument form, which inflates and calls
 * bind. bind checks six ids in order and only then constructs, so a binding never holds a null
 * view. A missing id throws NullPointerException with that id's resource name.
 */
package com.pelrazo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.AdView;

import pelrazo.ai.R;

public final class UserHomeImagePopupBinding implements ViewBinding {
  /**
   * bind casts the root to ConstraintLayout after the lookups, so another root type fails with
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final ConstraintLayout boxLayout;

  /**
   * Holds the view with id rvUserHomeImage. boxLayout holds clBox.
   */
  @NonNull
  public final RecyclerView imageList;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView decideText;

  @NonNull
  public final TextView titleText;

  private UserHomeImagePopupBinding(@NonNull ConstraintLayout rootView, @NonNull AdView adView,
      @NonNull ConstraintLayout clBox, @NonNull RecyclerView rvUserHomeImage,
      @NonNull TextView tvCancel, @NonNull TextView tvDecide, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.adView = adView;
    this.boxLayout = clBox;
    this.imageList = rvUserHomeImage;
    this.cancelText = tvCancel;
    this.decideText = tvDecide;
    this.titleText = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserHomeImagePopupBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so no layout params are applied and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserHomeImagePopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The addView below attaches the root and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.popup_user_home_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserHomeImagePopupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Checks run in id order, so if tvCancel and tvTitle are both absent, id holds tvCancel at the
    // break.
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

      id = R.id.rvUserHomeImage;
      RecyclerView rvUserHomeImage = (RecyclerView) rootView.findViewById(id);
      if (rvUserHomeImage == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = (TextView) rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvDecide;
      TextView tvDecide = (TextView) rootView.findViewById(id);
      if (tvDecide == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new UserHomeImagePopupBinding((ConstraintLayout) rootView, adView, clBox,
          rvUserHomeImage, tvCancel, tvDecide, tvTitle);
    }
    // Turns the id left by the break into a name like package:id/tvCancel for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
