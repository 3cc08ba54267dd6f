/*
 * Wraps a view inflated from item_collection and exposes its image, its name text and its
 * background view as typed fields. inflate creates the layout and hands it to bind. bind looks up
 * each required child by ID and throws a NullPointerException that names the first ID it cannot
 * find.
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

public final class ItemCollectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView imageCharacter;

  @NonNull
  public final TextView nameCharacter;

  @NonNull
  public final View vBackground;

  /**
   * bind passes the same ConstraintLayout as both rootView and container, so the two fields point
   * to one object.
   */
  private ItemCollectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView imageCharacter,
      @NonNull TextView nameCharacter, @NonNull View vBackground) {
    this.rootView = rootView;
    this.container = container;
    this.imageCharacter = imageCharacter;
    this.nameCharacter = nameCharacter;
    this.vBackground = vBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // parent, which is what bind needs. Attaching is then done by hand, so parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCollectionBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID before its lookup, so when a break leaves the block, id names
    // exactly the view that was missing, and all later lookups are skipped.
    missingId: {
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.image_character;
      ImageView imageCharacter = rootView.findViewById(id);
      if (imageCharacter == null) {
        break missingId;
      }

      id = R.id.name_character;
      TextView nameCharacter = rootView.findViewById(id);
      if (nameCharacter == null) {
        break missingId;
      }

      id = R.id.vBackground;
      View vBackground = rootView.findViewById(id);
      if (vBackground == null) {
        break missingId;
      }

      return new ItemCollectionBinding((ConstraintLayout) rootView, container, imageCharacter,
          nameCharacter, vBackground);
    }
    // getResourceName turns the numeric ID into its full resource name, so a missing
    // name_character gives a message ending in id/name_character.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
