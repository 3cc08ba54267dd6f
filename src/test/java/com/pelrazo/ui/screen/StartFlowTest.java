package com.pelrazo.ui.screen;

import static com.pelrazo.ui.screen.ScreenTests.firstRun;
import static com.pelrazo.ui.screen.ScreenTests.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.pelrazo.account.AccountSession;
import com.pelrazo.ui.screen.main.MainActivity;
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

import java.io.File;

import pelrazo.ai.R;

/**
 * From the top screen to the main screen: a new user's first run, then the start of a user who is
 * logged in.
 */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ScreenTests.startServer();
    }

    @AfterClass
    public static void stopServer() {
        ScreenTests.stopServer();
    }

    @Before
    public void setUp() {
        com.google.firebase.FirebaseApp.initializeApp(RuntimeEnvironment.getApplication()); // TEMP-LOCAL
        ScreenTests.playableMedia();
    }

    /** Download, terms, introduction and registration: the stand-in then knows the user by name. */
    @Test
    public void newUserIsRegisteredAndReachesMain() throws Exception {
        Intent main = firstRun("Aki");

        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        TopActivity top = Robolectric.buildActivity(TopActivity.class).create().get();
        AccountSession session = ScreenTests.session(top, TopPresenter.class);
        assertEquals(AccountSession.LoginMode.MODE_LOGGED_IN.getValue(), session.getTokenStore().getLoginMode());
        assertEquals("Aki", session.getAllUsers().blockingGet().getData().getUserName());
        // a file the stand-in added beyond the bundled ones was downloaded
        assertEquals(true, new File(top.getFilesDir(), "75d799a3-a063-454c-adf6-5139e73f2b7f.mp3").isFile());
    }

    /** On the next start the logged-in user goes from the top screen straight to the main screen. */
    @Test
    public void loggedInUserStartsIntoMain() throws Exception {
        firstRun("Aki");

        TopActivity top = Robolectric.buildActivity(TopActivity.class).setup().get();
        ScreenTests.click(top.getWindow().getDecorView(), R.id.ivStart);
        waitUntil("the main screen opens", () -> shadowOf(top).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(top).getNextStartedActivity().getComponent().getClassName());
    }
}
