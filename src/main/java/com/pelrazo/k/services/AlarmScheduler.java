/*
 * Books exact wake-up alarms with AlarmManager, each one a broadcast to AlarmReceiver that carries
 * the whole Alarm as JSON. The request code of every PendingIntent comes from the alarm's UUID id,
 * so booking the same alarm again replaces its earlier trigger, and cancel can find it.
 * scheduleAlarm picks the next selected weekday through findNextWeekday and books it,
 * rescheduleAlarm chooses between weekly and daily booking, and scheduleSnooze adds a delay to
 * today's ringing time.
 */
package com.pelrazo.k.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.pelrazo.alarm.model.Weekday;
import com.pelrazo.api.model.Alarm;
import com.pelrazo.schedule.AlarmReceiver;
import com.pelrazo.util.DateUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class AlarmScheduler {

    private Context context;
    private AlarmManager alarmManager;

    public AlarmScheduler(Context context) {
        this.context = context;
        alarmManager = (AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE);
    }

    /**
     * FLAG_UPDATE_CURRENT replaces the extras of a matching existing PendingIntent, so the
     * receiver always gets the latest alarm JSON.
     */
    private PendingIntent createPendingIntent(Alarm alarm) {
        String alarmId = alarm.getAlarmId();
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.putExtra("pelrazo_extra_alarm", new Gson().toJson(alarm));

        int requestCode = requestCodeFor(alarmId);
        return PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Takes the absolute value of the UUID's high 64 bits and keeps the low 32 bits through the
     * int cast, so one id always yields one code; text that is not a UUID makes fromString throw.
     */
    private int requestCodeFor(String alarmId) {
        return (int) Math.abs(UUID.fromString(alarmId).getMostSignificantBits());
    }

    /**
     * Checks the selected days in list order, setting each onto the calendar's current week at the
     * given time, and returns the first code still ahead of now. If none is ahead, it returns the
     * first day's raw code. An empty list throws.
     */
    private int findNextWeekday(List<Weekday> selectedDays, int hour, int minute) {
        for (Weekday day : selectedDays) {
            int code = day.getCode();
            // Calendar.SUNDAY is 1, so a code of 8 is folded to 1.
            if (code == Calendar.SUNDAY + 7)
                code = Calendar.SUNDAY;
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.DAY_OF_WEEK, code);
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            calendar.set(Calendar.SECOND, 0);

            if (code == Calendar.SUNDAY) {
                calendar.add(Calendar.DAY_OF_YEAR, 7);
            }

            if (calendar.getTime().after(new Date())) {
                return code;
            }
        }

        return selectedDays.get(0).getCode();
    }

    private void scheduleWeekly(PendingIntent pendingIntent, String ringingTime, int day) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_WEEK, day);
        c.set(Calendar.HOUR_OF_DAY, DateUtils.getHour(ringingTime));
        c.set(Calendar.MINUTE, DateUtils.getMinute(ringingTime));
        c.set(Calendar.SECOND, 0);

        Date now = new Date();
        // A weekday already past in this week, for example Monday 07:00 checked on a Tuesday, is
        // booked seven days later.
        if (c.getTime().before(now)) {
            c.add(Calendar.DAY_OF_YEAR, 7);
        }

        // Wake device from Doze Mode
        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), pendingIntent);
    }

    private void scheduleDaily(PendingIntent pendingIntent, String ringingTime) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, DateUtils.getHour(ringingTime));
        c.set(Calendar.MINUTE, DateUtils.getMinute(ringingTime));
        c.set(Calendar.SECOND, 0);

        Date now = new Date();
        // Example: 07:00 checked at 09:30 moves to 07:00 the next day.
        if (c.getTime().before(now)) {
            c.add(Calendar.HOUR_OF_DAY, 24);
        }

        // Wake device from Doze Mode
        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), pendingIntent);
    }

    public void cancel(Alarm alarm) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        int requestCode = requestCodeFor(alarm.getAlarmId());
        // Intent matching ignores extras, so this bare intent with the same request code matches
        // the PendingIntent built by createPendingIntent.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_IMMUTABLE);

        alarmManager.cancel(pendingIntent);
    }

    public void scheduleAlarm(Alarm alarm) {
        List<Weekday> selectedDays = Weekday.parseSelected(alarm.getRepetition());

        int nextDay = findNextWeekday(selectedDays, DateUtils.getHour(alarm.getRingingTime()), DateUtils.getMinute(alarm.getRingingTime()));

        PendingIntent pendingIntent = createPendingIntent(alarm);

        scheduleWeekly(pendingIntent, alarm.getRingingTime(), nextDay);
    }

    public void rescheduleAlarm(Alarm alarm) {
        Alarm updated = alarm.copy();
        // Nothing is booked unless available is 1; a repetition string containing any '1' takes
        // the weekly path, and any other takes the daily one.
        if (updated.getAvailable() == 1) {
            if (alarm.getRepetition().contains("1")) {
                // Reschedule weekly repeating alarms
                scheduleAlarm(updated);
            } else {
                PendingIntent pendingIntent = createPendingIntent(updated);
                scheduleDaily(pendingIntent, updated.getRingingTime());
            }
        }
    }

    public void scheduleSnooze(Alarm alarm) {
        Alarm updatedAlarm = alarm.copy();

        PendingIntent pendingIntent = createPendingIntent(updatedAlarm);

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, DateUtils.getHour(updatedAlarm.getRingingTime()));
        calendar.set(Calendar.MINUTE, DateUtils.getMinute(updatedAlarm.getRingingTime()));
        calendar.set(Calendar.SECOND, 0);
        // Example: ringing time 07:00, snooze position 2 and redial interval 5 give 07:00 plus 10
        // minutes, so 07:10 today.
        long triggerTime = calendar.getTimeInMillis() + alarm.getSnoozePosition() * alarm.getRedialInterval() * 60 * 1000;

        // Wake device from Doze Mode
        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);
    }
}
