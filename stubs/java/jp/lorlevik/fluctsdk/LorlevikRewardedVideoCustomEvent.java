// Stand-in for the fluct ad SDK (not served on Maven Central): the base of a rewarded-video
// mediation adapter (jp.lorlevik.mediation.*). The host builds an adapter with the ad network's
// server parameters and a Listener, calls load and, once loaded, show.
package jp.lorlevik.fluctsdk;

import android.app.Activity;

import androidx.annotation.Nullable;

import java.util.Map;

import jp.lorlevik.fluctsdk.shared.AdnetworkStatus;

public abstract class LorlevikRewardedVideoCustomEvent {
    protected AdnetworkStatus mAdnetworkStatus = AdnetworkStatus.NOT_LOADED;
    protected final Listener mListener;
    @Nullable
    protected final LorlevikAdRequestTargeting mTargeting;

    public LorlevikRewardedVideoCustomEvent(Map<String, String> serverParameter, Boolean allowLocationServices, Boolean verboseLogging, Listener listener, @Nullable LorlevikAdRequestTargeting targeting) {
        mListener = listener;
        mTargeting = targeting;
    }

    public abstract String getName();

    public abstract String getSdkVersion();

    public abstract void load(Map<String, String> serverParameter, Activity activity);

    public abstract AdnetworkStatus loadStatus();

    public abstract void show(Activity activity);

    public interface Listener {
        void onLoaded(LorlevikRewardedVideoCustomEvent customEvent);

        void onFailedToLoad(LorlevikRewardedVideoCustomEvent customEvent, LorlevikErrorCode errorCode, @Nullable String errorDetail);

        void onOpened(LorlevikRewardedVideoCustomEvent customEvent);

        void onStarted(LorlevikRewardedVideoCustomEvent customEvent);

        void onShouledReward(LorlevikRewardedVideoCustomEvent customEvent);

        void onClicked(LorlevikRewardedVideoCustomEvent customEvent);

        void onFailedToPlay(LorlevikRewardedVideoCustomEvent customEvent, LorlevikErrorCode errorCode, @Nullable String errorDetail);

        void onClosed(LorlevikRewardedVideoCustomEvent customEvent);
    }
}
