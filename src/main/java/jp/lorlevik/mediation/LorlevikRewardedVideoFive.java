/*
 * Adapts a FIVE video-reward SlotAd to the rewarded-video custom event through a small state
 * machine on the inherited mAdnetworkStatus. The constructor checks that both ids are present and
 * rejects child-directed targeting. It then configures the SDK for VIDEO_REWARD only, initializes
 * FiveSdk only when it reports that it is not yet initialized, and creates the SlotAd with a
 * listener and its own tag. load moves NOT_LOADED to LOADING once, and the SDK's load event moves
 * LOADING to LOADED. Every later callback checks for LOADED before forwarding to mListener. A
 * callback that arrives in the wrong state becomes a failure notification that sets
 * NOT_DISPLAYABLE. IDependencies carries every SDK call, so tests can replace them.
 */
package jp.lorlevik.mediation;

import app.ad.view.AdEventListener2;
import app.ad.view.AdFormat;
import app.ad.view.AdState;
import app.ad.view.AdTargeting;
import app.ad.view.AdView2;
import app.ad.view.FiveSdk;
import app.ad.view.SlotAd;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.util.EnumSet;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import jp.lorlevik.fluctsdk.ChildDirectedConfigs;
import jp.lorlevik.fluctsdk.LorlevikAdRequestTargeting;
import jp.lorlevik.fluctsdk.LorlevikErrorCode;
import jp.lorlevik.fluctsdk.LorlevikRewardedVideoCustomEvent;
import jp.lorlevik.fluctsdk.shared.AdnetworkCreativeParseException;
import jp.lorlevik.fluctsdk.shared.AdnetworkStatus;

/**
 * Adapts a FIVE video-reward slot to the lorlevik rewarded-video custom event. It requires "app_id"
 * and "slot_id", and refuses child-directed targeting.
 */
public class LorlevikRewardedVideoFive extends LorlevikRewardedVideoCustomEvent {

    /**
     * Log tag used only by the logWarn of the default IDependencies.
     */
    private static final String TAG = "LorlevikRewardedVideoFive";
    @VisibleForTesting
    static final String KEY_APP_ID = "app_id";
    @VisibleForTesting
    static final String KEY_SLOT_ID = "slot_id";
    /**
     * The single %s is filled with a random UUID by generateFiveAdTag.
     */
    private static final String FORMAT_FIVE_AD_TAG = "LorlevikRewardedVideoFive-%s";
    private static final String NAME = "FIVE";
    /**
     * Only the VIDEO_REWARD format is enabled on the configuration passed to initializeAd.
     */
    private static final EnumSet<AdFormat> FORMATS = EnumSet.of(AdFormat.VIDEO_REWARD);

    /**
     * Built from app_id in the constructor; its flags and restricted fields are set before it is
     * passed to initializeAd.
     */
    @NonNull
    private final AdTargeting adConfig;
    /**
     * Created from slot_id in the constructor; load, show and onClose all go through it.
     */
    @NonNull
    private final SlotAd reward;
    @NonNull
    private final Context context;
    @NonNull
    private final IDependencies deps;

    /**
     * A field initializer runs before the constructor body, so this listener already exists when
     * setListener is called. Six callbacks are ignored; the other six delegate to methods that
     * check the state first.
     */
    @NonNull
    private final AdEventListener2 fiveAdListener = new AdEventListener2() {
        @Override
        public void onFiveAdRecover(@NonNull AdView2 adView2) {
            // DO NOTHING
        }

        @Override
        public void onFiveAdStall(@NonNull AdView2 adView2) {
            // DO NOTHING
        }

        @Override
        public void onFiveAdPause(@NonNull AdView2 adView2) {
            // DO NOTHING
        }

        @Override
        public void onFiveAdResume(@NonNull AdView2 adView2) {
            // DO NOTHING
        }

        @Override
        public void onFiveAdReplay(@NonNull AdView2 adView2) {
            // DO NOTHING
        }

        @Override
        public void onFiveAdImpressionImage(@NonNull AdView2 adView2) {
            // DO NOTHING
        }

        @Override
        public void onFiveAdLoad(@NonNull AdView2 adView2) {
            onLoaded();
        }

        @Override
        public void onFiveAdError(@NonNull AdView2 adView2, @NonNull ErrorCategory errorCategory) {
            onError(errorCategory);
        }

        @Override
        public void onFiveAdStart(@NonNull AdView2 adView2) {
            onStarted();
        }

        @Override
        public void onFiveAdClick(@NonNull AdView2 adView2) {
            onClicked();
        }

        @Override
        public void onFiveAdViewThrough(@NonNull AdView2 adView2) {
            onViewThrough();
        }

        @Override
        public void onFiveAdClose(@NonNull AdView2 adView2) {
            onClose();
        }
    };

