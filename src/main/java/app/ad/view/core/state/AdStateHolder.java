/*
 * Publishes the latest ad cache: set replaces the volatile reference, then calls each registered
 * observer with the new cache on the caller's thread. The copy-on-write list lets observers
 * register while a notification loop is running without breaking that loop.
 */
package app.ad.view.core.state;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the current AdCache and tells the observers about every new one.
 */
public class AdStateHolder {
    public final List<Observer> observers = new CopyOnWriteArrayList<>();
    public volatile AdCache current;

    public AdStateHolder(AdCache initial) {
        this.current = initial;
    }

    public AdCache getCurrent() {
        return current;
    }

    public void set(AdCache cache) {
        this.current = cache;
        for (Observer observer : observers) {
            observer.onStateChanged(cache);
        }
    }

    public void registerObserver(Observer observer) {
        observers.add(observer);
    }

    public interface Observer {
        void onStateChanged(AdCache cache);
    }
}
