/*
 * Bundles one ad's measurement objects with the pixel and error sink used around them. fire sends
 * the beacon url through the ad manager, and reportError forwards errors to the handler given at
 * construction. The three library objects may be null and are only stored here.
 */
package app.ad.view.core.measurement;

import androidx.annotation.Nullable;

import ad.cache.policy.AdError2;
import ad.cache.policy.AdManager;
import app.ad.view.core.content.moat.MoatPixelMode;

/**
 * The measurement session of one ad: the library's session and event objects, the pixel fired at
 * its viewability point, and where its errors go.
 */
public class MeasurementTracker {
    @Nullable
    public final Object adSession;
    @Nullable
    public final Object adEvents;
    @Nullable
    public final Object mediaEvents;
    /**
     * Receives every error passed to reportError; the creator of the tracker decides what happens
     * to them.
     */
    public final ErrorHandler errorHandler;
    public final Beacon beacon;
    public final AdManager adManager;

    public MeasurementTracker(@Nullable Object adSession, @Nullable Object adEvents, @Nullable Object mediaEvents,
                              ErrorHandler errorHandler, Beacon beacon, AdManager adManager) {
        this.adSession = adSession;
        this.adEvents = adEvents;
        this.mediaEvents = mediaEvents;
        this.errorHandler = errorHandler;
        this.beacon = beacon;
        this.adManager = adManager;
    }

    /**
     * Fires the measurement pixel.
     */
    public void fire() {
        adManager.fireUrl(beacon.url);
    }

    public void reportError(AdError2 error) {
        errorHandler.onError(error);
    }

    public interface ErrorHandler {
        void onError(AdError2 error);
    }

    /**
     * The pixel to fire, with the mode it belongs to; fire uses only the url.
     */
    public static class Beacon {
        public final MoatPixelMode mode;
        public final String url;

        public Beacon(MoatPixelMode mode, String url) {
            this.mode = mode;
            this.url = url;
        }
    }
}