    public LorlevikRewardedVideoFive(
            Map<String, String> serverParameter,
            Activity context,
            Boolean allowLocationServices,
            Boolean verboseLogging,
            Listener rewardedVideoListener,
            @Nullable LorlevikAdRequestTargeting targeting
    ) {
        // The default dependencies call FiveSdk, AdTargeting, SlotAd and Log directly.
        this(serverParameter, context, allowLocationServices, verboseLogging, rewardedVideoListener, targeting, new IDependencies() {
            @Override
            public int getSdkVersion() {
                return FiveSdk.getVersion();
            }

            @Override
            public boolean isChildDirectedTreatmentRequired(@NonNull LorlevikAdRequestTargeting targeting) {
                return ChildDirectedConfigs.isChildDirectedTreatmentRequired(targeting.getChildDirectedConfigs());
            }

            @NonNull
            @Override
            public AdTargeting createAdConfig(@NonNull String appId) {
                return new AdTargeting(appId);
            }

            @Override
            public boolean isInitialized() {
                return FiveSdk.isInitialized();
            }

            @Override
            public void initializeAd(@NonNull Activity context, @NonNull AdTargeting adConfig) {
                FiveSdk.initialize(context, adConfig);
            }

            @NonNull
            @Override
            public SlotAd createReward(@NonNull Activity context, @NonNull String slotId) {
                return new SlotAd(context, slotId);
            }

            @Override
            public void logWarn(@NonNull String message) {
                Log.w(TAG, message);
            }
        });
    }

    public LorlevikRewardedVideoFive(
            Map<String, String> serverParameter,
            Activity context,
            Boolean allowLocationServices,
            Boolean verboseLogging,
            Listener rewardedVideoListener,
            @Nullable LorlevikAdRequestTargeting targeting,
            @NonNull IDependencies deps
    ) {
        super(serverParameter, allowLocationServices, verboseLogging, rewardedVideoListener, targeting);
        this.deps = deps;
        this.context = context;

        // Only the presence of the keys is checked here; an empty value passes.
        if (!serverParameter.containsKey(KEY_APP_ID)
                || !serverParameter.containsKey(KEY_SLOT_ID)
        ) {
            throw new AdnetworkCreativeParseException(LorlevikErrorCode.WRONG_CONFIGURATION);
        }

        // A null mTargeting skips this check. Child-directed treatment throws before any SDK
        // object is created or initialized.
        if (mTargeting != null && deps.isChildDirectedTreatmentRequired(mTargeting)) {
            throw new AdnetworkCreativeParseException(LorlevikErrorCode.NOT_CERTIFIED_ADNETWORK_BY_GOOGLE_PLAY);
        }

        adConfig = deps.createAdConfig(serverParameter.get(KEY_APP_ID));
        adConfig.flags = FORMATS;
        adConfig.restricted = allowLocationServices;

        // When the SDK is already initialized, this adapter's adConfig is not applied; only a
        // warning is logged.
        if (!deps.isInitialized()) {
            deps.initializeAd(context, adConfig);
        } else {
            deps.logWarn("FiveAd is already initialized.");
        }

        // The listener is attached before any loadAd call, so no load event can be missed.
        this.reward = deps.createReward(context, serverParameter.get(KEY_SLOT_ID));
        this.reward.setListener(fiveAdListener);
        // Each instance gets its own tag, "LorlevikRewardedVideoFive-" followed by a random UUID.
        // Locale.ROOT keeps the formatting the same under any default locale.
        this.reward.setFiveAdTag(generateFiveAdTag());
    }

    @NonNull
    private static String generateFiveAdTag() {
        // "LorlevikRewardedVideoFive-" is 26 characters and a UUID string is 36, so every tag is
        // 62 characters long.
        return String.format(Locale.ROOT, FORMAT_FIVE_AD_TAG, UUID.randomUUID().toString());
    }

    /**
     * Both notify helpers set NOT_DISPLAYABLE before calling mListener, so any later callback on
     * this instance also fails its LOADED check.
     */
    private void notifyLoadError(@NonNull LorlevikErrorCode errorCode, @Nullable String errorDetail) {
        mAdnetworkStatus = AdnetworkStatus.NOT_DISPLAYABLE;
        mListener.onFailedToLoad(this, errorCode, errorDetail);
    }

    private void notifyPlayError(@NonNull LorlevikErrorCode errorCode, @Nullable String errorDetail) {
        mAdnetworkStatus = AdnetworkStatus.NOT_DISPLAYABLE;
        mListener.onFailedToPlay(this, errorCode, errorDetail);
    }

    /**
     * A click outside LOADED is reported as a play failure with UNSUPPORTED_OPERATION, and this
     * also ends the instance's displayable state.
     */
    private void onClicked() {
        if (loadStatus() != AdnetworkStatus.LOADED)
            notifyPlayError(LorlevikErrorCode.UNSUPPORTED_OPERATION, null);
        else
            mListener.onClicked(LorlevikRewardedVideoFive.this);
    }

