package ad.cache.policy;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ad.cache.policy.c.AdContentHolder;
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
     * One ad, every key named as the AdContentHolder field it fills (see read); its JSON text is
     * kept as adData.
     */
    public AdContentHolder parseContent(String text) throws JSONException, SdkException {
        JSONObject json = new JSONObject(text);
        try {
            CreativeType.valueOf(json.optString("creativeType", CreativeType.NOT_LOADED.name()));
        } catch (IllegalArgumentException e) {
            // The code carries no value for a type given by name.
            throw new SdkException(ErrorCode.ENUM_UNKNOWN_CREATIVE_TYPE, -1);
        }
        AdContentHolder content = (AdContentHolder) read(json, AdContentHolder.class);
        content.adData = text;
        return content;
    }

    /**
     * A JSON value as the given type. Objects fill their public non-final fields from the keys of
     * the same names; a class without an empty constructor is given as the array of its
     * constructor's arguments (an image as ["name", "url"], a size as [width, height]). Enums are
     * given by name, lists and collections as arrays, maps as objects; an Object field keeps the
     * JSON value (an asset kind's object, a condition's name or operator).
     */
    public static Object read(Object value, Type type) throws JSONException {
        if (value == JSONObject.NULL) {
            return null;
        }
        Class<?> raw = (Class<?>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type);
        try {
            if (raw == Object.class) {
                return value;
            } else if (raw == String.class) {
                return value.toString();
            } else if (raw == int.class || raw == Integer.class) {
                return ((Number) value).intValue();
            } else if (raw == long.class || raw == Long.class) {
                return ((Number) value).longValue();
            } else if (raw == double.class || raw == Double.class) {
                return ((Number) value).doubleValue();
            } else if (raw == boolean.class || raw == Boolean.class) {
                return (Boolean) value;
            } else if (raw.isEnum()) {
                for (Object constant : raw.getEnumConstants()) {
                    if (((Enum<?>) constant).name().equals(value)) {
                        return constant;
                    }
                }
                throw new JSONException("unknown " + raw.getSimpleName() + ": " + value);
            } else if (Collection.class.isAssignableFrom(raw)) {
                Type element = ((ParameterizedType) type).getActualTypeArguments()[0];
                JSONArray array = (JSONArray) value;
                List<Object> list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    list.add(read(array.get(i), element));
                }
                return list;
            } else if (Map.class.isAssignableFrom(raw)) {
                Type element = ((ParameterizedType) type).getActualTypeArguments()[1];
                JSONObject object = (JSONObject) value;
                Map<String, Object> map = new HashMap<>();
                for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    map.put(key, read(object.get(key), element));
                }
                return map;
            }
            for (Constructor<?> constructor : raw.getConstructors()) {
                if (constructor.getParameterTypes().length == 0) {
                    Object target = constructor.newInstance();
                    JSONObject object = (JSONObject) value;
                    for (Field field : raw.getFields()) {
                        if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())
                                && object.has(field.getName())) {
                            field.set(target, read(object.get(field.getName()), field.getGenericType()));
                        }
                    }
                    return target;
                }
            }
            Constructor<?> constructor = raw.getConstructors()[0];
            Type[] parameters = constructor.getGenericParameterTypes();
            JSONArray array = (JSONArray) value;
            Object[] arguments = new Object[parameters.length];
            for (int i = 0; i < parameters.length; i++) {
                arguments[i] = read(array.get(i), parameters[i]);
            }
            return constructor.newInstance(arguments);
        } catch (RuntimeException | ReflectiveOperationException e) {
            throw new JSONException(raw.getSimpleName() + " from " + value + ": " + e);
        }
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
