/*
 * View binding for the item_notification layout. bind checks that the root holds the three
 * required text views and wraps them together with the root, and the inflate methods create the
 * layout and pass it to bind. Nothing here observes state or schedules updates; the fields are
 * fixed at construction.
 */
package com.pelrazo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import pelrazo.ai.R;

public final class ItemNotificationBinding implements ViewBinding {
   
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView tvNotificationContent;
    @NonNull
    public final TextView tvNotificationDate;
    @NonNull
    public final TextView tvNotificationTitle;

    private ItemNotificationBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvNotificationContent, @NonNull TextView tvNotificationDate, @NonNull TextView tvNotificationTitle) {
        this.rootView = rootView;
        this.tvNotificationContent = tvNotificationContent;
        this.tvNotificationDate = tvNotificationDate;
        this.tvNotificationTitle = tvNotificationTitle;
    }

    @NonNull
    public static ItemNotificationBinding bind(@NonNull View view) {
        // id always holds the last id looked up, so a failed lookup names the first missing view;
        // example: if tvNotificationDate is absent, the nested checks stop there and the message
        // uses R.id.tvNotificationDate.
        int id = R.id.tvNotificationContent;
        TextView tvNotificationContent = view.findViewById(id);
        
        if (tvNotificationContent != null) {
            id = R.id.tvNotificationDate;
            TextView tvNotificationDate = view.findViewById(id);
        
            if (tvNotificationDate != null) {
                id = R.id.tvNotificationTitle;
                TextView tvNotificationTitle = view.findViewById(id);
        
                if (tvNotificationTitle != null) {
                    // The cast requires the layout root to be a ConstraintLayout and throws
                    // ClassCastException otherwise.
                    return new ItemNotificationBinding((ConstraintLayout) view, tvNotificationContent, tvNotificationDate, tvNotificationTitle);
                }
            }
        }

        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithGroup(inflater, null, false);
    }

    @NonNull
    public static ItemNotificationBinding inflateWithGroup(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with false even when attaching, so parent only supplies layout params. The view
        // is added by hand below, and a null parent with attachToParent true throws
        // NullPointerException.
        View view = inflater.inflate(R.layout.item_notification, parent, false);
        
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
