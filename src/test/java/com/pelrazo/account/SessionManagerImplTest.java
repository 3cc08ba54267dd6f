/*
 * Exercises AccountSession's API calls and stored values against the test API server, building
 * sessions by hand with the same provider chain that the app's component uses. newSession can be
 * called more than once per test. Every session it makes shares the application context and the
 * module's preference and database names, so a second session sees what the first one stored, as
 * after a restart. Most tests start with loggedInUser and read results with blockingGet, while
 * errorCode turns a refused call into its HTTP status.
 */
package com.pelrazo.account;

import android.content.Context;

import com.androidnetworking.error.ANError;
import com.pelrazo.api.ApiCredentials;
import com.pelrazo.api.ApiCredentialsFactory;
import com.pelrazo.api.ApiService;
import com.pelrazo.api.ApiServiceFactory;
import com.pelrazo.api.model.Alarm;
import com.pelrazo.api.model.ChatMessage;
import com.pelrazo.data.local.db.RoomDaoFactory;
import com.pelrazo.data.model.api.request.ContentInfo;
import com.pelrazo.data.model.api.response.SecretResponse;
import com.pelrazo.data.model.api.response.TakeoverResponse;
import com.pelrazo.di.module.AppModule;
import com.pelrazo.di.module.ProvideApiServiceFactory;
import com.pelrazo.di.module.ProvideAuthConfigFactory;
import com.pelrazo.di.module.ProvideAuthHeaderFactory;
import com.pelrazo.di.module.ProvideDatabaseFactory;
import com.pelrazo.di.module.ProvideDatabaseNameFactory;
import com.pelrazo.di.module.ProvideDaoFactory;
import com.pelrazo.di.module.ProvidePreferenceNameFactory;
import com.pelrazo.di.module.ProvideProductionKeyFactory;
import com.pelrazo.di.module.ProvideTokenProviderFactory;
import com.pelrazo.session.prefs.SharedPreferenceStoreFactory;
import com.pelrazo.session.prefs.UserPreferenceStore;
import com.pelrazo.ui.screen.ScreenTests;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import io.reactivex.Single;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The data jobs through SessionManagerImpl, built as DaggerAppComponent builds it, against the
 * stand-in API server.
 */
public class SessionManagerImplTest extends ScreenTests {
    /**
     * A fixed ringtone id, sent in both alarm requests so that create and update carry the same
     * value.
     */
    private static final String RINGTONE = "03dd4891-1df6-4574-b871-d12d6f8d91ae";

    /** A new process: the same chain of providers as DaggerAppComponent.initialize. */
    private static AccountSession newSession() {
        // Each provider gets the module and the outputs of the providers before it, in dependency
        // order: preference store, API key, auth headers, API service, then the database DAO.
        AppModule module = new AppModule();
        Context context = RuntimeEnvironment.getApplication();
        // The token store sits on the app's shared preferences. That is why a token saved by one
        // session is read by the next.
        UserPreferenceStore store = ProvideTokenProviderFactory.proxyProvideTokenProvider(module,
                SharedPreferenceStoreFactory.newInstance(context, ProvidePreferenceNameFactory.proxyProvidePreferenceName(module)));
        String apiKey = ProvideProductionKeyFactory.proxyProvideProductionKey(module);
        ApiCredentials.AuthHeaders authHeaders = ProvideAuthConfigFactory.proxyProvideAuthConfig(module, apiKey, store);
        ApiService service = ApiServiceFactory.newInstance(
                ApiCredentialsFactory.newInstance(authHeaders, ProvideAuthHeaderFactory.proxyProvideAuthHeader(module, apiKey)),
                ProvideApiServiceFactory.proxyProvideApiService(module, authHeaders));
        return SessionManagerImplFactory.newInstance(ProvideDaoFactory.proxyProvideDao(module, RoomDaoFactory.newInstance(
                ProvideDatabaseFactory.proxyProvideDatabase(module, ProvideDatabaseNameFactory.proxyProvideDatabaseName(module), context))),
                store, service);
    }

    @Test
    public void storedTokenIsSentAfterRestart() {
        // Logs a user in through one session before a second session is built to send the stored
        // token.
        loggedInUser();

        // a new process builds its auth header from the token kept (encrypted) in the preferences
        assertEquals(200, newSession().getAllUsers().blockingGet().getCode());
    }

    /**
     * blockingGet wraps the checked ANError in a RuntimeException, so the status comes from its
     * cause. A call that gets an answer fails the test; the trailing return only satisfies the
     * compiler.
     */
    private static int errorCode(Single<?> call) {
        try {
            call.blockingGet();
        } catch (RuntimeException e) {
            return ((ANError) e.getCause()).getErrorCode();
        }
        fail("the call was answered");
        return 0;
    }

