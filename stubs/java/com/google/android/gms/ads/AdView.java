// Stand-in for Google Mobile Ads (AdMob) AdView, the banner view the app's layouts inflate: no ad
// is fetched; a load shows a plain placeholder (a light box with the word "Ad").
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    private static final int BANNER_HEIGHT_DP = 50;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        handler.post(() -> {
            if (getChildCount() > 0) return;
            TextView placeholder = new TextView(getContext());
            placeholder.setText("Ad");
            placeholder.setGravity(Gravity.CENTER);
            placeholder.setTextColor(Color.DKGRAY);
            placeholder.setBackgroundColor(Color.rgb(0xEE, 0xEE, 0xEE));
            int height = Math.round(BANNER_HEIGHT_DP * getResources().getDisplayMetrics().density);
            addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        });
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        removeAllViews();
    }
}
