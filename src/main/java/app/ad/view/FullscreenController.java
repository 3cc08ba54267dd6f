/*
 * Runs a full-screen ad inside a translucent dialog that hosts one container. Inside it the
 * controller swaps between a primary view built from the end-card config and a secondary view
 * built from the video config, and each rebuild releases the other view. Item clicks, back presses
 * and page actions are routed to replay, sound, URL, full-screen and exit handling on the
 * AdController2. exitFullscreen is guarded by the destroyed flag so its teardown runs once; it
 * restores the activity's orientation and either closes a reward ad or reports the exit. Views are
 * prepared and attached through tasks posted to the main-looper handler, while the orientation is
 * set at once.
 */
package app.ad.view;

import ad.cache.policy.AdEventListener;
import ad.cache.policy.PlayServicesChecker;
import ad.cache.policy.c.AdContentHolder;
import ad.cache.policy.c.AdActionTypes.ActionEvent;
import ad.cache.policy.c.event.BeaconEventType;
import ad.cache.policy.AdViewTypes.AdData;
import app.ad.view.core.tracking.TrackingEvent;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class FullscreenController implements AdEventListener, AdCanvasView.ItemClickListener {
    public final Activity activity;
    public final AdController2 controller;
    public final AdData adData;
    public final AdContentHolder.FullscreenConfig adResponse;
    public final SdkCore config;
    public final FrameLayout container;
    public final Dialog dialog;
    public final AdContainerView adInstance;
    public final PlayServicesChecker adInstanceRef;
    /**
     * Captured from the container's isFullscreen at construction. It is used as the sound state
     * when the play mode ordinal is 3.
     */
    public final boolean allowSkip;
    /**
     * Set once by exitFullscreen. After that, item actions that check it are ignored, or for the
     * exit action the controller is closed directly.
     */
    public final AtomicBoolean destroyed = new AtomicBoolean(false);
    public final Handler mainHandler;
    /**
     * Recorded at construction and restored by exitFullscreen.
     */
    public final int originalOrientation;
    public final int originalUiVisibility;
    public int screenHeight;
    public int screenWidth;
    /**
     * Size of the container when the overlays were last laid out.
     */
    public int lastWidth;
    public int lastHeight;
    public final AdViewHost.ViewCallback viewCallback;

    /**
     * Scans the running processes for one named like this package at foreground importance. It
     * returns false when the system returns a null list or no process matches.
     */
    public static boolean isAppInForeground(Context context) {
        List<ActivityManager.RunningAppProcessInfo> list = ((ActivityManager) context.getSystemService("activity")).getRunningAppProcesses();
        if (list != null) {
            String strPackageName = context.getPackageName();
            for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : list) {
                // 100 is IMPORTANCE_FOREGROUND
                if (runningAppProcessInfo.importance == 100 && runningAppProcessInfo.processName.equals(strPackageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Nullable
    public final HtmlAdView.HtmlAdListener eventListener;
    @Nullable
    public final ViewAttacher parentView;

    @Nullable
    public AdView3 primaryView;

    @Nullable
    public AdView3 secondaryView;

    /**
     * Dispatches on the action type's ordinal; unknown ordinals do nothing.
     */
    @Override
    public void onItemClick(ActionEvent actionEvent, int i) {
        switch (actionEvent.type.ordinal()) {
            case 1:
                this.controller.replay();
                return;
            case 2:
                if (this.destroyed.get()) {
                    return;
                }
                // With a secondary view, the flag is the replay config's enabled value, else the
                // skip config's, else false. Without one, it is the end-card config's enabled
                // value, else the end-card action's, else false. A true value makes
                // onPlaybackEnded post a PollingTask.
                onPlaybackEnded(hasSecondaryView() ? this.adResponse.video.replay != null ? this.adResponse.video.replay.enabled : this.adResponse.video.skip != null ? this.adResponse.video.skip.enabled : false : this.adResponse.endCard.config != null ? this.adResponse.endCard.config.enabled : this.adResponse.endCard.action != null ? this.adResponse.endCard.action.enabled : false);
                return;
            case 3:
                // Enters full screen only when the controller has no full-screen view yet.
                if (this.controller.fullScreenView == null) {
                    this.controller.enterFullScreen(null, i);
                    return;
                }
                return;
            case 4:
                AdController2 adController2 = this.controller;
                adController2.setSoundEnabled(!adController2.isSoundEnabled());
                return;
            case 5:
                if (this.destroyed.get()) {
                    return;
                }
                resetAndReplay();
                return;
            case 6:
                if (!this.destroyed.get()) {
                    exitFullscreen();
                    return;
                } else {
                    // Once destroyed, the exit action closes the controller at the given position
                    // instead of tearing down again.
                    this.controller.close(i);
                    return;
                }
            case 7:
                String str = actionEvent.url;
                if (str == null) {
                    return;
                }
                this.controller.openUrl(str);
                return;
            default:
                return;
        }
    }

    public FullscreenController(Activity activity, AdContainerView adContainerView, AdController2 adController22, AdData adData, AdContentHolder.FullscreenConfig adContentHolder, @Nullable ViewAttacher viewAttacher, @Nullable HtmlAdView.HtmlAdListener htmlAdListener, SdkCore sdkCore) {
        this.activity = activity;
        this.adInstance = adContainerView;
        this.controller = adController22;
        this.adData = adData;
        this.adResponse = adContentHolder;
        this.parentView = viewAttacher;
        this.eventListener = htmlAdListener;
        this.config = sdkCore;
        this.adInstanceRef = sdkCore.playServices;
        // On back press, a reward-video ad exits only if the container reports canPlay, while
        // other formats exit at once. Exceptions are logged on the worker thread.
        this.dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen) {
            @Override
            public void onBackPressed() {
                try {
                    if (FullscreenController.this.adData.request.format != AdFormat.VIDEO_REWARD || FullscreenController.this.adInstance.canPlay()) {
                        FullscreenController.this.exitFullscreen();
                    }
                } catch (Exception e) {
                    FullscreenController.this.config.workerThread.logException(e);
                }
            }
        };
        this.dialog.getWindow().setFlags(16777216, 16777216);
        this.container = new FrameLayout(activity);
        // The background color comes from the config's color string, parsed by ViewUtil.
        this.container.setBackgroundColor(ViewUtil.parseColor(adContentHolder.backgroundColor));
        this.originalOrientation = activity.getRequestedOrientation();
        this.originalUiVisibility = activity.getWindow().getDecorView().getSystemUiVisibility();
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.allowSkip = adContainerView.isFullscreen();
        // Accepts every event and forwards onViewShown to whichever of the two views currently
        // exists.
        this.viewCallback = new AdViewHost.ViewCallback() {
            @Override
            public boolean shouldHandle(Object obj) {
                return true;
            }

            @Override
            public void onViewEvent(View view, Object obj) {
                if (FullscreenController.this.primaryView != null) {
                    FullscreenController.this.primaryView.onViewShown();
                }
                if (FullscreenController.this.secondaryView != null) {
                    FullscreenController.this.secondaryView.onViewShown();
                }
            }
        };
    }

    public boolean hasSecondaryView() {
        return this.secondaryView != null;
    }

    /**
     * Video mode ordinal 1 exits and 2 resets and replays. Modes 0 and 3 rebuild the secondary
     * view, and any other mode does nothing.
     */
    public void onActionRequested() {
        int i = this.adResponse.video.mode.ordinal();
        if (i != 0) {
            if (i == 1) {
                exitFullscreen();
                return;
            }
            if (i == 2) {
                resetAndReplay();
                return;
            }
            if (i != 3) {
                return;
            }
        }
        rebuildSecondaryView();
    }

    /**
     * The primary view is rebuilt before the controller replays.
     */
    public void resetAndReplay() {
        rebuildPrimaryView();
        this.controller.replay();
    }

    public void exitFullscreen() {
        // getAndSet lets only the first caller run the teardown, even if calls race.
        if (this.destroyed.getAndSet(true)) {
            return;
        }
        AdView3 adView3 = this.primaryView;
        if (adView3 != null) {
            adView3.release();
        }
        AdView3 adView32 = this.secondaryView;
        if (adView32 != null) {
            adView32.release();
        }
        // Play mode ordinal 1 enables sound state true, 2 sets it false, and 3 uses allowSkip.
        // Other modes leave it unchanged.
        int i = this.adResponse.playMode.mode.ordinal();
        if (i == 1) {
            this.controller.applySoundState(true);
        } else if (i != 2) {
            if (i == 3) {
                this.controller.applySoundState(this.allowSkip);
            }
        } else {
            this.controller.applySoundState(false);
        }
        this.dialog.dismiss();
        // Progress must be read before resume() refreshes the player, so that close or the exit
        // event reports where playback actually was.
        int progress = this.adInstance.getProgress();
        this.adInstance.resume();
        this.activity.setRequestedOrientation(this.originalOrientation);
        // Reward ads close with the saved progress. Other formats post an ExitFullScreenTask,
        // clear fullScreenView and track the exit event only while both of the controller's
        // references still resolve.
        if (this.adData.request.format == AdFormat.VIDEO_REWARD) {
            this.controller.close(progress);
        } else {
            AdController2 adController2 = this.controller;
            AdContainerView adContainerView = adController2.adViewRef.get();
            AdData currentAdData = adController2.adRef.get();
            if (currentAdData != null && adContainerView != null) {
                adController2.handler.post(new ExitFullScreenTask(adController2, adContainerView, currentAdData));
                adController2.fullScreenView = null;
                TrackingEvent adEvent = adController2.createAdEvent(BeaconEventType.EXIT_FULL_SCREEN, progress);
                adController2.environment.adManager.track(adEvent);
                adController2.trackMoat(com.five_corp.ad.internal.moat.MoatSdk.MoatEventType.AD_EVT_EXIT_FULLSCREEN, progress);
            }
        }
    }

    /**
     * Reads the old progress before setting the new one, so the SEEK event carries the pre-seek
     * position and the target goes in the "st" option. Seeking from 12000 to 3000 reports progress
     * 12000 with st "3000".
     */
    public void seek(int i) {
        AdController2 adController2 = this.controller;
        AdContainerView adContainerView = adController2.adViewRef.get();
        if (adController2.adRef.get() != null && adContainerView != null) {
            int progress = adContainerView.getProgress();
            adContainerView.setProgress(i);
            HashMap map = new HashMap();
            map.put("st", "" + i);
            TrackingEvent adEvent = adController2.createAdEvent(BeaconEventType.SEEK, progress);
            adEvent.options = map;
            adController2.environment.adManager.track(adEvent);
        }
    }

    /**
     * Moves the pages' items to the playback position.
     */
    public void updateProgress(int position, int duration) {
        if (this.primaryView != null) {
            this.primaryView.updateProgress(position);
        }
        if (this.secondaryView != null) {
            this.secondaryView.updateProgress(position);
        }
    }

    /**
     * Always reports a click with false to the controller. The PollingTask is posted to the main
     * thread only when the flag is true.
     */
    public void onPlaybackEnded(boolean z) {
        this.controller.handleClick(false);
        if (z) {
            this.mainHandler.post(new PollingTask(this));
        }
    }

    @Override
    public void onLayoutChanged(int i, int i2) {
        if (this.primaryView != null) {
            this.primaryView.canvas.onLayoutChanged(i, i2);
        }
        if (this.secondaryView != null) {
            this.secondaryView.canvas.onLayoutChanged(i, i2);
        }
    }

    /**
     * Clears the container and releases any secondary view. End-card mode 0 builds the factory
     * from the end-card action and the ad content. Mode 1 builds it from the config, or leaves it
     * null when the config is absent, and the view is still created. Any other mode returns with
     * no primary view.
     */
    public final void rebuildPrimaryView() {
        this.container.removeAllViews();
        if (this.secondaryView != null) {
            this.secondaryView.release();
            this.secondaryView.removeAllViews();
            this.secondaryView = null;
        }
        if (this.primaryView != null) {
            this.primaryView.removeAllViews();
        }
        this.primaryView = null;
        AdView3.AdViewFactory adViewFactory = null;
        int i = this.adResponse.endCard.mode.ordinal();
        if (i != 0) {
            if (i != 1) {
                return;
            }
            if (this.adResponse.endCard.config != null) {
                adViewFactory = new AdView3.AdViewFactory(this.adResponse.endCard.config);
            }
        } else {
            adViewFactory = new AdView3.AdViewFactory(this.adResponse.endCard.action, this.adData.content);
        }
        this.primaryView = new AdView3(this.activity, this.config, this.adInstance, this.adData, this, adViewFactory, this.parentView, this.eventListener, this, this.viewCallback);
        this.activity.setRequestedOrientation(this.primaryView.getOrientation());
        // The posted task reads the field when it runs, so it prepares and attaches whatever
        // primary view is current at that moment.
        this.mainHandler.post(new SafeRunnable() {
            @Override
            public void execute() {
                FullscreenController.this.primaryView.prepareView();
                FullscreenController.this.container.addView(FullscreenController.this.primaryView);
            }
        });
    }

    /**
     * Clears the container and releases any primary view before choosing by video mode. Modes 1
     * and 2 exit or reset, and reset goes on to rebuild the primary view. Mode 3 builds a view
     * only if a replay config exists. Mode 0 builds an AdOverlayView2 from the skip config.
     */
    public final void rebuildSecondaryView() {
        this.container.removeAllViews();
        if (this.primaryView != null) {
            this.primaryView.release();
            this.primaryView.removeAllViews();
            this.primaryView = null;
        }
        if (this.secondaryView != null) {
            this.secondaryView.removeAllViews();
        }
        this.secondaryView = null;
        int i = this.adResponse.video.mode.ordinal();
        if (i == 1) {
            exitFullscreen();
        } else if (i == 2) {
            resetAndReplay();
        } else if (i == 3) {
            if (this.adResponse.video.replay != null) {
                this.secondaryView = new AdView3(this.activity, this.config, this.adInstance, this.adData, this, new AdView3.AdViewFactory(this.adResponse.video.replay), this.parentView, this.eventListener, this, this.viewCallback);
            }
        } else if (i == 0) {
            this.secondaryView = new AdOverlayView2(this.activity, this.config, this.adInstance, this.adData, this, this.adResponse.video.skip, this.parentView, this, this.viewCallback);
        }
        // The orientation is applied at once, while prepare and attach wait for the main-thread
        // task.
        if (this.secondaryView != null) {
            this.activity.setRequestedOrientation(this.secondaryView.getOrientation());
            this.mainHandler.post(new SafeRunnable() {
                @Override
                public void execute() {
                    FullscreenController.this.secondaryView.prepareView();
                    FullscreenController.this.container.addView(FullscreenController.this.secondaryView);
                }
            });
        }
    }
}
