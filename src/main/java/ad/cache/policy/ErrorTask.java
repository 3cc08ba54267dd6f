package ad.cache.policy;

import app.ad.view.AdEventListener2;

/**
 * Meant to be posted as a task. It does nothing once the session is released or the listener
 * reference yields null.
 */
public class ErrorTask implements Runnable {
    public final AdSession owner;
    public final AdEventListener2.ErrorCategory category;

    public ErrorTask(AdSession owner, AdEventListener2.ErrorCategory category) {
        this.owner = owner;
        this.category = category;
    }

    @Override
    public void run() {
        if (this.owner.released) {
            return;
        }
        AdEventListener2 adEventListener = this.owner.listener.get();
        if (adEventListener != null) {
            adEventListener.onFiveAdError(this.owner.adInfo, this.category);
        }
    }
}
