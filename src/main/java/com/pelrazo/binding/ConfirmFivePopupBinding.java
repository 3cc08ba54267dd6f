/*
 * View-binding holder for the popup_confirm_five layout: a FrameLayout root wrapping a
 * ConstraintLayout panel, a content text view, and two text views named tvFirst and tvSecond. The
 * two inflate overloads build the hierarchy and pass it to bind. bind resolves the four children
 * by id and throws NullPointerException naming the first one that is missing.
 */
package com.pelrazo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import pelrazo.ai.R;

public final class ConfirmFivePopupBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout clPopup;
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvFirst;
    @NonNull
    public final TextView tvSecond;

    private ConfirmFivePopupBinding(@NonNull FrameLayout frameLayout, @NonNull ConstraintLayout constraintLayout, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3) {
        this.rootView = frameLayout;
        this.clPopup = constraintLayout;
        this.tvContent = textView;
        this.tvFirst = textView2;
        this.tvSecond = textView3;
    }

    @NonNull
    public static ConfirmFivePopupBinding bind(@NonNull View view) {
        // Each lookup runs only after the previous one succeeded. i records the id being tried so
        // it can be named in the exception.
        int i = R.id.clPopup;
        ConstraintLayout constraintLayout = (ConstraintLayout) view.findViewById(R.id.clPopup);
        if (constraintLayout != null) {
            i = R.id.tvContent;
            TextView textView = (TextView) view.findViewById(R.id.tvContent);
            if (textView != null) {
                i = R.id.tvFirst;
                TextView textView2 = (TextView) view.findViewById(R.id.tvFirst);
                if (textView2 != null) {
                    i = R.id.tvSecond;
                    TextView textView3 = (TextView) view.findViewById(R.id.tvSecond);
                    if (textView3 != null) {
                        // The view passed in is the popup root and must be a FrameLayout, or this
                        // cast throws.
                        return new ConfirmFivePopupBinding((FrameLayout) view, constraintLayout, textView, textView2, textView3);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ConfirmFivePopupBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Same as calling the three-argument overload with no parent and no attachment.
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates the layout unattached, adds it to viewGroup when z is true (viewGroup must then be
     * non-null), and binds the inflated root.
     */
    @NonNull
    public static ConfirmFivePopupBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.popup_confirm_five, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
