package app.ad.view.core.tracking;

import androidx.annotation.Nullable;

import java.util.Map;

import ad.cache.policy.c.AdContentHolder;
import ad.cache.policy.c.event.BeaconEventType;
import app.ad.view.core.content.event.PlayTimeKind;
import app.ad.view.core.request.AdRequest2;

/**
 * One event of an ad as it is reported to the ad server.
 */
public class TrackingEvent {
    public final AdContentHolder content;
    public final AdRequest2 request;
    public final BeaconEventType type;
    public final ScreenMode screenMode;
    public final boolean sound;
    public final boolean fromCache;
    public final long playTimeMs;
    public final long loadTime;
    public final double volume;
    @Nullable
    public PlayTimeKind playTime;
    @Nullable
    public Map<String, String> options;
    /**
     * Set on click events: the server redirects to the ad's link.
     */
    public boolean isRedirect = true;
    /**
     * Set once the event has been reported on its own, so a redirect does not count it again.
     */
    public boolean tracked = false;

    public TrackingEvent(AdContentHolder content, AdRequest2 request, BeaconEventType type, ScreenMode screenMode,
                         boolean sound, boolean fromCache, long playTimeMs, long loadTime, double volume) {
        this.content = content;
        this.request = request;
        this.type = type;
        this.screenMode = screenMode;
        this.sound = sound;
        this.fromCache = fromCache;
        this.playTimeMs = playTimeMs;
        this.loadTime = loadTime;
        this.volume = volume;
    }
}
