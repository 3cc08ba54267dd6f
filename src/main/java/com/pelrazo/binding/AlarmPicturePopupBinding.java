/*
 * Wraps the popup_alarm_picture layout and exposes each required child view as a final field, so
 * callers skip repeated lookups. inflate and inflateAttached both end in bind, and a view inflated
 * elsewhere can go straight to bind. bind looks up all twelve child ids in a fixed order and
 * builds the object only after every lookup succeeds, so a binding never holds a null view. A
 * missing view ends construction with a NullPointerException that names the first absent id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.AdView;

import pelrazo.ai.R;

public final class AlarmPicturePopupBinding implements ViewBinding {
  /**
   * Root of the tree, returned by getRoot. bind casts the view it receives to ConstraintLayout
   * after the lookups, so a root of any other type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdView adView;

  /**
   * Field names differ from layout ids: closeButton holds btnClose, boxLayout holds clBox,
   * warningPopupLayout holds clWarningPopup, alarmPictureList holds recyclerAlarmPicture and
   * characterList holds rlCharacter.
   */
  @NonNull
  public final TextView closeButton;

  @NonNull
  public final ConstraintLayout boxLayout;

  @NonNull
  public final FrameLayout warningPopupLayout;

  @NonNull
  public final RecyclerView alarmPictureList;

  @NonNull
  public final RecyclerView characterList;

  @NonNull
  public final TextView successText;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView decideText;

  @NonNull
  public final TextView noneText;

  @NonNull
  public final TextView titleText;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument.
   */
  private AlarmPicturePopupBinding(@NonNull ConstraintLayout rootView, @NonNull AdView adView,
      @NonNull TextView btnClose, @NonNull ConstraintLayout clBox,
      @NonNull FrameLayout clWarningPopup, @NonNull RecyclerView recyclerAlarmPicture,
      @NonNull RecyclerView rlCharacter, @NonNull TextView successText, @NonNull TextView title,
      @NonNull TextView tvCancel, @NonNull TextView tvDecide, @NonNull TextView tvNone,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.adView = adView;
    this.closeButton = btnClose;
    this.boxLayout = clBox;
    this.warningPopupLayout = clWarningPopup;
    this.alarmPictureList = recyclerAlarmPicture;
    this.characterList = rlCharacter;
    this.successText = successText;
    this.title = title;
    this.cancelText = tvCancel;
    this.decideText = tvDecide;
    this.noneText = tvNone;
    this.titleText = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlarmPicturePopupBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params, and the
    // view stays detached.
    return inflateAttached(inflater, null, false);
  }

  @NonNull
  public static AlarmPicturePopupBinding inflateAttached(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the parent build matching layout params
    // while the adding happens below. When attachToParent is true, parent must be non-null or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.popup_alarm_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs whether or not the root was attached, so a missing id fails the same way on both
    // paths.
    return bind(root);
  }

  @NonNull
  public static AlarmPicturePopupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each step stores its id before searching, so after a break id names the view that was not
    // found. findViewById also matches the root itself. Checks run in id order, so if both
    // tvCancel and tvNone are absent, only tvCancel is reported.
    missingId: {
      id = R.id.adView;
      AdView adView = (AdView) rootView.findViewById(id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.btnClose;
      TextView btnClose = (TextView) rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.clBox;
      ConstraintLayout clBox = (ConstraintLayout) rootView.findViewById(id);
      if (clBox == null) {
        break missingId;
      }

      id = R.id.clWarningPopup;
      FrameLayout clWarningPopup = (FrameLayout) rootView.findViewById(id);
      if (clWarningPopup == null) {
        break missingId;
      }

      id = R.id.recyclerAlarmPicture;
      RecyclerView recyclerAlarmPicture = (RecyclerView) rootView.findViewById(id);
      if (recyclerAlarmPicture == null) {
        break missingId;
      }

      id = R.id.rlCharacter;
      RecyclerView rlCharacter = (RecyclerView) rootView.findViewById(id);
      if (rlCharacter == null) {
        break missingId;
      }

      id = R.id.success_text;
      TextView successText = (TextView) rootView.findViewById(id);
      if (successText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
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

      id = R.id.tvNone;
      TextView tvNone = (TextView) rootView.findViewById(id);
      if (tvNone == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new AlarmPicturePopupBinding((ConstraintLayout) rootView, adView, btnClose, clBox,
          clWarningPopup, recyclerAlarmPicture, rlCharacter, successText, title, tvCancel, tvDecide,
          tvNone, tvTitle);
    }
    // getResourceName gives the full name, in the form package:id/entry, so a missing btnClose
    // yields "Missing required view with ID: " followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
