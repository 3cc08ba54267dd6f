/*
 * Tests the help screen for a logged-in user: its web links, restoring purchases with and without
 * a purchase, and generating and copying a take-over code. The @Before method logs in first and
 * only then builds a HelpActivity, so every test starts on a screen whose session already has a
 * user. The successful restore builds a second screen after the purchase is prepared. Results are
 * read from popups found by tag, from intents recorded by the activity's shadow and from the
 * session's token store.
 */
package com.pelrazo.ui.screen.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.pelrazo.account.AccountSession;
import com.pelrazo.ui.screen.ScreenTests;
import com.pelrazo.ui.screen.top.TopActivity;
import com.pelrazo.ui.screen.webview.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import pelrazo.ai.R;

public class HelpActivityTest extends ScreenTests {

    /**
     * Id of the pack that the restore test confirms with its purchase token.
     */
    private static final String PAID_PACK = "5a1f7c3e-8b2d-4e6f-9a0b-7c4d2e1f3a5b";

    private HelpActivity help;
    private AccountSession session;

    @Before
    public void openHelp() {
        session = loggedInUser();
        help = Robolectric.buildActivity(HelpActivity.class,
                HelpActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
    }

    /** Each of the five links opens the web screen with its title and address; it loads the page. */
    @Test
    public void linksOpenWebPages() throws Exception {
        // Each row holds the view to click, the expected title string and the expected link
        // string.
        int[][] links = {
                {R.id.tvHowToUse, R.string.help_how_to_use, R.string.link_pelrazo_how_to},
                {R.id.tvTermsOfService, R.string.help_terms_of_service, R.string.link_pelrazo_term_of_use},
                {R.id.tvPrivacyPolicy, R.string.help_privacy_policy, R.string.link_pelrazo_privacy_policy},
                {R.id.tvLaw, R.string.help_law, R.string.link_pelrazo_law},
                {R.id.tvOfficial, R.string.help_official, R.string.link_pelrazo_official}};
        Intent last = null;
        for (int[] link : links) {
            click(help.getWindow().getDecorView(), link[0]);
            // getNextStartedActivity removes the intent it returns, so each click is checked
            // against its own intent; the last one is kept to launch the web screen.
            last = shadowOf(help).getNextStartedActivity();
            assertEquals(WebActivity.class.getName(), last.getComponent().getClassName());
            assertEquals(help.getString(link[1]), last.getStringExtra(WebActivity.EXTRA_TITLE));
            assertEquals(help.getString(link[2]), last.getStringExtra(WebActivity.EXTRA_URL));
        }

        // last is the official link's intent, the final row of the table.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, last).setup().get();
        // The date appearing shows the web screen has finished its start-up work before the title
        // and the loaded URL are read.
        waitUntil("the clock shows the date", () -> !text(web.getWindow().getDecorView(), R.id.tvCurrentDate).isEmpty());
        assertEquals(help.getString(R.string.help_official), text(web.getWindow().getDecorView(), R.id.tvTitle));
        assertEquals(help.getString(R.string.link_pelrazo_official),
                shadowOf((android.webkit.WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    /** The billing stand-in knows no purchase, so the stand-in server finds nothing to restore. */
    @Test
    public void restoreWithNothingBoughtFails() throws Exception {
        // The id is kept to show that a failed restore leaves the account as it was.
        String userId = session.getUserId();
        click(help.getWindow().getDecorView(), R.id.tvRestore);
        // the restore is confirmed first
        click(popupView(help, "ConfirmTwoPopup"), R.id.tvSecond);

        assertEquals(help.getString(R.string.message_restore_purchase_failure), infoTitle(help));
        assertEquals(userId, session.getUserId());
    }

    /**
     * With a purchase put in the store by the test's own call, and bought on this account, restore
     * gives this device a new id and key and goes back to the top screen.
     */
    @Test
    public void restoreWithAPurchaseMovesTheAccountHere() throws Exception {
        // The token is verified on the server, confirmed for PAID_PACK on this account and added
        // to the billing client's test purchases under a product id, so both the store and the
        // server know the purchase.
        String token = "restore-token";
        server.verifyPurchaseToken(token);
        session.confirmPurchase(PAID_PACK, token).blockingGet();
        BillingClient.addTestPurchase("inapp", "pelrazo.pack.gokano", token);
        String userId = session.getUserId();
        // A new help screen is built once the purchase is in place, and the looper is idled so its
        // start-up work has run before restore is tapped.
        help = Robolectric.buildActivity(HelpActivity.class,
                HelpActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        click(help.getWindow().getDecorView(), R.id.tvRestore);
        click(popupView(help, "ConfirmTwoPopup"), R.id.tvSecond);

        assertEquals(help.getString(R.string.message_restore_purchase_successfully), infoTitle(help));
        // A successful restore changes the user id and sets the login mode to take-over.
        assertNotEquals(userId, session.getUserId());
        assertEquals(AccountSession.LoginMode.MODE_LOGGED_TAKE_OVER.getValue(), session.getTokenStore().getLoggedInMode());
        // Dismissing the success popup with OK is what starts the top screen.
        click(popup(help, "InfoPopup").getView(), R.id.tvOk);
        assertEquals(TopActivity.class.getName(), shadowOf(help).getNextStartedActivity().getComponent().getClassName());
    }

    /** Generate asks the stand-in for a code; the popup shows ID, password and expiry; a tap on the ID offers to copy it. */
    @Test
    public void takeOverCodeIsGeneratedAndCopied() throws Exception {
        click(help.getWindow().getDecorView(), R.id.tvTakeOver);
        View popup = popupView(help, "TakeOverGeneratePopup");
        click(popup, R.id.tvGenerate);
        // The code comes from the server asynchronously, so the test waits for the code text to be
        // filled.
        waitUntil("the code arrives", () -> !text(popup, R.id.tvCode).isEmpty());

        String id = session.getTokenStore().getTakeOverId();
        assertEquals(id, text(popup, R.id.tvCode));
        assertEquals(session.getTokenStore().getTakeOverCode(), text(popup, R.id.tvPassword));
        String limit = session.getTokenStore().getTakeOverCodeExpired();
        // The expiry string is expected to start with a four-digit year and to hold a two-digit
        // month after one separator; the popup must show both followed by the year and month
        // markers.
        assertTrue(text(popup, R.id.tvExpired).contains(limit.substring(0, 4) + "年" + limit.substring(5, 7) + "月"));

        // Tapping the code reveals the copy button; tapping that copies the id to the clipboard
        // and hides the button again.
        click(popup, R.id.tvCode);
        assertEquals(View.VISIBLE, popup.findViewById(R.id.ivCopy).getVisibility());
        click(popup, R.id.ivCopy);
        ClipboardManager clipboard = (ClipboardManager) help.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(id, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertFalse(popup.findViewById(R.id.ivCopy).getVisibility() == View.VISIBLE);
    }
}
