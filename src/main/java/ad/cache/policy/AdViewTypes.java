package ad.cache.policy;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ad.cache.policy.c.AdContentHolder;
import app.ad.view.core.measurement.MeasurementTracker;
import app.ad.view.core.request.AdRequest2;

public final class AdViewTypes {
    private AdViewTypes() {
    }

    /**
     * An ad loaded for one request: its content, the request, and how it is measured.
     */
    public static class AdData {
        @NonNull
        public final AdContentHolder content;
        @NonNull
        public final AdRequest2 request;
        public final boolean fromCache;
        @Nullable
        public final MeasurementTracker tracking;
        @NonNull
        public final Releasable adResource;
        public final ViewSettings settings;
        public long loadTime;

        public AdData(@NonNull AdContentHolder content, @NonNull AdRequest2 request, boolean fromCache,
                      @Nullable MeasurementTracker tracking, @NonNull Releasable adResource,
                      ViewSettings settings, long loadTime) {
            this.content = content;
            this.request = request;
            this.fromCache = fromCache;
            this.tracking = tracking;
            this.adResource = adResource;
            this.settings = settings;
            this.loadTime = loadTime;
        }

        public long getLoadTime() {
            return loadTime;
        }

        /**
         * From the impression on, events carry the impression time instead of the load time.
         */
        public void markShown(long time) {
            this.loadTime = time;
        }
    }

    /**
     * Gives back what the loaded ad held once it is closed.
     */
    public interface Releasable {
        void release();
    }

    /**
     * simpleVisibility measures visibility from the clipped rect alone, ignoring views on top.
     */
    public static class ViewSettings {
        public final boolean simpleVisibility;

        public ViewSettings(boolean simpleVisibility) {
            this.simpleVisibility = simpleVisibility;
        }
    }
}
