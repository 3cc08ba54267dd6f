package app.ad.view.core.loader;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import ad.cache.policy.AdEligibilityChecker;
import ad.cache.policy.AdError2;
import ad.cache.policy.AdLoadListener;
import ad.cache.policy.AdManager;
import ad.cache.policy.AdViewTypes;
import ad.cache.policy.CacheState;
import ad.cache.policy.ErrorCode;
import app.ad.view.SdkHolder;
import app.ad.view.core.cache.prefetch.Prefetcher;
import app.ad.view.core.cache.schedule.PrefetchScheduler;
import app.ad.view.core.config.CacheEntry;
import app.ad.view.core.request.AdInstance;
import app.ad.view.core.request.AdLoadResult;
import app.ad.view.core.request.AdRequest2;
import app.ad.view.core.request.AdRequestFactory;
import app.ad.view.core.request.ViewTypeFactory;
import app.ad.view.core.state.AdCache;
import app.ad.view.core.state.AdStateHolder;
import app.ad.view.core.util.BrowserLauncher;

/**
 * Loads an ad for a request from the ad cache, once its media are on disk. While the ad list is
 * being fetched (it is missing, out of date or without the slot) or the chosen ad's media are
 * still downloading, it looks again every RETRY_MS on the main thread, up to WAIT_MS; then it
 * answers with the error of the step that failed (NO_CACHED_AD when the cache holds no fitting ad).
 */
public class AdLoader {
    public static final long WAIT_MS = 10000;
    public static final long RETRY_MS = 100;

    public final AdRequestFactory requestFactory;
    public final AdEligibilityChecker checker;
    public final AdLoaderFactory requestClient;
    public final AdStateHolder requestConfig;
    public final ViewTypeFactory instanceFactory;
    public final Prefetcher prefetcher;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public AdLoader(AdRequestFactory requestFactory, AdEligibilityChecker checker, ViewTypeFactory viewTypeFactory,
                    AdManager adManager, AdLoaderFactory adLoaderFactory, Prefetcher prefetcher,
                    PrefetchScheduler prefetchScheduler) {
        this.requestFactory = requestFactory;
        this.checker = checker;
        this.requestClient = adLoaderFactory;
        this.requestConfig = requestFactory.stateHolder;
        this.instanceFactory = viewTypeFactory;
        this.prefetcher = prefetcher;
    }

    public void load(boolean useCache, @NonNull AdRequest2 request, @NonNull AdLoadListener listener) {
        attempt(useCache, request, listener, SystemClock.uptimeMillis() + WAIT_MS, false);
    }

    /**
     * An ad list that is missing, out of date or without the request's slot is asked for until a
     * request starts for it: one already running when the load began may not name the slot. The ad
     * is delivered once all its media are on disk. The loaded ad is marked showing until it is
     * released, so it is not chosen twice at once.
     */
    public void attempt(final boolean useCache, @NonNull final AdRequest2 request,
                        @NonNull final AdLoadListener listener, final long deadline, boolean listAsked) {
        final boolean asked = listAsked || isListCurrent(request.slotId)
                || SdkHolder.getInstance().sdkCore.loadController.refresh();
        BrowserLauncher<AdLoadResult> chosen = requestClient.requestAd(request, requestConfig);
        AdError2 error = chosen.error;
        if (chosen.success) {
            final long now = requestFactory.clock.now();
            final CacheState cacheState = prefetcher.cacheState(chosen.value.content);
            if (cacheState == CacheState.COMPLETE && checker.isPlayable(chosen.value.content, request.slotId,
                    request.format, cacheState, now)) {
                deliver(useCache, request, listener, chosen.value);
                return;
            }
            error = new AdError2(ErrorCode.NO_CACHED_AD, "media of ad " + chosen.value.content.adId + " not cached");
        }
        if ((chosen.success || !isListCurrent(request.slotId)) && SystemClock.uptimeMillis() < deadline) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    attempt(useCache, request, listener, deadline, asked);
                }
            }, RETRY_MS);
            return;
        }
        listener.onError(error);
    }

    /**
     * The ad list was fetched, is younger than its time to live (30 minutes without one) and has
     * the slot (a slot first asked for after the fetch is not in it).
     */
    public boolean isListCurrent(String slotId) {
        AdCache cache = requestConfig.getCurrent();
        CacheEntry entry = cache.cacheEntry;
        long ttl = entry != null ? entry.ttlMillis : 1800000L;
        return cache.cachedAt > 0 && requestFactory.clock.now() <= cache.cachedAt + ttl
                && cache.snapshot.primaryIndex.containsKey(slotId);
    }

    public void deliver(boolean useCache, AdRequest2 request, AdLoadListener listener, AdLoadResult chosen) {
        BrowserLauncher<AdInstance> instance = instanceFactory.create(chosen);
        if (!instance.success) {
            listener.onError(instance.error);
            return;
        }
        final String adId = instance.value.content.adId;
        requestClient.setShowing(adId, true);
        listener.onLoaded(new AdViewTypes.AdData(instance.value.content, request, useCache, null,
                new AdViewTypes.Releasable() {
                    @Override
                    public void release() {
                        requestClient.setShowing(adId, false);
                    }
                }, new AdViewTypes.ViewSettings(false), requestFactory.clock.now()));
    }
}
