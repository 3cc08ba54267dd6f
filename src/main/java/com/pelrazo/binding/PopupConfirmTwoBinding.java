/*
 * Binds the popup_confirm_two dialog layout: a FrameLayout root holding a ConstraintLayout panel
 * with a content text and two option texts. The inflate overloads inflate unattached, optionally
 * add the result to a parent, and call bind. bind resolves the four child views in a fixed order
 * and throws on the first one not found.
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

public final class PopupConfirmTwoBinding implements ViewBinding {
  /**
   * The root is the view handed to bind and is not looked up by id, unlike the four public views.
   */
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final ConstraintLayout popupLayout;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView first;

  @NonNull
  public final TextView second;

  private PopupConfirmTwoBinding(@NonNull FrameLayout root,
      @NonNull ConstraintLayout popupLayout, @NonNull TextView content, @NonNull TextView first,
      @NonNull TextView second) {
    this.root = root;
    this.popupLayout = popupLayout;
    this.content = content;
    this.first = first;
    this.second = second;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static PopupConfirmTwoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupConfirmTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps root as the layout's FrameLayout; a true attachToParent then
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.popup_confirm_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupConfirmTwoBinding bind(@NonNull View rootView) {
    int id;
    // id always names the lookup in progress, so a break leaves the absent view's id for the
    // message.
    missingId: {
      // The panel is found by clPopup inside the root, so the root and popupLayout are different
      // views.
      id = R.id.clPopup;
      ConstraintLayout popupLayout = rootView.findViewById(R.id.clPopup);
      if (popupLayout == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView content = rootView.findViewById(R.id.tvContent);
      if (content == null) {
        break missingId;
      }

      id = R.id.tvFirst;
      TextView first = rootView.findViewById(R.id.tvFirst);
      if (first == null) {
        break missingId;
      }

      id = R.id.tvSecond;
      TextView second = rootView.findViewById(R.id.tvSecond);
      if (second == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds; a root that is not a FrameLayout throws
      // ClassCastException here, after the checks.
      return new PopupConfirmTwoBinding((FrameLayout) rootView, popupLayout, content, first,
          second);
    }
    // The full resource name, not the integer id, goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
