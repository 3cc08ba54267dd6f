package app.ad.view.core.tracking;

import java.util.HashSet;
import java.util.Set;

import ad.cache.policy.c.AdContentHolder;
import app.ad.view.AdLogger;
import app.ad.view.core.content.event.BeaconEntry;
import app.ad.view.core.content.event.PlayTimeKind;

/**
 * Turns playback position and viewability into play-time events: each kind fires once per
 * playthrough, the impression and the viewable impression once per ad. An ad is viewable once at
 * least half of it has been visible for two seconds in a row.
 */
public class PlaybackProgressTracker {
    public static final double VIEWABLE_RATIO = 0.5;
    public static final long VIEWABLE_TIME_MS = 2000;

    public final PlayTimeKind first = PlayTimeKinds.FIRST_QUARTILE;
    public final PlayTimeKind mid = PlayTimeKinds.MID_POINT;
    public final PlayTimeKind third = PlayTimeKinds.THIRD_QUARTILE;

    public final AdContentHolder content;
    public final AdLogger logger;
    public final PlaybackListener listener;
    public final Set<PlayTimeKind> fired = new HashSet<>();
    public boolean impressionSent = false;
    public boolean viewableImpressionSent = false;
    public int position = 0;
    public long viewableSince = -1;

    public PlaybackProgressTracker(AdContentHolder content, AdLogger logger, PlaybackListener listener) {
        this.content = content;
        this.logger = logger;
        this.listener = listener;
    }

    public void update(int positionMs) {
        this.position = positionMs;
        int duration = content.duration != null ? content.duration : 0;
        PlayTimeKind[] quartiles = {first, mid, third};
        for (PlayTimeKind kind : quartiles) {
            fireIfReached(kind, positionMs, duration);
        }
        for (BeaconEntry entry : content.playTimeBeacons) {
            fireIfReached(entry.playTime, positionMs, duration);
        }
        PlayTimeKind impression = content.impressionEvents.eventType;
        if (!impressionSent && (impression == null || impression.isReachedAt(positionMs, duration))) {
            impressionSent = true;
            listener.onImpression(positionMs);
        }
    }

    /**
     * Called with the visible ratio on every refresh; the one-pixel event fires at the first
     * visible refresh.
     */
    public void updateViewability(long time, double ratio) {
        if (ratio > 0) {
            fire(PlayTimeKinds.ONE_PIXEL, position);
        }
        if (ratio < VIEWABLE_RATIO) {
            viewableSince = -1;
            return;
        }
        if (viewableSince < 0) {
            viewableSince = time;
        }
        if (!viewableImpressionSent && time - viewableSince >= VIEWABLE_TIME_MS) {
            viewableImpressionSent = true;
            fire(PlayTimeKinds.VIEWABLE, position);
            listener.onViewableImpression(position);
        }
    }

    /**
     * Playback stopped: the viewable time starts again from zero.
     */
    public void stop() {
        viewableSince = -1;
    }

    /**
     * The movie ended at positionMs; a replay fires the play-time events again.
     */
    public void reset(int positionMs) {
        logger.logDebug("PlaybackProgressTracker", "playthrough ended at " + positionMs);
        fired.clear();
        position = 0;
        viewableSince = -1;
    }

    private void fireIfReached(PlayTimeKind kind, int positionMs, int duration) {
        if (kind.isReachedAt(positionMs, duration)) {
            fire(kind, positionMs);
        }
    }

    private void fire(PlayTimeKind kind, long positionMs) {
        if (fired.add(kind)) {
            listener.onTrackingEvent(positionMs, kind);
        }
    }
}
