/*
 * Positions the items of a canvas config inside this frame and maps touches back onto the config's
 * hit items. Each item's design coordinates are scaled by the ratio of this view's size to the
 * config's width and height. A caller first supplies the host, ad data and callbacks through
 * prepare2, then swaps configs with changeConfig. layoutItems runs again from onMeasure,
 * onLayoutChanged and updateProgress, so items whose conditions depend on playback time, pause
 * state or fullscreen appear and disappear. Item views are created once per item and cached in
 * viewsByItem until the config changes, while the movie item reuses the host view itself.
 */
package app.ad.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ad.cache.policy.AdEventListener;
import app.ad.view.core.NoHitListener;
import app.ad.view.core.storage.DiskCache;
import ad.cache.policy.c.AdActionTypes;
import app.ad.view.core.content.AdBeaconTypes;
import ad.cache.policy.c.AdImageData;
import ad.cache.policy.AdResourceTypes.AdRegistry;
import ad.cache.policy.AdViewTypes.AdData;
import app.ad.view.core.widget.OverlayView;
import app.support.text.builder.StringBuilders;

/**
 * Lays out the items of a canvas config (text, images, HTML, movie, ...)
 * scaled to the size of this view, and resolves touches on them.
 */
public class AdCanvasView extends FrameLayout implements AdEventListener, AdContainer {

    /**
     * Log tag for the call-order warnings in changeConfig and prepare2.
     */
    public static final String TAG = AdCanvasView.class.getName();

    /**
     * Receives the hit item chosen by a touch, together with the host's playback progress at that
     * moment.
     */
    public interface ItemClickListener {
        void onItemClick(AdActionTypes.ActionEvent item, int videoTimeMs);
    }

    /*
     * Members
     */

    @Nullable public AdContainerView host;
    /**
     * When non-null, onInterceptTouchEvent claims every touch, even one that hits no item, and it
     * is also passed to the AdViewHost touch listener.
     */
    @Nullable public AdViewHost.ViewCallback touchCallback;

    // Constructor injection
    @NonNull public final Context context;
    /**
     * Not assigned by the constructor; when set, a touch that hits no item calls onNoHit instead
     * of the item listener.
     */
    public NoHitListener noHitListener;
    @NonNull public final Handler mainHandler;
    @NonNull public final DiskCache assetLoader;
    /**
     * Taken from the SDK's workerThread field; it gets the verbose call-order warnings and the
     * exceptions caught in touch and measure handling.
     */
    @NonNull public final AdLogger logger;
    /**
     * Builds the ImageView for IMAGE and IMAGE_LIST items and is handed to overlay views.
     */
    @NonNull public final AdRegistry mediaHost;

    // Last measure specs. Used to skip redundant layouts in onMeasure
    public int lastWidth;
    public int lastHeight;

    /**
     * Set by prepare2; it must be non-null before any HTML5 item is created, otherwise layoutItems
     * throws.
     */
    @Nullable public HtmlAdView.HtmlAdListener htmlClickCallback;

    /**
     * Only stores the SDK's disk cache, ad registry and logger. Host, config and callbacks stay
     * null until prepare2 and changeConfig run, and until then layout and hit testing return
     * without doing anything.
     */
    public AdCanvasView(@NonNull Context context,
                        @NonNull SdkCore sdk) {
        super(context);

        this.context = context;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.assetLoader = sdk.diskCache;
        this.mediaHost = sdk.adRegistry;
        this.logger = sdk.workerThread;
    }

