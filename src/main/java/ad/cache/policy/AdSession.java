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
        handler.post(new Task(this) {
            @Override
            public void deliver(AdEventListener2 adEventListener) {
                adEventListener.onFiveAdClick(adInfo);
            }
        });
    }

    /**
     * Meant to be posted as a task. It does nothing once the session is released or the listener
     * reference yields null.
     */
    public abstract static class Task implements Runnable {
        public final AdSession owner;

        public Task(AdSession owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            if (this.owner.released) {
                return;
            }
            AdEventListener2 adEventListener = this.owner.listener.get();
            if (adEventListener != null) {
                deliver(adEventListener);
            }
        }

        public abstract void deliver(AdEventListener2 adEventListener);
    }
}
