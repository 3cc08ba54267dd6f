package app.ad.view.core.lifecycle;

/**
 * Marks the receiver of EventDispatcher's app lifecycle events.
 */
public interface LifecycleListener {
}
