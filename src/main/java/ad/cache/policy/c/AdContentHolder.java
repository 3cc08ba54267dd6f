package ad.cache.policy.c;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import app.ad.view.CreativeType;
import app.ad.view.core.content.AdBeaconTypes;
import app.ad.view.core.content.CompletionTrigger;
import app.ad.view.core.content.ImpressionTrigger;
import app.ad.view.core.content.event.BeaconEntry;
import app.ad.view.core.content.event.BeaconUrl;
import app.ad.view.core.content.event.PlayTimeKind;
import app.ad.view.core.content.moat.MoatData;
import app.ad.view.policy.model.PlayerType;

/**
 * One cached ad as the ad server describes it: creative, tracking, validity and the assets that
 * say how each slot shows it.
 */
public class AdContentHolder {
    public String adId;
    public String adParameter;
    public String advertiserName;
    @Nullable
    public String title;
    @Nullable
    public String description;
    @Nullable
    public String buttonText;
    @Nullable
    public String redirectUrl;
    /**
     * The ad as JSON text, handed to web view pages.
     */
    public String adData;
    public CreativeType creativeType = CreativeType.NOT_LOADED;
    public PlayerType playerType = PlayerType.FULL_CACHE_PLAYER;
    public AdDimension size;
    public Integer duration = 0;
    public Ids ids = new Ids();
    @Nullable
    public ImpressionTrigger impressionTrigger;
    @Nullable
    public CompletionTrigger completionTrigger;
    @Nullable
    public MoatData moatData;
    @Nullable
    public List<BeaconUrl> beaconEntries;
    public List<BeaconEntry> playTimeBeacons = new ArrayList<>();
    public PlayTimeEvent impressionEvents = new PlayTimeEvent();
    public PlayTimeEvent viewableImpressionEvents = new PlayTimeEvent();
    @Nullable
    public AdImageData backgroundImage;
    @Nullable
    public AdImageData image;
    @Nullable
    public AdImageData iconImage;
    @Nullable
    public AdImageData informationIcon;
    public List<AdImageData> images = new ArrayList<>();
    @Nullable
    public AdImageData movie;
    /**
     * Poster shown by the movie view until playback starts.
     */
    @Nullable
    public AdImageData viewConfig;
    public double visibilityThreshold = 0.5;
    public OpenMode openMode = OpenMode.REDIRECT_IN_BROWSER;
    /**
     * Named local files for custom canvas items.
     */
    public Map<String, String> resources;
    public long endTime;
    @Nullable
    public List<ValidityWindow> validityWindows;
    @Nullable
    public Collection<String> excludedIds;
    @Nullable
    public Collection<String> allowedIds;
    /**
     * A flag name (String) or an operator (JSONObject) that must hold for the ad to show.
     */
    @Nullable
    public Object condition;
    public List<AdAsset> assets = new ArrayList<>();
    public List<CreativeRef> creativeRefs = new ArrayList<>();

    @Nullable
    public BeaconEntry findBeacon(PlayTimeKind kind) {
        for (BeaconEntry entry : playTimeBeacons) {
            if (entry.playTime.equals(kind)) {
                return entry;
            }
        }
        return null;
    }

    @NonNull
    public List<BeaconUrl> beaconsFor(PlayTimeKind kind) {
        List<BeaconUrl> urls = new ArrayList<>();
        if (beaconEntries != null) {
            for (BeaconUrl url : beaconEntries) {
                if (kind.equals(url.playTime)) {
                    urls.add(url);
                }
            }
        }
        return urls;
    }

    /**
     * The asset for the slot, or null when the ad has none for it.
     */
    @Nullable
    public static AdAsset findAsset(AdContentHolder content, String slotId) {
        for (AdAsset asset : content.assets) {
            if (asset.slotId != null && asset.slotId.equals(slotId)) {
                return asset;
            }
        }
        return null;
    }

    public static class Ids {
        public int campaignId;
        public int creativeId;
    }

    public static class PlayTimeEvent {
        @Nullable
        public PlayTimeKind eventType;
    }

    public static class ValidityWindow {
        public long start;
        public long end;
    }

    public static class CreativeRef {
        public int assetId;
    }

    public enum AdEnableState {
        UNSPECIFIED,
        ENABLED,
        DISABLED
    }

    /**
     * How one slot shows the ad; which configs are set depends on the format.
     */
    public static class AdAsset {
        public int id;
        public String slotId;
        @Nullable
        public ExitConfig exit;
        @Nullable
        public ClickConfig click;
        @Nullable
        public TimerConfig timer;
        @Nullable
        public ActionSet actionSet;
        @Nullable
        public ButtonLayout layout;
        @Nullable
        public AdActionTypes.CanvasConfig customLayoutConfig;
        @Nullable
        public FullscreenConfig fullScreenConfig;
        /**
         * The parsed asset of each kind; AdEligibilityChecker only tests which are present.
         */
        @Nullable
        public Object imageAsset;
        @Nullable
        public Object richMediaAsset;
        @Nullable
        public Object videoAsset;
        @Nullable
        public Object htmlAsset;
        @Nullable
        public Object nativeAsset;

