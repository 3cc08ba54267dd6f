package com.pelrazo.dispatchers;

import c.a.j0;

/**
 * Implementations decide which j0 each of the three getters returns.
 */
public interface DispatcherProvider {
    j0 getMainDispatcher();

    j0 getDefaultDispatcher();

    j0 getIoDispatcher();
}
