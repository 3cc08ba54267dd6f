// Stand-in for the fluct ad SDK (not served on Maven Central): a video interstitial of one ad
// unit. With no ad server, a load succeeds at once and show() opens, starts and closes the
// (empty) ad straight away.
package jp.lorlevik.fluctsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class LorlevikVideoInterstitial {
    private static final Map<String, LorlevikVideoInterstitial> INSTANCES = new HashMap<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String groupId;
    private final String unitId;
    private Listener listener;
    private boolean loaded;

    private LorlevikVideoInterstitial(String groupId, String unitId) {
        this.groupId = groupId;
        this.unitId = unitId;
    }

    /**
     * One instance per ad unit.
     */
    public static synchronized LorlevikVideoInterstitial getInstance(String groupId, String unitId, Activity activity, LorlevikVideoInterstitialSettings settings) {
        return INSTANCES.computeIfAbsent(groupId + "/" + unitId, key -> new LorlevikVideoInterstitial(groupId, unitId));
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void loadAd(LorlevikAdRequestTargeting targeting) {
        handler.post(() -> {
            loaded = true;
            if (listener != null) listener.onLoaded(groupId, unitId);
        });
    }

    public void show() {
        final boolean shown = loaded;
        loaded = false;
        handler.post(() -> {
            if (listener == null) return;
            if (!shown) {
                listener.onFailedToPlay(groupId, unitId, LorlevikErrorCode.ILLEGAL_STATE);
                return;
            }
            listener.onOpened(groupId, unitId);
            listener.onStarted(groupId, unitId);
            listener.onClosed(groupId, unitId);
        });
    }

    public interface Listener {
        void onLoaded(String groupId, String unitId);

        void onFailedToLoad(String groupId, String unitId, LorlevikErrorCode errorCode);

        void onOpened(String groupId, String unitId);

        void onStarted(String groupId, String unitId);

        void onFailedToPlay(String groupId, String unitId, LorlevikErrorCode errorCode);

        void onClosed(String groupId, String unitId);
    }
}
