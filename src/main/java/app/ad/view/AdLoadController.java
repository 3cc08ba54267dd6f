package app.ad.view;

import androidx.annotation.NonNull;

import ad.cache.policy.DeviceInfo;
import ad.cache.policy.NetworkClient;
import ad.cache.policy.RequestTracker;
import app.ad.view.core.http.AdFetcher;
import app.ad.view.core.request.AdRequestFactory;
import app.ad.view.core.task.TaskQueue;

/**
 * Makes sure at most one AdRequestTask is queued per started period. The task gets a reference to
 * this controller.
 */
public class AdLoadController {
    @NonNull
    public final RequestTracker requestTracker;
    @NonNull
    public final AdLogger workerThread;
    @NonNull
    public final Object lock;
    @NonNull
    public final AdFetcher cacheManager;
    @NonNull
    public final TaskQueue loaderQueue;
    @NonNull
    public final AdRequestFactory adRequestSource;
    @NonNull
    public final AdSink resultSink;
    @NonNull
    public final NetworkClient networkClient;
    @NonNull
    public final DeviceInfo deviceInfo;
    /**
     * Guarded by lock. It is true from the first refresh until stop or cancel.
     */
    public boolean started;

    public AdLoadController(
            @NonNull final AdRequestFactory adRequestSource,
            @NonNull final DeviceInfo deviceInfo,
            @NonNull final RequestTracker requestTracker,
            @NonNull final AdSink resultSink,
            @NonNull final TaskQueue loaderQueue,
            @NonNull final AdFetcher cacheManager,
            @NonNull final NetworkClient networkClient,
            @NonNull final AdLogger logger
    ) {
        this.lock = new Object();
        this.started = false;
        this.adRequestSource = adRequestSource;
        this.deviceInfo = deviceInfo;
        this.requestTracker = requestTracker;
        this.resultSink = resultSink;
        this.loaderQueue = loaderQueue;
        this.cacheManager = cacheManager;
        this.networkClient = networkClient;
        this.workerThread = logger;
    }

    /**
     * The flag is checked and set under the lock, so concurrent callers queue only one task. The
     * task is built and queued outside the lock. False when a task of this period is running, so
     * nothing was queued.
     */
    public boolean refresh() {
        synchronized (this.lock) {
            if (this.started) {
                return false;
            }
            this.started = true;
        }
        final AdRequestTask task =
                new AdRequestTask(
                        this.adRequestSource,
                        this.deviceInfo,
                        this.requestTracker,
                        this.resultSink,
                        this.cacheManager,
                        this.networkClient,
                        this.workerThread,
                        this
                );
        this.loaderQueue.queue.enqueue(task);
        // The task is queued first and then dispatch is called, so the queue can pick it up at
        // once.
        this.loaderQueue.dispatch();
        return true;
    }

    /**
     * Only clears the flag, which lets the next refresh queue a new task. A task already
     * queued is left as it is.
     */
    public void stop() {
        synchronized (this.lock) {
            this.started = false;
        }
    }

    /**
     * Has the same effect as stop: the flag is cleared and nothing else changes.
     */
    public void cancel() {
        synchronized (this.lock) {
            this.started = false;
        }
    }
}
