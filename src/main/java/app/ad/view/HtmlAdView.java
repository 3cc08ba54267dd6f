/*
 * Shows an HTML ad creative in a WebView inside the ad container, with optional close, replay and
 * play corner buttons on an overlay layout. load creates the WebView and calls loadAdHtml, which
 * wraps the creative markup in a page, fills its placeholders with cached file paths and fixed
 * action URLs, and installs a client that turns navigations to those URLs into HtmlAdListener
 * calls. show must follow load: it sizes and centers the WebView, adds the corner buttons the
 * current display rule allows, and animates the page in. clear removes the WebView and the three
 * corner views from their parents.
 */
package app.ad.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import java.util.List;

import ad.cache.policy.AdLayout;
import app.ad.view.core.storage.DiskCache;
import ad.cache.policy.AdViewTypes.AdData;
import ad.cache.policy.c.AdContentHolder.AdAsset;
import app.ad.view.core.content.AdBeaconTypes;
import ad.cache.policy.c.AdImageData;
import app.ad.view.internal.resource.ResourceHandle;
import ad.cache.policy.AdUtilTypes.AdOverlay;

public class HtmlAdView implements AdOverlay {

    public final Context context;

    /**
     * Supplies the current asset for the display rule, builds the corner buttons, and in load is
     * passed as the HtmlAdListener that receives the page's actions.
     */
    public final AdPlaybackController options;

    public final AdBeaconTypes.BeaconConfig template;

    public @Nullable View topRightView;
    public @Nullable View topLeftView;
    public @Nullable FrameLayout bottomRightLayout;
    public @Nullable
    WebView webView;
    public final FrameLayout overlayLayout;

    @Override @Nullable public FrameLayout getBottomRightLayout() {
        return bottomRightLayout;
    }

    public final AdData ad;
    public final AdControlsView container;
    public final DiskCache resourceManager;
    public final AdLayout screen;

