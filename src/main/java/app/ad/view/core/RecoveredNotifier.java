package app.ad.view.core;

import ad.cache.policy.AdSession;
import app.ad.view.AdEventListener2;

/**
 * Meant to be posted as a task. It does nothing once the session is released or the listener
 * reference yields null.
 */
public class RecoveredNotifier implements Runnable {
    public final AdSession owner;

    public RecoveredNotifier(AdSession owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (this.owner.released) {
            return;
        }
        AdEventListener2 adEventListener = this.owner.listener.get();
        if (adEventListener != null) {
            adEventListener.onFiveAdRecover(this.owner.adInfo);
        }
    }
}
