/*
 * Holds background tasks in a lock-free queue until dispatch, then hands them to a fixed pool of
 * daemon threads named ad-task; execute submits a runnable directly, without queuing. Because the
 * threads are daemon threads, pending work does not keep the process alive.
 */
package app.ad.view.core.task;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.ad.view.AdLogger;
import app.ad.view.core.util.Clock;

/**
 * Runs background work on a fixed number of daemon threads. Tasks wait in queue until dispatch.
 */
public class TaskQueue {
    public final Pending queue = new Pending();
    public final ExecutorService executor;

    public TaskQueue(int threads, Clock clock, AdLogger logger) {
        this.executor = Executors.newFixedThreadPool(threads, runnable -> {
            Thread thread = new Thread(runnable, "ad-task");
            thread.setDaemon(true);
            return thread;
        });
    }

    /**
     * Hands every waiting task to the threads.
     */
    public void dispatch() {
        BackgroundTask task;
        // poll removes one task per step, so concurrent dispatch calls never hand over the same
        // task twice, and tasks enqueued during the loop may be handed over too.
        while ((task = queue.tasks.poll()) != null) {
            execute(task);
        }
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    public static class Pending {
        public final ConcurrentLinkedQueue<BackgroundTask> tasks = new ConcurrentLinkedQueue<>();

        public void enqueue(BackgroundTask task) {
            tasks.add(task);
        }
    }
}
