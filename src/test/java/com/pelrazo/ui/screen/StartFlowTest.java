package com.pelrazo.ui.screen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.pelrazo.account.AccountSession;
import com.pelrazo.data.model.db.RingtoneEntity;
import com.pelrazo.ui.screen.main.MainActivity;
import com.pelrazo.ui.screen.top.TopActivity;
import com.pelrazo.ui.screen.top.TopPresenter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import io.reactivex.schedulers.Schedulers;

import pelrazo.ai.R;

/**
 * From the top screen to the main screen: a new user's first run, then the start of a user who is
 * logged in.
 */
public class StartFlowTest extends ScreenTests {

    /** Download, terms, introduction and registration: the stand-in then knows the user by name. */
    @Test
    public void newUserIsRegisteredAndReachesMain() throws Exception {
        Intent main = firstRun("Aki");

        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        TopActivity top = Robolectric.buildActivity(TopActivity.class).create().get();
        AccountSession session = session(top, TopPresenter.class);
        assertEquals(AccountSession.LoginMode.MODE_LOGGED_IN.getValue(), session.getTokenStore().getLoginMode());
        assertEquals("Aki", session.getAllUsers().blockingGet().getData().getUserName());
        // what the stand-in has beyond the bundled files is downloaded (its fourth ringtone), while
        // a bundled picture keeps the bundled file
        assertTrue(new File(top.getFilesDir(), "75d799a3-a063-454c-adf6-5139e73f2b7f.mp3").isFile());
        try (InputStream bundled = top.getResources().openRawResource(R.raw.collection05_0008)) {
            assertArrayEquals(bundled.readAllBytes(),
                    Files.readAllBytes(new File(top.getFilesDir(), "0881db2f-c18c-4d0c-86bc-8fff14e95a41.jpg").toPath()));
        }
    }

    /**
     * On the next starts the logged-in user goes from the top screen straight to the main screen,
     * with no download offered again. A start on the same day keeps every ringtone and its file;
     * the next day's start, which fetches the stand-in's list, drops a ringtone it no longer has.
     */
    @Test
    public void loggedInUserStartsIntoMain() throws Exception {
        firstRun("Aki");
        TopActivity top = Robolectric.buildActivity(TopActivity.class).setup().get();
        AccountSession session = session(top, TopPresenter.class);
        List<String> kept = ringtoneFiles(session);
        assertEquals(4, kept.size());
        startsIntoMain(top);
        assertEquals(kept, ringtoneFiles(session));
        assertTrue(kept.stream().allMatch(file -> new File(top.getFilesDir(), file).isFile()));

        File stale = new File(top.getFilesDir(), "r-old.mp3");
        assertTrue(stale.createNewFile());
        session.saveRingtones(Collections.singletonList(new RingtoneEntity("r-old", "Old", "http://127.0.0.1/media/r-old.mp3", false)))
                .subscribeOn(Schedulers.io()).blockingFirst();
        session.getTokenStore().clearLoginDailyExpired();
        startsIntoMain(Robolectric.buildActivity(TopActivity.class).setup().get());
        assertFalse(stale.exists());
        assertEquals(kept, ringtoneFiles(session));
    }

    /** The files of the ringtones Room holds. */
    private static List<String> ringtoneFiles(AccountSession session) {
        return session.getRingtones().subscribeOn(Schedulers.io()).blockingFirst().stream()
                .map(RingtoneEntity::getResolvedFilePath).sorted().collect(Collectors.toList());
    }

    private static void startsIntoMain(TopActivity top) throws InterruptedException {
        tapStart(top);
        waitUntil("the start ends", () -> shown(top, "ConfirmTwoPopup") || shadowOf(top).peekNextStartedActivity() != null);
        assertFalse(shown(top, "ConfirmTwoPopup"));
        assertEquals(MainActivity.class.getName(), shadowOf(top).getNextStartedActivity().getComponent().getClassName());
    }
}
