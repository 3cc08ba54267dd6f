// Stand-in for the fluct ad SDK (not served on Maven Central): its debug log.
package jp.lorlevik.fluctsdk;

import android.util.Log;

public final class LorlevikInternalLog {
    private LorlevikInternalLog() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
