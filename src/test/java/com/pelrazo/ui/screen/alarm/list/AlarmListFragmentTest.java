/*
 * Tests the alarm list page of the main screen for a logged-in user whose alarms are saved on the
 * server before the page opens. openList sets the shared fields main, list and rows, and it waits
 * until both the adapter count and the number of laid-out rows reach the expected value, so
 * row(position) always finds a bound view holder. Changes made on the list are checked in three
 * places: on the server through onServer, in the session's alarm store and in Robolectric's shadow
 * AlarmManager.
 */
package com.pelrazo.ui.screen.alarm.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.provider.Settings;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrazo.api.model.Alarm;
import com.pelrazo.ui.screen.alarm.AlarmTests;
import com.pelrazo.ui.screen.alarm.detail.AlarmFragment;
import com.pelrazo.ui.screen.alarm.detail.AlarmFragmentArgs;
import com.pelrazo.ui.screen.main.MainActivity;
import com.pelrazo.ui.screen.main.MainViewModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import pelrazo.ai.R;

/** The alarm page of the main screen: the list, switching alarms on and off, deleting, adding. */
public class AlarmListFragmentTest extends AlarmTests {

    private MainActivity main;
    private AlarmListFragment list;
    private RecyclerView rows;

    /**
     * Both counts are needed: the adapter can already hold the items before the RecyclerView has
     * laid out their rows. With 0 alarms the wait ends as soon as the list is empty.
     */
    private void openList(int alarms) throws Exception {
        main = openAlarmPage();
        list = (AlarmListFragment) page(main);
        rows = list.getView().findViewById(R.id.recyclerAlarm);
        waitUntil(alarms + " alarms are listed", () -> rows.getAdapter().getItemCount() == alarms
                && rows.getChildCount() == alarms);
    }

    /**
     * Throws NullPointerException if the position has no bound view holder; openList's wait
     * prevents that for listed rows.
     */
    private View row(int position) {
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(int position, int id) {
        return text(row(position), id);
    }

    /** With nothing stored, the stand-in's alarms are listed by time and scheduled; a switch goes to the stand-in. */
    @Test
    public void alarmsComeFromTheStandInByTimeAndSwitchThere() throws Exception {
        // The alarms are created later one first, so the expected order (07:30 at row 0) shows the
        // list sorts by time and not by creation.
        serverAlarm(1, "21:05", "1111111", 0, 0);
        Alarm morning = serverAlarm(2, "07:30", "0000000", 0, 0);

        openList(2);
        assertEquals("07:30", text(0, R.id.tvTime));
        assertEquals("アラーム2", text(0, R.id.tvName));
        // An all-zero repetition and an all-one repetition get two different labels.
        assertEquals("なし", text(0, R.id.tvRepetition));
        assertEquals("21:05", text(1, R.id.tvTime));
        assertEquals("毎日", text(1, R.id.tvRepetition));
        assertEquals(2, session.getAlarmStore().getAlarms().size());
        // Both alarms have a ring scheduled, including the one with no repeat days.
        assertEquals(2, alarmManager().getScheduledAlarms().size());

        // The switch is asynchronous on both sides: the server's available flag goes to 0 first,
        // and then the scheduled ring count drops from 2 to 1.
        click(row(0), R.id.ivEnable);
        waitUntil("the stand-in has the alarm off", () -> onServer(morning.getAlarmId()).getAvailable() == 0);
        waitUntil("the ring is cancelled", () -> alarmManager().getScheduledAlarms().size() == 1);

        // Row 0 is still the morning alarm after switching it off, so the same row switches it
        // back on.
        click(row(0), R.id.ivEnable);
        waitUntil("the stand-in has the alarm on", () -> onServer(morning.getAlarmId()).getAvailable() == 1);
        waitUntil("the ring is set again", () -> alarmManager().getScheduledAlarms().size() == 2);
    }

    @Test
    public void deleteAsksFirstThenRemovesTheAlarm() throws Exception {
        Alarm alarm = serverAlarm(1, "06:00", "1111111", 0, 0);
        openList(1);

        click(row(0), R.id.ivDelete);
        // The confirmation's title embeds the alarm's name; tvSecond confirms the delete.
        View confirm = popupView(list, "ConfirmOnePopup");
        assertEquals("アラーム1を削除してもよいですか", text(confirm, R.id.tvTitle));
        click(confirm, R.id.tvSecond);

        waitUntil("the stand-in no longer has it", () -> onServer(alarm.getAlarmId()) == null);
        waitUntil("the row is gone", () -> rows.getAdapter().getItemCount() == 0);
        // Once the row is gone, both the scheduled ring and the stored copy must also be gone.
        assertEquals(0, alarmManager().getScheduledAlarms().size());
        assertEquals(0, session.getAlarmStore().getAlarms().size());
    }

    @Test
    public void addOpensANewAlarmWithinTheFreeLimit() throws Exception {
        serverAlarm(1, "06:00", "1111111", 0, 0);
        openList(1);

        // One alarm is under the free limit, so the paid info view is hidden and the add button is
        // reachable.
        assertEquals(View.INVISIBLE, list.getView().findViewById(R.id.ivPaidInfo).getVisibility());
        click(list.getView(), R.id.ivAddAlarm);

        waitUntil("the alarm screen opens", () -> page(main) instanceof AlarmFragment);
        AlarmFragmentArgs args = AlarmFragmentArgs.fromBundle(page(main).getArguments());
        assertNull(args.getAlarm());
        // A new alarm gets the next number (one alarm listed, so 2), with no alarm passed and gift
        // 0.
        assertEquals(2, args.getAlarmNo());
        assertEquals(0, args.getAlarmGift());
    }

    /** Two alarms are a free user's limit: a third one comes as a gift for watching a video. */
    @Test
    public void pastTheFreeLimitAVideoGivesAGiftAlarm() throws Exception {
        serverAlarm(1, "06:00", "1111111", 0, 0);
        serverAlarm(2, "07:00", "1111111", 0, 0);
        openList(2);

        // At two alarms the add button is hidden and only the paid info view is left.
        assertEquals(View.INVISIBLE, list.getView().findViewById(R.id.ivAddAlarm).getVisibility());
        click(list.getView(), R.id.ivPaidInfo);
        assertEquals(main.getString(R.string.message_paid_alarm_video_or_member),
                text(popupView(list, "ConfirmOnePopup"), R.id.tvTitle));

        // what the main screen does once the rewarded video has been watched
        new ViewModelProvider(main).get(MainViewModel.class).setPreviousPosition(1);
        waitUntil("the alarm screen opens", () -> page(main) instanceof AlarmFragment);
        AlarmFragmentArgs args = AlarmFragmentArgs.fromBundle(page(main).getArguments());
        assertNull(args.getAlarm());
        // The gift alarm is numbered 3, after the two listed, and is flagged with gift 1.
        assertEquals(3, args.getAlarmNo());
        assertEquals(1, args.getAlarmGift());
    }

    /** With notifications off, coming to the alarm page offers the system's notification settings. */
    @Test
    public void notificationsOffOfferTheSettings() throws Exception {
        // Robolectric's NotificationManager shadow reports notifications as disabled before the
        // page opens, so the offer appears as soon as the list shows.
        shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        openList(0);

        View offer = popupView(list, "ConfirmTwoPopup");
        assertEquals(main.getString(R.string.message_alarm_open_setting_notice), text(offer, R.id.tvContent));
        click(offer, R.id.tvSecond);
        // tvSecond starts the system's app notification settings, checked through the activity's
        // next started intent.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
    }
}
