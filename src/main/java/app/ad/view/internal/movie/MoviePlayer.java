package app.ad.view.internal.movie;

import app.ad.view.internal.PlayerError;

/**
 * Plays an ad's movie. Results come back through Listener.
 */
public interface MoviePlayer {
    int getCurrentPositionMs();

    int getBufferedPositionMs();

    int getDuration();

    void prepare();

    void play();

    void pause();

    /**
     * Rewinds to the start; the listener is told once the movie is prepared again.
     */
    void replay();

    void release();

    void setAudioEnabled(boolean enabled);

    interface Listener {
        void onMoviePlayerPrepare(MoviePlayer player);

        void onMoviePlayerStarted(MoviePlayer player);

        void onMoviePlayerBufferStart(MoviePlayer player);

        void onMoviePlayerBufferEnd(MoviePlayer player);

        void onMoviePlayerComplete(MoviePlayer player);

        void onMoviePlayerError(MoviePlayer player, PlayerError error);
    }
}
