/*
 * Shared play-time constants for the playback tracker. The three viewability units carry 0 as
 * their number, and the quartiles are PERCENT kinds carrying 25, 50 and 75.
 */
package app.ad.view.core.tracking;

import app.ad.view.core.content.event.PlayTimeKind;

/**
 * The fixed play-time kinds: viewability points and the movie quartiles.
 */
public final class PlayTimeKinds {
    public static final PlayTimeKind ONE_PIXEL = new PlayTimeKind(PlayTimeKind.Unit.ONE_PIXEL, 0);
    public static final PlayTimeKind VIEWABLE = new PlayTimeKind(PlayTimeKind.Unit.VIEWABLE, 0);
    public static final PlayTimeKind OTHER = new PlayTimeKind(PlayTimeKind.Unit.OTHER, 0);
    public static final PlayTimeKind FIRST_QUARTILE = new PlayTimeKind(PlayTimeKind.Unit.PERCENT, 25);
    public static final PlayTimeKind MID_POINT = new PlayTimeKind(PlayTimeKind.Unit.PERCENT, 50);
    public static final PlayTimeKind THIRD_QUARTILE = new PlayTimeKind(PlayTimeKind.Unit.PERCENT, 75);

    private PlayTimeKinds() {
    }
}
