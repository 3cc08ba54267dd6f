package app.ad.view.core.request;

import ad.cache.policy.c.AdContentHolder;

/**
 * An ad ready to be shown.
 */
public class AdInstance {
    public final AdRequest2 request;
    public final AdContentHolder content;

    public AdInstance(AdRequest2 request, AdContentHolder content) {
        this.request = request;
        this.content = content;
    }
}
