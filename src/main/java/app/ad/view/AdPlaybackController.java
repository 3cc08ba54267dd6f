/*
 * Runs one ad slot from load to close: it loads an ad, attaches its player view and corner
 * controls, and turns playback callbacks into tracking events, beacon URLs, Moat tracker events
 * and tasks posted to the app-facing session. A small state machine guarded by the lock moves
 * NOT_LOADED to LOADING in load, to LOADED in onLoaded, and to CLOSED in close. Any failure moves
 * the controller to ERROR once through onAdEvent. Most callbacks read the loaded ad from
 * adResponse and report a distinct error code when it is absent. View work and Moat dispatch are
 * pushed to the main looper, and link opening runs on a new thread.
 */
package app.ad.view;

import ad.cache.policy.AdError2;
import ad.cache.policy.AdLayout;
import ad.cache.policy.AdLoadListener;
import ad.cache.policy.AdLoadOptions;
import ad.cache.policy.AdSession;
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
import ad.cache.policy.AdViewTask;
import app.ad.view.core.state.AdCache;
import app.ad.view.core.config.CacheEntry;
import ad.cache.policy.c.AdContentHolder;
import app.ad.view.core.content.CompletionTrigger;
import app.ad.view.core.content.ImpressionTrigger;
import app.ad.view.core.content.event.BeaconEntry;
import ad.cache.policy.c.event.BeaconEventType;
import app.ad.view.core.content.event.BeaconType;
import app.ad.view.core.content.event.BeaconUrl;
import app.ad.view.core.content.event.PlayTimeKind;
import app.ad.view.core.content.moat.MoatAd;
import app.ad.view.core.content.moat.MoatData;
import app.ad.view.core.content.moat.MoatParam;
import app.ad.view.core.content.moat.MoatTiming;
import app.ad.view.core.request.AdRequest2;
import ad.cache.policy.AdViewTypes.AdData;
import ad.cache.policy.AdUtilTypes.AdOverlay;
import app.ad.view.core.tracking.AdErrorEvent;
import app.ad.view.core.tracking.PlaybackListener;
import app.ad.view.core.tracking.ScreenMode;
import app.ad.view.core.tracking.PlaybackProgressTracker;
import app.ad.view.core.tracking.TrackingEvent;
import app.ad.view.core.view.ViewListener;

import com.five_corp.ad.internal.moat.MoatState;
import com.five_corp.ad.internal.moat.MoatException;
import com.five_corp.ad.internal.moat.MoatSdk;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

// 広告の表示やイベント管理を担当するクラス
public class AdPlaybackController implements AdEventListener, ViewListener, PlaybackListener, HtmlAdView.HtmlAdListener {

    // 値がnonnullの間は、広告が表示されている状態
    public final AtomicReference<AdControlsView> adView = new AtomicReference<>(null);
    /**
     * Holds the loaded ad once the load listener succeeds; nearly every callback reads it first
     * and treats null as an error.
     */
    public final AtomicReference<AdData> adResponse = new AtomicReference<>(null);
    /**
     * Layout from attachView, kept so that replay can rebuild the corner controls at the same
     * geometry.
     */
    public final AtomicReference<AdLayout> layoutParamsRef = new AtomicReference<>(null);
    /**
     * Guards state and the three corner views; Java intrinsic locks are reentrant, so calling
     * onAdEvent while already holding it (as the state checks do) does not deadlock.
     */
    public final Object lock = new Object();
    /**
     * Per beacon type, the URLs already sent for non-immediate types, so fireBeacons can skip
     * repeats.
     */
    public final EnumMap<BeaconType, Set<String>> firedBeacons =
        new EnumMap<>(BeaconType.class);

    // VT100のビーコンを送信済みかどうかの判定状態です
    public boolean impressionSent = false;
    /**
     * Created in the load listener before onLoaded runs; fed playback positions and viewability
     * samples by the callbacks below.
     */
    public PlaybackProgressTracker playbackTracker = null;
    /**
     * Running maximum of the values seen in onTimeUpdate, copied into every TrackingEvent built by
     * createAdEvent.
     */
    public double maxVolume = 0.0;
    /**
     * Lifecycle state; read and written under lock except where a method only reads through
     * getState.
     */
    public AdState state = AdState.NOT_LOADED;

    public MoatSdk.MoatTracker moatTracker = null;    // nonnull during the moat tracking
    // Moatの四分位ビーコン送信済みフラグ
    public boolean firstQuartileSent = false;   // true means moat first quartile beacon is sent
    /**
     * Like the other two quartile flags, this is only ever set to true in this class, so each
     * quartile reaches the tracker at most once per controller even across replays.
     */
    public boolean midPointSent = false;   // true means moat midpoint beacon is sent
    public boolean thirdQuartileSent = false;   // true means moat third quartile beacon is sent

    /**
     * Corner control created by addOverlayViews through createReplayIcon, removed by
     * removeOverlayViews; assigned and removed under lock.
     */
    @Nullable
    public View topLeftButton = null;
    /**
     * Corner control created through createCloseIcon; null while not shown, which lets
     * addOverlayViews add it again after a removal.
     */
    @Nullable
    public View topRightButton = null;
    /**
     * Bottom-right container holding the sound icon; setSoundEnabled falls back to it when there
     * is no overlayController.
     */
    @Nullable
    public FrameLayout soundButtonLayout = null;
    /**
     * When set, its bottom-right layout takes priority for the sound icon, and replay clears it
     * before rebuilding controls.
     */
    @Nullable
    public AdOverlay overlayController = null;

    public final Context context;
    public final SdkCore sdk;
    public final FrameLayout adContainer;
    @NonNull
    public final AdSession eventPoster;
    @NonNull
    public final AdRequest2 adRequestInfo;
    @NonNull
    public final Handler mainHandler;
    /**
     * Current sound setting, seeded from the SDK in the constructor and reported with every
     * tracking and error event.
     */
    public final AtomicBoolean soundEnabled;

