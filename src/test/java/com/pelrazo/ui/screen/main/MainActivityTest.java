/*
 * Robolectric tests of the main screen: its pager pages and tab marks, the double back, the
 * first-login guide, the menu, notices, the home image, the points bar, the daily voice, VIP
 * banners, home bubbles and collection taps. Most tests start from firstRunMain. Tests that need
 * account changes first run firstRun, open TopActivity, change the account through its session,
 * then call startAgain so the main screen starts with that state. chooseInMenu opens the menu
 * popup from a header image and taps an entry. position and tap lay the collection grid out tall
 * so that the items are child views.
 */
package com.pelrazo.ui.screen.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pelrazo.account.AccountSession;
import com.pelrazo.binding.MainActivityBinding;
import com.pelrazo.chat.ChatFragment;
import com.pelrazo.collection.CollectionFragment;
import com.pelrazo.data.model.api.request.ContentInfo;
import com.pelrazo.data.model.db.ContentsEntity;
import com.pelrazo.data.model.db.NoticeEntity;
import com.pelrazo.home.HomeFragment;
import com.pelrazo.ui.screen.ScreenTests;
import com.pelrazo.ui.screen.alarm.AlarmRootFragment;
import com.pelrazo.ui.screen.help.HelpActivity;
import com.pelrazo.ui.screen.setting.SettingUserActivity;
import com.pelrazo.ui.screen.shop.RootViewFragment;
import com.pelrazo.ui.screen.top.TopActivity;
import com.pelrazo.ui.screen.top.TopPresenter;
import com.pelrazo.util.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.schedulers.Schedulers;
import pelrazo.ai.R;

public class MainActivityTest extends ScreenTests {

    /**
     * Id of the home image content that the home image test picks out of the chooser's list.
     */
    private static final String YUKATA = "c6796bfd-cd83-49cb-9b4d-02ade0b0fe96";

    /** Five pages (shop, chat, home, alarm list, collection); the start shows home; each tab switches. */
    @Test
    public void pagesAndTabs() throws Exception {
        // The tutorial test passes true and expects the guide; false here keeps the guide out of
        // the way.
        MainActivity main = firstRunMain(false);
        MainActivityBinding binding = main.getBinding();
        assertTrue(page(main, 0) instanceof RootViewFragment);
        assertTrue(page(main, 1) instanceof ChatFragment);
        assertTrue(page(main, 2) instanceof HomeFragment);
        assertTrue(page(main, 3) instanceof AlarmRootFragment);
        assertTrue(page(main, 4) instanceof CollectionFragment);
        assertEquals(2, binding.pager2.getCurrentItem());
        // The header's rank text must equal the current rank the session holds for the user.
        assertEquals(session(main, HomePresenter.class).getUser().getCurrentRank(), binding.textM.getText().toString());

        // The marks are indexed by page number. The loop visits every page, ending back on home,
        // and after each switch it checks the pager and the mark of the page it switched to.
        View[] marks = {binding.rowF, binding.rowY, binding.rowD, binding.rowW, binding.rowA};
        for (int page : new int[]{0, 1, 4, 3, 2}) {
            show(main, page);
            assertEquals(page, binding.pager2.getCurrentItem());
            assertEquals(View.VISIBLE, marks[page].getVisibility());
        }
    }

