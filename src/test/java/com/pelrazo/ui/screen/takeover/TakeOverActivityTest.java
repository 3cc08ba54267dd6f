/*
 * Drives the take-over screen on a fresh device. Setup uses the session to register an account as
 * if on another device, logs it in, fetches its take-over id and code, then revokes the token and
 * stores a local ringtone "r1". It then taps the top screen's take-over button and starts
 * TakeOverActivity from the recorded for-result intent. submit() types an id and password and taps
 * tvSecond. The good-code test follows the moved account back through the top screen into the main
 * screen, and the wrong-code test checks that nothing local changed.
 */
package com.pelrazo.ui.screen.takeover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.pelrazo.account.AccountSession;
import com.pelrazo.data.model.api.request.CharacterProfile;
import com.pelrazo.data.model.api.response.RawResponse;
import com.pelrazo.data.model.api.response.TakeoverResponse;
import com.pelrazo.data.model.db.RingtoneEntity;
import com.pelrazo.ui.screen.ScreenTests;
import com.pelrazo.ui.screen.main.MainActivity;
import com.pelrazo.ui.screen.top.TopActivity;
import com.pelrazo.ui.screen.top.TopPresenter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;

import io.reactivex.schedulers.Schedulers;

import pelrazo.ai.R;

public class TakeOverActivityTest extends ScreenTests {

    private TopActivity top;
    private ShadowActivity.IntentForResult started;
    private TakeOverActivity takeOver;
    private AccountSession session;
    /**
     * The registration response, whose id and secret key identify the account on the other device.
     */
    private RawResponse otherDevice;
    private TakeoverResponse.Data code;

    /**
     * An account on another device has issued a take-over code; on this new device the top
     * screen's take-over button opens the take-over screen.
     */
    @Before
    public void openTakeOver() throws Exception {
        top = Robolectric.buildActivity(TopActivity.class).setup().get();
        session = session(top, TopPresenter.class);
        otherDevice = session.registerUser(new CharacterProfile("Aki", 1, null, null, null, "device-1", 1, 1)).blockingGet();
        // The access token from logging in as that account is set before the take-over code is
        // fetched.
        session.setToken2(session.loginById(otherDevice.getId(), otherDevice.getSecretKey()).blockingGet().getData().getAccessToken());
        code = session.getTakeoverInfo().blockingGet().getData();
        // The token is revoked before the new-device flow begins, so a failed take-over leaves the
        // login mode at MODE_LOGGED_CLEAR.
        session.revokeToken(null);
        // "r1" marks local data: a good take-over clears the ringtones, and a wrong code keeps
        // them.
        session.saveRingtones(Collections.singletonList(new RingtoneEntity("r1", "Bell", "http://127.0.0.1/r1.mp3", false)))
                .subscribeOn(Schedulers.io()).blockingFirst();
        click(top.getWindow().getDecorView(), R.id.ivTakeOver);
        // The intent is kept so the same request can be answered on top after the take-over screen
        // closes.
        started = shadowOf(top).getNextStartedActivityForResult();
        // The same start is also queued as a plain started activity. It is taken off here so later
        // reads of top's started activities see only newer starts.
        shadowOf(top).getNextStartedActivity();
        takeOver = Robolectric.buildActivity(TakeOverActivity.class, started.intent).setup().get();
    }

    private void submit(String id, String password) throws Exception {
        View root = takeOver.getWindow().getDecorView();
        ((EditText) root.findViewById(R.id.etFirst)).setText(id);
        ((EditText) root.findViewById(R.id.etSecond)).setText(password);
        click(root, R.id.tvSecond);
    }

    @Test
    public void goodCodeMovesTheAccountHere() throws Exception {
        submit(code.getTakeoverId(), code.getTakeoverCode());

        assertEquals("引き継ぎに成功しました。", infoTitle(takeOver));
        // The account now lives under a new user id, and that id with the stored key logs in with
        // code 200.
        assertNotEquals(otherDevice.getId(), session.getUserId());
        assertEquals(200, session.loginById(session.getUserId(), session.getUserKey()).blockingGet().getCode());
        assertEquals(AccountSession.LoginMode.MODE_LOGGED_TAKE_OVER.getValue(), session.getTokenStore().getLoginMode());
        assertTrue(session.getRingtones().subscribeOn(Schedulers.io()).blockingFirst().isEmpty());

        click(popup(takeOver, "InfoPopup").getView(), R.id.tvOk);
        assertTrue(takeOver.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(takeOver).getResultCode());

        // back on the top screen, the start logs the moved account in and opens the main screen
        shadowOf(top).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertEquals(MainActivity.class.getName(), startToMain(top).getComponent().getClassName());
        assertEquals(AccountSession.LoginMode.MODE_LOGGED_IN.getValue(), session.getTokenStore().getLoginMode());
    }

    @Test
    public void wrongCodeShowsTheErrorAndStays() throws Exception {
        // A password that can never match: "11111111" when the real code is "00000000", and
        // "00000000" otherwise.
        submit(code.getTakeoverId(), "00000000".equals(code.getTakeoverCode()) ? "11111111" : "00000000");

        assertEquals("引き継ぎコードが一致しませんでした。\n再度ご確認の上入力ください。", infoTitle(takeOver));
        assertFalse(takeOver.isFinishing());
        // The login mode stays clear and "r1" is still stored, so the failed attempt has not
        // touched local data.
        assertEquals(AccountSession.LoginMode.MODE_LOGGED_CLEAR.getValue(), session.getTokenStore().getLoginMode());
        assertTrue(session.getRingtones().subscribeOn(Schedulers.io()).blockingFirst().stream()
                .anyMatch(ringtone -> ringtone.getId().equals("r1")));
    }
}
