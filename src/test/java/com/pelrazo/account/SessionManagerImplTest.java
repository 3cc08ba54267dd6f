package com.pelrazo.account;

import android.app.Application;
import android.content.Context;

import com.androidnetworking.error.ANError;
import com.pelrazo.api.ApiCredentials;
import com.pelrazo.api.ApiCredentialsFactory;
import com.pelrazo.api.ApiService;
import com.pelrazo.api.ApiServiceFactory;
import com.pelrazo.api.model.Alarm;
import com.pelrazo.data.local.db.RoomDaoFactory;
import com.pelrazo.data.model.api.request.CharacterProfile;
import com.pelrazo.data.model.api.request.ContentInfo;
import com.pelrazo.data.model.api.response.RawResponse;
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

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import io.reactivex.Single;
import stubs.keystore.AndroidKeyStoreProvider;
import stubs.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The data jobs through SessionManagerImpl, built as DaggerAppComponent builds it, against the
 * stand-in API server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SessionManagerImplTest {
    private static final String RINGTONE = "03dd4891-1df6-4574-b871-d12d6f8d91ae";

    private static ApiServer server;
    private AccountSession session;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.start(0);
        System.setProperty("pelrazo.api.base", server.getBaseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("pelrazo.api.base");
    }

    @Before
    public void setUp() {
        // a device has the key store the token is encrypted with
        AndroidKeyStoreProvider.install();
        session = newSession();
    }

    /** A new process: the same chain of providers as DaggerAppComponent.initialize. */
    private static AccountSession newSession() {
        AppModule module = new AppModule();
        Context context = RuntimeEnvironment.getApplication();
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

    /** Registration as SettingPresenter stores it, then the login TopPresenter makes. */
    private void registerAndLogIn(String name) {
        RawResponse registered = session.registerUser(
                new CharacterProfile(name, 1, "c1", null, "2000-01-02", "device-1", 1, 1)).blockingGet();
        session.getTokenStore().setUserId(registered.getId());
        session.getTokenStore().setUserKey(registered.getSecretKey());
        session.setLoginMode(AccountSession.LoginMode.MODE_LOGGED_IN);

        String token = session.loginById(session.getUserId(), session.getUserKey()).blockingGet().getData().getAccessToken();
        session.getTokenStore().setAccessToken(token);
        session.setToken2(token);
    }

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
    public void registeredUserLogsInAndReadsOwnProfile() {
        registerAndLogIn("Aki");

        assertEquals(AccountSession.LoginMode.MODE_LOGGED_IN.getValue(), session.getPreferences().getLoginMode());
        assertEquals("Aki", session.getAllUsers().blockingGet().getData().getUserName());
    }

    @Test
    public void storedTokenIsSentAfterRestart() {
        registerAndLogIn("Aki");

        // a new process builds its auth header from the token kept (encrypted) in the preferences
        assertEquals(200, newSession().getAllUsers().blockingGet().getCode());
    }

    @Test
    public void alarmSettingIsCreatedUpdatedAndDeleted() {
        registerAndLogIn("Aki");

        String id = session.createAlarmSetting(new com.pelrazo.data.model.api.request.Alarm(
                1, 0, "Morning", "07:30", "1111100", RINGTONE, 5, 3, 1, "p1", null, 1)).blockingGet().getData().getId();
        session.updateAlarmSetting(new com.pelrazo.data.model.api.request.Alarm(
                1, 0, "Weekend", "09:00", "0000011", RINGTONE, 5, 3, 1, "p1", null, 1), id).blockingGet();

        List<Alarm> alarms = session.getAlarmSetting().blockingGet().getData();
        assertEquals(1, alarms.size());
        assertEquals(id, alarms.get(0).getAlarmId());
        assertEquals("Weekend", alarms.get(0).getAlarmName());

        assertEquals(200, session.getAlarmSettingById(id).blockingGet().getCode());
        assertTrue(session.getAlarmSetting().blockingGet().getData().isEmpty());
    }

    @Test
    public void chatMessageIsAnsweredAndKeptInHistory() {
        registerAndLogIn("Aki");

        String answer = session.sendChatMessage(new ContentInfo(1, "おはよう", "", ""), session.getUserId())
                .blockingGet().getData().getResult().getOutputText();

        List<com.pelrazo.api.model.ChatMessage> history = session.getChatHistory(session.getUserId(), null).blockingGet().getData();
        assertEquals(1, history.size());
        assertEquals("おはよう", history.get(0).getInputText());
        assertEquals(answer, history.get(0).getOutputText());
    }

    @Test
    public void takeOverMovesTheAccountToTheNewDevice() {
        registerAndLogIn("Aki");
        TakeoverResponse.Data code = session.getTakeoverInfo().blockingGet().getData();
        String oldId = session.getUserId();
        String oldKey = session.getUserKey();

        // on the new device the code comes with the take-over id the user typed in
        SecretResponse.Secret moved = newSession().takeOver(code.getTakeoverCode(), "device-2", code.getTakeoverId())
                .blockingGet().getData();

        assertEquals(200, session.loginById(moved.getId(), moved.getSecretKey()).blockingGet().getCode());
        assertEquals(410, errorCode(session.loginById(oldId, oldKey)));
        assertEquals(410, errorCode(session.getUserCheck()));
    }

    @Test
    public void requestsAreRefusedWithoutTokenOrWithWrongSecretKey() {
        registerAndLogIn("Aki");

        assertEquals(401, errorCode(session.loginById(session.getUserId(), "wrong")));
        session.revokeToken(null);
        assertEquals(401, errorCode(session.getAllUsers()));
    }

    @Test
    public void valuesStoredByOneScreenAreReadByTheOthers() {
        // TopPresenter stores the user's contents ids, the take-over data and the alarms
        session.getTokenStore().setUserContentsIds(new HashSet<>(Arrays.asList("a", "b")));
        session.getTokenStore().setTakeoverCode("12345678");
        session.getTokenStore().setTakeoverLimit("2030-01-01 00:00:00");
        session.getTokenStore().setTakeoverId("ABCDEFGHJK");
        Alarm alarm = new Alarm();
        alarm.setAvailable(1);
        session.getAlarmStore().saveAlarms(Collections.singletonList(alarm));

        // collection, home, alarm and wake-up screens, the help screen and the alarm job read them
        assertEquals(new HashSet<>(Arrays.asList("a", "b")), session.getPreferencesHelper().getAvailableContents());
        assertEquals("12345678", session.getTokenStore().getTakeOverCode());
        assertEquals("2030-01-01 00:00:00", session.getTokenStore().getTakeOverCodeExpired());
        assertEquals("ABCDEFGHJK", session.getTokenStore().getTakeOverId());
        assertEquals(1, session.getPreferencesHelper().getAlarms().get(0).getAvailable());
        assertEquals(1, session.getTokenStore().getScheduledAlarms().size());

        session.getTokenStore().clearTakeoverState();
        assertNull(session.getTokenStore().getTakeOverCode());
    }
}
