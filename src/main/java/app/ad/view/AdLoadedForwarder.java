/*
 * Load callback that hands each loaded ad result to InfeedAdView.renderLoadedAd, together with the
 * view it was created for.
 */
package app.ad.view;

import androidx.annotation.NonNull;

import ad.cache.policy.AdLoadOptions;
import ad.cache.policy.AdViewTypes;

public class AdLoadedForwarder implements AdLoadOptions {
    public final InfeedAdView parent;

    public AdLoadedForwarder(InfeedAdView parent) {
        this.parent = parent;
    }

    @Override
    public void onLoaded(@NonNull AdViewTypes.AdData result) {
        InfeedAdView.renderLoadedAd(this.parent, result);
    }
}
