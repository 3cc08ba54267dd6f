package app.ad.view.core.content.moat;

/**
 * Which viewability point fires a measurement pixel.
 */
public enum MoatPixelMode {
    onePixel,
    viewable,
    other
}
