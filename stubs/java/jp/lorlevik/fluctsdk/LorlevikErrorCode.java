// Stand-in for the fluct ad SDK (not served on Maven Central): the error codes its listeners get.
package jp.lorlevik.fluctsdk;

public enum LorlevikErrorCode {
    ILLEGAL_STATE,
    LOAD_FAILED,
    NOT_CERTIFIED_ADNETWORK_BY_GOOGLE_PLAY,
    NO_ADS,
    UNSUPPORTED_OPERATION,
    VIDEO_PLAY_FAILED,
    WRONG_CONFIGURATION
}