    /** Back once only tells how to leave; a second back in time closes the app. */
    @Test
    public void doubleBackExits() throws Exception {
        MainActivity main = firstRunMain(false);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        // The first back only shows this toast and leaves the activity open; the second back,
        // right after, finishes it.
        assertEquals("Please click BACK again to exit!", ShadowToast.getTextOfLatestToast());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** The first login shows five guide pages with next and back; start closes them for good. */
    @Test
    public void tutorialOnFirstLogin() throws Exception {
        MainActivity main = firstRunMain(true);
        MainActivityBinding binding = main.getBinding();
        ViewPager guide = binding.pager;
        assertEquals(View.VISIBLE, binding.containerD.getVisibility());
        assertEquals(5, guide.getAdapter().getCount());
        // rowV stays disabled while the guide is shown and becomes enabled once it is closed.
        assertFalse(binding.rowV.isEnabled());

        // Four taps on next go from page 0 to page 4, the last one, where next is hidden; back
        // then returns to page 3.
        for (int i = 0; i < 4; i++) {
            binding.imageB.performClick();
        }
        assertEquals(4, guide.getCurrentItem());
        assertEquals(View.GONE, binding.imageB.getVisibility());
        binding.imageC.performClick();
        assertEquals(3, guide.getCurrentItem());

        binding.firstImage.performClick();
        assertEquals(View.GONE, binding.containerD.getVisibility());
        assertTrue(binding.rowV.isEnabled());
        // The preference is written so the guide does not come back on a later start.
        assertFalse(PreferenceUtils.getBoolean(main, "first_login", true));
    }

    /** Each menu entry reaches its page or screen (notices and home image: their own tests). */
    @Test
    public void menuActions() throws Exception {
        MainActivity main = firstRunMain(false);
        // Each menu entry is paired with its pager position; alarm is position 3, as on the alarm
        // page helpers.
        int[][] pages = {{R.id.clShop, 0}, {R.id.clChat, 1}, {R.id.clCollection, 4}, {R.id.clAlarm, 3}};
        for (int[] page : pages) {
            chooseInMenu(main, page[0]);
            assertEquals(page[1], main.getBinding().pager2.getCurrentItem());
        }

        chooseInMenu(main, R.id.llUserSetting);
        // User settings is started for a result with REQUEST_USER_SETTING, while help is started
        // plainly.
        ShadowActivity.IntentForResult setting = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SettingUserActivity.class.getName(), setting.intent.getComponent().getClassName());
        assertEquals(MainActivity.REQUEST_USER_SETTING, setting.requestCode);
        chooseInMenu(main, R.id.llHelp);
        assertEquals(HelpActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** The notices in Room are listed, one opens in detail, and all of them are marked read. */
    @Test
    public void noticesAreListedAndRead() throws Exception {
        MainActivity main = firstRunMain(false);
        AccountSession session = session(main, HomePresenter.class);
        List<NoticeEntity> notices = session.getNotices().subscribeOn(Schedulers.io()).blockingFirst();
        // A first run leaves two notices in the database, and their badge is shown as unread.
        assertEquals(2, notices.size());
        assertFalse(session.getTokenStore().isBadgeNoticeViewed());
        assertEquals(View.VISIBLE, main.getBinding().menuBadge.getVisibility());

        chooseInMenu(main, R.id.clNotification);
        RecyclerView list = popup(main, "NotificationsPopup").getView().findViewById(R.id.recyclerNotifications);
        assertEquals(2, list.getAdapter().getItemCount());
        // Merely opening the list marks the notices read: the badge flag is set and every notice
        // id is stored.
        assertTrue(session.getTokenStore().isBadgeNoticeViewed());
        for (NoticeEntity notice : notices) {
            assertTrue(session.getTokenStore().getBadgeNotices().contains(notice.getId()));
        }

        // Measuring and laying out the list gives it child views; without this getChildAt(0) would
        // be null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The detail popup is a child of the notices popup, so it is looked up in that popup's
        // fragment manager.
        View detail = popup(main, "NotificationsPopup").getChildFragmentManager()
                .findFragmentByTag("NotificationDetailPopup").getView();
        assertEquals(notices.get(0).getSubject(), text(detail, R.id.tvSubject));
    }

    /** A home image the user owns is chosen in the chooser and sent (PUT user/home_image). */
    @Test
    public void homeImageIsChosenAndSent() throws Exception {
        firstRun("Aki");
        TopActivity top = Robolectric.buildActivity(TopActivity.class).setup().get();
        AccountSession session = session(top, TopPresenter.class);
        // the pack with the yukata home image, bought through a purchase the test itself verifies
        server.verifyPurchaseToken("token-gokano");
        session.confirmPurchase("5a1f7c3e-8b2d-4e6f-9a0b-7c4d2e1f3a5b", "token-gokano").blockingGet();
        // startAgain makes the main screen load the account with the pack now owned.
        MainActivity main = startAgain(top);

        chooseInMenu(main, R.id.clHomeImage);
        // The home image chooser is shown under the AlarmPicturePopup tag.
        View chooser = popupView(main, "AlarmPicturePopup");
        RecyclerView images = chooser.findViewById(R.id.rvUserHomeImage);
        images.measure(0, 0);
        images.layout(0, 0, 1000, 1000);
        List<ContentsEntity> shownImages = new ViewModelProvider(main).get(HomePresenter.class).getHomeImages();
        // The adapter is assumed to follow the presenter's list order; if the image is absent,
        // get() throws NoSuchElementException.
        int yukata = shownImages.indexOf(shownImages.stream().filter(c -> YUKATA.equals(c.getId())).findFirst().get());
        images.findViewHolderForAdapterPosition(yukata).itemView.performClick();
        click(chooser, R.id.tvDecide);

        // The server is checked first, then the user the app keeps locally.
        waitUntil("the server has the new home image",
                () -> YUKATA.equals(session.getAllUsers().blockingGet().getData().getHomeImageId()));
        waitUntil("the user keeps it", () -> YUKATA.equals(session.getUser().getHomeImageId()));
    }

    /** The header's bar shows the part of the points earned towards the next rank (past its half here). */
    @Test
    public void pointsBarShowsThePartEarned() throws Exception {
        firstRun("Aki");
        TopActivity top = Robolectric.buildActivity(TopActivity.class).setup().get();
        AccountSession session = session(top, TopPresenter.class);
        // One chat message sent before the restart earns points, so the bar starts partly filled.
        session.sendChatMessage(new ContentInfo(1, "おはよう", null, null), session.getUserId()).blockingGet();
        MainActivityBinding binding = startAgain(top).getBinding();
        // The overlay covers the part not yet earned, so its width must be strictly between 0 and
        // the full bar width.
        waitUntil("the overlay covers the part not yet earned", () -> binding.imageO.getLayoutParams().width > 0
                && binding.imageO.getLayoutParams().width < binding.imageP.getWidth());
    }

    /** Each tap on home's daily message plays a voice file the device holds. */
    @Test
    public void dailyVoicePlaysAFileOnTheDevice() throws Exception {
        HomeFragment home = show(firstRunMain(false), 2);
        List<String> played = new CopyOnWriteArrayList<>();
        // Each media source the player gets is recorded, and is given a 500 ms duration with no
        // preparation delay so playback can proceed.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source.toString());
            return new ShadowMediaPlayer.MediaInfo(500, 0);
        });
        for (int i = 0; i < 10; i++) {
            click(home.getView(), R.id.ivDailyMessage);
        }
        assertFalse(played.isEmpty());
        for (String source : played) {
            // Sources that are not file URIs pass; a file URI must name an existing file. The
            // source is used as the failure message.
            assertTrue(source, !source.startsWith("file:") || new File(Uri.parse(source).getPath()).isFile());
        }
    }

