package app.ad.view;

import androidx.annotation.Nullable;

/**
 * Ad formats. The order matters: AdEligibilityChecker, AdViewHelper and AdControlsView switch on
 * ordinal(), and the ordinal is the number the web view bridge and the ad server use as "af".
 * Renderable are ordinal 2 (an image of a standard size), 3 (in-feed rich media), 4 (320x180
 * video), 6 (the full-screen page of the reward video) and 7 (native). No code names the formats
 * at ordinals 0 and 5, which only hold the places.
 */
public enum AdFormat {
    RESERVED_0,
    CUSTOM_LAYOUT,
    INTERSTITIAL,
    IN_FEED,
    W320_H180,
    RESERVED_5,
    VIDEO_REWARD,
    NATIVE;

    @Nullable
    public static AdFormat fromValue(int value) {
        return value >= 0 && value < values().length ? values()[value] : null;
    }
}
