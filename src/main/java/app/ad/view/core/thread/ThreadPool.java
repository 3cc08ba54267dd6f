package app.ad.view.core.thread;

import android.os.HandlerThread;
import android.os.Looper;

import androidx.annotation.Nullable;

/**
 * A fixed set of named looper threads, handed out in turn.
 */
public class ThreadPool {
    public final HandlerThread[] threads;
    public int next = 0;

    public ThreadPool(String name, int size) {
        this.threads = new HandlerThread[size];
        for (int i = 0; i < size; i++) {
            threads[i] = new HandlerThread(name + "-" + i);
            threads[i].start();
        }
    }

    /**
     * The looper of the next thread, or null when that thread has stopped.
     */
    @Nullable
    public synchronized Looper getLooper() {
        HandlerThread thread = threads[next];
        next = (next + 1) % threads.length;
        return thread.isAlive() ? thread.getLooper() : null;
    }
}
