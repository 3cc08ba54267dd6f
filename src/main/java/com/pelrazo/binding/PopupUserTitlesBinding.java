/*
 * Finds the views of the user-titles popup layout and keeps them in final fields, with the
 * FrameLayout root returned by getRoot. Both inflate methods build the view tree and then hand it
 * to bind. bind looks up nine views by id in a fixed order and either returns the holder or throws
 * NullPointerException naming the first id it could not find.
 */
package com.pelrazo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.AdView;

import pelrazo.ai.R;

public final class PopupUserTitlesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final ConstraintLayout clBox;

  @NonNull
  public final ImageView ivSave;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final TextView tvChan;

  @NonNull
  public final TextView tvKun;

  @NonNull
  public final TextView tvNone;

  @NonNull
  public final TextView tvSan;

  @NonNull
  public final TextView tvTitle;

  /**
   * The view found under R.id.llTitles arrives as llTitles and is stored in the layoutContent
   * field.
   */
  private PopupUserTitlesBinding(@NonNull FrameLayout rootView, @NonNull AdView adView,
      @NonNull ConstraintLayout clBox, @NonNull ImageView ivSave, @NonNull LinearLayout llTitles,
      @NonNull TextView tvChan, @NonNull TextView tvKun, @NonNull TextView tvNone,
      @NonNull TextView tvSan, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.adView = adView;
    this.clBox = clBox;
    this.ivSave = ivSave;
    this.layoutContent = llTitles;
    this.tvChan = tvChan;
    this.tvKun = tvKun;
    this.tvNone = tvNone;
    this.tvSan = tvSan;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupUserTitlesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from one and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupUserTitlesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so that the returned view is the layout root, then adds it by
    // hand. A non-null parent still supplies layout parameters. With attachToParent true and a
    // null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.popup_user_titles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupUserTitlesBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // Example: if ivSave is absent, id still holds R.id.ivSave when the break lands below, so that
    // name goes into the message. The adView and clBox found before it are dropped.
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

      id = R.id.ivSave;
      ImageView ivSave = rootView.findViewById(id);
      if (ivSave == null) {
        break missingId;
      }

      // Looked up by llTitles but exposed to callers only as layoutContent.
      id = R.id.llTitles;
      LinearLayout llTitles = rootView.findViewById(id);
      if (llTitles == null) {
        break missingId;
      }

      id = R.id.tvChan;
      TextView tvChan = rootView.findViewById(id);
      if (tvChan == null) {
        break missingId;
      }

      id = R.id.tvKun;
      TextView tvKun = rootView.findViewById(id);
      if (tvKun == null) {
        break missingId;
      }

      id = R.id.tvNone;
      TextView tvNone = rootView.findViewById(id);
      if (tvNone == null) {
        break missingId;
      }

      id = R.id.tvSan;
      TextView tvSan = rootView.findViewById(id);
      if (tvSan == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast needs the root to be a FrameLayout; any other view type throws
      // ClassCastException.
      return new PopupUserTitlesBinding((FrameLayout) rootView, adView, clBox, ivSave, llTitles,
          tvChan, tvKun, tvNone, tvSan, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reports only the first missing view, even when several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
