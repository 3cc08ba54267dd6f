package app.ad.view.core.content;

/**
 * How long an ad stays in the cache: UNTIL_IMPRESSION drops it at its first impression; without
 * a trigger it stays until it expires.
 */
public enum CompletionTrigger {
    UNTIL_IMPRESSION
}
