package jp.lorlevik.mediation;

import android.content.Context;

import androidx.annotation.NonNull;

import com.applovin.sdk.AppLovinPrivacySettings;

/**
 * Hands the lorlevik targeting's child-directed and under-age-of-consent flags to AppLovin, which
 * holds both in its one age-restricted-user setting.
 */
public class LorlevikRewardedVideoAppLovinManager {

    private static final LorlevikRewardedVideoAppLovinManager INSTANCE = new LorlevikRewardedVideoAppLovinManager();

    @NonNull
    public static LorlevikRewardedVideoAppLovinManager getInstance() {
        return INSTANCE;
    }

    public void setChildDirectedTreatmentRequired(@NonNull Context context, boolean required) {
        AppLovinPrivacySettings.setIsAgeRestrictedUser(required, context);
    }

    /**
     * Only raises the flag, so an under-age-of-consent "false" never clears a child-directed
     * "true" set before it.
     */
    public void setUnderAgeOfConsentIfCan(@NonNull Context context, boolean underAgeOfConsent) {
        if (underAgeOfConsent) {
            AppLovinPrivacySettings.setIsAgeRestrictedUser(true, context);
        }
    }
}
