/*
 * Dagger member injector for PelraZoApp that keeps one provider per injected field. injectMembers
 * calls get on each provider and writes the results straight into the package-visible fields. The
 * static inject methods let a caller set a single field without an instance of this class.
 */
package com.pelrazo;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import dagger.android.DispatchingAndroidInjector;

/**
 * Fills PelraZoApp's two injected fields from the given providers.
 */
public final class PelraZoApp_MembersInjector implements MembersInjector<PelraZoApp> {
  private final Provider<DispatchingAndroidInjector<Activity>> activityInjectorProvider;

  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

  public PelraZoApp_MembersInjector(
      Provider<DispatchingAndroidInjector<Activity>> activityInjectorProvider,
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider) {
    this.activityInjectorProvider = activityInjectorProvider;
    this.fragmentInjectorProvider = fragmentInjectorProvider;
  }

  public static MembersInjector<PelraZoApp> create(
      Provider<DispatchingAndroidInjector<Activity>> activityInjectorProvider,
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider) {
    // The providers are stored as given; no provider is called until injectMembers runs.
    return new PelraZoApp_MembersInjector(activityInjectorProvider, fragmentInjectorProvider);
  }

  @Override
  public void injectMembers(PelraZoApp instance) {
    // The providers are read at injection time rather than in the constructor, so each
    // injectMembers call asks each provider once, the activity injector first.
    injectActivityInjector(instance, activityInjectorProvider.get());
    injectFragmentInjector(instance, fragmentInjectorProvider.get());
  }

  public static void injectActivityInjector(PelraZoApp instance,
      DispatchingAndroidInjector<Activity> activityInjector) {
    instance.activityInjector = activityInjector;
  }

  public static void injectFragmentInjector(PelraZoApp instance,
      DispatchingAndroidInjector<Fragment> fragmentInjector) {
    instance.fragmentInjector = fragmentInjector;
  }
}
