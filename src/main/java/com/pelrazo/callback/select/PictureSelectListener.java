package com.pelrazo.callback.select;

import com.pelrazo.data.model.db.ContentsEntity;

/**
 * Interface for handling picture selection events.
 */
public interface PictureSelectListener {
    /**
     * Called when a picture has been selected.
     *
     * @param picture The selected picture.
     */
    void onPictureSelected(ContentsEntity picture);
}
