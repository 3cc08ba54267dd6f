package app.ad.view;

import android.util.Log;

/**
 * Last-resort log of the ad SDK: throwables it catches and messages it reports.
 */
public final class ErrorLogger {
    public static final String TAG = "FiveAd";

    private ErrorLogger() {
    }

    public static void log(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
    }

    public static void logMessage(String message) {
        Log.i(TAG, String.valueOf(message));
    }
}
