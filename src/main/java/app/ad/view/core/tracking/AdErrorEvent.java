package app.ad.view.core.tracking;

import androidx.annotation.Nullable;

import ad.cache.policy.AdError2;
import ad.cache.policy.AdViewTypes.AdData;
import app.ad.view.core.request.AdRequest2;

/**
 * An error of an ad as it is reported to the ad server; ad and sound are unknown for errors
 * before loading.
 */
public class AdErrorEvent {
    @Nullable
    public final AdData ad;
    public final AdRequest2 request;
    public final AdError2 error;
    public final long progress;

    public AdErrorEvent(@Nullable AdData ad, AdRequest2 request, AdError2 error, @Nullable Boolean sound, long progress) {
        this.ad = ad;
        this.request = request;
        this.error = error;
        this.progress = progress;
    }
}