    /**
     * A VIP subscription confirmed with the user's id and a store token the test itself verified:
     * from the next start the pages show no banner.
     */
    @Test
    public void vipHidesTheBannersFromTheNextStart() throws Exception {
        firstRun("Aki");
        TopActivity top = Robolectric.buildActivity(TopActivity.class).setup().get();
        AccountSession session = session(top, TopPresenter.class);
        server.verifyPurchaseToken("token-vip");
        // The VIP subscription is confirmed with the user's id in the place where the pack tests
        // pass a pack id.
        session.confirmPurchase(session.getUserId(), "token-vip").blockingGet();
        MainActivity main = startAgain(top);
        assertEquals(1, session.getTokenStore().getCheckVip());

        show(main, 3);
        // The alarm page's navigation host fills asynchronously, so the test waits for its
        // fragment and view before reading the banner.
        waitUntil("the alarm list shows", () -> navigationPage(main, 3, R.id.navHostAlarm) != null
                && navigationPage(main, 3, R.id.navHostAlarm).getView() != null);
        assertEquals(View.GONE, navigationPage(main, 3, R.id.navHostAlarm).getView().findViewById(R.id.adView).getVisibility());
        assertEquals(View.GONE, show(main, 4).getView().findViewById(R.id.adView).getVisibility());
    }

