/*
 * Stand-in for Firebase Instance ID (the served one registers with Google's servers through Play
 * services): a push token made on the device at first use and kept in the application's
 * preferences, handed out through the served Task API.
 */
package com.google.firebase.iid;

import android.content.SharedPreferences;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.security.SecureRandom;

public class FirebaseInstanceId {

    private static final String PREFS = "com.google.firebase.iid.standin";

    private final SharedPreferences preferences;

    private FirebaseInstanceId() {
        preferences = FirebaseApp.getInstance().getApplicationContext().getSharedPreferences(PREFS, 0);
    }

    /** Each instance reads the same stored token. */
    public static FirebaseInstanceId getInstance() {
        return new FirebaseInstanceId();
    }

    public Task<InstanceIdResult> getInstanceId() {
        String stored = preferences.getString("token", null);
        if (stored == null) {
            byte[] bytes = new byte[120];
            new SecureRandom().nextBytes(bytes);
            stored = Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP);
            preferences.edit().putString("token", stored).apply();
        }
        String token = stored;
        return Tasks.forResult(() -> token);
    }
}
