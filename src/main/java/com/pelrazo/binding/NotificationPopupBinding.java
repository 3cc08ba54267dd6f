/*
 * Gives typed access to the views of the popup_notifications layout so callers skip repeated
 * findViewById calls. Both inflate overloads build the view tree from that layout and hand it to
 * bind, which looks up seven required child views by id and constructs the instance, or throws
 * naming the first id not found. The root is cast to FrameLayout, so the layout's root element
 * must be one; getRoot hands that root back for the caller to display.
 */
package com.pelrazo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.AdView;

import pelrazo.ai.R;

public final class NotificationPopupBinding implements ViewBinding {
  /**
   * Root of the inflated layout; held privately and reached only through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final ConstraintLayout clBox;

  @NonNull
  public final FrameLayout flClose;

  @NonNull
  public final RecyclerView recyclerNotifications;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private NotificationPopupBinding(@NonNull FrameLayout rootView, @NonNull AdView adView,
      @NonNull ConstraintLayout clBox, @NonNull FrameLayout flClose,
      @NonNull RecyclerView recyclerNotifications, @NonNull NestedScrollView scrollView,
      @NonNull SeekBar seekBar, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.adView = adView;
    this.clBox = clBox;
    this.flClose = flClose;
    this.recyclerNotifications = recyclerNotifications;
    this.scrollView = scrollView;
    this.seekBar = seekBar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and leaves the view unattached.
   */
  @NonNull
  public static NotificationPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, because attaching here would make inflate return
    // the parent instead of the layout root; a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.popup_notifications, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationPopupBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error message can name the missing view.
    int id;
    missingId: {
      id = R.id.adView;
      // Lookups run in this order, so if several views are missing only the first is reported.
      AdView adView = rootView.findViewById(id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.clBox;
      ConstraintLayout clBox = rootView.findViewById(id);
      if (clBox == null) {
        break missingId;
      }

      id = R.id.flClose;
      FrameLayout flClose = rootView.findViewById(id);
      if (flClose == null) {
        break missingId;
      }

      id = R.id.recyclerNotifications;
      RecyclerView recyclerNotifications = rootView.findViewById(id);
      if (recyclerNotifications == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a FrameLayout.
      return new NotificationPopupBinding((FrameLayout) rootView, adView, clBox, flClose,
          recyclerNotifications, scrollView, seekBar, tvTitle);
    }
    // Turns the failed id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
