/*
 * Stand-in for dagger-android-support's HasSupportFragmentInjector (the served AARs up to 2.23.2 are
 * typed on android.support.v4 fragments; the app uses androidx): the same interface for
 * androidx.fragment.app.Fragment.
 */
package dagger.android.support;

import androidx.fragment.app.Fragment;

import dagger.android.AndroidInjector;

/**
 * Implemented by the application (or an activity / parent fragment) that injects fragments.
 */
public interface HasSupportFragmentInjector {

    AndroidInjector<Fragment> supportFragmentInjector();
}