    @Override
    public String getSdkVersion() {
        // The SDK's integer version is returned as decimal text.
        return String.valueOf(deps.getSdkVersion());
    }

    @Override
    public void load(Map<String, String> serverParameter, Activity activity) {

        // Only NOT_LOADED may start a load. Repeated calls and calls after a failure are logged
        // and ignored, so each instance loads at most once. The parameters are not used.
        if (loadStatus() != AdnetworkStatus.NOT_LOADED) {
            deps.logWarn("LorlevikRewardedVideoFive#load already fired.");
            return;
        }

        mAdnetworkStatus = AdnetworkStatus.LOADING;
        reward.loadAd();
    }

    @Override
    public AdnetworkStatus loadStatus() {
        return mAdnetworkStatus;
    }

    @Override
    public void show(Activity activity) {
        // Showing before the load event, or after any failure, reports ILLEGAL_STATE instead of
        // calling showIn.
        if (loadStatus() != AdnetworkStatus.LOADED)
            notifyPlayError(LorlevikErrorCode.ILLEGAL_STATE, null);
        else
            reward.showIn(activity);
    }

    @VisibleForTesting
    void onClose() {
        // A close while the SlotAd reports ERROR becomes VIDEO_PLAY_FAILED, with the state's
        // numeric value as the detail; otherwise a close in LOADED is a normal onClosed.
        if (loadStatus() != AdnetworkStatus.LOADED)
            notifyPlayError(LorlevikErrorCode.ILLEGAL_STATE, null);
        else if (reward.getState() == AdState.ERROR) {
            notifyPlayError(LorlevikErrorCode.VIDEO_PLAY_FAILED, String.valueOf(reward.getState().getValue()));
        } else {
            mListener.onClosed(LorlevikRewardedVideoFive.this);
        }
    }

    @Override
    public String getName() {
        return NAME;
    }

    @VisibleForTesting
    void onError(@NonNull AdEventListener2.ErrorCategory errorCategory) {
        // An SDK error after the ad has loaded goes to onFailedToPlay with VIDEO_PLAY_FAILED; any
        // other goes to onFailedToLoad with LOAD_FAILED. The detail is the category code as decimal text.
        if (loadStatus() == AdnetworkStatus.LOADED) {
            // The return stops a loaded ad's error from also being reported as a load failure.
            notifyPlayError(LorlevikErrorCode.VIDEO_PLAY_FAILED, String.valueOf(errorCategory.getCode()));
            return;
        }
        notifyLoadError(
                LorlevikErrorCode.LOAD_FAILED, String.valueOf(errorCategory.getCode())
        );
    }

    @VisibleForTesting
    void onLoaded() {
        // A load event that arrives while not LOADING, such as before load or after a failure, is
        // reported as a load failure with UNSUPPORTED_OPERATION.
        if (loadStatus() != AdnetworkStatus.LOADING)
            notifyLoadError(LorlevikErrorCode.UNSUPPORTED_OPERATION, null);
        else {
            mAdnetworkStatus = AdnetworkStatus.LOADED;
            mListener.onLoaded(LorlevikRewardedVideoFive.this);
        }
    }

    @VisibleForTesting
    void onStarted() {
        if (loadStatus() != AdnetworkStatus.LOADED)
            notifyPlayError(LorlevikErrorCode.ILLEGAL_STATE, null);
        else {
            // One SDK start event produces two notifications, onOpened first and then onStarted.
            mListener.onOpened(LorlevikRewardedVideoFive.this);
            mListener.onStarted(LorlevikRewardedVideoFive.this);
        }
    }

    @VisibleForTesting
    void onViewThrough() {
        // The view-through event is the only source of onShouledReward, and only while LOADED.
        if (loadStatus() != AdnetworkStatus.LOADED)
            notifyPlayError(LorlevikErrorCode.ILLEGAL_STATE, null);
        else
            mListener.onShouledReward(LorlevikRewardedVideoFive.this);
    }

    /**
     * Each method stands for one SDK or logging call made by this adapter; the public constructor
     * supplies the FiveSdk-backed implementation.
     */
    @VisibleForTesting
    interface IDependencies {
        int getSdkVersion();

        boolean isChildDirectedTreatmentRequired(@NonNull LorlevikAdRequestTargeting targeting);

        @NonNull
        AdTargeting createAdConfig(@NonNull String appId);

        boolean isInitialized();

        void initializeAd(@NonNull Activity activity, @NonNull AdTargeting adConfig);

        @NonNull
        SlotAd createReward(@NonNull Activity context, @NonNull String slotId);

        void logWarn(@NonNull String message);

    }

}
