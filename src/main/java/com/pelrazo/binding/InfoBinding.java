/*
 * Inflates popup_info and exposes its action button, popup container and title as typed fields.
 * The inflate overloads end in bind, which finds each required view by id and throws if one is
 * absent, so a built instance holds no null views.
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
import androidx.viewbinding.ViewBinding;

import pelrazo.ai.R;

/**
 * View binding for popup_info: a message with one button.
 */
public final class InfoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView actionButton;

  @NonNull
  public final ConstraintLayout popupLayout;

  @NonNull
  public final TextView titleText;

  private InfoBinding(@NonNull FrameLayout rootView, @NonNull TextView actionButton,
      @NonNull ConstraintLayout popupLayout, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.popupLayout = popupLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps the root's layout params matched to
    // that parent. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.popup_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing id.
   */
  @NonNull
  public static InfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Field names differ from the ids: actionButton comes from tvOk, popupLayout from clPopup
      // and titleText from tvTitle. id is reassigned before each lookup, so a break leaves it on
      // the missing one.
      id = R.id.tvOk;
      TextView actionButton = (TextView) rootView.findViewById(id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.clPopup;
      ConstraintLayout popupLayout = (ConstraintLayout) rootView.findViewById(id);
      if (popupLayout == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = (TextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a FrameLayout.
      return new InfoBinding((FrameLayout) rootView, actionButton, popupLayout, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
