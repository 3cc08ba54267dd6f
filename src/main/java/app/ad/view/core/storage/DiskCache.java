/*
 * Stores ad resources and the sound choice on disk through FileStorage, posting each write to a
 * handler on one io looper so writes run in posting order off the caller's thread. initialize runs
 * first: it creates the directory and loads the stored sound state. record then replaces that
 * state in memory at once and on disk asynchronously. Resource file names come from the url's
 * hashCode, so getHandle for a url points at the file that store wrote for it.
 */
package app.ad.view.core.storage;

import android.os.Handler;

import androidx.annotation.Nullable;

import ad.cache.policy.ErrorCode;
import ad.cache.policy.SoundToggleEvent;
import ad.cache.policy.c.AdContentHolder;
import ad.cache.policy.c.AdImageData;
import app.ad.view.AdLogger;
import app.ad.view.core.thread.ThreadPool;
import app.ad.view.core.util.BrowserLauncher;
import app.ad.view.core.util.Clock;
import app.ad.view.internal.resource.ResourceHandle;

/**
 * Ad resources downloaded to disk, named by a hash of their url, and the user's last sound choice.
 * Writes run on the io thread pool.
 */
public class DiskCache {
    public static final String SOUND_FILE = "fivead-sound";

    public final FileStorage storage;
    public final ThreadPool ioThreadPool;
    public final AdLogger logger;
    public volatile SoundToggleEvent soundToggleEvent;
    private final Handler ioHandler;

    public DiskCache(FileStorage storage, ThreadPool ioThreadPool, Clock clock, AdLogger logger) {
        this.storage = storage;
        this.ioThreadPool = ioThreadPool;
        this.logger = logger;
        // The looper is taken once, so all of this cache's writes share one pooled thread.
        this.ioHandler = new Handler(ioThreadPool.getLooper());
    }

    /**
     * Makes sure the cache directory exists and reads the stored sound choice.
     */
    public BrowserLauncher<Void> initialize(int version) {
        if (!storage.directory.isDirectory() && !storage.directory.mkdirs()) {
            return BrowserLauncher.fromErrorCode(ErrorCode.STORAGE_ERROR);
        }
        BrowserLauncher<byte[]> sound = storage.read(SOUND_FILE);
        if (sound.success) {
            // The bytes are decoded with the platform charset and trimmed; a name matching no
            // AdEnableState leaves soundToggleEvent unset.
            String name = new String(sound.value).trim();
            for (AdContentHolder.AdEnableState state : AdContentHolder.AdEnableState.values()) {
                if (state.name().equals(name)) {
                    soundToggleEvent = new SoundToggleEvent(state);
                }
            }
        }
        logger.logDebug("DiskCache", "cache ready for SDK " + version);
        return BrowserLauncher.success();
    }

    @Nullable
    public SoundToggleEvent readSoundToggleEvent() {
        return soundToggleEvent;
    }

    public void record(final SoundToggleEvent event) {
        soundToggleEvent = event;
        // Memory is updated before the write is queued, so readSoundToggleEvent returns the new
        // choice even if the disk write later fails.
        write(event.state.name().getBytes(), SOUND_FILE);
    }

    public ResourceHandle getHandle(AdImageData resource) {
        return new ResourceHandle(storage.file(nameOf(resource.url)));
    }

    public void store(String url, byte[] bytes) {
        write(bytes, nameOf(url));
    }

    private void write(final byte[] bytes, final String name) {
        ioHandler.post(new Runnable() {
            @Override
            public void run() {
                BrowserLauncher<Void> result = storage.write(bytes, name);
                if (!result.success) {
                    logger.logAdError(result.error);
                }
            }
        });
    }

    private static String nameOf(String url) {
        // The hex form of the hash is used, e.g. a hashCode of 255 gives fivead-res-ff and -1
        // gives fivead-res-ffffffff; urls with equal hashCodes map to the same name.
        return "fivead-res-" + Integer.toHexString(url.hashCode());
    }
}
