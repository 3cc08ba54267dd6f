package com.pelrazo.ui.screen.help;

import static com.pelrazo.ui.screen.ScreenTests.click;
import static com.pelrazo.ui.screen.ScreenTests.infoTitle;
import static com.pelrazo.ui.screen.ScreenTests.popup;
import static com.pelrazo.ui.screen.ScreenTests.registerAndLogIn;
import static com.pelrazo.ui.screen.ScreenTests.session;
import static com.pelrazo.ui.screen.ScreenTests.shown;
import static com.pelrazo.ui.screen.ScreenTests.text;
import static com.pelrazo.ui.screen.ScreenTests.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.pelrazo.account.AccountSession;
import com.pelrazo.ui.screen.ScreenTests;
import com.pelrazo.ui.screen.webview.WebActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import pelrazo.ai.R;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    private HelpActivity help;
    private AccountSession session;

    @BeforeClass
    public static void startServer() throws Exception {
        ScreenTests.startServer();
    }

    @AfterClass
    public static void stopServer() {
        ScreenTests.stopServer();
    }

    @Before
    public void openHelp() {
        ScreenTests.startDevice();
        Context context = RuntimeEnvironment.getApplication();
        ActivityController<HelpActivity> controller =
                Robolectric.buildActivity(HelpActivity.class, HelpActivity.newIntent(context)).create();
        help = controller.get();
        session = session(help, HelpPresenter.class);
        registerAndLogIn(session, "Aki");
        controller.start().resume().visible();
    }

    /** Each of the five links opens the web screen with its title and address; it loads the page. */
    @Test
    public void linksOpenWebPages() throws Exception {
        int[][] links = {
                {R.id.tvHowToUse, R.string.help_how_to_use, R.string.link_pelrazo_how_to},
                {R.id.tvTermsOfService, R.string.help_terms_of_service, R.string.link_pelrazo_term_of_use},
                {R.id.tvPrivacyPolicy, R.string.help_privacy_policy, R.string.link_pelrazo_privacy_policy},
                {R.id.tvLaw, R.string.help_law, R.string.link_pelrazo_law},
                {R.id.tvOfficial, R.string.help_official, R.string.link_pelrazo_official}};
        Intent last = null;
        for (int[] link : links) {
            click(help.getWindow().getDecorView(), link[0]);
            last = shadowOf(help).getNextStartedActivity();
            assertEquals(WebActivity.class.getName(), last.getComponent().getClassName());
            assertEquals(help.getString(link[1]), last.getStringExtra(WebActivity.EXTRA_TITLE));
            assertEquals(help.getString(link[2]), last.getStringExtra(WebActivity.EXTRA_URL));
        }

        WebActivity web = Robolectric.buildActivity(WebActivity.class, last).setup().get();
        waitUntil("the clock shows the date", () -> !text(web.getWindow().getDecorView(), R.id.tvCurrentDate).isEmpty());
        assertEquals(help.getString(R.string.help_official), text(web.getWindow().getDecorView(), R.id.tvTitle));
        assertEquals(help.getString(R.string.link_pelrazo_official),
                shadowOf((android.webkit.WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    /** The billing stand-in knows no purchase, so the stand-in server finds nothing to restore. */
    @Test
    public void restoreWithNothingBoughtFails() throws Exception {
        String userId = session.getUserId();
        click(help.getWindow().getDecorView(), R.id.tvRestore);
        waitUntil("the restore is confirmed first", () -> shown(help, "ConfirmTwoPopup"));
        click(popup(help, "ConfirmTwoPopup").getView(), R.id.tvSecond);

        waitUntil("the failure is shown", () -> shown(help, "InfoPopup"));
        assertEquals(help.getString(R.string.message_restore_purchase_failure), infoTitle(help));
        assertEquals(userId, session.getUserId());
    }

    /** Generate asks the stand-in for a code; the popup shows ID, password and expiry; copy takes the ID. */
    @Test
    public void takeOverCodeIsGeneratedAndCopied() throws Exception {
        click(help.getWindow().getDecorView(), R.id.tvTakeOver);
        waitUntil("the take-over popup opens", () -> shown(help, "TakeOverGeneratePopup"));
        View popup = popup(help, "TakeOverGeneratePopup").getView();
        click(popup, R.id.tvGenerate);
        waitUntil("the code arrives", () -> !text(popup, R.id.tvUserName).isEmpty());

        String id = session.getTokenStore().getTakeOverId();
        assertEquals(id, text(popup, R.id.tvUserName));
        assertEquals(session.getTokenStore().getTakeOverCode(), text(popup, R.id.tvPassword));
        String limit = session.getTokenStore().getTakeOverCodeExpired();
        assertTrue(text(popup, R.id.tvExpired).contains(limit.substring(0, 4) + "年" + limit.substring(5, 7) + "月"));

        click(popup, R.id.tvCode);
        click(popup, R.id.ivCopy);
        ClipboardManager clipboard = (ClipboardManager) help.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(id, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertFalse(popup.findViewById(R.id.ivCopy).getVisibility() == View.VISIBLE);
    }
}
