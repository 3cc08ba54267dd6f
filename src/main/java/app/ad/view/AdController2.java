/*
 * Drives one ad from loading to closing. loadAd asks the SDK loader for an ad, builds its
 * container view and progress tracker, and moves the shared state from NOT_LOADED to LOADING and
 * then LOADED; close later moves it to CLOSED, and any failure moves it to ERROR. Playback, view
 * and HTML callbacks arrive through the implemented listener interfaces. Each one becomes a
 * tracking event for the ad manager, URL beacons, optional Moat events and optional
 * measurement-session calls. UI notifications are posted as tasks to the session's handler, while
 * view release and view-touching measurement calls are posted to a main-looper handler. State and
 * the sound flag share one lock; the ad and its view sit in atomic references that callbacks read
 * first.
 */
package app.ad.view;

import ad.cache.policy.AdError2;
import ad.cache.policy.AdLoadListener;
import ad.cache.policy.AdSession;
import ad.cache.policy.AdViewTask;
import ad.cache.policy.CloseTask;
import ad.cache.policy.ErrorCode;
import ad.cache.policy.ErrorTask;
import ad.cache.policy.ImageImpressionTask;
import ad.cache.policy.LoadedTask;
import ad.cache.policy.PauseTask;
import app.ad.view.core.RecoveredNotifier;
import ad.cache.policy.ReplayNotifier;
import ad.cache.policy.ResumeTask;
import ad.cache.policy.SoundToggleEvent;
import ad.cache.policy.StallNotifier;
import ad.cache.policy.VideoStartTask;
import app.ad.view.core.state.AdCache;
import ad.cache.policy.c.AdContentHolder;
import app.ad.view.core.content.CompletionTrigger;
import ad.cache.policy.c.AdContentHolder.FullScreenSettings;
import app.ad.view.core.content.ImpressionTrigger;
import app.ad.view.core.content.event.BeaconEntry;
import ad.cache.policy.c.event.BeaconEventType;
import app.ad.view.core.content.event.BeaconType;
import app.ad.view.core.content.event.BeaconUrl;
import app.ad.view.core.content.event.PlayTimeKind;
import app.ad.view.core.content.moat.MoatAd;
import app.ad.view.core.content.moat.MoatData;
import app.ad.view.core.content.moat.MoatParam;
import app.ad.view.core.content.moat.MoatPixelMode;
import app.ad.view.core.content.moat.MoatTiming;
import app.ad.view.core.view.ViewListener;
import app.ad.view.core.measurement.MeasurementBridge;
import app.ad.view.core.measurement.MeasurementTracker;
import ad.cache.policy.AdViewTypes.AdData;
import app.ad.view.core.request.AdRequest2;
import app.ad.view.core.config.CacheEntry;
import app.ad.view.core.tracking.AdErrorEvent;
import app.ad.view.core.tracking.PlayTimeKinds;
import app.ad.view.core.tracking.PlaybackListener;
import app.ad.view.core.tracking.PlaybackProgressTracker;
import app.ad.view.core.tracking.ScreenMode;
import app.ad.view.core.tracking.TrackingEvent;
import app.ad.view.core.util.BrowserLauncher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.five_corp.ad.internal.moat.MoatException;
import com.five_corp.ad.internal.moat.MoatSdk;
import com.five_corp.ad.internal.moat.MoatSdk.MoatAdData;
import com.five_corp.ad.internal.moat.MoatSdk.MoatEvent;
import com.five_corp.ad.internal.moat.MoatSdk.MoatEventType;
import com.five_corp.ad.internal.moat.MoatSdk.MoatTask;
import com.five_corp.ad.internal.moat.MoatSdk.MoatTracker;
import com.five_corp.ad.internal.moat.MoatSdk.MoatTrackerFactory;
import com.five_corp.ad.internal.moat.MoatState;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Acts as its own listener for ad events, view events, playback progress and HTML ad errors, so
 * the view and tracker it creates in onLoaded call straight back into this object.
 */
public class AdController2 implements AdEventListener, ViewListener, PlaybackListener, HtmlAdView.HtmlAdListener {

    public final Context context;
    public final SdkCore environment;
    @Nullable
    public final AdCanvasView customLayout;
    /**
     * Wraps the app callback; its handler and listener carry every UI-side notification task
     * posted from this class.
     */
    @NonNull
    public final AdSession uiDispatcher;
    /**
     * Request settings: slotId and appId feed expandMacros, slotId selects the asset in
     * currentAsset, and format limits the fullscreen measurement call to custom-layout ads.
     */
    @NonNull
    public final AdRequest2 config;
    /**
     * Null before loading succeeds and again after releaseAdView; getAndSet there hands any given
     * view to only one releasing caller.
     */
    public final AtomicReference<AdContainerView> adViewRef = new AtomicReference<>(null);
    /**
     * Set when loading succeeds; callbacks read it first and treat null as an unavailable ad,
     * usually reporting a specific error code through onAdEvent.
     */
    public final AtomicReference<AdData> adRef = new AtomicReference<>(null);
    /**
     * Guards state and soundEnabled; checks and transitions happen inside it, while follow-up work
     * such as tracking runs after the lock is released.
     */
    public final Object stateLock = new Object();
    /**
     * Bound to the main looper in the constructor; used for view release, Moat start, trackMoat
     * re-dispatch and measurement calls that must run on the UI thread.
     */
    @NonNull
    public final Handler handler;
    // immediate では無いビーコンが同じURLで重複して送られないようにするための記録
    public final EnumMap<BeaconType, Set<String>> firedBeacons =
            new EnumMap<>(BeaconType.class);
    /**
     * Set by the first onStateChanged, so the VIEW_THROUGH event and VT_100 beacons go out once
     * per controller even when the ad replays.
     */
    public boolean viewThroughSent = false;
    // setSoundEnabled の呼び出しが重複しないようにするためのフラグ
    public boolean soundEnabled;
    /**
     * Created in onLoaded; onStateChanged, onError, onBufferProgress, onMovieTimeUpdate and
     * onTimeUpdate call it directly and so require loading to have finished.
     */
    public PlaybackProgressTracker progressTracker = null;
    /**
     * Holds the largest ratio onTimeUpdate has reported, never lowered, and is copied into every
     * tracking event built by createAdEvent.
     */
    public double volume = 0.0f;
    /**
     * Within this class it changes only under stateLock, in loadAd, markLoaded, close and
     * onAdEvent.
     */
    public AdState state = AdState.NOT_LOADED;
    /**
     * Non-null once startMoatTracking created it; trackMoat, setSoundEnabled and close skip their
     * Moat work while it is null.
     */
    public MoatTracker moatTracker = null;
    /**
     * Each flag lets onMovieTimeUpdate send its Moat quartile event once; nothing in this class
     * clears them, so a replay does not resend quartiles.
     */
    public boolean firstQuartileSent = false, midPointSent = false, thirdQuartileSent = false;
    @Nullable
    public ViewAttacher adRenderer;
    @Nullable
    public FullscreenController fullScreenView = null;

