/*
 * View binding for the item_shop_collection layout. bind requires both image views to exist under
 * the root and wraps them with the ConstraintLayout root, and the inflate methods create the
 * layout and hand it to bind.
 */
package com.pelrazo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import pelrazo.ai.R;

public final class ItemShopCollectionBinding implements ViewBinding {
   
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView ivShopCollection;
    @NonNull
    public final ImageView ivShopCollectionBg;

    private ItemShopCollectionBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivShopCollection, @NonNull ImageView ivShopCollectionBg) {
        this.rootView = rootView;
        this.ivShopCollection = ivShopCollection;
        this.ivShopCollectionBg = ivShopCollectionBg;
    }

    @NonNull
    public static ItemShopCollectionBinding bind(@NonNull View view) {
        // id tracks the current lookup so the thrown message names the missing view; if
        // ivShopCollection is absent, the second lookup never runs and the message uses
        // R.id.ivShopCollection.
        int id = R.id.ivShopCollection;
        ImageView ivShopCollection = view.findViewById(id);
        
        if (ivShopCollection != null) {
            id = R.id.ivShopCollectionBg;
            ImageView ivShopCollectionBg = view.findViewById(id);
        
            if (ivShopCollectionBg != null) {
                return new ItemShopCollectionBinding((ConstraintLayout) view, ivShopCollection, ivShopCollectionBg);
            }
        }

        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static ItemShopCollectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithGroup(inflater, null, false);
    }

    @NonNull
    public static ItemShopCollectionBinding inflateWithGroup(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets it supply layout params without attaching. addView does
        // the attaching and throws NullPointerException if parent is null while attachToParent is
        // true.
        View view = inflater.inflate(R.layout.item_shop_collection, parent, false);
        
        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
