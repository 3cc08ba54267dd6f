package app.ad.view;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ad.cache.policy.AdEligibilityChecker;
import ad.cache.policy.AdError2;
import ad.cache.policy.ErrorCode;
import ad.cache.policy.c.AdContentHolder;
import app.ad.view.core.AdContentFetcher;
import app.ad.view.core.AdResponse;
import app.ad.view.core.AdSnapshot;
import app.ad.view.core.cache.prefetch.Prefetcher;
import app.ad.view.core.cache.schedule.PrefetchScheduler;
import app.ad.view.core.state.AdCache;
import app.ad.view.core.state.AdStateHolder;
import app.ad.view.core.util.BrowserLauncher;
import app.ad.view.core.util.Clock;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Where ad-server answers and ad usage end up: it stores new ads, queues their media, counts
 * impressions and drops ads that are done.
 */
public class AdSink {
    public final AdStateHolder stateHolder;
    public final AdMarker storage;
    public final AdEligibilityChecker checker;
    public final Prefetcher prefetcher;
    public final Clock clock;
    public final Map<Integer, Integer> impressions = new HashMap<>();

    public AdSink(AdStateHolder stateHolder, AdMarker storage, AdEligibilityChecker checker, AdContentFetcher fetcher,
                  Prefetcher prefetcher, PrefetchScheduler prefetchScheduler, Clock clock) {
        this.stateHolder = stateHolder;
        this.storage = storage;
        this.checker = checker;
        this.prefetcher = prefetcher;
        this.clock = clock;
    }

    /**
     * Stores the response's eligible ads and slot data and makes them current. The value asks for
     * a retry; it is false once the response is applied.
     */
    public BrowserLauncher<Boolean> apply(AdResponse response) {
        final AdConfigManager configManager = (AdConfigManager) storage;
        final long now = clock.now();
        final List<AdContentHolder> contents = new ArrayList<>();
        for (AdContentHolder content : response.contents) {
            if (!checker.hasMatchingAsset(content, now)) {
                continue;
            }
            BrowserLauncher<Void> written = configManager.writeContent(content);
            if (!written.success) {
                return BrowserLauncher.failure(written.error);
            }
            contents.add(content);
        }
        try {
            JSONObject slot = new JSONObject().put("time", now).put("slots", new JSONObject(response.slotsJson));
            BrowserLauncher<Void> written = configManager.write(slot.toString().getBytes(), AdConfigManager.SLOT_FILE);
            if (!written.success) {
                return BrowserLauncher.failure(written.error);
            }
        } catch (JSONException e) {
            return BrowserLauncher.failure(new AdError2(ErrorCode.NETWORK_RESPONSE_ERROR, e));
        }
        // The media are queued before the new cache is announced, so its observers find them.
        prefetcher.prefetch(contents);
        stateHolder.set(new AdCache(new AdSnapshot(contents, response.slotData.primaryIndex,
                response.slotData.secondaryIndex), response.slotData.cacheEntry, now));
        return BrowserLauncher.success(false);
    }

    public synchronized void recordBeacon(AdContentHolder.Ids ids) {
        Integer count = impressions.get(ids.creativeId);
        impressions.put(ids.creativeId, count == null ? 1 : count + 1);
    }

    /**
     * Drops an ad that has served its purpose from the cache and from storage.
     */
    public synchronized void recordCompletion(AdContentHolder content) {
        AdCache cache = stateHolder.getCurrent();
        List<AdContentHolder> contents = new ArrayList<>(cache.snapshot.contents);
        contents.remove(content);
        ((AdConfigManager) storage).removeContent(content);
        stateHolder.set(new AdCache(new AdSnapshot(contents, cache.snapshot.primaryIndex, cache.snapshot.secondaryIndex),
                cache.cacheEntry, cache.cachedAt));
    }

    public void restore(AdCache cache, long storedAt) {
        stateHolder.set(cache);
    }
}
