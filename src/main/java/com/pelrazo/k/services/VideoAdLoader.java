/*
 * Loads a video interstitial ad through the imported ad SDK and shows it as soon as it loads. The
 * callback gets true when requestAd starts a load and false once it loads or fails to load, so it
 * can drive a loading indicator. The listener fires when the shown ad is closed. setupAd must have
 * built the ad in the constructor before requestAd is called.
 */
package com.pelrazo.k.services;

import android.app.Activity;

import com.pelrazo.callback.ValueCallback;
import com.pelrazo.callback.VoidCallback;

import java.lang.ref.WeakReference;

import jp.lorlevik.fluctsdk.LorlevikAdRequestTargeting;
import jp.lorlevik.fluctsdk.LorlevikErrorCode;
import jp.lorlevik.fluctsdk.LorlevikVideoInterstitial;
import jp.lorlevik.fluctsdk.LorlevikVideoInterstitialSettings;

public class VideoAdLoader {
    private ValueCallback<Boolean> callback;
    private VoidCallback listener;
    private LorlevikVideoInterstitial ad;
    private WeakReference<Activity> activityRef;

    public VideoAdLoader(Activity activity, ValueCallback<Boolean> callback, VoidCallback listener) {
        activityRef = new WeakReference<>(activity);
        this.callback = callback;
        this.listener = listener;
        setupAd();
    }

    private void setupAd() {
        // If the activity is already collected, no ad is built, and a later requestAd then has no
        // ad to load.
        if (activityRef.get() == null) return;

        LorlevikVideoInterstitialSettings settings = new LorlevikVideoInterstitialSettings.Builder().testMode(true).debugMode(true).build();
        ad = LorlevikVideoInterstitial.getInstance("YOUR_GROUP_ID", "YOUR_UNIT_ID", activityRef.get(), settings);
        ad.setListener(new LorlevikVideoInterstitial.Listener() {
            @Override
            public void onLoaded(String groupId, String unitId) {
                // Loading is reported as finished before show, and the ad is shown without waiting
                // for any caller.
                notifyResult(false);
                ad.show();
            }

            @Override
            public void onStarted(String groupId, String unitId) {
            }

            @Override
            public void onClosed(String groupId, String unitId) {
                // The listener hears only of closing; start, open and play failures have no effect
                // here.
                if (listener != null) listener.onConfirmed();
            }

            @Override
            public void onFailedToLoad(String groupId, String unitId, LorlevikErrorCode errorCode) {
                notifyResult(false);
            }

            @Override
            public void onFailedToPlay(String groupId, String unitId, LorlevikErrorCode errorCode) {
            }

            @Override
            public void onOpened(String groupId, String unitId) {
            }
        });
    }

    private void notifyResult(boolean isLoading) {
        if (callback != null) callback.onValueSelected(isLoading);
    }

    public void requestAd() {
        notifyResult(true);
        final LorlevikAdRequestTargeting targeting = new LorlevikAdRequestTargeting();
        targeting.setGender(LorlevikAdRequestTargeting.LorlevikGender.MALE);
        ad.loadAd(targeting);
    }
}
