/*
 * Static wrappers over Timber that pass a format string and arguments through at debug, error,
 * info and warning level, each with a throwable variant. What gets written depends on the Timber
 * trees planted elsewhere; with none planted, nothing is logged.
 */
package com.pelrazo.util;

import timber.log.Timber;

public final class Logger {
    private Logger() {
    }
    public static void doNothing() {
    }

    public static void logDebug(String format, Object... args) {
        Timber.d(format, args);
    }

    public static void logDebugWithThrowable(Throwable throwable, String format, Object... args) {
        Timber.d(throwable, format, args);
    }

    /**
     * A Throwable passed in args is only a format argument here; logErrorWithThrowable is the form
     * that attaches its stack trace.
     */
    public static void logError(String format, Object... args) {
        Timber.e(format, args);
    }

    public static void logErrorWithThrowable(Throwable throwable, String format, Object... args) {
        Timber.e(throwable, format, args);
    }

    public static void logInfo(String format, Object... args) {
        Timber.i(format, args);
    }

    public static void logInfoWithThrowable(Throwable throwable, String format, Object... args) {
        Timber.i(throwable, format, args);
    }

    public static void logWarning(String format, Object... args) {
        Timber.w(format, args);
    }

    public static void logWarningWithThrowable(Throwable throwable, String format, Object... args) {
        Timber.w(throwable, format, args);
    }
}
