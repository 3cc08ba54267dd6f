/*
 * Records each slot as it is requested and later builds the server's ad-list request from that
 * record plus the ids in the current cache. A slot appears in an ad-list request only after create
 * has been called for it. Both create methods lock the shared slot map.
 */
package app.ad.view.core.request;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ad.cache.policy.c.AdContentHolder;
import app.ad.view.AdFormat;
import app.ad.view.AdTargeting;
import app.ad.view.core.asset.AssetLoader;
import app.ad.view.core.state.AdStateHolder;
import app.ad.view.core.storage.DiskCache;
import app.ad.view.core.util.Clock;

/**
 * Builds ad requests for slots and ad-list requests for the server.
 */
public class AdRequestFactory {
    public final AdTargeting targeting;
    public final AdStateHolder stateHolder;
    public final Clock clock;
    /**
     * The slots asked for so far with their formats; every ad-list request names them.
     */
    public final Map<String, AdFormat> slots = new LinkedHashMap<>();

    public AdRequestFactory(AdTargeting targeting, AdStateHolder stateHolder, DiskCache diskCache,
                            AssetLoader assetLoader, Clock clock) {
        this.targeting = targeting;
        this.stateHolder = stateHolder;
        this.clock = clock;
    }

    public AdRequestInfo create() {
        List<String> adIds = new ArrayList<>();
        for (AdContentHolder content : stateHolder.getCurrent().snapshot.contents) {
            adIds.add(content.adId);
        }
        synchronized (slots) {
            // Copying under the lock means later slots do not change this request; the ad ids come
            // from one snapshot read without the lock.
            return new AdRequestInfo(adIds, new LinkedHashMap<>(slots));
        }
    }

    public AdRequest2 create(String slotId, AdFormat format, boolean fullScreen, boolean viewSettings) {
        synchronized (slots) {
            // Re-putting a slot keeps its original position in insertion order but replaces its
            // format, so the latest format asked for is the one sent.
            slots.put(slotId, format);
        }
        return new AdRequest2(slotId, targeting.name, format, viewSettings);
    }
}
