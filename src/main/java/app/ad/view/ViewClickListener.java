/*
 * Turns any click on the view it is attached to into a click on the host NativeAd's adView.
 */
package app.ad.view;

import android.view.View;

public class ViewClickListener implements View.OnClickListener {
    public final NativeAd host;

    public ViewClickListener(NativeAd host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        this.host.adView.click();
    }
}
