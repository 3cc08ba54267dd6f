package app.ad.view;

/**
 * Public listener of an ad. Every callback names the ad it is about; callbacks arrive on the main
 * thread through AdSession.
 */
public interface AdEventListener2 {
    void onFiveAdLoad(AdView2 ad);

    void onFiveAdError(AdView2 ad, ErrorCategory category);

    void onFiveAdStart(AdView2 ad);

    void onFiveAdClick(AdView2 ad);

    void onFiveAdViewThrough(AdView2 ad);

    void onFiveAdClose(AdView2 ad);

    void onFiveAdPause(AdView2 ad);

    void onFiveAdResume(AdView2 ad);

    void onFiveAdReplay(AdView2 ad);

    void onFiveAdStall(AdView2 ad);

    void onFiveAdRecover(AdView2 ad);

    void onFiveAdImpressionImage(AdView2 ad);

    /**
     * Coarse error kind reported to the app; each ErrorCode names one.
     */
    enum ErrorCategory {
        NETWORK_ERROR(1),
        NO_CACHED_AD(2),
        NO_FILL(3),
        BAD_APP_ID(4),
        STORAGE_ERROR(5),
        INTERNAL_ERROR(6),
        UNSUPPORTED_OS_VERSION(7),
        INVALID_STATE(8),
        BAD_SLOT_ID(9),
        SUPPRESSED(10),
        CONTENT_UNAVAILABLE(11),
        PLAYER_ERROR(12);

        public final int code;

        ErrorCategory(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        public String getName() {
            return name();
        }
    }
}
