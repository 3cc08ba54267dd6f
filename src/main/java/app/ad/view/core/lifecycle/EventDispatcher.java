package app.ad.view.core.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;

import app.ad.view.AdLogger;

/**
 * Follows the app's activities once started, so the SDK knows the activity in front.
 */
public class EventDispatcher implements Application.ActivityLifecycleCallbacks {
    public final Context context;
    public final AdLogger logger;
    public LifecycleListener listener;
    public WeakReference<Activity> resumedActivity = new WeakReference<>(null);
    public boolean started = false;

    public EventDispatcher(Context context, AdLogger logger) {
        this.context = context;
        this.logger = logger;
    }

    public void setListener(LifecycleListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (!started && context instanceof Application) {
            started = true;
            ((Application) context).registerActivityLifecycleCallbacks(this);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumedActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (resumedActivity.get() == activity) {
            resumedActivity = new WeakReference<>(null);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
