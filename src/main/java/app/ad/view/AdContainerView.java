/*
 * Abstract frame layout that hosts an ad creative inside an inner overlay frame, scales and
 * offsets that frame from the measured size and optional scale info, and estimates how much of it
 * is visible on screen. Views passed to trackView are kept as weak references, registered with the
 * ad's measurement session when one exists, and skipped when computing occlusion. A shared lock
 * guards the tracked views, the window focus flag and the scale info. Focus changes arrive through
 * a tree observer listener added on attach and removed on detach, and each one calls the
 * subclass's refreshState. Subclasses supply the playback controls, and create picks the subclass
 * from the creative type.
 */
package app.ad.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.Set;

import ad.cache.policy.AdBrowserTypes.ViewRegistry;
import ad.cache.policy.AdLayout;
import ad.cache.policy.AdUtilTypes.OverlayFrame;
import ad.cache.policy.AdViewTypes.AdData;
import ad.cache.policy.c.AdActionTypes.AdScaleInfo;
import ad.cache.policy.c.AdDimension;
import app.ad.view.core.measurement.MeasurementBridge;
import app.ad.view.core.measurement.MeasurementTracker;
import app.ad.view.core.util.BrowserLauncher;
import app.support.text.builder.StringBuilders;

public abstract class AdContainerView extends FrameLayout {
    static {
        AdContainerView.class.toString();
    }

    @NonNull
    public final Handler mainHandler;
    @NonNull
    public final Object lock = new Object();
    @NonNull
    public final Context context;
    @NonNull
    public final AdData adData;
    @NonNull
    public final ViewRegistry<View> viewRegistry;
    @Nullable
    public AdScaleInfo scaleInfo = null;
    /**
     * Measure specs from the last recomputation; onMeasure rebuilds child params only when either
     * differs or layoutDirty is set.
     */
    public int lastWidthSpec;
    public int lastHeightSpec;
    public boolean layoutDirty = false;
    /**
     * Starts true so visibility can be nonzero before any focus callback arrives; while false,
     * getVisibleRatio returns 0.
     */
    public boolean hasWindowFocus = true;
    @NonNull
    public final OverlayFrame containerLayout;

    /**
     * Adds the view once, as a weak reference, so the registry does not keep it alive; a duplicate
     * returns before any measurement registration. If the ad has a measurement session, the view
     * is then registered with it, and a failed result's error goes to the session's error handler.
     */
    public void trackView(@NonNull View view) {
        synchronized (this.lock) {
            if (this.viewRegistry.getViews().contains(view)) {
                return;
            }

            this.viewRegistry.references.add(new WeakReference<>(view));
        }

        // Registration runs after the synchronized block, so the lock is not held across the
        // bridge call.
        final MeasurementTracker session = this.adData.tracking;
        if (session != null) {
            BrowserLauncher result = MeasurementBridge.invoke(MeasurementBridge.REGISTER_VIEW, Void.TYPE, session.adSession, view, MeasurementBridge.DEFAULT_VIEW_TAG, null);
            if (!result.success) {
                session.errorHandler.onError(result.error);
            }
        }
    }