    /*
     * Clickable
     */
    @Nullable
    public AdActionTypes.ActionEvent findItemAt(
            int videoTime,
            List<AdActionTypes.ActionEvent> items,
            float x,
            float y) {

        // Returns null until both a config and a host exist, so touches before prepare2 and
        // changeConfig select nothing.
        if (config == null) return null;
        if (host == null) return null;

        // Scale factors map design units to pixels: a config 320 wide shown in a 640 pixel view
        // gives scaleX 2.0, so an item at x 10 with width 50 covers pixels 20 to 120.
        final double scaleX = (double) getWidth()  / config.width;
        final double scaleY = (double) getHeight() / config.height;

        AdActionTypes.ActionEvent resultItem = null;
        for (AdActionTypes.ActionEvent item : items) {
            // Items whose condition fails at the current time are skipped, so a hidden item never
            // takes a touch.
            if (item.condition != null && !matchesCondition(videoTime, item.condition)) continue;

            // Edges are inclusive on both sides, so a point on a shared border matches both
            // neighbours and is settled by zIndex.
            if (item.x * scaleX <= x && x <= (item.x + item.width) * scaleX) {
                if (item.y * scaleY <= y && y <= (item.y + item.height) * scaleY) {
                    // Among overlapping hits the highest zIndex wins; on equal zIndex the earlier
                    // item in the list is kept because the comparison is strict.
                    if (resultItem == null || resultItem.zIndex < item.zIndex) {
                        resultItem = item;
                    }
                }
            }
        }
        return resultItem;
    }

    /**
     * Current layout description in design units; it is replaced only through changeConfig, and
     * layoutItems sorts its items list in place.
     */
    @Nullable public AdActionTypes.CanvasConfig config;
    /**
     * Cache of created item views keyed by item, cleared on every config change; the movie item is
     * never stored here because its view is the host.
     */
    @NonNull public final HashMap<AdActionTypes.CanvasItem, View> viewsByItem = new HashMap<>();

