/*
 * Plays a movie file that is already on disk through one MediaPlayer. Each call to prepare, play,
 * pause, replay, release and setAudioEnabled is posted as a step to the PlayerHandler, so those
 * steps run one at a time on that handler's thread. prepare creates the player, gives it to the
 * MovieView for a surface and starts asynchronous preparation. onPrepared then sets the prepared
 * flag that play, pause, replay and the getters require, and the MediaPlayer callbacks become
 * Listener events. release keeps the last position and the audio choice in fields, so a later
 * prepare resumes at that point with the same volume.
 */
package app.ad.view.internal.movie;

import android.media.MediaPlayer;

import androidx.annotation.Nullable;

import ad.cache.policy.ErrorCode;
import app.ad.view.internal.PlayerError;
import app.ad.view.internal.resource.ResourceHandle;
import app.ad.view.internal.ui.MovieView;

/**
 * Plays the cached movie file with MediaPlayer on the handler's thread, drawing on the movie view.
 */
public class MediaPlayerBackedMoviePlayer implements MoviePlayer, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener {
    public final Listener listener;
    public final ResourceHandle movie;
    public final MovieView view;
    public final PlayerHandler handler;
    @Nullable
    public MediaPlayer player;
    /**
     * Set on the handler thread and read by the getters from whatever thread calls them. play,
     * pause and replay check it because MediaPlayer's state machine refuses start, pause and seek
     * before preparation finishes.
     */
    public volatile boolean prepared = false;
    /**
     * Last known position in milliseconds. Each successful getCurrentPositionMs refreshes it,
     * release saves it and onPrepared seeks back to it: releasing at 12000 makes the next
     * preparation start at 12000, and 0 means start from the beginning.
     */
    public volatile int lastPosition = 0;
    /**
     * Kept apart from the player so that a choice made before prepare, or between release and
     * prepare, is still applied in onPrepared.
     */
    public boolean audioEnabled = true;

    public MediaPlayerBackedMoviePlayer(Listener listener, ResourceHandle movie, MovieView view, PlayerHandler handler) {
        this.listener = listener;
        this.movie = movie;
        this.view = view;
        this.handler = handler;
    }

    @Override
    public void prepare() {
        handler.run(new Runnable() {
            @Override
            public void run() {
                if (!movie.isAvailable()) {
                    onMovieUnavailable();
                    return;
                }
                // Declared outside the try so the catch can free a player that was created but not
                // yet stored in the field.
                MediaPlayer mp = null;
                try {
                    mp = new MediaPlayer();
                    mp.setDataSource(movie.getPath());
                    mp.setOnPreparedListener(MediaPlayerBackedMoviePlayer.this);
                    mp.setOnCompletionListener(MediaPlayerBackedMoviePlayer.this);
                    mp.setOnErrorListener(MediaPlayerBackedMoviePlayer.this);
                    mp.setOnInfoListener(MediaPlayerBackedMoviePlayer.this);
                    // The view sets its surface on the player now if it has one, or later when its
                    // texture becomes available.
                    view.attach(mp);
                    // Stored before prepareAsync so that onPrepared and later steps find it.
                    player = mp;
                    // Preparation ends in onPrepared or onError. MediaPlayer delivers those
                    // callbacks through the looper of the thread that created it, which here is
                    // the handler's thread.
                    mp.prepareAsync();
                } catch (Exception e) {
                    // Only an instance not yet stored in player is freed here; one already stored
                    // stays in the field for release to free.
                    if (mp != null && mp != player) {
                        mp.release();
                    }
                    listener.onMoviePlayerError(MediaPlayerBackedMoviePlayer.this,
                            new PlayerError(ErrorCode.FULL_CACHE_MOVIE_PLAYER_MEDIA_PLAYER_EXCEPTION, String.valueOf(e)));
                }
            }
        });
    }

    /**
     * The movie is not on disk: a full-cache player cannot play it.
     */
    public void onMovieUnavailable() {
        listener.onMoviePlayerError(this, new PlayerError(ErrorCode.FULL_CACHE_MOVIE_PLAYER_ERROR_PREPARE_FAILED, movie.getPath()));
    }

