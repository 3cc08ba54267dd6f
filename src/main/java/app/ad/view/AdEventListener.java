/*
 * Callbacks an ad view uses to report rendering, buffering, time and state updates, recovery,
 * skips, ad events and errors; only onMovieStarted has a default, which does nothing.
 */
package app.ad.view;

import ad.cache.policy.AdError2;

public interface AdEventListener {
    void onRenderUpdate();

    void onResume(int progress);

    void onBufferProgress(int percent);

    void onMovieTimeUpdate(int progress);

    void onStateChanged(int state);

    void onTimeUpdate(long position, double ratio);

    void onRecovered(int progress);

    void onSkipped();

    void onAdEvent(AdError2 error, int code);

    void onError(int code);

    void onVideoStart();

    /**
     * The player started playing; the controllers need nothing from it.
     */
    default void onMovieStarted(int progress) {
    }
}
