/*
 * Holds a registry that keeps views only through weak references, so registering a view does not
 * stop it from being collected.
 */
package ad.cache.policy;

import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class AdBrowserTypes {
    private AdBrowserTypes() {
    }

    /**
     * Views registered with an ad, held weakly.
     */
    public static class ViewRegistry<T extends View> {
        /**
         * Callers add references here directly, and cleared references stay in the list; getViews
         * just skips them.
         */
        public final List<WeakReference<T>> references = new ArrayList<>();

        /**
         * The registered views still alive.
         */
        public Set<T> getViews() {
            Set<T> views = new HashSet<>();
            for (WeakReference<T> reference : references) {
                // get() yields null once the view is collected, and the HashSet drops a view
                // registered twice.
                T view = reference.get();
                if (view != null) {
                    views.add(view);
                }
            }
            return views;
        }
    }
}
