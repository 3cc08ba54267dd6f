/*
 * Alarm screen that rings an alarm, switches to a call-style audio playback, and then finishes or
 * opens the main screen after reward sounds. onCreate attaches the view and reads the alarm JSON
 * from the launching intent. With the foreground extra set, it starts the ringtone on a
 * MediaPlayer and vibration on its own HandlerThread. After that, the presenter drives the screen
 * through the WakeUpView callbacks. When the alarm ringtone ends, the alarm is snoozed, removed or
 * marked non-repeating in preferences before the screen closes or requests step 4. onDestroy
 * releases the handler, player, audio mode and receiver.
 */
package com.pelrazo.ui.screen.wakeup;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.ViewModelProvider;

import com.androidnetworking.error.ANError;
import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.Gson;
import com.pelrazo.binding.WakeUpBinding;
import com.pelrazo.k.services.AlarmScheduler;
import com.pelrazo.k.services.AudioPlayer;
import com.pelrazo.popup.InfoPopup;
import com.pelrazo.api.model.Alarm;
import com.pelrazo.data.model.db.ContentsEntity;
import com.pelrazo.util.AppUtil;
import com.pelrazo.util.CommonUtil;
import com.pelrazo.util.Logger;
import com.pelrazo.schedule.AlarmJobService;
import com.pelrazo.ui.base.BaseActivity;
import com.pelrazo.ui.base.ViewModelFactory;
import com.pelrazo.ui.screen.main.MainActivity;

import javax.inject.Inject;

import java.io.File;
import java.util.List;
import java.util.Set;

import pelrazo.ai.R;

