/*
 * Stand-in for the SDK's HTTP client: no ad server can be had in this build, so nothing is sent
 * and every fetch ends as a failed connection, the way the SDK reports an unreachable server.
 * Ad requests, event reports and downloads therefore all fail and the SDK serves no ad.
 */
package app.ad.view.core.http;

import androidx.annotation.Nullable;

import ad.cache.policy.AdError2;
import ad.cache.policy.ErrorCode;
import app.ad.view.core.cache.store.CacheStore;
import app.ad.view.core.util.BrowserLauncher;

public class AdFetcher {
    public final CacheStore cacheStore;

    public AdFetcher(CacheStore cacheStore) {
        this.cacheStore = cacheStore;
    }

    public BrowserLauncher<HttpResponse> fetch(String url) {
        return fetch(url, "GET", null);
    }

    public BrowserLauncher<HttpResponse> fetch(String url, String method, @Nullable String body) {
        return BrowserLauncher.failure(new AdError2(ErrorCode.HTTP_URL_CONNECTION_CONNECT_FAIL,
                method + " " + url + ": no ad server in this build"));
    }
}
