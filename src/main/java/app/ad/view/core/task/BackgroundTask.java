package app.ad.view.core.task;

import app.ad.view.AdLoadController;
import app.ad.view.ErrorLogger;

/**
 * A task of a TaskQueue. When it ends, successfully or not, its controller may start the next one.
 */
public abstract class BackgroundTask implements Runnable {
    public final AdLoadController context;

    public BackgroundTask(TaskType type, AdLoadController context) {
        this.context = context;
    }

    /**
     * @return true when the task reached its goal.
     */
    public abstract boolean runTask() throws Exception;

    @Override
    public final void run() {
        try {
            runTask();
        } catch (Throwable e) {
            ErrorLogger.log(e);
        } finally {
            context.stop();
        }
    }

    public enum TaskType {
        AdRequest
    }
}
