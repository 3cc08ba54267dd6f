/*
 * Robolectric tests that drive the LorlevikRewardedVideoFive adapter against a local AdServer and
 * record each listener callback as a string, in call order. setUp starts the server and passes its
 * address through a system property. It also gives Robolectric's media player a 3000 ms movie and
 * builds a host Activity; tearDown clears the property and stops the server. Each test loads,
 * sometimes shows, and then compares the joined callback list, while reported looks through the
 * server's received reports for beacon events.
 */
package jp.lorlevik.mediation;

import static com.pelrazo.ui.screen.ScreenTests.waitUntil;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.media.MediaPlayer;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import ad.cache.policy.c.event.BeaconEventType;
import app.ad.view.AdEventListener2;
import jp.lorlevik.fluctsdk.LorlevikAdRequestTargeting;
import jp.lorlevik.fluctsdk.LorlevikErrorCode;
import jp.lorlevik.fluctsdk.LorlevikRewardedVideoCustomEvent;
import jp.lorlevik.fluctsdk.shared.AdnetworkStatus;
import stubs.server.AdServer;

/**
 * The mediation host's part against the stand-in ad server. The SDK starts once per process, so
 * the tests use one app id; the no-fill test's server does not know it.
 */
@RunWith(RobolectricTestRunner.class)
public class LorlevikRewardedVideoFiveTest {
    private static final String APP_ID = "123456";

    private AdServer server;
    private Activity activity;
    /**
     * JUnit creates a new test instance for each test method, so each test starts with an empty
     * event list.
     */
    private final RecordingListener listener = new RecordingListener();

    @Before
    public void setUp() throws IOException {
        // The base URL is read back from the running server, not fixed in advance.
        server = AdServer.start(0);
        System.setProperty("pelrazo.ad.server", server.getBaseUrl());
        // Robolectric's player plays any file for the length of the stand-in's movie.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        // A bare Activity is enough to host both load and show.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Cleared after each test so a later test never uses the address of a stopped server.
        System.clearProperty("pelrazo.ad.server");
        server.stop();
    }

    /**
     * The same app_id and slot_id map goes to the constructor and to load; the outcome arrives
     * only through listener, which is why every call is followed by a wait.
     */
    private LorlevikRewardedVideoFive load(String slotId) {
        Map<String, String> serverParameter = new HashMap<>();
        serverParameter.put("app_id", APP_ID);
        serverParameter.put("slot_id", slotId);
        LorlevikRewardedVideoFive adapter = new LorlevikRewardedVideoFive(serverParameter, activity,
                false, false, listener, new LorlevikAdRequestTargeting());
        adapter.load(serverParameter, activity);
        return adapter;
    }

    /**
     * The ad is fetched and its movie downloaded before the load answers; shown, the movie plays to
     * its end, the reward follows, and a tap on the view after the movie closes the ad. The server
     * received the impression and the completion.
     */
    @Test
    public void loadShowAndReward() throws InterruptedException {
        // Registering the app lets the server answer with an ad; the no-fill test leaves this out.
        server.addApp(APP_ID);
        LorlevikRewardedVideoFive adapter = load("reward-slot");
        waitUntil("the ad loads", () -> !listener.events.isEmpty());
        // onLoaded must be the only event at this point, since the movie download finishes before
        // the load answers.
        assertEquals("onLoaded", String.join(",", listener.events));

        adapter.show(activity);
        // With setUp's 3000 ms movie, the reward callback comes only when playback reaches the
        // end.
        waitUntil("the movie plays to its end", () -> listener.events.contains("onShouledReward"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup page = (ViewGroup) dialog.findViewById(android.R.id.content);
        ((ViewGroup) page.getChildAt(0)).getChildAt(0).performClick();
        waitUntil("the ad closes", () -> listener.events.contains("onClosed"));

        // onClicked is missing from the expected order, so the tap after the movie counts as a
        // close, not an ad click.
        assertEquals("onLoaded,onOpened,onStarted,onShouledReward,onClosed", String.join(",", listener.events));
        // Reports reach the server after the close, so they are polled for.
        waitUntil("the reports arrive", () -> reported(BeaconEventType.VIEW_THROUGH) && reported(BeaconEventType.IMPRESSION));
    }

    /**
     * A report matches when it has the /ev path, a t equal to the event type's ordinal as text,
     * and this ad id. Because t is an ordinal, reordering BeaconEventType's constants changes what
     * this looks for.
     */
    private boolean reported(BeaconEventType type) {
        for (Map<String, String> report : server.reports()) {
            if (report.get("path").equals("/ev") && report.get("t").equals(String.valueOf(type.ordinal()))
                    && report.get("ad").equals(APP_ID + "-reward-slot-6")) {
                return true;
            }
        }
        return false;
    }

    /** The loaded movie fails while it plays: the host hears of a play failure, not a load failure. */
    @Test
    public void movieFailingAfterTheLoadIsAPlayFailure() throws InterruptedException {
        server.addApp(APP_ID);
        // Replaces setUp's provider for this test: the same 3000 ms movie, but the player reports
        // MEDIA_ERROR_UNKNOWN 1000 ms into playback.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> {
            ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(3000, 0);
            info.scheduleErrorAtOffset(1000, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            return info;
        });
        LorlevikRewardedVideoFive adapter = load("broken-slot");
        // The load still succeeds because the error is scheduled only for playback.
        waitUntil("the ad loads", () -> !listener.events.isEmpty());

        adapter.show(activity);
        // More than three events means one has arrived after onLoaded, onOpened and onStarted, and
        // the assertion requires it to be the play failure.
        waitUntil("the movie fails", () -> listener.events.size() > 3);
        assertEquals("onLoaded,onOpened,onStarted,onFailedToPlay " + LorlevikErrorCode.VIDEO_PLAY_FAILED + " "
                        + AdEventListener2.ErrorCategory.PLAYER_ERROR.getCode(),
                String.join(",", listener.events));
    }

    /**
     * The server does not know the app and serves no ad: the SDK's answer (no cached ad) reaches
     * the host as a load failure.
     */
    @Test
    public void loadWithoutAnAdEndsInNoFill() throws InterruptedException {
        // No addApp call here, so the server has no ad for this app.
        LorlevikRewardedVideoFive adapter = load("empty-slot");
        waitUntil("the load ends", () -> !listener.events.isEmpty());

        assertEquals("onFailedToLoad " + LorlevikErrorCode.LOAD_FAILED + " "
                        + AdEventListener2.ErrorCategory.NO_CACHED_AD.getCode(),
                String.join(",", listener.events));
        // After the failed load, the adapter reports itself as not displayable.
        assertEquals(AdnetworkStatus.NOT_DISPLAYABLE, adapter.loadStatus());
    }

    /**
     * With CopyOnWriteArrayList, callbacks can add entries while the test thread iterates over the
     * list without a ConcurrentModificationException.
     */
    private static class RecordingListener implements LorlevikRewardedVideoCustomEvent.Listener {
        final List<String> events = new CopyOnWriteArrayList<>();

        @Override
        public void onLoaded(LorlevikRewardedVideoCustomEvent customEvent) {
            events.add("onLoaded");
        }

        @Override
        public void onFailedToLoad(LorlevikRewardedVideoCustomEvent customEvent, LorlevikErrorCode errorCode, String errorDetail) {
            // Failure entries put the code and detail after the name, separated by spaces, in the
            // same form the assertions rebuild.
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
