package ad.cache.policy.c;

/**
 * Placement of a full-screen overlay in its container.
 */
public enum AdAlignment {
    MIDDLE_CENTER
}
