package app.ad.view.core.content;

/**
 * When an ad's impression is counted against its limit.
 */
public enum ImpressionTrigger {
    NONE,
    START,
    VIEW_THROUGH
}
