package com.pelrazo.ui.screen.alarm;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.pelrazo.account.AccountSession;
import com.pelrazo.alarm.model.ContentsInfo;
import com.pelrazo.api.model.Alarm;
import com.pelrazo.api.model.DownloadInfo;
import com.pelrazo.data.model.db.ContentsEntity;
import com.pelrazo.data.model.db.RingtoneEntity;
import com.pelrazo.ui.screen.ScreenTests;
import com.pelrazo.ui.screen.main.MainActivity;
import com.pelrazo.ui.screen.top.TopActivity;
import com.pelrazo.ui.screen.top.TopPresenter;
import com.pelrazo.util.CommonUtil;

import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import pelrazo.ai.R;

/**
 * What the alarm tests share: a logged-in user whose database holds the stand-in's contents and
 * ringtones (as the first run leaves it), alarms saved on the stand-in, and the main screen's
 * alarm page.
 */
public final class AlarmTests {

    private AlarmTests() {
    }

    public static AccountSession loggedInUser() {
        ScreenTests.startDevice();
        TopActivity top = Robolectric.buildActivity(TopActivity.class).create().get();
        AccountSession session = ScreenTests.session(top, TopPresenter.class);
        ScreenTests.registerAndLogIn(session, "Aki");
        DownloadInfo contents = session.downloadContents().blockingGet().getData();
        session.saveContents(contents.getDownloads()).subscribeOn(Schedulers.io()).blockingFirst();
        session.getTokenStore().setAvailableContents(new HashSet<>(contents.getAvailable()));
        session.saveRingtones(session.getRingtones2().blockingGet().getData()).subscribeOn(Schedulers.io()).blockingFirst();
        return session;
    }

    /** The first content of the given format (1 alarm voice, 2 picture) in the database. */
    public static ContentsEntity content(AccountSession session, int format) {
        return session.getContentsByType(format).subscribeOn(Schedulers.io()).blockingFirst().get(0);
    }

    /** An alarm saved on the stand-in, as the alarm screen sends it, and its local copy. */
    public static Alarm serverAlarm(AccountSession session, int no, String time, String repetition,
                                    int interval, int count) {
        RingtoneEntity ringtone = session.getRingtones().subscribeOn(Schedulers.io()).blockingFirst().get(0);
        List<ContentsInfo> voices = Collections.singletonList(new ContentsInfo(content(session, 1).getId()));
        com.pelrazo.data.model.api.request.Alarm request = new com.pelrazo.data.model.api.request.Alarm(
                no, 0, "アラーム" + no, time, repetition, ringtone.getId(), interval, count, 1,
                content(session, 2).getId(), voices, 1);
        Alarm alarm = Alarm.fromEntity(request, session.createAlarmSetting(request).blockingGet().getData().getId());
        alarm.setRingtoneFile(ringtone.getResolvedFilePath());
        return alarm;
    }

    /** The stand-in's copy of the alarm with the given id, or null. */
    public static Alarm onServer(AccountSession session, String id) {
        for (Alarm alarm : session.getAlarmSetting().blockingGet().getData()) {
            if (alarm.getAlarmId().equals(id)) {
                return alarm;
            }
        }
        return null;
    }

    /** The main screen, moved to the alarm page by its menu. */
    public static MainActivity openAlarmPage() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                MainActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        CommonUtil.handleMainMenuAction(main, 3);
        ScreenTests.waitUntil("the alarm page shows", () -> page(main) != null && page(main).getView() != null);
        return main;
    }

    /** The fragment the alarm page's navigation host shows. */
    public static Fragment page(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AlarmRootFragment && fragment.getView() != null) {
                NavHostFragment host = (NavHostFragment) fragment.getChildFragmentManager()
                        .findFragmentById(R.id.navHostAlarm);
                return host.getChildFragmentManager().getPrimaryNavigationFragment();
            }
        }
        return null;
    }

    public static ShadowAlarmManager alarmManager() {
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }
}
