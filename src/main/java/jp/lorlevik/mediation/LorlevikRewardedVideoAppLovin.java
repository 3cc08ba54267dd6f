/*
 * Wraps one AppLovin incentivized interstitial so it can be driven through the rewarded-video
 * custom event calls load, loadStatus and show. The constructor checks the zone, hands the
 * child-directed and age-of-consent flags to the shared manager, and then builds the settings, the
 * SDK and the interstitial through IDependency, so tests can replace each step. A single inner
 * listener object receives every AppLovin callback, updates the inherited mAdnetworkStatus and
 * forwards the event to mListener. load and those callbacks share that status field, so loadStatus
 * reflects whichever of them ran last.
 */
package jp.lorlevik.mediation;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkSettings;

import java.util.Map;

import jp.lorlevik.fluctsdk.ChildDirectedConfigs;
import jp.lorlevik.fluctsdk.LorlevikAdRequestTargeting;
import jp.lorlevik.fluctsdk.LorlevikErrorCode;
import jp.lorlevik.fluctsdk.LorlevikInternalLog;
import jp.lorlevik.fluctsdk.LorlevikRewardedVideoCustomEvent;
import jp.lorlevik.fluctsdk.shared.AdnetworkCreativeParseException;
import jp.lorlevik.fluctsdk.shared.AdnetworkStatus;

/**
 * Adapts an AppLovin incentivized interstitial to the lorlevik rewarded-video custom event. The
 * server parameters must carry a non-empty "zone"; "sdk_key" is passed on to the SDK as given.
 */
public class LorlevikRewardedVideoAppLovin extends LorlevikRewardedVideoCustomEvent {

    /**
     * Log tag used only by the logDebug of the default IDependency.
     */
    private static final String TAG = "LorlevikRewardedVideoAppLovin";

    /**
     * Both keys are read from serverParameter only in the constructor; the zone is checked, but
     * the SDK key value is passed to the SDK without any check.
     */
    @VisibleForTesting static final String SDK_KEY = "sdk_key";
    @VisibleForTesting static final String ZONE_KEY = "zone";
    private static final String NAME = "AppLovin";

    /**
     * This one instance is passed to preload and as all four listener arguments of show, so every
     * load, display, playback and click event arrives at the same object.
     */
    @VisibleForTesting
    final AppLovinRewardedVideoListener mAppLovinListener = new AppLovinRewardedVideoListener();
    /**
     * Taken from the constructor; the child-directed and consent flags are applied to it during
     * construction.
     */
    private final LorlevikRewardedVideoAppLovinManager manager;
    /**
     * Created once per adapter from the zone and the SDK; load and show both ask it
     * isAdReadyToDisplay before acting.
     */
    private final AppLovinIncentivizedInterstitial mAppLovinRewardedVideo;

    /**
     * Forwards AppLovin load, display, playback and click events to the lorlevik listener.
     */
    class AppLovinRewardedVideoListener implements AppLovinAdLoadListener, AppLovinAdDisplayListener, AppLovinAdVideoPlaybackListener, AppLovinAdClickListener, AppLovinAdRewardListener {

        @Override
        public void adReceived(AppLovinAd appLovinAd) {
            // The status is set before notifying, so a listener that calls loadStatus inside
            // onLoaded already sees LOADED.
            mAdnetworkStatus = AdnetworkStatus.LOADED;
            mListener.onLoaded(LorlevikRewardedVideoAppLovin.this);
        }

        @Override
        public void failedToReceiveAd(int i) {
            // The status is set before branching, so every failure, including the codes reported
            // as playback failures, leaves the adapter NOT_DISPLAYABLE. The detail is the code as
            // decimal text; for example 204 gives NO_ADS with "204", and -1 falls to LOAD_FAILED
            // with "-1".
            mAdnetworkStatus = AdnetworkStatus.NOT_DISPLAYABLE;
            // -6 and -300 are reported as playback failures, 204 as no fill
            if (i == -6 ||
                    i == -300) {
                mListener.onFailedToPlay(LorlevikRewardedVideoAppLovin.this, LorlevikErrorCode.VIDEO_PLAY_FAILED, String.valueOf(i));
            } else if (i == 204) {
                mListener.onFailedToLoad(LorlevikRewardedVideoAppLovin.this, LorlevikErrorCode.NO_ADS, String.valueOf(i));
            } else {
                mListener.onFailedToLoad(LorlevikRewardedVideoAppLovin.this, LorlevikErrorCode.LOAD_FAILED, String.valueOf(i));
            }
        }

