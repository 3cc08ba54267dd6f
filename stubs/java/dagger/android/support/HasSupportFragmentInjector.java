/*
 * Stand-in for dagger-android-support's HasSupportFragmentInjector (the served AARs up to 2.23.2 are
 * typed on android.support.v4 fragments; the app uses androidx): the same interface for
 * androidx.fragment.app.Fragment, implemented by the application that injects fragments.
 */
package dagger.android.support;

import androidx.fragment.app.Fragment;

import dagger.android.AndroidInjector;

public interface HasSupportFragmentInjector {

    AndroidInjector<Fragment> supportFragmentInjector();
}
