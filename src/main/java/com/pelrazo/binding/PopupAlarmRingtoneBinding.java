/*
 * Finds the views of the ringtone popup layout and keeps them in final fields, with the
 * ConstraintLayout root returned by getRoot. Both inflate methods build the view tree and then
 * hand it to bind. bind looks up six views by id and either returns the holder or throws
 * NullPointerException naming the first id it could not find.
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

public final class PopupAlarmRingtoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final ConstraintLayout clBox;

  @NonNull
  public final RecyclerView recyclerRingtone;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvDecide;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind after every view has been found.
   */
  private PopupAlarmRingtoneBinding(@NonNull ConstraintLayout rootView, @NonNull AdView adView,
      @NonNull ConstraintLayout clBox, @NonNull RecyclerView recyclerRingtone,
      @NonNull TextView tvCancel, @NonNull TextView tvDecide, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.adView = adView;
    this.clBox = clBox;
    this.recyclerRingtone = recyclerRingtone;
    this.tvCancel = tvCancel;
    this.tvDecide = tvDecide;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupAlarmRingtoneBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from one and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupAlarmRingtoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so that the returned view is the layout root, then adds it by
    // hand. A non-null parent still supplies layout parameters. With attachToParent true and a
    // null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.popup_alarm_ringtone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupAlarmRingtoneBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // Example: if recyclerRingtone is absent, id still holds R.id.recyclerRingtone when the break
    // lands below, so that name goes into the message. The adView and clBox found before it are
    // dropped.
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

      id = R.id.recyclerRingtone;
      RecyclerView recyclerRingtone = rootView.findViewById(id);
      if (recyclerRingtone == null) {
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

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast needs the root to be a ConstraintLayout; any other view type throws
      // ClassCastException.
      return new PopupAlarmRingtoneBinding((ConstraintLayout) rootView, adView, clBox,
          recyclerRingtone, tvCancel, tvDecide, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
