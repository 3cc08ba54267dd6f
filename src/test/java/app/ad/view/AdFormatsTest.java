/*
 * Loads each ad format used here (banner, in-feed, native, interstitial) inside a Robolectric
 * activity and checks the host listener's callbacks, in order, against the AdServer started for
 * each test. Every test shares one recorder, a dynamic proxy of AdEventListener2 that appends each
 * callback's name to events, so a test can assert the whole sequence by joining that list. setUp
 * runs before each test builds its views: it starts the server, points the SDK at it through a
 * system property, gives every media file a fixed length and initializes the SDK. tearDown clears
 * the property and stops the server.
 */
package app.ad.view;

import static com.pelrazo.ui.screen.ScreenTests.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ad.cache.policy.c.event.BeaconEventType;
import app.ad.view.core.content.AdBeaconTypes;
import app.ad.view.core.loader.AdLoader;
import app.ad.view.core.state.AdStateHolder;
import stubs.server.AdServer;

/**
 * The SDK's public formats as a host app uses them, against the stand-in ad server. The SDK starts
 * once per process, so the app id is the one LorlevikRewardedVideoFiveTest starts it with.
 */
@RunWith(RobolectricTestRunner.class)
public class AdFormatsTest {
    private static final String APP_ID = "123456";

    private AdServer server;
    private Activity activity;
    private FrameLayout root;
    /** The listener's callbacks by name, an error with its category. */
    private final List<String> events = new CopyOnWriteArrayList<>();
    /** What the host does in the listener's onFiveAdLoad. */
    private Runnable onLoad = () -> { };
    /**
     * Built once per test instance, but the handler reads the onLoad field at each call, so a test
     * may replace onLoad after this proxy exists.
     */
    private final AdEventListener2 listener = recorder(events);

