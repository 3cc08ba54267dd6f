/*
 * Plays a video ad inside the ad container and drives the PlayerState machine from view callbacks,
 * player callbacks and visibility checks. The constructor picks a player. Attaching or becoming
 * visible calls prepareIfIdle, and the player's prepare callback moves to FIRST_FRAME_RENDERED.
 * refreshState then starts, pauses or resumes playback from the visible ratio and the paused and
 * noAutoPlay flags. Completion, errors and replay move the state further, and each step is
 * reported to the AdEventListener. resume and togglePause change paused under lock.
 */
package app.ad.view;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ad.cache.policy.AdError2;
import ad.cache.policy.AdLayout;
import app.ad.view.internal.PlayerError;
import app.ad.view.core.storage.DiskCache;
import ad.cache.policy.AdViewTypes.AdData;
import app.ad.view.policy.model.PlayerType;
import app.ad.view.internal.movie.GenericMoviePlayer;
import app.ad.view.internal.movie.MediaPlayerBackedMoviePlayer;
import app.ad.view.internal.movie.MoviePlayer;
import app.ad.view.internal.movie.PlayerHandler;
import app.ad.view.internal.resource.ResourceHandle;
import ad.cache.policy.AdUtilTypes.OverlayFrame;
import app.ad.view.internal.ui.MovieView;

public class VideoAdView extends AdContainerView implements MovieView.Listener, MoviePlayer.Listener {

    /**
     * Appending the identity hash makes the tag differ between instances, so log lines from
     * several ads can be told apart.
     */
    public final String TAG = VideoAdView.class.getName() + System.identityHashCode(this);

    @NonNull
    public final ViewTracker tracker;
    @NonNull
    public final AdLogger logger;
    public final AdEventListener listener;
    @NonNull
    public final MoviePlayer moviePlayer;
    /**
     * Each transition in this class sets it before the player or listener call that follows, so
     * callbacks raised by that call already see the new state.
     */
    @NonNull
    public PlayerState state;

    public boolean audioEnabled = true;
    public boolean paused;
    /**
     * Set from the constructor's autoPlay flag; while true, refreshState never starts playback.
     */
    public boolean noAutoPlay;

    public final DiskCache resourceManager;

    public VideoAdView(
            @NonNull Context context,
            @NonNull SdkCore sdk,
            @NonNull AdData adContent,
            @NonNull AdEventListener listener,
            @Nullable AdLayout screen,
            boolean autoPlay) {
        super(context, adContent, screen);

        tracker = sdk.viewTracker;
        logger = sdk.workerThread;
        resourceManager = sdk.diskCache;
        this.listener = listener;
        this.paused = false;
        this.noAutoPlay = !autoPlay;

        OverlayFrame displayMetrics = containerLayout;

        ResourceHandle hMovieFile = resourceManager.getHandle(adContent.content.movie);
        // Percentage Cacheのためには，GenericMoviePlayerを使用する．
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN &&
                adContent.content.playerType == PlayerType.PARTIAL_CACHE_PLAYER) {
            // When the pool's looper is null, control falls through to the main-thread player
            // below.
            Looper looper = sdk.playerThreadPool.getLooper();
            if (looper != null) {
                // 外部から渡されたLooperからHandlerを構築する．
                PlayerHandler playerHandler = new PlayerHandler(context, looper, sdk.workerThread);
                // moviePlayerのイベントは受け取りたいので，VideoAdViewをVideoViewListenerとして渡す．
                MovieView view = new MovieView(
                        context, this, this, displayMetrics,
                        sdk.adRegistry, adContent.content.viewConfig, playerHandler);
                moviePlayer = new GenericMoviePlayer(
                        this, hMovieFile, adContent, sdk.prefetchScheduler,
                        view, playerHandler, looper, sdk.workerThread);
                state = PlayerState.IDLE;
                // The early return is needed because moviePlayer is final and may be assigned only
                // once.
                return;
            } else {
                sdk.workerThread.logVerbose(TAG, "LooperPool thread is not alive. " +
                        "fallback to MediaPlayerBackedMoviePlayer");
            }
        }

