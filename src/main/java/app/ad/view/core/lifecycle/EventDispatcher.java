package app.ad.view.core.lifecycle;

import android.content.Context;

import app.ad.view.AdLogger;

/**
 * Hands the app's lifecycle events to its listener. LifecycleListener asks for none, so there is
 * nothing to follow and nothing to hand on.
 */
public class EventDispatcher {
    public EventDispatcher(Context context, AdLogger logger) {
    }

    public void setListener(LifecycleListener listener) {
    }

    public void start() {
    }
}
