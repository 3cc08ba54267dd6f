/*
 * Holds typed references to the thirteen required views of the popup_notification_detail layout,
 * whose root is a FrameLayout. The inflate overloads inflate the layout, optionally add it to a
 * parent, and pass the root to bind. bind resolves every id in declaration order and throws at the
 * first one that is missing, so a binding object only exists when all thirteen views were found.
 */
package com.pelrazo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import pelrazo.ai.R;

/**
 * Built only through bind, since the constructor is private.
 */
public final class PopupNotificationDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clBox;

  @NonNull
  public final FrameLayout flBack;

  @NonNull
  public final ImageView ivHeader;

  @NonNull
  public final ImageView ivNotificationBanner;

  @NonNull
  public final LinearLayout llBox;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvNotificationDate;

  @NonNull
  public final TextView tvNotificationLink;

  @NonNull
  public final TextView tvSubject;

  @NonNull
  public final View viewSlider;

  @NonNull
  public final View viewSpace;

  private PopupNotificationDetailBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout clBox, @NonNull FrameLayout flBack, @NonNull ImageView ivHeader,
      @NonNull ImageView ivNotificationBanner, @NonNull LinearLayout llBox,
      @NonNull ScrollView scrollView, @NonNull SeekBar seekBar, @NonNull TextView tvDescription,
      @NonNull TextView tvNotificationDate, @NonNull TextView tvNotificationLink,
      @NonNull TextView tvSubject, @NonNull View viewSlider, @NonNull View viewSpace) {
    this.rootView = rootView;
    this.clBox = clBox;
    this.flBack = flBack;
    this.ivHeader = ivHeader;
    this.ivNotificationBanner = ivNotificationBanner;
    this.llBox = llBox;
    this.scrollView = scrollView;
    this.seekBar = seekBar;
    this.tvDescription = tvDescription;
    this.tvNotificationDate = tvNotificationDate;
    this.tvNotificationLink = tvNotificationLink;
    this.tvSubject = tvSubject;
    this.viewSlider = viewSlider;
    this.viewSpace = viewSpace;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the layout root that bind received; it is the same view inflate added to the parent,
    // if any.
    return rootView;
  }

  @NonNull
  public static PopupNotificationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to attach to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupNotificationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachment off keeps the returned view as the layout root. The method adds it
    // to the parent only when asked, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.popup_notification_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupNotificationDetailBinding bind(@NonNull View rootView) {
    // Tracks the id of the lookup in progress; after a break it identifies the view that could not
    // be found.
    int id;
    // Each null lookup breaks out of this labeled block before the constructor call. For example,
    // if ivHeader is absent, the lookups stop there and the id names ivHeader.
    missingId: {
      id = R.id.clBox;
      ConstraintLayout clBox = rootView.findViewById(id);
      if (clBox == null) {
        break missingId;
      }

      id = R.id.flBack;
      FrameLayout flBack = rootView.findViewById(id);
      if (flBack == null) {
        break missingId;
      }

      id = R.id.ivHeader;
      ImageView ivHeader = rootView.findViewById(id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.ivNotificationBanner;
      ImageView ivNotificationBanner = rootView.findViewById(id);
      if (ivNotificationBanner == null) {
        break missingId;
      }

      id = R.id.llBox;
      LinearLayout llBox = rootView.findViewById(id);
      if (llBox == null) {
        break missingId;
      }

      id = R.id.scrollView;
      // findViewById searches from rootView downward, so each view must sit inside this layout's
      // own tree.
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = rootView.findViewById(id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvNotificationDate;
      TextView tvNotificationDate = rootView.findViewById(id);
      if (tvNotificationDate == null) {
        break missingId;
      }

      id = R.id.tvNotificationLink;
      TextView tvNotificationLink = rootView.findViewById(id);
      if (tvNotificationLink == null) {
        break missingId;
      }

      id = R.id.tvSubject;
      TextView tvSubject = rootView.findViewById(id);
      if (tvSubject == null) {
        break missingId;
      }

      id = R.id.viewSlider;
      View viewSlider = rootView.findViewById(id);
      if (viewSlider == null) {
        break missingId;
      }

      id = R.id.viewSpace;
      // This is the last required view; once it is found, every field of the binding can be
      // filled.
      View viewSpace = rootView.findViewById(id);
      if (viewSpace == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout; any other root type makes it throw.
      return new PopupNotificationDetailBinding((FrameLayout) rootView, clBox, flBack, ivHeader,
          ivNotificationBanner, llBox, scrollView, seekBar, tvDescription, tvNotificationDate,
          tvNotificationLink, tvSubject, viewSlider, viewSpace);
    }
    // The resource name of the failed id goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
