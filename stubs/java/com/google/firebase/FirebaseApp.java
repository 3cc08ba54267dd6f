/*
 * Stand-in for Firebase's FirebaseApp (the served Firebase needs Google's servers and Play
 * services to hand out an instance id): only keeps the application context for the instance id
 * stand-in. On a device FirebaseInitProvider sets it when the process starts; a Robolectric host,
 * which starts no content providers, starts FirebaseInitProvider itself.
 */
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    private static FirebaseApp defaultApp;

    private final Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    /** Makes the given application's context the default app (a new process gets a new one). */
    public static synchronized void initializeApp(Context context) {
        defaultApp = new FirebaseApp(context.getApplicationContext());
    }

    public static synchronized FirebaseApp getInstance() {
        if (defaultApp == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process");
        }
        return defaultApp;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
