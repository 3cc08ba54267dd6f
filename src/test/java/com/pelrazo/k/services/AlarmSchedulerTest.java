/*
 * Checks the scheduling rules. rescheduleAlarm is run on built alarms and the trigger time it
 * gives Robolectric's AlarmManager is read back; the next ring is compared with an expected
 * LocalDateTime. Snooze counting on Alarm and the seven-character weekday mask are tested
 * directly. Trigger times are compared in whole seconds, and at() zeroes the seconds of the
 * expected time, because the ringing time carries only hours and minutes.
 */
package com.pelrazo.k.services;

import static com.pelrazo.ui.screen.alarm.AlarmTests.alarmManager;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelrazo.alarm.model.Weekday;
import com.pelrazo.api.model.Alarm;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the alarm path rests on: when an alarm rings next, snoozes, and which days it repeats. */
@RunWith(RobolectricTestRunner.class)
public class AlarmSchedulerTest {

    private static Alarm alarm(LocalDateTime time, String repetition) {
        Alarm alarm = new Alarm();
        alarm.setAlarmId(UUID.randomUUID().toString());
        // Only hours and minutes are kept, so the seconds of the given time are lost here.
        alarm.setRingingTime(time.format(DateTimeFormatter.ofPattern("HH:mm")));
        alarm.setRepetition(repetition);
        // Available 1 marks the alarm as on; the disabled case below sets 0.
        alarm.setAvailable(1);
        return alarm;
    }

    /** The mask with only the given day's weekday set ("1000000" is Monday). */
    private static String only(LocalDate day) {
        char[] mask = "0000000".toCharArray();
        // getValue runs from 1 for Monday to 7 for Sunday, so Monday lands at index 0; a Wednesday
        // gives "0010000".
        mask[day.getDayOfWeek().getValue() - 1] = '1';
        return new String(mask);
    }

    private long rescheduled(Alarm alarm) {
        new AlarmScheduler(RuntimeEnvironment.getApplication()).rescheduleAlarm(alarm);
        // Dividing by 1000 drops the milliseconds of the moment the scheduler ran.
        return alarmManager().getNextScheduledAlarm().getTriggerAtMs() / 1000;
    }

    /** The time in seconds (the scheduler keeps the milliseconds of the moment it ran). */
    private static long at(LocalDateTime time) {
        return time.withSecond(0).atZone(ZoneId.systemDefault()).toEpochSecond();
    }

    @Test
    public void nextRingOfWeekdayAndOneShotAlarms() {
        // The alarm times are three hours after and three hours before now, so one has not yet
        // come today and the other has already passed.
        LocalDateTime later = LocalDateTime.now().plusHours(3);
        LocalDateTime earlier = LocalDateTime.now().minusHours(3);
        LocalDate today = LocalDate.now();

        // on one weekday: tomorrow's comes tomorrow, yesterday's in six days
        assertEquals(at(today.plusDays(1).atTime(earlier.toLocalTime())),
                rescheduled(alarm(earlier, only(today.plusDays(1)))));
        // Yesterday's weekday comes round again six days from today.
        assertEquals(at(today.plusDays(6).atTime(later.toLocalTime())),
                rescheduled(alarm(later, only(today.minusDays(1)))));
        // no repetition: the next time the clock shows the ringing time
        assertEquals(at(later), rescheduled(alarm(later, "0000000")));
        // The earlier time has passed today, so a one-shot alarm moves to the same time tomorrow.
        assertEquals(at(earlier.plusDays(1)), rescheduled(alarm(earlier, "0000000")));
        // an alarm that is off is not set
        Alarm off = alarm(later, "0000000");
        off.setAvailable(0);
        new AlarmScheduler(RuntimeEnvironment.getApplication()).rescheduleAlarm(off);
        // The disabled alarm leaves no alarm scheduled.
        assertEquals(0, alarmManager().getScheduledAlarms().size());
    }

    @Test
    public void snoozeRingsByIntervalUntilTheCountRunsOut() {
        Alarm alarm = alarm(LocalDate.now().atTime(7, 0), "1111111");
        alarm.setRedialInterval(5);
        alarm.setRedialCount(2);

        // With a count of 2, positions 0 and 1 may still snooze.
        assertTrue(alarm.canSnooze());
        alarm.incrementSnoozePosition();
        assertTrue(alarm.canSnooze());
        alarm.incrementSnoozePosition();
        new AlarmScheduler(RuntimeEnvironment.getApplication()).scheduleSnooze(alarm);
        // After two snoozes the position is 2, so the trigger is 2 × 5 minutes after 07:00, which
        // is 07:10.
        assertEquals(at(LocalDate.now().atTime(7, 10)), alarmManager().getNextScheduledAlarm().getTriggerAtMs() / 1000);
        // The position now equals the count, so no further snooze is allowed.
        assertFalse(alarm.canSnooze());

        // An interval of 0 turns snoozing off even at position 0 with snoozes left.
        alarm.setRedialInterval(0);
        alarm.setSnoozePosition(0);
        assertFalse(alarm.canSnooze());
    }

    @Test
    public void weekdayStringsParseMondayFirst() {
        // Positions 0, 2 and 6 are set, which read Monday first are Monday, Wednesday and Sunday,
        // in mask order.
        assertEquals(Arrays.asList(Weekday.MONDAY, Weekday.WEDNESDAY, Weekday.SUNDAY), Weekday.parseSelected("1010001"));
        assertEquals(Arrays.asList(), Weekday.parseSelected("0000000"));
        // formatDays gives one character for each set day, and its own fixed text when no day or
        // every day is set.
        assertEquals("月水日", Weekday.formatDays("1010001"));
        assertEquals("なし", Weekday.formatDays("0000000"));
        assertEquals("毎日", Weekday.formatDays("1111111"));
    }
}