    /**
     * getAndSet(null) lets only the first of several racing callers (close, or the error path
     * posted here) release the view; clearing the container then drops the corner controls too.
     */
    public static void releaseAdView(AdPlaybackController adPlaybackController) {
        AdControlsView adControlsView = adPlaybackController.adView.getAndSet(null);
        if (adControlsView != null) {
            adControlsView.release();
        }
        ViewUtil.clearChildren(adPlaybackController.adContainer);
    }

    public static void startActivityFromAd(AdPlaybackController adPlaybackController, Intent intent) {
        adPlaybackController.context.startActivity(intent);
    }

    // 必要に応じてMoatのトラッカーを作成します。
    // 成功時はmoatTrackerにトラッカーが保存されて、エラーが出た場合はログに出力されます。
    public static void trackMoatVideoAd(AdPlaybackController adPlaybackController, AdData loadedAd) {
        // Starts Moat tracking only when the ad carries Moat data and the player view exists and
        // is playing; every other case returns after at most a debug log.
        adPlaybackController.sdk.workerThread.logDebug("com.acme.ad.g0", "start to trackVideoAd");
        AdContentHolder content = loadedAd.content;
        if (content == null) {
            return;
        }
        MoatData moatData = content.moatData;
        if (moatData == null || moatData.moatAd == null) {
            return;
        }
        AdControlsView adControlsView = adPlaybackController.adView.get();
        if (adControlsView == null) {
            adPlaybackController.sdk.workerThread.logDebug("com.acme.ad.g0", "adVideoView == null on Moat enable timing");
            return;
        }
        if (!adControlsView.isPlaying()) {
            adPlaybackController.sdk.workerThread.logDebug("com.acme.ad.g0", "moviePlayer is not available on Moat enable timing");
            return;
        }
        MoatAd moatAd = loadedAd.content.moatData.moatAd;
        try {
            // Key/value params are macro-expanded through replaceMacros before being handed to the
            // tracker as a map.
            adPlaybackController.moatTracker = MoatSdk.MoatTrackerFactory.getInstance()
                .create(new MoatSdk.MoatAdData(moatAd.partnerCode));
            Map<String, String> map = new HashMap<>();
            for (MoatParam moatKeyValue : moatAd.params) {
                map.put(
                    adPlaybackController.replaceMacros(moatKeyValue.key),
                    adPlaybackController.replaceMacros(moatKeyValue.value));
            }
            // The player's duration is used when positive; otherwise the ad content's duration is
            // used, e.g. a player reporting 0 before it is prepared falls back to
            // content.duration.
            Integer num = adControlsView.moviePlayer.getDuration() > 0 ? Integer.valueOf(
                adControlsView.moviePlayer.getDuration()) : loadedAd.content.duration;
            adPlaybackController.moatTracker.start(map, num, adControlsView);
            // With Impression timing the start event is sent right here, because onVideoStart only
            // creates the tracker for that timing instead of sending the start itself.
            if (moatAd.timing == MoatTiming.Impression) {
                adPlaybackController.reportMoatEvent(MoatSdk.MoatEventType.AD_EVT_START, null);
            }
        } catch (MoatException e) {
            // A failing create or start is logged; nothing is rethrown to the caller.
            adPlaybackController.sdk.workerThread.logException(e);
        }
    }

    /**
     * Only valid from LOADING; any other state reports INVALID_STATE, which moves the controller
     * to ERROR. The load listener sets adResponse before calling this, so createAdEvent and
     * fireBeacons below can read the ad.
     */
    public final void onLoaded() {
        synchronized (this.lock) {
            if (this.state != AdState.LOADING) {
                onAdEvent(new AdError2(ErrorCode.INVALID_STATE), 0);
                return;
            }
            this.state = AdState.LOADED;
        }

        // Tracking and beacons happen outside the lock, after the state change is committed.
        TrackingEvent trackingEvent = createAdEvent(BeaconEventType.LOAD, 0L);
        this.sdk.adManager.track(trackingEvent);
        fireBeacons(BeaconType.LOADED);
        AdSession session = this.eventPoster;
        session.handler.post(new LoadedTask(session));
    }

    // ユーザによるクロースボタン操作時のイベント
    public void close(int currentByteOffset) {
        // Allowed from LOADED or ERROR only, so a closed controller cannot be closed again; the
        // state becomes CLOSED before any reporting.
        synchronized (this.lock) {
            if (this.state != AdState.LOADED
                    && this.state != AdState.ERROR) {
                onAdEvent(new AdError2(ErrorCode.INVALID_STATE), currentByteOffset);
                return;
            }
            this.state = AdState.CLOSED;
        }

        final AdData adResponseValue = this.adResponse.get();
        if (adResponseValue == null) {
            onAdEvent(
                    new AdError2(ErrorCode.LEGACY_AD_CONTROLLER_LOADED_AD_UNAVAILABLE_ON_CLOSE),
                    currentByteOffset);
            return;
        }
        TrackingEvent trackingEvent = createAdEvent(BeaconEventType.CLOSE, currentByteOffset);
        this.sdk.adManager.track(trackingEvent);
        this.fireBeacons(BeaconType.CLOSE);
        // The Moat stop event is reported while the tracker is still set, because the later stop
        // task and reportMoatEvent both depend on moatTracker being non-null.
        reportMoatEvent(MoatSdk.MoatEventType.AD_EVT_STOPPED, currentByteOffset);
        // Same release sequence as releaseAdView: take the view atomically, release it, then clear
        // every child of the container.
        AdControlsView adControlsView = this.adView.getAndSet(null);
        if (adControlsView != null) {
            adControlsView.release();
        }

        ViewUtil.clearChildren(this.adContainer);

        AdSession session = this.eventPoster;
        session.handler.post(new CloseTask(session));

        // Stopping runs through MoatSdk.run so a failure is logged by onError rather than thrown
        // out of close.
        if (this.moatTracker != null) {
            MoatSdk.run("stop tracking", new MoatSdk.MoatTask() {
                @Override
                public void onError(Throwable t) {
                    AdPlaybackController.this.sdk.workerThread.logException(t);
                }

                @Override
                public void run() throws MoatException {
                    AdPlaybackController.this.moatTracker.stop();
                }
            });
        }
        // The ad's resource is released last, after every step that still reads the ad's content.
        adResponseValue.adResource.release();
    }

