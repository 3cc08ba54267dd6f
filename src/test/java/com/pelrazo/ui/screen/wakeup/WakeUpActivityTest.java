/*
 * Robolectric tests that start WakeUpActivity with an alarm in its intent, press its buttons, and
 * check the results: services stopped, speakerphone state, the next activity, points, scheduled
 * snoozes and the alarm's on/off state. Each test rings an alarm built by serverAlarm through
 * ring, then waits on effects that come later with waitUntil.
 */
package com.pelrazo.ui.screen.wakeup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;

import com.google.gson.Gson;
import com.pelrazo.api.model.Alarm;
import com.pelrazo.schedule.AlarmJobService;
import com.pelrazo.ui.screen.alarm.AlarmTests;
import com.pelrazo.ui.screen.main.MainActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import pelrazo.ai.R;

/** The wake-up screen of a ringing alarm: answering the call, snoozing, stopping. */
public class WakeUpActivityTest extends AlarmTests {

    /**
     * Every ring call replaces both, so after a second ring the clicks and checks act on the new
     * screen.
     */
    private WakeUpActivity screen;
    private View root;

    private void ring(Alarm alarm) throws Exception {
        // The alarm travels as Gson JSON under the "pelrazo_extra_alarm" extra.
        Intent intent = WakeUpActivity.createIntent(RuntimeEnvironment.getApplication())
                .putExtra("pelrazo_extra_alarm", new Gson().toJson(alarm));
        screen = Robolectric.buildActivity(WakeUpActivity.class, intent).setup().get();
        root = screen.getWindow().getDecorView();
        String character = content(2).getCharacterName();
        // The caller's name may be set after setup returns, so the check is polled rather than
        // asserted once.
        waitUntil("the caller is shown", () -> character.equals(text(root, R.id.tvCharacter)));
    }

    /** Answering plays the voice (speaker as chosen), earns the ring's points, then opens the chat. */
    @Test
    public void answerPlaysTheVoiceThenOpensTheChat() throws Exception {
        // Points are read before the ring so the last check can require a strict increase.
        int points = session.getAllUsers().blockingGet().getData().getCurrentPoints();
        ring(serverAlarm(1, "07:00", "1111111", 5, 2));

        // a device's clock has run for long since its start; taps in the first second are ignored
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(root, R.id.ivAnswer);
        waitUntil("the call is connected", () -> root.findViewById(R.id.clCalling).getVisibility() == View.VISIBLE);
        // Answering must have stopped AlarmJobService; Robolectric keeps each stopService call in
        // order, and this reads the first.
        assertEquals(AlarmJobService.class.getName(),
                shadowOf(screen).getNextStoppedService().getComponent().getClassName());
        AudioManager audio = (AudioManager) screen.getSystemService(Context.AUDIO_SERVICE);
        // The call connects with the speakerphone on, and one tap on ivSpeaker turns it off.
        assertTrue(audio.isSpeakerphoneOn());
        click(root, R.id.ivSpeaker);
        assertFalse(audio.isSpeakerphoneOn());

        // peek leaves the intent queued, so the next line can still take it.
        waitUntil("the chat opens", () -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent main = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The defaults (false, 0) differ from the expected values, so a missing extra fails.
        assertTrue(main.getBooleanExtra("MAIN_WAKEUP_CHAT", false));
        assertEquals(1, main.getIntExtra("MAIN_NAVIGATION", 0));
        assertTrue(session.getAllUsers().blockingGet().getData().getCurrentPoints() > points);
    }

    /** Back snoozes by the set interval until the set count has run out. */
    @Test
    public void backSnoozesUntilTheCountRunsOut() throws Exception {
        Alarm alarm = serverAlarm(1, "07:00", "1111111", 5, 2);
        // With snooze position 1, the first back press must leave the snooze that
        // assertSnoozedAt(10, 2) checks for.
        alarm.setSnoozePosition(1);
        ring(alarm);

        click(root, R.id.ivBack);
        assertTrue(screen.isFinishing());
        assertSnoozedAt(10, 2);

        // The scheduled snooze is rung again as a fresh screen.
        Alarm snoozed = nextScheduled();
        alarmManager().getNextScheduledAlarm();
        ring(snoozed);
        // Once the count has run out, the snooze button is INVISIBLE (not GONE), and back then
        // schedules nothing more.
        assertEquals(View.INVISIBLE, root.findViewById(R.id.ivSnooze).getVisibility());
        click(root, R.id.ivBack);
        assertTrue(screen.isFinishing());
        assertEquals(0, alarmManager().getScheduledAlarms().size());
    }

    /** Stopping a one-shot alarm tells the stand-in and turns the alarm off there and here. */
    @Test
    public void stopTurnsAOneShotAlarmOff() throws Exception {
        // "0000000" is the one-shot case here, against "1111111" in the other tests.
        Alarm alarm = serverAlarm(1, "07:00", "0000000", 5, 2);
        ring(alarm);

        // Here the click on ivSnooze is the stop action: the checks below expect the alarm off,
        // not snoozed.
        click(root, R.id.ivSnooze);
        waitUntil("the screen closes", screen::isFinishing);
        // The server's copy is polled because it changes after the screen closes; the local store
        // and the schedule are then checked directly.
        waitUntil("the stand-in has it off", () -> onServer(alarm.getAlarmId()).getAvailable() == 0);
        assertEquals(0, session.getAlarmStore().getAlarms().get(0).getAvailable());
        assertEquals(0, alarmManager().getScheduledAlarms().size());
    }
}
