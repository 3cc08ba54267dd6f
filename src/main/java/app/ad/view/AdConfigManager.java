package app.ad.view;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ad.cache.policy.AdError2;
import ad.cache.policy.ErrorCode;
import ad.cache.policy.RequestTracker;
import ad.cache.policy.c.AdContentHolder;
import app.ad.view.core.AdSlotData;
import app.ad.view.core.storage.FileStorage;
import app.ad.view.core.util.BrowserLauncher;
import app.ad.view.core.util.Pair;

import org.json.JSONObject;

/**
 * Keeps the cached ads and the slot data in the SDK's own directory: one "adcfg-" file per ad,
 * followed by an "_SUCCESS" marker once it is complete, and one slot file.
 */
public class AdConfigManager implements AdMarker {
    public static final String DIRECTORY = "fivead";
    public static final String PREFIX = "adcfg-";
    public static final String SUCCESS = "_SUCCESS";
    public static final String SLOT_FILE = "slot";

    public final File directory;
    public final FileStorage storage;

    public AdConfigManager(File filesDir) {
        this.directory = new File(filesDir, DIRECTORY);
        this.storage = new FileStorage(this.directory, new AdLogger());
    }

    public BrowserLauncher<byte[]> read(String name) {
        return storage.read(name);
    }

    public BrowserLauncher<Void> write(byte[] bytes, String name) {
        return storage.write(bytes, name);
    }

    /**
     * Stores an ad, then its marker.
     */
    public BrowserLauncher<Void> writeContent(AdContentHolder content) {
        BrowserLauncher<Void> result = write(content.adData.getBytes(), PREFIX + content.adId);
        return result.success ? write(new byte[0], PREFIX + content.adId + SUCCESS) : result;
    }

    /**
     * Stored ads whose marker exists; a file that does not parse fails the whole load.
     */
    public BrowserLauncher<List<AdContentHolder>> loadContents(RequestTracker parser) {
        List<AdContentHolder> contents = new ArrayList<>();
        String[] names = directory.list(new AdConfigFileFilter(this));
        if (names == null) {
            return BrowserLauncher.success(contents);
        }
        for (String name : names) {
            if (!new File(directory, name + SUCCESS).isFile()) {
                continue;
            }
            BrowserLauncher<byte[]> bytes = read(name);
            if (!bytes.success) {
                return BrowserLauncher.failure(bytes.error);
            }
            try {
                contents.add(parser.parseContent(new String(bytes.value)));
            } catch (Exception e) {
                return BrowserLauncher.failure(new AdError2(ErrorCode.STORAGE_BROKEN_FILE_ERROR, e));
            }
        }
        return BrowserLauncher.success(contents);
    }

    /**
     * The stored time and slot data; without a slot file, time 0 and empty slot data.
     */
    public BrowserLauncher<Pair<Long, AdSlotData>> loadSlotData(RequestTracker parser) {
        try {
            BrowserLauncher<byte[]> bytes = read(SLOT_FILE);
            if (!bytes.success) {
                return BrowserLauncher.success(new Pair<>(0L, parser.parseSlotData(null)));
            }
            JSONObject json = new JSONObject(new String(bytes.value));
            return BrowserLauncher.success(new Pair<>(json.getLong("time"), parser.parseSlotData(json.getJSONObject("slots"))));
        } catch (Exception e) {
            return BrowserLauncher.failure(new AdError2(ErrorCode.STORAGE_BROKEN_FILE_ERROR, e));
        }
    }

    public void removeContent(AdContentHolder content) {
        new File(directory, PREFIX + content.adId + SUCCESS).delete();
        new File(directory, PREFIX + content.adId).delete();
    }
}
