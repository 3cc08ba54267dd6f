package app.ad.view.internal;

import ad.cache.policy.ErrorCode;

/**
 * A movie player failure: its error code and what the player said.
 */
public class PlayerError {
    public final ErrorCode type;
    public final String detail;

    public PlayerError(ErrorCode type, String detail) {
        this.type = type;
        this.detail = detail;
    }

    @Override
    public String toString() {
        return type.name() + ": " + detail;
    }
}