    /**
     * Builds the whole page text before touching the WebView, so every placeholder is replaced
     * before loading; a placeholder whose resource is not available on disk stays in the markup as
     * written.
     */
    public static void loadAdHtml(
            WebView webView, DiskCache resourceManager, AdBeaconTypes.BeaconConfig ad, @Nullable AdImageData image,
            final HtmlAdListener listener) {
        String baseUrl = "";
        String html = ad.html;
        String mimeType = "text/html";
        // The viewport tag fixes the layout width to the creative's own width, for example 320px,
        // and with wide viewport and overview mode set below, the page is scaled to fit the view.
        String header = "<html><head>" + "<meta charset='utf-8' />" +
                String.format("<meta name='viewport' content='width=%dpx' />", ad.width) +
                "</head><body style='margin:0;padding:0'>";
        html = header + html + "</body></html>";
        if (image != null) {
            ResourceHandle hImage =
                    resourceManager.getHandle(image);
            if (hImage.isAvailable()) {
                html = html.replace("{{image}}", "file://" + hImage.getPath());
            }
        }

        html = html.replace("{{install-url}}", "https://actions.example/click");
        html = html.replace("{{back-url}}", "https://actions.example/closeDeprecated");
        html = html.replace("{{replay-url}}", "https://actions.example/replay");
        // Numbered choice links keep their number through the regex group, so {{choice12-url}}
        // becomes the choice URL ending in 12, which the client later parses back to 12.
        html = html.replaceAll("\\{\\{choice([0-9]+)-url\\}\\}", "https://actions.example/choice$1");

        List<AdImageData> images = ad.images; // nil is ok.
        if (images != null) {
            for (AdImageData adImage : images) {
                ResourceHandle hImage = resourceManager.getHandle(adImage);
                if (hImage.isAvailable()) {
                    // Each image in the list fills the placeholder built from its name, for
                    // example {{resource:logo}}, with that image's cached file path.
                    html = html.replace(new StringBuilder().append("{{resource:").append(adImage.name).append("}}").toString(),
                            "file://" + hImage.getPath());
                }
            }
        }

        // Returning true consumes a navigation to one of the action URLs so the WebView never
        // loads it; any other URL returns false and loads normally.
        class ActionUrlClient extends WebViewClient {
            @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    if (url.equals("https://actions.example/click")) {
                        listener.onAdClick();
                        return true;
                    }
                    if (url.equals("https://actions.example/closeDeprecated")) {
                        listener.onClose();
                        return true;
                    }
                    if (url.equals("https://actions.example/replay")) {
                        listener.replay();
                        return true;
                    }
                    // Checked after the exact matches, so only URLs with the choice prefix reach
                    // the parse; a suffix that is not an integer is reported through onAdError,
                    // and onChoice then receives -1.
                    if (url.startsWith("https://actions.example/choice")) {
                        int choiceId = -1;
                        try {
                            choiceId = Integer.parseInt(url.replace("https://actions.example/choice", ""));
                        } catch (Throwable e) {
                            listener.onAdError(e);
                            getTag();
                            String message = "failed to send onAnswer. url = " + url;
                        }
                        listener.onChoice(choiceId);
                        return true;
                    }
                } catch (Throwable e) {
                    // A throw from any listener call is logged and the URL is still treated as
                    // handled.
                    ErrorLogger.log(e);
                    return true;
                }
                return false;
            }
        }

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(false);

        webView.setBackgroundColor(Color.WHITE);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setVerticalScrollbarOverlay(true);
        webView.setVisibility(View.GONE);
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Consuming every long press stops the WebView's default long-press handling on the ad.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override public boolean onLongClick(View v) {
                return true;
            }
        });
        webView.setWebViewClient(new ActionUrlClient());
        webView.loadDataWithBaseURL(baseUrl, html, mimeType, "UTF-8", "");
    }

    public HtmlAdView(
            Context context, DiskCache resourceManager, AdData ad, AdLayout screen,
            AdControlsView container, FrameLayout bottomRowLayout, AdPlaybackController options,
            AdBeaconTypes.BeaconConfig template) {
        this.context = context;
        this.resourceManager = resourceManager;
        this.ad = ad;
        this.screen = screen;
        this.container = container;
        this.overlayLayout = bottomRowLayout;
        this.options = options;
        this.template = template;
    }

    public static String getTag() {
        return "com.five_corp.ad.e0";
    }

    @Override public void load() {
        webView = new WebView(context);
        loadAdHtml(webView, resourceManager, template, ad.content.image, options);
    }

    @Override public void show() {
        // show does nothing until load has created the WebView.
        if (webView == null) {
            return;
        }
        // web view の幅を配信ディスプレイの幅にあわせて scale する
        final int webWidth = template.width * screen.contentSize.width / ad.content.size.width;
        // Both sizes multiply before the integer division, so template width 300, content width
        // 1080 and creative width 600 give 300 * 1080 / 600 = 540 pixels; the creative width and
        // height must be nonzero.
        final int webHeight = template.height * screen.contentSize.height / ad.content.size.height;

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(webWidth, webHeight);
        lp.gravity = Gravity.CENTER;

        webView.setVisibility(View.VISIBLE);

        // ボタンの用意
        AdAsset.DisplayRule rule = AdViewHelper.resolveCornerAsset(ad.request.format, options.findCurrentAsset());

        // All three corner views are created and kept in fields even when the rule hides them;
        // only those passing the checks below are added to the overlay.
        topRightView = AdViewHelper.createCloseIcon(context, container, options);
        topLeftView = AdViewHelper.createReplayIcon(context, container, options);
        bottomRightLayout = new FrameLayout(context);
        AdViewHelper.showPlayOrReplayIcon(context, bottomRightLayout, options);

        // A corner is shown only when its visibility mode is AFTER_VIEW_THROUGH or ALL_TIME; a
        // null rule hides all three.
        boolean topRightShown = rule != null && (rule.topRightVisibility == AdAsset.VisibilityMode.AFTER_VIEW_THROUGH
                || rule.topRightVisibility == AdAsset.VisibilityMode.ALL_TIME);
        boolean topLeftShown = rule != null && (rule.topLeftVisibility == AdAsset.VisibilityMode.AFTER_VIEW_THROUGH
                || rule.topLeftVisibility == AdAsset.VisibilityMode.ALL_TIME);
        boolean bottomRightShown = rule != null && (rule.bottomRightVisibility == AdAsset.VisibilityMode.AFTER_VIEW_THROUGH
                || rule.bottomRightVisibility == AdAsset.VisibilityMode.ALL_TIME);

        if (topRightShown) {
            // Button size is the screen width times the rule's scale, truncated, so a 1080-pixel
            // screen with scale 0.1 gives 108.
            int size = (int) (screen.size.width * rule.topRightScale);
            overlayLayout.addView(topRightView,
                    AdViewHelper.buildCornerParams(AdAsset.ButtonPosition.TOP_RIGHT, size, 0, screen.size.width, screen.size.height));
        }
        if (topLeftShown) {
            int size = (int) (screen.size.width * rule.topLeftScale);
            overlayLayout.addView(topLeftView,
                    AdViewHelper.buildCornerParams(AdAsset.ButtonPosition.TOP_LEFT, size, 0, screen.size.width, screen.size.height));
        }
        if (bottomRightShown) {
            int size = (int) (screen.size.width * rule.bottomRightScale);
            // Unlike the top corners, which are placed against the full screen size, this button
            // is anchored to the bottom-right corner of the content area: its placement offset
            // plus its content size.
            overlayLayout.addView(bottomRightLayout,
                    AdViewHelper.buildCornerParams(
                            AdAsset.ButtonPosition.BOTTOM_RIGHT, size, 0,
                            screen.placement.x + screen.contentSize.width,
                            screen.placement.y + screen.contentSize.height));
        }

        container.addView(webView, lp);
        // Grows the page from zero to full size about its center over 300 ms; fill-after keeps the
        // full-size state once the animation ends.
        ScaleAnimation scale = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(300);
        scale.setFillAfter(true);
        webView.startAnimation(scale);
    }

    @Override public void clear() {
        ViewUtil.removeFromParent(webView);
        ViewUtil.removeFromParent(topRightView);
        ViewUtil.removeFromParent(topLeftView);
        ViewUtil.removeFromParent(bottomRightLayout);
    }

    /**
     * Receives the actions the page triggers through the action URLs; onChoice gets the number
     * parsed from a choice link.
     */
    public interface HtmlAdListener {
        void onAdClick();

        void onAdError(Throwable e);

        void onClose();

        void onChoice(int choiceId);

        void replay();
    }
}
