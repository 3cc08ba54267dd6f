package ad.cache.policy;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import app.ad.view.core.util.BrowserLauncher;

/**
 * Facts about the device the SDK depends on: display size and density, and the installed Google
 * Play services version.
 */
public class PlayServicesChecker {
    public static final String PLAY_SERVICES_PACKAGE = "com.google.android.gms";

    public final Context context;
    public ScreenSize screenSize;
    public float density;

    public PlayServicesChecker(Context context) {
        this.context = context;
        refresh();
    }

    /**
     * Reads the display metrics again, for example after a rotation.
     */
    public void refresh() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        this.screenSize = new ScreenSize(metrics.widthPixels, metrics.heightPixels);
        this.density = metrics.density;
    }

    public float getScale() {
        return density;
    }

    public ScreenSize getDisplayInfo() {
        return screenSize;
    }

    /**
     * Pixels of one layout unit: one density-independent pixel, at least 1.
     */
    public int getUnit() {
        return Math.max(1, Math.round(density));
    }

    /**
     * The installed version code, 0 when Play services is not installed.
     */
    public BrowserLauncher<Integer> getVersion() {
        try {
            return BrowserLauncher.success(context.getPackageManager().getPackageInfo(PLAY_SERVICES_PACKAGE, 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return BrowserLauncher.success(0);
        } catch (Throwable e) {
            return BrowserLauncher.failure(new AdError2(ErrorCode.INITIALIZATION_ERROR_FAIL_TO_FETCH_PLAY_SERVICE_VERSION, e));
        }
    }
}
