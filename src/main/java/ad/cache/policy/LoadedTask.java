/*
 * Session task that reports to the app listener that the ad has loaded.
 */
package ad.cache.policy;

import app.ad.view.AdEventListener2;

public class LoadedTask extends AdSession.Task {
    public LoadedTask(AdSession owner) {
        super(owner);
    }

    @Override
    public void deliver(AdEventListener2 adEventListener) {
        adEventListener.onFiveAdLoad(this.owner.adInfo);
    }
}
