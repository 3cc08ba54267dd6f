package app.ad.view;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import ad.cache.policy.AdViewTypes.AdData;

/**
 * Shows an image creative. It has no playback: it counts as started when shown, as played through
 * at once, and reports its visibility on every refresh.
 */
public class InterstitialAdView extends AdContainerView {
    public final SdkCore sdk;
    public final AdEventListener listener;
    @Nullable
    public ImageView imageView;

    public InterstitialAdView(Context context, SdkCore sdk, AdData adData, AdEventListener listener) {
        super(context, adData, null);
        this.sdk = sdk;
        this.listener = listener;
    }

    /**
     * Shows the image once; the first time reports the view as prepared and started.
     */
    public final void showImage() {
        if (imageView != null || adData.content.image == null) {
            return;
        }
        imageView = sdk.adRegistry.loadImage(context, adData.content.image);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        containerLayout.addView(imageView);
        listener.onSkipped();
        listener.onVideoStart();
        listener.onMovieTimeUpdate(0);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        showImage();
    }

    @Override
    public void refreshState() {
        listener.onTimeUpdate(System.currentTimeMillis(), getVisibleRatio());
    }

    @Override
    public void replay() {
    }

    /**
     * An image needs no preparing: it shows once the view is attached, after the load.
     */
    @Override
    public void prepare() {
    }

    @Override
    public void release() {
        ViewUtil.removeFromParent(imageView);
        imageView = null;
    }

    @Override
    public void resume() {
        refreshState();
    }

    @Override
    public void togglePause() {
    }

    @Override
    public void setMuted(boolean muted) {
    }

    @Override
    public boolean isPlaying() {
        return imageView != null;
    }

    @Override
    public boolean isPaused() {
        return false;
    }

    @Override
    public boolean isFullscreen() {
        return false;
    }

    @Override
    public boolean canPlay() {
        return true;
    }

    @Override
    public int getCurrentPosition() {
        return 0;
    }

    @Override
    public int getDuration() {
        return 0;
    }

    @Override
    public int getProgress() {
        return 0;
    }

    @Override
    public void setProgress(int seekProgress) {
    }
}
