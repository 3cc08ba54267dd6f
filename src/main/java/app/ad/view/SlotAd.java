/*
 * Public handle for a slot ad that delegates to an AdCoreImpl created in the constructor, and
 * keeps the tag and listener in its own fields. Most calls that reach the implementation log any
 * Throwable through ErrorLogger and rethrow it unchanged, so callers still see the failure.
 */
package app.ad.view;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SlotAd implements AdView2 {

    @Nullable
    public String fiveAdTag;
    @NonNull
    public final AdCoreImpl impl;
    public AdEventListener2 listener;

    /**
     * If building the implementation fails, the error is logged and rethrown, so no instance is
     * returned.
     */
    public SlotAd(@NonNull Activity activity, String str) {
        try {
            this.impl = new AdCoreImpl(activity, str, this);
        } catch (Throwable th) {
            ErrorLogger.log(th);
            throw th;
        }
    }

    /**
     * Plain getters like this one do not wrap the call, so their exceptions reach the caller
     * without being logged.
     */
    @Override
    public String getAdParameter() {
        return this.impl.getAdParameter();
    }

    @Override
    public CreativeType getCreativeType() {
        return this.impl.getCreativeType();
    }

    @Override
    public String getFiveAdTag() {
        return this.fiveAdTag;
    }

    @Override
    public AdEventListener2 getListener() {
        return this.listener;
    }

    @Override
    public String getSlotId() {
        return this.impl.config.slotId;
    }

    @Override
    public AdState getState() {
        return this.impl.controller.getState();
    }

    @Override
    @Deprecated
    public void loadAd() {
        try {
            // Loads without showing. loadAndShow passes true instead.
            this.impl.controller.loadAd(false);
        } catch (Throwable th) {
            ErrorLogger.log(th);
            throw th;
        }
    }

    public void loadAndShow() {
        try {
            this.impl.controller.loadAd(true);
        } catch (Throwable th) {
            ErrorLogger.log(th);
            throw th;
        }
    }

    @Override
    public void setFiveAdTag(String str) {
        this.fiveAdTag = str;
    }

    @Override
    public void setListener(AdEventListener2 adEventListener2) {
        try {
            // The field is set before the implementation is updated, so if the implementation
            // throws, getListener already returns the new listener.
            this.listener = adEventListener2;
            this.impl.setListener(adEventListener2);
        } catch (Throwable th) {
            ErrorLogger.log(th);
            throw th;
        }
    }

    @Override
    public void setPaused(boolean z) {
        try {
            this.impl.controller.applySoundState(z);
        } catch (Throwable th) {
            ErrorLogger.log(th);
            throw th;
        }
    }

    public boolean show() {
        try {
            // Passes a null activity. showIn passes the caller's activity to the same method.
            return this.impl.showWith(null);
        } catch (Throwable th) {
            ErrorLogger.log(th);
            throw th;
        }
    }

    public boolean showIn(@NonNull Activity activity) {
        try {
            return this.impl.showWith(activity);
        } catch (Throwable th) {
            ErrorLogger.log(th);
            throw th;
        }
    }

    @Override
    public boolean isLoaded() {
        return this.impl.controller.isSoundEnabled();
    }
}
