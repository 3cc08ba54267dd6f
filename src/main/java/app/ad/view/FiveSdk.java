package app.ad.view;

import android.app.Activity;

import app.ad.view.core.util.BrowserLauncher;

/**
 * Entry point of the ad SDK: builds the shared SdkCore once per process.
 */
public final class FiveSdk {
    /**
     * The SDK version, also written to the storage directory as "sdk.version".
     */
    public static final int VERSION = 20200826;

    private FiveSdk() {
    }

    public static int getVersion() {
        return VERSION;
    }

    public static boolean isInitialized() {
        return SdkHolder.isSet();
    }

    /**
     * A second call does nothing. A failing start-up step is logged; the SDK then stays usable and
     * its loads report errors.
     */
    public static synchronized void initialize(Activity activity, AdTargeting targeting) {
        if (SdkHolder.isSet()) {
            return;
        }
        SdkCore core = new SdkCore(activity, targeting.copy());
        SdkHolder.set(core);
        BrowserLauncher result = core.initialize();
        if (!result.success) {
            core.workerThread.logAdError(result.error);
        }
    }
}
