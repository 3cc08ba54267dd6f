/*
 * A session task that, when delivered, reports a resume to the given listener with the owning
 * session's adInfo.
 */
package ad.cache.policy;

import app.ad.view.AdEventListener2;

public class ResumeTask extends AdSession.Task {
    public ResumeTask(AdSession owner) {
        super(owner);
    }

    @Override
    public void deliver(AdEventListener2 adEventListener) {
        adEventListener.onFiveAdResume(this.owner.adInfo);
    }
}
