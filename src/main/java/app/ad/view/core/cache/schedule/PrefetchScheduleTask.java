/*
 * Runnable that carries an ad list to PrefetchScheduler.schedule; onStateChanged posts it so the
 * disk checks run on the scheduler's handler thread rather than the caller's.
 */
package app.ad.view.core.cache.schedule;

import java.util.List;

import ad.cache.policy.c.AdContentHolder;

public class PrefetchScheduleTask implements Runnable {
    public final PrefetchScheduler scheduler;
    public final List<AdContentHolder> contents;

    public PrefetchScheduleTask(PrefetchScheduler scheduler, List<AdContentHolder> contents) {
        this.scheduler = scheduler;
        this.contents = contents;
    }

    @Override
    public void run() {
        scheduler.schedule(contents);
    }
}
