/*
 * Stand-in for Firebase Instance ID (the served one registers with Google's servers through Play
 * services): an instance id and a push token made on the device at first use and kept in the
 * application's preferences, handed out through the served Task API.
 */
package com.google.firebase.iid;

import android.content.SharedPreferences;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.nio.ByteBuffer;
import java.security.SecureRandom;
import java.util.UUID;

public class FirebaseInstanceId {

    private static final String PREFS = "com.google.firebase.iid.standin";

    private final SharedPreferences preferences;

    private FirebaseInstanceId() {
        preferences = FirebaseApp.getInstance().getApplicationContext().getSharedPreferences(PREFS, 0);
    }

    /** Each instance reads the same stored id and token. */
    public static FirebaseInstanceId getInstance() {
        return new FirebaseInstanceId();
    }

    public String getId() {
        String id = preferences.getString("id", null);
        if (id == null) {
            UUID uuid = UUID.randomUUID();
            byte[] bytes = ByteBuffer.allocate(16)
                    .putLong(uuid.getMostSignificantBits()).putLong(uuid.getLeastSignificantBits()).array();
            id = Base64.encodeToString(bytes, 0, 16, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING)
                    .substring(0, 22);
            preferences.edit().putString("id", id).apply();
        }
        return id;
    }

    public String getToken() {
        String token = preferences.getString("token", null);
        if (token == null) {
            byte[] bytes = new byte[105];
            new SecureRandom().nextBytes(bytes);
            token = getId() + ":" + Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP);
            preferences.edit().putString("token", token).apply();
        }
        return token;
    }

    public Task<InstanceIdResult> getInstanceId() {
        String id = getId();
        String token = getToken();
        return Tasks.forResult(new InstanceIdResult() {
            @Override
            public String getId() {
                return id;
            }

            @Override
            public String getToken() {
                return token;
            }
        });
    }
}
