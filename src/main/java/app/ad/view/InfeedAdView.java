/*
 * Shows an in-feed ad as a fixed-width WebView built from an HTML template, with an AdControlsView
 * overlay placed from the same layout. The constructor takes the shared SdkCore and creates an
 * AdPlaybackController for the slot, and loadAd asks that controller to load. renderAd derives
 * every size from the slot width and the asset's design size, fills the template placeholders with
 * text and cached file paths, then fixes this view's layout params to the slot size. loadAd,
 * setPaused, setListener and the constructor log any throwable through ErrorLogger and rethrow it.
 */
package app.ad.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import ad.cache.policy.AdError2;
import ad.cache.policy.AdLayout;
import ad.cache.policy.ErrorCode;
import app.ad.view.core.storage.DiskCache;
import ad.cache.policy.c.AdContentHolder;
import ad.cache.policy.c.AdImageData;
import app.ad.view.internal.resource.ResourceHandle;
import ad.cache.policy.AdViewTypes.AdData;
import ad.cache.policy.AdUtilTypes.AdOverlay;
import app.support.text.builder.StringBuilders;

@Deprecated
public class InfeedAdView extends FrameLayout implements app.ad.view.AdView2 {
    /* Design constants */
    private static final int SM_MAX_WIDTH = 320;

    static {
        InfeedAdView.class.toString();
    }

    /**
     * Format passed to the controller at construction.
     */
    public static final AdFormat DEFAULT_FORMAT = AdFormat.IN_FEED;

    /* Internal components */
    public final AdPlaybackController adController;
    public final DiskCache assetLoader;
    public final Context context;
    public final SdkCore sdk;

    /**
     * Width in pixels that all content is scaled to; it is fixed at construction.
     */
    public final int slotWidth;

    /**
     * Zero until renderAd derives it from the slot width and the asset's design aspect ratio.
     */
    public int contentHeight = 0;

    @Nullable
    public AdControlsView controlsView;
    /**
     * Kept here as well as in the controller so getListener can return it.
     */
    @Nullable public AdEventListener2 listener = null;
    @Nullable public String fiveAdTag = null;


    @Override
    public AdState getState() {
        return this.adController.getState();
    }

    @Override
    public String getSlotId() {
        return adController.adRequestInfo.slotId;
    }

    @Override
    public void loadAd() {
        final AdLoadedForwarder forwarder = new AdLoadedForwarder(this);
        try {
            this.adController.load(false, forwarder);
        } catch (Throwable ex) {
            ErrorLogger.log(ex);
            throw ex;
        }
    }

    @Override
    public String getAdParameter() {
        AdData ad = adController.adResponse.get();
        // Null until the controller holds a response.
        if(ad == null) { return null; }
        return ad.content.adParameter;
    }

    @Override
    public CreativeType getCreativeType() {
        AdData adData = adController.getLoadedAd();
        // NOT_LOADED when the controller has no loaded ad.
        return adData != null ? adData.content.creativeType : CreativeType.NOT_LOADED;
    }

    @Override
    public void setPaused(boolean paused) {
        try {
            // The sound state goes to the overlay's bottom-right layout when an overlay exists,
            // otherwise to the controller's own sound button layout.
            AdOverlay playerView = adController.overlayController;
            adController.applySoundState(paused,
                    playerView != null ? playerView.getBottomRightLayout() : adController.soundButtonLayout);
        } catch (Throwable ex) {
            ErrorLogger.log(ex);
            throw ex;
        }
    }

    @Override
    public boolean isLoaded() {
        return adController.soundEnabled.get();
    }

    @Override
    public String getFiveAdTag() {
        return fiveAdTag;
    }

    @Override
    public void setFiveAdTag(String tag) {
        this.fiveAdTag = tag;
    }

    /*
     *  Listeners
     */

    @Override
    public void setListener(AdEventListener2 l) {
        try {
            listener = l;
            adController.setListener(l);
        } catch (Throwable ex) {
            ErrorLogger.log(ex);
            throw ex;
        }
    }

    @Override
    public AdEventListener2 getListener() {
        return listener;
    }

    /*
     *  Constructor
     */
    public InfeedAdView(Context context) {
        super(context);
        // This constructor always throws, so callers must pass a slot id.
        throw new IllegalArgumentException("please use other constructor.");
    }

    public InfeedAdView(Context context, String slotId) {
        // A max width of 0 selects the default width.
        this(context, slotId, 0);
    }

    public InfeedAdView(Context context, String slotId, int maxWidth) {
        super(context);
        SdkCore sdk = SdkHolder.getInstance().sdkCore;
        try {
            this.context = context;
            this.sdk = sdk;
            // The default is 320 times the screen scale from playServices; a scale of 3.0 gives
            // 960 pixels.
            this.slotWidth = maxWidth == 0 ? (int) (SM_MAX_WIDTH * this.sdk.playServices.getScale()) : maxWidth;
            this.assetLoader = this.sdk.diskCache;
            this.adController = new AdPlaybackController(context, this.sdk, slotId, DEFAULT_FORMAT, this, this);
        } catch (Throwable ex) {
            ErrorLogger.log(ex);
            throw ex;
        }
    }

    public static void renderLoadedAd(InfeedAdView view, AdData adData) {
        view.renderAd(adData);
    }

    public int getLogicalWidth() {
        int width = getWidth();
        // Before the view is laid out, a loaded ad reports the slot width instead of 0.
        if (width == 0 && getState() == AdState.LOADED) {
            width = slotWidth;
        }
        return width;
    }

