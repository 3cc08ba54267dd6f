package ad.cache.policy;

/**
 * Told when the container of a full-screen page changes size.
 */
public interface AdEventListener {
    void onLayoutChanged(int width, int height);
}
