package app.ad.view.core;

import java.util.List;

import ad.cache.policy.c.AdContentHolder;

/**
 * The ad server's answer to an ad request.
 */
public class AdResponse {
    public final List<AdContentHolder> contents;
    public final AdSlotData slotData;
    /**
     * The slot data as JSON text, as it is stored.
     */
    public final String slotsJson;

    public AdResponse(List<AdContentHolder> contents, AdSlotData slotData, String slotsJson) {
        this.contents = contents;
        this.slotData = slotData;
        this.slotsJson = slotsJson;
    }
}