    /**
     * Every listener method lands in this handler. onFiveAdLoad first runs the host's onLoad and
     * only then is recorded, so a waiter that sees onFiveAdLoad in the list also sees onLoad's
     * work started. Returning null fits listener methods that return void.
     */
    private AdEventListener2 recorder(List<String> events) {
        return (AdEventListener2) Proxy.newProxyInstance(AdEventListener2.class.getClassLoader(),
                new Class<?>[]{AdEventListener2.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onFiveAdLoad")) {
                        onLoad.run();
                    }
                    // A callback with two or more arguments is recorded as its name, a space and
                    // its second argument, such as an error with its category. Other callbacks are
                    // recorded by name alone.
                    events.add(method.getName() + (args.length > 1 ? " " + args[1] : ""));
                    return null;
                });
    }

    @Before
    public void setUp() throws IOException {
        server = AdServer.start(0);
        server.addApp(APP_ID);
        // The property is cleared in tearDown so that a later test does not reach a stopped
        // server.
        System.setProperty("pelrazo.ad.server", server.getBaseUrl());
        // Every media source reports a 3000 ms length with no prepare delay, so a movie ad reaches
        // its end after three seconds of play. The interstitial test relies on this to see the
        // view-through and the dialog closing.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        // The activity is fully set up and given an empty FrameLayout as content, so views added
        // to root are attached to a window.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new FrameLayout(activity);
        activity.setContentView(root);
        FiveSdk.initialize(activity, new AdTargeting(APP_ID));
    }

    @After
    public void tearDown() {
        System.clearProperty("pelrazo.ad.server");
        server.stop();
    }

    @Test
    public void bannerLoadsAndPlaysInTheView() throws InterruptedException {
        FiveAdView banner = new FiveAdView(activity, "banner-slot");
        root.addView(banner);
        banner.setListener(listener);
        banner.loadAd();
        waitUntil("the movie starts", () -> events.contains("onFiveAdStart"));
        // Joining the list checks both the order and that no other callback, such as an error,
        // came before the start.
        assertEquals("onFiveAdLoad,onFiveAdStart", String.join(",", events));
        // Reports can arrive after the start, so this waits for one whose t field is the
        // impression event's ordinal as text and whose ad field is this slot's ad id.
        waitUntil("the server has the impression", () -> server.reports().stream().anyMatch(report ->
                report.get("t").equals(String.valueOf(BeaconEventType.IMPRESSION.ordinal()))
                        && report.get("ad").equals(APP_ID + "-banner-slot-4")));
    }

    /**
     * The in-feed slot is first asked for while the ad-list request of a banner's slot runs, which
     * does not name it: both load.
     */
    @Test
    public void inFeedLoadsAndPlaysInTheView() throws InterruptedException {
        // The config holder's observers are called when an ad list arrives. Adding one here lets
        // the test hold that answer in flight.
        List<AdStateHolder.Observer> observers = SdkHolder.getInstance().sdkCore.configHolder.observers;
        CountDownLatch listArrived = new CountDownLatch(1);
        CountDownLatch secondAsked = new CountDownLatch(1);
        // Signals that the banner's list has arrived, then blocks the notifying thread until the
        // in-feed load has been asked for or AdLoader.WAIT_MS passes. An interrupt ends the hold
        // early, and the interrupt flag is restored.
        AdStateHolder.Observer holdsTheRequest = cache -> {
            listArrived.countDown();
            try {
                secondAsked.await(AdLoader.WAIT_MS, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        };
        observers.add(holdsTheRequest);
        List<String> bannerEvents = new CopyOnWriteArrayList<>();
        FiveAdView banner = new FiveAdView(activity, "banner-before-infeed-slot");
        banner.setListener(recorder(bannerEvents));
        banner.loadAd();
        // Fails if the banner's list does not reach the observer in time; without it, the in-feed
        // request below would not overlap the banner's.
        assertTrue(listArrived.await(AdLoader.WAIT_MS, TimeUnit.MILLISECONDS));

        InfeedAdView inFeed = new InfeedAdView(activity, "infeed-slot");
        root.addView(inFeed);
        inFeed.setListener(listener);
        inFeed.loadAd();
        // The held banner answer is released only after the in-feed loadAd call. The hook is then
        // removed so that later notifications are not held.
        secondAsked.countDown();
        observers.remove(holdsTheRequest);
        waitUntil("the movie starts", () -> events.contains("onFiveAdStart"));
        assertEquals("onFiveAdLoad,onFiveAdStart", String.join(",", events));
        // The banner's own listener must still get its load even though its answer was held.
        waitUntil("the banner loads", () -> bannerEvents.contains("onFiveAdLoad"));

        // The in-feed view's first child is the WebView showing the ad page. Tapping its link must
        // be handled by the page and reported as a click.
        WebView page = (WebView) inFeed.getChildAt(0);
        assertTrue(tapLink(page));
        waitUntil("the page's link is reported as a click", () -> events.contains("onFiveAdClick"));
    }

    /** The replay link of an overlay page replays instead of loading its address. */
    @Test
    public void overlayPageReplayLinkReplays() {
        AdBeaconTypes.BeaconConfig template = new AdBeaconTypes.BeaconConfig();
        // The template holds one link whose address is the replay placeholder. The listener proxy
        // records each call by name, so the list shows exactly what the tap triggered.
        template.html = "<a href='{{replay-url}}'>Replay</a>";
        template.width = 320;
        List<String> calls = new CopyOnWriteArrayList<>();
        WebView page = new WebView(activity);
        HtmlAdView.loadAdHtml(page, null, template, null, (HtmlAdView.HtmlAdListener) Proxy.newProxyInstance(
                HtmlAdView.HtmlAdListener.class.getClassLoader(), new Class<?>[]{HtmlAdView.HtmlAdListener.class},
                (proxy, method, args) -> calls.add(method.getName())));
        // The tap must be kept by the page's client and produce a single replay call, with no
        // other listener call.
        assertTrue(tapLink(page));
        assertEquals(List.of("replay"), calls);
    }

    /** Follows the page's first link as a tap does; true when the page handles it itself. */
    private static boolean tapLink(WebView page) {
        // Only the HTML last passed to loadDataWithBaseURL is searched, and only single-quoted
        // href values match. The first one found is the link that gets tapped.
        Matcher link = Pattern.compile("href='([^']*)'").matcher(shadowOf(page).getLastLoadDataWithBaseURL().data);
        assertTrue(link.find());
        // Hands the address to the page's WebViewClient as a navigation would. The return value
        // says whether the client took the link over.
        return shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link.group(1));
    }

    @Test
    public void nativeBindsItsTextsAndReportsTheClick() throws InterruptedException {
        NativeAd ad = new NativeAd(activity, "native-slot");
        ImageView icon = new ImageView(activity);
        // Runs inside the load callback, before onFiveAdLoad is recorded, so the icon request
        // starts as soon as the ad has loaded.
        onLoad = () -> ad.loadIcon(icon::setImageBitmap);
        ad.setListener(listener);
        ad.loadAd();
        // The title and button texts are read only after this first callback, once the ad has
        // loaded.
        waitUntil("the ad loads", () -> !events.isEmpty());
        TextView title = new TextView(activity);
        title.setText(ad.getAdTitle());
        Button button = new Button(activity);
        button.setText(ad.getButtonText());
        root.addView(title);
        root.addView(button);
        root.addView(ad.getView());
        // The button is passed as the ad's clickable view, so its performClick below is what must
        // come back as onFiveAdClick.
        ad.registerView(ad.getView(), null, List.of(button));
        waitUntil("the image is seen", () -> events.contains("onFiveAdImpressionImage"));
        button.performClick();
        waitUntil("the click is reported", () -> events.contains("onFiveAdClick"));
        assertEquals("onFiveAdLoad,onFiveAdStart,onFiveAdImpressionImage,onFiveAdClick", String.join(",", events));
        // The title is built from the ad id that the server gives this slot.
        assertEquals("Title of " + APP_ID + "-native-slot-7", title.getText().toString());
        // The icon callback set in onLoad must have put a bitmap into the ImageView.
        assertNotNull(((BitmapDrawable) icon.getDrawable()).getBitmap());
    }

    @Test
    public void interstitialPlaysFullScreenAndCloses() throws InterruptedException {
        AdController ad = new AdController(activity, "interstitial-slot");
        ad.setListener(listener);
        ad.loadAd();
        waitUntil("the ad loads", () -> !events.isEmpty());
        // The full-screen play is shown in a dialog, which is read back just below.
        assertTrue(ad.showAd());
        waitUntil("the movie plays full screen", () -> events.contains("onFiveAdStart"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // With the 3000 ms media length from setUp, the movie ends and the dialog closes without a
        // tap. The record therefore ends with view-through and holds no click.
        waitUntil("full screen closes after the movie", () -> !dialog.isShowing());
        assertEquals("onFiveAdLoad,onFiveAdStart,onFiveAdViewThrough", String.join(",", events));
    }
}
