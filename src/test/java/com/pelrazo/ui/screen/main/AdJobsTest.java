package com.pelrazo.ui.screen.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.pelrazo.account.AccountSession;
import com.pelrazo.chat.ChatFragment;
import com.pelrazo.home.HomeFragment;
import com.pelrazo.ui.screen.ScreenTests;

import org.junit.Before;
import org.junit.Test;

import pelrazo.ai.R;

/** The main screen's ad jobs for a logged-in user: banner, interstitial and rewarded video. */
public class AdJobsTest extends ScreenTests {

    private AccountSession session;

    @Before
    public void logIn() {
        session = loggedInUser();
    }

    /** The home page's banner loads for a free user; a VIP user's is destroyed and hidden. */
    @Test
    public void homeBannerLoadsAndIsHiddenForVip() throws Exception {
        ViewGroup banner = show(openMain(), 2).getView().findViewById(R.id.adView);
        waitUntil("the banner loads", () -> banner.getChildCount() > 0);
        assertEquals(View.VISIBLE, banner.getVisibility());

        session.getTokenStore().setCheckVip(1);
        ViewGroup vipBanner = show(openMain(), 2).getView().findViewById(R.id.adView);
        waitUntil("the banner is hidden", () -> vipBanner.getVisibility() == View.GONE);
        assertEquals(0, vipBanner.getChildCount());
    }

    /**
     * Every fifth chat message the stand-in asks for an interstitial: the main screen shows it, and
     * when it closes the chat offers the reward video.
     */
    @Test
    public void interstitialIsShownFromChat() throws Exception {
        ChatFragment chat = show(openMain(), 1);
        View root = chat.getView();
        for (int i = 1; i <= 5; i++) {
            assertNull(chat.getChildFragmentManager().findFragmentByTag("ConfirmTwoPopup"));
            ((EditText) root.findViewById(R.id.etMessage)).setText("おはよう " + i);
            click(root, R.id.ivSend);
            View input = root.findViewById(R.id.flContainer);
            waitUntil("reply " + i + " arrives", input::isClickable);
        }
        // the reward video is offered after the ad
        popupView(chat, "ConfirmTwoPopup");
    }

    /**
     * Refresh on home asks the stand-in for today's missions (chat type 5) and shows them; the
     * mission popup plays a reward video, and the stand-in credits it through adWatch.
     */
    @Test
    public void rewardedVideoCreditsItsReward() throws Exception {
        MainActivity main = openMain();
        HomeFragment home = show(main, 2);
        click(home.getView(), R.id.ivRefresh);
        View missions = popupView(home, "MissionPopup");
        assertTrue(text(missions, R.id.tvLoginDayMission).endsWith(main.getString(R.string.text_days)));
        assertEquals(View.VISIBLE, missions.findViewById(R.id.tvChatNotAchieved).getVisibility());
        assertEquals(View.VISIBLE, missions.findViewById(R.id.tvWatchVideoRewardAd).getVisibility());
        assertFalse(session.getChatInfo(session.getUserId()).blockingGet().getData().getChat().isVideoOnceADay());
        click(missions, R.id.tvWatchVideoRewardAd);

        waitUntil("the stand-in credits the video",
                () -> session.getChatInfo(session.getUserId()).blockingGet().getData().getChat().isVideoOnceADay());
        int points = session.getAllUsers().blockingGet().getData().getCurrentPoints();
        waitUntil("the app shows the new points", () -> session.getUser().getCurrentPoints() == points);
    }
}