    /**
     * Returns 0 when the window lacks focus, the view is off screen, or the inner frame has no
     * global visible rect. In basic mode the result is the visible rect's area over width times
     * height. Otherwise, occluding siblings are cut away first and the divisor is scaled by every
     * ancestor's scale factors.
     */
    public double getVisibleRatio() {
        Set<View> trackedViews;
        synchronized (this.lock) {
            if (!this.hasWindowFocus) {
                return 0.0D;
            }

            // The tracked set is read under the lock; the occlusion walk below runs without it.
            trackedViews = this.viewRegistry.getViews();
        }

        if (!ViewUtil.isOnScreen(this.context, this)) {
            return 0.0D;
        } else {
            View target = this.containerLayout;
            boolean basicMode = this.adData.settings.simpleVisibility;
            int totalArea = target.getWidth() * target.getHeight();
            double visibilityRatio = 1.0D;
            Rect visibleBounds = new Rect();
            if (target.getGlobalVisibleRect(visibleBounds)) {
                if (basicMode) {
                    return (double) ViewUtil.area(visibleBounds) / (double) totalArea;
                } else {
                    View current = target;

                    // Walk up the hierarchy and cut away the parts covered by siblings drawn above; tracked views are ignored
                    while (current != null) {
                        Rect overlapIntersect;
                        ViewParent possibleParent = current.getParent();
                        // When the parent is itself a tracked view, its children are not checked
                        // as covering the current view.
                        if (possibleParent != null && possibleParent instanceof ViewGroup && !trackedViews.contains(possibleParent)) {
                            ViewGroup parent = (ViewGroup) possibleParent;
                            // Turns false once current is met in the child list, so a sibling with
                            // the same draw order counts as covering only when it comes after
                            // current.
                            boolean foundSelf = true;

                            for (int i = 0; i < parent.getChildCount(); ++i) {
                                View sibling = parent.getChildAt(i);
                                if (sibling == current) {
                                    foundSelf = false;
                                } else if (sibling.isShown() && !(sibling.getAlpha() <= 0.0F) && (!(sibling instanceof ViewGroup) || ((ViewGroup) sibling).getChildCount() != 0) && (!(ViewUtil.drawOrder(current) > ViewUtil.drawOrder(sibling)) && (ViewUtil.drawOrder(current) != ViewUtil.drawOrder(sibling) || !foundSelf)) && !trackedViews.contains(sibling)) {
                                    overlapIntersect = new Rect();
                                    // Only siblings whose global visible rect strictly overlaps
                                    // the current bounds change them; rects that merely touch an
                                    // edge are ignored.
                                    if (sibling.getGlobalVisibleRect(overlapIntersect) && visibleBounds.right > overlapIntersect.left && visibleBounds.bottom > overlapIntersect.top && overlapIntersect.right > visibleBounds.left && overlapIntersect.bottom > visibleBounds.top) {
                                        // Keep the largest uncovered strip of the visible area
                                        Rect union = new Rect(0, 0, 0, 0);
                                        Rect candidate;
                                        // Candidates are the strips left of, right of, below and
                                        // above the overlap; union starts empty, so a sibling
                                        // covering everything leaves zero area. Example: bounds
                                        // (0,0,100,100) and overlap (60,0,200,100) yield only the
                                        // left strip (0,0,60,100), area 6000.
                                        if (visibleBounds.left < overlapIntersect.left) {
                                            union = new Rect(visibleBounds.left, visibleBounds.top, overlapIntersect.left, visibleBounds.bottom);
                                        }

                                        if (overlapIntersect.right < visibleBounds.right) {
                                            candidate = new Rect(overlapIntersect.right, visibleBounds.top, visibleBounds.right, visibleBounds.bottom);
                                            if (ViewUtil.area(union) < ViewUtil.area(candidate)) {
                                                union = candidate;
                                            }
                                        }

                                        if (overlapIntersect.bottom < visibleBounds.bottom) {
                                            candidate = new Rect(visibleBounds.left, overlapIntersect.bottom, visibleBounds.right, visibleBounds.bottom);
                                            if (ViewUtil.area(union) < ViewUtil.area(candidate)) {
                                                union = candidate;
                                            }
                                        }

                                        if (visibleBounds.top < overlapIntersect.top) {
                                            candidate = new Rect(visibleBounds.left, visibleBounds.top, visibleBounds.right, overlapIntersect.top);
                                            if (ViewUtil.area(union) < ViewUtil.area(candidate)) {
                                                union = candidate;
                                            }
                                        }

                                        // Later siblings and higher ancestors are tested against
                                        // this reduced rectangle, not the original one.
                                        visibleBounds = union;
                                    }
                                }
                            }
                        }

                        // Multiplies in the scale of each view on the way up, the frame's own
                        // included, so the divisor matches the on-screen size of the unscaled
                        // layout area.
                        visibilityRatio *= (double) (current.getScaleX() * current.getScaleY());
                        ViewParent viewParent = current.getParent();
                        current = viewParent instanceof View ? (View) viewParent : null;
                    }

                    double adjustedArea = (double) totalArea * visibilityRatio;
                    // Avoids dividing by zero for an empty frame or a zero scale.
                    if (adjustedArea <= 0.0) {
                        return 0.0;
                    }

                    // Continuing the example with a 100 by 100 frame and scale 1 everywhere, the
                    // result is 6000 / 10000 = 0.6.
                    return (double) ViewUtil.area(visibleBounds) / adjustedArea;
                }
            } else {
                return 0.0;
            }
        }
    }

    public abstract void replay();

    public abstract void prepare();

    public abstract void release();

    public abstract void resume();

    public abstract void togglePause();

    public abstract void setMuted(boolean muted);

    public abstract boolean isPlaying();

    public abstract boolean isPaused();

    public abstract boolean isFullscreen();

    public abstract boolean canPlay();

    public abstract int getCurrentPosition();

    public abstract int getDuration();

    public abstract int getProgress();

    public abstract void setProgress(int seekProgress);

