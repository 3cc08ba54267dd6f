/*
 * Listener that receives a chosen RepeatCount value.
 */
package com.pelrazo.callback.select;

import com.pelrazo.alarm.model.RepeatCount;

public interface OutfitSelectListener {
    void onOutfitSelected(RepeatCount repeatCount);
}