    /**
     * Static forwarder that starts the intent with this controller's context exactly as given,
     * adding no flags.
     */
    public static void startActivityOf(AdController2 controller, Intent intent) {
        controller.context.startActivity(intent);
    }

    /**
     * Starts Moat tracking only when the content carries a Moat ad and the container view exists
     * and is playing; otherwise it logs why and returns. The duration passed is the view's when
     * positive, else the content's: a view reporting 0 with content duration 15000 passes 15000.
     * With Impression timing it sends START itself, because onVideoStart posts this method instead
     * of sending START for that timing. Exceptions from creating or starting the tracker are
     * logged, not rethrown.
     */
    public static void startMoatTracking(AdController2 controller, AdData data) {
        controller.environment.workerThread.logDebug("com.five_corp.ad.a", "start to trackVideoAd");
        AdContentHolder content = data.content;
        if (content != null) {
            MoatData moat = content.moatData;
            if (moat != null && moat.moatAd != null) {
                AdContainerView view = controller.adViewRef.get();
                AdLogger logger;
                String message;
                if (view == null) {
                    logger = controller.environment.workerThread;
                    message = "adVideoView == null on Moat enable timing";
                } else {
                    if (view.isPlaying()) {
                        MoatAd moatAd = data.content.moatData.moatAd;
                        try {
                            controller.moatTracker = MoatTrackerFactory.getInstance()
                                    .create(new MoatAdData(moatAd.partnerCode));
                            Map<String, String> params = new HashMap<>();
                            for (MoatParam param : moatAd.params) {
                                // Keys and values both pass through expandMacros, so placeholders
                                // such as {{SLOT_ID}} hold the request's values before Moat sees
                                // them.
                                params.put(controller.expandMacros(param.key), controller.expandMacros(param.value));
                            }
                            Integer duration = view.getDuration() > 0 ? Integer.valueOf(view.getDuration()) : data.content.duration;
                            controller.moatTracker.start(params, duration, view);
                            if (moatAd.timing == MoatTiming.Impression) {
                                controller.trackMoat(MoatEventType.AD_EVT_START, null);
                            }
                            return;
                        } catch (MoatException e) {
                            controller.environment.workerThread.logException(e);
                            return;
                        }
                    }
                    logger = controller.environment.workerThread;
                    message = "mediaPlayer is not available on Moat enable timing";
                }
                logger.logDebug("com.five_corp.ad.a", message);
            }
        }
    }

    /**
     * Allowed only from LOADED or ERROR. Any other state reports INVALID_STATE through onAdEvent,
     * which moves the state to ERROR, so a second close call would then proceed.
     */
    public void close(int progress) {
        synchronized (stateLock) {
            if (state != AdState.LOADED && state != AdState.ERROR) {
                onAdEvent(new AdError2(ErrorCode.INVALID_STATE), progress);
                return;
            } else {
                state = AdState.CLOSED;
            }
        }
        // The state is already CLOSED here, so a missing ad reports an error and skips every close
        // beacon and release step below.
        final AdData data = adRef.get();
        if (data == null) {
            onAdEvent(new AdError2(ErrorCode.AD_CONTROLLER_LOADED_AD_UNAVAILABLE_ON_CLOSE), progress);
            return;
        }
        // Order matters: the close event, CLOSE beacons and Moat stopped go out while the view
        // still exists. Then the view is released, the UI is told, the Moat tracker stops, the
        // measurement session finishes and the ad resource is freed.
        final TrackingEvent event = createAdEvent(BeaconEventType.CLOSE, progress);
        environment.adManager.track(event);
        fireTrackingBeacons(BeaconType.CLOSE);
        trackMoat(MoatEventType.AD_EVT_STOPPED,progress);
        releaseAdView();
        uiDispatcher.handler.post(new CloseTask(uiDispatcher));
        if(moatTracker != null){
            // MoatSdk.run wraps the stop so a failure is logged through onError instead of
            // escaping from close.
            MoatSdk.run("stop tracking", new MoatTask() {
                @Override
                public void onError(Throwable e) {
                    environment.workerThread.logException(e);
                }
                @Override
                public void run() throws MoatException {
                    moatTracker.stop();
                }
            });
        }
        // close common part
        final MeasurementTracker tracking = data.tracking;
        if (tracking != null) {
            Object adSession = tracking.adSession;
            // FINISH ends the measurement session; a failed result goes to the tracker's error
            // handler and close still goes on to release the resource.
            BrowserLauncher result = MeasurementBridge.invoke(MeasurementBridge.FINISH, void.class, adSession);
            if (!result.success) {
                tracking.errorHandler.onError(result.error);
            }
        }
        data.adResource.release();
    }

    /**
     * Called as the last step of onLoaded. It requires LOADING, set by loadAd, and otherwise
     * reports INVALID_STATE; the LOAD event and LOADED beacons fire before the UI is told.
     */
    public final void markLoaded() {
        synchronized (stateLock) {
            if (state != AdState.LOADING) {
                onAdEvent(new AdError2(ErrorCode.INVALID_STATE), 0);
                return;
            } else {
                state = AdState.LOADED;
            }
        }
        final TrackingEvent event = createAdEvent(BeaconEventType.LOAD, 0);
        environment.adManager.track(event);
        fireTrackingBeacons(BeaconType.LOADED);
        // 広告が読み込まれたことをUIに通知する。
        uiDispatcher.handler.post(new LoadedTask(uiDispatcher));
    }

