// Stand-in for the fluct ad SDK (not served on Maven Central): video-interstitial settings, handed
// to AdMob mediation inside a Bundle and to LorlevikVideoInterstitial.
package jp.lorlevik.fluctsdk;

import android.os.Parcel;
import android.os.Parcelable;

public class LorlevikVideoInterstitialSettings implements Parcelable {
    private final boolean unityAdsActive;
    private final boolean testMode;
    private final boolean debugMode;

    private LorlevikVideoInterstitialSettings(boolean unityAdsActive, boolean testMode, boolean debugMode) {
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
        dest.writeBooleanArray(new boolean[]{unityAdsActive, testMode, debugMode});
    }

    public static final Creator<LorlevikVideoInterstitialSettings> CREATOR = new Creator<LorlevikVideoInterstitialSettings>() {
        @Override
        public LorlevikVideoInterstitialSettings createFromParcel(Parcel in) {
            boolean[] values = in.createBooleanArray();
            return new LorlevikVideoInterstitialSettings(values[0], values[1], values[2]);
        }

        @Override
        public LorlevikVideoInterstitialSettings[] newArray(int size) {
            return new LorlevikVideoInterstitialSettings[size];
        }
    };

    public static class Builder {
        private boolean unityAdsActive = true;
        private boolean testMode;
        private boolean debugMode;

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

        public LorlevikVideoInterstitialSettings build() {
            return new LorlevikVideoInterstitialSettings(unityAdsActive, testMode, debugMode);
        }
    }
}
