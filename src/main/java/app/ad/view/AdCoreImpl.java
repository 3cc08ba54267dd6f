package app.ad.view;

import android.app.Activity;

import androidx.annotation.Nullable;

import app.ad.view.core.request.AdRequest2;

/**
 * Shared core of the full-screen ads (SlotAd, AdController): one request and one controller.
 */
public class AdCoreImpl {
    public final AdRequest2 config;
    public final AdController2 controller;

    public AdCoreImpl(Activity activity, String slotId, AdView2 owner) {
        SdkCore sdk = SdkHolder.getInstance().sdkCore;
        AdFormat format = owner instanceof SlotAd ? AdFormat.VIDEO_REWARD : AdFormat.INTERSTITIAL;
        this.config = sdk.slotProvider.create(slotId, format, true, true);
        this.controller = new AdController2(activity, sdk, this.config, null, owner);
    }

    public String getAdParameter() {
        return controller.getAdParameter();
    }

    public CreativeType getCreativeType() {
        return controller.getCreativeType();
    }

    public void setListener(AdEventListener2 listener) {
        controller.setListener(listener);
    }

    /**
     * Shows a loaded ad full screen; false when nothing is loaded or it could not go full screen.
     */
    public boolean showWith(@Nullable Activity activity) {
        if (controller.getState() != AdState.LOADED) {
            return false;
        }
        controller.enterFullScreen(activity, 0);
        return controller.fullScreenView != null;
    }
}