    /**
     * Handles a playback-time milestone. With a measurement tracker, the three pixel kinds fire it
     * only when its beacon mode matches; for example, VIEWABLE fires only in mode viewable. The
     * progress tracker's first, mid and third kinds map to the quartile media events. Separately,
     * a matching beacon entry is logged with its type and play time, and every URL listed for the
     * kind is loaded.
     */
    @Override
    public void onTrackingEvent(long playbackTimeMs, @NonNull PlayTimeKind kind) {
        final AdData data = adRef.get();
        if (data == null) {
            onAdEvent(new AdError2(ErrorCode.AD_CONTROLLER_LOADED_AD_UNAVAILABLE_PLAY_TIME_BEACON), (int) playbackTimeMs);
            return;
        }
        // measurement tracking events
        if (data.tracking != null) {
            if (kind.equals(PlayTimeKinds.ONE_PIXEL)) {
                final MeasurementTracker tracking = data.tracking;
                if (tracking.beacon.mode == MoatPixelMode.onePixel) {
                    tracking.fire();
                }
            } else if (kind.equals(PlayTimeKinds.VIEWABLE)) {
                final MeasurementTracker tracking = data.tracking;
                if (tracking.beacon.mode == MoatPixelMode.viewable) {
                    tracking.fire();
                }
            } else if (kind.equals(PlayTimeKinds.OTHER)) {
                final MeasurementTracker tracking = data.tracking;
                if (tracking.beacon.mode == MoatPixelMode.other) {
                    tracking.fire();
                }
            } else if (kind.equals(progressTracker.first)) {
                final MeasurementTracker tracking = data.tracking;
                Object mediaEvents = tracking.mediaEvents;
                if (mediaEvents != null) {
                    BrowserLauncher result = MeasurementBridge.invoke(MeasurementBridge.FIRST_QUARTILE, void.class, mediaEvents);
                    if (!result.success) {
                        tracking.errorHandler.onError(result.error);
                    }
                }
            } else if (kind.equals(progressTracker.mid)) {
                final MeasurementTracker tracking = data.tracking;
                Object mediaEvents = tracking.mediaEvents;
                if (mediaEvents != null) {
                    BrowserLauncher result = MeasurementBridge.invoke(MeasurementBridge.MIDPOINT, void.class, mediaEvents);
                    if (!result.success) {
                        tracking.errorHandler.onError(result.error);
                    }
                }
            } else if (kind.equals(progressTracker.third)) {
                final MeasurementTracker tracking = data.tracking;
                Object mediaEvents = tracking.mediaEvents;
                if (mediaEvents != null) {
                    BrowserLauncher result = MeasurementBridge.invoke(MeasurementBridge.THIRD_QUARTILE, void.class, mediaEvents);
                    if (!result.success) {
                        tracking.errorHandler.onError(result.error);
                    }
                }
            }
        }
        // 広告のロギング
        final BeaconEntry beaconEntry = data.content.findBeacon(kind);
        if (beaconEntry != null) {
            final TrackingEvent event = createAdEvent(beaconEntry.type, playbackTimeMs);
            event.playTime = kind;
            environment.adManager.track(event);
        }
        // ログのためのURLをロードする
        for (BeaconUrl url : data.content.beaconsFor(kind)) {
            environment.adManager.fireUrl(url.url);
        }
    }

    @Override
    public void onAdClick() {
        handleClick(false);
    }

    /**
     * Uses the view's progress while it still exists, else 0, so a released view is never read.
     */
    @Override
    public void onClose() {
        AdContainerView view = adViewRef.get();
        close(view != null ? view.getProgress() : 0);
    }

    /**
     * Sends a QUESTIONNAIRE event carrying the chosen index as option "ch"; choice 2 gives ch=2.
     * Nothing else changes.
     */
    @Override
    public void onChoice(int choice) {
        AdContainerView view = adViewRef.get();
        int time = view != null ? view.getProgress() : 0;
        AdData data = adRef.get();
        if (data == null) {
            onAdEvent(new AdError2(ErrorCode.AD_CONTROLLER_LOADED_AD_UNAVAILABLE_ON_ANSWER), time);
        } else {
            Map<String, String> options = new HashMap<>();
            options.put("ch", "" + choice);
            final TrackingEvent event = createAdEvent(BeaconEventType.QUESTIONNAIRE, time);
            event.options = options;
            environment.adManager.track(event);
        }
    }

    /**
     * Handles the completion path: it resets the progress tracker to this position and sends
     * view-through once. It counts the impression here unless the content names another trigger,
     * requests an action from fullscreen and notifies the UI. It then replays according to the
     * asset's replay mode before the Moat and measurement complete events.
     */
    @Override
    public void onStateChanged(int progress) {
        final AdData data = adRef.get();
        if (data == null) {
            onAdEvent(new AdError2(ErrorCode.AD_CONTROLLER_LOADED_AD_UNAVAILABLE_ON_VIEW_THROUGH), progress);
            return;
        }
        progressTracker.reset(progress);
        if (!viewThroughSent) {
            viewThroughSent = true;
            final TrackingEvent event = createAdEvent(BeaconEventType.VIEW_THROUGH, progress);
            environment.adManager.track(event);
            // 100%再生になったことで広告が確認されたとみなすビーコンを送る
            fireTrackingBeacons(BeaconType.VT_100);
        }
        // 広告が再生完了したことで、広告確認とみなす
        final ImpressionTrigger trigger = data.content.impressionTrigger;
        // A null, NONE or VIEW_THROUGH trigger counts the ad as seen at this point; a START
        // trigger is counted in onImpression instead.
        if (trigger == null || trigger == ImpressionTrigger.NONE || trigger == ImpressionTrigger.VIEW_THROUGH) {
            environment.adSink.recordBeacon(data.content.ids);
            environment.loadController.refresh();
        }
        if (fullScreenView != null) {
            fullScreenView.onActionRequested();
        }
        uiDispatcher.handler.post(new AdViewTask(uiDispatcher));
        final AdContentHolder.AdAsset.ActionSet actions;
        final AdContentHolder.AdAsset asset = currentAsset();
        if (asset != null && asset.actionSet != null) {
            actions = asset.actionSet;
        } else {
            actions = null;
        }
        // With no asset or no action set, the mode defaults to NONE. Ordinal 1 replays with a
        // REPLAY event and REWIND beacons, ordinal 2 replays silently, and any other ordinal does
        // not replay.
        final AdContentHolder.AdAsset.ReplayMode replayMode = actions != null ? actions.replayMode : AdContentHolder.AdAsset.ReplayMode.NONE;
        final int ordinal = replayMode.ordinal();
        if (ordinal == 1) {
            replayFrom(progress, true);
        } else if (ordinal == 2) {
            replayFrom(progress, false);
        }
        //一動画広告完了イベント送信
        trackMoat(MoatEventType.AD_EVT_COMPLETE,null);

        if (customLayout != null) {
            AdContainerView view = customLayout.host;
            // Lays the custom layout out again only while it still has a host view to read
            // progress from.
            if (view != null) {
                customLayout.layoutItems(view.getProgress(), customLayout.getWidth(), customLayout.getHeight());
            }
        }

        final MeasurementTracker tracking = data.tracking;
        if (tracking != null) {
            Object mediaEvents = tracking.mediaEvents;
            if (mediaEvents != null) {
                BrowserLauncher result = MeasurementBridge.invoke(MeasurementBridge.COMPLETE, void.class, mediaEvents);
                if (!result.success) {
                    tracking.errorHandler.onError(result.error);
                }
            }
        }
    }

    /**
     * Stops the progress tracker and reports a pause: the PAUSE event and beacons, Moat paused, a
     * PauseTask for the UI and the measurement pause call. The state is not changed.
     */
    @Override
    public void onError(int progress) {
        progressTracker.stop();
        final AdData data = adRef.get();
        if (data == null) {
            onAdEvent(new AdError2(ErrorCode.AD_CONTROLLER_LOADED_AD_UNAVAILABLE_ON_PAUSE), progress);
            return;
        }
        final TrackingEvent event = createAdEvent(BeaconEventType.PAUSE, progress);
        environment.adManager.track(event);
        fireTrackingBeacons(BeaconType.PAUSE);
        trackMoat(MoatEventType.AD_EVT_PAUSED, progress);
        uiDispatcher.handler.post(new PauseTask(uiDispatcher));

        final MeasurementTracker tracking = data.tracking;
        if (tracking != null) {
            Object mediaEvents = tracking.mediaEvents;
            if (mediaEvents != null) {
                BrowserLauncher result = MeasurementBridge.invoke(MeasurementBridge.PAUSE, void.class, mediaEvents);
                if (!result.success) {
                    tracking.errorHandler.onError(result.error);
                }
            }
        }
    }

