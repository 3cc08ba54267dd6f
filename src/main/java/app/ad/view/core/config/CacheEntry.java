package app.ad.view.core.config;

import java.util.List;

/**
 * Cache settings sent with the ads: whether sound starts on (reusable), the media the web view may
 * use, and how long the ad list stays fresh.
 */
public class CacheEntry {
    public final boolean reusable;
    public final List<String> mediaIds;
    public final long ttlMillis;

    public CacheEntry(boolean reusable, List<String> mediaIds, long ttlMillis) {
        this.reusable = reusable;
        this.mediaIds = mediaIds;
        this.ttlMillis = ttlMillis;
    }
}
