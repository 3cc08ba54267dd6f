/*
 * Turns an ad click into a redirect. It builds the tracking URL from the redirect info, then, on
 * the owner's handler, acts by the ad's open mode: it starts a browser view intent, opens the URL
 * in an in-app web view activity, only sends the beacon, or launches an app link. Paths that
 * cannot complete fall back to the browser intent. The owner's UI dispatcher is flushed after
 * every mode.
 */
package app.ad.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import ad.cache.policy.AdViewTypes.AdData;
import ad.cache.policy.c.OpenMode;
import ad.cache.policy.util.ActivityRedirector;
import app.ad.view.core.tracking.TrackingEvent;
import app.ad.view.core.util.BrowserLauncher;

/**
 * Opens or reports an ad link of an AdController2 according to the ad's open mode, like
 * OpenLinkAction does for the legacy controller.
 */
public class BrowserRedirectTask extends SafeRunnable {
    public final AdController2 owner;
    public final TrackingEvent redirectInfo;
    public final AdData adInfo;

    public BrowserRedirectTask(AdController2 owner, TrackingEvent redirectInfo, String slotId, AdData adInfo) {
        this.owner = owner;
        this.redirectInfo = redirectInfo;
        this.adInfo = adInfo;
    }

    @Override
    public void execute() {
        // tracked is cleared before the URL is built; only the beacon and app-link paths set it
        // again, just before they pass the event to the ad manager.
        this.redirectInfo.tracked = false;
        final String url = this.owner.environment.deviceInfo.buildUrl(this.redirectInfo);
        // FLAG_ACTIVITY_NEW_TASK lets the intent start from a context that is not an activity.
        final Intent action = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.owner.handler.post(new SafeRunnable() {
            @Override
            public void execute() {
                OpenMode openMode = adInfo.content.openMode;
                if (openMode == OpenMode.REDIRECT_IN_BROWSER) {
                    AdController2.startActivityOf(owner, action);
                } else if (openMode == OpenMode.REDIRECT_IN_WEBVIEW) {
                    // The web view page needs an activity; if none can be resolved, the link goes
                    // to the browser intent instead.
                    BrowserLauncher<Activity> activity = owner.resolveActivity();
                    if (activity.success) {
                        ActivityRedirector.redirect(activity.value, url);
                    } else {
                        AdController2.startActivityOf(owner, action);
                    }
                } else if (openMode == OpenMode.BEACON) {
                    redirectInfo.tracked = true;
                    owner.environment.adManager.track(redirectInfo);
                } else if (openMode == OpenMode.REDIRECT_TO_APP) {
                    String appUrl = adInfo.content.redirectUrl;
                    if (appUrl != null) {
                        redirectInfo.tracked = true;
                        owner.environment.adManager.track(redirectInfo);
                        try {
                            // The app URL is parsed as an intent URI. Adding the browsable
                            // category and clearing the component and selector limit it to
                            // activities that accept browsable links. Any throwable, such as a
                            // malformed URI or no matching activity, is logged and the browser
                            // intent is started instead.
                            Intent intent = Intent.parseUri(appUrl, Intent.URI_INTENT_SCHEME);
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setComponent(null);
                            intent.setSelector(null);
                            owner.context.startActivity(intent);
                        } catch (Throwable e) {
                            owner.environment.workerThread.logException(e);
                            AdController2.startActivityOf(owner, action);
                        }
                    } else {
                        AdController2.startActivityOf(owner, action);
                    }
                }
                // Runs after whichever mode was taken, including an unknown mode that does nothing
                // else.
                owner.uiDispatcher.flush();
            }
        });
    }
}
