/*
 * Builds the interactive overlay for an ad: an optional image and a transparent click area placed
 * inside the controls view, plus close, replay and play corner icons placed in the root layout.
 * load creates and attaches everything, scaling bounds from creative coordinates to the layout's
 * content size, and clear detaches the same views again. Clicks on the overlay pass the controls'
 * current progress to the playback controller, which is also handed to the helpers that build the
 * corner icons.
 */
package app.ad.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import ad.cache.policy.AdLayout;
import ad.cache.policy.AdResourceTypes.AdRegistry;
import ad.cache.policy.AdUtilTypes.AdOverlay;
import ad.cache.policy.AdViewTypes.AdData;
import ad.cache.policy.c.AdContentHolder;
import ad.cache.policy.c.AdContentHolder.AdAsset.ButtonPlacement;
import ad.cache.policy.c.AdContentHolder.AdAsset.ButtonPosition;
import ad.cache.policy.c.AdContentHolder.AdAsset.DisplayRule;
import ad.cache.policy.c.AdContentHolder.AdAsset.VisibilityMode;
import ad.cache.policy.c.AdImageData;

public class AdOverlayView implements AdOverlay {
    public final AdData adData;
    public final AdLayout layoutSpec;
    public final AdControlsView renderer;
    public final FrameLayout rootLayout;
    public final AdPlaybackController clickHandler;
    public final ButtonPlacement buttonConfig;
    public final AdRegistry imageLoader;
    public final Context context;
    /**
     * Set by load; the image view stays null when the ad has no image or the placement has no
     * image bounds.
     */
    @Nullable
    public FrameLayout bottomRightLayout;
    @Nullable
    public ImageView imageView;
    @Nullable
    public View clickOverlay;
    @Nullable
    public View topRightView;
    @Nullable
    public View topLeftView;

