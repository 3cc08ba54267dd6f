package app.ad.view.core.view;

/**
 * Marks the controllers that drive an ad view.
 */
public interface ViewListener {
}
