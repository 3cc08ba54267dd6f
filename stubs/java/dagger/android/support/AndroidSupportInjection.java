/*
 * Stand-in for dagger-android-support's AndroidSupportInjection (not served for androidx): injects
 * an androidx Fragment through the nearest HasSupportFragmentInjector - a parent fragment, then the
 * activity, then the application.
 */
package dagger.android.support;

import android.app.Activity;

import androidx.fragment.app.Fragment;

public final class AndroidSupportInjection {

    private AndroidSupportInjection() {
    }

    public static void inject(Fragment fragment) {
        HasSupportFragmentInjector host = null;
        for (Fragment parent = fragment.getParentFragment(); parent != null && host == null;
                parent = parent.getParentFragment()) {
            if (parent instanceof HasSupportFragmentInjector) {
                host = (HasSupportFragmentInjector) parent;
            }
        }
        Activity activity = fragment.getActivity();
        if (host == null && activity instanceof HasSupportFragmentInjector) {
            host = (HasSupportFragmentInjector) activity;
        }
        if (host == null && activity != null
                && activity.getApplication() instanceof HasSupportFragmentInjector) {
            host = (HasSupportFragmentInjector) activity.getApplication();
        }
        if (host == null) {
            throw new IllegalArgumentException(
                    "No injector was found for " + fragment.getClass().getCanonicalName());
        }
        host.supportFragmentInjector().inject(fragment);
    }
}
