/*
 * Session task that passes the session's ad to the listener's image impression callback.
 */
package ad.cache.policy;

import app.ad.view.AdEventListener2;

public class ImageImpressionTask extends AdSession.Task {
    public ImageImpressionTask(AdSession owner) {
        super(owner);
    }

    @Override
    public void deliver(AdEventListener2 adEventListener) {
        adEventListener.onFiveAdImpressionImage(this.owner.adInfo);
    }
}
