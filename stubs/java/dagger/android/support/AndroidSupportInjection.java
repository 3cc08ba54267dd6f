/*
 * Stand-in for dagger-android-support's AndroidSupportInjection (not served for androidx): injects
 * an androidx Fragment through the application's HasSupportFragmentInjector, the only one the app
 * has (the library would first ask a parent fragment, then the activity).
 */
package dagger.android.support;

import android.app.Activity;

import androidx.fragment.app.Fragment;

public final class AndroidSupportInjection {

    private AndroidSupportInjection() {
    }

    public static void inject(Fragment fragment) {
        Activity activity = fragment.getActivity();
        if (activity == null || !(activity.getApplication() instanceof HasSupportFragmentInjector)) {
            throw new IllegalArgumentException(
                    "No injector was found for " + fragment.getClass().getCanonicalName());
        }
        ((HasSupportFragmentInjector) activity.getApplication()).supportFragmentInjector().inject(fragment);
    }
}
