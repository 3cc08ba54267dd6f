/*
 * Builds the ad runtime's whole object graph from an application context and a targeting config,
 * then brings it up through initialize. The constructor creates shared pieces first (logger,
 * clock, disk cache, state holder, task queues) and passes them into later components, so one
 * instance of each is shared across the graph. initialize starts the prefetch threads and the
 * event dispatcher, prepares the disk cache, restores stored state, then checks the Play services
 * version. It returns the first failing result, and it turns any thrown Throwable into a general
 * initialization error. isEnabled resolves the enabled state from several sources in priority
 * order.
 */
package app.ad.view;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;

import app.ad.view.core.AdContentFetcher;
import ad.cache.policy.AdEligibilityChecker;
import ad.cache.policy.AdError2;
import ad.cache.policy.AdManager;
import app.ad.view.core.AdSlotData;
import app.ad.view.core.AdSnapshot;
import ad.cache.policy.Analytics;
import ad.cache.policy.DeviceInfo;
import ad.cache.policy.ErrorCode;
import ad.cache.policy.NetworkClient;
import ad.cache.policy.PlayServicesChecker;
import ad.cache.policy.RequestTracker;
import ad.cache.policy.SoundToggleEvent;
import app.ad.view.core.asset.AssetLoader;
import app.ad.view.core.http.AdFetcher;
import app.ad.view.core.cache.prefetch.PrefetchTask;
import app.ad.view.core.cache.prefetch.Prefetcher;
import app.ad.view.core.cache.schedule.PrefetchScheduleTask;
import app.ad.view.core.cache.schedule.PrefetchScheduler;
import app.ad.view.core.cache.store.CacheStore;
import app.ad.view.core.config.CacheEntry;
import ad.cache.policy.c.AdContentHolder;
import app.ad.view.core.lifecycle.EventDispatcher;
import app.ad.view.core.lifecycle.LifecycleListener;
import app.ad.view.core.lifecycle.ListenerRegistry;
import app.ad.view.policy.storage.PlaybackFlagStore;
import app.ad.view.core.loader.AdLoader;
import app.ad.view.core.loader.AdLoaderFactory;
import app.ad.view.core.platform.PlatformInfo;
import app.ad.view.core.request.AdRequestFactory;
import app.ad.view.core.request.ViewTypeFactory;
import app.ad.view.core.state.AdCache;
import ad.cache.policy.AdResourceTypes.AdRegistry;
import app.ad.view.core.state.AdStateHolder;
import app.ad.view.core.storage.DiskCache;
import app.ad.view.core.storage.FileStorage;
import app.ad.view.core.task.TaskQueue;
import app.ad.view.core.thread.ThreadPool;
import app.ad.view.core.util.Clock;
import app.ad.view.core.util.Pair;
import app.ad.view.core.util.BrowserLauncher;

public class SdkCore implements LifecycleListener {
    /**
     * Application-level context taken from the argument; it supplies the files directory, the
     * package name and the context for each component that needs one.
     */
    public final Context appContext;
    public final AdTargeting config;
    /**
     * The shared logger; every component that logs gets this same instance.
     */
    public final AdLogger workerThread;
    public final CacheStore cacheStore;
    public final NetworkClient networkClient;
    public final Random random;
    @NonNull
    public final ThreadPool playerThreadPool;
    @NonNull
    public final ThreadPool ioThreadPool;
    /**
     * Starts as UNSPECIFIED; while it stays so, isEnabled moves on to its other sources.
     */
    public final AtomicReference<AdContentHolder.AdEnableState> initStatus;
    public final PlayServicesChecker playServices;
    public final AdFetcher cacheManager;
    public final Clock clock;
    /**
     * Built with 1 as its first argument; shared by the load controller and AdManager.
     */
    public final TaskQueue loaderPrimary;
    /**
     * Built with 3 as its first argument; only AdManager gets it.
     */
    public final TaskQueue loaderSecondary;
    public final DiskCache diskCache;
    @VisibleForTesting
    public final AdEligibilityChecker sessionStore;
    public final RequestTracker requestTracker;
    /**
     * Declared as AdMarker but always built as AdConfigManager, which is why loadStoredState can
     * cast it back.
     */
    public final AdMarker storage;
    public final DeviceInfo deviceInfo;
    public final Prefetcher prefetcher;
    public final PrefetchScheduler prefetchScheduler;
    /**
     * Starts from an empty snapshot with a null cache entry and time 0, until restored state
     * replaces it.
     */
    public final AdStateHolder configHolder;
    public final AdContentFetcher fetcher;
    public final AdSink adSink;
    public final AdManager adManager;
    public final AssetLoader assetLoader;
    public final AdRequestFactory slotProvider;
    public final ViewTracker viewTracker;
    public final AdLoadController loadController;
    public final AdLoader adLoader;
    public final WebViewBridge viewBridge;
    public final ListenerRegistry listenerRegistry;
    public final AdRegistry adRegistry;
    @NonNull
    public EventDispatcher eventDispatcher;
    public final Analytics analytics;

