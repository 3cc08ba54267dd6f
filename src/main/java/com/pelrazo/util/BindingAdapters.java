/*
 * Data binding adapters and plain helpers that replace a view's background with a rounded
 * GradientDrawable. When the old background is a plain ColorDrawable, its color becomes the fill;
 * any other background is dropped. A second call on the same view therefore sees a
 * GradientDrawable and gets no fill. Helpers whose radius depends on size post to the view, so
 * they run after layout, when width and height are no longer 0. Strokes are 2dp, converted by
 * DisplayUtils.dpToPx.
 */
package com.pelrazo.util;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.databinding.BindingAdapter;

public final class BindingAdapters {
    private BindingAdapters() {
    }

    /**
     * The radius is fixed, yet the work is still posted, so the background color is read when the
     * post runs.
     */
    @BindingAdapter("roundedRadius")
    public static void setRoundedRadius(View view, float radius) {
        view.post(() -> {
            GradientDrawable back = new GradientDrawable();
            back.setShape(GradientDrawable.RECTANGLE);

            Drawable background = view.getBackground();
            if (background instanceof ColorDrawable) {
                back.setColor(((ColorDrawable) background).getColor());
            }
            back.setCornerRadius(radius);
            view.setBackground(back);
        });
    }

    /**
     * Half the height gives fully round ends: a view 48 px tall gets radius 24.
     */
    public static void setPillShape(View view) {
        view.post(() -> {
            GradientDrawable back = new GradientDrawable();
            back.setShape(GradientDrawable.RECTANGLE);

            Drawable background = view.getBackground();
            if (background instanceof ColorDrawable) {
                back.setColor(((ColorDrawable) background).getColor());
            }

            float radius = view.getHeight() / 2f;
            back.setCornerRadius(radius);
            view.setBackground(back);
        });
    }

    /**
     * Same shape as setPillShape, but filled with the given color instead of the old one.
     */
    @BindingAdapter("roundedHaft")
    public static void setPillBackground(View view, int color) {
        view.post(() -> {
            GradientDrawable back = new GradientDrawable();
            back.setShape(GradientDrawable.RECTANGLE);

            back.setColor(color);

            float radius = view.getHeight() / 2f;
            back.setCornerRadius(radius);
            view.setBackground(back);
        });
    }

    /**
     * Runs at once, not posted, since the radius is given; the background is read at bind time.
     */
    @BindingAdapter({"roundedLineColor", "roundedLineRadius"})
    public static void setRoundedStroke(View view, int color, float radius) {
        GradientDrawable strokeShape = new GradientDrawable();
        strokeShape.setShape(GradientDrawable.RECTANGLE);

        Drawable background = view.getBackground();
        if (background instanceof ColorDrawable) {
            strokeShape.setColor(((ColorDrawable) background).getColor());
        }

        strokeShape.setCornerRadius(radius);
        strokeShape.setStroke(DisplayUtils.dpToPx(2.0F), color);
        view.setBackground(strokeShape);
    }

    /**
     * The radius is a third of the height: 60 px gives 20.
     */
    @BindingAdapter("roundedOneThird")
    public static void setRoundedOneThirdColor(View view, int color) {
        view.post(() -> {
            GradientDrawable back = new GradientDrawable();
            back.setShape(GradientDrawable.RECTANGLE);
            back.setColor(color);
            back.setCornerRadius(view.getHeight() / 3f);
            view.setBackground(back);
        });
    }

    /**
     * The radius is the height times the ratio: 40 px with 0.5 gives 20, a pill.
     */
    public static void setRoundedStrokeHeightRatio(View view, int color, float heightRatio) {
        view.post(() -> {
            GradientDrawable strokeShape = new GradientDrawable();
            strokeShape.setShape(GradientDrawable.RECTANGLE);

            Drawable background = view.getBackground();
            if (background instanceof ColorDrawable) {
                strokeShape.setColor(((ColorDrawable) background).getColor());
            }

            strokeShape.setCornerRadius(view.getHeight() * heightRatio);
            strokeShape.setStroke(DisplayUtils.dpToPx(2.0F), color);
            view.setBackground(strokeShape);
        });
    }

    /**
     * The x radius comes from the width and the y radius from the height: a 200 by 50 view with
     * ratios 0.1 and 0.2 gets 20 by 10 corners.
     */
    public static void setEllipticalCorners(View view, int color, float xRatio, float yRatio) {
        view.post(() -> {
            GradientDrawable strokeShape = new GradientDrawable();
            strokeShape.setShape(GradientDrawable.RECTANGLE);

            Drawable background = view.getBackground();
            if (background instanceof ColorDrawable) {
                strokeShape.setColor(((ColorDrawable) background).getColor());
            }

            float w = view.getWidth();
            float h = view.getHeight();
            float rx = w * xRatio;
            float ry = h * yRatio;

            // Eight values, one (x, y) pair per corner in the order top-left, top-right,
            // bottom-right, bottom-left.
            float[] radii = {rx, ry, rx, ry, rx, ry, rx, ry};

            strokeShape.setCornerRadii(radii);
            strokeShape.setStroke(DisplayUtils.dpToPx(2.0F), color);
            view.setBackground(strokeShape);
        });
    }

    /**
     * Not posted, since the radius is given. Only the top two corners are rounded, because the
     * last four values zero the bottom pairs.
     */
    public static void setTopRoundedCorners(View view, final float radius) {
        GradientDrawable strokeShape = new GradientDrawable();
        strokeShape.setShape(GradientDrawable.RECTANGLE);

        Drawable background = view.getBackground();
        if (background instanceof ColorDrawable) {
            strokeShape.setColor(((ColorDrawable) background).getColor());
        }

        float[] radii8 = {radius, radius, radius, radius, 0f, 0f, 0f, 0f};
        strokeShape.setCornerRadii(radii8);
        view.setBackground(strokeShape);
    }

}
