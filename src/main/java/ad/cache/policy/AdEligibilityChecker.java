/*
 * Decides whether a cached ad candidate may be shown for a given network key and format at a given
 * time. isSelectable adds timing, format, id-list, count and cache-state checks on top of
 * isRenderable, while isPlayable adds asset-pattern and full-cache checks. isRenderable and
 * hasMatchingAsset both run the ad's condition, which is a flag name or a nested JSON operator
 * tree. evaluateCondition and evaluateOperator recurse through that tree and look flags up in
 * storage. The only state is the two fields set at construction.
 */
package ad.cache.policy;

import app.ad.view.AdFormat;
import app.ad.view.AdTargeting;
import app.ad.view.CreativeType;
import ad.cache.policy.c.AdContentHolder;
import ad.cache.policy.c.AdDimension;
import app.ad.view.policy.model.PlayerType;
import app.ad.view.core.content.moat.MoatData;
import app.ad.view.policy.storage.AdStorage;
import app.ad.view.policy.storage.PlaybackFlagStore;

import androidx.annotation.NonNull;

import com.five_corp.ad.internal.moat.MoatSdk;
import com.five_corp.ad.internal.moat.MoatState;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Evaluates whether an ad can be rendered/played in the current context.
 * Checks ad flags, player support, moat, assets, condition expressions, and targeting.
 */
public class AdEligibilityChecker {
    public static final String TAG = AdEligibilityChecker.class.toString();

    /**
     * String conditions are looked up here, and evaluateCondition casts it to PlaybackFlagStore,
     * so it must be one whenever an ad carries a condition.
     */
    public final AdStorage storage;

    /**
     * Its flags set lists the formats isSelectable accepts.
     */
    public final AdTargeting settings;

    public AdEligibilityChecker(AdStorage storage,
                                AdTargeting settings) {
        this.storage = storage;
        this.settings = settings;
    }

    /**
     * Returns true only when every check passes; the first failing check returns false at once.
     */
    public boolean isSelectable(
            @NonNull AdCandidate candidate,
            String adNetworkKey,
            AdFormat adFormat, long now) {

        if (!isRenderable(candidate.content, adNetworkKey, adFormat)) {
            return false;
        }

        // An end time equal to now still passes; only a strictly earlier end time rejects.
        if (candidate.content.endTime < now) {
            return false;
        }

        // A null or empty window list imposes no restriction; otherwise now must fall in at least
        // one half-open window, e.g. start 100 and end 200 accept now 100 to 199 but reject 200.
        if (candidate.content.validityWindows != null
                && candidate.content.validityWindows.size() > 0) {
            boolean ok = false;
            for (AdContentHolder.ValidityWindow vw : candidate.content.validityWindows) {
                if (vw.start <= now && now < vw.end) {
                    ok = true;
                    break;
                }
            }
            if (!ok) {
                return false;
            }
        }

        if (!this.settings.flags.contains(adFormat)) {
            return false;
        }

        // A null allowedIds allows every key, while an empty one rejects every key.
        if (candidate.content.excludedIds != null
                && candidate.content.excludedIds.contains(adNetworkKey)) {
            return false;
        }

        if (candidate.content.allowedIds != null
                && !candidate.content.allowedIds.contains(adNetworkKey)) {
            return false;
        }

        // A zero or negative count makes the candidate unselectable.
        if (candidate.count <= 0) {
            return false;
        }

        // A partially cached candidate still passes when its state is ENOUGH.
        if (candidate.cacheState != CacheState.COMPLETE
                && candidate.cacheState != CacheState.ENOUGH) {
            return false;
        }

        return candidate.startTime <= now;
    }

    /**
     * After the end-time and condition checks, returns true when at least one asset id appears as
     * an assetId in creativeRefs; an empty assets or creativeRefs list gives false.
     */
    public boolean hasMatchingAsset(AdContentHolder contentHolder, long now) {
        if (contentHolder.endTime < now) {
            return false;
        }

        if (contentHolder.condition != null) {
            if (!evaluateCondition(contentHolder.condition)) {
                return false;
            }
        }

        for (AdContentHolder.AdAsset asset : contentHolder.assets) {
            boolean inPattern = false;
            for (AdContentHolder.CreativeRef ref : contentHolder.creativeRefs) {
                if (ref.assetId == asset.id) {
                    inPattern = true;
                    break;
                }
            }
            if (inPattern) {
                return true;
            }
        }
        return false;
    }

