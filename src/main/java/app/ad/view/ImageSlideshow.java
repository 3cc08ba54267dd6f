package app.ad.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import ad.cache.policy.c.AdImageData;
import ad.cache.policy.c.AdActionTypes.ItemGroup;

/**
 * Display ads on ImageView
 */
public class ImageSlideshow extends SafeRunnable {
    // idx in slides of the image that will be displayed next.
    public int idx;
    // keep a separate list to keep the image once loaded.
    // the ith entry of slides is the ImageView for the ith image in images, null otherwise.
    public final ImageView[] slides;
    public final ItemGroup slideshow;
    public final FrameLayout container;
    public final AdCanvasView owner;
    public ImageSlideshow(AdCanvasView owner, ItemGroup slideshow, FrameLayout container) {
        super();
        this.owner = owner;
        this.slideshow = slideshow;
        this.container = container;
        slides = new ImageView[slideshow.images.size()];
        idx = 0;
    }

    @Override
    public void execute() {
        // first, get ImageView for element idx.
        ImageView iv = slides[idx];
        // Each image's ImageView is created at most once and is then cached in slides.
        if (iv == null) {
            if (slideshow.images.size() > idx) {
                AdImageData image = slideshow.images.get(idx);
                slides[idx] = owner.mediaHost.loadImage(owner.context, image);
                iv = slides[idx];
            }
        }
        // hide all current children and push imageView
        for (int i = 0; i < container.getChildCount(); i++) {
            // Earlier slides stay in the container but are hidden.
            ViewUtil.hide(container.getChildAt(i));
        }
        if (iv.getParent() == container) {
            iv.setVisibility(View.VISIBLE);
        } else {
            container.addView(iv, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }

        idx++;
        // With loop set, the index wraps to 0. Without it, the index reaches the image count and
        // nothing more is posted. For example, with 3 images the show runs 0, 1, 2 and then stops
        // or starts again at 0.
        if (idx >= slideshow.images.size() && slideshow.loop) {
            idx = 0;
        }
        if (idx < slideshow.images.size()) {
            // This runnable posts itself again on the main handler after delayMs.
            owner.mainHandler.postDelayed(this, slideshow.delayMs);
        }
    }
}
