/*
 * Session task that reports to the app listener that the ad paused.
 */
package ad.cache.policy;

import app.ad.view.AdEventListener2;

public class PauseTask extends AdSession.Task {
    public PauseTask(AdSession owner) {
        super(owner);
    }

    @Override
    public void deliver(AdEventListener2 adEventListener) {
        adEventListener.onFiveAdPause(this.owner.adInfo);
    }
}
