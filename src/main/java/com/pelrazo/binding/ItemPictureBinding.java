/*
 * Inflates item_alarm_picture and exposes the picture card, its image, the name text and three
 * state icons as typed fields. inflate delegates to inflateWithParent, which inflates, optionally
 * attaches and then calls bind. bind looks up all six views by id and throws on the first absent
 * one, so an instance never holds a null view.
 */
package com.pelrazo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import pelrazo.ai.R;

/**
 * View binding for item_alarm_picture: one alarm picture with its name and state icons.
 */
public final class ItemPictureBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView disabledIcon;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView pictureImage;

  @NonNull
  public final ImageView selectableIcon;

  @NonNull
  public final ImageView statusIcon;

  private ItemPictureBinding(@NonNull FrameLayout rootView, @NonNull CardView cardView,
      @NonNull ImageView disabledIcon, @NonNull TextView nameText, @NonNull ImageView pictureImage,
      @NonNull ImageView selectableIcon, @NonNull ImageView statusIcon) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.disabledIcon = disabledIcon;
    this.nameText = nameText;
    this.pictureImage = pictureImage;
    this.selectableIcon = selectableIcon;
    this.statusIcon = statusIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPictureBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no inflate overload that takes a parent; callers with a parent must call
    // inflateWithParent by name.
    return inflateWithParent(inflater, null, false);
  }

  @NonNull
  public static ItemPictureBinding inflateWithParent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent without attaching, so the root still gets layout params for it.
    // Attaching is then done by hand, and a null parent with attachToParent true throws at
    // addView.
    View root = inflater.inflate(R.layout.item_alarm_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing id.
   */
  @NonNull
  public static ItemPictureBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Ids and field names differ: cardView is cvPicture, disabledIcon is ivDisabled, nameText is
      // tvPictureName, pictureImage is ivPicture, selectableIcon is ivSelectable and statusIcon is
      // ivStatus. Lookups run in this order, so if both ivPicture and ivStatus are absent, the
      // exception names ivPicture.
      id = R.id.cvPicture;
      CardView cardView = (CardView) rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.ivDisabled;
      ImageView disabledIcon = (ImageView) rootView.findViewById(id);
      if (disabledIcon == null) {
        break missingId;
      }

      id = R.id.tvPictureName;
      TextView nameText = (TextView) rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.ivPicture;
      ImageView pictureImage = (ImageView) rootView.findViewById(id);
      if (pictureImage == null) {
        break missingId;
      }

      id = R.id.ivSelectable;
      ImageView selectableIcon = (ImageView) rootView.findViewById(id);
      if (selectableIcon == null) {
        break missingId;
      }

      id = R.id.ivStatus;
      ImageView statusIcon = (ImageView) rootView.findViewById(id);
      if (statusIcon == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new ItemPictureBinding((FrameLayout) rootView, cardView, disabledIcon, nameText,
          pictureImage, selectableIcon, statusIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
