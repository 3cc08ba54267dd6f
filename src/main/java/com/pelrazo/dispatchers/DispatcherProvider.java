package com.pelrazo.dispatchers;

import io.reactivex.Scheduler;

/**
 * Implementations decide which Scheduler each of the three getters returns.
 */
public interface DispatcherProvider {
    Scheduler getMainDispatcher();

    Scheduler getDefaultDispatcher();

    Scheduler getIoDispatcher();

    /** The scheduler for subscribeOn of requests and database work. */
    Scheduler io();

    /** The scheduler for observeOn: the main thread. */
    Scheduler ui();
}
