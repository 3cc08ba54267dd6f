/*
 * Mutable holder for an alarm's title, description and ContentsEntity list; the constructor stores
 * time as the title and remark as the description.
 */
package com.pelrazo.alarm.model;

import com.pelrazo.data.model.db.ContentsEntity;

import java.util.ArrayList;
import java.util.List;

public class AlarmSetting {
    private String title;
    private String description;
    private List<ContentsEntity> days;

    public AlarmSetting(String time, String remark) {
        this.title = time;
        this.description = remark;
        // Starts as an empty mutable list; getDays returns this same object, so additions by
        // callers change the setting.
        days = new ArrayList<>();
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public List<ContentsEntity> getDays() {
        return days;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDays(List<ContentsEntity> days) {
        this.days = days;
    }
}
