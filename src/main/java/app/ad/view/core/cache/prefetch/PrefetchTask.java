/*
 * Runnable that carries a fixed list of ads to Prefetcher.prefetch, so the disk checks can be
 * posted to a Handler and run on that handler's thread.
 */
package app.ad.view.core.cache.prefetch;

import java.util.List;

import ad.cache.policy.c.AdContentHolder;

public class PrefetchTask implements Runnable {
    public final Prefetcher prefetcher;
    public final List<AdContentHolder> contents;

    public PrefetchTask(Prefetcher prefetcher, List<AdContentHolder> contents) {
        this.prefetcher = prefetcher;
        this.contents = contents;
    }

    @Override
    public void run() {
        prefetcher.prefetch(contents);
    }
}
