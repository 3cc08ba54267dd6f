package app.ad.view.core.content.event;

import ad.cache.policy.c.event.BeaconEventType;

/**
 * The event reported to the ad server when playback reaches playTime.
 */
public class BeaconEntry {
    public final PlayTimeKind playTime;
    public final BeaconEventType type;

    public BeaconEntry(PlayTimeKind playTime, BeaconEventType type) {
        this.playTime = playTime;
        this.type = type;
    }
}
