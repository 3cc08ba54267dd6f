package com.pelrazo.ui.screen.main;

import static com.pelrazo.ui.screen.ScreenTests.click;
import static com.pelrazo.ui.screen.ScreenTests.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.pelrazo.account.AccountSession;
import com.pelrazo.chat.ChatFragment;
import com.pelrazo.home.HomeFragment;
import com.pelrazo.ui.screen.ScreenTests;
import com.pelrazo.ui.screen.top.TopActivity;
import com.pelrazo.ui.screen.top.TopPresenter;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import pelrazo.ai.R;

/** The main screen's ad jobs for a logged-in user: banner, interstitial and rewarded video. */
@RunWith(RobolectricTestRunner.class)
public class AdJobsTest {

    private AccountSession session;

    @BeforeClass
    public static void startServer() throws Exception {
        ScreenTests.startServer();
    }

    @AfterClass
    public static void stopServer() {
        ScreenTests.stopServer();
    }

    @Before
    public void logIn() {
        ScreenTests.startDevice();
        TopActivity top = Robolectric.buildActivity(TopActivity.class).create().get();
        session = ScreenTests.session(top, TopPresenter.class);
        ScreenTests.registerAndLogIn(session, "Aki");
    }

    private MainActivity openMain() {
        return Robolectric.buildActivity(MainActivity.class, MainActivity.createIntent(RuntimeEnvironment.getApplication()))
                .setup().get();
    }

    private static <T extends Fragment> T page(MainActivity main, Class<T> type) throws InterruptedException {
        waitUntil(type.getSimpleName() + " shows", () -> find(main, type) != null);
        return find(main, type);
    }

    private static <T extends Fragment> T find(MainActivity main, Class<T> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** The popup with the given tag a page shows. */
    private static View popup(Fragment page, String tag) {
        DialogFragment popup = (DialogFragment) page.getChildFragmentManager().findFragmentByTag(tag);
        return popup == null ? null : popup.getView();
    }

    /** The home page's banner loads for a free user; a VIP user's is destroyed and hidden. */
    @Test
    public void homeBannerLoadsAndIsHiddenForVip() throws Exception {
        ViewGroup banner = page(openMain(), HomeFragment.class).getView().findViewById(R.id.adView);
        waitUntil("the banner loads", () -> banner.getChildCount() > 0);
        assertEquals(View.VISIBLE, banner.getVisibility());

        session.getTokenStore().setCheckVip(1);
        ViewGroup vipBanner = page(openMain(), HomeFragment.class).getView().findViewById(R.id.adView);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, vipBanner.getVisibility());
        assertEquals(0, vipBanner.getChildCount());
    }

    /**
     * Every fifth chat message the stand-in asks for an interstitial: the main screen shows it, and
     * when it closes the chat offers the reward video.
     */
    @Test
    public void interstitialIsShownFromChat() throws Exception {
        MainActivity main = openMain();
        ChatFragment chat = page(main, ChatFragment.class);
        View root = chat.getView();
        for (int i = 1; i <= 5; i++) {
            assertNull(popup(chat, "ConfirmTwoPopup"));
            ((EditText) root.findViewById(R.id.etMessage)).setText("おはよう " + i);
            click(root, R.id.ivSend);
            View input = root.findViewById(R.id.flContainer);
            waitUntil("reply " + i + " arrives", input::isClickable);
        }
        waitUntil("the reward video is offered after the ad", () -> popup(chat, "ConfirmTwoPopup") != null);
    }

    /** The home page's mission popup plays a reward video; the stand-in credits it through adWatch. */
    @Test
    public void rewardedVideoCreditsItsReward() throws Exception {
        HomeFragment home = page(openMain(), HomeFragment.class);
        click(home.getView(), R.id.ivRefresh);
        waitUntil("the missions are shown", () -> popup(home, "MissionPopup") != null);
        assertFalse(session.getChatInfo(session.getUserId()).blockingGet().getData().getChat().isVideoOnceADay());
        click(popup(home, "MissionPopup"), R.id.tvWatchVideoRewardAd);

        waitUntil("the stand-in credits the video",
                () -> session.getChatInfo(session.getUserId()).blockingGet().getData().getChat().isVideoOnceADay());
        int points = session.getAllUsers().blockingGet().getData().getCurrentPoints();
        waitUntil("the app shows the new points", () -> session.getUser().getCurrentPoints() == points);
    }
}
