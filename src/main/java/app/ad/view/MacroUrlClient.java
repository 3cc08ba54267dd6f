/*
 * WebView client that turns three fixed tracker URLs into click, close and replay calls on the
 * host's ad controller. It passes the movie's current position, or 0 when the host has no controls
 * view.
 */
package app.ad.view;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class MacroUrlClient extends WebViewClient {
    public final InfeedAdView host;

    public MacroUrlClient(InfeedAdView host) {
        this.host = host;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {
            if (url.equals("https://tracker.example/click")) {
                this.host.adController.onClick(this.host.controlsView != null ? this.host.controlsView.moviePlayer.getCurrentPositionMs() : 0);
                // Returning true stops the WebView from loading the matched URL. Any other URL, or
                // a thrown error, returns false, so the WebView loads it itself.
                return true;
            }

            if (url.equals("https://tracker.example/closeDeprecated")) {
                this.host.adController.close(this.host.controlsView != null ? this.host.controlsView.moviePlayer.getCurrentPositionMs() : 0);
                return true;
            }

            if (url.equals("https://tracker.example/replay")) {
                this.host.adController.replay(this.host.controlsView != null ? this.host.controlsView.moviePlayer.getCurrentPositionMs() : 0, true);
                return true;
            }
        } catch (Throwable ex) {
            ErrorLogger.log(ex);
        }
        return false;
    }
}
