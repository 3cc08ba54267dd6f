/*
 * Stand-in for com.veltanex.logger.SugarDebugLogger (not published anywhere): the debug log
 * ConnectivityReceiver writes to, here android.util.Log at DEBUG level.
 */
package com.veltanex.logger;

import android.util.Log;

public final class SugarDebugLogger {

    private static final String TAG = "SugarDebugLogger";

    private SugarDebugLogger() {
    }

    public static void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}
