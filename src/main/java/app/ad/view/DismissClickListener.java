/*
 * Click handler that dismisses the ad view held by the given NativeAd.
 */
package app.ad.view;

import android.view.View;

public class DismissClickListener implements View.OnClickListener {
    public final NativeAd host;

    public DismissClickListener(NativeAd host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        this.host.adView.dismiss();
    }
}
