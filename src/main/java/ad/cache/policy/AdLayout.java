package ad.cache.policy;

import android.widget.FrameLayout;

/**
 * Where an ad's content sits: the size of the whole ad view, the frame the video occupies in it,
 * the size of the content drawn in that frame and the offset of the frame's origin in the content.
 */
public class AdLayout {
    public final AdDimensions size;
    public final AdPlacement placement;
    public final AdDimensions contentSize;
    public final AdPlacement contentOffset;

    public AdLayout(AdDimensions size, AdPlacement placement, AdDimensions contentSize, AdPlacement contentOffset) {
        this.size = size;
        this.placement = placement;
        this.contentSize = contentSize;
        this.contentOffset = contentOffset;
    }

    /**
     * Params that put a view on the frame.
     */
    public FrameLayout.LayoutParams createLayoutParams() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(placement.width, placement.height);
        params.leftMargin = placement.x;
        params.topMargin = placement.y;
        return params;
    }

    public static class AdDimensions {
        public final int width;
        public final int height;

        public AdDimensions(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public static class AdPlacement {
        public final int x;
        public final int y;
        public final int width;
        public final int height;

        public AdPlacement(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        }
    }
}
