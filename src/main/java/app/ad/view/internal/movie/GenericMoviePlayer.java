package app.ad.view.internal.movie;

import android.os.Looper;

import java.util.Collections;

import ad.cache.policy.AdViewTypes.AdData;
import app.ad.view.AdLogger;
import app.ad.view.core.cache.schedule.PrefetchScheduler;
import app.ad.view.internal.resource.ResourceHandle;
import app.ad.view.internal.ui.MovieView;

/**
 * The partial-cache player: it runs on a pooled player thread and, while the movie is not on disk
 * yet, asks for it and reports buffering instead of failing.
 */
public class GenericMoviePlayer extends MediaPlayerBackedMoviePlayer {
    public final AdData adData;
    public final PrefetchScheduler prefetchScheduler;
    public final Looper looper;
    public final AdLogger logger;

    public GenericMoviePlayer(Listener listener, ResourceHandle movie, AdData adData, PrefetchScheduler prefetchScheduler,
                              MovieView view, PlayerHandler handler, Looper looper, AdLogger logger) {
        super(listener, movie, view, handler);
        this.adData = adData;
        this.prefetchScheduler = prefetchScheduler;
        this.looper = looper;
        this.logger = logger;
    }

    @Override
    public void onMovieUnavailable() {
        logger.logDebug("GenericMoviePlayer", "movie not cached yet on " + looper.getThread().getName());
        prefetchScheduler.schedule(Collections.singletonList(adData.content));
        listener.onMoviePlayerBufferStart(this);
    }

    /**
     * The content's duration until the movie is prepared.
     */
    @Override
    public int getDuration() {
        int duration = super.getDuration();
        Integer contentDuration = adData.content.duration;
        return duration > 0 || contentDuration == null ? duration : contentDuration;
    }
}
