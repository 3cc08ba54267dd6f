/*
 * A session task that, when delivered, tells the listener the owning session's ad has recovered
 * and passes that session's adInfo.
 */
package app.ad.view.core;

import ad.cache.policy.AdSession;
import app.ad.view.AdEventListener2;

public class RecoveredNotifier extends AdSession.Task {
    public RecoveredNotifier(AdSession owner) {
        super(owner);
    }

    @Override
    public void deliver(AdEventListener2 adEventListener) {
        adEventListener.onFiveAdRecover(this.owner.adInfo);
    }
}