        @Override
        public void adDisplayed(AppLovinAd ad) {
            mListener.onOpened(LorlevikRewardedVideoAppLovin.this);
        }

        @Override
        public void adHidden(AppLovinAd ad) {
            mListener.onClosed(LorlevikRewardedVideoAppLovin.this);
        }

        @Override
        public void videoPlaybackBegan(AppLovinAd ad) {
            mListener.onStarted(LorlevikRewardedVideoAppLovin.this);
        }

        @Override
        public void videoPlaybackEnded(AppLovinAd ad, double percentViewed, boolean fullyWatched) {
            // Only fullyWatched decides the reward; percentViewed is ignored, so 99.0 with
            // fullyWatched false gives no onShouledReward.
            if (fullyWatched) {
                mListener.onShouledReward(LorlevikRewardedVideoAppLovin.this);
            }
        }

        @Override
        public void adClicked(AppLovinAd appLovinAd) {
            mListener.onClicked(LorlevikRewardedVideoAppLovin.this);
        }

        /**
         * Reward signals come only from videoPlaybackEnded; this callback and the four below
         * forward nothing.
         */
        @Override
        public void validationRequestFailed(AppLovinAd appLovinAd, int i) {

        }

        @Override
        public void userRewardRejected(AppLovinAd appLovinAd, Map<String, String> map) {

        }

        @Override
        public void userOverQuota(AppLovinAd appLovinAd, Map<String, String> map) {

        }

        public void userDeclinedToViewAd(AppLovinAd appLovinAd) {

        }

        @Override
        public void userRewardVerified(AppLovinAd ad, Map<String, String> response) {

        }
    }

    @Override
    public String getSdkVersion() {
        // Reports the SDK's own static version constant, not a value stored on this adapter.
        return AppLovinSdk.VERSION;
    }

    @Override
    public void load(Map<String, String> serverParameter, Activity activity) {
        // If an ad is already cached and ready, no preload runs and LOADED is reported
        // synchronously; otherwise the status stays LOADING until adReceived or failedToReceiveAd
        // fires. serverParameter and activity are not used.
        if (!mAppLovinRewardedVideo.isAdReadyToDisplay()) {
            mAdnetworkStatus = AdnetworkStatus.LOADING;
            mAppLovinRewardedVideo.preload(mAppLovinListener);
        } else {
            mAdnetworkStatus = AdnetworkStatus.LOADED;
            mListener.onLoaded(LorlevikRewardedVideoAppLovin.this);
        }
    }

    @Override
    public AdnetworkStatus loadStatus() {
        return mAdnetworkStatus;
    }

    @Override
    public void show(Activity activity) {
        // Readiness is checked again at show time. When nothing is ready, the failure carries the
        // detail "-300", the same code failedToReceiveAd maps to VIDEO_PLAY_FAILED, and the status
        // is left unchanged.
        if (mAppLovinRewardedVideo.isAdReadyToDisplay()) {
            mAppLovinRewardedVideo.show(activity, mAppLovinListener, mAppLovinListener, mAppLovinListener, mAppLovinListener);
        } else {
            mListener.onFailedToPlay(LorlevikRewardedVideoAppLovin.this, LorlevikErrorCode.VIDEO_PLAY_FAILED, String.valueOf(-300));
        }
    }

