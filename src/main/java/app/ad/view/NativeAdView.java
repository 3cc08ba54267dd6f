/*
 * Native ad view backed by an AdController2 created for the slot in NATIVE format. The text
 * accessors read the controller's current ad and give empty strings while there is none. Once the
 * state is LOADED, prepareViews moves the controller's media view into this frame and registers
 * the app's views for visibility tracking. loadIcon and loadInformationIcon fetch the icons
 * through the SDK's registry. The size getters give the media's expected size before layout. The
 * shared core is read from SdkHolder, which FiveSdk.initialize fills.
 */
package app.ad.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import ad.cache.policy.AdError2;
import ad.cache.policy.AdResourceTypes.AdRegistry;
import ad.cache.policy.AdViewTypes.AdData;
import ad.cache.policy.ErrorCode;
import ad.cache.policy.c.AdContentHolder;
import ad.cache.policy.c.AdImageData;

/**
 * The view of a native ad: the ad's media, its texts and icons for the app's own layout. Playback
 * and events go through an AdController2.
 */
public class NativeAdView extends FrameLayout implements AdView2 {
    public final SdkCore sdk;
    public final AdController2 controller;
    public final int maxWidth;
    @Nullable
    public String fiveAdTag;
    @Nullable
    public AdEventListener2 listener;

    /**
     * A maxWidth of 0 means 320 times the display scale.
     */
    public NativeAdView(Context context, String slotId, int maxWidth, boolean autoPlay, boolean soundEnabled) {
        super(context);
        this.sdk = SdkHolder.getInstance().sdkCore;
        // For example, at a scale of 2.0 a maxWidth of 0 becomes 640 pixels; the product is
        // truncated to an int.
        this.maxWidth = maxWidth == 0 ? (int) (320 * sdk.playServices.getScale()) : maxWidth;
        // The slot config is created for the NATIVE format with the given autoPlay, and this view
        // is passed to the controller as its ad view.
        this.controller = new AdController2(context, sdk, sdk.slotProvider.create(slotId, AdFormat.NATIVE, false, autoPlay),
                null, this);
        this.controller.setSoundEnabled(soundEnabled);
    }

    @Nullable
    public final AdContentHolder content() {
        // Null until the controller has a current ad, so each text getter below falls back to an
        // empty string, as it also does for a missing field.
        AdData data = controller.getCurrentAd();
        return data != null ? data.content : null;
    }

    @NonNull
    public String getAdTitle() {
        AdContentHolder content = content();
        return content != null && content.title != null ? content.title : "";
    }

    @NonNull
    public String getAdvertiserName() {
        AdContentHolder content = content();
        return content != null && content.advertiserName != null ? content.advertiserName : "";
    }

    @NonNull
    public String getButtonText() {
        AdContentHolder content = content();
        return content != null && content.buttonText != null ? content.buttonText : "";
    }

    @NonNull
    public String getDescriptionText() {
        AdContentHolder content = content();
        return content != null && content.description != null ? content.description : "";
    }

    @Override
    public String getAdParameter() {
        return controller.getAdParameter();
    }

    @Override
    public CreativeType getCreativeType() {
        return controller.getCreativeType();
    }

    @Override
    public String getFiveAdTag() {
        return fiveAdTag;
    }

    @Override
    public void setFiveAdTag(String tag) {
        this.fiveAdTag = tag;
    }

    @Override
    public AdEventListener2 getListener() {
        return listener;
    }

    @Override
    public void setListener(AdEventListener2 listener) {
        // The listener is kept here for getListener and also handed to the controller, which
        // raises the events.
        this.listener = listener;
        controller.setListener(listener);
    }

    @Override
    public String getSlotId() {
        return controller.config.slotId;
    }

    @Override
    public AdState getState() {
        return controller.getState();
    }

    /**
     * The media's width in pixels: maxWidth once loaded, until the view is laid out.
     */
    public int getLogicalWidth() {
        int width = getWidth();
        // getWidth is 0 before layout; a loaded ad then reports maxWidth instead. An unloaded view
        // that is not laid out reports 0.
        return width == 0 && getState() == AdState.LOADED ? maxWidth : width;
    }

    /**
     * The media's height keeps the creative's aspect ratio at the logical width.
     */
    public int getLogicalHeight() {
        int height = getHeight();
        AdContentHolder content = content();
        if (height == 0 && content != null && content.size != null && content.size.width > 0) {
            // Integer arithmetic: a 1280x720 creative at a logical width of 640 gives 640 * 720 /
            // 1280 = 360. The width > 0 check keeps the division from dividing by zero; without a
            // usable size the 0 height is returned.
            return getLogicalWidth() * content.size.height / content.size.width;
        }
        return height;
    }

    @Override
    public boolean isLoaded() {
        return controller.isSoundEnabled();
    }

    @Override
    public void setPaused(boolean paused) {
        controller.applySoundState(paused);
    }

    @Override
    public void loadAd() {
        controller.loadAd(false);
    }

    public void loadIcon(AdRegistry.AdLoadCallback callback) {
        loadImage(callback, content() != null ? content().iconImage : null,
                ErrorCode.FIVE_AD_NATIVE_LOAD_ICON_IMAGE_NOT_YET_AD_LOADED, ErrorCode.FIVE_AD_NATIVE_LOAD_ICON_IMAGE_NO_ICON_IMAGE);
    }

    public void loadInformationIcon(AdRegistry.AdLoadCallback callback) {
        loadImage(callback, content() != null ? content().informationIcon : null,
                ErrorCode.FIVE_AD_NATIVE_LOAD_INFORMATION_ICON_IMAGE_NOT_YET_AD_LOADED,
                ErrorCode.FIVE_AD_NATIVE_LOAD_INFORMATION_ICON_IMAGE_NO_INFORMATION_ICON_IMAGE);
    }

    private void loadImage(AdRegistry.AdLoadCallback callback, @Nullable AdImageData image, ErrorCode notLoaded,
                           ErrorCode noImage) {
        // The state is checked first, so before loading the callback gets the not-loaded code even
        // when the ad would have no image.
        if (getState() != AdState.LOADED) {
            callback.onError(new AdError2(notLoaded));
        } else if (image == null) {
            callback.onError(new AdError2(noImage));
        } else {
            sdk.adRegistry.loadBitmap(image, callback);
        }
    }

    /**
     * Puts the loaded media into this view; false while no ad is loaded. The media views of the
     * app's layout are tracked for visibility.
     */
    public boolean prepareViews(List<View> mediaViews) {
        AdContainerView media = controller.adViewRef.get();
        // A null media view gives false just as an unloaded state does, and nothing is moved or
        // tracked.
        if (getState() != AdState.LOADED || media == null) {
            return false;
        }
        // A view can have only one parent, so the media view is first taken from any other parent.
        // A repeated call finds it already here and leaves it in place.
        if (media.getParent() != this) {
            ViewUtil.removeFromParent(media);
            addView(media, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        for (View view : mediaViews) {
            media.trackView(view);
        }
        return true;
    }

    public void click() {
        controller.onAdClick();
    }

    public void dismiss() {
        controller.onClose();
    }

    public void release() {
        controller.releaseAdView();
    }
}
