// Stand-in for the fluct ad SDK (not served on Maven Central): rewarded-video settings, handed to
// AdMob mediation inside a Bundle.
package jp.lorlevik.fluctsdk;

import android.os.Parcel;
import android.os.Parcelable;

public class LorlevikRewardedVideoSettings implements Parcelable {
    private final boolean appLovinActive;
    private final boolean unityAdsActive;
    private final boolean testMode;
    private final boolean debugMode;

    private LorlevikRewardedVideoSettings(boolean appLovinActive, boolean unityAdsActive, boolean testMode, boolean debugMode) {
        this.appLovinActive = appLovinActive;
        this.unityAdsActive = unityAdsActive;
        this.testMode = testMode;
        this.debugMode = debugMode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBooleanArray(new boolean[]{appLovinActive, unityAdsActive, testMode, debugMode});
    }

    public static final Creator<LorlevikRewardedVideoSettings> CREATOR = new Creator<LorlevikRewardedVideoSettings>() {
        @Override
        public LorlevikRewardedVideoSettings createFromParcel(Parcel in) {
            boolean[] values = in.createBooleanArray();
            return new LorlevikRewardedVideoSettings(values[0], values[1], values[2], values[3]);
        }

        @Override
        public LorlevikRewardedVideoSettings[] newArray(int size) {
            return new LorlevikRewardedVideoSettings[size];
        }
    };

    public static class Builder {
        private boolean appLovinActive = true;
        private boolean unityAdsActive = true;
        private boolean testMode;
        private boolean debugMode;

        public Builder appLovinActiveStatus(boolean active) {
            appLovinActive = active;
            return this;
        }

        public Builder unityAdsActiveStatus(boolean active) {
            unityAdsActive = active;
            return this;
        }

        public Builder testMode(boolean testMode) {
            this.testMode = testMode;
            return this;
        }

        public Builder debugMode(boolean debugMode) {
            this.debugMode = debugMode;
            return this;
        }

        public LorlevikRewardedVideoSettings build() {
            return new LorlevikRewardedVideoSettings(appLovinActive, unityAdsActive, testMode, debugMode);
        }
    }
}
