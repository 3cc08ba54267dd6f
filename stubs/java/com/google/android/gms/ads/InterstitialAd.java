// Stand-in for Google Mobile Ads (AdMob) InterstitialAd: with no ad server, a load succeeds at
// once and show() ends the (empty) display straight away with onAdClosed.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        // Reported from the main looper, so a listener set right after loadAd still hears it.
        handler.post(() -> {
            if (adUnitId == null) {
                if (listener != null) listener.onAdFailedToLoad(new LoadAdError());
                return;
            }
            loaded = true;
            if (listener != null) listener.onAdLoaded();
        });
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        handler.post(() -> {
            if (listener != null) listener.onAdClosed();
        });
    }
}
