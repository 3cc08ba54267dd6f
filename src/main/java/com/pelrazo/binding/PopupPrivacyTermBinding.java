/*
 * View binding for the popup_privacy_term layout, whose root is a LinearLayout. bind looks up six
 * required children in a fixed order and builds the binding only when all of them exist, and both
 * inflate overloads funnel into bind. The one-argument inflate delegates to the three-argument
 * overload with no parent.
 */
package com.pelrazo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import pelrazo.ai.R;

public final class PopupPrivacyTermBinding implements ViewBinding {
   
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ConstraintLayout clPopup;
    @NonNull
    public final TextView tvFirst;
    @NonNull
    public final TextView tvPrivacyPolicy;
    @NonNull
    public final TextView tvPrivacyTitle;
    @NonNull
    public final TextView tvSecond;
    @NonNull
    public final TextView tvTermOfUse;

    private PopupPrivacyTermBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout clPopup, @NonNull TextView tvFirst, @NonNull TextView tvPrivacyPolicy, @NonNull TextView tvPrivacyTitle, @NonNull TextView tvSecond, @NonNull TextView tvTermOfUse) {
        this.rootView = rootView;
        this.clPopup = clPopup;
        this.tvFirst = tvFirst;
        this.tvPrivacyPolicy = tvPrivacyPolicy;
        this.tvPrivacyTitle = tvPrivacyTitle;
        this.tvSecond = tvSecond;
        this.tvTermOfUse = tvTermOfUse;
    }

    @NonNull
    public static PopupPrivacyTermBinding bind(@NonNull View view) {
        // Lookups run in the order clPopup, tvFirst, tvPrivacyPolicy, tvPrivacyTitle, tvSecond,
        // tvTermOfUse, and id is updated before each one. The first null ends the chain, so only
        // the earliest missing view is reported even if several are absent.
        int id = R.id.clPopup;
        ConstraintLayout clPopup = view.findViewById(id);
        
        if (clPopup != null) {
            id = R.id.tvFirst;
            TextView tvFirst = view.findViewById(id);
        
            if (tvFirst != null) {
                id = R.id.tvPrivacyPolicy;
                TextView tvPrivacyPolicy = view.findViewById(id);
        
                if (tvPrivacyPolicy != null) {
                    id = R.id.tvPrivacyTitle;
                    TextView tvPrivacyTitle = view.findViewById(id);
        
                    if (tvPrivacyTitle != null) {
                        id = R.id.tvSecond;
                        TextView tvSecond = view.findViewById(id);
        
                        if (tvSecond != null) {
                            id = R.id.tvTermOfUse;
                            TextView tvTermOfUse = view.findViewById(id);
        
                            if (tvTermOfUse != null) {
                                // The passed view itself becomes the root, so it must be a
                                // LinearLayout or the cast throws ClassCastException.
                                return new PopupPrivacyTermBinding((LinearLayout) view, clPopup, tvFirst, tvPrivacyPolicy, tvPrivacyTitle, tvSecond, tvTermOfUse);
                            }
                        }
                    }
                }
            }
        }

        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static PopupPrivacyTermBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupPrivacyTermBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here regardless of the argument. The parent, if given, only
        // supplies layout params, and addView below does the attaching, throwing
        // NullPointerException if parent is null.
        View view = inflater.inflate(R.layout.popup_privacy_term, parent, false);
        
        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
