/*
 * When a resize animation ends, restores the host view's alpha and offsets, fixes its height at
 * the target value, and then notifies the host's listener with the view and its payload.
 */
package app.ad.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;

public class ResizeAnimationListener extends AnimatorListenerAdapter {

    public final AdViewHost adView;

    public final ViewGroup.LayoutParams layoutParams;
    public final int targetHeight;

    public ResizeAnimationListener(AdViewHost adView, ViewGroup.LayoutParams layoutParams, int targetHeight) {
        this.adView = adView;
        this.layoutParams = layoutParams;
        this.targetHeight = targetHeight;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        try {
            adView.view.setAlpha(1f);
            adView.view.setTranslationX(0f);
            adView.view.setTranslationY(0f);
            layoutParams.height = targetHeight;
            adView.view.setLayoutParams(layoutParams);
            // Posted to the host's handler so the listener runs in a later message, after this end
            // callback has applied the new layout params; any throw before the post is only
            // logged.
            adView.handler.post(new SafeRunnable() {
                @Override
                public void execute() {
                    adView.listener.onViewEvent(adView.view, adView.payload);
                }
            });
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
    }
}