    public SdkCore(@NonNull final Context context, @NonNull final AdTargeting config) {
        final AdLogger workerThread = new AdLogger();
        final PlatformInfo platformInfo = new PlatformInfo();
        final CacheStore cacheStore = new CacheStore();
        this.appContext = context.getApplicationContext();
        this.config = config;
        this.workerThread = workerThread;
        this.cacheStore = cacheStore;
        this.networkClient = new NetworkClient(this.workerThread);
        this.random = new Random();
        this.playerThreadPool = new ThreadPool("player", 3);
        this.ioThreadPool = new ThreadPool("io", 3);
        this.initStatus = new AtomicReference<>(AdContentHolder.AdEnableState.UNSPECIFIED);
        this.playServices = new PlayServicesChecker(this.appContext);
        this.cacheManager = new AdFetcher(this.cacheStore);
        this.clock = new Clock();
        this.loaderPrimary = new TaskQueue(1, this.clock, this.workerThread);
        this.loaderSecondary = new TaskQueue(3, this.clock, this.workerThread);
        final FileStorage fileStorage =
                new FileStorage(this.appContext.getFilesDir(), this.workerThread);
        this.diskCache =
                new DiskCache(
                        fileStorage, this.ioThreadPool, this.clock, this.workerThread);
        final ViewTypeFactory viewTypeFactory = new ViewTypeFactory();
        this.sessionStore =
                new AdEligibilityChecker(
                        new PlaybackFlagStore(this.appContext), config);
        this.requestTracker = new RequestTracker();
        this.storage = new AdConfigManager(this.appContext.getFilesDir());
        this.deviceInfo =
                new DeviceInfo(platformInfo, this.appContext.getPackageName(), config, this.playServices, this.clock);
        this.prefetcher =
                new Prefetcher(
                        this.workerThread, this.diskCache, this.cacheStore);
        this.prefetchScheduler =
                new PrefetchScheduler(this.diskCache, this.cacheStore);
        final AdLoaderFactory adLoaderFactory =
                new AdLoaderFactory(this.sessionStore, viewTypeFactory, this.random, this.networkClient);
        final AdSnapshot emptySnapshot =
                new AdSnapshot(new ArrayList<>(), new HashMap<>(), new HashMap<>());
        // Until something replaces this empty state, cacheEntry is null, so isEnabled can fall
        // through to its default of true.
        this.configHolder = new AdStateHolder(new AdCache(emptySnapshot, null, 0L));
        this.fetcher =
                new AdContentFetcher(
                        this.diskCache, viewTypeFactory, this.configHolder);
        this.adSink =
                new AdSink(this.configHolder, this.storage, this.sessionStore, this.fetcher,
                        this.prefetcher, this.prefetchScheduler, this.clock);
        this.adManager =
                new AdManager(this.deviceInfo,
                        this.requestTracker, this.cacheManager, this.loaderPrimary, this.loaderSecondary,
                        this.diskCache, this.workerThread);
        this.assetLoader =
                new AssetLoader(this.appContext, this.diskCache, this.adManager,
                        this.workerThread);
        this.slotProvider =
                new AdRequestFactory
                        (config, this.configHolder, this.diskCache,
                                this.assetLoader, this.clock);
        this.viewTracker = new ViewTracker(this.adSink);
        // The load controller queues its tasks on loaderPrimary, the queue built with 1.
        this.loadController =
                new AdLoadController(
                        this.slotProvider,
                        this.deviceInfo,
                        this.requestTracker,
                        this.adSink,
                        this.loaderPrimary,
                        this.cacheManager,
                        this.networkClient,
                        this.workerThread);
        this.adLoader =
                new AdLoader(this.slotProvider,
                        this.sessionStore,
                        viewTypeFactory,
                        this.adManager,
                        adLoaderFactory,
                        this.prefetcher,
                        this.prefetchScheduler);
        this.viewBridge =
                new WebViewBridge(
                        this.appContext,
                        this.slotProvider,
                        this.diskCache,
                        this.configHolder,
                        this.adLoader,
                        this.adManager,
                        this.loadController,
                        this.deviceInfo,
                        this.cacheManager,
                        this.workerThread);
        this.listenerRegistry = new ListenerRegistry();
        this.adRegistry = new AdRegistry(this.workerThread, this.diskCache);
        this.eventDispatcher = new EventDispatcher(this.appContext, this.workerThread);
        this.analytics = new Analytics();
        // Observers are registered only after every component exists, so no observer is called on
        // a half-built graph.
        this.configHolder.registerObserver(this.prefetchScheduler);
        this.configHolder.registerObserver(this.assetLoader);
        // This object receives lifecycle events from the dispatcher.
        this.eventDispatcher.setListener(this);
    }

