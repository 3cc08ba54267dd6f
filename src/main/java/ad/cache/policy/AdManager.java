package ad.cache.policy;

import app.ad.view.AdLogger;
import app.ad.view.core.http.AdFetcher;
import app.ad.view.core.http.HttpResponse;
import app.ad.view.core.storage.DiskCache;
import app.ad.view.core.task.TaskQueue;
import app.ad.view.core.tracking.AdErrorEvent;
import app.ad.view.core.tracking.TrackingEvent;
import app.ad.view.core.util.BrowserLauncher;

/**
 * Sends what the SDK reports to the ad server and third-party trackers, and downloads ad
 * resources, each on a background queue.
 */
public class AdManager {
    public static final String TAG = "AdManager";

    public final DeviceInfo deviceInfo;
    public final AdFetcher fetcher;
    public final TaskQueue downloadQueue;
    public final TaskQueue beaconQueue;
    public final DiskCache diskCache;
    public final AdLogger logger;

    public AdManager(DeviceInfo deviceInfo, RequestTracker requestTracker, AdFetcher fetcher, TaskQueue downloadQueue,
                     TaskQueue beaconQueue, DiskCache diskCache, AdLogger logger) {
        this.deviceInfo = deviceInfo;
        this.fetcher = fetcher;
        this.downloadQueue = downloadQueue;
        this.beaconQueue = beaconQueue;
        this.diskCache = diskCache;
        this.logger = logger;
    }

    public void track(TrackingEvent event) {
        fireUrl(deviceInfo.buildUrl(event));
    }

    /**
     * Errors of reportable codes go to the server; every error is logged.
     */
    public void reportError(AdErrorEvent event) {
        logger.logAdError(event.error);
        if (event.error.code.reportable) {
            fireUrl(deviceInfo.buildUrl(event));
        }
    }

    public void fireUrl(final String url) {
        beaconQueue.execute(new Runnable() {
            @Override
            public void run() {
                BrowserLauncher<HttpResponse> result = fetcher.fetch(url);
                if (!result.success) {
                    logger.logWarning(TAG, "beacon failed: " + result.error.getDescription());
                }
            }
        });
    }

    /**
     * Fetches the resource at url into the disk cache.
     */
    public void download(final String url) {
        downloadQueue.execute(new Runnable() {
            @Override
            public void run() {
                BrowserLauncher<HttpResponse> result = fetcher.fetch(url);
                if (!result.success) {
                    logger.logWarning(TAG, "download failed: " + result.error.getDescription());
                    return;
                }
                // Only a successful answer is a resource; an error page is not stored.
                if (result.value.statusCode / 100 != 2) {
                    logger.logWarning(TAG, "download failed: " + result.value.statusCode + " " + url);
                    return;
                }
                diskCache.store(url, result.value.bytes);
            }
        });
    }
}
