package ad.cache.policy;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ad.cache.policy.c.AdContentHolder;
import ad.cache.policy.c.AdDimension;
import ad.cache.policy.c.AdImageData;
import app.ad.view.CreativeType;
import app.ad.view.core.AdResponse;
import app.ad.view.core.AdSlotData;
import app.ad.view.core.config.CacheEntry;
import com.five_corp.ad.internal.exception.SdkException;

/**
 * Reads the ad server's JSON: the ad list with its slot index and cache settings, and the single
 * ads and slot data kept on disk.
 */
public class RequestTracker {

    public AdResponse parse(String body) throws JSONException, SdkException {
        JSONObject json = new JSONObject(body);
        List<AdContentHolder> contents = new ArrayList<>();
        JSONArray ads = json.optJSONArray("ads");
        if (ads != null) {
            for (int i = 0; i < ads.length(); i++) {
                contents.add(parseContent(ads.getJSONObject(i).toString()));
            }
        }
        JSONObject slots = json.optJSONObject("slots");
        return new AdResponse(contents, parseSlotData(slots), slots != null ? slots.toString() : "{}");
    }

    /**
     * One ad; its JSON text is kept as adData.
     */
    public AdContentHolder parseContent(String text) throws JSONException, SdkException {
        JSONObject json = new JSONObject(text);
        AdContentHolder content = new AdContentHolder();
        content.adData = text;
        content.adId = json.getString("id");
        content.adParameter = json.optString("parameter", null);
        content.advertiserName = json.optString("advertiser", null);
        content.redirectUrl = json.optString("redirect", null);
        int creativeType = json.getInt("creativeType");
        if (creativeType < 0 || creativeType >= CreativeType.values().length) {
            throw new SdkException(ErrorCode.ENUM_UNKNOWN_CREATIVE_TYPE, creativeType);
        }
        content.creativeType = CreativeType.values()[creativeType];
        content.size = new AdDimension(json.getInt("width"), json.getInt("height"));
        content.duration = json.optInt("duration", 0);
        content.endTime = json.getLong("endTime");
        if (json.has("movie")) {
            content.movie = new AdImageData("movie", json.getString("movie"));
        }
        if (json.has("image")) {
            content.image = new AdImageData("image", json.getString("image"));
        }
        JSONArray assets = json.optJSONArray("assets");
        for (int i = 0; assets != null && i < assets.length(); i++) {
            JSONObject a = assets.getJSONObject(i);
            AdContentHolder.AdAsset asset = new AdContentHolder.AdAsset();
            asset.id = a.getInt("id");
            asset.slotId = a.getString("slot");
            content.assets.add(asset);
            AdContentHolder.CreativeRef ref = new AdContentHolder.CreativeRef();
            ref.assetId = asset.id;
            content.creativeRefs.add(ref);
        }
        return content;
    }

    /**
     * A null object gives empty indexes and no cache entry.
     */
    public AdSlotData parseSlotData(JSONObject json) throws JSONException {
        if (json == null) {
            return new AdSlotData(new HashMap<String, List<String>>(), new HashMap<String, List<String>>(), null);
        }
        CacheEntry cacheEntry = null;
        JSONObject cache = json.optJSONObject("cache");
        if (cache != null) {
            List<String> mediaIds = new ArrayList<>();
            JSONArray ids = cache.optJSONArray("mediaIds");
            for (int i = 0; ids != null && i < ids.length(); i++) {
                mediaIds.add(ids.getString(i));
            }
            cacheEntry = new CacheEntry(cache.optBoolean("reusable", true), mediaIds, cache.getLong("ttl"));
        }
        return new AdSlotData(index(json.optJSONObject("primary")), index(json.optJSONObject("secondary")), cacheEntry);
    }

    private static Map<String, List<String>> index(JSONObject json) throws JSONException {
        Map<String, List<String>> map = new HashMap<>();
        if (json == null) {
            return map;
        }
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String slotId = keys.next();
            JSONArray adIds = json.getJSONArray(slotId);
            List<String> list = new ArrayList<>();
            for (int i = 0; i < adIds.length(); i++) {
                list.add(adIds.getString(i));
            }
            map.put(slotId, list);
        }
        return map;
    }
}
