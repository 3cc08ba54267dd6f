/*
 * Inflates popup_confirm_two_simple and exposes its popup container, title and two choice views as
 * typed fields. Both inflate overloads end in bind, which resolves the four views by id or throws
 * on the first absent one, so a built instance never holds a null view.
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
 * View binding for popup_confirm_two_simple: a message and two choices.
 */
public final class PopupConfirmTwoSimpleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clPopup;

  @NonNull
  public final TextView tvFirst;

  @NonNull
  public final TextView tvSecond;

  @NonNull
  public final TextView tvTitle;

  private PopupConfirmTwoSimpleBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout clPopup, @NonNull TextView tvFirst, @NonNull TextView tvSecond,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clPopup = clPopup;
    this.tvFirst = tvFirst;
    this.tvSecond = tvSecond;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupConfirmTwoSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not generated from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupConfirmTwoSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to LayoutInflater only for layout params; attaching is done by hand
    // below, and a null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.popup_confirm_two_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing id.
   */
  @NonNull
  public static PopupConfirmTwoSimpleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is reassigned before each lookup, so after a break it names the missing view. For
      // example, with clPopup present and both tvFirst and tvTitle absent, the exception names
      // tvFirst.
      id = R.id.clPopup;
      ConstraintLayout clPopup = (ConstraintLayout) rootView.findViewById(id);
      if (clPopup == null) {
        break missingId;
      }

      id = R.id.tvFirst;
      TextView tvFirst = (TextView) rootView.findViewById(id);
      if (tvFirst == null) {
        break missingId;
      }

      id = R.id.tvSecond;
      TextView tvSecond = (TextView) rootView.findViewById(id);
      if (tvSecond == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new PopupConfirmTwoSimpleBinding((FrameLayout) rootView, clPopup, tvFirst, tvSecond,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
