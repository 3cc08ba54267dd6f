/*
 * Rings an alarm as a foreground service. onStartCommand parses the alarm JSON from the intent,
 * opens the wake-up screen, plays the alarm's ringtone file while optionally vibrating, and posts
 * a foreground notification that can wake the screen. When playback completes or fails,
 * onRingtoneFinished updates the stored schedule, broadcasts that ringing ended, removes the
 * notification and stops the service. Vibration pulses run on a background handler thread that
 * onCreate starts and onDestroy quits, and the JobService callbacks only log.
 */
package com.pelrazo.schedule;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.PowerManager;
import android.os.VibrationEffect;
import android.os.Vibrator;

import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;
import com.pelrazo.k.services.AlarmScheduler;
import com.pelrazo.api.model.Alarm;
import com.pelrazo.session.prefs.SharedPreferenceStore;
import com.pelrazo.ui.screen.wakeup.WakeUpActivity;
import com.pelrazo.util.Logger;

import java.io.File;
import java.util.List;
import java.util.Set;

import pelrazo.ai.R;

public class AlarmJobService extends JobService {
  private static final String logTag = "AlarmJobService";
  private static final long vibratePeriodMs = 500;
  private static final int vibrateLengthMs = 500;
  private static final String ringtoneThreadName = "HANDLER_WAKEUP_RINGTONE";

  private MediaPlayer mediaPlayer;
  /**
   * Replaced in onCreate with a handler on the ringtone thread, so vibration pulses and their
   * removal in onDestroy use that thread's looper.
   */
  private Handler handler = new Handler();
  private Vibrator vibrator;
  /**
   * Set from the alarm in onStartCommand before vibration starts; when false, the first run of
   * vibrateRunnable does nothing and posts no further pulse.
   */
  private boolean vibrating;

  private Runnable vibrateRunnable = new Runnable() {
    @Override
    public void run() {
      if (vibrating) {
        vibrator.vibrate(VibrationEffect.createOneShot(vibrateLengthMs, VibrationEffect.DEFAULT_AMPLITUDE));
        // Each pulse lasts 500 ms and the next is posted 500 + 500 ms later, giving 500 ms on and
        // 500 ms off.
        handler.postDelayed(vibrateRunnable, vibrateLengthMs + vibratePeriodMs);
      }
    }
  };

  private void cancelNotification() {
    NotificationManager notificationManager = (NotificationManager) getSystemService(
        Context.NOTIFICATION_SERVICE);
    if (notificationManager != null) {
      // Id 100 matches the id passed to startForeground in showAlarmNotification, so this removes
      // that notification.
      notificationManager.cancel(100);
    }
  }

  private void releaseMediaPlayer() {
    if (mediaPlayer != null) {
      // stop is called only while playing, but release always runs, and nulling the field makes a
      // second call do nothing.
      if (mediaPlayer.isPlaying()) {
        mediaPlayer.stop();
      }
      mediaPlayer.release();
      mediaPlayer = null;
    }
  }

  private void onRingtoneFinished(Alarm alarm, MediaPlayer mp) {
    // At most one branch runs, checked in this order: a snoozable alarm is rescheduled; otherwise
    // an alarm with gift value 1 is recorded through setThirdAlarmDeleting and dropped from the
    // stored list; otherwise a non-repeating alarm is marked unavailable. The broadcast, cancel
    // and stopSelf below run in every case.
    if (alarm.canSnooze()) {
      alarm.incrementSnoozePosition();
      new AlarmScheduler(this).scheduleSnooze(alarm);
    } else if (alarm.getAlarmGift() == 1) {
      SharedPreferenceStore pref = SharedPreferenceStore.getInstance(this);
      pref.setThirdAlarmDeleting(alarm.getAlarmId());
      List<Alarm> alarms = pref.getScheduledAlarms();
      // Every stored entry that isSameAlarm matches is removed, duplicates included.
      alarms.removeIf(other -> other.isSameAlarm(alarm));
      pref.setScheduledAlarms(alarms);
    } else if (alarm.hasNoRepetition()) {
      SharedPreferenceStore pref = SharedPreferenceStore.getInstance(this);
      Set<String> noRepetitionSet = pref.getNoRepetitionAlarm();
      noRepetitionSet.add(alarm.getAlarmId());
      pref.setNoRepetitionAlarm(noRepetitionSet);

      alarm.setAvailable(0);

      // Removing old copies before adding leaves one stored entry, carrying available 0.
      List<Alarm> alarms = pref.getScheduledAlarms();
      alarms.removeIf(other -> other.isSameAlarm(alarm));
      alarms.add(alarm);
      pref.setScheduledAlarms(alarms);
    }
    // The broadcast carries no extras, only the action.
    Intent intent = new Intent();
    intent.setAction("com.pelrazo.broadcast.wakeup.ringtone");
    sendBroadcast(intent);
    cancelNotification();
    stopSelf();
  }

  private void showAlarmNotification(String alarmExtra, Alarm alarm) {
    final Uri alarmNoti = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);

