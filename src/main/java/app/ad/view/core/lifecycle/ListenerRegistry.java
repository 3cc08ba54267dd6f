/*
 * Each register adds a weak reference and restarts the tick; each tick collects the live
 * listeners, updates them, and posts itself again while any remain.
 */
package app.ad.view.core.lifecycle;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.ad.view.AdEventListener;
import app.ad.view.ErrorLogger;

/**
 * The controllers whose views are attached, held weakly. While any is held, each gets
 * onRenderUpdate every INTERVAL_MS on the main thread, so playback follows what is visible.
 */
public class ListenerRegistry {
    public static final long INTERVAL_MS = 100;

    public final List<WeakReference<AdEventListener>> listeners = new ArrayList<>();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable tick = new Runnable() {
        @Override
        public void run() {
            for (AdEventListener listener : alive()) {
                // A listener's error is logged, so it stops neither the others nor the loop.
                try {
                    listener.onRenderUpdate();
                } catch (Throwable e) {
                    ErrorLogger.log(e);
                }
            }
            // This is checked after the callbacks, so the loop ends once every listener has been
            // collected; a later register starts it again.
            if (!alive().isEmpty()) {
                handler.postDelayed(this, INTERVAL_MS);
            }
        }
    };

    /**
     * A listener registered again is held once.
     */
    public synchronized void register(Object listener) {
        // The listener must be an AdEventListener, or the cast throws ClassCastException.
        if (!alive().contains(listener)) {
            listeners.add(new WeakReference<>((AdEventListener) listener));
        }
        // Removing the pending tick first keeps a single tick chain, so repeated registers do not
        // speed up the updates.
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, INTERVAL_MS);
    }

    public synchronized List<AdEventListener> alive() {
        List<AdEventListener> alive = new ArrayList<>();
        for (Iterator<WeakReference<AdEventListener>> it = listeners.iterator(); it.hasNext(); ) {
            AdEventListener listener = it.next().get();
            if (listener == null) {
                it.remove();
            } else {
                alive.add(listener);
            }
        }
        return alive;
    }
}
