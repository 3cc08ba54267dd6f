package ad.cache.policy;

/**
 * How much of an ad's movie is on disk: ENOUGH lets a partial-cache player start.
 */
public enum CacheState {
    NOT_CACHED,
    ENOUGH,
    COMPLETE
}
