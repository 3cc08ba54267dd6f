package jp.lorlevik.mediation;

import static com.pelrazo.ui.screen.ScreenTests.waitUntil;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import app.ad.view.AdEventListener2;
import jp.lorlevik.fluctsdk.LorlevikAdRequestTargeting;
import jp.lorlevik.fluctsdk.LorlevikErrorCode;
import jp.lorlevik.fluctsdk.LorlevikRewardedVideoCustomEvent;
import jp.lorlevik.fluctsdk.shared.AdnetworkStatus;

@RunWith(RobolectricTestRunner.class)
public class LorlevikRewardedVideoFiveTest {

    /**
     * The mediation host's part: build the adapter from its server parameters and load. With no ad
     * served, the SDK's answer (no cached ad) reaches the host's listener as a load failure.
     */
    @Test
    public void loadWithoutAnAdEndsInNoFill() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, String> serverParameter = new HashMap<>();
        serverParameter.put("app_id", "123456");
        serverParameter.put("slot_id", "654321");
        RecordingListener listener = new RecordingListener();

        LorlevikRewardedVideoFive adapter = new LorlevikRewardedVideoFive(serverParameter, activity,
                false, false, listener, new LorlevikAdRequestTargeting());
        adapter.load(serverParameter, activity);

        // The SDK answers from its own threads and posts the result to the main looper.
        waitUntil("the load ends", () -> !listener.events.isEmpty());

        assertEquals("onFailedToLoad " + LorlevikErrorCode.LOAD_FAILED + " "
                        + AdEventListener2.ErrorCategory.NO_CACHED_AD.getCode(),
                String.join(",", listener.events));
        assertEquals(AdnetworkStatus.NOT_DISPLAYABLE, adapter.loadStatus());
    }

    private static class RecordingListener implements LorlevikRewardedVideoCustomEvent.Listener {
        final List<String> events = new CopyOnWriteArrayList<>();

        @Override
        public void onLoaded(LorlevikRewardedVideoCustomEvent customEvent) {
            events.add("onLoaded");
        }

        @Override
        public void onFailedToLoad(LorlevikRewardedVideoCustomEvent customEvent, LorlevikErrorCode errorCode, String errorDetail) {
            events.add("onFailedToLoad " + errorCode + " " + errorDetail);
        }

        @Override
        public void onOpened(LorlevikRewardedVideoCustomEvent customEvent) {
            events.add("onOpened");
        }

        @Override
        public void onStarted(LorlevikRewardedVideoCustomEvent customEvent) {
            events.add("onStarted");
        }

        @Override
        public void onShouledReward(LorlevikRewardedVideoCustomEvent customEvent) {
            events.add("onShouledReward");
        }

        @Override
        public void onClicked(LorlevikRewardedVideoCustomEvent customEvent) {
            events.add("onClicked");
        }

        @Override
        public void onFailedToPlay(LorlevikRewardedVideoCustomEvent customEvent, LorlevikErrorCode errorCode, String errorDetail) {
            events.add("onFailedToPlay " + errorCode + " " + errorDetail);
        }

        @Override
        public void onClosed(LorlevikRewardedVideoCustomEvent customEvent) {
            events.add("onClosed");
        }
    }
}
