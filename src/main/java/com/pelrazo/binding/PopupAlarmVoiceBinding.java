/*
 * Inflates popup_alarm_voice and exposes the ad banner, content box, voice RecyclerView, cancel
 * and decide buttons and title as typed fields. inflate delegates to inflateWithAttach, which
 * inflates, optionally attaches and then calls bind. bind resolves the six views by id in a fixed
 * order and throws on the first absent one, so an instance never holds a null view.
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

/**
 * View binding for popup_alarm_voice: the voice groups of each character.
 */
public final class PopupAlarmVoiceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the Google Mobile Ads AdView; bind casts whatever view carries R.id.adView to this
   * type.
   */
  @NonNull
  public final AdView adView;

  @NonNull
  public final ConstraintLayout clBox;

  @NonNull
  public final RecyclerView recyclerVoices;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvDecide;

  @NonNull
  public final TextView tvTitle;

  private PopupAlarmVoiceBinding(@NonNull ConstraintLayout rootView, @NonNull AdView adView,
      @NonNull ConstraintLayout clBox, @NonNull RecyclerView recyclerVoices,
      @NonNull TextView tvCancel, @NonNull TextView tvDecide, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.adView = adView;
    this.clBox = clBox;
    this.recyclerVoices = recyclerVoices;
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
  public static PopupAlarmVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no inflate overload that takes a parent; callers with a parent call
    // inflateWithAttach by name.
    return inflateWithAttach(inflater, null, false);
  }

  @NonNull
  public static PopupAlarmVoiceBinding inflateWithAttach(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching still gives the root layout params for it. A
    // null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.popup_alarm_voice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing id.
   */
  @NonNull
  public static PopupAlarmVoiceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is reassigned before each lookup, so on a break it holds the missing view's id. For
      // example, with adView present and clBox absent, the message names clBox.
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

      id = R.id.recyclerVoices;
      RecyclerView recyclerVoices = (RecyclerView) rootView.findViewById(id);
      if (recyclerVoices == null) {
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

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new PopupAlarmVoiceBinding((ConstraintLayout) rootView, adView, clBox, recyclerVoices,
          tvCancel, tvDecide, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
