/*
 * Keeps one process-wide SdkHolder wrapping an SdkCore, guarded by the class lock, and getInstance
 * fails until set has run.
 */
package app.ad.view;

/**
 * Holds the one SdkCore built by FiveSdk.initialize.
 */
public class SdkHolder {
    private static SdkHolder instance;

    public final SdkCore sdkCore;

    public SdkHolder(SdkCore sdkCore) {
        this.sdkCore = sdkCore;
    }

    public static synchronized boolean isSet() {
        return instance != null;
    }

    public static synchronized void set(SdkCore sdkCore) {
        // A second call replaces the holder, so later getInstance calls return the newer SdkCore.
        instance = new SdkHolder(sdkCore);
    }

    /**
     * Throws IllegalStateException before FiveSdk.initialize has run.
     */
    public static synchronized SdkHolder getInstance() {
        if (instance == null) {
            throw new IllegalStateException("FiveSdk is not initialized.");
        }
        return instance;
    }
}