    /**
     * Builds missing item views, hides those whose condition fails, and sizes and positions the
     * rest in pixels for the given width and height.
     */
    public final void layoutItems(int videoTimeMs, final int width, final int height) {
        if (host == null) return;
        final AdActionTypes.CanvasConfig config = this.config;
        if (config == null) return;

        // Nothing is laid out until the view has a nonzero size in both directions.
        if (width == 0 || height == 0) {
            return; // Ignored
        }

        // sort by zIndex
        Collections.sort(config.items, new Comparator<AdActionTypes.CanvasItem>() {
            @Override
            public int compare(AdActionTypes.CanvasItem lhs, AdActionTypes.CanvasItem rhs) {
                // Ascending zIndex, so views added later are drawn above earlier ones;
                // Collections.sort is stable, so items with equal zIndex keep their config order.
                return lhs.zIndex - rhs.zIndex;
            }
        });

        // render every item
        boolean reordered = false;
        // Counts the views placed so far in this pass; it is the child index the next visible view
        // is expected to have.
        int childIndex = 0;
        // The loop variable is a position in the sorted list, not the item's own zIndex value.
        for (int zIndex = 0; zIndex < config.items.size(); ++zIndex) {
            AdActionTypes.CanvasItem item = config.items.get(zIndex);

            // Null on an item's first pass, and on every pass for the movie item because it is
            // never cached.
            @Nullable View itemView = viewsByItem.get(item);

            // Evaluate item's condition
            if (item.condition != null && !matchesCondition(videoTimeMs, item.condition)) {
                // The cached view is kept so it can reappear without being rebuilt, and childIndex
                // is not advanced for it.
                ViewUtil.hide(itemView);
                continue;
            }

            FrameLayout.LayoutParams params = null;
            // A view is created only once per item; if the content for its type is null, no view
            // is made and creation is tried again on the next pass.
            if (itemView == null) {
                switch (item.content.type) {

                    case TEXT: {
                        @Nullable AdActionTypes.ItemText content = item.content.text;
                        if (content == null) break;

                        // Line breaks are written as <br> in the text and become newline
                        // characters for the TextView.
                        String text = content.text.replace("<br>", "\n");

                        int gravity;
                        switch (content.gravity) {
                            case CENTER:
                                gravity = Gravity.CENTER;
                                break;
                            case LEFT:
                                gravity = Gravity.START;
                                break;
                            case RIGHT:
                                gravity = Gravity.END;
                                break;
                            default:
                                // Any gravity other than the three handled values aborts the
                                // layout with an exception.
                                throw new RuntimeException(StringBuilders.start("Unsupported gravity ")
                                        .append(content.gravity).toString());
                        }

                        // Create a TextView without padding
                        TextView textView = new TextView(context);
                        textView.setText(text);
                        textView.setTextColor(ViewUtil.parseColor(content.textColor));
                        if (content.bold) {
                            textView.setTypeface(Typeface.DEFAULT_BOLD);
                        }
                        GradientDrawable background = new GradientDrawable();
                        background.setColor(ViewUtil.parseColor(content.backgroundColor));
                        // Rounded corners are applied only when no padding is given, so padded
                        // text gets square corners.
                        if (content.padding == null) {
                            background.setCornerRadius(5.0F);
                        }
                        if (content.hasBorder) {
                            // The border is a 1 pixel stroke in the text colour.
                            background.setStroke(1, ViewUtil.parseColor(content.textColor));
                        }
                        ViewUtil.setBackground(textView, background);
                        textView.setGravity(gravity);
                        itemView = textView;

                        break;
                    }
                    case IMAGE:
                        @Nullable AdImageData image = item.content.image;
                        if (image == null) break;

                        ImageView imageView = mediaHost.loadImage(context, image);
                        itemView = imageView;
                        // FIT_XY stretches the image to the item's scaled box and ignores its
                        // aspect ratio.
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        break;
                    case IMAGE_LIST:
                        @Nullable final AdActionTypes.ImageList imageList = item.content.imageList;
                        if (imageList == null) break;
                        {
                            boolean isFirst = true;
                            // Images sit in a horizontally scrolling row; each is as tall as the
                            // item, and adjustViewBounds lets its width follow its aspect ratio.
                            HorizontalScrollView scrollView = new HorizontalScrollView(context);
                            itemView = scrollView;
                            if (imageList.backgroundColor != null) {
                                scrollView.setBackgroundColor(ViewUtil.parseColor(imageList.backgroundColor));
                            }
                            LinearLayout row = new LinearLayout(context);
                            row.setOrientation(LinearLayout.HORIZONTAL);
                            scrollView.addView(row, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

                            for (AdImageData j : imageList.images) {
                                ImageView v = mediaHost.loadImage(context, j);
                                v.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                v.setAdjustViewBounds(true);

                                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                // Every image after the first gets a 16 pixel gap on its left.
                                if (!isFirst) {
                                    lp.leftMargin = 16;
                                } else {
                                    isFirst = false;
                                }

                                row.addView(v, lp);
                            }
                        }
                        break;

                    case HTML5: {
                        @Nullable AdBeaconTypes.BeaconConfig html = item.content.htmlConfig;
                        if(html == null) break;

                        // An HTML item needs the click callback from prepare2; a missing callback
                        // stops the layout with an exception instead of skipping the item.
                        if (htmlClickCallback == null) throw new RuntimeException("mHtmlClickCallback must not be null");

                        // Create HTML content views
                        WebView webView = new WebView(context);
                        itemView = webView;
                        HtmlAdView.loadAdHtml(webView, assetLoader,
                                html, null, htmlClickCallback);
                        webView.setVerticalScrollBarEnabled(false);
                        webView.setHorizontalScrollBarEnabled(false);
                        webView.setVisibility(View.VISIBLE);
                        break;
                    }
                    case MOVIE:
                        // The movie is only used while it is attached to this view
                        if (this.host.getParent() != this) break;

                        // The host is reused as the item view, so the movie gets the same scaled
                        // size and position as any other item.
                        itemView = this.host;
                        break;
                    case BLANK_LAYER: {
                        @Nullable AdActionTypes.ItemGroup itemGroup = item.content.group;
                        if (itemGroup == null) break;

                        // A group without images produces no view, so creation is tried again on
                        // later passes.
                        if (itemGroup.images.size() > 0) {
                            FrameLayout frame = new FrameLayout(context);
                            itemView = frame;
                            new ImageSlideshow(this, itemGroup, frame).run();
                        }
                        break;
                    }
                    case FLASHING_OVERLAY: {
                        @Nullable AdActionTypes.ItemOverlay itemOverlay = item.content.overlay;
                        if (itemOverlay == null) break;
                        itemView = new OverlayView(context, mediaHost, itemOverlay);
                        break;
                    }
                    case CUSTOM_OVERLAY: {
                        @Nullable AdActionTypes.ItemCustom itemCustom = item.content.custom;
                        if (itemCustom == null) break;
                        // Custom overlays read resources from the ad data set in prepare2, so
                        // adData must be set before such an item is laid out.
                        itemView = new CustomItemView(context, itemCustom, adData.content.resources);
                        break;
                    }
                }

                // Track the views
                if (itemView != null && item.content.type != AdActionTypes.ItemType.MOVIE) {
                    // Each created view is registered with the host once, when it is cached; the
                    // movie is excluded because its view is the host itself.
                    viewsByItem.put(item, itemView);
                    host.trackView(itemView);
                }
            }

            if (itemView != null) {
                // Item boxes are scaled with integer arithmetic that truncates: with config width
                // 320 and view width 1080, an item 100 wide becomes 100*1080/320 = 337 pixels.
                int itemWidth = item.width * width / config.width;
                int itemHeight = item.height * height / config.height;

                if (item.content.type == AdActionTypes.ItemType.TEXT) {
                    @Nullable AdActionTypes.ItemText content = item.content.text;
                    // Skips positioning a text view whose content is missing, so childIndex does
                    // not count it.
                    if (content == null) continue;

                    TextView textView = (TextView) itemView;

                    @Nullable Float paddingF = null;
                    if (content.padding != null) {
                        // Padding is scaled by the width ratio only: padding 8 on a 320 wide
                        // config in a 640 pixel view becomes 16.0.
                        paddingF = (float) content.padding * width / config.width;
                    }

                    if (paddingF != null) {
                        int padding = paddingF.intValue();
                        textView.setPadding(padding, 0, padding, 0);
                        // With padding, the text box wraps its content horizontally instead of
                        // taking the item's scaled width.
                        itemWidth = ViewGroup.LayoutParams.WRAP_CONTENT;

                        // gravity
                        int gravity;
                        switch (content.gravity) {
                            case CENTER:
                                gravity = Gravity.CENTER;
                                break;
                            case LEFT:
                                gravity = Gravity.START;
                                break;
                            case RIGHT:
                                gravity = Gravity.END;
                                break;
                            default:
                                // Unlike at creation, an unknown gravity falls back to centring
                                // here.
                                gravity = Gravity.CENTER;
                                break;
                        }
                        // Vertical centring is added because the height stays at the item's scaled
                        // height while the width wraps.
                        textView.setGravity(Gravity.CENTER_VERTICAL | gravity);
                    }

                    @Nullable Float textSize = null;
                    if (content.textSize != null) {
                        // Text size is also scaled by the width ratio and is applied in raw
                        // pixels, so it is not multiplied again by the screen density.
                        textSize = (float) content.textSize * width / config.width;
                    }

                    if (textSize != null) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                    }
                }

                params = new FrameLayout.LayoutParams(
                        itemWidth,
                        itemHeight);

                // Position is set through margins, measured from the top-left corner of this
                // frame.
                params.leftMargin = item.x * width / config.width;
                params.topMargin = item.y * height / config.height;


                // For the movie item the view is already a child, because the host was chosen only
                // after its parent was found to be this canvas.
                if (item.content.type == AdActionTypes.ItemType.MOVIE || itemView.getParent() == this) {
                    // Already added
                    FrameLayout.LayoutParams oldParams = (FrameLayout.LayoutParams) itemView.getLayoutParams();
                    boolean updateLayoutParams = false;
                    // Layout params are replaced only when size or margins really change, so a
                    // progress update that moves nothing does not request a new layout.
                    if (params.width != oldParams.width ||
                            params.height != oldParams.height ||
                            params.leftMargin != oldParams.leftMargin ||
                            params.topMargin != oldParams.topMargin) {
                        updateLayoutParams = true;
                    }
                    if (updateLayoutParams) {
                        itemView.setLayoutParams(params);
                    }

                    // once a child is out of order, bring it and every following child to front
                    if (!reordered && indexOfChild(itemView) != childIndex) {
                        reordered = true;
                    }
                    if (reordered) {
                        bringChildToFront(itemView);
                    }


                } else {
                    // Not attached to this view yet
                    addView(itemView, params);
                }
                // Counted only for views that were positioned or added, so it matches the child
                // order built above.
                childIndex++;
            }
        }
    }