    public AdContainerView(@NonNull Context context, @NonNull AdData adData, @Nullable AdLayout layout) {
        super(context);
        this.context = context;
        this.adData = adData;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.viewRegistry = new ViewRegistry<>();
        // Without a layout, the inner frame fills this view and starts with 0 by 0 child params
        // until onMeasure sets real ones.
        if (layout == null) {
            FrameLayout.LayoutParams viewParams = new FrameLayout.LayoutParams(0, 0);
            this.containerLayout = new OverlayFrame(context, viewParams);
            this.addView(this.containerLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            // The inner frame takes the content size and is shifted by negative margins from the
            // content offset, while its slot here takes the placement size. Example: content
            // 400x300 at offset (50,20) gives margins left -50, top -20, right 350, bottom 280.
            FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(layout.contentSize.width, layout.contentSize.height);
            containerParams.leftMargin = -layout.contentOffset.x;
            containerParams.topMargin = -layout.contentOffset.y;
            containerParams.rightMargin = layout.contentSize.width - layout.contentOffset.x;
            containerParams.bottomMargin = layout.contentSize.height - layout.contentOffset.y;
            this.containerLayout = new OverlayFrame(context, containerParams);
            this.addView(this.containerLayout, new FrameLayout.LayoutParams(layout.placement.width, layout.placement.height));
        }

        // The focus listener API exists from API 18; on older versions the field is null, and
        // attach and detach skip registration under the same check.
        if (Build.VERSION.SDK_INT >= 18) {
            this.windowFocusListener = new ViewTreeObserver.OnWindowFocusChangeListener() {
                @Override
                public void onWindowFocusChanged(boolean hasWindowFocus) {
                    AdContainerView.this.setWindowFocus(hasWindowFocus);
                }
            };
        } else {
            this.windowFocusListener = null;
        }

    }

    /**
     * Chooses the subclass by the creative type's ordinal: 1 builds a VideoAdView, 2 builds an
     * InterstitialAdView, and any other ordinal throws a RuntimeException naming the type's label.
     * Reordering the enum constants would change this mapping.
     */
    public static AdContainerView create(@NonNull Context context, @NonNull SdkCore sdkCore, @NonNull AdData adData, AdEventListener listener, boolean isAudible) {
        CreativeType creativeType = adData.content.creativeType;
        switch (creativeType.ordinal()) {
            case 1:
                return new VideoAdView(context, sdkCore, adData, listener, null, isAudible);
            case 2:
                return new InterstitialAdView(context, sdkCore, adData, listener);
            default:
                throw new RuntimeException(StringBuilders.start("Unknown CreativeType: ").append(creativeType.label).toString());
        }
    }

    /**
     * Without scale info, children get the measured size and zero margins. With scale info, the
     * child is enlarged by creative size over scaled size, and negative margins move the scaled
     * region's top-left corner to the origin. Example: width 1080, creative width 320, scale width
     * 160 and scale left 80 give width 2160 and left margin -(80 * 2160 / 320) = -540.
     */
    public final FrameLayout.LayoutParams createLayoutParams(int width, int height) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(0, 0);
        AdScaleInfo scale = this.scaleInfo;
        if (scale == null) {
            params.width = width;
            params.height = height;
            params.topMargin = 0;
            params.leftMargin = 0;
        } else {
            AdDimension size = this.adData.content.size;
            // Multiplication comes before division, so integer truncation happens once; the
            // products must fit in an int.
            params.width = width * size.width / scale.width;
            params.height = height * size.height / scale.height;
            params.topMargin = -(scale.top * params.height / size.height);
            params.leftMargin = -(scale.left * params.width / size.width);
        }
        return params;
    }

    /**
     * Stores the value and marks the layout dirty only on a real change. Null to null and equal
     * non-null values are ignored, while switching to or from null, or to an unequal value, counts
     * as a change. The next onMeasure then rebuilds child params even if the specs are unchanged;
     * no layout is requested here.
     */
    public void setScaleInfo(@Nullable AdScaleInfo scaleInfo) {
        synchronized (this.lock) {
            if ((scaleInfo != null || this.scaleInfo != null) && (scaleInfo == null || !scaleInfo.equals(this.scaleInfo))) {
                this.layoutDirty = true;
                this.scaleInfo = scaleInfo;
                return;
            }
        }

    }

    /**
     * Updates the flag under the lock, then calls refreshState after releasing it, so the subclass
     * runs without the lock held.
     */
    public void setWindowFocus(boolean hasWindowFocus) {
        synchronized (this.lock) {
            this.hasWindowFocus = hasWindowFocus;
        }

        this.refreshState();
    }

    /**
     * Any failure while rebuilding params is logged rather than thrown, and super.onMeasure always
     * runs afterwards.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            // The cached specs and flag are updated before computing, so a throw below still
            // counts as done and is not retried until the specs or scale info change.
            if (this.lastWidthSpec != widthMeasureSpec || this.lastHeightSpec != heightMeasureSpec || this.layoutDirty) {
                this.lastWidthSpec = widthMeasureSpec;
                this.lastHeightSpec = heightMeasureSpec;
                this.layoutDirty = false;
                int width = MeasureSpec.getSize(widthMeasureSpec);
                int height = MeasureSpec.getSize(heightMeasureSpec);
                FrameLayout.LayoutParams params = this.createLayoutParams(width, height);
                OverlayFrame frame = this.containerLayout;
                // The same params object is stored on the frame and applied to every current
                // child.
                frame.childParams = params;
                for (int i = 0; i < frame.getChildCount(); i++) {
                    frame.getChildAt(i).setLayoutParams(params);
                }
            }
        } catch (Throwable error) {
            ErrorLogger.log(error);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public abstract void refreshState();

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Same API check as in the constructor, so the listener registered here is never null.
        if (Build.VERSION.SDK_INT >= 18) {
            this.getViewTreeObserver().addOnWindowFocusChangeListener(this.windowFocusListener);
        }

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (Build.VERSION.SDK_INT >= 18) {
            this.getViewTreeObserver().removeOnWindowFocusChangeListener(this.windowFocusListener);
        }

    }

    /**
     * Assigned once in the constructor; null below API 18.
     */
    public final ViewTreeObserver.OnWindowFocusChangeListener windowFocusListener;
}
