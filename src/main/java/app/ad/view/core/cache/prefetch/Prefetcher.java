package app.ad.view.core.cache.prefetch;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.List;

import ad.cache.policy.c.AdContentHolder;
import ad.cache.policy.c.AdImageData;
import app.ad.view.AdLogger;
import app.ad.view.core.cache.store.CacheStore;
import app.ad.view.core.storage.DiskCache;

/**
 * Finds the images of cached ads that are not on disk yet and queues them for download. Runs on
 * its own thread; SdkCore starts it and builds handler.
 */
public class Prefetcher {
    public final DiskCache diskCache;
    public final CacheStore cacheStore;
    public final HandlerThread thread = new HandlerThread("prefetch");
    public Handler handler;

    public Prefetcher(AdLogger logger, DiskCache diskCache, CacheStore cacheStore) {
        this.diskCache = diskCache;
        this.cacheStore = cacheStore;
    }

    public void prefetch(List<AdContentHolder> contents) {
        for (AdContentHolder content : contents) {
            queue(content.image);
            queue(content.backgroundImage);
            for (AdImageData image : content.images) {
                queue(image);
            }
        }
    }

    private void queue(AdImageData image) {
        if (image != null && !diskCache.getHandle(image).isAvailable()) {
            cacheStore.add(image.url);
        }
    }
}
