/*
 * Moves one shared AdContainerView into whichever canvas is set as content, under a lock. When
 * that canvas has a config, it also lays the canvas out again for the view's current progress.
 */
package app.ad.view;

import androidx.annotation.NonNull;

import ad.cache.policy.c.AdActionTypes;

public class ViewAttacher {
    public final Object lock = new Object();
    public AdContainer content;
    public final AdContainerView view;

    public ViewAttacher(@NonNull AdContainerView view) {
        this.view = view;
    }

    public void setContentView(@NonNull AdContainer view) {
        synchronized (lock) {
            // Setting the same container again changes nothing, so the view isn't detached and
            // re-added.
            if (content == view) {
                return;
            }

            this.content = view;

            // The view must leave its current parent first, because Android allows a view only one
            // parent.
            ViewUtil.removeFromParent(this.view);
            ((AdCanvasView)view).addView(this.view);

            AdActionTypes.CanvasConfig config = ((AdCanvasView)view).config;
            if (config != null) {
                this.view.setScaleInfo(((AdCanvasView)view).findMovieConfig(config));
                ((AdCanvasView)view).layoutItems(this.view.getProgress(), ((AdCanvasView)view).getWidth(), ((AdCanvasView)view).getHeight());
            }
        }
    }
}
