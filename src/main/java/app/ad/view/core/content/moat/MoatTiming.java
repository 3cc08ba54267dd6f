package app.ad.view.core.content.moat;

/**
 * When Moat tracking of a video ad starts.
 */
public enum MoatTiming {
    OnLoad,
    Impression
}
