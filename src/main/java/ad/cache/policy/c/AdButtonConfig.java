package ad.cache.policy.c;

/**
 * One button of a full-screen skip view: its action, place and image.
 */
public class AdButtonConfig {
    public Action action;
    public ButtonLayout layout;
    public AdImageData viewConfig;

    /**
     * AdOverlayView2 switches on the ordinal: 0 exits full screen, 1 clicks through, 2 replays.
     */
    public enum Action {
        EXIT,
        CLICK,
        REPLAY
    }

    /**
     * Position and size in layout units (PlayServicesChecker.getUnit pixels each).
     */
    public static class ButtonLayout {
        public int x;
        public int y;
        public int width;
        public int height;
    }
}
