/*
 * Holds direct references to the views of item_user_home_image and has no data binding variables.
 * inflate always inflates without attaching, adds the root to the parent itself when asked, and
 * then hands the root to bind. bind checks the six child ids in a fixed order and throws on the
 * first one it cannot find, naming that id in the message. The root view serves as both rootView
 * and contentLayout.
 */
package com.pelrazo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import pelrazo.ai.R;

public final class ItemUserHomeImageBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same view object as contentLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView ivHomeImage;

  @NonNull
  public final ImageView ivLockHomeImage;

  @NonNull
  public final ImageView ivLockHomeImageBg;

  @NonNull
  public final ImageView ivSelectHomeImage;

  @NonNull
  public final TextView tvCharacterName;

  @NonNull
  public final TextView tvHomeImageName;

  private ItemUserHomeImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull ImageView ivHomeImage,
      @NonNull ImageView ivLockHomeImage, @NonNull ImageView ivLockHomeImageBg,
      @NonNull ImageView ivSelectHomeImage, @NonNull TextView tvCharacterName,
      @NonNull TextView tvHomeImageName) {
    this.rootView = rootView;
    // contentLayout is the root cast again, not a separate child view.
    this.contentLayout = constraintLayout;
    this.ivHomeImage = ivHomeImage;
    this.ivLockHomeImage = ivLockHomeImage;
    this.ivLockHomeImageBg = ivLockHomeImageBg;
    this.ivSelectHomeImage = ivSelectHomeImage;
    this.tvCharacterName = tvCharacterName;
    this.tvHomeImageName = tvHomeImageName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserHomeImageBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserHomeImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and calling addView afterwards keeps the return value as the item's own root.
    // Passing true would return the parent instead.
    View root = inflater.inflate(R.layout.item_user_home_image, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserHomeImageBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the id that failed, so the
    // code after the block knows which view is missing.
    missingId: {
      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.ivHomeImage;
      ImageView ivHomeImage = rootView.findViewById(id);
      if (ivHomeImage == null) {
        break missingId;
      }

      id = R.id.ivLockHomeImage;
      ImageView ivLockHomeImage = rootView.findViewById(id);
      if (ivLockHomeImage == null) {
        break missingId;
      }

      id = R.id.ivLockHomeImageBg;
      ImageView ivLockHomeImageBg = rootView.findViewById(id);
      if (ivLockHomeImageBg == null) {
        break missingId;
      }

      id = R.id.ivSelectHomeImage;
      ImageView ivSelectHomeImage = rootView.findViewById(id);
      if (ivSelectHomeImage == null) {
        break missingId;
      }

      id = R.id.tvCharacterName;
      TextView tvCharacterName = rootView.findViewById(id);
      if (tvCharacterName == null) {
        break missingId;
      }

      id = R.id.tvHomeImageName;
      TextView tvHomeImageName = rootView.findViewById(id);
      if (tvHomeImageName == null) {
        break missingId;
      }

      // Reached only when all six lookups have found their views.
      return new ItemUserHomeImageBinding((ConstraintLayout) rootView, constraintLayout,
          ivHomeImage, ivLockHomeImage, ivLockHomeImageBg, ivSelectHomeImage, tvCharacterName,
          tvHomeImageName);
    }
    // Example: if ivHomeImage is found but ivLockHomeImage is not, id is R.id.ivLockHomeImage and
    // the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
