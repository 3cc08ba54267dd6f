package app.ad.view.core.request;

import ad.cache.policy.c.AdContentHolder;

/**
 * The cached ad chosen for a request.
 */
public class AdLoadResult {
    public final AdRequest2 request;
    public final AdContentHolder content;

    public AdLoadResult(AdRequest2 request, AdContentHolder content) {
        this.request = request;
        this.content = content;
    }
}
