package app.ad.view;

/**
 * Marker interface.
 */
public interface AdMarker {}