    public BrowserLauncher initialize() {
        try {
            // Each thread must be started before its looper can back a Handler; loadStoredState
            // posts to both handlers, so it can only run after these four lines.
            this.prefetcher.thread.start();
            this.prefetcher.handler = new Handler(this.prefetcher.thread.getLooper());
            this.prefetchScheduler.thread.start();
            this.prefetchScheduler.handler = new Handler(this.prefetchScheduler.thread.getLooper());
            this.eventDispatcher.start();
            // Passes the same version constant that loadStoredState compares against the stored
            // sdk.version file.
            BrowserLauncher res = this.diskCache.initialize(20200826);
            if (!res.success) {
                return res;
            }
            res = this.loadStoredState();
            if (!res.success) {
                return res;
            }
            // The static initializer receives whatever cache entry the state holder has after the
            // restore.
            com.five_corp.ad.internal.moat.MoatSdk.initialize(this.appContext, this.configHolder.getCurrent().cacheEntry);
            final BrowserLauncher resPlayServices = this.playServices.getVersion();
            if (!resPlayServices.success) {
                return BrowserLauncher.failure(resPlayServices.error);
            }
            // The cast assumes getVersion puts an Integer in value on success.
            final int version = (Integer) resPlayServices.value;
            // Play services versions 4.3.x are rejected.
            if (4300000 <= version && version < 4400000) {
                // Example: 4320000 lies in the range and fails; 4400000 passes, because the upper
                // bound is exclusive.
                return BrowserLauncher.failure(
                    new AdError2(
                        ErrorCode.INITIALIZATION_ERROR_UNSUPPORTED_PLAY_SERVICE_VERSION,
                        "Google Play Services version " + version + " has a bug."
                    )
                );
            }
            return BrowserLauncher.success();
        } catch (final Throwable e) {
            // Catching Throwable means Errors as well as exceptions end up as an
            // INITIALIZATION_ERROR_GENERAL result.
            return BrowserLauncher.failure(new AdError2(ErrorCode.INITIALIZATION_ERROR_GENERAL, e));
        }
    }

