package app.ad.view.policy.model;

/**
 * FULL_CACHE_PLAYER plays only a fully cached movie; PARTIAL_CACHE_PLAYER may start earlier.
 */
public enum PlayerType {
    FULL_CACHE_PLAYER,
    PARTIAL_CACHE_PLAYER
}
