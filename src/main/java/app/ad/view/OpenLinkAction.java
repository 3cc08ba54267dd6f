/*
 * Opens the destination of an ad link. The redirect URL is built from the tracking event, and then
 * either the VIEW intent is handed to analytics or a main-thread task acts on the content's open
 * mode. The task can open a browser, open a WebView through an Activity, send a beacon, or launch
 * an app redirect URI with a browser fallback. The event poster is flushed on both paths.
 */
package app.ad.view;

import ad.cache.policy.Analytics;
import ad.cache.policy.TrackingAction;
import ad.cache.policy.c.OpenMode;
import ad.cache.policy.AdViewTypes.AdData;
import ad.cache.policy.util.ActivityRedirector;
import app.ad.view.core.tracking.TrackingEvent;
import app.ad.view.core.util.BrowserLauncher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class OpenLinkAction extends SafeRunnable {
    public final AdPlaybackController owner;
    public final TrackingEvent redirectInfo;
    public final String targetUrl;
    public final AdData adInfo;

    public OpenLinkAction(AdPlaybackController adPlaybackController, TrackingEvent trackingEvent, String str, AdData adData) {
        this.owner = adPlaybackController;
        this.redirectInfo = trackingEvent;
        this.targetUrl = str;
        this.adInfo = adData;
    }

    @Override
    public void execute() {
        // Reset before building the URL. Only the beacon and app-redirect paths set it back to
        // true, just before the event is tracked.
        this.redirectInfo.tracked = false;
        final String url = this.owner.sdk.deviceInfo.buildUrl(this.redirectInfo);
        final Intent action = new Intent("android.intent.action.VIEW", Uri.parse(url)).setFlags(268435456);
        Analytics analytics = this.owner.sdk.analytics;
        // When analytics is enabled, the intent is stored under the target URL and nothing is
        // launched here.
        if (analytics.enabled) {
            analytics.events.put(this.targetUrl, new TrackingAction(action, this.owner.context));
            this.owner.eventPoster.flush();
            return;
        }
        SafeRunnable safeRunnable = new SafeRunnable() {
            @Override
            public void execute() {
                OpenMode openMode = OpenLinkAction.this.adInfo.content.openMode;
                if (openMode == OpenMode.REDIRECT_IN_BROWSER) {
                    AdPlaybackController.startActivityFromAd(OpenLinkAction.this.owner, action);
                } else if (openMode == OpenMode.REDIRECT_IN_WEBVIEW) {
                    Context context = OpenLinkAction.this.owner.context;
                    // A WebView redirect needs an Activity. Without one, a warning is logged and
                    // the link opens through the plain VIEW intent.
                    BrowserLauncher browserLauncher = context instanceof Activity ? BrowserLauncher.success((Activity) context) : ViewUtil.defaultLauncher();
                    if (browserLauncher.success) {
                        ActivityRedirector.redirect((Activity) browserLauncher.value, url);
                    } else {
                        OpenLinkAction.this.owner.sdk.workerThread.logWarning("com.five_corp.ad.g0", "FIVE SDK requires Activity for redirecting in WebView. Initialize FiveAdInstance with Activity rather than Application Context.");
                        AdPlaybackController.startActivityFromAd(OpenLinkAction.this.owner, action);
                    }
                } else if (openMode == OpenMode.BEACON) {
                    OpenLinkAction.this.redirectInfo.tracked = true;
                    OpenLinkAction.this.owner.sdk.adManager.track(OpenLinkAction.this.redirectInfo);
                } else if (openMode == OpenMode.REDIRECT_TO_APP) {
                    String str = OpenLinkAction.this.adInfo.content.redirectUrl;
                    if (str != null) {
                        OpenLinkAction.this.redirectInfo.tracked = true;
                        OpenLinkAction.this.owner.sdk.adManager.track(OpenLinkAction.this.redirectInfo);
                        // The parsed intent gets the browsable category and has its component and
                        // selector cleared, so it resolves by action and data rather than to a
                        // named component. Any failure is logged and falls back to the VIEW
                        // intent.
                        try {
                            Intent intentParseUri = Intent.parseUri(str, 1);
                            intentParseUri.addCategory(Intent.CATEGORY_BROWSABLE);
                            intentParseUri.setComponent(null);
                            intentParseUri.setSelector(null);
                            OpenLinkAction.this.owner.context.startActivity(intentParseUri);
                        } catch (Throwable th) {
                            OpenLinkAction.this.owner.sdk.workerThread.logException(th);
                            AdPlaybackController.startActivityFromAd(OpenLinkAction.this.owner, action);
                        }
                    } else {
                        // A null redirect URI falls back to the VIEW intent without tracking the
                        // event.
                        AdPlaybackController.startActivityFromAd(OpenLinkAction.this.owner, action);
                    }
                }
                // Runs after every mode, including modes that match no branch.
                OpenLinkAction.this.owner.eventPoster.flush();
            }
        };
        this.owner.mainHandler.post(safeRunnable);
    }
}
