package com.pelrazo.ui.screen.main;

import static com.pelrazo.ui.screen.ScreenTests.waitUntil;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.pelrazo.account.AccountSession;
import com.pelrazo.k.fragments.FragmentListAdapter;
import com.pelrazo.ui.screen.ScreenTests;
import com.pelrazo.ui.screen.top.TopActivity;
import com.pelrazo.util.PreferenceUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** What the main-screen tests share: the main screen as the first run opens it, and its pages. */
public final class MainScreens {

    private MainScreens() {
    }

    /** A new user's first run up to the main screen; the tutorial shows when asked for. */
    public static MainActivity open(boolean tutorial) throws InterruptedException {
        return open(ScreenTests.firstRun("Aki"), tutorial);
    }

    /** The user's next start, from the top screen to the main screen. */
    public static MainActivity startAgain(TopActivity top) throws InterruptedException {
        return open(ScreenTests.startToMain(top), false);
    }

    private static MainActivity open(Intent intent, boolean tutorial) throws InterruptedException {
        PreferenceUtils.putBoolean(RuntimeEnvironment.getApplication(), "first_login", tutorial);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        waitUntil("the clock shows the date", () -> main.getBinding().rowB.getVisibility() == View.VISIBLE);
        return main;
    }

    public static AccountSession session(MainActivity main) {
        return ScreenTests.session(main, HomePresenter.class);
    }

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
}
