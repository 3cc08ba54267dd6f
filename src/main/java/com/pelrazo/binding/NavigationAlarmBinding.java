/*
 * Wraps the navigation_alarm layout and exposes only its root FrameLayout, with no child view
 * fields.
 */
package com.pelrazo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import pelrazo.ai.R;

public final class NavigationAlarmBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private NavigationAlarmBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationAlarmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so this method gets the layout's own root, which is added to parent only
    // if attachToParent is true.
    View root = inflater.inflate(R.layout.navigation_alarm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationAlarmBinding bind(@NonNull View rootView) {
    // A null view fails here with the message rootView instead of being stored as the root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a FrameLayout.
    return new NavigationAlarmBinding((FrameLayout) rootView);
  }
}
