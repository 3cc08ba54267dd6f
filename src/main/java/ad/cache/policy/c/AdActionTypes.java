package ad.cache.policy.c;

import androidx.annotation.Nullable;

import java.util.List;

import app.ad.view.core.content.AdBeaconTypes;

/**
 * The custom canvas model: items laid out on a canvas of width x height units and the hit areas
 * that trigger actions.
 */
public final class AdActionTypes {
    private AdActionTypes() {
    }

    /**
     * A hit area on the canvas and the action it triggers.
     */
    public static class ActionEvent {
        public Type type;
        @Nullable
        public String url;
        @Nullable
        public ItemCondition condition;
        public int x;
        public int y;
        public int width;
        public int height;
        public int zIndex;

        /**
         * FullscreenController switches on the ordinal, 1 to 7.
         */
        public enum Type {
            NONE,
            REPLAY,
            CLICK,
            FULL_SCREEN,
            TOGGLE_SOUND,
            RESTART,
            CLOSE,
            OPEN_URL
        }
    }

    public static class CanvasConfig {
        public int width;
        public int height;
        public List<CanvasItem> items;
        public List<ActionEvent> hitItems;
        public boolean enabled;
    }

    public static class CanvasItem {
        public int x;
        public int y;
        public int width;
        public int height;
        public int zIndex;
        @Nullable
        public ItemCondition condition;
        public ItemContent content;
    }

    /**
     * The content of an item; only the field of its type is set.
     */
    public static class ItemContent {
        public ItemType type;
        @Nullable
        public ItemText text;
        @Nullable
        public AdImageData image;
        @Nullable
        public ImageList imageList;
        @Nullable
        public AdBeaconTypes.BeaconConfig htmlConfig;
        @Nullable
        public ItemGroup group;
        @Nullable
        public ItemOverlay overlay;
        @Nullable
        public ItemCustom custom;
        @Nullable
        public ItemMovie movie;
    }

    public enum ItemType {
        TEXT,
        IMAGE,
        IMAGE_LIST,
        HTML5,
        MOVIE,
        BLANK_LAYER,
        FLASHING_OVERLAY,
        CUSTOM_OVERLAY
    }

    public static class ItemText {
        public String text;
        public String textColor;
        public String backgroundColor;
        public boolean bold;
        public boolean hasBorder;
        @Nullable
        public Integer padding;
        @Nullable
        public Integer textSize;
        public Gravity gravity;

        public enum Gravity {
            CENTER,
            LEFT,
            RIGHT
        }
    }

    public static class ImageList {
        @Nullable
        public String backgroundColor;
        public List<AdImageData> images;
    }

    /**
     * When an item is shown or can be hit; every part must hold.
     */
    public static class ItemCondition {
        @Nullable
        public Timing timing;
        public Fullscreen fullscreen = Fullscreen.ANY;
        public Paused paused = Paused.ANY;

        public static class Timing {
            public Kind kind;
            @Nullable
            public Integer from;
            @Nullable
            public Integer to;

            public enum Kind {
                NONE,
                PLAYING,
                PAUSED,
                PLAYING_RANGE,
                PLAYING_RANGE_FIXED
            }
        }

        public enum Fullscreen {
            ANY,
            FULLSCREEN,
            EMBEDDED
        }

        public enum Paused {
            ANY,
            PAUSED,
            PLAYING
        }
    }

    /**
     * Images shown one after another, delayMs apart, from the start again when loop is set.
     */
    public static class ItemGroup {
        public List<AdImageData> images;
        public boolean loop;
        public long delayMs;
    }

    /**
     * An image that blinks over the canvas, on and off every intervalMs.
     */
    public static class ItemOverlay {
        public AdImageData image;
        public long intervalMs;
    }

    /**
     * An item drawn from one of the ad's named resources.
     */
    public static class ItemCustom {
        public String resourceName;
    }

    public static class ItemMovie {
        @Nullable
        public AdScaleInfo scaleInfo;
    }

    /**
     * The part of the movie (in creative pixels) that fills the movie item.
     */
    public static class AdScaleInfo {
        public final int width;
        public final int height;
        public final int left;
        public final int top;

        public AdScaleInfo(int width, int height, int left, int top) {
            this.width = width;
            this.height = height;
            this.left = left;
            this.top = top;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof AdScaleInfo)) {
                return false;
            }
            AdScaleInfo other = (AdScaleInfo) o;
            return width == other.width && height == other.height && left == other.left && top == other.top;
        }

        @Override
        public int hashCode() {
            return ((width * 31 + height) * 31 + left) * 31 + top;
        }
    }
}
