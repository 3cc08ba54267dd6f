// Stand-in for Google Mobile Ads (AdMob) RewardedAd: with no ad server, a load succeeds at once;
// show() opens the (empty) ad, grants one reward and closes it.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public class RewardedAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private boolean loaded;

    public RewardedAd(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request, final RewardedAdLoadCallback callback) {
        handler.post(() -> {
            // In this stub a load fails only for a null ad unit id, while the real ad asks
            // Google's servers and can also fail for network errors or when no ad is filled.
            if (adUnitId == null) {
                callback.onRewardedAdFailedToLoad(new LoadAdError());
                return;
            }
            loaded = true;
            callback.onRewardedAdLoaded();
        });
    }

    public void show(Activity activity, final RewardedAdCallback callback) {
        final boolean shown = loaded && activity != null;
        loaded = false;
        handler.post(() -> {
            if (!shown) {
                callback.onRewardedAdFailedToShow(new AdError());
                return;
            }
            callback.onRewardedAdOpened();
            callback.onUserEarnedReward(new RewardItem() {
            });
            callback.onRewardedAdClosed();
        });
    }
}
