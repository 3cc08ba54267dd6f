package com.pelrazo.dispatchers;

import io.reactivex.Scheduler;

/**
 * Implementations decide which Scheduler each of the three getters returns.
 */
public interface DispatcherProvider {
    Scheduler getMainDispatcher();

    Scheduler getDefaultDispatcher();

    Scheduler getIoDispatcher();
}
