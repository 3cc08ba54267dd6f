package com.pelrazo.dispatchers;

import c.a.j0;

/**
 * Main and IO both come from c.a.d1.b_2; the default one comes from c.a.s0.d.a_2.
 */
public class DefaultDispatcherProvider implements DispatcherProvider {

    @Override
    public j0 getMainDispatcher() {
        return c.a.d1.b_2.a();
    }

    @Override
    public j0 getDefaultDispatcher() {
        return c.a.s0.d.a_2.b();
    }

    @Override
    public j0 getIoDispatcher() {
        return c.a.d1.b_2.d();
    }
}
