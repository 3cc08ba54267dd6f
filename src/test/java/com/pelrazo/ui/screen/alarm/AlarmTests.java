package com.pelrazo.ui.screen.alarm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.pelrazo.account.AccountSession;
import com.pelrazo.alarm.model.ContentsInfo;
import com.pelrazo.api.model.Alarm;
import com.pelrazo.api.model.DownloadInfo;
import com.pelrazo.data.model.db.ContentsEntity;
import com.pelrazo.data.model.db.RingtoneEntity;
import com.pelrazo.ui.screen.ScreenTests;
import com.pelrazo.ui.screen.main.MainActivity;
import com.pelrazo.util.CommonUtil;

import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import pelrazo.ai.R;

/**
 * What the alarm tests share; each alarm test class extends it. Each test starts with a logged-in
 * user whose database holds the stand-in's contents and ringtones (as the first run leaves it);
 * the helpers save alarms on the stand-in and open the main screen's alarm page.
 */
public abstract class AlarmTests extends ScreenTests {

    protected AccountSession session;

    @Before
    public void logInWithContents() {
        session = loggedInUser();
        DownloadInfo contents = session.downloadContents().blockingGet().getData();
        session.saveContents(contents.getDownloads()).subscribeOn(Schedulers.io()).blockingFirst();
        session.getTokenStore().setAvailableContents(new HashSet<>(contents.getAvailable()));
        session.saveRingtones(session.getRingtones2().blockingGet().getData()).subscribeOn(Schedulers.io()).blockingFirst();
    }

    /** The first content of the given format (1 alarm voice, 2 picture) in the database. */
    protected ContentsEntity content(int format) {
        return session.getContentsByType(format).subscribeOn(Schedulers.io()).blockingFirst().get(0);
    }

    /** An alarm saved on the stand-in, as the alarm screen sends it, and its local copy. */
    protected Alarm serverAlarm(int no, String time, String repetition, int interval, int count) {
        RingtoneEntity ringtone = session.getRingtones().subscribeOn(Schedulers.io()).blockingFirst().get(0);
        List<ContentsInfo> voices = Collections.singletonList(new ContentsInfo(content(1).getId()));
        com.pelrazo.data.model.api.request.Alarm request = new com.pelrazo.data.model.api.request.Alarm(
                no, 0, "アラーム" + no, time, repetition, ringtone.getId(), interval, count, 1,
                content(2).getId(), voices, 1);
        Alarm alarm = Alarm.fromEntity(request, session.createAlarmSetting(request).blockingGet().getData().getId());
        alarm.setRingtoneFile(ringtone.getResolvedFilePath());
        return alarm;
    }

    /** The stand-in's copy of the alarm with the given id, or null. */
    protected Alarm onServer(String id) {
        for (Alarm alarm : session.getAlarmSetting().blockingGet().getData()) {
            if (alarm.getAlarmId().equals(id)) {
                return alarm;
            }
        }
        return null;
    }

    /** The main screen, moved to the alarm page by its menu. */
    public static MainActivity openAlarmPage() throws InterruptedException {
        MainActivity main = openMain();
        CommonUtil.handleMainMenuAction(main, 3);
        waitUntil("the alarm page shows", () -> page(main) != null && page(main).getView() != null);
        return main;
    }

    /** The fragment the alarm page's navigation host shows. */
    public static Fragment page(MainActivity main) {
        return navigationPage(main, 3, R.id.navHostAlarm);
    }

    public static ShadowAlarmManager alarmManager() {
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }

    /** The alarm the next scheduled ring carries. */
    protected static Alarm nextScheduled() {
        return new Gson().fromJson(shadowOf(alarmManager().peekNextScheduledAlarm().operation).getSavedIntent()
                .getStringExtra("pelrazo_extra_alarm"), Alarm.class);
    }

    /** The next scheduled ring is a 7:00 alarm's snooze, at 7:minute with the given position. */
    protected static void assertSnoozedAt(int minute, int position) {
        Calendar at = Calendar.getInstance();
        at.set(Calendar.HOUR_OF_DAY, 7);
        at.set(Calendar.MINUTE, minute);
        at.set(Calendar.SECOND, 0);
        assertEquals(at.getTimeInMillis() / 1000, alarmManager().peekNextScheduledAlarm().getTriggerAtMs() / 1000);
        assertEquals(position, nextScheduled().getSnoozePosition());
    }
}
