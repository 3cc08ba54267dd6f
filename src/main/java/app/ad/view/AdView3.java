/*
 * Builds one full-screen ad page as a frame with two full-size layers: the canvas, laid out from
 * the factory's config at the video's progress, and an overlay container stacked above it. The
 * constructor only creates both layers. prepareView must run before the page is shown: it adds the
 * layers, applies the config, hands the canvas to the attacher when the config has a movie item,
 * and clears the overlays. onViewShown and updateProgress lay out the canvas items again for a
 * given progress. A touch that hits no item becomes a click on this page through onNoHit.
 */
package app.ad.view;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import ad.cache.policy.AdViewTypes.AdData;
import ad.cache.policy.c.AdActionTypes;
import ad.cache.policy.c.AdContentHolder;
import ad.cache.policy.c.AdVisibility;
import ad.cache.policy.c.SkipConfig;
import app.ad.view.core.NoHitListener;

/**
 * One page of a full-screen ad: a canvas laid out from its config, which takes the video when it
 * has a movie item, and a layer of overlays on top.
 */
public class AdView3 extends FrameLayout implements NoHitListener {
    public final AdContainerView videoView;
    public final AdData adData;
    public final FullscreenController controller;
    public final AdViewFactory factory;
    @Nullable
    public final ViewAttacher attacher;
    @Nullable
    public final HtmlAdView.HtmlAdListener htmlListener;
    public final AdCanvasView.ItemClickListener itemClickListener;
    public final AdViewHost.ViewCallback viewCallback;
    public final AdCanvasView canvas;
    public final FrameLayout overlayContainer;

    public AdView3(Activity activity, SdkCore sdk, AdContainerView videoView, AdData adData,
                   FullscreenController controller, @Nullable AdViewFactory factory, @Nullable ViewAttacher attacher,
                   @Nullable HtmlAdView.HtmlAdListener htmlListener, AdCanvasView.ItemClickListener itemClickListener,
                   AdViewHost.ViewCallback viewCallback) {
        super(activity);
        this.videoView = videoView;
        this.adData = adData;
        this.controller = controller;
        // Without a factory the page gets one with no config, so getOrientation reports
        // unspecified and prepareView skips the config steps.
        this.factory = factory != null ? factory : new AdViewFactory((AdActionTypes.CanvasConfig) null);
        this.attacher = attacher;
        this.htmlListener = htmlListener;
        this.itemClickListener = itemClickListener;
        this.viewCallback = viewCallback;
        this.canvas = new AdCanvasView(activity, sdk);
        // The canvas reports touches that hit none of its items back to this page, and onNoHit
        // turns them into a click.
        this.canvas.noHitListener = this;
        this.overlayContainer = new FrameLayout(activity);
    }

    /**
     * Landscape for a canvas wider than high, portrait for one higher than wide.
     */
    public int getOrientation() {
        AdActionTypes.CanvasConfig config = factory.config;
        // No config, or a square one such as 500x500, leaves the orientation to the system.
        if (config == null || config.width == config.height) {
            return ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        }
        // For example, a 1280x720 config locks the screen to sensor landscape and a 720x1280 one
        // to sensor portrait.
        return config.width > config.height
                ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
    }

    public void prepareView() {
        canvas.prepare2(videoView, adData, htmlListener, itemClickListener, viewCallback);
        // In this order the canvas is drawn first and the overlay container above it, so overlays
        // cover the canvas items.
        addView(canvas, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(overlayContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (factory.config != null) {
            canvas.changeConfig(factory.config);
            // Only a config with a movie item hands the canvas to the attacher; prepare2 above has
            // already given the canvas the video view.
            if (attacher != null && canvas.findMovieConfig(factory.config) != null) {
                attacher.setContentView(canvas);
            }
        }
        reset();
    }

    /**
     * Removes the overlays.
     */
    public void reset() {
        overlayContainer.removeAllViews();
    }

    public void release() {
        overlayContainer.removeAllViews();
    }

    public void onViewShown() {
        relayout();
    }

    /**
     * A touch beside every item counts as a click on the page.
     */
    @Override
    public void onNoHit() {
        performClick();
    }

    public void close() {
        controller.exitFullscreen();
    }

    public void addOverlay(View view, LayoutParams params, AdVisibility visibility) {
        // Any visibility other than ALWAYS adds the overlay as GONE, so it takes no space until
        // something makes it visible.
        view.setVisibility(visibility == AdVisibility.ALWAYS ? View.VISIBLE : View.GONE);
        overlayContainer.addView(view, params);
    }

    public void relayout() {
        // The items are laid out at the video's current progress and the canvas's present size,
        // which is 0 by 0 before the first layout pass.
        updateProgress(videoView.getProgress());
    }

    public void updateProgress(int progress) {
        canvas.layoutItems(progress, canvas.getWidth(), canvas.getHeight());
    }

    /**
     * What a page is built from: a canvas config, or the skip view's config.
     */
    public static class AdViewFactory {
        @Nullable
        public final AdActionTypes.CanvasConfig config;

        public AdViewFactory(@Nullable AdActionTypes.CanvasConfig config) {
            this.config = config;
        }

        public AdViewFactory(@Nullable AdActionTypes.CanvasConfig config, @Nullable AdContentHolder content) {
            this(config);
        }

        /**
         * The skip view's page has no canvas.
         */
        public AdViewFactory(@Nullable SkipConfig skip, @Nullable AdContentHolder content) {
            // Both extra constructors pass only a config on; the skip page ends up with no config,
            // so it gets the unspecified orientation and prepareView applies no config.
            this((AdActionTypes.CanvasConfig) null);
        }
    }
}
