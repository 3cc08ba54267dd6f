package com.pelrazo.util;

import h.a.b_2;

/**
 * Static wrappers: each level forwards the format and args unchanged, and the throwable variants
 * pass the throwable first.
 */
public final class Logger {
    private Logger() {
    }
    public static void doNothing() {
    }

    public static void logVerbose(String format, Object... args) {
        b_2.b(format, args);
    }

    public static void logVerboseWithThrowable(Throwable throwable, String format, Object... args) {
        b_2.d(throwable, format, args);
    }

    public static void logDebug(String format, Object... args) {
        b_2.e(format, args);
    }

    public static void logDebugWithThrowable(Throwable throwable, String format, Object... args) {
        b_2.g(throwable, format, args);
    }

    public static void logInfo(String format, Object... args) {
        b_2.i(format, args);
    }

    public static void logInfoWithThrowable(Throwable throwable, String format, Object... args) {
        b_2.k(throwable, format, args);
    }

    public static void logWarning(String format, Object... args) {
        b_2.x(format, args);
    }

    public static void logWarningWithThrowable(Throwable throwable, String format, Object... args) {
        b_2.z(throwable, format, args);
    }
}
