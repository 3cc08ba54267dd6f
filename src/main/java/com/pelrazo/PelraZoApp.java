/*
 * Sets up the process in a fixed order. Dagger injection comes first, then the logger, networking
 * and i.g startup calls, and last the notification channels. Analytics is not part of startup: a
 * FirebaseAnalytics instance is fetched lazily by whichever logging method runs first and then
 * reused.
 */
package com.pelrazo;

import a.e.i;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelrazo.di.component.DaggerAppComponent;
import com.pelrazo.util.Logger;

import javax.inject.Inject;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasActivityInjector;
import dagger.android.support.HasSupportFragmentInjector;

import pelrazo.ai.R;

/**
 * Application that injects itself on start and returns the injected dispatchers from
 * activityInjector() and supportFragmentInjector().
 */
public class PelraZoApp  extends Application implements HasActivityInjector, HasSupportFragmentInjector {

    @Inject
    DispatchingAndroidInjector<Activity> activityInjector;

    @Inject
    DispatchingAndroidInjector<Fragment> fragmentInjector;
    /**
     * Null until the first logging call; both logging methods check and fill this same field.
     */
    private FirebaseAnalytics analytics;

    /**
     * Builds two channels. The default one takes its id and name from string resources. The alarm
     * one uses the fixed id "pelrazo_alarm_channel" with minimum importance, a badge, and lights
     * in colorPrimary.
     */
    private void createNotificationChannels() {
        // アプリが立ち上がるタイミングで呼出

        int    importance;
        String id;
        String name;
        String description;

        // チャンネルを生成
        importance  = NotificationManager.IMPORTANCE_DEFAULT;
        id          = getString(R.string.default_notification_channel_id);
        name        = getString(R.string.default_notification_channel_name);
        description = "Wakeup Notification";
        NotificationChannel defaultChannel = new NotificationChannel(id, name, importance);
        defaultChannel.setDescription(description);

        importance = NotificationManager.IMPORTANCE_MIN;
        id = "pelrazo_alarm_channel";
        name = "Wakeup Channel";
        description = "Wakeup Notification";
        NotificationChannel alarmChannel = new NotificationChannel(id, name, importance);
        alarmChannel.setDescription(description);
        alarmChannel.setShowBadge(true);
        alarmChannel.enableLights(true);
        // The two-argument getColor with a null theme reads the plain color resource.
        alarmChannel.setLightColor(getResources().getColor(R.color.colorPrimary, null));

        // システムにチャンネルを登録
        NotificationManager notificationManager = getSystemService(NotificationManager.class);
        // If the service is null, neither channel is registered and no error is raised.
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(defaultChannel);
            notificationManager.createNotificationChannel(alarmChannel);
        }
    }

    @Override
    public DispatchingAndroidInjector<Activity> activityInjector() {
        return activityInjector;
    }

    /**
     * Sends the event with a null parameter bundle; the analytics instance comes from this
     * application context on first use.
     */
    public void logAnalyticsEvent(String eventName) {
        if (analytics == null) {
            analytics = FirebaseAnalytics.getInstance(this);
        }
        analytics.logEvent(eventName, null);
    }

    /**
     * Same lazy setup as logAnalyticsEvent, but the caller's bundle is passed through as the event
     * parameters.
     */
    public void logAnalyticsEventWithParams(String eventName, Bundle params) {
        if (analytics == null) {
            analytics = FirebaseAnalytics.getInstance(this);
        }
        analytics.logEvent(eventName, params);
    }

    @Override
    public DispatchingAndroidInjector<Fragment> supportFragmentInjector() {
        return fragmentInjector;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection runs right after super.onCreate, so both injector fields are set before
        // activityInjector() or supportFragmentInjector() is asked for them.
        DaggerAppComponent.builder()
                .application(this)
                .build()
                .injectApp(this);
            Logger.doNothing();
            // The networking library gets the application context before channel creation, and
            // before any activity is created, since Application.onCreate runs first.
            com.androidnetworking.AndroidNetworking.initialize(getApplicationContext());
            i.g(getApplicationContext());

        // Notification Channelを生成する
        createNotificationChannels();
    }
}
