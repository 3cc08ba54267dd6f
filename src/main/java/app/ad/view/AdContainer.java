/*
 * Empty marker interface; ViewAttacher casts any instance it receives to AdCanvasView.
 */
package app.ad.view;

public interface AdContainer {
}
