/*
 * Long-click handler that consumes every long click and does nothing else.
 */
package app.ad.view;

import android.view.View;

public class NoOpLongClickListener implements View.OnLongClickListener {
  public NoOpLongClickListener(InfeedAdView scope) {
  }

  @Override
  public boolean onLongClick(View v) {
    return true;
  }
}