    public LorlevikRewardedVideoAppLovin(Map<String, String> serverParameter,
                                      Activity activity,
                                      Boolean allowLocationServices,
                                      Boolean verboseLogging,
                                      Listener rewardedVideoListener,
                                      @Nullable LorlevikAdRequestTargeting targeting) {
        // The public constructor supplies the singleton manager and an IDependency whose methods
        // call the real AppLovin SDK classes.
        this(serverParameter, activity, allowLocationServices, verboseLogging, rewardedVideoListener, targeting, LorlevikRewardedVideoAppLovinManager.getInstance(), new IDependency() {
            @Override
            @NonNull
            public AppLovinIncentivizedInterstitial createAppLovinRewardedVideo(@NonNull String zone, @NonNull AppLovinSdk sdk) {
                return new AppLovinIncentivizedInterstitial(zone, sdk);
            }

            @Override
            @NonNull
            public AppLovinSdkSettings createSettings(boolean verboseLogging) {
                // The settings use the application context of the activity captured from the
                // enclosing constructor call.
                AppLovinSdkSettings settings = new AppLovinSdkSettings(activity.getApplicationContext());
                settings.setVerboseLogging(verboseLogging);
                return settings;
            }

            @Override
            @NonNull
            public AppLovinSdk getAppLovinSdkInstance(@NonNull String sdkKey, @NonNull AppLovinSdkSettings settings, @NonNull Context context) {
                return AppLovinSdk.getInstance(sdkKey, settings, context);
            }

            @Override
            public void logDebug(String message) {
                LorlevikInternalLog.d(TAG, message);
            }

        });
    }

    @VisibleForTesting
    LorlevikRewardedVideoAppLovin(Map<String, String> serverParameter,
                                      Activity activity,
                                      Boolean allowLocationServices,
                                      Boolean verboseLogging,
                                      Listener rewardedVideoListener,
                                      @Nullable LorlevikAdRequestTargeting targeting,
                                      @NonNull LorlevikRewardedVideoAppLovinManager manager,
                                      @NonNull IDependency dependency) {
        // The superclass is set up first; the manager is stored before the zone check, so it is
        // assigned even when construction then throws.
        super(serverParameter, allowLocationServices, verboseLogging, rewardedVideoListener, targeting);
        this.manager = manager;

        // A missing zone key, a null value and an empty string all throw WRONG_CONFIGURATION
        // before the manager is called or any SDK object is created.
        if (serverParameter.containsKey(ZONE_KEY)) {
            String zone = serverParameter.get(ZONE_KEY);
            if ("".equals(zone) || zone == null) {
                throw new AdnetworkCreativeParseException(LorlevikErrorCode.WRONG_CONFIGURATION);
            }
            Context applicationContext = activity.getApplicationContext();
            // With null targeting both flags stay false, and the manager is still called with
            // those false values.
            boolean isChildDirectedTreatmentReasonRequired = false;
            boolean isUnderAgeOfConsent = false;
            if (targeting != null) {
                isChildDirectedTreatmentReasonRequired = ChildDirectedConfigs.isChildDirectedTreatmentRequired(targeting.getChildDirectedConfigs());
                isUnderAgeOfConsent = targeting.isUnderAgeOfConsent();
            }
            // Both manager calls run before the SDK instance and the interstitial are obtained
            // below.
            manager.setChildDirectedTreatmentRequired(applicationContext, isChildDirectedTreatmentReasonRequired);
            manager.setUnderAgeOfConsentIfCan(applicationContext, isUnderAgeOfConsent);

            // The inner arguments run first: createSettings, then getAppLovinSdkInstance with the
            // application context, and only then createAppLovinRewardedVideo with the result.
            mAppLovinRewardedVideo = dependency.createAppLovinRewardedVideo(
                    zone,
                    dependency.getAppLovinSdkInstance(serverParameter.get(SDK_KEY), dependency.createSettings(verboseLogging), activity.getApplicationContext())
            );
        } else {
            throw new AdnetworkCreativeParseException(LorlevikErrorCode.WRONG_CONFIGURATION);
        }
    }

    @Override
    public String getName() {
        return NAME;
    }

    /**
     * The public constructor's anonymous class is the production implementation; the test
     * constructor accepts any implementation.
     */
    @VisibleForTesting
    interface IDependency {
        @NonNull AppLovinSdkSettings createSettings(boolean verboseLogging);
        @NonNull AppLovinSdk getAppLovinSdkInstance(@NonNull String sdkKey,
                                                    @NonNull AppLovinSdkSettings settings,
                                                    @NonNull Context context);
        @NonNull AppLovinIncentivizedInterstitial createAppLovinRewardedVideo(@NonNull String zone, @NonNull AppLovinSdk sdk);
        void logDebug(String message);
    }

}