public class WakeUpActivity extends BaseActivity<WakeUpBinding, WakeupPresenter>
        implements WakeUpView {

    /**
     * Boolean intent extra. Only when it is true does this activity play the alarm itself, and
     * stopRinging then releases it locally instead of stopping AlarmJobService.
     */
    public static final String WAKEUP_FOREGROUND_EXTRA = "WAKEUP_FOREGROUND";
    /**
     * A broadcast with this action reaches ringtoneReceiver, registered in onCreate, which asks
     * the presenter for alarm step 4.
     */
    public static final String RINGTONE_ACTION = "com.pelrazo.broadcast.wakeup.ringtone";
    private static final String RINGTONE_THREAD_NAME = "HANDLER_WAKEUP_RINGTONE";
    /**
     * Each pulse lasts VIBRATE_DURATION_MS, and the next one is posted 500 + 500 = 1000 ms later,
     * so the phone buzzes for half of every second.
     */
    private static final int VIBRATE_INTERVAL_MS_PERIOD = 500;
    private static final long VIBRATE_DURATION_MS = 500L;

    @Inject
    ViewModelFactory viewModelFactory;
    /**
     * Assigned in createViewModel. onCreate calls attachView on it right after super.onCreate, so
     * it must be set by then.
     */
    private WakeupPresenter viewModel;
    private WakeUpBinding binding;
    /**
     * Taken from the contents' character display order in showAlarmInfo and forwarded to the main
     * screen; it is null until showAlarmInfo runs.
     */
    private String alarmId;
    private boolean isForeground;

    /**
     * Unregistered and nulled in onDestroy, so the null check there unregisters it only once.
     */
    private BroadcastReceiver ringtoneReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            viewModel.requestAlarmStep(4);
        }
    };

    // Vibration Start -------
    private volatile boolean isVibrationEnabled;
    private Vibrator vibrator;
    /**
     * Runs on the ringtone thread and reposts itself each cycle. Clearing isVibrationEnabled or
     * nulling ringtoneHandler ends the loop at the next tick. The volatile field is copied to a
     * local so that a concurrent null from releaseHandler cannot fall between the check and the
     * post.
     */
    private Runnable vibrateRunnable = new Runnable() {
        @Override
        public void run() {
            Handler handler = ringtoneHandler;
            if (isVibrationEnabled && handler != null) {
                vibrator.vibrate(
                        VibrationEffect.createOneShot(VIBRATE_DURATION_MS, VibrationEffect.DEFAULT_AMPLITUDE));
                handler.postDelayed(vibrateRunnable, VIBRATE_DURATION_MS + VIBRATE_INTERVAL_MS_PERIOD);
            }
        }
    };
    // Vibration End -------

    private volatile Handler ringtoneHandler;
    /**
     * Non-null only while the call audio mode is set. playRingtone uses its null state to switch
     * modes only once, and resetAudioMode clears it.
     */
    private AudioManager audioManager;
    /**
     * Holds the current player, either the alarm ringtone or the call audio. releaseMediaPlayer
     * stops it if it is playing, releases it and nulls the field.
     */
    private MediaPlayer mediaPlayer;

    /**
     * Cancel notification tray
     */
    private void cancelNotification() {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // getSystemService may return null; otherwise the notification posted with id 100 is
        // removed.
        if (manager != null)
            manager.cancel(100);
    }

    private void resetAudioMode() {
        if (audioManager != null) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager = null;
        }
    }

    private void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Clears the vibration flag before removing callbacks so that a tick already running does not
     * repost. Quitting the looper ends the HandlerThread, and nulling the field makes a second
     * call do nothing.
     */
    private void releaseHandler() {
        isVibrationEnabled = false;
        if (ringtoneHandler != null) {
            ringtoneHandler.removeCallbacksAndMessages(null);
            ringtoneHandler.getLooper().quit();
            ringtoneHandler = null;
        }
    }

    private void setupFromIntent() {

        PackageInfo pInfo;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            // The installed versionName is passed to the presenter as the verify code; a lookup
            // failure only prints the stack trace.
            viewModel.setVerifyCode(pInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Posted so the card's height is measured before the radius is computed.
        binding.avatarCard.post(() -> roundCardView());
        // The alarm is parsed unconditionally, so every launching intent must carry this extra.
        String alarmJson = getIntent().getStringExtra("pelrazo_extra_alarm");
        Alarm alarm = new Gson().fromJson(alarmJson, Alarm.class);

        // No snoozes remain when the position has reached the redial count (for example 3 of 3),
        // so the snooze button is hidden but keeps its space.
        if (alarm.getRedialCount() == alarm.getSnoozePosition()) {
            binding.snoozeButton.setVisibility(View.INVISIBLE);
        }

        viewModel.bindAlarm(alarm);
        viewModel.refreshEnabled();

        isForeground = getIntent().getBooleanExtra(WAKEUP_FOREGROUND_EXTRA, false);
        if (isForeground) {
            startAlarmRingtone();
        }
    }

    private void roundCardView() {
        CardView cardView = binding.avatarCard;
        // Half the height gives round ends; for example, height 200 px gives radius 100, a circle
        // when the width is equal.
        cardView.setRadius((float) cardView.getHeight() / 2.f);
    }

    private void onRankUpSoundDone(MediaPlayer player) {

        finishWakeUp();
    }

    private void onOkSoundDone(MediaPlayer player) {
        AppUtil.openMarketPage(this);
    }

    private void onPointUpSoundDoneOpenMain(MediaPlayer player) {

        openMainScreen();
    }

    /**
     * A failed task or a missing result is ignored; otherwise the push token becomes the
     * presenter's mission key.
     */
    private void registerPushToken(Task<InstanceIdResult> task) {
        if (!task.isSuccessful() || task.getResult() == null) {
            return;
        }
        viewModel.setMissionKey(task.getResult().getToken());
    }

    private void onPointUpTwoSoundDone(MediaPlayer player) {

        openMainScreen();
    }

    /**
     * Second stage of the step-1 chain in onPointUpChecked: pointup, then rankup, then the main
     * screen.
     */
    private void playRankUpAfterPointUp(MediaPlayer player) {
        AudioPlayer.getInstance().playRawResourceWithListener(this,
                R.raw.rankup,
                this::onPointUpSoundDoneOpenMain);
    }

    private void onPointUpOneSoundDone(MediaPlayer player) {

        finishWakeUp();
    }

    /**
     * Second stage of the step-1 chain in playRankUpSound: pointup, then rankup, then
     * finishWakeUp.
     */
    private void playRankUpAfterPointUpOne(MediaPlayer player) {
        AudioPlayer.getInstance().playRawResourceWithListener(this,
                R.raw.rankup,
                this::onRankUpSoundDone);
    }

    private void playOkSound() {
        AudioPlayer.getInstance().playRawResourceWithListener(this,
                R.raw.ok,
                this::onOkSoundDone);
    }

    /**
     * Completion of the call audio started by playRingtone hands control back to the presenter.
     */
    private void onRingtoneCompleted(MediaPlayer player) {
        viewModel.onRefreshRequested();
    }

    /**
     * Runs when the alarm ringtone ends, or right after a playback failure. The branches are tried
     * in order, so a snoozable alarm is never removed or marked here.
     */
    private void onAlarmRingtoneCompleted(
            Alarm alarmSchedule,
            MediaPlayer mediaPlayer) {
        if (alarmSchedule.canSnooze()) {
            alarmSchedule.incrementSnoozePosition();
            new AlarmScheduler(WakeUpActivity.this).scheduleSnooze(alarmSchedule);
        } else if (alarmSchedule.getAlarmGift() == 1) {
            // Gift alarms are flagged as deleting and removed from the stored alarm list.
            viewModel.getDataManager().getPreferencesHelper().setThirdAlarmDeleting(alarmSchedule.getAlarmId());
            List<Alarm> alarmList = viewModel.getDataManager().getPreferencesHelper().getAlarms();
            alarmList.removeIf((Alarm predicate) -> predicate.isSameAlarm(alarmSchedule));
            viewModel.getDataManager().getPreferencesHelper().setAlarms(alarmList);
        } else if (alarmSchedule.hasNoRepetition()) {
            // Non-repeating alarms are added to the dismissed id set and set unavailable. They are
            // then re-added at the end of the stored list in place of their old entry.
            Set<String> dismissed = viewModel.getDataManager().getPreferencesHelper().getNoRepetitionAlarm();
            dismissed.add(alarmSchedule.getAlarmId());
            viewModel.getDataManager().getPreferencesHelper().setNoRepetitionAlarm(dismissed);
            alarmSchedule.setAvailable(0);

            List<Alarm> alarmList = viewModel.getDataManager().getPreferencesHelper().getAlarms();
            alarmList.removeIf((Alarm predicate) -> predicate.isSameAlarm(alarmSchedule));

            // Move to the bottom of the list
            alarmList.add(alarmSchedule);
            viewModel.getDataManager().getPreferencesHelper().setAlarms(alarmList);
        }
        finishOrDismissAlarm();
    }

    // Intent Start -------
    public static Intent createIntent(
            Context context) {
        // Carries no extras; callers must add pelrazo_extra_alarm and may add
        // WAKEUP_FOREGROUND_EXTRA.
        return new Intent(context, WakeUpActivity.class);
    }
    // Intent End -------

    // Vibration Start -------
    private void startVibration() {
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        ringtoneHandler.post(vibrateRunnable);
    }
    // Vibration End -------

    private void openMainScreen() {
        Intent mainIntent = MainActivity.createIntent(WakeUpActivity.this);
        mainIntent.putExtra("MAIN_WAKEUP_CHAT", true);
        mainIntent.putExtra("MAIN_WAKEUP_ALARM", alarmId);
        mainIntent.putExtra("MAIN_NAVIGATION", 1);
        // Clearing the task leaves the main screen as the only activity, so back does not return
        // here.
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(mainIntent);
        finish();
    }

    /**
     * The first call switches to communication mode and sets the speakerphone opposite to
     * viewModel.isEnabled(), for example enabled means speaker off. The file is resolved under the
     * app's files dir. On any failure the error is only logged, and the new player stays in
     * mediaPlayer unstarted.
     */
    private void playRingtone(String ringtoneLocation) {
        // Switch to call audio mode
        if (audioManager == null) {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            if (viewModel.isEnabled()) {
                binding.speakerButton.setImageResource(R.drawable.wakeup_speaker_off);
                audioManager.setSpeakerphoneOn(false);
            } else {
                binding.speakerButton.setImageResource(R.drawable.wakeup_speaker_on);
                audioManager.setSpeakerphoneOn(true);
            }
        }

        Uri uriAudio = Uri.fromFile(new File(getFilesDir(), ringtoneLocation));

        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(this::onRingtoneCompleted);

        try {
            mediaPlayer.setDataSource(this, uriAudio);
            mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION).build());
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception cause) {
            Logger.logErrorWithThrowable(cause, "Wakeup plays " + ringtoneLocation);
        }
    }

    private void startAlarmRingtone() {
        Alarm alarm = viewModel.getAlarm();

        // A dedicated thread runs the vibration loop; releaseHandler quits its looper.
        HandlerThread ringtoneThread = new HandlerThread(RINGTONE_THREAD_NAME);
        ringtoneThread.start();
        ringtoneHandler = new Handler(ringtoneThread.getLooper());

        Uri uriAudio = Uri.fromFile(new File(getFilesDir(), alarm.getRingtoneFile()));

        mediaPlayer = new MediaPlayer();

        try {
            // Set before startVibration. With vibration 0, the first run of the runnable does
            // nothing and never reposts.
            isVibrationEnabled = (alarm.getVibration() == 1);
            startVibration();
            mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .setUsage(AudioAttributes.USAGE_ALARM).build());
            mediaPlayer.setDataSource(this, uriAudio);
            mediaPlayer.prepare();
            // The listener keeps the alarm captured at start, so later changes to the presenter's
            // alarm do not reach the completion logic.
            mediaPlayer.setOnCompletionListener(player -> onAlarmRingtoneCompleted(alarm, player));
            mediaPlayer.start();
        } catch (Exception cause) {
            Logger.logErrorWithThrowable(cause, "JobService plays " + alarm.getRingtoneFile());
            // Posted to the main thread so that a missing or unplayable file still leads to the
            // snooze or dismiss handling.
            new Handler(Looper.getMainLooper()).post(() -> onAlarmRingtoneCompleted(alarm, mediaPlayer));
        }
    }

    private void stopAlarmService() {
        stopService(new Intent(WakeUpActivity.this, AlarmJobService.class));
    }

    private void finishOrDismissAlarm() {
        // With no snoozes left (for example redial 2, position 2), sound and vibration stop and
        // the presenter moves to step 4. Otherwise the screen simply finishes.
        if (viewModel.getAlarm().getRedialCount() == viewModel.getAlarm().getSnoozePosition()) {
            releaseHandler();
            releaseMediaPlayer();
            viewModel.requestAlarmStep(4);
        } else {
            finish();
        }
    }

    @Override
    public void stopRinging() {
        // When the alarm was not played here, the service and its notification are stopped
        // instead.
        if (!isForeground) {
            stopAlarmService();
            cancelNotification();
        } else {
            releaseHandler();
            releaseMediaPlayer();
        }
    }

    @Override
    public void showCallConnected(String ringtoneLocation) {
        binding.ringingLayout.setVisibility(View.GONE);
        binding.callingLayout.setAlpha(0.f);
        binding.callingLayout.setVisibility(View.VISIBLE);
        // Fades the calling layout in over 300 ms after starting it fully transparent.
        binding.callingLayout.animate().alpha(1f).setDuration(300);
        binding.statusText.setText("通話中...");
        // Stop ringtone
        stopRinging();

        playRingtone(ringtoneLocation);
    }

    @Override
    public void updateSpeakerIcon() {
        // Mirrors the choice in playRingtone. Before the call starts, audioManager is null and
        // only the icon changes.
        if (viewModel.isEnabled()) {
            binding.speakerButton.setImageResource(R.drawable.wakeup_speaker_off);
            if (audioManager != null) {
                audioManager.setSpeakerphoneOn(false);
            }
        } else {
            binding.speakerButton.setImageResource(R.drawable.wakeup_speaker_on);
            if (audioManager != null) {
                audioManager.setSpeakerphoneOn(true);
            }
        }
    }

    @Override
    public void onAlarmDismissed() {
        Alarm alarm = viewModel.getAlarm();
        // A snooze is scheduled only for an available alarm with redials left; for example, redial
        // 3 and position 1 advances to 2 and schedules the snooze.
        if (alarm.getAvailable() != 0 &&
                alarm.getRedialCount() != 0 &&
                alarm.getSnoozePosition() < alarm.getRedialCount()) {
            alarm.incrementSnoozePosition();
            AlarmScheduler alarmScheduler = new AlarmScheduler(this);
            alarmScheduler.scheduleSnooze(alarm);
        }
        finishWakeUp();
    }

    // ViewModelView Start -------

    @Override
    public int getBindingVariable() {
        return 1;
    }

    // ViewModelView End -------

    // ViewModel Start -------

    @Override
    public WakeupPresenter createViewModel() {
        // Scoped to this activity through the injected factory, so injection must happen before
        // this call.
        viewModel = new ViewModelProvider(
                this,
                viewModelFactory).get(WakeupPresenter.class);
        return viewModel;
    }

    @Override
    public void onPointUpChecked() {
        // Leaves communication mode before the reward sounds play.
        resetAudioMode();
        int step = viewModel.getStep();
        // The step is reset to 0 before playing, so a repeated call goes straight to the main
        // screen.
        if (step == 2) {
            viewModel.setStep(0);
            AudioPlayer.getInstance().playRawResourceWithListener(this,
                    R.raw.pointup,
                    this::onPointUpTwoSoundDone);
        } else if (step == 1) {
            viewModel.setStep(0);
            AudioPlayer.getInstance().playRawResourceWithListener(this,
                    R.raw.pointup,
                    this::playRankUpAfterPointUp);
        } else {
            openMainScreen();
        }
    }

    @Override
    public void playRankUpSound(int step) {
        // Step 2 plays pointup then finishes; step 1 adds rankup before finishing; any other value
        // finishes at once.
        if (step == 2) {
            AudioPlayer.getInstance().playRawResourceWithListener(
                    this,
                    R.raw.pointup,
                    this::onPointUpOneSoundDone);
        } else if (step == 1) {
            AudioPlayer.getInstance().playRawResourceWithListener(this,
                    R.raw.pointup,
                    this::playRankUpAfterPointUpOne);
        } else {
            finishWakeUp();
        }
    }

    @Override
    public void handleError(Throwable throwable) {
        // Without a network only a fixed toast is shown. For ANError, 410 forces logout and 401
        // marks the token expired; other errors are only logged.
        if (!isNetworkConnected()) {
            CommonUtil.showCenteredToast(this,
                    "サーバ通信に失敗しました。\n通信環境のよいところで再度行ってください。");
        } else if (throwable instanceof ANError) {
            ANError error = (ANError) throwable;
            Logger.logErrorWithThrowable(throwable, "ANError");
            if (error.getErrorCode() == 410) {
                forceLogout();
            }
            if (error.getErrorCode() == 401) {
                viewModel.getDataManager().getPreferencesHelper().setTokenExpired(true);
            }
        } else {
            Logger.logErrorWithThrowable(throwable, "ApiError");
        }
    }

    // ViewModel End -------
    // PopupView Start -------

    @Override
    public void showNewVersionDialog() {
        AudioPlayer.getInstance().playRawResource(this, R.raw.alert);
        InfoPopup infoPopup = new InfoPopup();
        // The popup stays open until its button is used; the listener plays the ok sound, and its
        // completion opens the market page.
        infoPopup.setDismissOnClick(false);
        infoPopup.setTitle(getString(R.string.message_newest_version));
        infoPopup.setListener(this::playOkSound);
        infoPopup.show(getSupportFragmentManager(), "InfoPopup");
    }

    // PopupView End -------

    // BaseActivity Start -------
    @Override
    public int getLayoutId() {
        return R.layout.activity_wake_up;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must follow super.onCreate, which is where viewModel is assigned; setupFromIntent in
        // turn needs both the binding and the presenter.
        viewModel.attachView(this);
        binding = getBinding();
        setupFromIntent();
        registerReceiver(
                ringtoneReceiver,
                new IntentFilter(RINGTONE_ACTION));
        // The token arrives asynchronously and is handled by registerPushToken.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(this::registerPushToken);
    }

    @Override
    protected void onDestroy() {
        // Handler and vibration stop first, then the player, then the audio mode is restored.
        releaseHandler();
        releaseMediaPlayer();
        resetAudioMode();
        if (ringtoneReceiver != null) {
            unregisterReceiver(ringtoneReceiver);
            ringtoneReceiver = null;
        }
        super.onDestroy();
    }
    // BaseActivity End -------

    @Override
    public void releasePlayer() {
        releaseMediaPlayer();
    }

    @Override
    public void showAlarmInfo(ContentsEntity contents) {
        // The same resolved image file is loaded into both the avatar and the background.
        viewModel.setSelectedVoice(contents);
        alarmId = contents.getCharacterDisplayOrder();
        binding.nameText.setText(contents.getCharacterName());
        Glide.with(this)
                .load(new File(getFilesDir(), contents.getResolvedFilePath()))
                .into(binding.avatarImage);
        Glide.with(this)
                .load(new File(getFilesDir(), contents.getResolvedFilePath()))
                .into(binding.backgroundImage);
    }

    @Override
    public void finishWakeUp() {
        // stopRinging picks the service or local release according to isForeground before the
        // activity finishes.
        stopRinging();
        finish();
    }
}