    @Override
    public void play() {
        handler.run(new Runnable() {
            @Override
            public void run() {
                // Before preparation completes this step does nothing, so a play request made too
                // early is dropped, not queued.
                if (player != null && prepared) {
                    player.start();
                    listener.onMoviePlayerStarted(MediaPlayerBackedMoviePlayer.this);
                }
            }
        });
    }

    @Override
    public void pause() {
        handler.run(new Runnable() {
            @Override
            public void run() {
                // Pausing only while playing makes a repeated pause a no-op.
                if (player != null && prepared && player.isPlaying()) {
                    player.pause();
                }
            }
        });
    }

    @Override
    public void replay() {
        // Checked on the caller's thread. With no player, before the first prepare or after
        // release, replay runs a full prepare, and the listener hears onMoviePlayerPrepare from
        // onPrepared instead.
        if (player == null) {
            prepare();
            return;
        }
        handler.run(new Runnable() {
            @Override
            public void run() {
                if (player != null && prepared) {
                    // Rewinds in place without preparing again, and resets lastPosition so a later
                    // release and prepare do not seek back to the old point; the listener is told
                    // at once.
                    player.seekTo(0);
                    lastPosition = 0;
                    listener.onMoviePlayerPrepare(MediaPlayerBackedMoviePlayer.this);
                }
            }
        });
    }

    @Override
    public void release() {
        handler.run(new Runnable() {
            @Override
            public void run() {
                if (player != null) {
                    // The position is read before prepared is cleared, because
                    // getCurrentPositionMs queries the player only while prepared.
                    lastPosition = getCurrentPositionMs();
                    prepared = false;
                    player.release();
                    player = null;
                }
            }
        });
    }

    @Override
    public void setAudioEnabled(final boolean enabled) {
        audioEnabled = enabled;
        handler.run(new Runnable() {
            @Override
            public void run() {
                if (player != null) {
                    // The same volume goes on both channels, 1 for sound and 0 for mute; this step
                    // does not wait for preparation.
                    player.setVolume(enabled ? 1f : 0f, enabled ? 1f : 0f);
                }
            }
        });
    }

    @Override
    public int getCurrentPositionMs() {
        // Copied to a local because release may null the field on the handler thread while another
        // thread is in this method.
        MediaPlayer mp = player;
        if (mp != null && prepared) {
            try {
                lastPosition = mp.getCurrentPosition();
            } catch (IllegalStateException e) {
                return lastPosition;
            }
        }
        return lastPosition;
    }

    @Override
    public int getBufferedPositionMs() {
        // The whole file is local, so once prepared everything up to the duration counts as
        // buffered: a 30000 ms movie reports 30000, and 0 before preparation.
        return prepared ? getDuration() : 0;
    }

    @Override
    public int getDuration() {
        MediaPlayer mp = player;
        return mp != null && prepared ? mp.getDuration() : 0;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        // Volume is applied here because setAudioEnabled may have run before the player existed.
        mp.setVolume(audioEnabled ? 1f : 0f, audioEnabled ? 1f : 0f);
        if (lastPosition > 0) {
            // Resumes where release left off; a fresh player with lastPosition 0 starts at the
            // beginning.
            mp.seekTo(lastPosition);
        }
        listener.onMoviePlayerPrepare(this);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        listener.onMoviePlayerComplete(this);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        listener.onMoviePlayerError(this, new PlayerError(ErrorCode.FULL_CACHE_MOVIE_PLAYER_MEDIA_PLAYER_EXCEPTION,
                "what=" + what + " extra=" + extra));
        // Returning true marks the error as handled, which under MediaPlayer's contract keeps
        // onCompletion from also firing.
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            listener.onMoviePlayerBufferStart(this);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            listener.onMoviePlayerBufferEnd(this);
        }
        // Only buffering start and end become listener events; returning false leaves every other
        // info code unhandled.
        return false;
    }
}