    @Override
    public void load() {
        AdContentHolder assets = this.adData.content;
        AdImageData image = assets.image;
        FrameLayout.LayoutParams params;
        // The image is added only when the creative has one and the button placement defines image
        // bounds.
        if (image != null && this.buttonConfig.imageBounds != null) {
            this.imageView = this.imageLoader.loadImage(this.context, image);
            // Each axis is scaled from creative size to content size, multiplying first. Example:
            // x 160 with creative width 320 and content width 640 gives a left margin of 320.
            int imageWidth = this.buttonConfig.imageBounds.width * this.layoutSpec.contentSize.width / assets.size.width;
            int imageHeight = this.buttonConfig.imageBounds.height * this.layoutSpec.contentSize.height / assets.size.height;
            int imageLeft = this.buttonConfig.imageBounds.x * this.layoutSpec.contentSize.width / assets.size.width;
            int imageTop = this.buttonConfig.imageBounds.y * this.layoutSpec.contentSize.height / assets.size.height;
            params = new FrameLayout.LayoutParams(imageWidth, imageHeight);
            params.setMargins(imageLeft, imageTop, 0, 0);
            this.renderer.addView(this.imageView, params);
            this.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }

        // The click area is always created, so clickBounds is expected to be non-null.
        this.clickOverlay = new View(this.context);
        int clickWidth = this.buttonConfig.clickBounds.width * this.layoutSpec.contentSize.width / assets.size.width;
        int clickHeight = this.buttonConfig.clickBounds.height * this.layoutSpec.contentSize.height / assets.size.height;
        int clickLeft = this.buttonConfig.clickBounds.x * this.layoutSpec.contentSize.width / assets.size.width;
        int clickTop = this.buttonConfig.clickBounds.y * this.layoutSpec.contentSize.height / assets.size.height;
        params = new FrameLayout.LayoutParams(clickWidth, clickHeight);
        params.setMargins(clickLeft, clickTop, 0, 0);
        this.renderer.addView(this.clickOverlay, params);
        this.clickOverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Reads progress at click time; any Throwable from the controller is logged
                    // instead of leaving the click handler.
                    AdOverlayView.this.clickHandler.onClick(AdOverlayView.this.renderer.getProgress());
                } catch (Throwable error) {
                    ErrorLogger.log(error);
                }

            }
        });
        // Corner visibility comes from the rule for the request format and the controller's
        // current asset; a null rule hides all three icons.
        DisplayRule cornerButton = AdViewHelper.resolveCornerAsset(this.adData.request.format, this.clickHandler.findCurrentAsset());
        // All three icons are built whether or not they are shown; only those passing the
        // visibility checks below are attached.
        this.topRightView = AdViewHelper.createCloseIcon(this.context, this.renderer, this.clickHandler);
        this.topLeftView = AdViewHelper.createReplayIcon(this.context, this.renderer, this.clickHandler);
        FrameLayout playLayout = new FrameLayout(this.context);
        AdViewHelper.showPlayOrReplayIcon(this.context, playLayout, this.clickHandler);
        this.bottomRightLayout = playLayout;
        boolean showCloseIcon;
        // An icon is shown only for AFTER_VIEW_THROUGH or ALL_TIME; any other mode leaves it
        // unattached here.
        if (cornerButton != null) {
            showCloseIcon = cornerButton.topRightVisibility == VisibilityMode.AFTER_VIEW_THROUGH || cornerButton.topRightVisibility == VisibilityMode.ALL_TIME;
        } else {
            showCloseIcon = false;
        }

        boolean showReplayIcon;
        if (cornerButton != null) {
            showReplayIcon = cornerButton.topLeftVisibility == VisibilityMode.AFTER_VIEW_THROUGH || cornerButton.topLeftVisibility == VisibilityMode.ALL_TIME;
        } else {
            showReplayIcon = false;
        }

        boolean showPlayIcon;
        if (cornerButton != null) {
            showPlayIcon = cornerButton.bottomRightVisibility == VisibilityMode.AFTER_VIEW_THROUGH || cornerButton.bottomRightVisibility == VisibilityMode.ALL_TIME;
        } else {
            showPlayIcon = false;
        }

        int offset;
        FrameLayout.LayoutParams pos;
        if (showCloseIcon) {
            // The offset is the rule's scale times the layout width, truncated to int; close and
            // replay are positioned against the full layout size.
            offset = (int) (cornerButton.topRightScale * (double) this.layoutSpec.size.width);
            pos = AdViewHelper.buildCornerParams(ButtonPosition.TOP_RIGHT, offset, 0, this.layoutSpec.size.width, this.layoutSpec.size.height);
            this.rootLayout.addView(this.topRightView, pos);
        }

        if (showReplayIcon) {
            offset = (int) (cornerButton.topLeftScale * (double) this.layoutSpec.size.width);
            pos = AdViewHelper.buildCornerParams(ButtonPosition.TOP_LEFT, offset, 0, this.layoutSpec.size.width, this.layoutSpec.size.height);
            this.rootLayout.addView(this.topLeftView, pos);
        }

        if (showPlayIcon) {
            offset = (int) (cornerButton.bottomRightScale * (double) this.layoutSpec.size.width);
            // The play icon is anchored to the content's bottom-right corner, the placement origin
            // plus the content size, rather than to the layout size.
            pos = AdViewHelper.buildCornerParams(ButtonPosition.BOTTOM_RIGHT, offset, 0, this.layoutSpec.placement.x + this.layoutSpec.contentSize.width, this.layoutSpec.placement.y + this.layoutSpec.contentSize.height);
            this.rootLayout.addView(this.bottomRightLayout, pos);
        }

    }

    public AdOverlayView(Context context, AdData adData, AdLayout layoutSpec, AdControlsView renderer, FrameLayout rootLayout, AdPlaybackController clickHandler, ButtonPlacement buttonConfig, AdRegistry imageLoader) {
        this.context = context;
        this.adData = adData;
        this.layoutSpec = layoutSpec;
        this.renderer = renderer;
        this.rootLayout = rootLayout;
        this.clickHandler = clickHandler;
        this.buttonConfig = buttonConfig;
        this.imageLoader = imageLoader;
    }

    @Override
    public void show() {
    }

    @Override
    public FrameLayout getBottomRightLayout() {
        // Null until load has run.
        return this.bottomRightLayout;
    }

    @Override
    public void clear() {
        // Removes each view that load may have attached, from whichever parent holds it.
        ViewUtil.removeFromParent(this.imageView);
        ViewUtil.removeFromParent(this.clickOverlay);
        ViewUtil.removeFromParent(this.topRightView);
        ViewUtil.removeFromParent(this.topLeftView);
        ViewUtil.removeFromParent(this.bottomRightLayout);
    }
}
