/*
 * A session task that, when delivered, reports a video start to the given listener with the owning
 * session's adInfo.
 */
package ad.cache.policy;

import app.ad.view.AdEventListener2;

public class VideoStartTask extends AdSession.Task {
    public VideoStartTask(AdSession owner) {
        super(owner);
    }

    @Override
    public void deliver(AdEventListener2 adEventListener) {
        adEventListener.onFiveAdStart(this.owner.adInfo);
    }
}
