package app.ad.view.core.content.moat;

import androidx.annotation.Nullable;

/**
 * Moat settings of an ad; a config makes the ad need Moat to be present.
 */
public class MoatData {
    @Nullable
    public MoatAd moatAd;
    @Nullable
    public String config;
}
