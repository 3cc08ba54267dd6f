package app.ad.view.core.tracking;

/**
 * Whether an event happened inline or in full screen.
 */
public enum ScreenMode {
    NORMAL,
    FULL_SCREEN
}
