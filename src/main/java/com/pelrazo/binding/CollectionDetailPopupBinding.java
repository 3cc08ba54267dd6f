/*
 * View-binding holder for the popup_collection_detail layout. It covers an AdView banner, two
 * character image views, and text views for the character name, the top title and the return
 * action, all under a FrameLayout root. inflateWithParent inflates
 * R.layout.popup_collection_detail and passes the root to bind. bind finds every child by id and
 * throws if any is missing, so a returned holder always has all six set.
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
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.AdView;

import pelrazo.ai.R;

public final class CollectionDetailPopupBinding implements ViewBinding {
    @NonNull
    public final AdView adView;
    @NonNull
    public final ImageView imageDetailCharacter;
    @NonNull
    public final ImageView ivCharacterFull;
    @NonNull
    public final TextView nameDetailCharacter;
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final TextView titleTop;
    @NonNull
    public final TextView tvReturn;

    private CollectionDetailPopupBinding(@NonNull FrameLayout frameLayout, @NonNull AdView adView2, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3) {
        this.rootView = frameLayout;
        this.adView = adView2;
        this.imageDetailCharacter = imageView;
        this.ivCharacterFull = imageView2;
        this.nameDetailCharacter = textView;
        this.titleTop = textView2;
        this.tvReturn = textView3;
    }

    @NonNull
    public static CollectionDetailPopupBinding bind(@NonNull View view) {
        // Lookups run in the order adView, image_detail_character, ivCharacterFull,
        // name_detail_character, title_top, tvReturn. i is advanced before each one, so the error
        // message reports the first id that was not found.
        int i = R.id.adView;
        AdView adView2 = (AdView) view.findViewById(R.id.adView);
        if (adView2 != null) {
            i = R.id.image_detail_character;
            ImageView imageView = (ImageView) view.findViewById(R.id.image_detail_character);
            if (imageView != null) {
                i = R.id.ivCharacterFull;
                ImageView imageView2 = (ImageView) view.findViewById(R.id.ivCharacterFull);
                if (imageView2 != null) {
                    i = R.id.name_detail_character;
                    TextView textView = (TextView) view.findViewById(R.id.name_detail_character);
                    if (textView != null) {
                        i = R.id.title_top;
                        TextView textView2 = (TextView) view.findViewById(R.id.title_top);
                        if (textView2 != null) {
                            i = R.id.tvReturn;
                            TextView textView3 = (TextView) view.findViewById(R.id.tvReturn);
                            if (textView3 != null) {
                                // The root must be a FrameLayout; any other type fails this cast.
                                return new CollectionDetailPopupBinding((FrameLayout) view, adView2, imageView, imageView2, textView, textView2, textView3);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its package:type/name form for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static CollectionDetailPopupBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflateWithParent(layoutInflater, null, false);
    }

    @NonNull
    public static CollectionDetailPopupBinding inflateWithParent(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Inflated unattached so that bind receives the popup root, not the parent.
        View inflate = layoutInflater.inflate(R.layout.popup_collection_detail, viewGroup, false);
        if (z) {
            // viewGroup must be non-null whenever z is true.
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