    /**
     * Reports the counterpart of onError's pause: the RESUME event and beacons, Moat PLAYING, a
     * ResumeTask and the measurement resume call. The progress tracker is not restarted here.
     */
    @Override
    public void onResume(int progress) {
        final AdData data = adRef.get();
        if (data == null) {
            onAdEvent(new AdError2(ErrorCode.AD_CONTROLLER_LOADED_AD_UNAVAILABLE_ON_RESUME), progress);
            return;
        }
        final TrackingEvent event = createAdEvent(BeaconEventType.RESUME, progress);
        environment.adManager.track(event);
        fireTrackingBeacons(BeaconType.RESUME);
        trackMoat(MoatEventType.AD_EVT_PLAYING, progress);
        uiDispatcher.handler.post(new ResumeTask(uiDispatcher));

        final MeasurementTracker tracking = data.tracking;
        if (tracking != null) {
            Object mediaEvents = tracking.mediaEvents;
            if (mediaEvents != null) {
                BrowserLauncher result = MeasurementBridge.invoke(MeasurementBridge.RESUME, void.class, mediaEvents);
                if (!result.success) {
                    tracking.errorHandler.onError(result.error);
                }
            }
        }

    }

    /**
     * The failure callbacks in this class funnel through here. The state flips to ERROR under the
     * lock, so only the first of any concurrent or repeated calls reports. That call reports the
     * error, fires ERROR beacons, passes the error category to the UI and posts view release.
     */
    @Override
    public void onAdEvent(AdError2 adError, int progress) {
        synchronized (stateLock) {
            if (state == AdState.ERROR) {
                // 多重呼び出しはしない
                return;
            }
            state = AdState.ERROR;
        }
        final AdData data = adRef.get();
        // data may be null, for example when loading failed; fireTrackingBeacons also returns
        // quietly in that case.
        final AdErrorEvent adErrorEvent = new AdErrorEvent(data, config, adError, isSoundEnabled(), progress);
        environment.adManager.reportError(adErrorEvent);
        fireTrackingBeacons(BeaconType.ERROR);
        uiDispatcher.handler.post(new ErrorTask(uiDispatcher, adError.code.category));
        // Posted to the main-looper handler so the view is released on the UI thread, whichever
        // thread reported the error.
        handler.post(new Runnable() {
            @Override
            public void run() {
                releaseAdView();
            }
        });
    }

    /**
     * 広告がバッファリング中であることを通知する。
     *
     * @param progress 現在の再生位置
     */
    @Override
    public void onBufferProgress(int progress) {
        // Stops progress tracking while stalled; onRecovered reports the end of the stall. Unlike
        // most callbacks, a missing ad is ignored without an error.
        progressTracker.stop();
        final AdData data = getCurrentAd();
        if (data != null) {
            final TrackingEvent event = createAdEvent(BeaconEventType.STALLED, progress);
            environment.adManager.track(event);
            uiDispatcher.handler.post(new StallNotifier(uiDispatcher));

            final MeasurementTracker tracking = data.tracking;
            if (tracking != null) {
                Object mediaEvents = tracking.mediaEvents;
                if (mediaEvents != null) {
                    BrowserLauncher result = MeasurementBridge.invoke(MeasurementBridge.BUFFER_START, void.class, mediaEvents);
                    if (!result.success) {
                        tracking.errorHandler.onError(result.error);
                    }
                }
            }
        }
    }

