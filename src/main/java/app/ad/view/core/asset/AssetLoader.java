/*
 * On every ad cache change, drains the pending urls from the CacheStore it reaches through the
 * AdManager and starts a download for each; the cache passed in is not read.
 */
package app.ad.view.core.asset;

import android.content.Context;

import ad.cache.policy.AdManager;
import app.ad.view.AdLogger;
import app.ad.view.core.cache.store.CacheStore;
import app.ad.view.core.state.AdCache;
import app.ad.view.core.state.AdStateHolder;
import app.ad.view.core.storage.DiskCache;

/**
 * Downloads the resources waiting in the cache store whenever the ad cache changes.
 */
public class AssetLoader implements AdStateHolder.Observer {
    public final AdManager adManager;

    public AssetLoader(Context context, DiskCache diskCache, AdManager adManager, AdLogger logger) {
        this.adManager = adManager;
    }

    @Override
    public void onStateChanged(AdCache cache) {
        CacheStore store = adManager.fetcher.cacheStore;
        // Loops over a copy so removing inside the loop is allowed; each url leaves the store
        // before its download starts, so the next change does not start it again.
        for (String url : store.snapshot()) {
            store.remove(url);
            adManager.download(url);
        }
    }
}
