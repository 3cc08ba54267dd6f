/*
 * Static display helpers read the system display metrics to scale against a 1080 by 1920 pixel
 * reference, measure how far a FrameLayout's first child overflows, underline text and convert dp
 * to pixels.
 */
package com.pelrazo.util;

import android.content.res.Resources;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Util functions about display.
 */
public final class DisplayUtils {
  private DisplayUtils() {}

  public static float getScreenHeightRatio() {
    // A screen 2400 pixels high gives 2400 / 1920 = 1.25.
    return ((float)Resources.getSystem().getDisplayMetrics().heightPixels)/1920.0f;
  }

  public static int getScreenWidth() {
    return Resources.getSystem().getDisplayMetrics().widthPixels;
  }

  public static int getChildOverflow(FrameLayout parent) {
    int overflow = 0;
    if(parent.getChildCount() > 0) {
      // The first child's height minus the parent's inner height, floored at 0: a 1200 child in a
      // 1000 parent with 20 and 30 padding has an inner height of 950, so the overflow is 250.
      overflow = Math.max(0, parent.getChildAt(0).getHeight() - (parent.getHeight()
          - parent.getPaddingBottom() - parent.getPaddingTop()));
    }
    return overflow;
  }

  public static float getScreenWidthRatio() {
    return ((float)Resources.getSystem().getDisplayMetrics().widthPixels)/1080.0f;
  }

  public static void underlineText(TextView textView) {
    SpannableString spanString = new SpannableString(textView.getText());
    // The span covers the whole current text; text set later is not underlined.
    spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
    textView.setText(spanString);
  }

  public static int dpToPx(float dp) {
    // Rounds to the nearest pixel: 10 dp at density 2.75 is 27.5, which rounds to 28.
    return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
  }
}