    /**
     * Opens the ad in a fullscreen dialog only when the view, the ad and the asset's fullscreen
     * config all exist; otherwise it does nothing. With no activity given, it uses the current
     * fullscreen activity or the context if that is an Activity. If neither is available, it logs
     * the error and returns.
     */
    public final void enterFullScreen(@Nullable Activity activity, final int progress) {
        final AdContainerView viewGroup = adViewRef.get();
        final AdData data = adRef.get();
        final AdContentHolder.AdAsset asset = currentAsset();
        if (viewGroup != null && data != null && asset != null && asset.fullScreenConfig != null) {
            if (activity == null) {
                final BrowserLauncher<Activity> activityResult = resolveActivity();
                if (!activityResult.success) {
                    environment.workerThread.logAdError(activityResult.error);
                    return;
                }
                activity = activityResult.value;
            }
            final FullscreenController fullScreen = new FullscreenController(activity, viewGroup, this, data, asset.fullScreenConfig,
                    adRenderer, this, environment);
            fullScreenView = fullScreen;
            // Window features must be requested before setContentView below, as the platform
            // requires.
            fullScreen.dialog.requestWindowFeature(1);
            fullScreen.dialog.getWindow().getDecorView().setSystemUiVisibility(fullScreen.originalUiVisibility);
            final FullScreenSettings settings = fullScreen.adResponse.settings;
            // Non-rotatable settings pin the activity by passing orientation value 0.
            if (!settings.rotatable) {
                fullScreen.activity.setRequestedOrientation(0);
            }
            // Ordinal 1 forces sound on, ordinal 2 forces it off and any other keeps the current
            // setting; setSoundEnabled ignores a value equal to the current one.
            final int ordinal = settings.soundMode.ordinal();
            if (ordinal == 1) {
                fullScreen.controller.setSoundEnabled(true);
            } else if (ordinal == 2) {
                fullScreen.controller.setSoundEnabled(false);
            }
            fullScreen.dialog.setContentView(fullScreen.container);
            fullScreen.dialog.setOnDismissListener(new DialogDismissListener(fullScreen));
            // A playable ad instance gets its action request right away; otherwise the primary
            // view is rebuilt.
            if (fullScreen.adInstance.canPlay()) {
                fullScreen.onActionRequested();
            } else {
                fullScreen.rebuildPrimaryView();
            }
            // The dialog is shown through a posted task, after its content view and dismiss
            // listener are in place.
            fullScreen.mainHandler.post(new FullscreenShowTask(fullScreen));
            final TrackingEvent event = createAdEvent(BeaconEventType.ENTER_FULL_SCREEN, progress);
            environment.adManager.track(event);
            trackMoat(MoatEventType.AD_EVT_ENTER_FULLSCREEN, progress);

            // Measurement receives the fullscreen player state only for custom-layout ads, posted
            // to the main thread.
            if (this.config.format == AdFormat.CUSTOM_LAYOUT && data.tracking != null) {
                this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        final MeasurementTracker tracking = data.tracking;
                        Object mediaEvents = tracking.mediaEvents;
                        if (mediaEvents != null) {
                            BrowserLauncher result = MeasurementBridge.setPlayerState(mediaEvents, MeasurementBridge.FULLSCREEN);
                            if (!result.success) {
                                tracking.errorHandler.onError(result.error);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Stores the app listener in the session that every posted UI task reads.
     */
    public void setListener(AdEventListener2 l) {
        uiDispatcher.listener.set(l);
    }

    /**
     * Fires each URL whose type matches. Immediate types fire every time. Other types record each
     * URL under their type and skip it on later calls, so a URL listed twice, or a second call for
     * the same non-immediate type, sends it only once. Returns quietly with no ad or no entries.
     */
    public final void fireTrackingBeacons(BeaconType beaconType) {
        AdData adData = adRef.get();
        if (adData == null) {
            return;
        }
        if (adData.content.beaconEntries == null) {
            return;
        }
        for (BeaconUrl x : adData.content.beaconEntries) {
            if (x.type == beaconType) {
                String url = x.url;
                if (beaconType.immediate || (!firedBeacons.containsKey(beaconType)) || (!firedBeacons.get(beaconType).contains(url))) {
                    // immediate では無いトラッキングビーコンを送るときは、同じURLを送らないようにする
                    if (!beaconType.immediate) {
                        if (!firedBeacons.containsKey(beaconType)) {
                            firedBeacons.put(beaconType, new HashSet<String>());
                        }
                        firedBeacons.get(beaconType).add(url);
                    }
                    environment.adManager.fireUrl(url);
                }
            }
        }
    }

    /**
     * Logs OPEN_URL with the target in option "to", then opens it in a browser; does nothing once
     * the view has been released.
     */
    public void openUrl(final String url) {
        AdContainerView viewGroup = adViewRef.get();
        if (viewGroup == null) {
            return;
        }
        int progress = viewGroup.getProgress();
        Map<String, String> options = new HashMap<>();
        options.put("to", url);
        final TrackingEvent event = createAdEvent(BeaconEventType.OPEN_URL, progress);
        event.options = options;
        environment.adManager.track(event);
        // ブラウザを開く。
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK lets startActivity work when the context is not an Activity, which the platform
        // otherwise rejects.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Fires CLICK_BEACON URLs and hands the REDIRECT event, with isSkippable stored as isRedirect,
     * to a BrowserRedirectTask running on a new thread. Measurement gets a click interaction
     * posted to the main thread. onAdClick passes false.
     */
    public void handleClick(boolean isSkippable) {
        final AdContainerView viewGroup = adViewRef.get();
        final int progress = viewGroup != null ? viewGroup.getProgress() : 0;
        final AdData data = adRef.get();
        if (data == null) {
            onAdEvent(new AdError2(ErrorCode.AD_CONTROLLER_LOADED_AD_UNAVAILABLE_ON_CLICK), progress);
            return;
        }
        final AdData adData = adRef.get();
        if (adData == null) {
            onAdEvent(new AdError2(ErrorCode.AD_CONTROLLER_LOADED_AD_UNAVAILABLE_DO_REDIRECT), progress);
        } else {
            final TrackingEvent event = createAdEvent(BeaconEventType.REDIRECT, progress);
            event.isRedirect = isSkippable;
            String slotId = adData.request.slotId;
            fireTrackingBeacons(BeaconType.CLICK_BEACON);
            new Thread(new BrowserRedirectTask(this, event, slotId, adData)).start();
        }
        if (data.tracking != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    final MeasurementTracker tracking = data.tracking;
                    Object mediaEvents = tracking.mediaEvents;
                    if (mediaEvents != null) {
                        Object interaction = MeasurementBridge.CLICK;
                        BrowserLauncher result = MeasurementBridge.invoke(MeasurementBridge.USER_INTERACTION, void.class, mediaEvents, interaction);
                        if (!result.success) {
                            tracking.errorHandler.onError(result.error);
                        }
                    }
                }
            });
        }
    }

    /**
     * Counts a shown impression and requires LOADED, else INVALID_STATE. It stamps the shown time,
     * logs IMPRESSION with the content's impression event type and fires IMPRESSION beacons.
     * UNTIL_IMPRESSION completion records the content as completed; otherwise a START trigger
     * records the beacon ids here, while onStateChanged handles the remaining triggers. Image
     * creatives also get an ImageImpressionTask.
     */
    @Override
    public void onImpression(long playbackTimeMs) {
        synchronized (stateLock) {
            if (state != AdState.LOADED) {
                onAdEvent(new AdError2(ErrorCode.INVALID_STATE), 0);
                return;
            }
        }
        final AdData data = adRef.get();
        if (data == null) {
            onAdEvent(new AdError2(ErrorCode.AD_CONTROLLER_LOADED_AD_UNAVAILABLE_ON_IMPRESSION), 0);
            return;
        }
        data.markShown(environment.clock.now());
        final TrackingEvent event = createAdEvent(BeaconEventType.IMPRESSION, playbackTimeMs);
        event.playTime = data.content.impressionEvents.eventType;
        environment.adManager.track(event);
        fireTrackingBeacons(BeaconType.IMPRESSION);

        if (data.content.completionTrigger == CompletionTrigger.UNTIL_IMPRESSION) {
            environment.adSink.recordCompletion(data.content);
        } else if (data.content.impressionTrigger == ImpressionTrigger.START) {
            environment.adSink.recordBeacon(data.content.ids);
        }
        environment.loadController.refresh();

        if (data.content.creativeType == CreativeType.IMAGE) {
            uiDispatcher.handler.post(new ImageImpressionTask(uiDispatcher));
        }
    }

    /**
     * Registers this controller with the listener registry before checking for an ad. With Moat
     * enabled, an OnLoad-timed Moat ad and no tracker yet, it posts startMoatTracking to the main
     * thread. It then sends the measurement LOADED ad event.
     */
    @Override
    public void onSkipped() {
        environment.listenerRegistry.register(this);
        final AdData data = adRef.get();
        if(data ==null) return;
        final MoatAd moatAd;
        //イベントトラッキング存在し、trackerがnull、timingがonLoadの場合enableにする。
        if(MoatSdk.state == MoatState.EXISTS_AND_ENABLED
                && moatTracker == null
                && data.content.moatData != null
                && (moatAd=data.content.moatData.moatAd) != null &&
                moatAd.timing == MoatTiming.OnLoad
        ){
            //moatTrackingを開始可能にする。
            handler.post(new SafeRunnable(){
                @Override
                public void execute() throws Exception {
                    startMoatTracking(AdController2.this, data);
                }
            });
        }
        final MeasurementTracker tracking = data.tracking;
        if (tracking != null) {
            Object adEvents = tracking.adEvents;
            BrowserLauncher result = MeasurementBridge.invoke(MeasurementBridge.LOADED, void.class, adEvents);
            if (!result.success) {
                tracking.errorHandler.onError(result.error);
            }
        }
    }

    /**
     * Snapshots the current context for one event: fullscreen or normal mode, the sound flag, the
     * highest seen volume ratio, the ad content, the request, the cache origin and the load time.
     * adRef must be non-null, since data.content is read without a check.
     */
    public final TrackingEvent createAdEvent(@NonNull BeaconEventType type, long playbackTimeMs) {
        final ScreenMode screenMode = fullScreenView != null ? ScreenMode.FULL_SCREEN : ScreenMode.NORMAL;
        final AdData data = adRef.get();
        final boolean sound = isSoundEnabled();
        final double currentVolume = this.volume;
        final AdContentHolder content = data.content;
        final AdRequest2 request = data.request;
        final boolean fromCache = data.fromCache;
        final long loadTime = data.getLoadTime();
        return new TrackingEvent(content, request, type, screenMode, sound, fromCache, playbackTimeMs, loadTime, currentVolume);
    }

    /**
     * Runs on each progress tick: it feeds the progress tracker, sends each Moat quartile once and
     * pushes a clamped position to the custom layout and fullscreen views.
     */
    @Override
    public void onMovieTimeUpdate(int progress) {
        final AdData data = adRef.get();
        if (data == null) {
            onAdEvent(new AdError2(ErrorCode.AD_CONTROLLER_LOADED_AD_UNAVAILABLE_ON_MOVIE_TIME_UPDATE), progress);
            return;
        }
        progressTracker.update(progress);
        if (moatTracker != null) {
            final AdData current = adRef.get();
            if (current == null) {
                onAdEvent(new AdError2(ErrorCode.AD_CONTROLLER_LOADED_AD_UNAVAILABLE_ON_MOAT_TIME_BEACON), progress);
            } else {
                final AdContentHolder content = current.content;
                // Thresholds use integer arithmetic: a 30000 ms duration sends the first quartile
                // once progress exceeds 7500, the midpoint past 15000 and the third quartile past
                // 22500, each only once through its flag.
                if (progress > content.duration.intValue() * 1 / 4 && !firstQuartileSent) {
                    firstQuartileSent = true;
                    trackMoat(MoatEventType.AD_EVT_FIRST_QUARTILE, progress);
                }
                if (progress > content.duration.intValue() * 2 / 4 && !midPointSent) {
                    midPointSent = true;
                    trackMoat(MoatEventType.AD_EVT_MID_POINT, progress);
                }
                if (progress > content.duration.intValue() * 3 / 4 && !thirdQuartileSent) {
                    thirdQuartileSent = true;
                    trackMoat(MoatEventType.AD_EVT_THIRD_QUARTILE, progress);
                }
            }
        }
        // Clamps any overshoot: progress 30200 with duration 30000 shows 30000.
        final int position = Math.min(progress, data.content.duration.intValue());
        if (customLayout != null) {
            customLayout.updateProgress(position, data.content.duration.intValue());
        }
        if (fullScreenView != null) {
            fullScreenView.updateProgress(position, data.content.duration.intValue());
        }
    }

    /**
     * A Moat ad with Impression timing starts its tracker here, posted to the main thread, and
     * that start sends START. Other timings send START directly, and trackMoat drops it when no
     * tracker exists yet.
     */
    @Override
    public void onVideoStart() {
        final AdData data = adRef.get();
        if (data == null) {
            onAdEvent(new AdError2(ErrorCode.AD_CONTROLLER_LOADED_AD_UNAVAILABLE_ON_VIDEO_START), 0);
            return;
        }
        uiDispatcher.handler.post(new VideoStartTask(uiDispatcher));
        if (MoatSdk.state == MoatState.EXISTS_AND_ENABLED) {
            final MoatData moat = data.content.moatData;
            if (moat != null) {
                final MoatAd moatAd = moat.moatAd;
                if (moatAd != null) {
                    if (moatAd.timing == MoatTiming.Impression) {
                        if (moatTracker == null) {
                            handler.post(new SafeRunnable() {
                                @Override
                                public void execute() throws Exception {
                                    startMoatTracking(AdController2.this, data);
                                }
                            });
                        }
                    } else {
                        trackMoat(MoatEventType.AD_EVT_START, null);
                    }
                }
            }
        }
        if (data.tracking != null) {
            // Measurement takes seconds: 15000 ms becomes 15.0. The volume is 1 when sound is on,
            // else 0.
            final float duration = data.content.duration.intValue() / 1000.0F;
            final float playerVolume = isSoundEnabled() ? 1.0F : 0.0F;
            final MeasurementTracker tracking = data.tracking;
            Object mediaEvents = tracking.mediaEvents;
            if (mediaEvents != null) {
                BrowserLauncher result = MeasurementBridge.invoke(MeasurementBridge.START, void.class, mediaEvents, duration, playerVolume);
                if (!result.success) {
                    tracking.errorHandler.onError(result.error);
                }
            }
        }
    }

    /**
     * Refreshes the inline view. In fullscreen it re-lays out the primary and secondary views only
     * when the container size differs from the last recorded one, and it updates both with the
     * fullscreen instance's progress on every call.
     */
    @Override
    public void onRenderUpdate() {
        final AdContainerView view = adViewRef.get();
        if (view != null) {
            view.refreshState();
        }
        final FullscreenController fullScreen = fullScreenView;
        if (fullScreen != null) {
            final int progress = fullScreen.adInstance.getProgress();
            final int width = fullScreen.container.getWidth();
            final int height = fullScreen.container.getHeight();
            if (width != fullScreen.lastWidth || height != fullScreen.lastHeight) {
                fullScreen.lastWidth = width;
                fullScreen.lastHeight = height;
                final AdView3 label = fullScreen.primaryView;
                if (label != null) {
                    label.relayout();
                }
                final AdView3 overlay = fullScreen.secondaryView;
                if (overlay != null) {
                    overlay.relayout();
                }
            }
            final AdView3 label = fullScreen.primaryView;
            if (label != null) {
                label.updateProgress(progress);
            }
            final AdView3 overlay = fullScreen.secondaryView;
            if (overlay != null) {
                overlay.updateProgress(progress);
            }
        }
    }

    /**
     * Optionally logs REPLAY with REWIND beacons at the position where the replay was asked for.
     * Moat then gets PLAYING at position 0. The view replays if it still exists, and the UI gets a
     * ReplayNotifier either way.
     */
    public final void replayFrom(int progress, boolean withEvent) {
        if (adRef.get() == null) {
            onAdEvent(new AdError2(ErrorCode.AD_CONTROLLER_LOADED_AD_UNAVAILABLE_ON_REPLAY), progress);
            return;
        }
        if (withEvent) {
            final TrackingEvent event = createAdEvent(BeaconEventType.REPLAY, progress);
            environment.adManager.track(event);
            fireTrackingBeacons(BeaconType.REWIND);
        }
        trackMoat(MoatEventType.AD_EVT_PLAYING, 0);
        final AdContainerView view = adViewRef.get();
        if (view != null) {
            view.replay();
        }
        uiDispatcher.handler.post(new ReplayNotifier(uiDispatcher));
    }

    /**
     * Ends a stall reported by onBufferProgress with the RECOVERED event, a UI notification and
     * the measurement buffer-finish call. It is ignored when no ad is loaded, and progress
     * tracking is not restarted here.
     */
    @Override
    public void onRecovered(int progress) {
        final AdData data = getCurrentAd();
        if (data != null) {
            final TrackingEvent event = createAdEvent(BeaconEventType.RECOVERED, progress);
            environment.adManager.track(event);
            uiDispatcher.handler.post(new RecoveredNotifier(uiDispatcher));
            final MeasurementTracker tracking = data.tracking;
            if (tracking != null) {
                Object mediaEvents = tracking.mediaEvents;
                if (mediaEvents != null) {
                    BrowserLauncher result = MeasurementBridge.invoke(MeasurementBridge.BUFFER_FINISH, void.class, mediaEvents);
                    if (!result.success) {
                        tracking.errorHandler.onError(result.error);
                    }
                }
            }
        }
    }

    /**
     * Logs VIMP with the content's viewable-impression event type, fires VIEWABLE_IMPRESSION
     * beacons and refreshes the load controller; unlike onImpression, it makes no state check.
     */
    @Override
    public void onViewableImpression(long playbackTimeMs) {
        final AdData data = adRef.get();
        if (data == null) {
            onAdEvent(new AdError2(ErrorCode.AD_CONTROLLER_LOADED_AD_UNAVAILABLE_ON_VIEWABLE_IMPRESSION), (int) playbackTimeMs);
            return;
        }
        final TrackingEvent event = createAdEvent(BeaconEventType.VIMP, playbackTimeMs);
        event.playTime = data.content.viewableImpressionEvents.eventType;
        environment.adManager.track(event);
        fireTrackingBeacons(BeaconType.VIEWABLE_IMPRESSION);
        environment.loadController.refresh();
    }

    /**
     * The sound flag starts from environment.isEnabled(), and the handler is tied to the main
     * looper whatever thread constructs the controller.
     */
    public AdController2(Context context, SdkCore environment, @NonNull AdRequest2 config, @Nullable AdCanvasView customLayout, @NonNull AdView2 callback) {
        this.context = context;
        this.environment = environment;
        this.customLayout = customLayout;
        this.uiDispatcher = new AdSession(callback);
        this.config = config;
        this.handler = new Handler(Looper.getMainLooper());
        this.soundEnabled = environment.isEnabled();
    }

    public static void releaseAdViewOf(AdController2 controller) {
        controller.releaseAdView();
    }

    /**
     * trackMoat's posted runnable calls this forwarder so that trackMoat runs again on the main
     * thread.
     */
    public static void trackMoatOf(AdController2 controller, MoatEventType type, Integer position) {
        controller.trackMoat(type, position);
    }

    public static BrowserLauncher resolveActivityOf(AdController2 controller) {
        return controller.resolveActivity();
    }

    /**
     * Returns null while no ad is loaded.
     */
    public String getAdParameter() {
        final AdData data = adRef.get();
        if (data == null) {
            return null;
        }
        return data.content.adParameter;
    }

    /**
     * Reports NOT_LOADED while adRef is empty.
     */
    @NonNull
    public CreativeType getCreativeType() {
        final AdData data = getCurrentAd();
        if (data != null) {
            return data.content.creativeType;
        }
        return CreativeType.NOT_LOADED;
    }

    @Nullable
    public AdData getCurrentAd() {
        return adRef.get();
    }

    /**
     * Read under stateLock so it sees the latest transition made by another thread.
     */
    public AdState getState() {
        synchronized (stateLock) {
            return state;
        }
    }

    public boolean isSoundEnabled() {
        synchronized (stateLock) {
            return soundEnabled;
        }
    }

    /**
     * Replays with a REPLAY event and REWIND beacons from the view's progress, or from 0 once the
     * view is released.
     */
    public void replay() {
        final AdContainerView view = adViewRef.get();
        replayFrom(view == null ? 0 : view.getProgress(), true);
    }

    public void play() {
        final AdContainerView view = adViewRef.get();
        if (view != null) {
            view.resume();
        }
    }

    /**
     * HTML content failures become HTML_CONTENT_ERROR carrying the throwable, reported at the
     * view's progress or 0.
     */
    @Override
    public void onAdError(Throwable e) {
        final AdContainerView view = adViewRef.get();
        final int progress = view != null ? view.getProgress() : 0;
        onAdEvent(new AdError2(ErrorCode.HTML_CONTENT_ERROR, null, e), progress);
    }

    /**
     * Text without "{{" is returned unchanged without reading adRef; otherwise adRef must be set.
     * Each known placeholder is replaced wherever it occurs: "c={{CAMPAIGN_ID}}" with campaign 42
     * becomes "c=42". Unknown placeholders are left as they are.
     */
    public final String expandMacros(String text) {
        if (!text.contains("{{")) {
            return text;
        }
        final AdData data = adRef.get();
        return text.replace("{{CAMPAIGN_ID}}", Integer.toString(data.content.ids.campaignId))
                .replace("{{CREATIVE_ID}}", Integer.toString(data.content.ids.creativeId)).replace("{{APP_ID}}", config.appId)
                .replace("{{SLOT_ID}}", config.slotId);
    }

    @Override
    public void onTimeUpdate(long time, double ratio) {
        volume = Math.max(volume, ratio);
        progressTracker.updateViewability(time, ratio);
    }

    /**
     * Dispatches on the main thread. From any other thread it posts itself through trackMoatOf, so
     * Moat calls always run on the main looper. Without a tracker the event is dropped; position
     * may be null for events without a time; exceptions are logged.
     */
    public final void trackMoat(@NonNull final MoatEventType type, @Nullable final Integer position) {
        if (moatTracker == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            try {
                moatTracker.dispatch(new MoatEvent(type, position, null));
            } catch (MoatException e) {
                this.environment.workerThread.logException(e);
            }
        } else {
            handler.post(new SafeRunnable() {
                @Override
                public void execute() {
                    trackMoatOf(AdController2.this, type, position);
                }
            });
        }
    }

    /**
     * Deduplicates under the lock, then passes the flag to the view's setMuted. It sets the Moat
     * volume through MoatSdk.run and posts the measurement volume of 1 or 0 to the main thread.
     */
    public void setSoundEnabled(final boolean enabled) {
        synchronized (stateLock) {
            if (soundEnabled == enabled) {
                return;
            }
            soundEnabled = enabled;
        }
        final AdContainerView view = adViewRef.get();
        if (view != null) {
            view.setMuted(enabled);
        }
        if (moatTracker != null) {
            final Double moatVolume = enabled ? MoatEvent.VOLUME_UNMUTED : MoatEvent.VOLUME_MUTED;
            MoatSdk.run("sound toggle to: " + moatVolume,
                    new MoatTask() {
                @Override
                public void onError(Throwable e) {
                    environment.workerThread.logException(e);
                }

                @Override
                public void run() throws MoatException {
                    moatTracker.setVolume(moatVolume);
                }
            });
        }
        final AdData data = adRef.get();
        if (data != null && data.tracking != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    final MeasurementTracker tracking = data.tracking;
                    final float playerVolume = enabled ? 1.0F : 0.0F;
                    Object mediaEvents = tracking.mediaEvents;
                    if (mediaEvents != null) {
                        BrowserLauncher result = MeasurementBridge.invoke(MeasurementBridge.VOLUME_CHANGE, void.class, mediaEvents, playerVolume);
                        if (!result.success) {
                            tracking.errorHandler.onError(result.error);
                        }
                    }
                }
            });
        }
    }