    Intent intent = new Intent(getApplicationContext(), WakeUpActivity.class);
    intent.putExtra("pelrazo_extra_alarm", alarmExtra);

    // With FLAG_UPDATE_CURRENT and request code 100, a later alarm's extra replaces the one in an
    // existing pending intent; API 31 and above requires a mutability flag.
    final PendingIntent pIntent = PendingIntent.getActivity(getApplicationContext(),
        100,
        intent,
        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(),
        "pelrazo_alarm_channel");
    final Notification notification = builder.setContentIntent(pIntent)
        .setSmallIcon(R.drawable.ic_navigation_alarm)
        .setAutoCancel(false)
        .setSound(alarmNoti)
        .setContentTitle(alarm.getAlarmName())
        .setContentText("電話が来てますよ")
        .setOngoing(false)
        .setStyle(new androidx.core.app.NotificationCompat.DecoratedCustomViewStyle())
        .build();

    notification.flags |= Notification.FLAG_NO_CLEAR; // keeps the notification from being cleared
    // Must follow soon after the receiver's startForegroundService call; by this point
    // playRingtone has already started the audio.
    startForeground(100, notification);

    // Acquire wake lock.
    PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
    if (powerManager != null) {
      // The wake lock is taken only while the screen is off, and its 10000 ms timeout releases it
      // without an explicit release call.
      if (!powerManager.isInteractive()) {
        PowerManager.WakeLock wl = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK
            | PowerManager.ACQUIRE_CAUSES_WAKEUP
            , "KOApp:KOWakelockAlarm");
        wl.acquire(10000);
      }
    }
  }

  private void startVibration() {
    vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
    // The first pulse runs on the ringtone thread and reads vibrating, so onStartCommand must set
    // that flag before this call.
    handler.post(vibrateRunnable);
  }

  private void launchWakeUpScreen(String alarmExtra) {
    Intent popIntent = new Intent(Intent.ACTION_MAIN);
    popIntent.putExtra("pelrazo_extra_alarm", alarmExtra);
    popIntent.setComponent(new ComponentName(this, WakeUpActivity.class));
    // NEW_TASK is needed to start an activity from a service context; SINGLE_TOP reuses a wake-up
    // screen already on top instead of stacking another.
    popIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
        | Intent.FLAG_ACTIVITY_SINGLE_TOP
        | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
    );
    startActivity(popIntent);
  }

  private void playRingtone(Alarm alarm) {
    // The ringtone is a file name relative to the app's private files directory.
    Uri ringtoneUri = Uri.fromFile(new File(getFilesDir(), alarm.getRingtoneFile()));
    mediaPlayer = new MediaPlayer();
    try {
      // Vibration starts before the file is loaded, so it runs even if setup fails. In that case
      // the catch logs and runs the completion handling once onStartCommand has returned.
      startVibration();
      mediaPlayer.setAudioAttributes(
          new AudioAttributes.Builder()
              .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
              .setUsage(AudioAttributes.USAGE_ALARM)
              .build()
      );
      mediaPlayer.setDataSource(this, ringtoneUri);
      // prepare is synchronous, so the file is loaded on the calling thread before start.
      mediaPlayer.prepare();
      mediaPlayer.setOnCompletionListener(mp -> onRingtoneFinished(alarm, mp));
      mediaPlayer.start();
    } catch (Exception e) {
      Logger.logErrorWithThrowable(e, "JobService plays " + alarm.getRingtoneFile());
      new Handler(Looper.getMainLooper()).post(() -> onRingtoneFinished(alarm, mediaPlayer));
    }
  }

  @Override
  public void onCreate() {
    // Runs before onStartCommand, so the background handler exists before any vibration is posted.
    HandlerThread thread = new HandlerThread(ringtoneThreadName);
    thread.start();
    this.handler = new Handler(thread.getLooper());
  }

  @Override
  public void onDestroy() {
    releaseMediaPlayer();
    // Pending pulses are removed before the looper quits.
    this.handler.removeCallbacksAndMessages(null);
    this.handler.getLooper().quitSafely();
    super.onDestroy();
    Logger.logDebug("AlarmJobServiceonDestroy");
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    String alarmExtra = intent.getStringExtra("pelrazo_extra_alarm");
    // The extra must hold Alarm JSON, because the parsed alarm is used directly.
    Alarm alarm = new Gson().fromJson(alarmExtra, Alarm.class);
    vibrating = alarm.getVibration() == 1;

    launchWakeUpScreen(alarmExtra);
    playRingtone(alarm);
    showAlarmNotification(alarmExtra, alarm);
    // NOT_STICKY keeps the system from restarting the service with a null intent after it is
    // killed.
    return Service.START_NOT_STICKY;
  }

  @Override
  public boolean onStartJob(JobParameters jobParameters) {
    Logger.logDebug("AlarmJobServiceJob started");
    return true;
  }

  @Override
  public boolean onStopJob(JobParameters jobParameters) {
    Logger.logDebug("AlarmJobServiceJob cancelled before completion");
    // Returning true asks the scheduler to retry the job later.
    return true;
  }
}
