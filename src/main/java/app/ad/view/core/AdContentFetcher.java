package app.ad.view.core;

import ad.cache.policy.c.AdContentHolder;
import app.ad.view.core.request.ViewTypeFactory;
import app.ad.view.core.state.AdStateHolder;
import app.ad.view.core.storage.DiskCache;

/**
 * Finds cached ads by id.
 */
public class AdContentFetcher {
    public final DiskCache diskCache;
    public final ViewTypeFactory viewTypeFactory;
    public final AdStateHolder stateHolder;

    public AdContentFetcher(DiskCache diskCache, ViewTypeFactory viewTypeFactory, AdStateHolder stateHolder) {
        this.diskCache = diskCache;
        this.viewTypeFactory = viewTypeFactory;
        this.stateHolder = stateHolder;
    }

    public AdContentHolder find(String adId) {
        for (AdContentHolder content : stateHolder.getCurrent().snapshot.contents) {
            if (content.adId.equals(adId)) {
                return content;
            }
        }
        return null;
    }
}
