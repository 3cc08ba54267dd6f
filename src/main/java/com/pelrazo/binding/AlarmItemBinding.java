/*
 * View-binding holder for the item_alarm layout, so callers get the alarm box, four icons and
 * three text views without repeated lookups. inflate and inflateWithParent create the hierarchy
 * from R.layout.item_alarm and hand its root to bind. bind looks up each child by id in a fixed
 * order and builds the holder only if all eight are present. getRoot returns the ConstraintLayout
 * passed to bind.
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

public final class AlarmItemBinding implements ViewBinding {
    @NonNull
    public final View alarmBox;
    @NonNull
    public final ImageView ivDelete;
    @NonNull
    public final ImageView ivEnable;
    @NonNull
    public final ImageView ivMore;
    @NonNull
    public final ImageView ivPresent;
    /**
     * Private because the root is exposed through getRoot, typed as ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvRepetition;
    @NonNull
    public final TextView tvTime;

    private AlarmItemBinding(@NonNull ConstraintLayout constraintLayout, @NonNull View view, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull ImageView imageView3, @NonNull ImageView imageView4, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3) {
        this.rootView = constraintLayout;
        this.alarmBox = view;
        this.ivDelete = imageView;
        this.ivEnable = imageView2;
        this.ivMore = imageView3;
        this.ivPresent = imageView4;
        this.tvName = textView;
        this.tvRepetition = textView2;
        this.tvTime = textView3;
    }

    @NonNull
    public static AlarmItemBinding bind(@NonNull View view) {
        // i always holds the id currently being looked up, so when a lookup returns null and
        // control falls out of the nested ifs, the exception names that exact id. Example: if
        // ivMore is absent, i equals R.id.ivMore when the throw runs, and the message ends with
        // that id's resource name.
        int i = R.id.alarmBox;
        View findViewById = view.findViewById(R.id.alarmBox);
        if (findViewById != null) {
            i = R.id.ivDelete;
            ImageView imageView = (ImageView) view.findViewById(R.id.ivDelete);
            if (imageView != null) {
                i = R.id.ivEnable;
                ImageView imageView2 = (ImageView) view.findViewById(R.id.ivEnable);
                if (imageView2 != null) {
                    i = R.id.ivMore;
                    ImageView imageView3 = (ImageView) view.findViewById(R.id.ivMore);
                    if (imageView3 != null) {
                        i = R.id.ivPresent;
                        ImageView imageView4 = (ImageView) view.findViewById(R.id.ivPresent);
                        if (imageView4 != null) {
                            i = R.id.tvName;
                            TextView textView = (TextView) view.findViewById(R.id.tvName);
                            if (textView != null) {
                                i = R.id.tvRepetition;
                                TextView textView2 = (TextView) view.findViewById(R.id.tvRepetition);
                                if (textView2 != null) {
                                    i = R.id.tvTime;
                                    TextView textView3 = (TextView) view.findViewById(R.id.tvTime);
                                    if (textView3 != null) {
                                        // The root itself is cast to ConstraintLayout, so a root
                                        // of another type throws ClassCastException even when all
                                        // eight children exist.
                                        return new AlarmItemBinding((ConstraintLayout) view, findViewById, imageView, imageView2, imageView3, imageView4, textView, textView2, textView3);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. Throwing here means callers never receive a
        // partly filled holder.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static AlarmItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflateWithParent(layoutInflater, null, false);
    }

    @NonNull
    public static AlarmItemBinding inflateWithParent(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // attachToRoot is false so that inflate returns the item root rather than the parent, and
        // bind receives that root. The parent, if any, only supplies layout params.
        View inflate = layoutInflater.inflate(R.layout.item_alarm, viewGroup, false);
        if (z) {
            // viewGroup must be non-null when z is true, or this throws NullPointerException.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
