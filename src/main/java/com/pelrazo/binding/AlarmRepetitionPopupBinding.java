/*
 * Wraps the popup_alarm_repetition layout, holding its ad, box, scroll view and fifteen required
 * views in total, including one text view for each weekday. inflate delegates to inflateAttached,
 * which inflates and then calls bind. bind can also take a root inflated elsewhere. bind checks
 * all fifteen ids one after another and constructs the binding only when none is missing.
 * Otherwise it throws a NullPointerException naming the first absent id, so a finished binding has
 * no null fields.
 */
package com.pelrazo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.AdView;

import pelrazo.ai.R;

public final class AlarmRepetitionPopupBinding implements ViewBinding {
  /**
   * Root view returned by getRoot. bind casts its argument to ConstraintLayout only after all
   * lookups pass, so a wrong root type surfaces as ClassCastException, not as a missing id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdView adView;

  /**
   * boxLayout holds clBox, and each day field holds the matching tv-prefixed id, for example
   * mondayText holds tvMonday and dailyText holds tvDaily.
   */
  @NonNull
  public final ConstraintLayout boxLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView dailyText;

  @NonNull
  public final TextView decideText;

  @NonNull
  public final TextView fridayText;

  @NonNull
  public final TextView mondayText;

  @NonNull
  public final TextView noneText;

  @NonNull
  public final TextView saturdayText;

  @NonNull
  public final TextView sundayText;

  @NonNull
  public final TextView thursdayText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView tuesdayText;

  @NonNull
  public final TextView wednesdayText;

  /**
   * The argument order here must match the call at the end of bind. Most parameters are TextView,
   * so swapping two compiles but puts the wrong view behind a field, for example tvFriday landing
   * in mondayText.
   */
  private AlarmRepetitionPopupBinding(@NonNull ConstraintLayout rootView, @NonNull AdView adView,
      @NonNull ConstraintLayout clBox, @NonNull ScrollView scrollView, @NonNull TextView tvCancel,
      @NonNull TextView tvDaily, @NonNull TextView tvDecide, @NonNull TextView tvFriday,
      @NonNull TextView tvMonday, @NonNull TextView tvNone, @NonNull TextView tvSaturday,
      @NonNull TextView tvSunday, @NonNull TextView tvThursday, @NonNull TextView tvTitle,
      @NonNull TextView tvTuesday, @NonNull TextView tvWednesday) {
    this.rootView = rootView;
    this.adView = adView;
    this.boxLayout = clBox;
    this.scrollView = scrollView;
    this.cancelText = tvCancel;
    this.dailyText = tvDaily;
    this.decideText = tvDecide;
    this.fridayText = tvFriday;
    this.mondayText = tvMonday;
    this.noneText = tvNone;
    this.saturdayText = tvSaturday;
    this.sundayText = tvSunday;
    this.thursdayText = tvThursday;
    this.titleText = tvTitle;
    this.tuesdayText = tvTuesday;
    this.wednesdayText = tvWednesday;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlarmRepetitionPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach, so the root gets no layout params from a container.
    return inflateAttached(inflater, null, false);
  }

  @NonNull
  public static AlarmRepetitionPopupBinding inflateAttached(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can build layout params, with attachToRoot false. The
    // explicit addView below does the attaching and needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.popup_alarm_repetition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlarmRepetitionPopupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups follow alphabetical id order, not weekday order. If tvFriday and tvMonday are both
    // missing, id still holds tvFriday at the break, and only Friday is reported.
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

      id = R.id.scrollView;
      ScrollView scrollView = (ScrollView) rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = (TextView) rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvDaily;
      TextView tvDaily = (TextView) rootView.findViewById(id);
      if (tvDaily == null) {
        break missingId;
      }

      id = R.id.tvDecide;
      TextView tvDecide = (TextView) rootView.findViewById(id);
      if (tvDecide == null) {
        break missingId;
      }

      id = R.id.tvFriday;
      TextView tvFriday = (TextView) rootView.findViewById(id);
      if (tvFriday == null) {
        break missingId;
      }

      id = R.id.tvMonday;
      TextView tvMonday = (TextView) rootView.findViewById(id);
      if (tvMonday == null) {
        break missingId;
      }

      id = R.id.tvNone;
      TextView tvNone = (TextView) rootView.findViewById(id);
      if (tvNone == null) {
        break missingId;
      }

      id = R.id.tvSaturday;
      TextView tvSaturday = (TextView) rootView.findViewById(id);
      if (tvSaturday == null) {
        break missingId;
      }

      id = R.id.tvSunday;
      TextView tvSunday = (TextView) rootView.findViewById(id);
      if (tvSunday == null) {
        break missingId;
      }

      id = R.id.tvThursday;
      TextView tvThursday = (TextView) rootView.findViewById(id);
      if (tvThursday == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTuesday;
      TextView tvTuesday = (TextView) rootView.findViewById(id);
      if (tvTuesday == null) {
        break missingId;
      }

      id = R.id.tvWednesday;
      TextView tvWednesday = (TextView) rootView.findViewById(id);
      if (tvWednesday == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned views, which keeps every @NonNull field
      // non-null.
      return new AlarmRepetitionPopupBinding((ConstraintLayout) rootView, adView, clBox, scrollView,
          tvCancel, tvDaily, tvDecide, tvFriday, tvMonday, tvNone, tvSaturday, tvSunday, tvThursday,
          tvTitle, tvTuesday, tvWednesday);
    }
    // The numeric id is turned into its resource name, such as package:id/tvDaily, so the message
    // names the view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
