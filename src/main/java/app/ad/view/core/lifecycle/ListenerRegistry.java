package app.ad.view.core.lifecycle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The controllers whose views are attached, held weakly.
 */
public class ListenerRegistry {
    public final List<WeakReference<Object>> listeners = new ArrayList<>();

    public synchronized void register(Object listener) {
        listeners.add(new WeakReference<>(listener));
    }
}
