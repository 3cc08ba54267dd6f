/*
 * Receives an alarm broadcast that carries the alarm as JSON and reschedules repeating alarms. It
 * then rings the alarm in one of two ways: it opens the wake-up screen directly when the app's
 * main process is in the foreground, and otherwise starts AlarmJobService as a foreground service.
 */
package com.pelrazo.schedule;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.pelrazo.k.services.AlarmScheduler;
import com.pelrazo.api.model.Alarm;
import com.pelrazo.ui.screen.wakeup.WakeUpActivity;

import java.util.List;

public class AlarmReceiver extends BroadcastReceiver {
  private boolean isAppInForeground(Context context) {
    ActivityManager activityManager = (ActivityManager) context
        .getSystemService(Context.ACTIVITY_SERVICE);
    List<ActivityManager.RunningAppProcessInfo> tasks = activityManager.getRunningAppProcesses();
    // A null process list counts as background, so the alarm then rings through the service.
    if (tasks == null) {
      return false;
    }

    String currentPackage = context.getPackageName();
    for (ActivityManager.RunningAppProcessInfo task : tasks) {
      if (task.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
          && task.processName.equals(currentPackage)) {
        return true;
      }
    }
    return false;
  }

  private void startWakeUpActivity(Context context, String alarmExtra) {
    Intent intent = new Intent(context, WakeUpActivity.class);
    // This true flag is set only on this path; the service's launch of the same activity omits it.
    intent.putExtra("WAKEUP_FOREGROUND", true);
    intent.putExtra("pelrazo_extra_alarm", alarmExtra);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    String alarmExtra = intent.getStringExtra("pelrazo_extra_alarm");

    Intent alarmService = new Intent(context, AlarmJobService.class);
    alarmService.putExtra("pelrazo_extra_alarm", alarmExtra);

    final Alarm alarm = new Gson().fromJson(alarmExtra, Alarm.class);

    // The next occurrence is scheduled before ringing whenever the repetition string contains the
    // character 1.
    if (alarm.getRepetition().contains("1")) {
      new AlarmScheduler(context).scheduleAlarm(alarm);
    }

    // In the foreground the wake-up screen rings itself. Otherwise this obliges AlarmJobService to
    // call startForeground shortly after starting, which it does in showAlarmNotification.
    if (isAppInForeground(context)) {
      startWakeUpActivity(context, alarmExtra);
    } else {
      context.startForegroundService(alarmService);
    }
  }
}
