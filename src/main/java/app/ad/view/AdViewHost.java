/*
 * Tracks one touch gesture on a view. ACTION_DOWN stores where the gesture began. ACTION_UP
 * reports the gesture to the touch callback at once and posts the view event to the main thread;
 * each of the two runs only if its callback accepts the payload.
 */
package app.ad.view;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * Touch handling of an ad view: a finished tap goes to the touch callback with where it started
 * and ended, and then, on the main thread, to the view callback.
 */
public class AdViewHost implements View.OnTouchListener {
    public final View view;
    @Nullable
    public final Object payload;
    @Nullable
    public final TouchCallback touchCallback;
    @Nullable
    public final ViewCallback listener;
    /**
     * Bound to the main looper, so onViewEvent runs on the UI thread whichever thread delivers the
     * touch.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public float downX;
    public float downY;

    public AdViewHost(View view, @Nullable Object payload, @Nullable TouchCallback touchCallback,
                      @Nullable ViewCallback listener) {
        this.view = view;
        this.payload = payload;
        this.touchCallback = touchCallback;
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            if (touchCallback != null && touchCallback.accept(payload)) {
                // downX and downY hold the last ACTION_DOWN; an UP with no DOWN before it reports
                // the previous gesture's start, or 0,0 on the first one.
                touchCallback.onTouch(view, payload, downX, downY, event.getX(), event.getY());
            }
            if (listener != null && listener.shouldHandle(payload)) {
                handler.post(new SafeRunnable() {
                    @Override
                    public void execute() {
                        listener.onViewEvent(view, payload);
                    }
                });
            }
        }
        // Every event is consumed, including moves and cancels that report nothing, so the view's
        // own touch and click handling does not see these touches.
        return true;
    }

    public interface TouchCallback {
        boolean accept(Object payload);

        void onTouch(View view, Object payload, float downX, float downY, float x, float y);
    }

    public interface ViewCallback {
        boolean shouldHandle(Object payload);

        void onViewEvent(View view, Object payload);
    }
}