    /**
     * Requires NOT_LOADED and moves to LOADING before calling the loader, so a second call reports
     * INVALID_STATE. The listener either reports the loader's error or builds the view and marks
     * the ad LOADED.
     */
    public void loadAd(boolean useCache) {
        final AdLoadListener listener = new AdLoadListener() {
            @Override
            public void onError(@NonNull AdError2 adError) {
                // For NO_CACHED_AD, the load controller is refreshed when the cached config is
                // older than its TTL, which is 1800000 ms when there is no cache entry. For
                // example, cachedAt 1000 and now 1801500 triggers a refresh. The error is reported
                // either way.
                if (adError.code.category == AdEventListener2.ErrorCategory.NO_CACHED_AD) {
                    final AdController2 controller = AdController2.this;
                    final AdCache sdkConfig = controller.environment.configHolder.getCurrent();
                    final CacheEntry cacheSettings = sdkConfig.cacheEntry;
                    final long interval = cacheSettings != null ? cacheSettings.ttlMillis : 1800000L;
                    if (controller.environment.clock.now() > sdkConfig.cachedAt + interval) {
                        controller.environment.loadController.refresh();
                    }
                }
                AdController2.this.onAdEvent(adError, 0);
            }

            @Override
            public void onLoaded(@NonNull AdData data) {
                final AdController2 controller = AdController2.this;
                // The view is created first, then adRef, progressTracker and adViewRef are set;
                // createAdEvent and most callbacks depend on adRef being present.
                final AdContainerView view = AdContainerView.create(controller.context, controller.environment, data, controller, data.request.viewSettings);
                controller.adRef.set(data);
                controller.progressTracker = new PlaybackProgressTracker(data.content, controller.environment.workerThread, controller);
                controller.adViewRef.set(view);
                controller.adRenderer = new ViewAttacher(view);
                view.setMuted(controller.isSoundEnabled());
                if (controller.customLayout != null) {
                    final AdContentHolder.AdAsset asset = AdContentHolder.findAsset(data.content, data.request.slotId);
                    // A custom-layout controller needs the asset's layout config. Without it,
                    // loading ends in ERROR and markLoaded is never reached.
                    if (asset == null || asset.customLayoutConfig == null) {
                        controller.onAdEvent(new AdError2(ErrorCode.CUSTOM_LAYOUT_CONTROLLER_NO_CONFIG), 0);
                        return;
                    }
                    final CustomLayoutCallback callback = new CustomLayoutCallback(controller);
                    controller.customLayout.prepare2(view, data, controller, callback, null);
                    controller.customLayout.changeConfig(asset.customLayoutConfig);
                    controller.adRenderer.setContentView(controller.customLayout);
                }
                // Measurement registers the prepared view before starting its session; failures
                // are reported to the tracker, and loading continues.
                view.prepare();
                final MeasurementTracker tracking = data.tracking;
                if (tracking != null) {
                    Object adSession = tracking.adSession;
                    BrowserLauncher result = MeasurementBridge.invoke(MeasurementBridge.REGISTER_AD_VIEW, void.class, adSession, view);
                    if (!result.success) {
                        tracking.reportError(result.error);
                    }
                    final MeasurementTracker sessionTracking = data.tracking;
                    Object session = sessionTracking.adSession;
                    BrowserLauncher startResult = MeasurementBridge.invoke(MeasurementBridge.START_SESSION, void.class, session);
                    if (!startResult.success) {
                        sessionTracking.reportError(startResult.error);
                    }
                }
                // Runs last, so LOADED and the UI notice come after the view is prepared and
                // measurement has started.
                controller.markLoaded();
            }
        };
        synchronized (stateLock) {
            if (state != AdState.NOT_LOADED) {
                onAdEvent(new AdError2(ErrorCode.INVALID_STATE), 0);
                return;
            }
            state = AdState.LOADING;
        }
        environment.adLoader.load(useCache, config, listener);
    }

