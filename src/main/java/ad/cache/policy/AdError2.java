/*
 * An immutable error value pairs an ErrorCode with an optional message and cause, and
 * getDescription joins them into one line of text for logs and reports.
 */
package ad.cache.policy;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * An SDK error: its code and, when known, a message and the throwable behind it.
 */
public class AdError2 {
    @NonNull
    public final ErrorCode code;
    @Nullable
    public final String message;
    @Nullable
    public final Throwable cause;

    public AdError2(@NonNull ErrorCode code) {
        this(code, null, null);
    }

    public AdError2(@NonNull ErrorCode code, @Nullable String message) {
        this(code, message, null);
    }

    public AdError2(@NonNull ErrorCode code, @Nullable Throwable cause) {
        this(code, null, cause);
    }

    public AdError2(@NonNull ErrorCode code, @Nullable String message, @Nullable Throwable cause) {
        this.code = code;
        this.message = message;
        this.cause = cause;
    }

    /**
     * For example "NO_CACHED_AD(18): no ad for slot s1".
     */
    public String getDescription() {
        // The code's name and number always come first; message and cause follow only when
        // present, so an error with neither reads just as NAME(number).
        StringBuilder sb = new StringBuilder().append(code.name()).append('(').append(code.code).append(')');
        if (message != null) {
            sb.append(": ").append(message);
        }
        if (cause != null) {
            sb.append(" caused by ").append(cause);
        }
        return sb.toString();
    }
}
