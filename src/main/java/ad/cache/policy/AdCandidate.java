package ad.cache.policy;

import ad.cache.policy.c.AdContentHolder;

/**
 * A cached ad offered for a slot: how many more times it may show, how much of it is cached and
 * from when it may show.
 */
public class AdCandidate {
    public final AdContentHolder content;
    public final int count;
    public final CacheState cacheState;
    public final long startTime;

    public AdCandidate(AdContentHolder content, int count, CacheState cacheState, long startTime) {
        this.content = content;
        this.count = count;
        this.cacheState = cacheState;
        this.startTime = startTime;
    }
}
