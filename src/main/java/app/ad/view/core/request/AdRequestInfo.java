package app.ad.view.core.request;

import java.util.List;
import java.util.Map;

import app.ad.view.AdFormat;

/**
 * What an ad-list request tells the server: the ads already cached, and the slots asked for so
 * far with their formats.
 */
public class AdRequestInfo {
    public final List<String> cachedAdIds;
    public final Map<String, AdFormat> slots;

    public AdRequestInfo(List<String> cachedAdIds, Map<String, AdFormat> slots) {
        this.cachedAdIds = cachedAdIds;
        this.slots = slots;
    }
}