        // Main Threadを使う．
        PlayerHandler playerHandler = new PlayerHandler(
                context, Looper.getMainLooper(), sdk.workerThread);
        MovieView view = new MovieView(
                context, this, this, displayMetrics,
                sdk.adRegistry, adContent.content.viewConfig, playerHandler);
        // Reached below API JELLY_BEAN, for other player types, or when the pool looper was null.
        moviePlayer = new MediaPlayerBackedMoviePlayer(this, hMovieFile, view, playerHandler);
        state = PlayerState.IDLE;
    }

    //////////////////////////////////////////////////////////////
    // MoviePlayer.Listener
    //////////////////////////////////////////////////////////////

    public void onMoviePlayerBufferStart(MoviePlayer player) {
        int curPosMs = player.getCurrentPositionMs();
        listener.onBufferProgress(curPosMs);
    }

    public void onMoviePlayerBufferEnd(MoviePlayer player) {
        int curPosMs = player.getCurrentPositionMs();
        listener.onRecovered(curPosMs);
    }

    @Override
    public void setWindowFocus(boolean hasFocus) {
        super.setWindowFocus(hasFocus);
        // Below API N focus changes leave the player untouched; from N on, losing focus releases
        // it and gaining focus prepares it only if the state is still IDLE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (!hasFocus) {
                moviePlayer.release();
                return;
            }
            prepareIfIdle();
        }
    }

    // 表示率と一時停止状態に応じて再生/一時停止を切り替える
    @Override
    public void refreshState() {
        // Example: with a threshold of 0.5 and a visible ratio of 0.3, a PLAYING video moves to
        // PAUSED; once meetsThreshold accepts the ratio again with neither flag set, it moves back
        // to PLAYING and onResume gets the current position.
        double threshold = adData.content.visibilityThreshold;
        double visibleRatio = getVisibleRatio();
        // Playback is allowed only when the visible ratio meets the creative's threshold and
        // neither paused nor noAutoPlay is set.
        boolean shouldPlay = ViewUtil.meetsThreshold(visibleRatio, threshold) &&
                !paused &&
                !noAutoPlay;
        if (state == PlayerState.PLAYING && !shouldPlay) {
            state = PlayerState.PAUSED;
            moviePlayer.pause();
        } else if (state == PlayerState.FIRST_FRAME_RENDERED && shouldPlay) {
            // Only the first start after prepare reports onVideoStart; resuming from PAUSED
            // reports onResume instead, and starting after a replay reports neither.
            state = PlayerState.PLAYING;
            moviePlayer.play();
            listener.onVideoStart();
        } else if (state == PlayerState.PAUSED && shouldPlay) {
            state = PlayerState.PLAYING;
            moviePlayer.play();
            resumePosition(moviePlayer.getCurrentPositionMs());
        } else if (state == PlayerState.PREPARED_FOR_REPLAY && shouldPlay) {
            state = PlayerState.PLAYING;
            moviePlayer.play();
        }
        // Movie time is reported only while playing, after any transition above, whereas
        // onTimeUpdate is sent on every call with the wall-clock time and the visible ratio.
        if (state == PlayerState.PLAYING) {
            listener.onMovieTimeUpdate(moviePlayer.getCurrentPositionMs());
        }
        listener.onTimeUpdate(System.currentTimeMillis(), visibleRatio);
    }

    public final void reportError(PlayerError code) {
        listener.onAdEvent(new AdError2(code.type, code.toString()), moviePlayer.getCurrentPositionMs());
    }

    //////////////////////////////////////////////////////////////
    // MoviePlayerの状態を変化させるメソッド
    //////////////////////////////////////////////////////////////

    public void onMoviePlayerComplete(MoviePlayer player) {
        // A completion callback in any state other than PLAYING is ignored without a state change.
        if (state != PlayerState.PLAYING) {
            String.format("onMoviePlayerComplete unexpected state: %s", state);
            return;
        }
        state = PlayerState.PLAYBACK_COMPLETED;
        onPlaybackEnded(moviePlayer.getCurrentPositionMs());
    }

    public void onMoviePlayerError(MoviePlayer player, PlayerError code) {
        try {
            // Only error types marked reportable also flag the movie resource as broken; every
            // error sets ERROR and is reported with the current position, and throws are logged,
            // not propagated.
            if (code.type.reportable) {
                tracker.reportBrokenResource(adData.content.movie);
            }
            code.toString();
            state = PlayerState.ERROR;
            reportError(code);
        } catch (Throwable e) {
            logger.logException(e);
        }
    }

    public void onMoviePlayerStarted(MoviePlayer player) {
        int curPosMs = player.getCurrentPositionMs();
        listener.onMovieStarted(curPosMs);
    }

    public void resumePosition(int curPosMs) {
        listener.onResume(curPosMs);
    }

    public void onMoviePlayerPrepare(MoviePlayer player) {
        // A prepare callback in any state but PREPARING or PREPARING_FOR_REPLAY is ignored.
        if (state == PlayerState.PREPARING) {
            state = PlayerState.FIRST_FRAME_RENDERED;
        } else if (state == PlayerState.PREPARING_FOR_REPLAY) {
            state = PlayerState.PREPARED_FOR_REPLAY;
        } else {
            String.format("onMoviePlayerPrepare unexpected state: %s", state);
            return;
        }
        // The stored audio setting is applied to the freshly prepared player, and refreshState
        // then decides straight away whether playback starts.
        moviePlayer.setAudioEnabled(audioEnabled);
        listener.onSkipped();
        refreshState();
    }

    public final void prepareIfIdle() {
        // Several callbacks call this; only the first one while IDLE starts preparing, and later
        // calls return without effect.
        if (state != PlayerState.IDLE) {
            String.format("prepareOnVisibilityChange unexpected state: %s", state);
            return;
        }
        state = PlayerState.PREPARING;
        moviePlayer.prepare();
    }

    public void onRecycle() {
    }

    @Override
    public void setProgress(int msec) {
    }

    //////////////////////////////////////////////////////////////
    // AdView methods
    //////////////////////////////////////////////////////////////

    @Override
    public void setMuted(boolean muted) {
        // The argument is stored as audioEnabled as given and passed to setAudioEnabled; a call
        // with the current value does nothing.
        if (audioEnabled == muted) return;

        audioEnabled = muted;
        moviePlayer.setAudioEnabled(muted);
    }

    @Override
    public int getProgress() {
        return moviePlayer.getCurrentPositionMs();
    }

    // 先頭からのリプレイを準備する．
    @Override
    public void replay() {
        // State is set before replay() so that the later prepare callback lands in
        // PREPARING_FOR_REPLAY. paused is cleared so refreshState may start playback.
        state = PlayerState.PREPARING_FOR_REPLAY;
        paused = false;
        moviePlayer.replay();
    }

    // 一時停止が解除されたら状態を更新する．
    @Override
    public void resume() {
        // paused is read and cleared under lock because togglePause() toggles it under the same
        // lock. refreshState runs outside the lock.
        synchronized (lock) {
            if (!paused) {
                return;
            }
            paused = false;
        }
        refreshState();
    }

    // 一時停止状態を切り替えて，メインスレッドで状態を更新する．
    @Override
    public void togglePause() {
        // Each call flips the flag, so two calls in a row restore the previous value.
        synchronized (lock) {
            paused = !paused;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                VideoAdView.this.refreshState();
            }
        });
    }

    @Override
    public int getCurrentPosition() {
        return moviePlayer.getBufferedPositionMs();
    }

    @Override
    public int getDuration() {
        return adData.content.duration;
    }

    //////////////////////////////////////////////////////////////
    // View Callbacks
    //////////////////////////////////////////////////////////////

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attaching, becoming visible and regaining window visibility each call prepareIfIdle, so
        // whichever comes first while IDLE starts preparation.
        prepareIfIdle();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            // The player is released on detach only from API N on; below N it is kept.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                moviePlayer.release();
            }
        } catch (Throwable e) {
            logger.logException(e);
        }
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            prepareIfIdle();
        }
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) {
            prepareIfIdle();
        }
    }

    public void onPlaybackEnded(int curPosMs) {
        listener.onStateChanged(curPosMs);
    }

    @Override
    public boolean canPlay() {
        // True only once playback has completed and no replay has started.
        return state == PlayerState.PLAYBACK_COMPLETED;
    }

    @Override
    public boolean isPlaying() {
        return state != PlayerState.IDLE && state != PlayerState.ERROR;
    }

    @Override
    public boolean isPaused() {
        return state == PlayerState.PLAYING;
    }

    @Override
    public void prepare() {
        prepareIfIdle();
    }

    @Override
    public void release() {
        moviePlayer.release();
    }

    // 音声付きで再生している場合はtrueを返します。
    @Override
    public boolean isFullscreen() {
        return audioEnabled;
    }

    //////////////////////////////////////////////////////////////
    // State transitions
    //////////////////////////////////////////////////////////////

    public enum PlayerState {
        // エラー．
        ERROR,
        // 準備前．
        IDLE,
        // MoviePlayerの準備待ち．
        PREPARING,
        // 最初のフレームの描画が完了している（つまりMoviePlayerのPrepareが終わっている）．
        FIRST_FRAME_RENDERED,
        // 再生中
        PLAYING,
        // 停止中
        PAUSED,
        // 再生が完了した．
        PLAYBACK_COMPLETED,
        // 先頭からの再生を準備中．
        PREPARING_FOR_REPLAY,
        // リプレイの準備完了．次回の再生開始でPLAYINGに遷移可能．
        PREPARED_FOR_REPLAY,
    }
}
