/*
 * Finds the views of the snooze popup layout and keeps them in final fields, with the
 * ConstraintLayout root returned by getRoot. Both inflate methods build the view tree and then
 * hand it to bind. bind looks up ten views by id in a fixed order. It either returns the holder or
 * throws NullPointerException naming the first id it could not find, so the order of the lookups
 * decides which name is reported.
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

public final class PopupAlarmSnoozeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final ConstraintLayout clBox;

  @NonNull
  public final ConstraintLayout clSnoozeNone;

  @NonNull
  public final RecyclerView recyclerSnoozeInterval;

  @NonNull
  public final RecyclerView recyclerSnoozeTime;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvDecide;

  @NonNull
  public final TextView tvSnoozeInterval;

  @NonNull
  public final TextView tvSnoozeNone;

  @NonNull
  public final TextView tvSnoozeTime;

  /**
   * Private, so instances come only from bind once all ten views have been found.
   */
  private PopupAlarmSnoozeBinding(@NonNull ConstraintLayout rootView, @NonNull AdView adView,
      @NonNull ConstraintLayout clBox, @NonNull ConstraintLayout clSnoozeNone,
      @NonNull RecyclerView recyclerSnoozeInterval, @NonNull RecyclerView recyclerSnoozeTime,
      @NonNull TextView tvCancel, @NonNull TextView tvDecide, @NonNull TextView tvSnoozeInterval,
      @NonNull TextView tvSnoozeNone, @NonNull TextView tvSnoozeTime) {
    this.rootView = rootView;
    this.adView = adView;
    this.clBox = clBox;
    this.clSnoozeNone = clSnoozeNone;
    this.recyclerSnoozeInterval = recyclerSnoozeInterval;
    this.recyclerSnoozeTime = recyclerSnoozeTime;
    this.tvCancel = tvCancel;
    this.tvDecide = tvDecide;
    this.tvSnoozeInterval = tvSnoozeInterval;
    this.tvSnoozeNone = tvSnoozeNone;
    this.tvSnoozeTime = tvSnoozeTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupAlarmSnoozeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from one and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupAlarmSnoozeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so that the returned view is the layout root, then adds it by
    // hand. A non-null parent still supplies layout parameters. With attachToParent true and a
    // null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.popup_alarm_snooze, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupAlarmSnoozeBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // Example: if both clSnoozeNone and tvSnoozeTime are absent, the break fires at clSnoozeNone,
    // the third lookup. id still holds that value, so only clSnoozeNone is named and the later
    // lookups never run.
    missingId: {
      id = R.id.adView;
      AdView adView = rootView.findViewById(id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.clBox;
      ConstraintLayout clBox = rootView.findViewById(id);
      if (clBox == null) {
        break missingId;
      }

      id = R.id.clSnoozeNone;
      ConstraintLayout clSnoozeNone = rootView.findViewById(id);
      if (clSnoozeNone == null) {
        break missingId;
      }

      id = R.id.recyclerSnoozeInterval;
      RecyclerView recyclerSnoozeInterval = rootView.findViewById(id);
      if (recyclerSnoozeInterval == null) {
        break missingId;
      }

      id = R.id.recyclerSnoozeTime;
      RecyclerView recyclerSnoozeTime = rootView.findViewById(id);
      if (recyclerSnoozeTime == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvDecide;
      TextView tvDecide = rootView.findViewById(id);
      if (tvDecide == null) {
        break missingId;
      }

      id = R.id.tvSnoozeInterval;
      TextView tvSnoozeInterval = rootView.findViewById(id);
      if (tvSnoozeInterval == null) {
        break missingId;
      }

      id = R.id.tvSnoozeNone;
      TextView tvSnoozeNone = rootView.findViewById(id);
      if (tvSnoozeNone == null) {
        break missingId;
      }

      id = R.id.tvSnoozeTime;
      TextView tvSnoozeTime = rootView.findViewById(id);
      if (tvSnoozeTime == null) {
        break missingId;
      }

      // The cast needs the root to be a ConstraintLayout; any other view type throws
      // ClassCastException.
      return new PopupAlarmSnoozeBinding((ConstraintLayout) rootView, adView, clBox, clSnoozeNone,
          recyclerSnoozeInterval, recyclerSnoozeTime, tvCancel, tvDecide, tvSnoozeInterval,
          tvSnoozeNone, tvSnoozeTime);
    }
    // Turns the last id tried into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
