/*
 * Static helpers the ad views call to size, place, show, hide and remove views, load button images
 * and read colours; none of them keeps state between calls.
 */
package app.ad.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.PowerManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collection;

import ad.cache.policy.AdResourceTypes.AdRegistry;
import ad.cache.policy.ErrorCode;
import ad.cache.policy.ScreenSize;
import ad.cache.policy.c.AdAlignment;
import ad.cache.policy.c.AdButtonConfig;
import ad.cache.policy.c.AdImageData;
import app.ad.view.core.util.BrowserLauncher;

/**
 * View helpers shared by the ad views.
 */
public final class ViewUtil {
    private ViewUtil() {
    }

    public static int area(Rect rect) {
        // Rect width and height can be zero or negative, so an empty rect gives 0 and an inverted
        // one, say width -2 and height 3, gives -6.
        return rect.width() * rect.height();
    }

    public static void clearChildren(FrameLayout layout) {
        layout.removeAllViews();
    }

    /**
     * An ImageView showing the button image, or null when the button has no image.
     */
    @Nullable
    public static View createButton(Activity activity, AdRegistry imageLoader, @Nullable AdImageData image) {
        if (image == null) {
            return null;
        }
        return imageLoader.loadImage(activity, image);
    }

    /**
     * Places a button given in layout units on the screen: 10 units with a unit of 3 px give 30 px.
     */
    public static FrameLayout.LayoutParams createLayoutParams(ScreenSize screen, AdButtonConfig.ButtonLayout layout, int unit) {
        // Size is width and height times unit with no clamp; only the margins below are capped.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(layout.width * unit, layout.height * unit);
        // Capping keeps the button from starting past the screen edge: x 500 with unit 3 on a 1080
        // px wide screen gives 1080, not 1500.
        params.leftMargin = Math.min(layout.x * unit, screen.width);
        params.topMargin = Math.min(layout.y * unit, screen.height);
        return params;
    }

    /**
     * The result used when no Activity is at hand.
     */
    public static BrowserLauncher<Activity> defaultLauncher() {
        return BrowserLauncher.fromErrorCode(ErrorCode.AD_CONTROLLER_GET_ACTIVITY_FAILED_WITHOUT_EXCEPTION);
    }

    public static float drawOrder(View view) {
        return view.getZ();
    }

    public static void hide(@Nullable View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * True while the screen is on and the view and all its ancestors are visible.
     */
    public static boolean isOnScreen(Context context, View view) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A missing PowerManager is not treated as screen off; only a non-interactive device
        // returns false before the view is checked.
        if (powerManager != null && !powerManager.isInteractive()) {
            return false;
        }
        // isShown also needs the view to be attached to a window, besides every ancestor being
        // visible.
        return view.isShown();
    }

    public static boolean meetsThreshold(double ratio, double threshold) {
        // Inclusive, so a ratio of 0.5 against a threshold of 0.5 counts as met.
        return ratio >= threshold;
    }

    /**
     * A null colour is transparent.
     */
    public static int parseColor(@Nullable String color) {
        // Color.parseColor takes forms such as #RRGGBB and throws IllegalArgumentException on text
        // it cannot parse.
        return color == null ? Color.TRANSPARENT : Color.parseColor(color);
    }

    public static void removeAll(Collection<View> views) {
        // Loops over a copy, so the loop does not fail if the given collection changes while views
        // are removed.
        for (View view : new ArrayList<>(views)) {
            removeFromParent(view);
        }
    }

    public static void removeFromParent(@Nullable View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        // A view with no parent, or with a parent that is not a ViewGroup, is left where it is.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    public static void setGravity(FrameLayout.LayoutParams params, AdAlignment alignment) {
        // Any alignment other than MIDDLE_CENTER leaves gravity unset, so the margins alone place
        // the view.
        params.gravity = alignment == AdAlignment.MIDDLE_CENTER ? Gravity.CENTER : Gravity.NO_GRAVITY;
    }
}
