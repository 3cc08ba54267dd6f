/*
 * Shows a movie player's output on a TextureView that fills this frame, with an optional poster
 * image laid over it. The Surface built from the texture and the MediaPlayer given to attach are
 * kept in fields under this object's lock, so whichever arrives second connects the two. The steps
 * that connect or disconnect the player run on the PlayerHandler. The poster is removed on the
 * first texture update.
 */
package app.ad.view.internal.ui;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import ad.cache.policy.AdResourceTypes.AdRegistry;
import ad.cache.policy.AdUtilTypes.OverlayFrame;
import ad.cache.policy.c.AdImageData;
import app.ad.view.internal.movie.MoviePlayer;
import app.ad.view.internal.movie.PlayerHandler;

/**
 * Where a movie is drawn, inside an ad view's frame. The poster image covers it until the first
 * frame is drawn.
 */
public class MovieView extends FrameLayout implements TextureView.SurfaceTextureListener {
    public final PlayerHandler handler;
    public final TextureView textureView;
    @Nullable
    public ImageView poster;
    @Nullable
    public Surface surface;
    @Nullable
    public MediaPlayer mediaPlayer;

    public MovieView(Context context, Listener owner, MoviePlayer.Listener playerListener, OverlayFrame frame,
                     AdRegistry registry, @Nullable AdImageData posterImage, PlayerHandler handler) {
        super(context);
        this.handler = handler;
        this.textureView = new TextureView(context);
        this.textureView.setSurfaceTextureListener(this);
        // Added first so the poster, added after it, sits on top.
        addView(textureView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (posterImage != null) {
            poster = registry.loadImage(context, posterImage);
            poster.setScaleType(ImageView.ScaleType.FIT_XY);
            addView(poster, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // The view places itself in the given frame, so the caller does not add it.
        frame.addView(this);
    }

    /**
     * Draws the player on this view, now or once the surface exists.
     */
    public synchronized void attach(MediaPlayer player) {
        // Stored before the surface check, and both this method and the surface callback hold the
        // lock, so a surface created just before or just after is still connected.
        this.mediaPlayer = player;
        if (surface != null) {
            // Set directly on the calling thread; the movie player calls attach from inside a step
            // on its handler thread.
            player.setSurface(surface);
        }
    }

    @Override
    public synchronized void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        final MediaPlayer player = mediaPlayer;
        if (player != null) {
            final Surface target = surface;
            // TextureView delivers this callback on the UI thread, so the player call is posted to
            // the handler thread, with the player and surface captured as they are now.
            handler.run(new Runnable() {
                @Override
                public void run() {
                    player.setSurface(target);
                }
            });
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public synchronized boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        final Surface released = surface;
        surface = null;
        if (released != null) {
            final MediaPlayer player = mediaPlayer;
            handler.run(new Runnable() {
                @Override
                public void run() {
                    if (player != null) {
                        // The player is detached before the surface is released, so it stops
                        // drawing into that surface first.
                        player.setSurface(null);
                    }
                    released.release();
                }
            });
        }
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
        // The first drawn frame removes the poster; later updates find it null and do nothing.
        if (poster != null) {
            removeView(poster);
            poster = null;
        }
    }

    /**
     * The view that owns a movie view.
     */
    public interface Listener {
    }
}