    /**
     * Lays the items out again for the playback position.
     */
    public void updateProgress(int position, int duration) {
        // duration is ignored, and the view's current size is used, so calls made before the first
        // layout do nothing because of the zero-size check.
        layoutItems(position, getWidth(), getHeight());
    }

    /**
     * True only when the timing, fullscreen and paused parts all hold; any other enum value fails
     * the condition, and so does a missing host.
     */
    public final boolean matchesCondition(int videoTimeMs, AdActionTypes.ItemCondition condition) {
        if (host == null) return false;

        // test timing condition
        if (condition.timing != null) {
            // A null timing places no timing constraint on the item.
            switch (condition.timing.kind) {
                case NONE:
                    break;
                case PLAYING:
                    if (!host.canPlay()) return false;
                    break;
                case PAUSED:
                    if (host.canPlay()) return false;
                    break;
                case PLAYING_RANGE:
                    // A range without a start never matches, and times before the start do not
                    // match; this kind also requires the host to report that it cannot play.
                    if (condition.timing.from == null) return false;
                    if (videoTimeMs < condition.timing.from) return false;
                    if (host.canPlay()) return false;
                    break;
                case PLAYING_RANGE_FIXED:
                    if (condition.timing.from == null) return false;
                    if (videoTimeMs < condition.timing.from) return false;
                    // The end is optional and exclusive: from 1000 and to 3000 match times 1000
                    // through 2999, and a null end leaves the range open.
                    if (condition.timing.to != null && condition.timing.to <= videoTimeMs) return false;
                    break;
                default:
                    return false;
            }
        }

        // test fullscreen condition
        switch (condition.fullscreen) {
            case ANY:
                break;
            case FULLSCREEN:
                if (!host.isFullscreen()) return false;
                break;
            case EMBEDDED:
                if (host.isFullscreen()) return false;
                break;
            default:
                return false;
        }

        // The paused state is checked apart from the timing kinds PLAYING and PAUSED, which use
        // canPlay instead of isPaused.
        switch (condition.paused) {
            case ANY:
                break;
            case PAUSED:
                if (!host.isPaused()) return false;
                break;
            case PLAYING:
                if (host.isPaused()) return false;
                break;
            default:
                return false;
        }

        return true;
    }


