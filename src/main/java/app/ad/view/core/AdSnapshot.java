/*
 * Bundles the cached ad list with two slot indexes into it; the constructor keeps the given
 * collections as they are, so later changes to them show through the snapshot.
 */
package app.ad.view.core;

import java.util.List;
import java.util.Map;

import ad.cache.policy.c.AdContentHolder;

/**
 * The cached ads and the slot indexes into them.
 */
public class AdSnapshot {
    public final List<AdContentHolder> contents;
    /**
     * Maps a slot id to a list of strings; AdSlotData reads it before secondaryIndex.
     */
    public final Map<String, List<String>> primaryIndex;
    public final Map<String, List<String>> secondaryIndex;

    public AdSnapshot(List<AdContentHolder> contents, Map<String, List<String>> primaryIndex,
                      Map<String, List<String>> secondaryIndex) {
        this.contents = contents;
        this.primaryIndex = primaryIndex;
        this.secondaryIndex = secondaryIndex;
    }
}
