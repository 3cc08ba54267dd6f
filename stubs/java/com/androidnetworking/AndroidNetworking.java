/*
 * Stand-in for Fast Android Networking's AndroidNetworking (com.amitshekhar.android:android-networking,
 * not served on Maven Central): initialize(Context) sets up the shared OkHttp client that the
 * Rx2AndroidNetworking stand-in sends its requests through.
 */
package com.androidnetworking;

import android.content.Context;

import java.io.File;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public class AndroidNetworking {

    private static OkHttpClient client;

    private AndroidNetworking() {
    }

    /**
     * Builds the shared client with a small HTTP cache in the app's cache folder.
     */
    public static synchronized void initialize(Context context) {
        client = new OkHttpClient.Builder()
                .cache(new Cache(new File(context.getCacheDir(), "cache_an"), 10 * 1024 * 1024))
                .build();
    }

    /**
     * The client made by initialize, or a plain one when nothing called initialize (a data-layer
     * test without the Application).
     */
    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }
}
