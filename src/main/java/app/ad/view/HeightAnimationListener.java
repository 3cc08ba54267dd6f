/*
 * Copies each animated integer into the layout params' height and reapplies them to the host view,
 * resizing it frame by frame.
 */
package app.ad.view;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

public class HeightAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final AdViewHost host;
    public final ViewGroup.LayoutParams layoutParams;

    public HeightAnimationListener(AdViewHost host, ViewGroup.LayoutParams layoutParams) {
        this.host = host;
        this.layoutParams = layoutParams;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        try {
            // The cast expects an int-valued animator; anything else throws and is only logged
            // below.
            int height = (Integer) animation.getAnimatedValue();
            layoutParams.height = height;
            host.view.setLayoutParams(layoutParams);
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
    }
}
