package app.ad.view.core.loader;

import androidx.annotation.NonNull;

import ad.cache.policy.AdEligibilityChecker;
import ad.cache.policy.AdLoadListener;
import ad.cache.policy.AdManager;
import ad.cache.policy.AdViewTypes;
import app.ad.view.core.cache.prefetch.Prefetcher;
import app.ad.view.core.cache.schedule.PrefetchScheduler;
import app.ad.view.core.request.AdInstance;
import app.ad.view.core.request.AdLoadResult;
import app.ad.view.core.request.AdRequest2;
import app.ad.view.core.request.AdRequestFactory;
import app.ad.view.core.request.ViewTypeFactory;
import app.ad.view.core.state.AdStateHolder;
import app.ad.view.core.util.BrowserLauncher;

/**
 * Loads an ad for a request from the ad cache. It answers at once through the listener: with the
 * ad, or with the error of the step that failed (NO_CACHED_AD when the cache holds no fitting ad).
 */
public class AdLoader {
    public final AdRequestFactory requestFactory;
    public final AdLoaderFactory requestClient;
    public final AdStateHolder requestConfig;
    public final ViewTypeFactory instanceFactory;

    public AdLoader(AdRequestFactory requestFactory, AdEligibilityChecker checker, ViewTypeFactory viewTypeFactory,
                    AdManager adManager, AdLoaderFactory adLoaderFactory, Prefetcher prefetcher,
                    PrefetchScheduler prefetchScheduler) {
        this.requestFactory = requestFactory;
        this.requestClient = adLoaderFactory;
        this.requestConfig = requestFactory.stateHolder;
        this.instanceFactory = viewTypeFactory;
    }

    /**
     * The loaded ad is marked showing until it is released, so it is not chosen twice at once.
     */
    public void load(boolean useCache, @NonNull AdRequest2 request, @NonNull AdLoadListener listener) {
        BrowserLauncher<AdLoadResult> chosen = requestClient.requestAd(request, requestConfig);
        if (!chosen.success) {
            listener.onError(chosen.error);
            return;
        }
        BrowserLauncher<AdInstance> instance = instanceFactory.create(chosen.value);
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
