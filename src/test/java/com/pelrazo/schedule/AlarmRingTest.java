/*
 * Tests an alarm ringing from start to end. fire() sets whether the app's process looks
 * foreground, schedules the alarm and fires the earliest AlarmManager entry, then runs the main
 * looper so the broadcast is handled. ring() goes on from the background case: it takes the
 * service intent the receiver started and starts AlarmJobService with it. The tests then follow
 * the notification, the vibration, the wake-up screen, the snooze, and for a one-shot alarm,
 * turning it off.
 */
package com.pelrazo.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.os.Vibrator;

import com.pelrazo.api.model.Alarm;
import com.pelrazo.k.services.AlarmScheduler;
import com.pelrazo.ui.screen.alarm.AlarmTests;
import com.pelrazo.ui.screen.wakeup.WakeUpActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import pelrazo.ai.R;

/** A scheduled alarm rings: AlarmManager, AlarmReceiver, AlarmJobService, the wake-up screen. */
public class AlarmRingTest extends AlarmTests {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Fires the alarm set for the given one while the app is in the foreground or not. */
    private void fire(Alarm alarm, boolean foreground) {
        // The entry uses this app's package name and pid, so a lookup of running processes finds
        // this app with the importance set below.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), Process.myPid(), null);
        // A foreground importance makes the app open the wake-up screen directly, with no service
        // (second test); CACHED makes the receiver start AlarmJobService.
        process.importance = foreground ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(process));
        new AlarmScheduler(app).rescheduleAlarm(alarm);
        // peek takes the earliest scheduled alarm, which is the one just set.
        alarmManager().fireAlarm(alarmManager().peekNextScheduledAlarm());
        // Delivering the broadcast and what the receiver does in response runs on the main looper,
        // so it must be idled before anything is checked.
        shadowOf(Looper.getMainLooper()).idle();
        playableMedia();
    }

    /** Rings the alarm in the background and returns the service the receiver started. */
    private ServiceController<AlarmJobService> ring(Alarm alarm) {
        fire(alarm, false);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(AlarmJobService.class.getName(), started.getComponent().getClassName());
        // Building the service from the same intent hands its extras to onStartCommand; the
        // arguments are flags 0 and start id 1.
        return Robolectric.buildService(AlarmJobService.class, started).create().startCommand(0, 1);
    }

    @Test
    public void alarmRingsIntoTheWakeUpScreenAndSnoozesWhenNotAnswered() throws Exception {
        // 07:00 every day; the 5 matches the five-minute snooze the final check expects.
        Alarm alarm = serverAlarm(1, "07:00", "1111111", 5, 2);
        ServiceController<AlarmJobService> service = ring(alarm);

        // the receiver has set the next day's ring already
        assertEquals(1, alarmManager().getScheduledAlarms().size());
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals("pelrazo_alarm_channel", notification.getChannelId());
        // A foreground notification on the alarm channel with id 100 shows the service went to the
        // foreground.
        assertEquals(100, shadowOf(service.get()).getLastForegroundNotificationId());
        // Vibration starts from the app's own threads, so the test waits for it instead of
        // checking at once.
        waitUntil("it vibrates", () -> shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());

        Intent wakeUp = shadowOf(app).getNextStartedActivity();
        assertEquals(WakeUpActivity.class.getName(), wakeUp.getComponent().getClassName());
        WakeUpActivity screen = Robolectric.buildActivity(WakeUpActivity.class, wakeUp).setup().get();
        // The screen should show the name that content(2) holds.
        String character = content(2).getCharacterName();
        waitUntil("the caller is shown", () -> character.equals(text(screen.getWindow().getDecorView(), R.id.tvCharacter)));

        // nobody answers: the ringtone ends and the snooze is set 5 minutes after the ringing time
        waitUntil("the service stops", () -> shadowOf(service.get()).isStoppedBySelf());
        assertSnoozedAt(5, 1);
    }

    @Test
    public void inTheForegroundTheWakeUpScreenRingsItself() throws Exception {
        fire(serverAlarm(1, "07:00", "1111111", 5, 2), true);

        // In the foreground the receiver starts no service at all.
        assertEquals(null, shadowOf(app).getNextStartedService());
        Intent wakeUp = shadowOf(app).getNextStartedActivity();
        // The extra tells the screen that it must ring by itself.
        assertTrue(wakeUp.getBooleanExtra(WakeUpActivity.WAKEUP_FOREGROUND_EXTRA, false));
        WakeUpActivity screen = Robolectric.buildActivity(WakeUpActivity.class, wakeUp).setup().get();
        waitUntil("it vibrates", () -> shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        // Unanswered, the screen finishes itself and leaves the same snooze as the background
        // path.
        waitUntil("the screen closes unanswered", screen::isFinishing);
        assertSnoozedAt(5, 1);
    }

    /** A one-shot alarm that rang is off in the store, and the alarm page turns it off on the stand-in. */
    @Test
    public void oneShotAlarmThatRangIsTurnedOff() throws Exception {
        // No repetition and 0 for both snooze numbers, so after ringing the alarm has nothing left
        // to set.
        Alarm alarm = serverAlarm(1, "07:00", "0000000", 0, 0);
        // The alarm is stored first so that the ring can mark it; the list passed is a mutable
        // copy.
        session.getAlarmStore().saveAlarms(new java.util.ArrayList<>(List.of(alarm)));
        ServiceController<AlarmJobService> service = ring(alarm);

        waitUntil("the service stops", () -> shadowOf(service.get()).isStoppedBySelf());
        // After ringing, the stored one-shot alarm is marked unavailable.
        assertEquals(0, session.getAlarmStore().getAlarms().get(0).getAvailable());
        // Its id is kept in the no-repetition list until the server is told.
        assertTrue(session.getAlarmStore().getNoRepetitionAlarm().contains(alarm.getAlarmId()));

        openAlarmPage();
        // Opening the alarm page sends the off state to the server; once that is done, the pending
        // list empties.
        waitUntil("the stand-in has it off", () -> onServer(alarm.getAlarmId()).getAvailable() == 0);
        waitUntil("nothing is left to turn off", () -> session.getAlarmStore().getNoRepetitionAlarm().isEmpty());
    }
}
