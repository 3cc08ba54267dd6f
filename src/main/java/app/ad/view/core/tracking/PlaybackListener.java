/*
 * Receives PlaybackProgressTracker's events with the playback position in milliseconds: each
 * play-time kind when first reached, the impression, and the viewable impression.
 */
package app.ad.view.core.tracking;

import androidx.annotation.NonNull;

import app.ad.view.core.content.event.PlayTimeKind;

/**
 * Callbacks of PlaybackProgressTracker.
 */
public interface PlaybackListener {
    void onTrackingEvent(long playbackTimeMs, @NonNull PlayTimeKind kind);

    void onImpression(long playbackTimeMs);

    void onViewableImpression(long playbackTimeMs);
}
