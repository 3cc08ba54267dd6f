/*
 * Fullscreen ad overlay built on AdView3 that rebuilds its extra layers from a SkipConfig on each
 * reset: a full-size close image in the container and a centred vertical column of action buttons.
 * A click on the view itself closes the ad. Each button click maps its config's action onto the
 * FullscreenController: exit fullscreen, end playback with the config's action parameter, or reset
 * and replay. release removes the overlay views and the close image again.
 */
package app.ad.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ad.cache.policy.PlayServicesChecker;
import ad.cache.policy.AdResourceTypes;
import ad.cache.policy.AdViewTypes;
import ad.cache.policy.ScreenSize;
import ad.cache.policy.c.AdButtonConfig;
import ad.cache.policy.c.AdImageData;
import ad.cache.policy.c.AdVisibility;
import ad.cache.policy.c.AdAlignment;
import ad.cache.policy.c.SkipConfig;

public class AdOverlayView2 extends AdView3 {
  static {
    AdOverlayView2.class.toString();
  }

  public final PlayServicesChecker settings;
  public final SkipConfig adData;
  public final AdContainerView container;
  public final Activity activity;
  public final FullscreenController owner;
  public final AdResourceTypes.AdRegistry imageLoader;
  /**
   * Holds overlay views with their visibility; reset detaches every view in its key set before
   * building new ones.
   */
  public final Map<View, AdVisibility> viewButtons = new HashMap<View, AdVisibility>();
  @Nullable
  public ImageView closeImage = null;

  public AdOverlayView2(final Activity activity,
      final SdkCore adConfig,
      final AdContainerView container,
      final AdViewTypes.AdData data,
      final FullscreenController owner,
      final SkipConfig adData,
      final ViewAttacher containerView,
      final AdCanvasView.ItemClickListener itemClickListener,
      final AdViewHost.ViewCallback viewCallback) {
    // AdView3 gets a view factory built from the skip config and the ad's content.
    super(activity, adConfig, container, data, owner, new AdViewFactory(adData, data.content), containerView, null, itemClickListener, viewCallback);
    this.activity = activity;
    this.container = container;
    this.owner = owner;
    this.adData = adData;
    this.settings = adConfig.playServices;
    this.imageLoader = adConfig.adRegistry;
  }

  @Override
  public void reset() {
    super.reset();
    ViewUtil.removeAll(viewButtons.keySet());

    // Remove current overlay.
    ViewUtil.removeFromParent(closeImage);
    // Clearing the field here means the null check below passes on every reset, so a fresh close
    // image is loaded each time.
    closeImage = null;

    // Add close overlay
    setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        try {
          close();
        } catch (Throwable ex) {
          ErrorLogger.log(ex);
        }
      }
    });
    final AdImageData closeImageData = adData.closeImage;
    // closeImage is null at this point, so the image is loaded whenever the config has one, and it
    // fills the container in both directions.
    if (closeImageData != null && closeImage == null) {
      closeImage = imageLoader.loadImage(activity, closeImageData);
      container.addView(closeImage, new ViewGroup.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.MATCH_PARENT
      ));
    }

    // ADD Button overlay
    final List<AdButtonConfig> configList = adData.buttons;
    // Buttons are built only for a non-empty list; a null or empty list adds no column at all.
    if (configList != null && configList.size() > 0) {
      final ScreenSize displayInfo = settings.getDisplayInfo();
      final int sdkVersion = settings.getUnit();
      // Display info and unit are read before refresh, so the layouts below use the values from
      // before this refresh.
      settings.refresh();

      final LinearLayout link = new LinearLayout(activity);
      link.setOrientation(LinearLayout.VERTICAL);
      for (final AdButtonConfig b : adData.buttons) {
        final View button = ViewUtil.createButton(
            activity,
            imageLoader,
            b.viewConfig
        );
        // A config that yields no view is skipped, so the column can hold fewer buttons than there
        // are configs.
        if (button == null) continue;

        final FrameLayout.LayoutParams layoutParams = ViewUtil.createLayoutParams(displayInfo, b.layout, sdkVersion);
        button.setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View v) {
            try {
              // The mapping depends on the action's ordinal: 0 exits fullscreen, 1 ends playback
              // with the config's actionParameter, and 2 resets and replays. Any other ordinal
              // does nothing, and reordering the action enum would change which button does what.
              switch (b.action.ordinal()) {
                case 0: {
                  owner.exitFullscreen();
                  break;
                }
                case 1: {
                  owner.onPlaybackEnded(adData.actionParameter);
                  break;
                }
                case 2: {
                  owner.resetAndReplay();
                  break;
                }
              }
            } catch (Throwable ex) {
              ErrorLogger.log(ex);
            }
          }
        });
        // Only the width and height of the computed FrameLayout params carry over into the
        // vertical LinearLayout.
        link.addView(button, new LinearLayout.LayoutParams(layoutParams.width, layoutParams.height));
      }

      final FrameLayout.LayoutParams popupParams = new FrameLayout.LayoutParams(
          FrameLayout.LayoutParams.WRAP_CONTENT,
          FrameLayout.LayoutParams.WRAP_CONTENT
      );
      // The column wraps its content and is centred, then added as an overlay that is always
      // visible.
      ViewUtil.setGravity(popupParams, AdAlignment.MIDDLE_CENTER);
      addOverlay(link, popupParams, AdVisibility.ALWAYS);
    }
  }
  
  @Override
  public void release() {
      // Clears every overlay view and detaches the close image, so a later reset starts from an
      // empty overlay.
      this.overlayContainer.removeAllViews();
      ViewUtil.removeFromParent(this.closeImage);
      this.closeImage = null;
  }
}
