package app.ad.view.core.state;

import androidx.annotation.Nullable;

import app.ad.view.core.AdSnapshot;
import app.ad.view.core.config.CacheEntry;

/**
 * The ad cache at one moment: the ads, their settings and when they were fetched.
 */
public class AdCache {
    public final AdSnapshot snapshot;
    @Nullable
    public final CacheEntry cacheEntry;
    public final long cachedAt;

    public AdCache(AdSnapshot snapshot, @Nullable CacheEntry cacheEntry, long cachedAt) {
        this.snapshot = snapshot;
        this.cacheEntry = cacheEntry;
        this.cachedAt = cachedAt;
    }
}
