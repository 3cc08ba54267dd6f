/*
 * Holds typed references to the six required views of the item_collection_owned layout. inflate
 * builds the tree and hands its root to bind. bind resolves each id in a fixed order and stops
 * with an exception at the first view that is missing.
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

public final class ItemCollectionOwnedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView productOwnedBgImg;

  @NonNull
  public final ImageView productOwnedImg;

  @NonNull
  public final TextView productOwnedPrice;

  @NonNull
  public final TextView productOwnedTitle;

  @NonNull
  public final View spaceProductOwnedTitle;

  @NonNull
  public final TextView productDescription;

  private ItemCollectionOwnedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView productOwnedBgImg, @NonNull ImageView productOwnedImg,
      @NonNull TextView productOwnedPrice, @NonNull TextView productOwnedTitle,
      @NonNull View spaceProductOwnedTitle, @NonNull TextView productDescription) {
    this.rootView = rootView;
    this.productOwnedBgImg = productOwnedBgImg;
    this.productOwnedImg = productOwnedImg;
    this.productOwnedPrice = productOwnedPrice;
    this.productOwnedTitle = productOwnedTitle;
    this.spaceProductOwnedTitle = spaceProductOwnedTitle;
    this.productDescription = productDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCollectionOwnedBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachment off.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCollectionOwnedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand after inflating, so the view handed to bind is the inflated root
    // itself. A true attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_collection_owned, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCollectionOwnedBinding bind(@NonNull View rootView) {
    // Keeps the id of the lookup in progress so the failure path can report it.
    int id;
    // Any null lookup breaks out of this labeled block; only a complete set of six views reaches
    // the constructor call.
    missingId: {
      id = R.id.product_owned_bg_img;
      ImageView productOwnedBgImg = rootView.findViewById(id);
      if (productOwnedBgImg == null) {
        break missingId;
      }

      id = R.id.product_owned_img;
      ImageView productOwnedImg = rootView.findViewById(id);
      if (productOwnedImg == null) {
        break missingId;
      }

      id = R.id.product_owned_price;
      TextView productOwnedPrice = rootView.findViewById(id);
      if (productOwnedPrice == null) {
        break missingId;
      }

      id = R.id.product_owned_title;
      TextView productOwnedTitle = rootView.findViewById(id);
      if (productOwnedTitle == null) {
        break missingId;
      }

      id = R.id.space_product_owned_title;
      View spaceProductOwnedTitle = rootView.findViewById(id);
      if (spaceProductOwnedTitle == null) {
        break missingId;
      }

      id = R.id.tvProductDescription;
      TextView productDescription = rootView.findViewById(id);
      if (productDescription == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new ItemCollectionOwnedBinding((ConstraintLayout) rootView, productOwnedBgImg,
          productOwnedImg, productOwnedPrice, productOwnedTitle, spaceProductOwnedTitle,
          productDescription);
    }
    // getResourceName converts the id into a readable name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
