/*
 * Wraps a NativeAdView built from a slot ID and ordinal, and forwards almost every query and
 * command to it. Click binding goes ahead only after the view accepts the media views. The icon
 * loaders turn the view's registry callbacks into a BitmapCallback that gets a null bitmap on any
 * error. setListener wraps the caller's listener so that every event names this NativeAd as its
 * source, not the inner view. The icon callbacks are kept in fields, so they stay referenced for
 * as long as this object lives.
 */
package app.ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.List;

import ad.cache.policy.AdError2;
import ad.cache.policy.ErrorCode;
import ad.cache.policy.AdResourceTypes.AdRegistry;

public class NativeAd
    implements
        AdView2 {
    /**
     * Holds the adapter made by the last loadIcon call; each new call replaces it.
     */
    public AdRegistry.AdLoadCallback iconCallback;
    /**
     * Holds the adapter made by the last loadInformationIcon call; each new call replaces it.
     */
    public AdRegistry.AdLoadCallback infoIconCallback;
    /**
     * Every delegated call goes to this view; it is built once in a constructor and never
     * replaced.
     */
    public final NativeAdView adView;

    /**
     * コンストラクタ
     * @param context Context
     * @param slotId スロットID
     */
    public NativeAd(final Context context, final String slotId) {
        // The ordinal defaults to 0; the two trailing flags are passed the same way as in the
        // ordinal overload.
        this.adView = new NativeAdView(context, slotId, 0, true, true);
    }

    /**
     * コンストラクタ
     * @param context Context
     * @param slotId スロットID
     */
    public NativeAd(final Context context, final String slotId, final int ordinal) {
        // Same as the two-argument form, except that the caller chooses the ordinal.
        this.adView = new NativeAdView(context, slotId, ordinal, true, true);
    }

    /**
     * このコンストラクタは使用しないでください。
     * please use other constructor.
     */
    public NativeAd(final Context context) {
        // Always throws, so no instance can exist without a slot ID.
        throw new IllegalArgumentException("please use other constructor.");
    }

    @Override
    public void setPaused(boolean b) {
        this.adView.setPaused(b);
    }

    @Override
    public boolean isLoaded() {
        return this.adView.isLoaded();
    }

    /**
     * Sets the click listeners once the ad view has accepted the media views.
     */
    public final void bindNativeViews(
            @Nullable final View setAdView,
            @NonNull final List<View> nativeViews,
            @NonNull final List<View> mediaView
    ) {
        // When the view rejects the media views, the method returns before any listener is
        // attached, and that includes setAdView.
        if (!this.adView.prepareViews(
                mediaView
        )) {
            return;
        }

        // setAdView is optional; null only skips the dismiss listener.
        if (setAdView != null) {
            setAdView.setOnClickListener(new DismissClickListener(this));
        }

        // Each view gets its own listener bound to this ad; an empty list attaches nothing.
        for (View nativeView : nativeViews) {
            nativeView.setOnClickListener(new ViewClickListener(this));
        }
    }

    /**
     * registerView()
     * register the views which are clickable
     *
     * @param view        not used
     * @param setAdView   clickable view
     * @param nativeViews clickable views
     */
    public void registerView(@NonNull final View view, @Nullable final View setAdView, @NonNull final List<View> nativeViews) {
        // The first argument is ignored and an empty media list is passed, so whether any listener
        // gets set depends on how prepareViews treats an empty list.
        this.bindNativeViews(setAdView, nativeViews, Collections.<View>emptyList());
    }

    /**
     * getView()
     *
     * @return AdView
     */
    @NonNull
    public View getView() {
        return this.adView;
    }

    /**
     * getAdTitle()
     *
     * @return Ad title
     */
    @NonNull
    public String getAdTitle() {
        return this.adView.getAdTitle();
    }

    /**
     * getAdvertiserName()
     *
     * @return Advertiser's name
     */
    @NonNull
    public String getAdvertiserName() {
        return this.adView.getAdvertiserName();
    }

    /**
     * loadIcon()
     *
     * @param callback BitmapCallback
     */
    public void loadIcon(@NonNull final BitmapCallback callback) {
        // Success hands the bitmap through unchanged; every error, whatever its code, ends as
        // onBitmapLoaded(null).
        this.iconCallback =
                new AdRegistry.AdLoadCallback() {
                    @Override
                    public void onSuccess(@NonNull final Bitmap icon) {
                        callback.onBitmapLoaded(icon);
                    }

                    @Override
                    public void onError(@NonNull final AdError2 err) {
                        // The not-yet-loaded branch is empty, so this code reaches the same null
                        // callback as any other error.
                        if (err.code == ErrorCode.FIVE_AD_NATIVE_LOAD_ICON_IMAGE_NOT_YET_AD_LOADED) {
                            // not yet loaded.
                        }
                        callback.onBitmapLoaded(null);
                    }
                };
        // The stored adapter, not the caller's callback, goes to the view, so the view only ever
        // sees registry callbacks.
        this.adView.loadIcon(this.iconCallback);
    }

    /**
     * getButtonText()
     *
     * @return button text
     */
    @NonNull
    public String getButtonText() {
        return this.adView.getButtonText();
    }

    /**
     * loadInformationIcon()
     *
     * @param callback BitmapCallback
     */
    public void loadInformationIcon(@NonNull final BitmapCallback callback) {
        // Same adapter shape as loadIcon, kept in its own field so the two loads don't replace
        // each other.
        this.infoIconCallback =
                new AdRegistry.AdLoadCallback() {
                    @Override
                    public void onSuccess(@NonNull final Bitmap icon) {
                        callback.onBitmapLoaded(icon);
                    }

                    @Override
                    public void onError(@NonNull final AdError2 err) {
                        // This branch is also empty; a not-yet-loaded error still ends in a null
                        // bitmap.
                        if (err.code == ErrorCode.FIVE_AD_NATIVE_LOAD_INFORMATION_ICON_IMAGE_NOT_YET_AD_LOADED) {
                            // not yet loaded.
                        }
                        callback.onBitmapLoaded(null);
                    }
                };
        this.adView.loadInformationIcon(this.infoIconCallback);
    }

    /**
     * 広告明細情報の取得
     */
    @Override
    public String getAdParameter() {
        return this.adView.getAdParameter();
    }

    /**
     * 広告種別の取得
     */
    @Override
    public CreativeType getCreativeType() {
        return this.adView.getCreativeType();
    }

    /**
     * AdTag情報の取得
     */
    @Override
    public String getFiveAdTag() {
        return this.adView.getFiveAdTag();
    }

    /**
     * Listener情報の取得
     */
    @Override
    public AdEventListener2 getListener() {
        return this.adView.getListener();
    }

    /**
     * スロットIDの取得
     */
    @Override
    public String getSlotId() {
        return this.adView.getSlotId();
    }

    /**
     * 広告状態の取得
     */
    @Override
    public AdState getState() {
        return this.adView.getState();
    }

    /**
     * 広告View高さの取得
     */
    public int getHeight() {
        // Returns the logical height kept by the view, not View.getHeight of adView.
        return this.adView.getLogicalHeight();
    }

    /**
     * 広告View幅の取得
     */
    public int getWidth() {
        // Returns the logical width kept by the view, not View.getWidth of adView.
        return this.adView.getLogicalWidth();
    }

    /**
     * 広告説明文の取得
     */
    @NonNull
    public String getDescriptionText() {
        return this.adView.getDescriptionText();
    }

    /**
     * 広告明細の読込
     */
    @Override
    @Deprecated
    public void loadAd() {
        // Still forwards to the view even though it is marked deprecated.
        this.adView.loadAd();
    }

    public void release() {
        // Releases the inner view, but this wrapper keeps its reference, so later delegated calls
        // still reach the released view.
        this.adView.release();
    }

    /**
     * AdTag情報の設定
     *
     * @param fiveAdTag ad tag String
     */
    @Override
    public void setFiveAdTag(final String fiveAdTag) {
        this.adView.setFiveAdTag(fiveAdTag);
    }

    /**
     * Listener情報の設定
     * @param listener AdEventListener2 instance
     */
    @Override
    public void setListener(final AdEventListener2 listener) {
        // The view gets a new wrapper, not the caller's listener; each callback drops the view
        // argument a and passes NativeAd.this instead.
        this.adView.setListener(
                new AdEventListener2() {
                    @Override
                    public void onFiveAdClick(final AdView2 a) {
                        listener.onFiveAdClick(NativeAd.this);
                    }

                    @Override
                    public void onFiveAdClose(final AdView2 a) {
                        listener.onFiveAdClose(NativeAd.this);
                    }

                    @Override
                    public void onFiveAdError(
                            final AdView2 a, final AdEventListener2.ErrorCategory errCategory) {
                        // The error category is passed on unchanged; only the source is swapped.
                        listener.onFiveAdError(NativeAd.this, errCategory);
                    }

                    @Override
                    public void onFiveAdImpressionImage(final AdView2 a) {
                        listener.onFiveAdImpressionImage(NativeAd.this);
                    }

                    @Override
                    public void onFiveAdLoad(final AdView2 a) {
                        listener.onFiveAdLoad(NativeAd.this);
                    }

                    @Override
                    public void onFiveAdPause(final AdView2 a) {
                        listener.onFiveAdPause(NativeAd.this);
                    }

                    @Override
                    public void onFiveAdRecover(final AdView2 a) {
                        listener.onFiveAdRecover(NativeAd.this);
                    }

                    @Override
                    public void onFiveAdReplay(final AdView2 a) {
                        listener.onFiveAdReplay(NativeAd.this);
                    }

                    @Override
                    public void onFiveAdResume(final AdView2 a) {
                        listener.onFiveAdResume(NativeAd.this);
                    }

                    @Override
                    public void onFiveAdStall(final AdView2 a) {
                        listener.onFiveAdStall(NativeAd.this);
                    }

                    @Override
                    public void onFiveAdStart(final AdView2 a) {
                        listener.onFiveAdStart(NativeAd.this);
                    }

                    @Override
                    public void onFiveAdViewThrough(final AdView2 a) {
                        listener.onFiveAdViewThrough(NativeAd.this);
                    }
                });
    }

    /**
     * Bitmapのロード
     */
    public interface BitmapCallback {
        /**
         * bmp is null when the image could not be delivered for any reason, including the ad not
         * being loaded yet.
         */
        void onBitmapLoaded(@Nullable final Bitmap bmp);
    }
}
