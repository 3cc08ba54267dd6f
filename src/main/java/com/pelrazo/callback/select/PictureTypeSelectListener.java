package com.pelrazo.callback.select;

import com.pelrazo.data.model.db.RingtoneEntity;

/**
 * Interface for handling ringtone selection events.
 */
public interface PictureTypeSelectListener {
    /**
     * Called when a ringtone has been selected.
     *
     * @param ringtone The selected ringtone.
     */
    void onPictureTypeSelected(RingtoneEntity ringtone);
}
