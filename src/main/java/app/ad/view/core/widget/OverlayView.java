/*
 * Shows one overlay image that fades between opaque and transparent forever. With REVERSE repeat,
 * the fade runs from 1 to 0 and then back from 0 to 1, so a full blink takes two intervals; an
 * intervalMs of 1000 gives a two-second cycle.
 */
package app.ad.view.core.widget;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import ad.cache.policy.AdResourceTypes.AdRegistry;
import ad.cache.policy.c.AdActionTypes;

/**
 * A flashing canvas item: its image fades out and in every intervalMs.
 */
public class OverlayView extends FrameLayout {
    public OverlayView(Context context, AdRegistry registry, AdActionTypes.ItemOverlay overlay) {
        super(context);
        addView(registry.loadImage(context, overlay.image));
        AlphaAnimation flash = new AlphaAnimation(1f, 0f);
        flash.setDuration(overlay.intervalMs);
        flash.setRepeatMode(Animation.REVERSE);
        flash.setRepeatCount(Animation.INFINITE);
        startAnimation(flash);
    }
}
