package ad.cache.policy;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicReference;

import app.ad.view.AdEventListener2;
import app.ad.view.AdView2;

/**
 * Delivers one ad's events to its app listener on the main thread. The tasks posted to handler do
 * nothing once released is set.
 */
public class AdSession {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final AtomicReference<AdEventListener2> listener = new AtomicReference<>(null);
    public final AdView2 adInfo;
    public volatile boolean released = false;

    public AdSession(AdView2 adInfo) {
        this.adInfo = adInfo;
    }

    /**
     * Reports the click that opened the ad's link.
     */
    public void flush() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (released) {
                    return;
                }
                AdEventListener2 adEventListener = listener.get();
                if (adEventListener != null) {
                    adEventListener.onFiveAdClick(adInfo);
                }
            }
        });
    }
}
