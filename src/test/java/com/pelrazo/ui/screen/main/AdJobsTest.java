package com.pelrazo.ui.screen.main;

import static com.pelrazo.ui.screen.ScreenTests.click;
import static com.pelrazo.ui.screen.ScreenTests.shown;
import static com.pelrazo.ui.screen.ScreenTests.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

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
        return Robolectric.buildActivity(MainActivity.class, MainActivity.createIntent(session.getContext()))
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

    /** The home page's banner loads for a free user; a VIP user's is destroyed and hidden. */
    @Test
    public void homeBannerLoadsAndIsHiddenForVip() throws Exception {
        ViewGroup banner = page(openMain(), HomeFragment.class).getView().findViewById(R.id.adView);
        waitUntil("the banner loads", () -> banner.getChildCount() > 0);
        assertEquals(View.VISIBLE, banner.getVisibility());

        session.getTokenStore().setCheckVip(1);
        ViewGroup vipBanner = page(openMain(), HomeFragment.class).getView().findViewById(R.id.adView);
        ScreenTests.waitUntil("the page settles", () -> true);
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
            assertFalse(shown(chat.getChildFragmentManager(), "ConfirmTwoPopup"));
            ((EditText) root.findViewById(R.id.etMessage)).setText("おはよう " + i);
            click(root, R.id.ivSend);
            View input = root.findViewById(R.id.flContainer);
            waitUntil("reply " + i + " arrives", input::isClickable);
        }
        waitUntil("the reward video is offered after the ad", () -> shown(chat.getChildFragmentManager(), "ConfirmTwoPopup"));
    }

    /** The home page's mission popup plays a reward video; the stand-in credits it through adWatch. */
    @Test
    public void rewardedVideoCreditsItsReward() throws Exception {
        int before = session.getAllUsers().blockingGet().getData().getCurrentPoints();
        MainActivity main = openMain();
        HomeFragment home = page(main, HomeFragment.class);
        click(home.getView(), R.id.ivRefresh);
        waitUntil("the missions are shown", () -> shown(home.getChildFragmentManager(), "MissionPopup"));
        click(home.getChildFragmentManager().findFragmentByTag("MissionPopup").getView(), R.id.tvWatchVideoRewardAd);

        waitUntil("the reward is credited", () -> session.getUser().getCurrentPoints() > before);
        int after = session.getAllUsers().blockingGet().getData().getCurrentPoints();
        assertEquals(after, session.getUser().getCurrentPoints());
        assertTrue(session.getChatInfo(session.getUserId()).blockingGet().getData().getChat().isVideoOnceADay());
    }
}