    public int getLogicalHeight() {
        int height = getHeight();
        // Before the view is laid out, a loaded ad reports the content height computed by renderAd
        // instead of 0.
        if (height == 0 && getState() == AdState.LOADED) {
            height = contentHeight;
        }
        return height;
    }


    /*
     *  Render
     */
    public final void renderAd(AdData adData) {

        // An asset for this slot with timer settings is required; without one the controller gets
        // a no-config error and nothing is added.
        final AdContentHolder.AdAsset asset = AdContentHolder.findAsset(adData.content, getSlotId());
        if(asset == null || asset.timer == null) {
            adController.onAdEvent(new AdError2(ErrorCode.FIVE_AD_INFEED_NO_CONFIG), 0);
            return;
        }

        // All sizes are scaled relative to the slot width
        contentHeight = slotWidth * asset.timer.designHeight / asset.timer.designWidth;

        // The ad's own size is scaled the same way, width over design width and height over design
        // height, with integer truncation.
        int relW = adData.content.size.width * this.slotWidth / asset.timer.designWidth;
        int relH = adData.content.size.height * contentHeight / asset.timer.designHeight;

        // The outer box is the whole slot, the ad sits at the scaled offset, and the inner
        // placement starts at 0,0 of the ad's own box.
        AdLayout lay = new AdLayout(
                new AdLayout.AdDimensions(slotWidth, contentHeight),
                new AdLayout.AdPlacement(
                        slotWidth * asset.timer.offsetX / asset.timer.designWidth,
                        contentHeight * asset.timer.offsetY / asset.timer.designHeight,
                        relW,
                        relH
                ),
                new AdLayout.AdDimensions(relW, relH),
                new AdLayout.AdPlacement(0, 0,relW,  relH)
        );

        final AdContentHolder.AdAsset.TimerConfig  config = asset.timer;
        setBackgroundColor(Color.TRANSPARENT);

        WebView webView = new WebView(this.context);
        webView.setLayoutParams(new LayoutParams(slotWidth, contentHeight));


        final String imageUrl;
        StringBuilder sb = new StringBuilder();
        sb.append("<html>");
        sb.append("<head>");
        sb.append("<meta charset='utf-8' />");
        sb.append("</head>");
        sb.append("<body style='margin:0;padding:0'>");

        String templateReplaced = config.template;
        // The image placeholder is filled only when a background image is set and cached;
        // otherwise it stays in the template as written.
        if (adData.content.backgroundImage != null) {
            // Use the cached background image if it is available
            ResourceHandle resolveU = assetLoader.getHandle(adData.content.backgroundImage);
            if(resolveU.isAvailable()){
                imageUrl = resolveU.getPath();
                templateReplaced = templateReplaced.replace("{{image}}", "file://" + imageUrl);
            }
        }

        // The click, close and replay placeholders are replaced by fixed URLs.
        templateReplaced = templateReplaced.replace(
                "{{click-url}}",
                "https://tracker.example/click");
        templateReplaced = templateReplaced.replace(
                "{{closeDeprecated-url}}",
                "https://tracker.example/closeDeprecated");

        templateReplaced = templateReplaced.replace(
                "{{replay-url}}",
                "https://tracker.example/replay");

        // A missing description or button text becomes an empty string, so no placeholder text
        // shows.
        templateReplaced = templateReplaced.replace(
                "{{description}}",
                config.description != null ? config.description : "");



        templateReplaced = templateReplaced.replace(
                "{{button}}",
                config.buttonText != null ? config.buttonText : "");

        if(config.images != null) {
            for (AdImageData image : config.images) {
                // Only cached images replace their resource placeholder
                final ResourceHandle resolve = assetLoader.getHandle(image);
                if(resolve.isAvailable()) {
                    final String imageSrc = resolve.getPath();
                    // Placeholders are keyed by image name; for example, {{resource:logo}} becomes
                    // a file URL to the cached copy.
                    templateReplaced = templateReplaced.replace(
                            StringBuilders.start("{{resource:").append(image.name).append("}}").toString(),
                            "file://" + imageSrc);
                }
            }
        }

        sb.append(templateReplaced);
        sb.append("</body></html>");

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(false);
        settings.setLoadWithOverviewMode(false);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);

        // The initial scale is a percentage: slot 960 over design 320 gives 300, so the 320 wide
        // design fills the slot.
        webView.setInitialScale(slotWidth * 100 / config.designWidth);

        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setVerticalScrollbarOverlay(true);

        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webView.setOnLongClickListener(new NoOpLongClickListener(this));
        webView.setWebViewClient(new MacroUrlClient(this));

        // The page is loaded from the built string with an empty base URL, and local assets are
        // referenced through file URLs.
        webView.loadDataWithBaseURL("", sb.toString(), "text/html", "UTF-8", "");
        addView(webView);




        // The controls are built with the same layout, so their positions match the page.
        this.controlsView = new AdControlsView(context, sdk, adData, lay, this, this.adController);


        ViewGroup.LayoutParams params = getLayoutParams();
        // Existing layout params are reused and only their size is overwritten, so parent-specific
        // fields are kept.
        if (params == null) {
            params = new ViewGroup.LayoutParams(
                    slotWidth, contentHeight
            );
        } else {
            params.width = slotWidth;
            params.height = contentHeight;
        }
        setLayoutParams(params);

        // The controller is attached last, after the controls exist and this view has its final
        // size.
        adController.attachView(controlsView, lay);
    }
}
