/*
 * Exposes an ad slot to app code by delegating to an AdCoreImpl built for the activity and slot
 * id, which is also handed this object. Load, state, slot and sound calls go through the core's
 * controller. The tag and listener are held here, and the listener is also passed on to the core.
 */
package app.ad.view;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AdController implements AdView2 {

    @NonNull
    public final AdCoreImpl adCore;

    @Nullable
    public String adTag = null;

    public AdEventListener2 listener;

    public AdController(@NonNull Activity activity, String slotId) {
        adCore = new AdCoreImpl(activity, slotId, this);
    }

    /**
     * Shows the ad without passing an activity.
     */
    public boolean showAd() {
        // Any throwable from the core is logged and then rethrown, so callers still see the
        // failure.
        try {
            return adCore.showWith(null);
        } catch (Throwable t) {
            ErrorLogger.log(t);
            throw t;
        }
    }

    /**
     * Shows the ad on the given activity.
     *
     * @param activity activity to show the ad on
     */
    public boolean showAdIn(@NonNull Activity activity) {
        // Same log-then-rethrow handling as showAd, but the given activity is passed instead of
        // null.
        try {
            return adCore.showWith(activity);
        } catch (Throwable t) {
            ErrorLogger.log(t);
            throw t;
        }
    }

    @Override
    public String getAdParameter() {
        return adCore.getAdParameter();
    }

    @Override
    public CreativeType getCreativeType() {
        return adCore.getCreativeType();
    }

    @Override
    public String getFiveAdTag() {
        return adTag;
    }

    @Override
    public AdEventListener2 getListener() {
        return listener;
    }

    @Override
    public void setFiveAdTag(String tag) {
        adTag = tag;
    }

    @Override
    public void setListener(AdEventListener2 listener) {
        // The listener is kept here for getListener and also given to the core, so both hold the
        // same listener after each call.
        this.listener = listener;
        adCore.setListener(listener);
    }

    @Override
    public String getSlotId() {
        return adCore.config.slotId;
    }

    @Override
    public AdState getState() {
        return adCore.controller.getState();
    }

    @Override
    public void loadAd() {
        // Differs from playAd only in the flag passed to the controller, which is false here and
        // true there.
        adCore.controller.loadAd(false);
    }

    public void playAd() {
        adCore.controller.loadAd(true);
    }

    @Override
    public boolean isLoaded() {
        return adCore.controller.isSoundEnabled();
    }

    @Override
    public void setPaused(boolean isPaused) {
        adCore.controller.applySoundState(isPaused);
    }
}
