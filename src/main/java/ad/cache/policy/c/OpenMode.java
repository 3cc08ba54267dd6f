package ad.cache.policy.c;

/**
 * What a click on the ad does with its link.
 */
public enum OpenMode {
    REDIRECT_IN_BROWSER,
    REDIRECT_IN_WEBVIEW,
    BEACON,
    REDIRECT_TO_APP
}
