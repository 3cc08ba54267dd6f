/*
 * Holds typed references to the six required views of the item_collection_not_owned layout. The
 * inflate overloads build the view tree and pass its root to bind. bind looks up each view by id
 * and fails with the name of the first id it cannot find.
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

public final class ItemCollectionNotOwnedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView productNotOwnedBgImg;

  @NonNull
  public final ImageView productNotOwnedImg;

  @NonNull
  public final TextView productNotOwnedPrice;

  @NonNull
  public final TextView productNotOwnedTitle;

  @NonNull
  public final View spaceItemNotOwnedTitle;

  @NonNull
  public final TextView productDescription;

  private ItemCollectionNotOwnedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView productNotOwnedBgImg, @NonNull ImageView productNotOwnedImg,
      @NonNull TextView productNotOwnedPrice, @NonNull TextView productNotOwnedTitle,
      @NonNull View spaceItemNotOwnedTitle, @NonNull TextView productDescription) {
    this.rootView = rootView;
    this.productNotOwnedBgImg = productNotOwnedBgImg;
    this.productNotOwnedImg = productNotOwnedImg;
    this.productNotOwnedPrice = productNotOwnedPrice;
    this.productNotOwnedTitle = productNotOwnedTitle;
    this.spaceItemNotOwnedTitle = spaceItemNotOwnedTitle;
    this.productDescription = productDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCollectionNotOwnedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCollectionNotOwnedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attachment off and added by hand, so bind always receives the
    // layout's own root rather than the parent. Passing attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_collection_not_owned, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCollectionNotOwnedBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a failed lookup it still names the missing
    // view.
    int id;
    // The first null lookup breaks out of this block and skips the return; a binding is built only
    // when all six views are found.
    missingId: {
      id = R.id.product_not_owned_bg_img;
      ImageView productNotOwnedBgImg = rootView.findViewById(id);
      if (productNotOwnedBgImg == null) {
        break missingId;
      }

      id = R.id.product_not_owned_img;
      ImageView productNotOwnedImg = rootView.findViewById(id);
      if (productNotOwnedImg == null) {
        break missingId;
      }

      id = R.id.product_not_owned_price;
      TextView productNotOwnedPrice = rootView.findViewById(id);
      if (productNotOwnedPrice == null) {
        break missingId;
      }

      id = R.id.product_not_owned_title;
      TextView productNotOwnedTitle = rootView.findViewById(id);
      if (productNotOwnedTitle == null) {
        break missingId;
      }

      id = R.id.space_item_not_owned_title;
      View spaceItemNotOwnedTitle = rootView.findViewById(id);
      if (spaceItemNotOwnedTitle == null) {
        break missingId;
      }

      id = R.id.tvProductDescription;
      TextView productDescription = rootView.findViewById(id);
      if (productDescription == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemCollectionNotOwnedBinding((ConstraintLayout) rootView, productNotOwnedBgImg,
          productNotOwnedImg, productNotOwnedPrice, productNotOwnedTitle, spaceItemNotOwnedTitle,
          productDescription);
    }
    // Turns the failed id into its resource name so the exception message identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
