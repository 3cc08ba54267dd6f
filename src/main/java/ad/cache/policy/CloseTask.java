/*
 * Session task that reports to the app listener that the ad closed.
 */
package ad.cache.policy;

import app.ad.view.AdEventListener2;

public class CloseTask extends AdSession.Task {
    public CloseTask(AdSession owner) {
        super(owner);
    }

    @Override
    public void deliver(AdEventListener2 adEventListener) {
        adEventListener.onFiveAdClose(this.owner.adInfo);
    }
}
