package app.ad.view.internal.movie;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.ad.view.AdLogger;

/**
 * The thread a movie player works on; a failing step is logged, not thrown.
 */
public class PlayerHandler extends Handler {
    public final AdLogger logger;

    public PlayerHandler(Context context, Looper looper, AdLogger logger) {
        super(looper);
        this.logger = logger;
    }

    public void run(final Runnable step) {
        post(new Runnable() {
            @Override
            public void run() {
                try {
                    step.run();
                } catch (Throwable e) {
                    logger.logException(e);
                }
            }
        });
    }
}
