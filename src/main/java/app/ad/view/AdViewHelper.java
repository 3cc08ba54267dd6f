/*
 * Static helpers for the ad player's controls: they swap the sound toggle icon, size corner
 * buttons and compute their margins, pick a corner asset's display rule per format, build close
 * and replay icons, and stop a view's animation. The icon builders read the current position from
 * AdControlsView only when the icon is clicked, and pass it to AdPlaybackController.
 */
package app.ad.view;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ad.cache.policy.AdUtilTypes;
import ad.cache.policy.c.AdContentHolder;

public class AdViewHelper {

  public static void showPlayOrReplayIcon(final Context parent, @NonNull final FrameLayout adPlayerContainer, final AdPlaybackController adView) {
    // The container is cleared down to a single icon. While sound is enabled it shows the play
    // icon, whose click turns sound off; otherwise it shows the sound-off icon, whose click turns
    // it on. Each handler gets the same container, so the next call swaps the icon in place.
    if (adView.soundEnabled.get()) {
      final ImageView buttonView = new ImageView(parent);
      buttonView.setImageBitmap(AdUtilTypes.IconAssets.playIcon);
      adPlayerContainer.removeAllViews();
      adPlayerContainer.addView(buttonView);
      buttonView.setOnClickListener(new AdReplayClickListener(adView, adPlayerContainer));
    } else {
      final ImageView buttonView = new ImageView(parent);
      buttonView.setImageBitmap(AdUtilTypes.IconAssets.soundOffIcon);
      adPlayerContainer.removeAllViews();
      adPlayerContainer.addView(buttonView);
      buttonView.setOnClickListener(new AdCloseClickListener(adView, adPlayerContainer));
    }
  }

  /**
   * Button size is a tenth of the shorter side, using integer division: 1280x720 gives 72, and any
   * side below 10 gives 0.
   */
  public static int sizeUnit(int width, int height) {
    return (Math.min(width, height) / 10);
  }

  @NonNull
  public static FrameLayout.LayoutParams buildCornerParams(AdContentHolder.AdAsset.ButtonPosition position, int unit, int index, int adWidth, int adHeight) {
    final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(unit, unit);
    int leftMargin = 0;
    int topMargin = 0;
    int rightMargin = 0;
    int bottomMargin = 0;
    if (position == AdContentHolder.AdAsset.ButtonPosition.TOP_LEFT) {
      leftMargin = index * unit;
      rightMargin = adWidth - ((index + 1) * unit);
      bottomMargin = unit;
    } else if (position == AdContentHolder.AdAsset.ButtonPosition.TOP_RIGHT) {
      leftMargin = adWidth - ((index + 1) * unit);
      rightMargin = index * unit;
      bottomMargin = unit;
    } else if (position == AdContentHolder.AdAsset.ButtonPosition.BOTTOM_LEFT) {
      leftMargin = index * unit;
      topMargin = adHeight - unit;
      rightMargin = adWidth - ((index + 1) * unit);
    } else if (position == AdContentHolder.AdAsset.ButtonPosition.BOTTOM_RIGHT) {
      leftMargin = adWidth - ((index + 1) * unit);
      topMargin = adHeight - unit;
      rightMargin = index * unit;
    }
    params.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
    return params;
  }

  @Nullable
  public static AdContentHolder.AdAsset.DisplayRule resolveCornerAsset(AdFormat format, @Nullable AdContentHolder.AdAsset asset) {
    if (asset == null) {
      return null;
    }
    // The format's ordinal picks the sub-asset: 2 reads click, 3 reads timer and 4 reads exit. Any
    // other ordinal, or a missing sub-asset, gives null, and reordering AdFormat would change this
    // mapping.
    switch (format.ordinal()) {
      case 2: {
        return asset.click == null ? null : asset.click.displayRule;
      }
      case 3: {
        return asset.timer == null ? null : asset.timer.displayRule;
      }
      case 4: {
        return asset.exit == null ? null : asset.exit.displayRule;
      }
      default: {
        return null;
      }
    }
  }

  @NonNull
  public static ImageView createCloseIcon(Context context, final AdControlsView controlsView, final AdPlaybackController adView) {
    final ImageView closeImage = new ImageView(context);
    closeImage.setImageBitmap(AdUtilTypes.IconAssets.closeIcon);
    closeImage.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        try {
          // Progress is read when the icon is clicked, not when it is built, so close receives the
          // position at that moment.
          int position = controlsView.getProgress();
          adView.close(position);
        } catch (Throwable ex) {
          ErrorLogger.log(ex);
        }
      }
    });
    return closeImage;
  }

  @NonNull
  public static ImageView createReplayIcon(Context context, final AdControlsView controlsView, final AdPlaybackController adView) {
    final ImageView iconView = new ImageView(context);
    iconView.setImageBitmap(AdUtilTypes.IconAssets.replayIcon);
    iconView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        try {
          // As with the close icon, the position passed to replay is taken at click time.
          int position = controlsView.getProgress();
          adView.replay(position, true);
        } catch (Throwable ex) {
          ErrorLogger.log(ex);
        }
      }
    });
    return iconView;
  }

  public static void stopAnimation(View view) {
    final Animation animation = view.getAnimation();
    if (animation != null) {
      // The listener is cleared before cancel so it gets no end callback from the cancellation.
      // clearAnimation then runs even when no animation was found.
      animation.setAnimationListener(null);
      animation.cancel();
    }
    view.clearAnimation();
  }

}
