package app.ad.view;

import androidx.annotation.NonNull;

import ad.cache.policy.AdLoadOptions;
import ad.cache.policy.AdViewTypes;

public class FiveAdLoadOptions implements AdLoadOptions {
    public final FiveAdView parent;

    public FiveAdLoadOptions(FiveAdView parent) {
        this.parent = parent;
    }

    /**
     * Hands a loaded response to the banner view's static render forwarder.
     */
    @Override
    public void onLoaded(@NonNull AdViewTypes.AdData result) {
        FiveAdView.forwardRender(this.parent, result);
    }
}
