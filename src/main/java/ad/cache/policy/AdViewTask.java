/*
 * Session task that passes the session's ad to the listener's view-through callback.
 */
package ad.cache.policy;

import app.ad.view.AdEventListener2;

public class AdViewTask extends AdSession.Task {
    public AdViewTask(AdSession owner) {
        super(owner);
    }

    @Override
    public void deliver(AdEventListener2 adEventListener) {
        adEventListener.onFiveAdViewThrough(this.owner.adInfo);
    }
}