    public void changeConfig(AdActionTypes.CanvasConfig config) {
        // isInLayout exists only from API 18, so earlier versions skip this check; a call outside
        // layout is only logged, not refused.
        if (Build.VERSION.SDK_INT >= 18 && !isInLayout()) {
            logger.logVerbose(TAG, "changeConfig must be called in parent's layout phase");
        }
        this.config = config;
        if (host != null) {
            // The host gets the movie item's scale info, or null when the config has no movie
            // item.
            host.setScaleInfo(findMovieConfig(config));
        }

        // Hide all item views when config changes
        for (Map.Entry<AdActionTypes.CanvasItem, View> entry : viewsByItem.entrySet()) {
            // Old views are not removed from this frame here; clearing the cache makes the next
            // layout pass build new views for the new items.
            ViewUtil.hide(entry.getValue());
        }
        viewsByItem.clear();
    }

    /**
     * Returns the scale info of the first MOVIE item with movie content, in the current list
     * order, or null.
     */
    public final @Nullable AdActionTypes.AdScaleInfo findMovieConfig(AdActionTypes.CanvasConfig config) {
        for (AdActionTypes.CanvasItem item : config.items) {
            if (item.content.type == AdActionTypes.ItemType.MOVIE && item.content.movie != null) {
                return item.content.movie.scaleInfo;
            }
        }
        return null;
    }

