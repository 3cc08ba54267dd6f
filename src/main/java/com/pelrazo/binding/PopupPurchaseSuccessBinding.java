/*
 * Wraps popup_purchase_success and exposes the close button, the success text and the title as
 * TextViews under a FrameLayout root. bind looks up the three ids in order and fails on the first
 * missing one, naming its resource. inflate builds the root unattached and adds it to the parent
 * only on request.
 */
package com.pelrazo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import pelrazo.ai.R;

public final class PopupPurchaseSuccessBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnClose;

  @NonNull
  public final TextView successText;

  @NonNull
  public final TextView title;

  private PopupPurchaseSuccessBinding(@NonNull FrameLayout rootView, @NonNull TextView btnClose,
      @NonNull TextView successText, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.successText = successText;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupPurchaseSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupPurchaseSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as the popup's root, not the parent.
    View root = inflater.inflate(R.layout.popup_purchase_success, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupPurchaseSuccessBinding bind(@NonNull View rootView) {
    int id;
    // A missing view leaves its id in id and jumps past the constructor call to the throw.
    missingId: {
      id = R.id.btnClose;
      TextView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.success_text;
      TextView successText = rootView.findViewById(id);
      if (successText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed. The root must be a FrameLayout for the cast
      // to succeed.
      return new PopupPurchaseSuccessBinding((FrameLayout) rootView, btnClose, successText, title);
    }
    // Example: if success_text is absent, id is R.id.success_text and the exception message ends
    // with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
