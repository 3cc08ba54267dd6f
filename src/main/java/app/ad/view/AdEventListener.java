package app.ad.view;

import ad.cache.policy.AdError2;

/**
 * Receives playback, state and error callbacks from views built by AdContainerView.create.
 */
public interface AdEventListener {
    void onFullscreenChanged(int value);

    void onVolumeChanged(int volume);

    void onBufferProgress(int percent);

    void onPlayProgress(int progress);

    void onStateChanged(int state);

    void onTimeUpdate(long position, double ratio);

    void onComplete();

    void onSkipped();

    void onAdEvent(AdError2 error, int code);

    void onError(int code);
}