    /** The notices with a position become bubbles on home; a shop bubble opens the shop page. */
    @Test
    public void homeBubbles() throws Exception {
        MainActivity main = firstRunMain(false);
        HomeFragment home = page(main, 2);
        // Bubbles appear asynchronously; the first has text, the third is shown and the fourth is
        // hidden.
        waitUntil("the bubbles show", () -> home.getBinding().layoutMission1.getVisibility() == View.VISIBLE);
        assertEquals("チャットで千鶴に話しかけてみよう", home.getBinding().tvMission1.getText().toString());
        assertEquals(View.VISIBLE, home.getBinding().layoutMission3.getVisibility());
        assertEquals(View.INVISIBLE, home.getBinding().layoutMission4.getVisibility());

        // The second bubble is the shop one; after idling, the pager is on page 0.
        home.getBinding().layoutMission2.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, main.getBinding().pager2.getCurrentItem());
    }

    /**
     * Collection taps: an owned picture opens full size, a locked one offers purchase or
     * membership, and one above the user's rank says the rank is needed.
     */
    @Test
    public void collectionTaps() throws Exception {
        MainActivity main = firstRunMain(false);
        AccountSession session = session(main, HomePresenter.class);
        // the free pack with a collection picture, taken as the shop takes it
        session.getPurchase("89c756bb-b840-40c1-9b72-1bcaec871134").blockingGet();
        // The user's collections are read back from the server and saved, so the grid sees the
        // free picture as owned.
        session.saveUserCollections(session.getAllUsers().blockingGet().getData().getAllCollection())
                .subscribeOn(Schedulers.io()).blockingFirst();
        CollectionFragment collection = show(main, 4);
        RecyclerView grid = collection.getBinding().collectionRecyclerView;
        waitUntil("the owned picture is listed", () -> position(grid, "千鶴　ヨンカノ-1") >= 0);
        // The grid lists every content of format 2 (pictures), owned or not.
        assertEquals(session.getContents().subscribeOn(Schedulers.io()).blockingFirst().stream().filter(c -> c.getContentsFormat() == 2).count(),
                grid.getAdapter().getItemCount());

        tap(grid, "千鶴　ヨンカノ-1");
        assertTrue(shown(main, "InfoPopup"));
        tap(grid, "千鶴　イチカノ-1");
        assertEquals(main.getString(R.string.message_paid_collection_purchase_or_member),
                text(popupView(collection, "ConfirmTwoPopup"), R.id.tvTitle));
        ((DialogFragment) collection.getChildFragmentManager().findFragmentByTag("ConfirmTwoPopup")).dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        tap(grid, "千鶴　親密度-50");
        assertEquals(main.getString(R.string.message_require_ranking),
                text(popupView(collection, "ConfirmTwoPopup"), R.id.tvTitle));
    }

    /**
     * A 20000-pixel-high layout makes the grid lay out its items as child views. The child index
     * doubles as the adapter position only because the grid is never scrolled. The method returns
     * -1 when the name is not found.
     */
    private static int position(RecyclerView grid, String name) {
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 20000);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (name.equals(text(grid.getChildAt(i), R.id.name_character))) {
                return i;
            }
        }
        return -1;
    }

    private static void tap(RecyclerView grid, String name) {
        // A name that is not found gives index -1; getChildAt then returns null and performClick
        // throws NullPointerException.
        grid.getChildAt(position(grid, name)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void chooseInMenu(MainActivity main, int item) {
        // This header image opens the menu popup; idling shows the dialog before its view is read.
        main.getBinding().fourteenthImage.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        click(popup(main, "MenuPopup").getView(), item);
    }
}
