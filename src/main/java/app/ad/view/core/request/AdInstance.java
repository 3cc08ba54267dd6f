package app.ad.view.core.request;

import ad.cache.policy.c.AdContentHolder;

/**
 * A chosen ad whose creative can be shown.
 */
public class AdInstance extends AdLoadResult {
    public AdInstance(AdRequest2 request, AdContentHolder content) {
        super(request, content);
    }
}
