package app.ad.view.core.request;

import app.ad.view.AdFormat;

/**
 * A request for an ad of one format in one slot. viewSettings lets the video start by itself once
 * visible.
 */
public class AdRequest2 {
    public final String slotId;
    public final String appId;
    public final AdFormat format;
    public final boolean viewSettings;

    public AdRequest2(String slotId, String appId, AdFormat format, boolean viewSettings) {
        this.slotId = slotId;
        this.appId = appId;
        this.format = format;
        this.viewSettings = viewSettings;
    }
}
