/*
 * Drives the alarm detail screen as a user reaches it from the main screen's alarm page. Each test
 * opens the screen by tapping a view on that page, sets values through the binding and the popups,
 * then checks what the server and the local alarm store hold. openAlarm fills the shared fields
 * main, screen and binding, so it must run before presenter(), clickPicture or any binding access.
 * Popups are found by fragment tag. After taps inside recycler rows the main looper is idled, so
 * the work those taps post has run before anything is asserted.
 */
package com.pelrazo.ui.screen.alarm.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrazo.api.model.Alarm;
import com.pelrazo.binding.FragmentAlarmBinding;
import com.pelrazo.data.model.db.ContentsEntity;
import com.pelrazo.data.model.db.RingtoneEntity;
import com.pelrazo.ui.screen.alarm.AlarmTests;
import com.pelrazo.ui.screen.alarm.list.AlarmListFragment;
import com.pelrazo.ui.screen.main.MainActivity;

import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.junit.Test;

import pelrazo.ai.R;

/** Adding an alarm from the alarm page: each setting, saving to the stand-in, leaving unsaved. */
public class AlarmFragmentTest extends AlarmTests {

    /**
     * Set by openAlarm; these stay null until a test calls it.
     */
    private MainActivity main;
    private AlarmFragment screen;
    private FragmentAlarmBinding binding;

    /** Opens the alarm screen from the alarm page by the given view (the add button or a row). */
    private void openAlarm(int id) throws Exception {
        main = openAlarmPage();
        // The page's view can exist before the target view is added to it, so the test waits for
        // the target view itself rather than only for the page.
        waitUntil("the alarm page is ready", () -> page(main).getView().findViewById(id) != null);
        click(page(main).getView(), id);
        // Navigation swaps the host's fragment asynchronously; the cast below is only safe once
        // the host shows an AlarmFragment.
        waitUntil("the alarm screen opens", () -> page(main) instanceof AlarmFragment);
        screen = (AlarmFragment) page(main);
        binding = screen.getBinding();
    }

    /**
     * A ViewModelProvider on the fragment returns the view model already kept in that fragment's
     * store for this class, and creates one only if none is there.
     */
    private AlarmDetailPresenter presenter() {
        return new ViewModelProvider(screen).get(AlarmDetailPresenter.class);
    }

    /**
     * The position is found by walking the presenter's visible list until the name matches, which
     * assumes the grid's adapter has the same order; an unknown name runs past the end and throws
     * IndexOutOfBoundsException.
     */
    private void clickPicture(String name) throws Exception {
        RecyclerView grid = popupView(screen, "AlarmPicturePopup").findViewById(R.id.recyclerAlarmPicture);
        int position = 0;
        while (!presenter().getVisibleAlarms().get(position).getName().equals(name)) {
            position++;
        }
        // A RecyclerView binds only the rows it lays out, so it scrolls and then idles; otherwise
        // findViewHolderForAdapterPosition can return null for a far row.
        grid.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        click(grid.findViewHolderForAdapterPosition(position).itemView, R.id.cvPicture);
    }

