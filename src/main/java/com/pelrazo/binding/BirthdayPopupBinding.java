/*
 * Wraps the popup_user_birthday layout, whose root is a FrameLayout holding a date area with day,
 * month and year NumberPicker views, a close card, an ad and texts. Both inflate overloads end in
 * bind, which looks up ten ids in order and constructs the binding only after every one resolves.
 * The first missing id aborts with a NullPointerException naming it, so each field of a finished
 * binding is non-null.
 */
package com.pelrazo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.AdView;

import pelrazo.ai.R;

public final class BirthdayPopupBinding implements ViewBinding {
  /**
   * Root returned by getRoot. Unlike the other popups, bind casts to FrameLayout, so a
   * ConstraintLayout root would throw ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final ConstraintLayout boxLayout;

  @NonNull
  public final ConstraintLayout dateLayout;

  /**
   * closeCard is a CardView even though its id is flClose. boxLayout holds clBox, dateLayout holds
   * clDate, and the pickers hold npDay, npMonth and npYear.
   */
  @NonNull
  public final CardView closeCard;

  @NonNull
  public final NumberPicker dayPicker;

  @NonNull
  public final NumberPicker monthPicker;

  @NonNull
  public final NumberPicker yearPicker;

  @NonNull
  public final TextView decideText;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvYear;

  /**
   * The three NumberPicker parameters share a type, so their order must match the call in bind, or
   * day and month would be swapped with no compile error.
   */
  private BirthdayPopupBinding(@NonNull FrameLayout rootView, @NonNull AdView adView,
      @NonNull ConstraintLayout clBox, @NonNull ConstraintLayout clDate, @NonNull CardView flClose,
      @NonNull NumberPicker npDay, @NonNull NumberPicker npMonth, @NonNull NumberPicker npYear,
      @NonNull TextView tvDecide, @NonNull TextView tvTitle, @NonNull TextView tvYear) {
    this.rootView = rootView;
    this.adView = adView;
    this.boxLayout = clBox;
    this.dateLayout = clDate;
    this.closeCard = flClose;
    this.dayPicker = npDay;
    this.monthPicker = npMonth;
    this.yearPicker = npYear;
    this.decideText = tvDecide;
    this.tvTitle = tvTitle;
    this.tvYear = tvYear;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BirthdayPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent: no layout params from a container, and the root stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BirthdayPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater only builds layout params from the parent. The addView
    // below attaches it, and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.popup_user_birthday, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BirthdayPopupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The ten checks run in id order, so if npDay and tvYear are both missing, npDay is reported.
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

      id = R.id.clDate;
      ConstraintLayout clDate = (ConstraintLayout) rootView.findViewById(id);
      if (clDate == null) {
        break missingId;
      }

      id = R.id.flClose;
      CardView flClose = (CardView) rootView.findViewById(id);
      if (flClose == null) {
        break missingId;
      }

      id = R.id.npDay;
      NumberPicker npDay = (NumberPicker) rootView.findViewById(id);
      if (npDay == null) {
        break missingId;
      }

      id = R.id.npMonth;
      NumberPicker npMonth = (NumberPicker) rootView.findViewById(id);
      if (npMonth == null) {
        break missingId;
      }

      id = R.id.npYear;
      NumberPicker npYear = (NumberPicker) rootView.findViewById(id);
      if (npYear == null) {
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

      id = R.id.tvYear;
      TextView tvYear = (TextView) rootView.findViewById(id);
      if (tvYear == null) {
        break missingId;
      }

      return new BirthdayPopupBinding((FrameLayout) rootView, adView, clBox, clDate, flClose,
          npDay, npMonth, npYear, tvDecide, tvTitle, tvYear);
    }
    // getResourceName converts the stored id into a name such as package:id/npYear for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
