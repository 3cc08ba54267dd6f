package ad.cache.policy.c.event;

import ad.cache.policy.ErrorCode;
import com.five_corp.ad.internal.exception.SdkException;

/**
 * Events an ad reports to the ad server. Each value equals its ordinal.
 */
public enum BeaconEventType {
    CLOSE(0),
    ENTER_FULL_SCREEN(1),
    EXIT_FULL_SCREEN(2),
    IMPRESSION(3),
    LOAD(4),
    OPEN_URL(5),
    PAUSE(6),
    QUESTIONNAIRE(7),
    RECOVERED(8),
    REDIRECT(9),
    REPLAY(10),
    RESUME(11),
    SEEK(12),
    STALLED(13),
    VIEW_THROUGH(14),
    VIMP(15);

    public final int value;

    BeaconEventType(int value) {
        this.value = value;
    }

    public static BeaconEventType fromValue(int value) throws SdkException {
        for (BeaconEventType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        throw new SdkException(ErrorCode.ENUM_UNKNOWN_BEACON_TYPE, value);
    }
}
