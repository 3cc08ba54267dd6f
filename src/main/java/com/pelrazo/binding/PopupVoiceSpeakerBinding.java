/*
 * Finds the five views of popup_voice_speaker by id (the ad banner, the box, the save icon and the
 * two speaker choices) and keeps them in final fields next to the root FrameLayout. The inflate
 * overloads inflate detached and then call bind. bind looks up each view in turn and throws on the
 * first one that is missing, so a returned binding always has every view.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.AdView;

import pelrazo.ai.R;

/**
 * View binding for popup_voice_speaker: wake-up voice through the speaker, on or off.
 */
public final class PopupVoiceSpeakerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final ConstraintLayout clBox;

  @NonNull
  public final ImageView ivSave;

  @NonNull
  public final TextView tvSpeakerOff;

  @NonNull
  public final TextView tvSpeakerOn;

  /**
   * Reached only from bind, once every lookup has succeeded.
   */
  private PopupVoiceSpeakerBinding(@NonNull FrameLayout rootView, @NonNull AdView adView,
      @NonNull ConstraintLayout clBox, @NonNull ImageView ivSave, @NonNull TextView tvSpeakerOff,
      @NonNull TextView tvSpeakerOn) {
    this.rootView = rootView;
    this.adView = adView;
    this.clBox = clBox;
    this.ivSave = ivSave;
    this.tvSpeakerOff = tvSpeakerOff;
    this.tvSpeakerOn = tvSpeakerOn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupVoiceSpeakerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupVoiceSpeakerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added afterwards, so bind always receives the layout root;
    // passing attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.popup_voice_speaker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing id.
   */
  @NonNull
  public static PopupVoiceSpeakerBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so a break leaves it set to the first id not found; if
    // ivSave is absent, the loop exits with id equal to R.id.ivSave and the two speaker lookups
    // never run.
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

      id = R.id.ivSave;
      ImageView ivSave = (ImageView) rootView.findViewById(id);
      if (ivSave == null) {
        break missingId;
      }

      id = R.id.tvSpeakerOff;
      TextView tvSpeakerOff = (TextView) rootView.findViewById(id);
      if (tvSpeakerOff == null) {
        break missingId;
      }

      id = R.id.tvSpeakerOn;
      TextView tvSpeakerOn = (TextView) rootView.findViewById(id);
      if (tvSpeakerOn == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a FrameLayout; any other type throws
      // ClassCastException.
      return new PopupVoiceSpeakerBinding((FrameLayout) rootView, adView, clBox, ivSave,
          tvSpeakerOff, tvSpeakerOn);
    }
    // Only reached through a break, so id always holds a missing view's id here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
