/*
 * Draws a corner icon and a countdown label over a playing video ad, keeps the countdown current,
 * and turns clicks and the end of playback into actions taken from the playback controller's
 * current asset. layoutButtons places the two views from the asset's button layout. resumePosition
 * and onPlaybackEnded detach both views and clear their fields, so the next layout creates new
 * ones. refreshState rewrites the countdown before handing off to the superclass. When playback
 * ends, the request format and the asset's action set choose at most one overlay, which is stored
 * on the controller, loaded and shown before the listener hears of the new state.
 */
package app.ad.view;

import ad.cache.policy.AdLayout;
import ad.cache.policy.c.AdContentHolder;
import ad.cache.policy.AdViewTypes.AdData;
import ad.cache.policy.AdResourceTypes.AdRegistry;
import ad.cache.policy.AdUtilTypes.AdOverlay;
import ad.cache.policy.AdUtilTypes.IconAssets;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AdControlsView extends VideoAdView implements View.OnClickListener {
    public static final String TAG = AdControlsView.class.getName();
    /**
     * Not used for layout here; it is only passed to the overlay views built when playback ends.
     */
    public final FrameLayout container;
    @Nullable
    public TextView countdownView;
    public final AdLayout sizeInfo;
    /**
     * Taken from the SDK core's registry and passed only to the AdOverlayView overlay.
     */
    public final AdRegistry beaconSender;
    public final AdPlaybackController adInstance;
    @Nullable
    public ImageView iconView;

    public AdControlsView(@NonNull Context context, @NonNull SdkCore sdkCore, @NonNull AdData adData, @NonNull AdLayout sizeInfo, @NonNull FrameLayout frameLayout, @NonNull AdPlaybackController adInstance) {
        super(context, sdkCore, adData, adInstance, sizeInfo, true);
        this.container = frameLayout;
        this.adInstance = adInstance;
        this.sizeInfo = sizeInfo;
        this.beaconSender = sdkCore.adRegistry;
    }

    /**
     * Does nothing when there is no current asset or it has no button layout. Each view is created
     * only when its position is not NONE and the view is missing or detached, so repeated calls
     * while both views are attached add no duplicates.
     */
    public final void layoutButtons() {
        // count of buttons already placed per corner position
        int[] iArr = {0, 0, 0, 0, 0};
        AdContentHolder.AdAsset adDefinition = this.adInstance.findCurrentAsset();
        if (adDefinition != null) {
            AdContentHolder.AdAsset.ButtonLayout buttonLayout = adDefinition.layout;
            if (buttonLayout != null) {
                // The corner offsets use a size unit computed from the placement size, while the
                // label's text size below uses the content size.
                int iSizeUnit = AdViewHelper.sizeUnit(this.sizeInfo.placement.width, this.sizeInfo.placement.height);
                AdLayout.AdDimensions adDimensions = this.sizeInfo.contentSize;
                int i = adDimensions.width;
                int i2 = adDimensions.height;
                AdContentHolder.AdAsset.ButtonPosition buttonPosition = AdContentHolder.AdAsset.ButtonPosition.NONE;
                if (buttonLayout.iconPosition != buttonPosition) {
                    ImageView imageView = this.iconView;
                    if (imageView == null || imageView.getParent() == null) {
                        ImageView imageView2 = new ImageView(this.context);
                        imageView2.setImageBitmap(IconAssets.icon);
                        this.iconView = imageView2;
                        AdContentHolder.AdAsset.ButtonPosition buttonPosition2 = buttonLayout.iconPosition;
                        // The post-increment passes the number of views already at this corner and
                        // then bumps it. If the icon and the text share a corner, the icon gets
                        // slot 0 and the text gets slot 1, which offsets it from the icon.
                        addView(imageView2, AdViewHelper.buildCornerParams(buttonPosition2, iSizeUnit, iArr[buttonPosition2.index]++, i, i2));
                    }
                }
                if (buttonLayout.textPosition != buttonPosition) {
                    TextView textView = this.countdownView;
                    if (textView == null || textView.getParent() == null) {
                        int iSizeUnit2 = AdViewHelper.sizeUnit(i, i2);
                        TextView textView2 = new TextView(this.context);
                        // Nine tenths of the content size unit, using integer division: a unit of
                        // 48 gives 432 / 10 = 43.
                        textView2.setTextSize(0, (iSizeUnit2 * 9) / 10);
                        textView2.setTextColor(-1);
                        textView2.setShadowLayer(1.2f, 1.2f, 1.2f, -16777216);
                        textView2.setGravity(17);
                        textView2.setIncludeFontPadding(false);
                        this.countdownView = textView2;
                        AdContentHolder.AdAsset.ButtonPosition buttonPosition3 = buttonLayout.textPosition;
                        addView(textView2, AdViewHelper.buildCornerParams(buttonPosition3, iSizeUnit, iArr[buttonPosition3.index]++, i, i2));
                    }
                }
            }
        }
    }

    @Override
    public void onPlaybackEnded(int i) {
        // Removing both views and nulling the fields lets a later layoutButtons rebuild them from
        // scratch.
        ViewUtil.removeFromParent(this.iconView);
        AdOverlay htmlAdView = null;
        this.iconView = null;
        ViewUtil.removeFromParent(this.countdownView);
        this.countdownView = null;
        AdContentHolder.AdAsset adDefinition = this.adInstance.findCurrentAsset();
        // Overlays are considered only when the asset has an action set whose replay mode is
        // neither of the two replay variants.
        if (adDefinition != null && adDefinition.actionSet != null && adDefinition.actionSet.replayMode != AdContentHolder.AdAsset.ReplayMode.REPLAY_WITH_BEACON && adDefinition.actionSet.replayMode != AdContentHolder.AdAsset.ReplayMode.REPLAY_WITHOUT_BEACON) {
            int i2 = this.adData.request.format.ordinal();
            // Only request formats with ordinals 2, 3 and 4 get an overlay. The action kind then
            // picks the view type, and each type needs its own payload to be non-null, otherwise
            // no overlay is built.
            if (i2 == 2 || i2 == 3 || i2 == 4) {
                AdContentHolder.AdAsset.ActionSet actionSet = adDefinition.actionSet;
                int i3 = actionSet.kind.ordinal();
                if (i3 == 1) {
                    if (actionSet.detail != null) {
                        htmlAdView = new ButtonView(this.context, this, this.adInstance, actionSet.detail);
                    }
                } else if (i3 == 2) {
                    if (actionSet.beacon != null) {
                        htmlAdView = new HtmlAdView(this.context, this.resourceManager, this.adData, this.sizeInfo, this, this.container, this.adInstance, actionSet.beacon);
                    }
                } else if (i3 == 3 && actionSet.placement != null) {
                    htmlAdView = new AdOverlayView(this.context, this.adData, this.sizeInfo, this, this.container, this.adInstance, actionSet.placement, this.beaconSender);
                }
            }
        }
        // The overlay is registered on the playback controller and then loaded and shown. The
        // listener below is notified whether or not an overlay was built.
        if (htmlAdView != null) {
            this.adInstance.overlayController = htmlAdView;
            htmlAdView.load();
            htmlAdView.show();
        }
        this.listener.onStateChanged(i);
    }

    @Override
    public void refreshState() {
        int iCurrentPosition = this.moviePlayer.getCurrentPositionMs();
        try {
            // Remaining milliseconds. Above 5000 the label is blanked. Otherwise whole seconds
            // plus one are shown: 4200 gives 4 + 1 = 5, 5000 gives 6, and 0 gives 1.
            int duration = this.moviePlayer.getDuration() - iCurrentPosition;
            TextView textView = this.countdownView;
            if (textView != null) {
                if (duration > 5000) {
                    textView.setText("");
                } else {
                    textView.setText("" + ((duration / 1000) + 1));
                }
            }
        } catch (IllegalStateException e) {
        }
        super.refreshState();
    }

    /**
     * Rebuilds both corner views before telling the listener that playback resumed at the given
     * position.
     */
    @Override
    public void resumePosition(int i) {
        ViewUtil.removeFromParent(this.iconView);
        this.iconView = null;
        ViewUtil.removeFromParent(this.countdownView);
        this.countdownView = null;
        layoutButtons();
        this.listener.onResume(i);
    }

    /**
     * The format ordinal selects the config that supplies the action: 2 uses the timer, 3 the
     * click and 4 the exit config. Any other format, a missing config or a null action ignores the
     * click. Any Throwable is logged and not rethrown.
     */
    @Override
    public void onClick(View view) {
        try {
            AdContentHolder.AdAsset adDefinition = this.adInstance.findCurrentAsset();
            if (adDefinition == null) {
                return;
            }
            int position = this.moviePlayer.getCurrentPositionMs();
            AdContentHolder.AdAsset.ButtonAction buttonAction = null;
            int i = this.adData.request.format.ordinal();
            if (i == 2) {
                AdContentHolder.AdAsset.TimerConfig timerConfig = adDefinition.timer;
                if (timerConfig == null) {
                    return;
                } else {
                    buttonAction = timerConfig.action;
                }
            } else if (i == 3) {
                AdContentHolder.AdAsset.ClickConfig clickConfig = adDefinition.click;
                if (clickConfig == null) {
                    return;
                } else {
                    buttonAction = clickConfig.action;
                }
            } else if (i != 4) {
                return;
            } else {
                AdContentHolder.AdAsset.ExitConfig exitConfig = adDefinition.exit;
                if (exitConfig == null) {
                    return;
                } else {
                    buttonAction = exitConfig.action;
                }
            }
            // Clicks before the action's threshold position are ignored. With a threshold of 3000
            // and a position of 2500, nothing happens.
            if (buttonAction == null || position < buttonAction.threshold.intValue()) {
                return;
            }
            // Type 1 toggles pause, 2 forwards a click and 4 toggles sound. Other types do
            // nothing.
            int i2 = buttonAction.type.ordinal();
            if (i2 == 1) {
                togglePause();
                return;
            }
            if (i2 == 2) {
                this.adInstance.onClick(position);
            } else if (i2 == 4) {
                AdPlaybackController ad = this.adInstance;
                // Flips the controller's current sound flag.
                ad.setSoundEnabled(!ad.soundEnabled.get());
            }
        } catch (Throwable th) {
            ErrorLogger.log(th);
        }
    }
}
