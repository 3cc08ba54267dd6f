/*
 * Deprecated fixed-format ad view that pairs a FrameLayout with an AdPlaybackController for the
 * W320_H180 format. loadAd asks the controller to load through a FiveAdLoadOptions built on this
 * view. renderAdResponse checks the slot's asset, builds a layout sized to the view, creates an
 * AdControlsView and attaches it to the controller. State, slot, listener and ad data queries go
 * to the controller. The main constructor, loadAd, setPaused and setListener log any throwable and
 * then rethrow it.
 */
package app.ad.view;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ad.cache.policy.AdError2;
import ad.cache.policy.AdLayout;
import ad.cache.policy.AdViewTypes;
import ad.cache.policy.ErrorCode;
import ad.cache.policy.c.AdContentHolder;
import ad.cache.policy.c.AdDimension;

@Deprecated
public class FiveAdView extends FrameLayout implements AdView2 {
  /**
   * The format handed to the controller by every instance.
   */
  public static final AdFormat DEFAULT_SIZE = AdFormat.W320_H180;
  public final Context context;
  public final int width;
  public final int height;
  public final AdPlaybackController core;
  @Nullable
  public AdEventListener2 listener = null;
  @Nullable
  public String fiveAdTag = null;
  public final SdkCore adConfig;
  @Nullable
  public AdLayout sizeSpec;

  public FiveAdView(Context context, String slotId) {
    this(context, slotId, 0);
  }

  public FiveAdView(Context context, String slotId, int width) {
    super(context);
    this.adConfig = SdkHolder.getInstance().sdkCore;
    try {
      this.context = context;
      // A width of 0 selects the default of 320 times the display scale, so scale 2.0 gives 640.
      if (width == 0) {
        width = (int)(this.adConfig.playServices.getScale() * 320.0F);
      }
      this.width = width;
      // Height keeps the 320:180 ratio using integer division: width 640 gives 360, and width 100
      // gives 56 (18000/320=56.25).
      this.height = (this.width * 180 / 320);
      this.core = new AdPlaybackController(
        context, adConfig, slotId, DEFAULT_SIZE, this, this
      );
      this.setLayoutParams(new LayoutParams(this.width, this.height));
    } catch (Throwable ex) {
      ErrorLogger.log(ex);
      // The throwable is rethrown after logging, so a failed construction still fails for the
      // caller.
      throw ex;
    }
  }

  public FiveAdView(Context context) {
    super(context);
    // This constructor always throws; a slot id has to come through one of the other constructors.
    throw new IllegalArgumentException("please use other constructor.");
  }

  @Override
  public void setPaused(boolean state) {
    try {
      // The sound state goes to the overlay controller's bottom-right layout when an overlay
      // controller exists, and otherwise to the core's soundButtonLayout.
      this.core.applySoundState(state, this.core.overlayController != null ? this.core.overlayController.getBottomRightLayout() : this.core.soundButtonLayout);
    } catch (Throwable ex) {
      ErrorLogger.log(ex);
      throw ex;
    }
  }

  @Override
  public boolean isLoaded() {
    return this.core.soundEnabled.get();
  }

  public final void renderAdResponse(AdViewTypes.AdData adResponse) {
    final AdContentHolder.AdAsset asset = AdContentHolder.findAsset(adResponse.content, this.getSlotId());
    // If the slot has no asset, or its asset has no exit entry, the controller gets
    // FIVE_AD_W320_H180_NO_CONFIG with 0 and nothing is rendered.
    if (asset == null || asset.exit == null) {
      this.core.onAdEvent(new AdError2(ErrorCode.FIVE_AD_W320_H180_NO_CONFIG), 0);
      return;
    }

    final AdDimension dimension = adResponse.content.size;
    int originalWidth = dimension.width;
    int originalHeight = dimension.height;
    int targetWidth = this.width;
    int targetHeight = this.height;
    // Every dimension and placement in this layout is the view's own width and height at origin
    // 0,0. It is kept in sizeSpec and given both to the controls and to the controller.
    this.sizeSpec = new AdLayout(
      new AdLayout.AdDimensions(targetWidth, targetHeight),
      new AdLayout.AdPlacement(0, 0, targetWidth, targetHeight),
      new AdLayout.AdDimensions(targetWidth, targetHeight),
      new AdLayout.AdPlacement(0, 0, targetWidth, targetHeight)
    );

    AdControlsView controls = new AdControlsView(
      this.context, this.adConfig, adResponse, this.sizeSpec, this, this.core
    );
    this.core.attachView(controls, this.sizeSpec);
  }

  @Override
  public String getAdParameter() {
    final AdViewTypes.AdData response = this.core.adResponse.get();
    // Null when the controller holds no response yet.
    return response == null ? null : response.content.adParameter;
  }

  @Override
  public CreativeType getCreativeType() {
    final AdViewTypes.AdData response = this.core.getLoadedAd();
    // NOT_LOADED is reported whenever getLoadedAd returns nothing.
    return response == null ? CreativeType.NOT_LOADED : response.content.creativeType;
  }

  @Override
  public String getSlotId() {
    return this.core.adRequestInfo.slotId;
  }

  @Override
  public void loadAd() {
    final FiveAdLoadOptions forwarder = new FiveAdLoadOptions(this);
    try {
      this.core.load(
        false, forwarder
      );
    } catch (Throwable ex) {
      ErrorLogger.log(ex);
      throw ex;
    }
  }

  /**
   * Static entry point to renderAdResponse that takes the target view as a parameter.
   */
  public static void forwardRender(FiveAdView view, AdViewTypes.AdData adResponse) {
    view.renderAdResponse(adResponse);
  }

  @NonNull
  public String getAdvertiserName() {
    final AdViewTypes.AdData adResponse = this.core.getLoadedAd();
    if (adResponse == null) {
      return "";
    }
    final AdContentHolder content = adResponse.content;
    if (content == null) {
      return "";
    }
    final String advertiserName = content.advertiserName;
    if (advertiserName == null) {
      return "";
    }
    return advertiserName;
  }

  @Override
  public String getFiveAdTag() {
    return this.fiveAdTag;
  }

  @Override
  public void setFiveAdTag(String tag) {
    this.fiveAdTag = tag;
  }

  @Override
  public AdEventListener2 getListener() {
    return this.listener;
  }

  public int getLogicalHeight() {
    int measuredHeight = this.getHeight();
    // The configured height is used only when the measured height is 0 and the ad is loaded. For
    // example, before layout a loaded ad reports 360 instead of 0, while an unloaded one still
    // reports 0.
    return (measuredHeight != 0 || this.getState() != AdState.LOADED) ? measuredHeight : this.height;
  }

  public int getLogicalWidth() {
    int measuredWidth = this.getWidth();
    // Same rule as the height: a loaded but unmeasured view reports its configured width.
    return (measuredWidth != 0 || this.getState() != AdState.LOADED) ? measuredWidth : this.width;
  }

  @Override
  public AdState getState() {
    return this.core.getState();
  }

  @Override
  public void setListener(AdEventListener2 listener) {
    try {
      this.listener = listener;
      // The listener is kept here for getListener and is also registered with the controller.
      this.core.setListener(listener);
    } catch (Throwable ex) {
      ErrorLogger.log(ex);
      throw ex;
    }
  }
}