    public final BrowserLauncher loadStoredState() {
        // Read once, so every stored holder is checked against the same instant.
        final long curTime = this.clock.now();
        final AdConfigManager configManager = (AdConfigManager) this.storage;

        // Make sure the storage directory exists and is accessible.
        final File directory = configManager.directory;
        BrowserLauncher res;
        // An existing directory is accepted as it is. Only a newly created one gets read, write
        // and execute set for the owner only, and a failure in any of these steps returns
        // STORAGE_ERROR.
        if (!directory.exists() && (!directory.mkdirs() || !directory.setReadable(true, true)
                || !directory.setWritable(true, true) || !directory.setExecutable(true, true))) {
            res = BrowserLauncher.fromErrorCode(ErrorCode.STORAGE_ERROR);
        } else {
            res = BrowserLauncher.success();
        }
        if (!res.success) {
            return BrowserLauncher.failure(res.error);
        }

        // Wipe stored files when they were written by another SDK version.
        final BrowserLauncher versionResult = configManager.read("sdk.version");
        // A missing file or any other content triggers the wipe; the check trims first, so
        // "20200826\n" still matches and the files are kept.
        if (!versionResult.success || !new String((byte[]) versionResult.value).trim().equals("20200826")) {
            // The listing includes sdk.version itself, which is written again afterwards.
            final File[] files = configManager.directory.listFiles();
            // null here means no delete has failed yet.
            res = null;
            for (final File file : files) {
                // The first failed delete stops the loop; the marker is then not rewritten, so the
                // next start tries the wipe again.
                if (!file.delete()) {
                    res = BrowserLauncher.fromErrorCode(ErrorCode.STORAGE_ERROR);
                    break;
                }
            }
            if (res == null) {
                res = configManager.write("20200826".getBytes(), "sdk.version");
            }
        } else {
            res = BrowserLauncher.success();
        }
        if (!res.success) {
            return BrowserLauncher.failure(res.error);
        }

        // Loading runs only after the version check, so it reads from a directory that now carries
        // the current marker.
        res = configManager.loadContents(this.requestTracker);
        if (!res.success) {
            return BrowserLauncher.failure(res.error);
        }
        final List<AdContentHolder> cacheList = new ArrayList<>();
        final List<AdContentHolder> existingCacheList = (List<AdContentHolder>) res.value;
        // A null list is treated as no stored content.
        if (existingCacheList != null) {
            for (final AdContentHolder cacheHolder : existingCacheList) {
                // Holders that fail the check at curTime are removed from storage as well as left
                // out of the restored list.
                if (this.sessionStore.hasMatchingAsset(cacheHolder, curTime)) {
                    cacheList.add(cacheHolder);
                } else {
                    ((AdConfigManager) this.storage).removeContent(cacheHolder);
                }
            }
        }
        res = ((AdConfigManager) this.storage).loadSlotData(this.requestTracker);
        if (!res.success) {
            return BrowserLauncher.failure(res.error);
        }
        // value holds a Pair: the stored time comes first and the slot data second.
        final Pair storedPair = (Pair) res.value;
        final Long timeStored = (Long) storedPair.first;
        final AdSlotData configData = (AdSlotData) storedPair.second;
        // timeStored goes both into the new AdCache and to restore as a separate argument.
        this.adSink.restore(
                new AdCache
                        (new AdSnapshot(cacheList, configData.primaryIndex, configData.secondaryIndex),
                                configData.cacheEntry, timeStored),
                timeStored);
        // Both tasks get the same filtered list and run on their handler threads, so this method
        // returns before any prefetching happens.
        this.prefetcher.handler.post(new PrefetchTask(this.prefetcher, cacheList));
        this.prefetchScheduler.handler.post(new PrefetchScheduleTask(this.prefetchScheduler, cacheList));
        return BrowserLauncher.success();
    }

    /**
     * Priority order: an explicit initStatus, then a stored sound-toggle event, then the cached
     * entry's reusable flag, then true.
     */
    public boolean isEnabled() {
        final AdContentHolder.AdEnableState adEnableState = this.initStatus.get();
        if (adEnableState != AdContentHolder.AdEnableState.UNSPECIFIED) {
            return adEnableState == AdContentHolder.AdEnableState.ENABLED;
        }
        final SoundToggleEvent soundToggleEvent = this.diskCache.readSoundToggleEvent();
        if (soundToggleEvent != null) {
            final AdContentHolder.AdEnableState localAdEnableState = soundToggleEvent.state;
            // A stored event whose state is UNSPECIFIED falls through to the cached entry.
            if (localAdEnableState != AdContentHolder.AdEnableState.UNSPECIFIED) {
                return localAdEnableState == AdContentHolder.AdEnableState.ENABLED;
            }
        }
        final CacheEntry cacheHolder = this.configHolder.getCurrent().cacheEntry;
        if (cacheHolder != null) {
            return cacheHolder.reusable;
        }
        // Nothing has decided the state, so ads count as enabled.
        return true;
    }
}
