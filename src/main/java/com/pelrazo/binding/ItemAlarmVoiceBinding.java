/*
 * Binds the item_alarm_voice layout to typed fields for two icons and a text view. The inflate
 * overloads inflate the layout unattached, optionally add it to a parent, and pass the root to
 * bind. bind looks up the three child views in turn and throws NullPointerException naming the
 * first absent one.
 */
package com.pelrazo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import pelrazo.ai.R;

public final class ItemAlarmVoiceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final ImageView lockIcon;

  @NonNull
  public final ImageView rankIcon;

  @NonNull
  public final TextView voiceText;

  private ItemAlarmVoiceBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout layout, @NonNull ImageView lockIcon, @NonNull ImageView rankIcon,
      @NonNull TextView voiceText) {
    this.rootLayout = rootLayout;
    this.layout = layout;
    this.lockIcon = lockIcon;
    this.rankIcon = rankIcon;
    this.voiceText = voiceText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemAlarmVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlarmVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the row root itself, which bind needs; attachToParent true then
    // calls addView and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_alarm_voice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlarmVoiceBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup under way so the code after this block can name the missing view.
    missingId: {
      // The root is reused as the layout field; a root that is not a ConstraintLayout throws
      // ClassCastException before any lookup.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      // Lookups stop at the first miss: if both ivLock and tvVoice were absent, id would still be
      // R.id.ivLock when the block is left, so only ivLock is named.
      id = R.id.ivLock;
      ImageView lockIcon = rootView.findViewById(R.id.ivLock);
      if (lockIcon == null) {
        break missingId;
      }

      id = R.id.ivRank;
      ImageView rankIcon = rootView.findViewById(R.id.ivRank);
      if (rankIcon == null) {
        break missingId;
      }

      id = R.id.tvVoice;
      TextView voiceText = rootView.findViewById(R.id.tvVoice);
      if (voiceText == null) {
        break missingId;
      }

      return new ItemAlarmVoiceBinding((ConstraintLayout) rootView, layout, lockIcon, rankIcon,
          voiceText);
    }
    // Reached only through a break, when one of the three views was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
