package ad.cache.policy;

import android.content.Context;
import android.content.Intent;

/**
 * A link opening held back while analytics collects clicks.
 */
public class TrackingAction {
    public final Intent intent;
    public final Context context;

    public TrackingAction(Intent intent, Context context) {
        this.intent = intent;
        this.context = context;
    }
}
