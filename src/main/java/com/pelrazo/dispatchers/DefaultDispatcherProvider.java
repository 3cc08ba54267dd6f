/*
 * Supplies RxJava schedulers: io() and getIoDispatcher() both return the shared IO pool, while
 * ui() and getDefaultDispatcher() both return the Android main-thread scheduler.
 */
package com.pelrazo.dispatchers;

import io.reactivex.Scheduler;

/**
 * Main and IO both come from io.reactivex.schedulers.Schedulers; the default one comes from io.reactivex.android.schedulers.AndroidSchedulers.
 */
public class DefaultDispatcherProvider implements DispatcherProvider {

    @Override
    public Scheduler getMainDispatcher() {
        // Returns the computation pool, not the Android main thread; callers needing the main
        // thread use ui().
        return io.reactivex.schedulers.Schedulers.computation();
    }

    @Override
    public Scheduler getDefaultDispatcher() {
        return io.reactivex.android.schedulers.AndroidSchedulers.mainThread();
    }

    @Override
    public Scheduler getIoDispatcher() {
        return io.reactivex.schedulers.Schedulers.io();
    }

    @Override
    public Scheduler io() {
        return io.reactivex.schedulers.Schedulers.io();
    }

    @Override
    public Scheduler ui() {
        return io.reactivex.android.schedulers.AndroidSchedulers.mainThread();
    }
}
