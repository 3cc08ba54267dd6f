package app.ad.view;

import androidx.annotation.Nullable;

/**
 * Ad formats. The order matters: AdEligibilityChecker, AdViewHelper and AdControlsView switch on
 * ordinal(). Ordinal 2 is an image format using the click config, 3 the in-feed rich-media format
 * using the timer config, 4 the 320x180 video format using the exit config. Each value equals its
 * ordinal and is the number the web view bridge sends as "af".
 */
public enum AdFormat {
    VIDEO_REWARD(0),
    CUSTOM_LAYOUT(1),
    INTERSTITIAL(2),
    IN_FEED(3),
    W320_H180(4),
    NATIVE(5);

    public final int value;

    AdFormat(int value) {
        this.value = value;
    }

    @Nullable
    public static AdFormat fromValue(int value) {
        for (AdFormat format : values()) {
            if (format.value == value) {
                return format;
            }
        }
        return null;
    }
}
