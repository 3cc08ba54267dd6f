/*
 * Turns an integer code into a beacon event by its position in the constant list, so reordering or
 * inserting constants changes what every code means.
 */
package ad.cache.policy.c.event;

import ad.cache.policy.ErrorCode;
import com.five_corp.ad.internal.exception.SdkException;

/**
 * Events an ad reports to the ad server, by their ordinal.
 */
public enum BeaconEventType {
    CLOSE,
    ENTER_FULL_SCREEN,
    EXIT_FULL_SCREEN,
    IMPRESSION,
    LOAD,
    OPEN_URL,
    PAUSE,
    QUESTIONNAIRE,
    RECOVERED,
    REDIRECT,
    REPLAY,
    RESUME,
    SEEK,
    STALLED,
    VIEW_THROUGH,
    VIMP;

    public static BeaconEventType fromValue(int value) throws SdkException {
        // Valid codes run 0 to 15, so 3 gives IMPRESSION, while -1 or 16 throws SdkException.
        if (value >= 0 && value < values().length) {
            return values()[value];
        }
        throw new SdkException(ErrorCode.ENUM_UNKNOWN_BEACON_TYPE, value);
    }
}
