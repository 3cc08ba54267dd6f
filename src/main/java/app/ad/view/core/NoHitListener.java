package app.ad.view.core;

/**
 * Told about a touch on a canvas that hit no item.
 */
public interface NoHitListener {
    void onNoHit();
}
