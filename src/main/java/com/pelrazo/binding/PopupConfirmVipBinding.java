/*
 * Binds the popup_confirm_vip dialog layout, whose FrameLayout root holds a ConstraintLayout panel
 * with a title, content, two option texts and two plain divider views. The inflate overloads
 * inflate unattached, optionally add the result to a parent, and hand the root to bind. bind
 * resolves all seven children in a fixed order, and the first one missing stops it with a
 * NullPointerException that names it.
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

public final class PopupConfirmVipBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootLayout;

  @NonNull
  public final ConstraintLayout popupLayout;

  /**
   * line and firstLine are typed only as View, so callers get just the base View API on them.
   */
  @NonNull
  public final View line;

  @NonNull
  public final View firstLine;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView first;

  @NonNull
  public final TextView second;

  @NonNull
  public final TextView title;

  private PopupConfirmVipBinding(@NonNull FrameLayout rootLayout,
      @NonNull ConstraintLayout popupLayout, @NonNull View line, @NonNull View firstLine,
      @NonNull TextView content, @NonNull TextView first, @NonNull TextView second,
      @NonNull TextView title) {
    this.rootLayout = rootLayout;
    this.popupLayout = popupLayout;
    this.line = line;
    this.firstLine = firstLine;
    this.content = content;
    this.first = first;
    this.second = second;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static PopupConfirmVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupConfirmVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the popup's own root; with attachToParent true, addView needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.popup_confirm_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupConfirmVipBinding bind(@NonNull View rootView) {
    int id;
    // The seven lookups run top to bottom and each sets id first; if both tvContent and tvTitle
    // were missing, the break happens at tvContent and only that id is reported.
    missingId: {
      // clPopup is searched for under the root; the root itself is the FrameLayout passed in.
      id = R.id.clPopup;
      ConstraintLayout popupLayout = rootView.findViewById(R.id.clPopup);
      if (popupLayout == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(R.id.line);
      if (line == null) {
        break missingId;
      }

      id = R.id.lineFirst;
      View firstLine = rootView.findViewById(R.id.lineFirst);
      if (firstLine == null) {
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

      id = R.id.tvTitle;
      TextView title = rootView.findViewById(R.id.tvTitle);
      if (title == null) {
        break missingId;
      }

      // Built only after all seven views were found; the FrameLayout cast of the root happens
      // last, so a wrong root type surfaces as ClassCastException.
      return new PopupConfirmVipBinding((FrameLayout) rootView, popupLayout, line, firstLine,
          content, first, second, title);
    }
    // The message carries the full resource name of the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
