/*
 * Runs as a background ad request that retries. Each attempt builds request info, turns it into a
 * URL, fetches it, and maps the HTTP status and body to either a parsed ad response or an error
 * code. A parsed response is then handed to the sink. A failure at the fetch or parse stage is
 * reported and starts the next attempt. A sink result that asks for a retry also starts the next
 * attempt. The task returns true on the first applied response with no retry request, and false
 * after two attempts.
 */
package app.ad.view;

import androidx.annotation.NonNull;

import ad.cache.policy.AdError2;
import app.ad.view.core.AdResponse;
import ad.cache.policy.DeviceInfo;
import ad.cache.policy.ErrorCode;
import ad.cache.policy.NetworkClient;
import ad.cache.policy.RequestTracker;
import app.ad.view.core.http.AdFetcher;
import app.ad.view.core.http.HttpResponse;
import app.ad.view.core.request.AdRequestFactory;
import app.ad.view.core.request.AdRequestInfo;
import app.ad.view.core.util.BrowserLauncher;
import app.ad.view.core.task.BackgroundTask;

import org.json.JSONException;

public class AdRequestTask extends BackgroundTask {
    @NonNull
    public final AdRequestFactory requestFactory;
    @NonNull
    public final DeviceInfo httpClient;
    @NonNull
    public final RequestTracker responseParser;
    @NonNull
    public final AdSink adApplier;
    @NonNull
    public final AdFetcher resultDecoder;
    @NonNull
    public final NetworkClient errorReporter;
    @NonNull
    public final AdLogger logger;

    public AdRequestTask(
            @NonNull AdRequestFactory requestFactory,
            @NonNull DeviceInfo httpClient,
            @NonNull RequestTracker responseParser,
            @NonNull AdSink adApplier,
            @NonNull AdFetcher resultDecoder,
            @NonNull NetworkClient errorReporter,
            @NonNull AdLogger logger,
            @NonNull AdLoadController taskContext) {
        super(BackgroundTask.TaskType.AdRequest, taskContext);
        this.requestFactory = requestFactory;
        this.httpClient = httpClient;
        this.responseParser = responseParser;
        this.adApplier = adApplier;
        this.resultDecoder = resultDecoder;
        this.errorReporter = errorReporter;
        this.logger = logger;
    }

    /**
     * Requests an ad and applies the response, trying again on failure or when a retry is asked for.
     * @return true once an ad response was applied without a retry request, false after all attempts.
     */
    @Override
    public boolean runTask() throws Exception {
        // Caps attempts at two: a first failure or retry request gets one more try, and a second
        // ends the loop.
        final int maxRetryCount = 2;
        for (int i = 0; i < maxRetryCount; i++) {
            // 1. build AdRequest URL.
            BrowserLauncher<AdResponse> result;
            {
                AdRequestInfo reqInfo = requestFactory.create();
                String url = httpClient.buildUrl(reqInfo);

                // 2. fetch http response.
                BrowserLauncher<HttpResponse> res = resultDecoder.fetch(url);
                if (!res.success) {
                    result = BrowserLauncher.failure(res.error);
                } else {
                    // 3. parse ad response.
                    HttpResponse resp = res.value;
                    // 403 is tested before the general 4xx range, so it maps to BAD_APP_ID rather
                    // than NETWORK_CLIENT_ERROR. Integer division picks the status class in the
                    // later checks, e.g. 503 / 100 == 5.
                    if (resp.statusCode == 403) {
                        result = BrowserLauncher.fromErrorCode(ErrorCode.BAD_APP_ID);
                    } else if (resp.statusCode / 100 == 5) {
                        // 5xx server error
                        result = BrowserLauncher.fromErrorCode(ErrorCode.NETWORK_SERVER_ERROR);
                    } else if (resp.statusCode / 100 == 4) {
                        // 4xx client error
                        result = BrowserLauncher.fromErrorCode(ErrorCode.NETWORK_CLIENT_ERROR);
                    } else {
                        // Statuses outside 4xx and 5xx, such as 200, reach the body checks: a null
                        // body is a response error and an empty one is no fill.
                        String body = resp.getBody();
                        if (body == null) {
                            result = BrowserLauncher.fromErrorCode(ErrorCode.NETWORK_RESPONSE_ERROR);
                        } else if (body.isEmpty()) {
                            // empty body means no ad.
                            result = BrowserLauncher.fromErrorCode(ErrorCode.NO_FILL);
                        } else {
                            // Only JSONException and SdkException become errors here; any other
                            // exception from the parser escapes runTask.
                            try {
                                result = BrowserLauncher.success(responseParser.parse(body));
                            } catch (JSONException e) {
                                logger.logDebug("com.five_corp.ad.f", "parse AdResponse failed with error " + e);
                                result = BrowserLauncher.failure(new AdError2(ErrorCode.NETWORK_RESPONSE_ERROR, e));
                            } catch (com.five_corp.ad.internal.exception.SdkException e) {
                                logger.logDebug("com.five_corp.ad.f", "parse AdResponse failed with error " + e);
                                // The SdkException's own code is kept instead of the generic
                                // response error.
                                result = BrowserLauncher.failure(new AdError2(e.code, e));
                            }
                        }
                    }
                }
            }

            if (!result.success) {
                // Report the failure and try again.
                errorReporter.report("com.five_corp.ad.f", result.error);
                // Skips the apply step; on the final attempt this falls through to return false.
                continue;
            }

            // 4. apply ad.
            {
                BrowserLauncher<Boolean> applyResult = adApplier.apply(result.value);
                // A successful apply whose value is true is a retry request, so the loop moves to
                // the next attempt without reporting anything.
                if (applyResult.success && !applyResult.value  /* shouldRetry = false */) {
                    // succeeded.
                    return true;
                }

                // Only a failed apply is reported; a retry request is not.
                if (!applyResult.success) {
                    errorReporter.report("com.five_corp.ad.f", applyResult.error);
                }
            }
        }


        return false;
    }

}
