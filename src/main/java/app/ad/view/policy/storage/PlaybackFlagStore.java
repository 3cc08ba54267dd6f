package app.ad.view.policy.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * AdStorage in the app's shared preferences; an absent flag is not set.
 */
public class PlaybackFlagStore implements AdStorage {
    public static final String PREFERENCES = "fivead_flags";

    public final SharedPreferences preferences;

    public PlaybackFlagStore(Context context) {
        this.preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    @Override
    public boolean isSet(String name) {
        return preferences.getBoolean(name, false);
    }
}
