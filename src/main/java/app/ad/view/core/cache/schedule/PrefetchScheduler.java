/*
 * Reacts to each ad cache change by posting a task to its handler thread; that task checks whether
 * each ad's movie is on disk and adds the urls of missing movies to the shared CacheStore.
 */
package app.ad.view.core.cache.schedule;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.List;

import ad.cache.policy.c.AdContentHolder;
import app.ad.view.core.cache.store.CacheStore;
import app.ad.view.core.state.AdCache;
import app.ad.view.core.state.AdStateHolder;
import app.ad.view.core.storage.DiskCache;

/**
 * Queues the movies of cached ads for download whenever the cache changes. Runs on its own
 * thread; SdkCore starts it and builds handler.
 */
public class PrefetchScheduler implements AdStateHolder.Observer {
    public final DiskCache diskCache;
    public final CacheStore cacheStore;
    public final HandlerThread thread = new HandlerThread("prefetch-schedule");
    /**
     * While this is null, onStateChanged drops the change instead of queueing it.
     */
    public Handler handler;

    public PrefetchScheduler(DiskCache diskCache, CacheStore cacheStore) {
        this.diskCache = diskCache;
        this.cacheStore = cacheStore;
    }

    public void schedule(List<AdContentHolder> contents) {
        for (AdContentHolder content : contents) {
            // Only movies are checked here, and ads without one are skipped; adding a url that is
            // already pending has no effect because the store is a set.
            if (content.movie != null && !diskCache.getHandle(content.movie).isAvailable()) {
                cacheStore.add(content.movie.url);
            }
        }
    }

    @Override
    public void onStateChanged(AdCache cache) {
        if (handler != null) {
            handler.post(new PrefetchScheduleTask(this, cache.snapshot.contents));
        }
    }
}
