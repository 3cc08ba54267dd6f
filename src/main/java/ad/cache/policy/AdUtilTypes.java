/*
 * Groups view helpers for ad overlays: the contract an overlay follows from building to removal, a
 * frame that forces one set of layout params on every child, and corner-button icons drawn on a
 * canvas when the class loads.
 */
package ad.cache.policy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

public final class AdUtilTypes {
    private AdUtilTypes() {
    }

    /**
     * A view set shown over an ad's video, built by load and added by show; clear removes it.
     */
    public interface AdOverlay {
        void load();

        void show();

        void clear();

        /**
         * The layout of the sound button, or null when the overlay has none.
         */
        @Nullable
        FrameLayout getBottomRightLayout();
    }

    /**
     * The inner frame of an ad view; every child gets childParams.
     */
    public static class OverlayFrame extends FrameLayout {
        /**
         * Assigning a new value affects only children added afterwards.
         */
        public FrameLayout.LayoutParams childParams;

        public OverlayFrame(Context context, FrameLayout.LayoutParams childParams) {
            super(context);
            this.childParams = childParams;
        }

        @Override
        public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
            super.addView(child, index, childParams);
        }
    }

    /**
     * Icons of the corner buttons, drawn in code: white shapes on a translucent dark circle.
     */
    public static final class IconAssets {
        /**
         * Side of each icon bitmap in pixels, the same on every screen density.
         */
        private static final int SIZE = 64;

        /**
         * All five are drawn once when the class initializes, so the first access pays for all of
         * them.
         */
        public static final Bitmap closeIcon = draw(0);
        public static final Bitmap playIcon = draw(1);
        public static final Bitmap replayIcon = draw(2);
        public static final Bitmap soundOffIcon = draw(3);
        public static final Bitmap icon = draw(4);

        private IconAssets() {
        }

        /**
         * kind picks the shape: 0 a cross, 1 a triangle, 3 a triangle with a slash, 2 an open arc,
         * and any other value a square outline.
         */
        private static Bitmap draw(int kind) {
            Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // Alpha 128 out of 255 makes the background circle about half transparent.
            paint.setColor(Color.argb(128, 0, 0, 0));
            canvas.drawCircle(SIZE / 2f, SIZE / 2f, SIZE / 2f, paint);
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(6f);
            paint.setStyle(Paint.Style.STROKE);
            // Shapes stay within 0.3 to 0.7 of the side; at 64 pixels that is 19.2 to 44.8.
            float a = SIZE * 0.3f;
            float b = SIZE * 0.7f;
            if (kind == 0) {
                canvas.drawLine(a, a, b, b, paint);
                canvas.drawLine(a, b, b, a, paint);
            } else if (kind == 1 || kind == 3) {
                // The triangle is filled, so the stroke style is switched off for it.
                paint.setStyle(Paint.Style.FILL);
                Path path = new Path();
                path.moveTo(a, a);
                path.lineTo(b, SIZE / 2f);
                path.lineTo(a, b);
                path.close();
                canvas.drawPath(path, paint);
                if (kind == 3) {
                    // The stroke style comes back so the slash is drawn as a line across the
                    // filled triangle.
                    paint.setStyle(Paint.Style.STROKE);
                    canvas.drawLine(a, b, b, a, paint);
                }
            } else if (kind == 2) {
                // The arc sweeps 300 degrees from the right, leaving a 60-degree gap.
                canvas.drawArc(a, a, b, b, 0f, 300f, false, paint);
            } else {
                canvas.drawRect(a, a, b, b, paint);
            }
            return bitmap;
        }
    }
}
