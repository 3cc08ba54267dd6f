package com.pelrazo.callback.select;

import com.pelrazo.alarm.model.Weekday;

import java.util.List;

/**
 * Listener receiving a list of weekdays.
 */
public interface PictureListListener {
    /**
     * Called with a list of weekdays.
     *
     * @param dayOfWeek The list of weekdays.
     */
    void onPictureListLoaded(List<Weekday> dayOfWeek);
}