    /**
     * Records the choice as a SoundToggleEvent before applying it, so the record is written even
     * when the value is unchanged and setSoundEnabled returns early.
     */
    public void applySoundState(boolean enabled) {
        final AdContentHolder.AdEnableState setting = enabled ? AdContentHolder.AdEnableState.ENABLED : AdContentHolder.AdEnableState.DISABLED;
        environment.diskCache.record(new SoundToggleEvent(setting));
        setSoundEnabled(enabled);
    }

    /**
     * The parent is captured before the custom layout is removed, so that it can be asked to lay
     * out again once the layout is gone.
     */
    public final void releaseAdView() {
        ViewGroup parent = null;
        final AdContainerView view = adViewRef.getAndSet(null);
        if (view != null) {
            view.release();
        }
        final FrameLayout layout = customLayout;
        if (layout != null) {
            parent = (ViewGroup) layout.getParent();
        }
        ViewUtil.removeFromParent(customLayout);
        if (parent != null) {
            parent.requestLayout();
        }
    }

    /**
     * Prefers the fullscreen controller's activity, then the context when it is an Activity;
     * otherwise it returns ViewUtil's default result, which has no Activity.
     */
    public final BrowserLauncher<Activity> resolveActivity() {
        final FullscreenController fullScreen = fullScreenView;
        Activity activity;
        if (fullScreen != null) {
            activity = fullScreen.activity;
        } else {
            if (!(context instanceof Activity)) {
                return ViewUtil.defaultLauncher();
            }
            activity = (Activity) context;
        }
        return BrowserLauncher.success(activity);
    }

    /**
     * Looks up the asset for the configured slot id and returns null while no ad is loaded.
     */
    @Nullable
    public final AdContentHolder.AdAsset currentAsset() {
        final AdData data = adRef.get();
        if (data == null) {
            return null;
        } else {
            return AdContentHolder.findAsset(data.content, config.slotId);
        }
    }


}
