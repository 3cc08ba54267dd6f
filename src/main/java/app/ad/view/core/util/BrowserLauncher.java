/*
 * Carries an SDK step's outcome as a value instead of an exception; callers test success, then
 * read value or error. The factory methods create a success without an error and a failure without
 * a value. fromErrorCode wraps a bare code in an AdError2.
 */
package app.ad.view.core.util;

import androidx.annotation.Nullable;

import ad.cache.policy.AdError2;
import ad.cache.policy.ErrorCode;

/**
 * Result of an SDK step: success with a value, or failure with an AdError2.
 */
public class BrowserLauncher<T> {
    public final boolean success;
    @Nullable
    public final T value;
    @Nullable
    public final AdError2 error;

    public BrowserLauncher(boolean success, @Nullable T value, @Nullable AdError2 error) {
        this.success = success;
        this.value = value;
        this.error = error;
    }

    public static <T> BrowserLauncher<T> success(@Nullable T value) {
        return new BrowserLauncher<>(true, value, null);
    }

    public static <T> BrowserLauncher<T> success() {
        return success(null);
    }

    public static <T> BrowserLauncher<T> failure(AdError2 error) {
        return new BrowserLauncher<>(false, null, error);
    }

    public static <T> BrowserLauncher<T> fromErrorCode(ErrorCode code) {
        return failure(new AdError2(code));
    }
}
