/*
 * Listener that receives a chosen SnoozeDuration value.
 */
package com.pelrazo.callback.select;

import com.pelrazo.alarm.model.SnoozeDuration;

public interface CostumeSelectListener {
    void onCostumeSelected(SnoozeDuration duration);
}
