package com.pelrazo.ui.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.android.billingclient.api.BillingClient;
import com.google.firebase.provider.FirebaseInitProvider;
import com.pelrazo.account.AccountSession;
import com.pelrazo.data.model.api.request.CharacterProfile;
import com.pelrazo.data.model.api.response.RawResponse;
import com.pelrazo.k.fragments.FragmentListAdapter;
import com.pelrazo.k.services.AudioPlayer;
import com.pelrazo.ui.base.BaseViewModel;
import com.pelrazo.ui.screen.character.CharacterActivity;
import com.pelrazo.ui.screen.download.DownloadActivity;
import com.pelrazo.ui.screen.main.MainActivity;
import com.pelrazo.ui.screen.setting.SettingUserActivity;
import com.pelrazo.ui.screen.top.TopActivity;
import com.pelrazo.ui.screen.top.TopPresenter;
import com.pelrazo.util.PreferenceUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;

import pelrazo.ai.R;
import stubs.keystore.AndroidKeyStoreProvider;
import stubs.server.ApiServer;

/**
 * What the tests through the app share; each test class extends it. The stand-in API server runs
 * for the class and each test starts as a new device. The helpers wait for the app's background
 * work, go through the first run and the next start, reach the main screen's pages and read the
 * popups the screens show.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTests {

    protected static ApiServer server;

    /** Errors no Rx chain of the app handled: on a phone each one ends the app. */
    private final List<Throwable> uncaught = new CopyOnWriteArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.start(0);
        System.setProperty("pelrazo.api.base", server.getBaseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("pelrazo.api.base");
    }

    /**
     * What a device has and Robolectric does not, set before each test: the manifest's providers
     * started with the process, the AndroidKeyStore, and a media player that plays every sound.
     * The app's player is process-wide; a new process starts with none playing.
     */
    @Before
    public void startDevice() {
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        AndroidKeyStoreProvider.install();
        playableMedia();
        AudioPlayer.getInstance().stop();
        BillingClient.clearTestPurchases();
        RxJavaPlugins.setErrorHandler(uncaught::add);
    }

    @After
    public void noUncaughtErrors() {
        RxJavaPlugins.reset();
        assertEquals("errors no Rx chain handled", new ArrayList<Throwable>(), uncaught);
    }

    /** Robolectric's media player knows no file; here every sound plays for half a second. */
    public static void playableMedia() {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    /**
     * Runs the main looper until the condition holds: the app answers from its own threads, and
     * its sounds and typed texts take the looper's clock.
     */
    public static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue(what, condition.getAsBoolean());
    }

    /** The data manager every screen's view model holds: the app's single instance. */
    public static AccountSession session(FragmentActivity activity, Class<? extends BaseViewModel<?>> type) {
        return ((BaseViewModel<?>) new ViewModelProvider(activity).get((Class<? extends ViewModel>) type))
                .getDataManager();
    }

    /** The app's data manager with a user registered and logged in, as the first run leaves it. */
    public static AccountSession loggedInUser() {
        TopActivity top = Robolectric.buildActivity(TopActivity.class).create().get();
        AccountSession session = session(top, TopPresenter.class);
        RawResponse user = session.registerUser(
                new CharacterProfile("Aki", 1, null, null, null, "device-1", 1, 1)).blockingGet();
        session.getTokenStore().setUserId(user.getId());
        session.getTokenStore().setUserKey(user.getSecretKey());
        session.setLoginMode(AccountSession.LoginMode.MODE_LOGGED_IN);
        session.getTokenStore().setAccessToken(session.loginById(user.getId(), user.getSecretKey()).blockingGet().getData().getAccessToken());
        session.revokeCurrentToken();
        session.getTokenStore().setLoginDailyExpiredNow();
        session.setUser(session.getAllUsers().blockingGet().getData());
        return session;
    }

    /**
     * The first run as a new user goes through it, from the top screen's start button to the
     * main screen; returns the intent that opens the main screen.
     */
    public static Intent firstRun(String nickname) throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        TopActivity top = Robolectric.buildActivity(TopActivity.class, TopActivity.createIntent(context)).setup().get();
        tapStart(top);
        click(popupView(top, "ConfirmTwoPopup"), R.id.tvSecond);

        ShadowActivity.IntentForResult download = shadowOf(top).getNextStartedActivityForResult();
        shadowOf(top).getNextStartedActivity();
        assertEquals(DownloadActivity.class.getName(), download.intent.getComponent().getClassName());
        DownloadActivity downloading = Robolectric.buildActivity(DownloadActivity.class, download.intent).setup().get();
        waitUntil("the files are downloaded", downloading::isFinishing);
        assertEquals("100%", text(downloading.getWindow().getDecorView(), R.id.tvPercent));
        shadowOf(top).receiveResult(download.intent, shadowOf(downloading).getResultCode(),
                shadowOf(downloading).getResultIntent());

        click(popupView(top, "ConfirmOnePopup"), R.id.tvSecond);
        Intent intent = shadowOf(top).getNextStartedActivity();
        assertEquals(CharacterActivity.class.getName(), intent.getComponent().getClassName());

        CharacterActivity character = Robolectric.buildActivity(CharacterActivity.class, intent).setup().get();
        View next = character.findViewById(R.id.btnNext);
        waitUntil("the introduction is typed", () -> next.getVisibility() == View.VISIBLE);
        assertTrue(text(character.getWindow().getDecorView(), R.id.etIntroduce).startsWith("はじめまして"));
        click(character.getWindow().getDecorView(), R.id.btnNext);
        intent = shadowOf(character).getNextStartedActivity();
        assertEquals(SettingUserActivity.class.getName(), intent.getComponent().getClassName());

        SettingUserActivity setting = Robolectric.buildActivity(SettingUserActivity.class, intent).setup().get();
        waitUntil("the home picture is chosen", () -> !text(setting.getWindow().getDecorView(), R.id.tvHomeImage).isEmpty());
        ((EditText) setting.findViewById(R.id.edtName)).setText(nickname);
        click(setting.getWindow().getDecorView(), R.id.ivSave);
        waitUntil("the main screen opens", () -> shadowOf(setting).peekNextStartedActivity() != null);
        return shadowOf(setting).getNextStartedActivity();
    }

    /** The top screen's start button, tapped once the last sound has ended. */
    public static void tapStart(TopActivity top) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(top.getWindow().getDecorView(), R.id.ivStart);
    }

    /**
     * A start of someone who has an account, from the start button to the intent that opens the
     * main screen. A device that has not downloaded the files this version does not bundle (one
     * that took an account over) is offered them, and the download is taken.
     */
    public static Intent startToMain(TopActivity top) throws InterruptedException {
        tapStart(top);
        waitUntil("the start ends", () -> shown(top, "ConfirmTwoPopup") || shadowOf(top).peekNextStartedActivity() != null);
        if (!shown(top, "ConfirmTwoPopup")) {
            return shadowOf(top).getNextStartedActivity();
        }
        click(popup(top, "ConfirmTwoPopup").getView(), R.id.tvSecond);
        Intent download = shadowOf(top).getNextStartedActivity();
        DownloadActivity downloading = Robolectric.buildActivity(DownloadActivity.class, download).setup().get();
        waitUntil("the files are downloaded", downloading::isFinishing);
        return shadowOf(downloading).getNextStartedActivity();
    }

    /** A new user's first run up to the main screen; the tutorial shows when asked for. */
    public static MainActivity firstRunMain(boolean tutorial) throws InterruptedException {
        return openMain(firstRun("Aki"), tutorial);
    }

    /** The user's next start, from the top screen to the main screen. */
    public static MainActivity startAgain(TopActivity top) throws InterruptedException {
        return openMain(startToMain(top), false);
    }

    /** The main screen of the logged-in user, past the tutorial. */
    public static MainActivity openMain() throws InterruptedException {
        return openMain(MainActivity.createIntent(RuntimeEnvironment.getApplication()), false);
    }

    private static MainActivity openMain(Intent intent, boolean tutorial) throws InterruptedException {
        PreferenceUtils.putBoolean(RuntimeEnvironment.getApplication(), "first_login", tutorial);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        waitUntil("the clock shows the date", () -> main.getBinding().rowB.getVisibility() == View.VISIBLE);
        return main;
    }

    /** The main screen's pages: shop, chat, home, alarm, collection. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T page(MainActivity main, int index) {
        return (T) ((FragmentListAdapter) main.getBinding().pager2.getAdapter()).getFragments().get(index);
    }

    /** Goes to a page with its tab, as a tap does. */
    public static <T extends Fragment> T show(MainActivity main, int index) throws InterruptedException {
        View[] tabs = {main.getBinding().rowV, main.getBinding().rowE, main.getBinding().rowX,
                main.getBinding().rowC, main.getBinding().rowZ};
        tabs[index].performClick();
        shadowOf(Looper.getMainLooper()).idle();
        T page = page(main, index);
        waitUntil("page " + index + " shows", () -> page.getView() != null);
        return page;
    }

    /** The fragment the navigation host of a page shows now, or null before the page is up. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T navigationPage(MainActivity main, int index, int hostId) {
        Fragment page = page(main, index);
        Fragment host = page.isAdded() ? page.getChildFragmentManager().findFragmentById(hostId) : null;
        return host == null ? null : (T) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    public static <T extends DialogFragment> T popup(FragmentActivity activity, String tag) {
        return (T) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    public static boolean shown(FragmentActivity activity, String tag) {
        DialogFragment popup = popup(activity, tag);
        return popup != null && popup.getView() != null;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The view of the popup with the given tag an activity shows, once it shows. */
    public static View popupView(FragmentActivity activity, String tag) throws InterruptedException {
        return popupView(activity.getSupportFragmentManager(), tag);
    }

    /** The view of the popup with the given tag a page or a popup shows, once it shows. */
    public static View popupView(Fragment owner, String tag) throws InterruptedException {
        return popupView(owner.getChildFragmentManager(), tag);
    }

    private static View popupView(FragmentManager popups, String tag) throws InterruptedException {
        waitUntil(tag + " opens", () -> popups.findFragmentByTag(tag) instanceof DialogFragment
                && ((DialogFragment) popups.findFragmentByTag(tag)).getView() != null);
        return ((DialogFragment) popups.findFragmentByTag(tag)).getView();
    }

    /** The title of the InfoPopup the screen shows, once it shows. */
    public static String infoTitle(FragmentActivity activity) throws InterruptedException {
        return text(popupView(activity, "InfoPopup"), R.id.tvTitle);
    }

    public static void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
