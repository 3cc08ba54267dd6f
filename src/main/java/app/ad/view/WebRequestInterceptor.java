/*
 * Pluggable source of WebView responses, by URL or by request; InterceptingWebViewClient treats a
 * null return as not handled.
 */
package app.ad.view;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

public interface WebRequestInterceptor {
    WebResourceResponse interceptUrl(WebView view, String url);
    WebResourceResponse interceptRequest(WebView view, WebResourceRequest request);
}
