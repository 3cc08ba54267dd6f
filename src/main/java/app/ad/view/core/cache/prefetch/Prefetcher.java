package app.ad.view.core.cache.prefetch;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayList;
import java.util.List;

import ad.cache.policy.CacheState;
import ad.cache.policy.c.AdContentHolder;
import ad.cache.policy.c.AdImageData;
import app.ad.view.AdLogger;
import app.ad.view.core.cache.store.CacheStore;
import app.ad.view.core.storage.DiskCache;

/**
 * Finds the media of cached ads (the movie, its poster and the images) that are not on disk yet
 * and queues them in the cache store for download. Runs on its own thread; SdkCore starts it and
 * builds handler.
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
            for (AdImageData media : media(content)) {
                if (!diskCache.getHandle(media).isAvailable()) {
                    cacheStore.add(media.url);
                }
            }
        }
    }

    /**
     * COMPLETE once every medium of the ad is on disk.
     */
    public CacheState cacheState(AdContentHolder content) {
        for (AdImageData media : media(content)) {
            if (!diskCache.getHandle(media).isAvailable()) {
                return CacheState.NOT_CACHED;
            }
        }
        return CacheState.COMPLETE;
    }

    private static List<AdImageData> media(AdContentHolder content) {
        List<AdImageData> media = new ArrayList<>(content.images);
        AdImageData[] single = {content.movie, content.viewConfig, content.image, content.backgroundImage,
                content.iconImage, content.informationIcon};
        for (AdImageData item : single) {
            if (item != null) {
                media.add(item);
            }
        }
        return media;
    }
}
