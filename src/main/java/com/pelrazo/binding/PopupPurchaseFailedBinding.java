/*
 * View binding for the popup_purchase_failed layout with a FrameLayout root. bind resolves the
 * close button and two text views and wraps them with the root, and the inflate methods inflate
 * the layout and pass it to bind.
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

public final class PopupPurchaseFailedBinding implements ViewBinding {
   
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final TextView btnClose;
    @NonNull
    public final TextView tvSuccessText;
    @NonNull
    public final TextView tvTitle;

    private PopupPurchaseFailedBinding(@NonNull FrameLayout rootView, @NonNull TextView btnClose, @NonNull TextView tvSuccessText, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.tvSuccessText = tvSuccessText;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static PopupPurchaseFailedBinding bind(@NonNull View view) {
        int id = R.id.btnClose;
        TextView btnClose = view.findViewById(id);
        
        if (btnClose != null) {
            // Field names differ from the ids: tvSuccessText is found by R.id.success_text and
            // tvTitle by R.id.title, so renaming either id in the layout must be matched here.
            id = R.id.success_text;
            TextView tvSuccessText = view.findViewById(id);
        
            if (tvSuccessText != null) {
                id = R.id.title;
                TextView tvTitle = view.findViewById(id);
        
                if (tvTitle != null) {
                    return new PopupPurchaseFailedBinding((FrameLayout) view, btnClose, tvSuccessText, tvTitle);
                }
            }
        }

        // id holds the id of the failed lookup; example: if btnClose exists but success_text does
        // not, the message carries the resource name of R.id.success_text.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static PopupPurchaseFailedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithGroup(inflater, null, false);
    }

    @NonNull
    public static PopupPurchaseFailedBinding inflateWithGroup(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so layout params still come from parent. addView below
        // attaches, and a null parent with attachToParent true throws NullPointerException.
        View view = inflater.inflate(R.layout.popup_purchase_failed, parent, false);
        
        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
