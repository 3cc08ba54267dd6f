/*
 * Sends each failure to two places: to the warning log under the caller's tag, and to the ad-error
 * log.
 */
package ad.cache.policy;

import app.ad.view.AdLogger;

/**
 * Reports failures of ad-server requests.
 */
public class NetworkClient {
    public final AdLogger logger;

    public NetworkClient(AdLogger logger) {
        this.logger = logger;
    }

    public void report(String tag, AdError2 error) {
        logger.logWarning(tag, error.getDescription());
        logger.logAdError(error);
    }
}
