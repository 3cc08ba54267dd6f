package app.ad.view.core.content.event;

/**
 * Kinds of third-party tracking URLs. An immediate type fires every time; the others fire each
 * URL once per ad.
 */
public enum BeaconType {
    CLICK_BEACON(true),
    CLOSE(false),
    ERROR(true),
    IMPRESSION(false),
    LOADED(false),
    PAUSE(true),
    RESUME(true),
    REWIND(true),
    VIEWABLE_IMPRESSION(false),
    VT_100(false);

    public final boolean immediate;

    BeaconType(boolean immediate) {
        this.immediate = immediate;
    }
}
