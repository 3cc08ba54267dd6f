package com.pelrazo.callback.select;

import com.pelrazo.data.model.db.ContentsEntity;

import java.util.List;

/**
 * Interface for handling picture load events.
 */
public interface PicturesLoadListener {
    /**
     * Called when the list of pictures has been loaded.
     *
     * @param tts The list of loaded pictures.
     */
    void onPicturesLoaded(List<ContentsEntity> tts);
}
