package app.ad.view.core.content.event;

import androidx.annotation.Nullable;

/**
 * A tracking URL of an ad, fired on an event of its type or, with playTime set, when playback
 * reaches that point.
 */
public class BeaconUrl {
    public final BeaconType type;
    public final String url;
    @Nullable
    public final PlayTimeKind playTime;

    public BeaconUrl(BeaconType type, String url, @Nullable PlayTimeKind playTime) {
        this.type = type;
        this.url = url;
        this.playTime = playTime;
    }
}
