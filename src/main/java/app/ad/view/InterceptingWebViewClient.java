/*
 * WebView client that lets a WebRequestInterceptor answer URL requests. It falls back to default
 * WebViewClient handling when the interceptor returns null or throws, and thrown errors are logged
 * through the bridge's jsLogger.
 */
package app.ad.view;

import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class InterceptingWebViewClient extends WebViewClient {
    public final WebViewBridge logger;
    public final WebRequestInterceptor interceptor;

    public InterceptingWebViewClient(WebViewBridge logger, WebRequestInterceptor interceptor) {
        this.logger = logger;
        this.interceptor = interceptor;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        try {
            WebResourceResponse result = this.interceptor.interceptUrl(view, url);
            // A null result means the interceptor doesn't handle this URL.
            return result != null ? result : super.shouldInterceptRequest(view, url);
        } catch (Throwable ex) {
            this.logger.jsLogger.logException(ex);
            return super.shouldInterceptRequest(view, url);
        }
    }
}
