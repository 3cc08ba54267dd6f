/*
 * Shared pink tones as opaque ARGB ints built by Color.rgb.
 */
package com.pelrazo.util;

import android.graphics.Color;

public final class Colors {
    public static final int PINK = Color.rgb(251, 135, 173);
    public static final int LIGHT_PINK = Color.rgb(252, 223, 255);
    private Colors() {
    }

}
