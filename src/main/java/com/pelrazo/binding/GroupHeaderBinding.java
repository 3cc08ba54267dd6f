/*
 * Inflates the item_voice_group layout and hands callers typed references to its arrow image,
 * title text and nested RecyclerView. Both inflate overloads end in bind, which looks up each
 * required view by id and then either builds the binding or throws. The constructor is private, so
 * an instance only exists once all three views have been found.
 */
package com.pelrazo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import pelrazo.ai.R;

/**
 * View binding for item_voice_group: a character's voice group that expands to its voice list.
 */
public final class GroupHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final RecyclerView recyclerVoices;

  @NonNull
  public final TextView tvTitle;

  private GroupHeaderBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivArrow,
      @NonNull RecyclerView recyclerVoices, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.recyclerVoices = recyclerVoices;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so LayoutInflater still gives the root layout
    // params for that parent, and attaching is done by hand below. A null parent with
    // attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.item_voice_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing id.
   */
  @NonNull
  public static GroupHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup, so after a break it holds the id that was not found. For
      // example, with ivArrow and recyclerVoices present but tvTitle absent, the exception names
      // tvTitle.
      id = R.id.ivArrow;
      ImageView ivArrow = (ImageView) rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.recyclerVoices;
      RecyclerView recyclerVoices = (RecyclerView) rootView.findViewById(id);
      if (recyclerVoices == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The inflated root must be a LinearLayout; any other root type throws ClassCastException
      // here.
      return new GroupHeaderBinding((LinearLayout) rootView, ivArrow, recyclerVoices, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
