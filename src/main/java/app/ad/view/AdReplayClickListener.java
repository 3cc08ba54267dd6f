/*
 * Click handler that calls enableSound(false) on the playback controller for its container.
 * AdViewHelper attaches it to the play icon shown while sound is enabled, and errors are logged.
 */
package app.ad.view;

import android.view.View;
import android.widget.FrameLayout;

public final class AdReplayClickListener implements View.OnClickListener {

  public final AdPlaybackController controller;
  public final FrameLayout container;

  public AdReplayClickListener(AdPlaybackController controller, FrameLayout container) {
    this.controller = controller;
    this.container = container;
  }

  @Override
  public void onClick(View view) {
    try {
      this.controller.enableSound(false, this.container);
    } catch (Throwable ex) {
      ErrorLogger.log(ex);
    }
  }
}
