package app.ad.view.core;

import androidx.annotation.Nullable;

import java.util.List;
import java.util.Map;

import app.ad.view.core.config.CacheEntry;

/**
 * Which cached ads each slot shows (first from the primary index, then the secondary) and the
 * cache settings that came with them.
 */
public class AdSlotData {
    public final Map<String, List<String>> primaryIndex;
    public final Map<String, List<String>> secondaryIndex;
    @Nullable
    public final CacheEntry cacheEntry;

    public AdSlotData(Map<String, List<String>> primaryIndex, Map<String, List<String>> secondaryIndex,
                      @Nullable CacheEntry cacheEntry) {
        this.primaryIndex = primaryIndex;
        this.secondaryIndex = secondaryIndex;
        this.cacheEntry = cacheEntry;
    }
}
