package app.ad.view;

import androidx.annotation.Nullable;

/**
 * Ad formats. The order matters: AdEligibilityChecker, AdViewHelper and AdControlsView switch on
 * ordinal(). Ordinal 2 is an image format using the click config, 3 the in-feed rich-media format
 * using the timer config, 4 the 320x180 video format using the exit config. The ordinal is also
 * the number the web view bridge sends as "af".
 */
public enum AdFormat {
    VIDEO_REWARD,
    CUSTOM_LAYOUT,
    INTERSTITIAL,
    IN_FEED,
    W320_H180,
    NATIVE;

    @Nullable
    public static AdFormat fromValue(int value) {
        return value >= 0 && value < values().length ? values()[value] : null;
    }
}