    /**
     * Stores the host, ad data and callbacks and installs the touch listener; the log below warns
     * when this view already has a parent.
     */
    public void prepare2(AdContainerView host,
                         AdData adData,
                         @Nullable HtmlAdView.HtmlAdListener htmlClickCallback,
                         final ItemClickListener itemListener,
                         @Nullable AdViewHost.ViewCallback touchCallback2) {

        // This view must not have a parent yet.
        if (getParent() != null) {
            logger.logVerbose(TAG, "Unexpected: parent must be null in prepare()");
        }

        this.host = host;
        this.adData = adData;

        this.htmlClickCallback = htmlClickCallback;
        this.touchCallback = touchCallback2;

        setClickable(true);
        setOnTouchListener(new AdViewHost(this,
                null,
                new AdViewHost.TouchCallback() {
                    @Override
                    public boolean accept(Object view) {
                        // Every touched object is accepted, and the hit is resolved by findItemAt
                        // in onTouch.
                        return true;
                    }

                    @Override
                    public void onTouch(
                            View host,
                            Object object,
                            float x_down,
                            float y_down,
                            float x,
                            float y) {
                        // Config and host are read when the touch arrives, so a config swapped
                        // later is used for later touches.
                        if (config == null || AdCanvasView.this.host == null) return;
                        // The same progress value is used to evaluate item conditions and is
                        // passed to the listener.
                        int currentTimeMs = AdCanvasView.this.host.getProgress();
                        // Hit testing uses x and y, not the down coordinates.
                        AdActionTypes.ActionEvent item = findItemAt(currentTimeMs, config.hitItems, x, y);
                        if (item == null) {
                            if(noHitListener != null){
                                ((AdView3)noHitListener).onNoHit();
                            }
                            return;
                        }
                        itemListener.onItemClick(item, currentTimeMs);
                    }
                },
                touchCallback)

        );
        setBackgroundColor(Color.TRANSPARENT);
    }


    @Override
    public void onLayoutChanged(int containerWidth, int containerHeight) {
        // Cached item views that listen for layout changes get the container size first; then
        // every item is laid out again at the host's progress, or at time 0 without a host.
        for (Map.Entry<AdActionTypes.CanvasItem, View> entry : viewsByItem.entrySet()) {
            if (entry.getValue() instanceof AdEventListener) {
                ((AdEventListener) entry.getValue()).onLayoutChanged(containerWidth, containerHeight);
            }
        }

        layoutItems(host != null ? host.getProgress() : 0, getWidth(), getHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercept touches that hit an item, or all touches when a touch callback is set.
        try {
            // Returning true takes the touch away from child views such as web views, so the hit
            // item or the touch callback gets it instead.
            if (config != null && host != null) {
                if (findItemAt(host.getProgress(), config.hitItems, ev.getX(), ev.getY()) != null) {
                    return true;
                }
                if (touchCallback != null) {
                    return true;
                }
            }
            return false;
        } catch (Exception ex) {
            logger.logException(ex);
        }

        return false;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            // Layout runs only when the measure specs change; playback-driven changes come through
            // updateProgress and onLayoutChanged instead.
            if (lastWidth != widthMeasureSpec || lastHeight != heightMeasureSpec) {
                lastWidth = widthMeasureSpec;
                lastHeight = heightMeasureSpec;

                // Sizes come from the specs before super.onMeasure, so layoutItems works with the
                // offered size, which can differ from the final measured size.
                int width = MeasureSpec.getSize(widthMeasureSpec);
                int height = MeasureSpec.getSize(heightMeasureSpec);

                layoutItems(host != null ? host.getProgress() : 0, width, height);
            }
        } catch (Exception ex) {
            logger.logException(ex);
        }

        // super.onMeasure runs even when layout threw, so the frame still measures its children.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Set in prepare2; custom overlay items read their resources from it.
     */
    @Nullable public AdData adData;

}
