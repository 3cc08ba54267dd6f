package app.ad.view.core;

import app.ad.view.core.request.ViewTypeFactory;
import app.ad.view.core.state.AdStateHolder;
import app.ad.view.core.storage.DiskCache;

/**
 * Finds cached ads by id; nothing in the SDK asks it for one.
 */
public class AdContentFetcher {
    public AdContentFetcher(DiskCache diskCache, ViewTypeFactory viewTypeFactory, AdStateHolder stateHolder) {
    }
}
