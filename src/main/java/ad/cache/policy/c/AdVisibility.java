package ad.cache.policy.c;

/**
 * When a full-screen overlay is shown.
 */
public enum AdVisibility {
    ALWAYS
}