    @Test
    public void alarmSettingIsCreatedUpdatedAndDeleted() {
        AccountSession session = loggedInUser();

        // The create call returns the server's id. The update then targets that id with a new
        // name, time and day pattern.
        String id = session.createAlarmSetting(new com.pelrazo.data.model.api.request.Alarm(
                1, 0, "Morning", "07:30", "1111100", RINGTONE, 5, 3, 1, "p1", null, 1)).blockingGet().getData().getId();
        session.updateAlarmSetting(new com.pelrazo.data.model.api.request.Alarm(
                1, 0, "Weekend", "09:00", "0000011", RINGTONE, 5, 3, 1, "p1", null, 1), id).blockingGet();

        // The update replaces the setting rather than adding one, so the list holds one alarm with
        // the same id and the new name.
        List<Alarm> alarms = session.getAlarmSetting().blockingGet().getData();
        assertEquals(1, alarms.size());
        assertEquals(id, alarms.get(0).getAlarmId());
        assertEquals("Weekend", alarms.get(0).getAlarmName());

        // The by-id call must answer 200, and afterwards the test expects the list to be empty.
        // This is the delete step the test name refers to.
        assertEquals(200, session.getAlarmSettingById(id).blockingGet().getCode());
        assertTrue(session.getAlarmSetting().blockingGet().getData().isEmpty());
    }

    @Test
    public void chatMessageIsAnsweredAndKeptInHistory() {
        AccountSession session = loggedInUser();

        // The text goes out as type 1 for the logged-in user. The answer text is kept to compare
        // with the stored history.
        String answer = session.sendChatMessage(new ContentInfo(1, "おはよう", "", ""), session.getUserId())
                .blockingGet().getData().getResult().getOutputText();

        // One exchange gives one history entry, holding both the input and the answer.
        List<ChatMessage> history = session.getChatHistory(session.getUserId(), null).blockingGet().getData();
        assertEquals(1, history.size());
        assertEquals("おはよう", history.get(0).getInputText());
        assertEquals(answer, history.get(0).getOutputText());
    }

    @Test
    public void takeOverMovesTheAccountToTheNewDevice() {
        AccountSession session = loggedInUser();
        // The code and take-over id come from the logged-in session, as the old device would show
        // them to the user.
        TakeoverResponse.Data code = session.getTakeoverInfo().blockingGet().getData();
        String oldId = session.getUserId();
        String oldKey = session.getUserKey();

        // on the new device the code comes with the take-over id the user typed in
        SecretResponse.Secret moved = newSession().takeOver(code.getTakeoverCode(), "device-2", code.getTakeoverId())
                .blockingGet().getData();

        // The moved credentials log in with 200, while the old ones get 410. A user check made
        // through the old session also gets 410.
        assertEquals(200, session.loginById(moved.getId(), moved.getSecretKey()).blockingGet().getCode());
        assertEquals(410, errorCode(session.loginById(oldId, oldKey)));
        assertEquals(410, errorCode(session.getUserCheck()));
    }

    @Test
    public void requestsAreRefusedWithoutTokenOrWithWrongSecretKey() {
        AccountSession session = loggedInUser();

        // A wrong secret key gets 401 even for an existing user id. After revokeToken(null), an
        // authorized call is refused with 401 as well.
        assertEquals(401, errorCode(session.loginById(session.getUserId(), "wrong")));
        session.revokeToken(null);
        assertEquals(401, errorCode(session.getAllUsers()));
    }

    @Test
    public void valuesStoredByOneScreenAreReadByTheOthers() {
        // No login is needed here, because only local storage is used.
        AccountSession session = newSession();
        // TopPresenter stores the user's contents ids, the take-over data and the alarms
        session.getTokenStore().setUserContentsIds(new HashSet<>(Arrays.asList("a", "b")));
        session.getTokenStore().setTakeoverCode("12345678");
        session.getTokenStore().setTakeoverLimit("2030-01-01 00:00:00");
        session.getTokenStore().setTakeoverId("ABCDEFGHJK");
        Alarm alarm = new Alarm();
        alarm.setAvailable(1);
        // One alarm marked available is saved through the alarm store.
        session.getAlarmStore().saveAlarms(Collections.singletonList(alarm));

        // collection, home, alarm and wake-up screens, the help screen and the alarm job read them
        assertEquals(new HashSet<>(Arrays.asList("a", "b")), session.getPreferencesHelper().getAvailableContents());
        // Each take-over value written with a set method is read back through its getter, even
        // where the getter's name differs.
        assertEquals("12345678", session.getTokenStore().getTakeOverCode());
        assertEquals("2030-01-01 00:00:00", session.getTokenStore().getTakeOverCodeExpired());
        assertEquals("ABCDEFGHJK", session.getTokenStore().getTakeOverId());
        // The saved alarm is read back through the preferences helper, and it counts as one
        // scheduled alarm in the token store.
        assertEquals(1, session.getPreferencesHelper().getAlarms().get(0).getAvailable());
        assertEquals(1, session.getTokenStore().getScheduledAlarms().size());

        // Clearing the take-over state removes the code, so it reads back as null.
        session.getTokenStore().clearTakeoverState();
        assertNull(session.getTokenStore().getTakeOverCode());
    }
}
