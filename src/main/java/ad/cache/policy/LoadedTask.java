package ad.cache.policy;

import app.ad.view.AdEventListener2;

/**
 * Meant to be posted as a task. It does nothing once the session is released or the listener
 * reference yields null.
 */
public class LoadedTask implements Runnable {
    public final AdSession owner;

    public LoadedTask(AdSession owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (this.owner.released) {
            return;
        }
        AdEventListener2 adEventListener = this.owner.listener.get();
        if (adEventListener != null) {
            adEventListener.onFiveAdLoad(this.owner.adInfo);
        }
    }
}
