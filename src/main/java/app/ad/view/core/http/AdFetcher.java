/*
 * Makes one blocking request per call and wraps the outcome in a BrowserLauncher: either a success
 * with the status and raw body bytes, or a failure whose ErrorCode names the step that broke. Once
 * a connection is open, it is disconnected on every exit.
 */
package app.ad.view.core.http;

import androidx.annotation.Nullable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;

import ad.cache.policy.AdError2;
import ad.cache.policy.Constants;
import ad.cache.policy.ErrorCode;
import app.ad.view.core.cache.store.CacheStore;
import app.ad.view.core.util.BrowserLauncher;

/**
 * The SDK's HTTP client: ad requests, event reports and resource downloads. The cache store holds
 * the resources waiting for download.
 */
public class AdFetcher {
    /**
     * Used for both the connect and the read timeout, so each of those steps can wait up to 10
     * seconds.
     */
    public static final int TIMEOUT_MS = 10000;

    public final CacheStore cacheStore;

    public AdFetcher(CacheStore cacheStore) {
        this.cacheStore = cacheStore;
    }

    public BrowserLauncher<HttpResponse> fetch(String url) {
        return fetch(url, "GET", null);
    }

    /**
     * Any status comes back as a response; only a failed connection or read is an error.
     */
    public BrowserLauncher<HttpResponse> fetch(String url, String method, @Nullable String body) {
        HttpURLConnection connection;
        try {
            // No traffic has happened yet; the only failures here are a malformed url or an error
            // from openConnection, and each gets its own code.
            connection = (HttpURLConnection) new URL(url).openConnection();
        } catch (MalformedURLException e) {
            return BrowserLauncher.failure(new AdError2(ErrorCode.HTTP_URL_CONNECTION_MALFORMED_URL, url, e));
        } catch (IOException e) {
            return BrowserLauncher.failure(new AdError2(ErrorCode.HTTP_URL_CONNECTION_OPEN_CONNECTION, url, e));
        }
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod(method);
            // The body is written in Constants.ENCODING before the status is read; a null body
            // sends nothing.
            if (body != null) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(Constants.ENCODING));
                }
            }
            int status = connection.getResponseCode();
            // For a status of 400 or more the body arrives on the error stream, which may be null.
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream stream = in) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = stream.read(buffer)) > 0; ) {
                        bytes.write(buffer, 0, n);
                    }
                }
            }
            // A 404 or a 500 also ends here as a success; text stays null, so getBody decodes the
            // bytes.
            return BrowserLauncher.success(new HttpResponse(status, bytes.toByteArray(), null));
        } catch (SocketTimeoutException e) {
            return BrowserLauncher.failure(new AdError2(ErrorCode.HTTP_URL_CONNECTION_CONNECT_TIMEOUT, url, e));
        } catch (IOException e) {
            return BrowserLauncher.failure(new AdError2(ErrorCode.HTTP_URL_CONNECTION_CONNECT_FAIL, url, e));
        } finally {
            connection.disconnect();
        }
    }
}