    /**
     * An id of 0 clicks the whole row; any other id clicks that child inside the row.
     */
    private static void clickRow(View popup, int list, int position, int id) {
        RecyclerView rows = popup.findViewById(list);
        View row = rows.findViewHolderForAdapterPosition(position).itemView;
        (id == 0 ? row : row.findViewById(id)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachSettingIsSavedOnTheStandInAndScheduled() throws Exception {
        openAlarm(R.id.ivAddAlarm);
        binding.hourPicker.setValue(6);
        // NumberPicker.setValue does not notify its OnValueChangeListener, so the screen's
        // listener is called directly, with 0 as the old value.
        screen.hourChangeListener.onValueChange(binding.hourPicker, 0, 6);
        binding.minutePicker.setValue(30);
        screen.minuteChangeListener.onValueChange(binding.minutePicker, 0, 30);
        binding.editText.setText("起きる");

        binding.layoutThree.performClick();
        View days = popupView(screen, "AlarmRepetitionPopup");
        // Monday and Wednesday are picked here; the saved repetition checked at the end is
        // "1010000", with Monday first and Wednesday third.
        click(days, R.id.tvMonday);
        click(days, R.id.tvWednesday);
        click(days, R.id.tvDecide);
        assertEquals("月水", binding.textFour.getText().toString());

        binding.layoutFive.performClick();
        View snooze = popupView(screen, "AlarmSnoozePopup");
        // Interval row 1 is the one the final check expects as a 10 minute interval.
        clickRow(snooze, R.id.recyclerSnoozeInterval, 1, 0);
        // a free user may snooze once only: a longer count asks for the membership
        clickRow(snooze, R.id.recyclerSnoozeTime, 2, 0);
        // The membership prompt is a child of the snooze dialog, not of the screen, so it is
        // looked up in the dialog's own fragment manager.
        Fragment snoozeDialog = screen.getChildFragmentManager().findFragmentByTag("AlarmSnoozePopup");
        assertEquals(main.getString(R.string.message_free_member_can_only_choose_once),
                text(popupView(snoozeDialog, "ConfirmTwoPopup"), R.id.tvContent));
        // The refused count leaves the count at 1, so the label and the saved redial values (10
        // and 1) agree.
        click(snooze, R.id.tvDecide);
        assertEquals("10分後 １回", binding.textSeven.getText().toString());

        // The ringtones are read first so that row 1 can later be matched by both name and id.
        List<RingtoneEntity> ringtones = session.getRingtones().subscribeOn(Schedulers.io()).blockingFirst();
        binding.layoutFour.performClick();
        View tones = popupView(screen, "AlarmRingtonePopup");
        // This taps the llRingtone view inside row 1 rather than the row itself.
        clickRow(tones, R.id.recyclerRingtone, 1, R.id.llRingtone);
        click(tones, R.id.tvDecide);
        assertEquals(ringtones.get(1).getName(), binding.textFive.getText().toString());

        binding.layoutSix.performClick();

        // the voice: a free one other than the one chosen now
        ContentsEntity voice = null;
        // Every match overwrites the last one, so the last matching voice in the list is used;
        // with no match voice stays null and the name comparison below throws
        // NullPointerException.
        for (ContentsEntity candidate : presenter().getAlarmList()) {
            if (candidate.isContentsTypeOne() && !candidate.isFeatured() && !candidate.isSelectable()) {
                voice = candidate;
            }
        }
        binding.layoutSeven.performClick();
        View voices = popupView(screen, "AlarmVoicePopup");
        RecyclerView groups = voices.findViewById(R.id.recyclerVoices);
        // Tapping group 0's title expands it; only that group's laid-out children are searched for
        // the voice name.
        View group = groups.findViewHolderForAdapterPosition(0).itemView;
        click(group, R.id.tvTitle);
        RecyclerView groupVoices = group.findViewById(R.id.recyclerVoices);
        for (int i = 0; i < groupVoices.getChildCount(); i++) {
            if (text(groupVoices.getChildAt(i), R.id.tvVoice).equals(voice.getName())) {
                groupVoices.getChildAt(i).performClick();
            }
        }
        click(voices, R.id.tvDecide);
        assertEquals(voice.getCharacterName() + " - " + voice.getName(), binding.textNine.getText().toString());

        // the picture: the voice's character comes with it; a free user of rank 1 cannot take a
        // picture of a higher rank, nor a paid one
        ContentsEntity picture = presenter().getCurrentAlarm();
        // Choosing the voice has already set a current picture of the same character, and that
        // picture is what should survive the refused taps below.
        assertEquals(voice.getCharacterId(), picture.getCharacterId());
        binding.layoutTwo.performClick();
        popupView(screen, "AlarmPicturePopup");
        Fragment pictures = screen.getChildFragmentManager().findFragmentByTag("AlarmPicturePopup");
        clickPicture("千鶴　親密度-2");
        assertEquals(main.getString(R.string.message_require_ranking),
                text(popupView(pictures, "ConfirmTwoPopup"), R.id.tvTitle));
        clickPicture("千鶴　イチカノ-1");
        assertEquals(main.getString(R.string.message_paid_collection_purchase_or_member),
                text(popupView(pictures, "ConfirmTwoPopup"), R.id.tvTitle));
        // Both refused taps leave the earlier picture selected, so deciding keeps the picture read
        // before the popup opened.
        click(pictures.getView(), R.id.tvDecide);
        assertEquals(picture.getName(), binding.textThree.getText().toString());

        binding.textSix.performClick();
        // Saving is asynchronous, so the test polls the server until it holds exactly one alarm.
        waitUntil("the stand-in has the alarm", () -> session.getAlarmSetting().blockingGet().getData().size() == 1);
        Alarm saved = session.getAlarmSetting().blockingGet().getData().get(0);
        assertEquals("起きる", saved.getAlarmName());
        assertEquals("06:30", saved.getRingingTime());
        assertEquals("1010000", saved.getRepetition());
        assertEquals(ringtones.get(1).getId(), saved.getRingtone());
        assertEquals(10, saved.getRedialInterval());
        assertEquals(1, saved.getRedialCount());
        // Vibration is never touched in this test, so the saved value is its default of 0.
        assertEquals(0, saved.getVibration());
        assertEquals(1, saved.getAvailable());
        assertEquals(voice.getId(), saved.getVoices().get(0).getContentsId());
        assertEquals(picture.getId(), saved.getContentsId());

        // The local store and the scheduled ring are checked only after the list returns. The
        // stored copy carries the resolved file path of the chosen ringtone, while the server
        // holds only its id.
        waitUntil("the list shows again", () -> page(main) instanceof AlarmListFragment);
        Alarm stored = session.getAlarmStore().getAlarms().get(0);
        assertEquals(saved.getAlarmId(), stored.getAlarmId());
        assertEquals(ringtones.get(1).getResolvedFilePath(), stored.getRingtoneFile());
        assertEquals(1, alarmManager().getScheduledAlarms().size());
    }

    @Test
    public void leavingWithChangesAsksFirst() throws Exception {
        openAlarm(R.id.ivAddAlarm);
        binding.editText.setText("起きる");
        // After the name edit the screen counts as changed, so the back view asks for confirmation
        // before leaving.
        binding.textEight.performClick();

        View confirm = popupView(screen, "ConfirmTwoPopup");
        assertEquals(main.getString(R.string.message_delete_setting_alarm_and_return),
                text(confirm, R.id.tvContent));
        // tvSecond keeps the user on the alarm screen with the edit intact; tvFirst, tapped below,
        // leaves without saving.
        click(confirm, R.id.tvSecond);
        assertTrue(page(main) instanceof AlarmFragment);

        binding.textEight.performClick();
        click(popupView(screen, "ConfirmTwoPopup"), R.id.tvFirst);
        waitUntil("the list shows again", () -> page(main) instanceof AlarmListFragment);
        assertEquals(0, session.getAlarmSetting().blockingGet().getData().size());
    }

    @Test
    public void anAlarmOfTheListIsUpdatedOnTheStandIn() throws Exception {
        // A one-day repetition with interval 0 and count 0; the screen must show the same values
        // when it opens.
        Alarm alarm = serverAlarm(1, "06:45", "1000000", 0, 0);
        // alarmBox is the list row, so tapping it opens the existing alarm rather than a new one.
        openAlarm(R.id.alarmBox);
        assertEquals(6, binding.hourPicker.getValue());
        assertEquals(45, binding.minutePicker.getValue());
        assertEquals("アラーム1", binding.editText.getText().toString());
        assertEquals("月", binding.textFour.getText().toString());

        binding.layoutThree.performClick();
        View days = popupView(screen, "AlarmRepetitionPopup");
        click(days, R.id.tvDaily);
        click(days, R.id.tvDecide);
        binding.textSix.performClick();

        // Daily sets all seven digits; the count staying at 1 shows this was an update and not a
        // second alarm.
        waitUntil("the stand-in has the change", () -> "1111111".equals(onServer(alarm.getAlarmId()).getRepetition()));
        assertEquals(1, session.getAlarmSetting().blockingGet().getData().size());
        waitUntil("the list shows again", () -> page(main) instanceof AlarmListFragment);
        assertEquals("1111111", session.getAlarmStore().getAlarms().get(0).getRepetition());
    }
}
