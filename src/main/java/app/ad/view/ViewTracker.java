package app.ad.view;

import ad.cache.policy.c.AdContentHolder;
import ad.cache.policy.c.AdImageData;
import app.ad.view.core.AdSnapshot;
import app.ad.view.core.state.AdCache;

/**
 * Reports what views find wrong with cached ads.
 */
public class ViewTracker {
    public final AdSink adSink;

    public ViewTracker(AdSink adSink) {
        this.adSink = adSink;
    }

    /**
     * A resource that cannot be played: the ads using it are dropped so they are not picked again.
     */
    public void reportBrokenResource(AdImageData resource) {
        AdCache cache = adSink.stateHolder.getCurrent();
        AdSnapshot snapshot = cache.snapshot;
        for (AdContentHolder content : snapshot.contents.toArray(new AdContentHolder[0])) {
            if (content.movie != null && content.movie.url.equals(resource.url)) {
                adSink.recordCompletion(content);
            }
        }
    }
}
