/*
 * Session task that carries an error category and hands it, with the ad, to the listener's error
 * callback, unless the session was released first.
 */
package ad.cache.policy;

import app.ad.view.AdEventListener2;

public class ErrorTask extends AdSession.Task {
    public final AdEventListener2.ErrorCategory category;

    public ErrorTask(AdSession owner, AdEventListener2.ErrorCategory category) {
        super(owner);
        this.category = category;
    }

    @Override
    public void deliver(AdEventListener2 adEventListener) {
        adEventListener.onFiveAdError(this.owner.adInfo, this.category);
    }
}
