/*
 * Drives the user settings screen after a first run under the name "Aki". Setup builds the
 * activity, keeps its account session, and waits for the saved settings to load. Each test then
 * changes values through the name field or the row popups and taps ivSave. It reads the stored
 * profile back through the session to check what was written. Two tests cover edge cases: a
 * full-width space in a nickname, and a rejected nickname that leaves the screen open. A third
 * checks that an open popup survives a re-create.
 */
package com.pelrazo.ui.screen.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.pelrazo.account.AccountSession;
import com.pelrazo.api.model.UserProfile;
import com.pelrazo.common.popup.user.picture.AlarmPicturePopup;
import com.pelrazo.data.model.db.ContentsEntity;
import com.pelrazo.ui.screen.ScreenTests;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Calendar;
import java.util.List;

import pelrazo.ai.R;

/** The user settings as the main screen's menu opens them, after the first run. */
public class SettingUserActivityTest extends ScreenTests {

    /**
     * Kept as a field so the re-create test can rebuild this same activity.
     */
    private ActivityController<SettingUserActivity> controller;
    private SettingUserActivity setting;
    private View root;
    private AccountSession session;

    @Before
    public void openSettings() throws Exception {
        // "Aki" is the stored name that the rejected-nickname test expects to remain after a
        // failed save.
        firstRun("Aki");
        controller = Robolectric.buildActivity(SettingUserActivity.class,
                SettingUserActivity.createIntent(RuntimeEnvironment.getApplication())).setup();
        setting = controller.get();
        root = setting.getWindow().getDecorView();
        // The session is held so tests can read the profile back after the screen has closed.
        session = session(setting, SettingPresenter.class);
        TextView picture = root.findViewById(R.id.tvHomeImage);
        // The settings load asynchronously, and an empty home picture label means they have not
        // arrived yet, so every test starts only after it is filled.
        waitUntil("the settings are loaded", () -> picture.length() > 0);
    }

    /**
     * Taps a settings row and returns the view of the popup found under the given tag. Each row
     * has its own tag, for example llPushRow opens ConfirmOnePopup.
     */
    private View openPopup(int row, String tag) throws Exception {
        click(root, row);
        return popupView(setting, tag);
    }

    @Test
    public void eachSettingIsSavedToTheStandIn() throws Exception {
        ((EditText) root.findViewById(R.id.edtName)).setText("Mika");
        // tvSan is chosen and then saved in the same popup, and the saved title is asserted below.
        click(openPopup(R.id.llTitleRow, "UserTitlesPopup"), R.id.tvSan);
        click(popup(setting, "UserTitlesPopup").getView(), R.id.ivSave);
        // The birthday popup is confirmed without choosing a date, so the stored birthday is
        // January 1 of the current year (year Y gives "Y-01-01").
        click(openPopup(R.id.llBirthdayRow, "UserBirthdayPopup"), R.id.tvDecide);
        // The speaker row reuses the UserTitlesPopup tag. Choosing tvSpeakerOff and saving stores
        // speaker type 2.
        click(openPopup(R.id.llSpeakerRow, "UserTitlesPopup"), R.id.tvSpeakerOff);
        click(popup(setting, "UserTitlesPopup").getView(), R.id.ivSave);
        click(openPopup(R.id.llPushRow, "ConfirmOnePopup"), R.id.tvSecond);
        View pictures = openPopup(R.id.llPictureRow, "AlarmPicturePopup");
        // The home images come from the presenter's getRingtoneList, and the last one is chosen.
        // Selection goes straight through onValueSelected, and tvDecide then confirms it.
        List<ContentsEntity> homeImages = new ViewModelProvider(setting).get(SettingPresenter.class).getRingtoneList();
        ContentsEntity picture = homeImages.get(homeImages.size() - 1);
        ((AlarmPicturePopup) popup(setting, "AlarmPicturePopup")).onValueSelected(picture);
        click(pictures, R.id.tvDecide);
        // The label shows the chosen picture's name even before the screen is saved.
        assertEquals(picture.getName(), text(root, R.id.tvHomeImage));

        click(root, R.id.ivSave);
        waitUntil("the screen closes", setting::isFinishing);

        // Closing reports RESULT_OK with MAIN_REFRESH_USER set to true.
        assertEquals(Activity.RESULT_OK, shadowOf(setting).getResultCode());
        assertTrue(shadowOf(setting).getResultIntent().getBooleanExtra("MAIN_REFRESH_USER", false));
        UserProfile saved = session.getAllUsers().blockingGet().getData();
        assertEquals("Mika", saved.getUserName());
        assertEquals("さん", saved.getTitle());
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) + "-01-01", saved.getBirthday());
        assertEquals(2, saved.getSpeakerType());
        assertEquals(0, saved.getPushStt());
        assertEquals(picture.getId(), saved.getHomeImageId());
        // The new picture id must appear in both the fetched profile and the session's current
        // user.
        assertEquals(picture.getId(), session.getUser().getHomeImageId());
    }

    /** A full-width space between the words stays in the saved nickname. */
    @Test
    public void fullWidthSpaceStaysInTheNickname() throws Exception {
        ((EditText) root.findViewById(R.id.edtName)).setText("ミカ\u3000サトウ");
        click(root, R.id.ivSave);
        waitUntil("the screen closes", setting::isFinishing);

        assertEquals("ミカ\u3000サトウ", session.getAllUsers().blockingGet().getData().getUserName());
    }

    /** A popup left open comes back with the screen when the system re-creates it. */
    @Test
    public void openPopupIsRecreatedWithTheScreen() throws Exception {
        // The popup is opened and then left open while the activity is re-created.
        openPopup(R.id.llPushRow, "ConfirmOnePopup");
        setting = controller.recreate().get();
        // No assertion follows, so the check rests on popupView locating ConfirmOnePopup on the
        // new instance that recreate() returned.
        popupView(setting, "ConfirmOnePopup");
    }

    @Test
    public void rejectedNicknameIsNotSaved() throws Exception {
        ((EditText) root.findViewById(R.id.edtName)).setText("admin");
        click(root, R.id.ivSave);

        // The error comes up as an info popup. The screen does not finish, and the stored name
        // stays "Aki".
        assertEquals(setting.getString(R.string.message_this_username_cannot_be_used), infoTitle(setting));
        assertFalse(setting.isFinishing());
        assertEquals("Aki", session.getAllUsers().blockingGet().getData().getUserName());
    }
}
