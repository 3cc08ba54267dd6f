/*
 * Click handler that calls enableSound(true) on the playback controller for its container.
 * AdViewHelper attaches it to the sound-off icon, and any error is logged rather than thrown out
 * of the click.
 */
package app.ad.view;

import android.view.View;
import android.widget.FrameLayout;

public final class AdCloseClickListener implements View.OnClickListener {

  public final AdPlaybackController controller;
  public final FrameLayout container;

  public AdCloseClickListener(AdPlaybackController controller, FrameLayout container) {
    this.controller = controller;
    this.container = container;
  }

  @Override
  public void onClick(View view) {
    try {
      this.controller.enableSound(true, this.container);
    } catch (Throwable ex) {
      ErrorLogger.log(ex);
    }
  }
}