    /**
     * Each view callback below reads the player position when a view is attached and uses 0
     * otherwise, then delegates to the position-taking method.
     */
    @Override
    public void onAdClick() {
        AdControlsView adControlsView = this.adView.get();
        onClick(adControlsView != null ? adControlsView.moviePlayer.getCurrentPositionMs() : 0);
    }

    @Override
    public void onClose() {
        AdControlsView adControlsView = this.adView.get();
        this.close(adControlsView != null ? adControlsView.moviePlayer.getCurrentPositionMs() : 0);
    }

    @Override
    public void replay() {
        AdControlsView adControlsView = this.adView.get();
        replay(adControlsView != null ? adControlsView.moviePlayer.getCurrentPositionMs() : 0, true);
    }

    @Override
    public void onSkipped() {
        // Registers this controller with the SDK's listener registry, then starts Moat tracking on
        // the main looper only for OnLoad timing when Moat is enabled and no tracker exists yet.
        this.sdk.listenerRegistry.register(this);
        final AdData adResponseValue = this.adResponse.get();
        if (MoatSdk.state == MoatState.EXISTS_AND_ENABLED && this.moatTracker == null) {
            MoatData moatData = adResponseValue.content.moatData;
            if (moatData != null) {
                MoatAd moatAd = moatData.moatAd;
                if (moatAd != null && moatAd.timing == MoatTiming.OnLoad) {
                    this.mainHandler.post(new SafeRunnable() {
                        @Override
                        public void execute() throws Exception {
                            trackMoatVideoAd(AdPlaybackController.this, adResponseValue);
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onStateChanged(int cursorTime) {
        // Handles reaching the view-through point: resets the progress tracker, sends the one-time
        // VT_100 beacon, removes the corner controls, and may restart playback by replay mode.
        final AdData adResponseValue = this.adResponse.get();
        if (adResponseValue == null) {
            onAdEvent(
                    new AdError2(ErrorCode.LEGACY_AD_CONTROLLER_LOADED_AD_UNAVAILABLE_ON_VIEW_THROUGH),
                    cursorTime);
            return;
        }

        // Resetting at the view-through position lets the progress tracker restart its counting
        // from there if the ad replays.
        this.playbackTracker.reset(cursorTime);

        if (!this.impressionSent) {
            this.impressionSent = true;
            TrackingEvent trackingEvent = createAdEvent(BeaconEventType.VIEW_THROUGH, cursorTime);
            this.sdk.adManager.track(trackingEvent);
            this.fireBeacons(BeaconType.VT_100);
        }

        this.removeOverlayViews();

        AdContentHolder content = adResponseValue.content;
        ImpressionTrigger impressionTrigger = content.impressionTrigger;
        // A missing trigger, NONE or VIEW_THROUGH means this point counts the ad as delivered; for
        // START, onImpression records it instead.
        if (impressionTrigger == null
                || impressionTrigger == ImpressionTrigger.NONE
                || impressionTrigger == ImpressionTrigger.VIEW_THROUGH) {
            this.sdk.adSink.recordBeacon(content.ids);
            this.sdk.loadController.refresh();
        }

        AdSession session = this.eventPoster;
        session.handler.post(new AdViewTask(session));

        // Replay mode comes from the current slot's asset, and NONE is used when there is no asset
        // or action set, which falls to the default branch.
        final AdContentHolder.AdAsset asset = findCurrentAsset();
        final AdContentHolder.AdAsset.ReplayMode replayMode = (asset != null && asset.actionSet != null)
                ? asset.actionSet.replayMode
                : AdContentHolder.AdAsset.ReplayMode.NONE;

        // 序数1はリプレイビーコンを送るリプレイ、2は送らないリプレイ
        switch (replayMode.ordinal()) {
            case 1:
                this.replay(cursorTime, true);
                break;
            case 2:
                this.replay(cursorTime, false);
                break;
            default:
                break;
        }

        // Complete is reported after any replay has started; reportMoatEvent ignores it when no
        // tracker exists.
        reportMoatEvent(MoatSdk.MoatEventType.AD_EVT_COMPLETE, null);
    }

    // ユーザによる動画再生の停止イベント
    @Override
    public void onError(int cursorTime) {
        // Progress tracking stops before the ad check, so the tracker stops even when the ad is
        // missing.
        this.playbackTracker.stop();
        if (this.adResponse.get() == null) {
            onAdEvent(
                    new AdError2(ErrorCode.LEGACY_AD_CONTROLLER_LOADED_AD_UNAVAILABLE_ON_PAUSE),
                    cursorTime);
            return;
        }
        TrackingEvent trackingEvent = createAdEvent(BeaconEventType.PAUSE, cursorTime);
        this.sdk.adManager.track(trackingEvent);
        this.fireBeacons(BeaconType.PAUSE);
        reportMoatEvent(MoatSdk.MoatEventType.AD_EVT_PAUSED, cursorTime);

        AdSession session = this.eventPoster;
        session.handler.post(new PauseTask(session));
    }

    @Override
    public void onResume(int cursorTime) {
        // Mirrors the pause path: a RESUME tracking event and beacons, Moat playing, then a
        // ResumeTask for the session listener.
        if (this.adResponse.get() == null) {
            onAdEvent(
                    new AdError2(ErrorCode.LEGACY_AD_CONTROLLER_LOADED_AD_UNAVAILABLE_ON_RESUME),
                    cursorTime);
            return;
        }
        TrackingEvent trackingEvent = createAdEvent(BeaconEventType.RESUME, cursorTime);
        this.sdk.adManager.track(trackingEvent);
        this.fireBeacons(BeaconType.RESUME);
        reportMoatEvent(MoatSdk.MoatEventType.AD_EVT_PLAYING, cursorTime);

        AdSession session = this.eventPoster;
        session.handler.post(new ResumeTask(session));
    }

    // エラー発生時の処理。状態をERRORにして、エラーイベント送信とビューの解放を行う
    @Override
    public void onAdEvent(AdError2 adError, int currentByteOffset) {
        // The ERROR check and set under lock make this run once; later errors, including the
        // INVALID_STATE reports from other methods, return here without reporting again.
        synchronized (this.lock) {
            if (this.state == AdState.ERROR) {
                return;
            }
            this.state = AdState.ERROR;
        }
        final AdData adResponseValue = this.adResponse.get();

        // adResponseValue may be null here, since errors are also raised when no ad was loaded.
        AdErrorEvent adErrorEvent = new AdErrorEvent(
                adResponseValue,
                adRequestInfo,
                adError,
                soundEnabled.get(),
                currentByteOffset);
        this.sdk.adManager.reportError(adErrorEvent);
        this.fireBeacons(BeaconType.ERROR);
        AdSession session = this.eventPoster;
        AdEventListener2.ErrorCategory category = adError.code.category;
        // The app-facing task receives only the error's category, not the full error.
        session.handler.post(new ErrorTask(session, category));

        // View teardown is posted to the main looper because Android views must be changed on the
        // UI thread, while errors can arrive from any thread.
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                releaseAdView(AdPlaybackController.this);
            }
        });
    }

    @Override
    public void onBufferProgress(int cursorTime) {
        // Buffering stops progress tracking; unlike most callbacks, a missing ad is skipped
        // silently rather than reported as an error.
        this.playbackTracker.stop();
        if (getLoadedAd() != null) {
            TrackingEvent trackingEvent = createAdEvent(BeaconEventType.STALLED, cursorTime);
            this.sdk.adManager.track(trackingEvent);
            AdSession session = this.eventPoster;
            session.handler.post(new StallNotifier(session));
        }
    }

    public void setListener(AdEventListener2 listener) {
        // Stores the app-facing listener in the session that receives every posted task.
        this.eventPoster.listener.set(listener);
    }

    /**
     * Does nothing before an ad is loaded. adView must be set before addOverlayViews runs, since
     * that method returns without adding anything while adView is null.
     */
    public void attachView(AdControlsView adControlsView, AdLayout adLayout) {
        final AdData adResponseValue = this.adResponse.get();
        if (adResponseValue == null) {
            return;
        }
        this.layoutParamsRef.set(adLayout);
        this.adView.set(adControlsView);
        // The view is synced to the current sound setting before it is added and prepared.
        adControlsView.setMuted(this.soundEnabled.get());
        this.adContainer.addView(adControlsView, adLayout.createLayoutParams());
        adControlsView.layoutButtons();
        adControlsView.containerLayout.setOnClickListener(adControlsView);
        adControlsView.prepare();
        addOverlayViews(adResponseValue, adLayout);
    }

    /**
     * Sends every URL of the loaded ad whose type matches. Types marked immediate are sent on
     * every call; other types send each distinct URL once per controller, e.g. two CLOSE calls
     * with the same URL reach fireUrl only once.
     */
    public final void fireBeacons(BeaconType beaconType) {
        final AdData adResponseValue = this.adResponse.get();
        if (adResponseValue == null) {
            return;
        }
        List<BeaconUrl> beaconUrls = adResponseValue.content.beaconEntries;
        if (beaconUrls == null) {
            return;
        }
        for (BeaconUrl beaconUrl : beaconUrls) {
            if (beaconUrl.type == beaconType) {
                String url = beaconUrl.url;
                // 繰り返し送信しないビーコンは同じURLを一度だけ送る
                if (!beaconType.immediate) {
                    if (!this.firedBeacons.containsKey(beaconType)) {
                        this.firedBeacons.put(beaconType, new HashSet<String>());
                    }
                    // Set.add returns false for a URL already sent for this type, which skips it.
                    if (!this.firedBeacons.get(beaconType).add(url)) {
                        continue;
                    }
                }
                this.sdk.adManager.fireUrl(url);
            }
        }
    }

    /**
     * Adds each of the three corner controls only if it is not already shown and its visibility is
     * ALL_TIME or BEFORE_VIEW_THROUGH; nothing happens without a layout, an attached view or a
     * display rule.
     */
    public final void addOverlayViews(final AdData adResponse, final AdLayout adLayout) {
        final AdControlsView adControlsView = this.adView.get();
        if (adLayout != null && adControlsView != null) {
            final AdContentHolder.AdAsset.DisplayRule displayRule = AdViewHelper.resolveCornerAsset(
                adResponse.request.format,
                AdContentHolder.findAsset(adResponse.content, this.adRequestInfo.slotId));
            if (this.topLeftButton == null && displayRule != null
                && (displayRule.topLeftVisibility == AdContentHolder.AdAsset.VisibilityMode.ALL_TIME
                || displayRule.topLeftVisibility
                == AdContentHolder.AdAsset.VisibilityMode.BEFORE_VIEW_THROUGH)) {
                // The control size is the rule's scale times the layout width, truncated by the
                // cast, e.g. 0.1 × 720 gives 72.
                int n2 = (int) (displayRule.topLeftScale * adLayout.size.width);
                synchronized (this.lock) {
                    this.topLeftButton = AdViewHelper.createReplayIcon(this.context, adControlsView, this);
                    this.adContainer.addView(this.topLeftButton,
                        AdViewHelper.buildCornerParams(AdContentHolder.AdAsset.ButtonPosition.TOP_LEFT,
                            n2, 0, adLayout.size.width, adLayout.size.height));
                }
            }
            if (this.topRightButton == null && displayRule != null
                && (displayRule.topRightVisibility == AdContentHolder.AdAsset.VisibilityMode.ALL_TIME
                || displayRule.topRightVisibility
                == AdContentHolder.AdAsset.VisibilityMode.BEFORE_VIEW_THROUGH)) {
                // The top-right control uses the same sizing with its own scale and is placed
                // against the full layout width and height.
                int n2 = (int) (displayRule.topRightScale * adLayout.size.width);
                synchronized (this.lock) {
                    this.topRightButton = AdViewHelper.createCloseIcon(this.context, adControlsView, this);
                    this.adContainer.addView(this.topRightButton,
                        AdViewHelper.buildCornerParams(AdContentHolder.AdAsset.ButtonPosition.TOP_RIGHT,
                            n2, 0, adLayout.size.width, adLayout.size.height));
                }
            }
            if (this.soundButtonLayout == null && displayRule != null
                && (displayRule.bottomRightVisibility == AdContentHolder.AdAsset.VisibilityMode.ALL_TIME
                        || displayRule.bottomRightVisibility
                        == AdContentHolder.AdAsset.VisibilityMode.BEFORE_VIEW_THROUGH)) {
                // The bottom-right control is placed against the content area's far corner,
                // placement plus content size, rather than the full layout size.
                int n2 = (int) (displayRule.bottomRightScale * adLayout.size.width);
                this.soundButtonLayout = new FrameLayout(this.context);
                // The icon is drawn into the new container before the container is added to the ad
                // view.
                AdViewHelper.showPlayOrReplayIcon(this.context, this.soundButtonLayout, this);
                synchronized (this.lock) {
                    this.adContainer.addView(this.soundButtonLayout,
                        AdViewHelper.buildCornerParams(AdContentHolder.AdAsset.ButtonPosition.BOTTOM_RIGHT,
                            n2, 0, adLayout.placement.x + adLayout.contentSize.width,
                            adLayout.placement.y + adLayout.contentSize.height));
                }
            }
        }
    }

    // 広告クリック時のリダイレクト処理
    public void onClick(int currentByteOffset) {
        // Builds a REDIRECT event with isRedirect false, sends click beacons, then hands the event
        // and ad to OpenLinkAction on a new thread so the caller's thread does not wait on it.
        if (this.adResponse.get() == null) {
            onAdEvent(
                    new AdError2(ErrorCode.LEGACY_AD_CONTROLLER_LOADED_AD_UNAVAILABLE_ON_CLICK),
                    currentByteOffset);
            return;
        }

        AdData adResponseValue2 = this.adResponse.get();
        if (adResponseValue2 == null) {
            onAdEvent(
                    new AdError2(ErrorCode.LEGACY_AD_CONTROLLER_LOADED_AD_UNAVAILABLE_DO_REDIRECT),
                    currentByteOffset);
        } else {
            TrackingEvent trackingEvent = createAdEvent(BeaconEventType.REDIRECT, currentByteOffset);
            trackingEvent.isRedirect = false;

            final String slotId = this.adRequestInfo.slotId;

            this.fireBeacons(BeaconType.CLICK_BEACON);
            new Thread(
                    new OpenLinkAction(
                            this,
                            trackingEvent,
                            slotId,
                            adResponseValue2)).start();
        }
    }

    // 現在表示されている広告の再生時間ビーコン
    @Override
    public void onTrackingEvent(long currentByteOffset, @NonNull PlayTimeKind playTimeKind) {
        // Tracks a play-time event only when the ad defines a beacon entry for this kind, then
        // sends every URL listed for the kind. These URLs bypass the firedBeacons deduplication.
        final AdData adResponseValue = this.adResponse.get();
        if (adResponseValue == null) {
            onAdEvent(
                    new AdError2(ErrorCode.LEGACY_AD_CONTROLLER_LOADED_AD_UNAVAILABLE_PLAY_TIME_BEACON),
                    (int) currentByteOffset);
            return;
        }
        final BeaconEntry beaconEntry = adResponseValue.content.findBeacon(playTimeKind);
        if (beaconEntry != null) {
            TrackingEvent trackingEvent = createAdEvent(beaconEntry.type, currentByteOffset);
            trackingEvent.playTime = playTimeKind;
            this.sdk.adManager.track(trackingEvent);
        }
        for (BeaconUrl beaconUrl : adResponseValue.content.beaconsFor(playTimeKind)) {
            this.sdk.adManager.fireUrl(beaconUrl.url);
        }
    }

    @Override
    public void onImpression(long cursorTime) {
        synchronized (this.lock) {
            if (this.state != AdState.LOADED) {
                onAdEvent(new AdError2(ErrorCode.INVALID_STATE), 0);
                return;
            }
        }

        final AdData adResponseValue = this.adResponse.get();
        if (adResponseValue == null) {
            onAdEvent(
                    new AdError2(ErrorCode.LEGACY_AD_CONTROLLER_LOADED_AD_UNAVAILABLE_ON_IMPRESSION),
                    0);
            return;
        }
        adResponseValue.markShown(this.sdk.clock.now()); // fill impression time

        TrackingEvent trackingEvent = createAdEvent(BeaconEventType.IMPRESSION, cursorTime);
        trackingEvent.playTime = adResponseValue.content.impressionEvents.eventType;

        this.sdk.adManager.track(trackingEvent);
        this.fireBeacons(BeaconType.IMPRESSION);
        AdContentHolder content = adResponseValue.content;
        if (content.completionTrigger == CompletionTrigger.UNTIL_IMPRESSION) {
            this.sdk.adSink.recordCompletion(content);
        } else if (content.impressionTrigger == ImpressionTrigger.START) {
            this.sdk.adSink.recordBeacon(content.ids);
        }
        this.sdk.loadController.refresh();

        if (adResponseValue.content.creativeType == CreativeType.IMAGE) {
            AdSession session = this.eventPoster;
            session.handler.post(new ImageImpressionTask(session));
        }
    }

    // アンケートの回答イベント
    @Override
    public void onChoice(int choice) {
        // The position is read before the ad check so it can be reported with either outcome.
        final AdControlsView adControlsView = this.adView.get();
        int position;
        if (adControlsView != null) {
            position = adControlsView.moviePlayer.getCurrentPositionMs();
        } else {
            position = 0;
        }
        if (this.adResponse.get() == null) {
            onAdEvent(
                    new AdError2(ErrorCode.LEGACY_AD_CONTROLLER_LOADED_AD_UNAVAILABLE_ON_ANSWER),
                    position);
        } else {
            Map<String, String> map = new HashMap<>();
            // The answer is sent as the option "ch", e.g. choice 2 becomes "2".
            map.put("ch", "" + choice);
            TrackingEvent trackingEvent = createAdEvent(BeaconEventType.QUESTIONNAIRE, position);
            trackingEvent.options = map;
            this.sdk.adManager.track(trackingEvent);
        }
    }

    @Override
    public void onAdError(Throwable th) {
        // HTML content failures become HTML_CONTENT_ERROR carrying the throwable, reported at the
        // current player position.
        final AdControlsView adControlsView = this.adView.get();
        int n = adControlsView != null ? adControlsView.moviePlayer.getCurrentPositionMs() : 0;
        this.onAdEvent(new AdError2(ErrorCode.HTML_CONTENT_ERROR, null, th), n);
    }

    @Override
    public void onVideoStart() {
        // Posts VideoStartTask first, then handles Moat only when the SDK state is
        // EXISTS_AND_ENABLED and the ad has Moat data.
        final AdData adResponseValue = this.adResponse.get();
        if (adResponseValue == null) {
            onAdEvent(
                    new AdError2(ErrorCode.LEGACY_AD_CONTROLLER_LOADED_AD_UNAVAILABLE_ON_VIDEO_START),
                    0);
            return;
        }
        AdSession session = this.eventPoster;
        session.handler.post(new VideoStartTask(session));
        if (MoatSdk.state == MoatState.EXISTS_AND_ENABLED) {
            MoatData moatData = adResponseValue.content.moatData;
            if (moatData == null || moatData.moatAd == null) {
                return;
            }
            final MoatAd moatAd = moatData.moatAd;
            // With Impression timing the tracker is created here on the main looper, and
            // trackMoatVideoAd sends the start event itself; for OnLoad timing the tracker was
            // created in onSkipped, so only the start event is sent.
            if (moatAd.timing == MoatTiming.Impression) {
                if (this.moatTracker == null) {
                    this.mainHandler.post(
                            new SafeRunnable() {
                                @Override
                                public void execute() throws Exception {
                                    trackMoatVideoAd(AdPlaybackController.this, adResponseValue);
                                }
                            });
                }
            } else {
                this.reportMoatEvent(MoatSdk.MoatEventType.AD_EVT_START, null);
            }
        }
    }

    @Override
    public void onRecovered(int cursorTime) {
        // Counterpart of onBufferProgress: records RECOVERED and notifies the session, skipping
        // silently when no ad is loaded.
        if (getLoadedAd() != null) {
            TrackingEvent trackingEvent = this.createAdEvent(BeaconEventType.RECOVERED, cursorTime);
            this.sdk.adManager.track(trackingEvent);
            AdSession session = this.eventPoster;
            session.handler.post(new RecoveredNotifier(session));
        }
    }

    @Override
    public void onMovieTimeUpdate(int cursorTime) {
        if (this.adResponse.get() == null) {
            onAdEvent(
                    new AdError2(ErrorCode.LEGACY_AD_CONTROLLER_LOADED_AD_UNAVAILABLE_ON_MOVIE_TIME_UPDATE),
                    cursorTime);
            return;
        }
        // Every position update feeds the progress tracker; the quartile checks below run only
        // while a Moat tracker exists.
        this.playbackTracker.update(cursorTime);
        if (this.moatTracker != null) {
            final AdData adResponseValue = this.adResponse.get();
            if (adResponseValue == null) {
                onAdEvent(
                        new AdError2(ErrorCode.LEGACY_AD_CONTROLLER_LOADED_AD_UNAVAILABLE_ON_MOAT_TIME_BEACON),
                        cursorTime);
            } else {
                AdContentHolder content = adResponseValue.content;
                // Thresholds use integer division after the multiply and must be strictly
                // exceeded, e.g. a 20000 ms duration gives 5000, 10000 and 15000, so a position of
                // exactly 5000 does not yet fire the first quartile.
                if (cursorTime > content.duration.intValue() * 1 / 4 && !this.firstQuartileSent) {
                    this.firstQuartileSent = true;
                    reportMoatEvent(MoatSdk.MoatEventType.AD_EVT_FIRST_QUARTILE, cursorTime);
                }
                if (cursorTime > content.duration.intValue() * 2 / 4 && !this.midPointSent) {
                    this.midPointSent = true;
                    reportMoatEvent(MoatSdk.MoatEventType.AD_EVT_MID_POINT, cursorTime);
                }
                if (cursorTime > content.duration.intValue() * 3 / 4 && !this.thirdQuartileSent) {
                    this.thirdQuartileSent = true;
                    reportMoatEvent(MoatSdk.MoatEventType.AD_EVT_THIRD_QUARTILE, cursorTime);
                }
            }
        }
    }

    @Override
    public void onViewableImpression(long cursorTime) {
        // The tracked event takes its play-time kind from the content's viewable impression
        // settings; afterwards the load controller is refreshed.
        final AdData adResponseValue = this.adResponse.get();
        if (adResponseValue == null) {
            onAdEvent(
                    new AdError2(ErrorCode.LEGACY_AD_CONTROLLER_LOADED_AD_UNAVAILABLE_ON_VIEWABLE_IMPRESSION),
                    (int) cursorTime);
            return;
        }
        TrackingEvent trackingEvent = createAdEvent(BeaconEventType.VIMP, cursorTime);
        trackingEvent.playTime = adResponseValue.content.viewableImpressionEvents.eventType;
        this.sdk.adManager.track(trackingEvent);
        this.fireBeacons(BeaconType.VIEWABLE_IMPRESSION);
        this.sdk.loadController.refresh();
    }

    // 視聴完了後のリプレイ処理
    public final void replay(int currentByteOffset, boolean isFeedbackNeeded) {
        // Clears and forgets any overlay controller, then rebuilds the corner controls from the
        // stored layout, since the view-through handler removed them.
        final AdData adResponseValue = this.adResponse.get();
        if (adResponseValue == null) {
            onAdEvent(
                    new AdError2(ErrorCode.LEGACY_AD_CONTROLLER_LOADED_AD_UNAVAILABLE_ON_REPLAY),
                    currentByteOffset);
            return;
        }
        AdOverlay overlayController = this.overlayController;
        if (overlayController != null) {
            overlayController.clear();
        }
        this.overlayController = null;
        addOverlayViews(adResponseValue, this.layoutParamsRef.get());
        // Only replays that want feedback send the REPLAY event and REWIND beacons; the
        // view-through handler's second replay mode passes false.
        if (isFeedbackNeeded) {
            TrackingEvent trackingEvent = createAdEvent(BeaconEventType.REPLAY, currentByteOffset);
            this.sdk.adManager.track(trackingEvent);
            this.fireBeacons(BeaconType.REWIND);
        }
        // Moat is told playback restarts from position 0 regardless of currentByteOffset.
        reportMoatEvent(MoatSdk.MoatEventType.AD_EVT_PLAYING, 0);
        AdControlsView adControlsView = this.adView.get();
        if (adControlsView != null) {
            adControlsView.replay();
        }
        AdSession session = this.eventPoster;
        session.handler.post(new ReplayNotifier(session));
    }

    /**
     * Reads adResponse without a null check, so callers must confirm an ad is loaded first; every
     * caller in this class does so or runs after the load listener has set it.
     */
    public final TrackingEvent createAdEvent(@NonNull BeaconEventType beaconEventType,
                                             long byteOffset) {
        AdData adResponseValue = adResponse.get();

        // Every event carries the sound state and the maximum seen so far in maxVolume at the time
        // it is built.
        return new TrackingEvent(
                adResponseValue.content,
                adResponseValue.request,
                beaconEventType,
                ScreenMode.NORMAL,
                soundEnabled.get(),
                adResponseValue.fromCache,
                byteOffset,
                adResponseValue.getLoadTime(),
                maxVolume);
    }

    /**
     * Only stores collaborators and builds the request and session; nothing loads until load is
     * called. The sound setting starts from the SDK's isEnabled value.
     */
    public AdPlaybackController(Context context0,
                                SdkCore sdk0,
                                String slotId0,
                                AdFormat format0,
                                FrameLayout fl0,
                                AdView2 api0) {
        this.context = context0;
        this.sdk = sdk0;
        this.adContainer = fl0;
        this.eventPoster = new AdSession(api0);
        this.adRequestInfo =
            sdk0.slotProvider.create(
                slotId0,
                format0,
                false,
                true);
        // Bound to the main looper, so every task posted through it runs on the UI thread.
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.soundEnabled = new AtomicBoolean(sdk0.isEnabled());
    }

    /**
     * Static entry used by the task that reportMoatEvent posts, re-entering reportMoatEvent once
     * on the main thread.
     */
    public static void reportMoatEventFor(AdPlaybackController adPlaybackController,
                                          MoatSdk.MoatEventType adEvent,
                                          Integer position) {
        adPlaybackController.reportMoatEvent(adEvent, position);
    }

    /**
     * Removes the three corner controls and nulls them so a later addOverlayViews can recreate
     * them. Does nothing unless both an ad and a view are present, and calling it twice is
     * harmless.
     */
    public final void removeOverlayViews() {
        final AdData adResponseValue = this.adResponse.get();
        final AdControlsView adControlsView = this.adView.get();
        if (adResponseValue == null || adControlsView == null) {
            return;
        }
        synchronized (this.lock) {
            if (this.topLeftButton != null) {
                this.adContainer.removeView(this.topLeftButton);
                this.topLeftButton = null;
            }
        }
        synchronized (this.lock) {
            if (this.topRightButton != null) {
                this.adContainer.removeView(this.topRightButton);
                this.topRightButton = null;
            }
        }
        synchronized (this.lock) {
            if (this.soundButtonLayout != null) {
                this.adContainer.removeView(this.soundButtonLayout);
                this.soundButtonLayout = null;
            }
        }
    }

    // Moatのキー・値に含まれるマクロを広告の値に置き換える
    public final String replaceMacros(String s) {
        // Strings without "{{" are returned as they are. Otherwise the four known macros are
        // replaced, e.g. "c={{CAMPAIGN_ID}}" with campaign 42 becomes "c=42"; this reads the
        // loaded ad, so it assumes one is set.
        if (!s.contains("{{")) {
            return s;
        }
        final AdData adResponseValue = this.adResponse.get();
        return s.replace("{{CAMPAIGN_ID}}", Integer.toString(adResponseValue.content.ids.campaignId))
                .replace("{{CREATIVE_ID}}", Integer.toString(adResponseValue.content.ids.creativeId))
                .replace("{{APP_ID}}", this.adRequestInfo.appId)
                .replace("{{SLOT_ID}}", this.adRequestInfo.slotId);
    }

    @Override
    public void onRenderUpdate() {
        // Redraw requests only reach the view while one is attached.
        AdControlsView adControlsView = this.adView.get();
        if (adControlsView != null) {
            adControlsView.refreshState();
        }
    }

    @Override
    public void onTimeUpdate(long l, double d) {
        // Keeps the highest value seen, e.g. samples 0.3, 0.8 then 0.5 leave maxVolume at 0.8;
        // each sample is also passed to viewability tracking.
        this.maxVolume = Math.max(this.maxVolume, d);
        this.playbackTracker.updateViewability(l, d);
    }

    // Moatのイベントをメインスレッドで送信する
    public final void reportMoatEvent(@NonNull final MoatSdk.MoatEventType adEvent,
                                      @Nullable final Integer position) {
        // Moatインスタンスがnullの場合はここで処理を終える
        if (this.moatTracker == null) {
            return;
        }

        // Already on the main thread, the event is dispatched at once and failures are logged.
        // Otherwise it is reposted, and the repost passes this check on arrival, where the tracker
        // null check is repeated.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            try {
                this.moatTracker.dispatch(new MoatSdk.MoatEvent(adEvent, position, null));
            } catch (MoatException e) {
                this.sdk.workerThread.logException(e);
            }
        } else {
            this.mainHandler.post(
                    new SafeRunnable() {
                        @Override
                        public void execute() {
                            reportMoatEventFor(AdPlaybackController.this, adEvent, position);
                        }
                    });
        }
    }

    /**
     * Applies a sound change without recording it, using the overlay's bottom-right layout when an
     * overlay exists and the own sound button otherwise.
     */
    public void setSoundEnabled(boolean enabled) {
        AdOverlay overlayController = this.overlayController;
        applySoundState(enabled,
                overlayController != null ? overlayController.getBottomRightLayout() : this.soundButtonLayout);
    }

    /**
     * Updates the shared flag, the player view and the sound icon, then the Moat volume. The Moat
     * call goes through MoatSdk.run so its failure is logged rather than thrown.
     */
    public final void applySoundState(final boolean enabled, @Nullable final FrameLayout soundButton) {
        final AdControlsView adControlsView = this.adView.get();
        this.soundEnabled.set(enabled);
        if (adControlsView != null) {
            adControlsView.setMuted(enabled);
        }
        if (soundButton != null) {
            AdViewHelper.showPlayOrReplayIcon(this.context, soundButton, this);
        }
        if (this.moatTracker != null) {
            final Double value = enabled
                    ? MoatSdk.MoatEvent.VOLUME_UNMUTED
                    : MoatSdk.MoatEvent.VOLUME_MUTED;
            MoatSdk.run("sound toggle to: " + value,
                new MoatSdk.MoatTask() {
                    @Override
                    public void onError(Throwable t) {
                        AdPlaybackController.this.sdk.workerThread.logException(t);
                    }

                    @Override
                    public void run() throws MoatException {
                        AdPlaybackController.this.moatTracker.setVolume(value);
                    }
                });
        }
    }

    /**
     * The listener is built first, but the loader is called only after the state moves from
     * NOT_LOADED to LOADING under lock; any other starting state reports INVALID_STATE and moves
     * the controller to ERROR.
     */
    public void load(boolean isErrorLoggingEnabled,
                     final AdLoadOptions adLoadOptions) {

        final AdLoadListener adLoadListener = new AdLoadListener() {
            @Override
            public void onError(@NonNull AdError2 adError) {
                // A no-cached-ad error refreshes loading only when the current cache has outlived
                // its TTL, or 1800000 ms when it has no entry. For example, cachedAt 0 and now
                // 1900000 exceed 1800000 and refresh.
                if (adError.code.category == AdEventListener2.ErrorCategory.NO_CACHED_AD) {
                    final AdCache cache = sdk.configHolder.getCurrent();
                    final CacheEntry cacheEntry = cache.cacheEntry;
                    final long lifespan =
                        cacheEntry != null ? cacheEntry.ttlMillis : 1800000L;
                    if (sdk.clock.now() > cache.cachedAt + lifespan) {
                        sdk.loadController.refresh();
                    }
                }
                AdPlaybackController.this.onAdEvent(adError, 0);
            }

            @Override
            public void onLoaded(@NonNull AdData loadedAd) {
                // The ad and progress tracker are stored before onLoaded runs, because onLoaded's
                // tracking and beacons read adResponse.
                AdPlaybackController.this.adResponse.set(loadedAd);
                AdPlaybackController.this.playbackTracker =
                        new PlaybackProgressTracker(
                                loadedAd.content,
                                sdk.workerThread,
                                AdPlaybackController.this);

                adLoadOptions.onLoaded(loadedAd);

                AdPlaybackController.this.onLoaded();
            }
        };

        synchronized (this.lock) {
            if (this.state != AdState.NOT_LOADED) {
                onAdEvent(new AdError2(ErrorCode.INVALID_STATE), 0);
                return;
            }
            this.state = AdState.LOADING;
        }

        this.sdk.adLoader.load(isErrorLoggingEnabled, adRequestInfo, adLoadListener);
    }

    // ユーザーからの音声のミュート要求への対応・処理
    public void enableSound(boolean enable,
                            @Nullable FrameLayout soundButton) {
        // Unlike setSoundEnabled, a user toggle is first recorded to the disk cache as an enabled
        // or disabled event, then applied.
        final AdContentHolder.AdEnableState enableState =
                enable
                        ? AdContentHolder.AdEnableState.ENABLED
                        : AdContentHolder.AdEnableState.DISABLED;
        sdk.diskCache.record(new SoundToggleEvent(enableState));
        applySoundState(enable, soundButton);
    }

    @Nullable
    public AdContentHolder.AdAsset findCurrentAsset() {
        // Looks up the loaded content's asset for this request's slot id; it is null when no ad is
        // loaded.
        final AdData adResponseValue = this.adResponse.get();
        if (adResponseValue == null) {
            return null;
        }
        return AdContentHolder.findAsset(adResponseValue.content,
            this.adRequestInfo.slotId);
    }

    @Nullable
    public AdData getLoadedAd() {
        return this.adResponse.get();
    }

    public AdState getState() {
        // Reads the state under the same lock that guards its transitions.
        synchronized (this.lock) {
            return this.state;
        }
    }
}
