/*
 * Holds two ad switches read from JSON through Gson under the display_interstitial_ads and
 * display_video_ads keys; LoginResponse carries one instance under its ads_control key, and
 * callers read each flag through its getter.
 */
package com.pelrazo.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdsSettings {

    @Expose
    @SerializedName("display_interstitial_ads")
    private boolean displayInterstitialAds;

    @Expose
    @SerializedName("display_video_ads")
    private boolean displayVideoAds;

    public boolean getDisplayInterstitialAds() {
        return this.displayInterstitialAds;
    }

    public boolean getDisplayVideoAds() {
        return this.displayVideoAds;
    }

}
