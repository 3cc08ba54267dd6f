/*
 * Picks one cached ad at random for a slot request, skipping ads that are already on screen, no
 * longer valid at this moment, or not renderable for the requested slot and format. requestAd
 * reads the current snapshot from the state holder. setShowing maintains the set of on-screen ad
 * ids that requestAd filters by. Both methods synchronize on the factory, so a pick never runs
 * against a half-updated set.
 */
package app.ad.view.core.loader;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import ad.cache.policy.AdEligibilityChecker;
import ad.cache.policy.ErrorCode;
import ad.cache.policy.NetworkClient;
import ad.cache.policy.c.AdContentHolder;
import app.ad.view.core.request.AdLoadResult;
import app.ad.view.core.request.AdRequest2;
import app.ad.view.core.request.ViewTypeFactory;
import app.ad.view.core.state.AdStateHolder;
import app.ad.view.core.util.BrowserLauncher;

/**
 * Chooses the ad for a request among the cached ones: a random one of those that are still valid,
 * can be shown in the slot's format and are not showing already.
 */
public class AdLoaderFactory {
    public final AdEligibilityChecker checker;
    public final Random random;
    /**
     * Ids of ads currently on screen; read and written only under the factory's lock.
     */
    public final Set<String> showing = new HashSet<>();

    public AdLoaderFactory(AdEligibilityChecker checker, ViewTypeFactory viewTypeFactory, Random random,
                           NetworkClient networkClient) {
        this.checker = checker;
        this.random = random;
    }

    /**
     * NO_CACHED_AD when no cached ad fits.
     */
    public synchronized BrowserLauncher<AdLoadResult> requestAd(AdRequest2 request, AdStateHolder stateHolder) {
        // One timestamp for the whole pass, so every candidate is judged at the same moment.
        final long now = System.currentTimeMillis();
        List<AdContentHolder> candidates = new ArrayList<>();
        for (AdContentHolder content : stateHolder.getCurrent().snapshot.contents) {
            if (!showing.contains(content.adId) && checker.hasMatchingAsset(content, now)
                    && checker.isRenderable(content, request.slotId, request.format)) {
                candidates.add(content);
            }
        }
        if (candidates.isEmpty()) {
            return BrowserLauncher.fromErrorCode(ErrorCode.NO_CACHED_AD);
        }
        // The list is not empty here, and nextInt(size) returns 0 to size-1; with three
        // candidates, each has a one-in-three chance.
        return BrowserLauncher.success(new AdLoadResult(request, candidates.get(random.nextInt(candidates.size()))));
    }

    public synchronized void setShowing(String adId, boolean isShowing) {
        if (isShowing) {
            showing.add(adId);
        } else {
            showing.remove(adId);
        }
    }
}