        /**
         * What a click does once the video has played threshold ms. AdControlsView switches on
         * the ordinal: 1 pauses, 2 opens the link, 4 toggles sound.
         */
        public static class ButtonAction {
            public Integer threshold = 0;
            public Type type = Type.NONE;

            public enum Type {
                NONE,
                PAUSE,
                REDIRECT,
                REPLAY,
                SOUND
            }
        }

        public enum ButtonPosition {
            NONE(0),
            TOP_LEFT(1),
            TOP_RIGHT(2),
            BOTTOM_LEFT(3),
            BOTTOM_RIGHT(4);

            public final int index;

            ButtonPosition(int index) {
                this.index = index;
            }
        }

        public enum VisibilityMode {
            ALL_TIME,
            BEFORE_VIEW_THROUGH,
            AFTER_VIEW_THROUGH
        }

        /**
         * Visibility and size (share of the ad width) of the three corner buttons: replay top
         * left, close top right, sound bottom right.
         */
        public static class DisplayRule {
            public VisibilityMode topLeftVisibility;
            public VisibilityMode topRightVisibility;
            public VisibilityMode bottomRightVisibility;
            public double topLeftScale;
            public double topRightScale;
            public double bottomRightScale;
        }

        public enum ReplayMode {
            NONE,
            REPLAY_WITH_BEACON,
            REPLAY_WITHOUT_BEACON
        }

        public static class Bounds {
            public int x;
            public int y;
            public int width;
            public int height;
        }

        public static class ButtonPlacement {
            @Nullable
            public Bounds imageBounds;
            public Bounds clickBounds;
        }

        /**
         * A button shown over the ended video.
         */
        public static class ButtonDetail {
            public String text;
        }

        /**
         * What follows the video: a replay, or the end view of kind 1 (button), 2 (HTML) or 3
         * (image with click area).
         */
        public static class ActionSet {
            public ReplayMode replayMode = ReplayMode.NONE;
            public Kind kind = Kind.NONE;
            @Nullable
            public ButtonDetail detail;
            @Nullable
            public AdBeaconTypes.BeaconConfig beacon;
            @Nullable
            public ButtonPlacement placement;

            public enum Kind {
                NONE,
                BUTTON,
                HTML,
                IMAGE
            }
        }

        public static class ExitConfig {
            public ButtonAction action;
            public DisplayRule displayRule;
        }

        public static class ClickConfig {
            public ButtonAction action;
            public DisplayRule displayRule;
        }

        /**
         * The in-feed template, designed at designWidth x designHeight with the video at
         * offsetX, offsetY.
         */
        public static class TimerConfig {
            public ButtonAction action;
            public DisplayRule displayRule;
            public int designWidth;
            public int designHeight;
            public int offsetX;
            public int offsetY;
            public String template;
            @Nullable
            public String description;
            @Nullable
            public String buttonText;
            @Nullable
            public List<AdImageData> images;
        }

        public static class ButtonLayout {
            public ButtonPosition iconPosition = ButtonPosition.NONE;
            public ButtonPosition textPosition = ButtonPosition.NONE;
        }
    }

    /**
     * How a video ad plays full screen.
     */
    public static class FullscreenConfig {
        public String backgroundColor;
        public FullScreenSettings settings = new FullScreenSettings();
        public PlayMode playMode = new PlayMode();
        public EndCard endCard = new EndCard();
        public VideoConfig video = new VideoConfig();
    }

    /**
     * soundMode ordinal 1 turns sound on when entering full screen, 2 turns it off.
     */
    public static class FullScreenSettings {
        public boolean rotatable;
        public SoundMode soundMode = SoundMode.KEEP;
    }

    public enum SoundMode {
        KEEP,
        ON,
        OFF
    }

    /**
     * Sound on leaving full screen: ordinal 1 on, 2 off, 3 as it was when entering.
     */
    public static class PlayMode {
        public ExitSound mode = ExitSound.KEEP;

        public enum ExitSound {
            KEEP,
            ON,
            OFF,
            RESTORE
        }
    }

    /**
     * The page shown while the video plays: ordinal 0 the action canvas, 1 the config canvas.
     */
    public static class EndCard {
        public Mode mode = Mode.ACTION;
        @Nullable
        public AdActionTypes.CanvasConfig action;
        @Nullable
        public AdActionTypes.CanvasConfig config;

        public enum Mode {
            ACTION,
            CONFIG,
            NONE
        }
    }

    /**
     * What follows the video: ordinal 0 the skip view, 1 exit, 2 replay, 3 the replay view.
     */
    public static class VideoConfig {
        public Mode mode = Mode.SKIP;
        @Nullable
        public AdActionTypes.CanvasConfig replay;
        @Nullable
        public SkipConfig skip;

        public enum Mode {
            SKIP,
            EXIT,
            REPLAY,
            REPLAY_VIEW
        }
    }
}