    /**
     * hasMatchingAsset runs the condition and isRenderable runs it again, so a passing call
     * evaluates it twice.
     */
    public boolean isPlayable(AdContentHolder contentHolder,
                              String adNetworkKey, AdFormat adFormat,
                              CacheState cacheState, long now) {

        if (!hasMatchingAsset(contentHolder, now)) {
            return false;
        }

        // Reject video assets that are not fully cached before playback.
        if (contentHolder.creativeType == CreativeType.MOVIE
                && contentHolder.playerType == PlayerType.FULL_CACHE_PLAYER
                && cacheState != CacheState.COMPLETE) {
            return false;
        }

        if (!isRenderable(contentHolder, adNetworkKey, adFormat)) {
            return false;
        }

        return true;
    }

    public boolean isRenderable(AdContentHolder contentHolder,
                                String adNetworkKey, AdFormat adFormat) {

        if (contentHolder.condition != null) {
            if (!evaluateCondition(contentHolder.condition)) {
                return false;
            }
        }

        // Ads carrying Moat data need Moat to be present and enabled.
        MoatData moatData = contentHolder.moatData;
        if (moatData != null && moatData.config != null
                && MoatSdk.state != MoatState.EXISTS_AND_ENABLED) {
            return false;
        }

        // The switch dereferences the second lookup for the same key without a guard, relying on
        // this check.
        if (AdContentHolder.findAsset(contentHolder, adNetworkKey) == null) {
            return false;
        }

        AdDimension adDimension = contentHolder.size;
        AdContentHolder.AdAsset adContentAsset =
                AdContentHolder.findAsset(contentHolder, adNetworkKey);
        // Formats are matched by their position in AdFormat.
        switch (adFormat.ordinal()) {
            // Ordinals without a case (0, 1, 5 and any above 7) reach the final false, and
            // reordering AdFormat constants changes which branch a format takes; this branch needs
            // an image asset in any dimension except FREE_SIZE.
            case 2: {
                if (adContentAsset.imageAsset != null
                        && adDimension.type != AdDimension.DimensionType.FREE_SIZE) {
                    return true;
                }
                break;
            }
            // Rich media passes only in these four fixed sizes.
            case 3: {
                if (adContentAsset.richMediaAsset != null && (
                        adDimension.type ==
                                AdDimension.DimensionType.W320_H180
                                || adDimension.type ==
                                AdDimension.DimensionType.W640_H360
                                || adDimension.type ==
                                AdDimension.DimensionType.W300_H250
                                || adDimension.type ==
                                AdDimension.DimensionType.W600_H500
                )) {
                    return true;
                }
                break;
            }
            // Video passes only in the two 16:9 sizes.
            case 4: {
                if (adContentAsset.videoAsset != null && (
                        adDimension.type ==
                                AdDimension.DimensionType.W320_H180
                                || adDimension.type ==
                                AdDimension.DimensionType.W640_H360
                )) {
                    return true;
                }
                break;
            }
            // The html and native branches ignore the dimension.
            case 6: {
                if (adContentAsset.htmlAsset != null) {
                    return true;
                }
                break;
            }
            case 7: {
                if (adContentAsset.nativeAsset != null) {
                    return true;
                }
                break;
            }
        }

        return false;
    }

    /**
     * @param condition A condition represented as a String or JSONObject that is
     *                  attached to the ad.
     * @return The result (true if the condition is met, false if not) of the
     * given condition.
     */
    public final boolean evaluateCondition(Object condition) {
        // A string is a flag name and a JSONObject is an operator node; anything else, including
        // null or a number, evaluates to false.
        if (condition instanceof String) {
            final String name = condition.toString();
            return ((PlaybackFlagStore) this.storage).isSet(name);
        } else if (condition instanceof JSONObject) {
            try {
                return evaluateOperator((JSONObject) condition);
            } catch (JSONException e) {
                return false;
            }
        }
        return false;
    }

    /**
     * @param o AdContentHolder ad condition operator.
     * @return The result (true if the condition is met, false if not) of the
     * given operator.
     */
    public final boolean evaluateOperator(JSONObject o) throws JSONException {
        // getString and getJSONArray throw JSONException when a key is missing, and the nearest
        // evaluateCondition turns that into false.
        String op = o.getString("op");
        JSONArray v = o.getJSONArray("v");
        // e.g. {"op":"a","v":["x",{"op":"n","v":["y"]}]} is true when flag x is set and y is not.
        if (op.equals("n")) {
            if (v.length() != 1) {
                throw new JSONException("not operator should take exact one param.");
            }
            return !evaluateCondition(v.get(0));
        } else if (op.equals("a")) {
            // Stops at the first false; an empty v gives true.
            for (int i = 0; i < v.length(); i++) {
                Object args = v.get(i);
                if (!evaluateCondition(args)) {
                    return false;
                }
            }
            return true;
        } else if (op.equals("o")) {
            // Stops at the first true; an empty v gives false.
            for (int i = 0; i < v.length(); i++) {
                Object args = v.get(i);
                if (evaluateCondition(args)) {
                    return true;
                }
            }
            return false;
        } else {
            throw new JSONException("unsupported operator: " + op);
        }
    }
}
