package app.ad.view.core.platform;

import android.os.Build;

/**
 * The device model and OS version sent with ad requests.
 */
public class PlatformInfo {
    public final String model = Build.MODEL;
    public final String osVersion = Build.VERSION.RELEASE;
}
