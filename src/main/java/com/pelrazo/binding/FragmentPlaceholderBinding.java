/*
 * Wraps the FrameLayout root of fragment_placeholder. No child views are looked up, so binding
 * amounts to a cast of the root.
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

/**
 * View binding for fragment_placeholder: the frame that hosts the shop navigation graph.
 */
public final class FragmentPlaceholderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentPlaceholderBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that the returned view is the frame itself; attachToParent true then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing id.
   */
  @NonNull
  public static FragmentPlaceholderBinding bind(@NonNull View rootView) {
    // A root that is not a FrameLayout fails this cast with ClassCastException; nothing else is
    // checked.
    return new FragmentPlaceholderBinding((FrameLayout) rootView);
  }
}
