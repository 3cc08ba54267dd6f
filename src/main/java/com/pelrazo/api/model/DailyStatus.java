/*
 * Holds one user's per-day status as read from JSON: four flags under the login_once_a_day,
 * chat_once_a_day, alarm_once_a_day and video_once_a_day keys, and an integer login_days count.
 * Gson fills the fields, and the class only hands them out through getters.
 */
package com.pelrazo.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * ユーザーのデイリーステータスを格納します.
 */

public class DailyStatus {

    @Expose
    @SerializedName("login_once_a_day")
    private boolean loginOnceADay;

    @Expose
    @SerializedName("chat_once_a_day")
    private boolean chatOnceADay;

    @Expose
    @SerializedName("alarm_once_a_day")
    private boolean alarmOnceADay;

    @Expose
    @SerializedName("video_once_a_day")
    private boolean videoOnceADay;

    @Expose
    @SerializedName("login_days")
    private int loginDays;

    public int getLoginDays() {
        return loginDays;
    }

    public boolean isAlarmOnceADay() {
        return alarmOnceADay;
    }

    public boolean isChatOnceADay() {
        return chatOnceADay;
    }

    public boolean isLoginOnceADay() {
        return loginOnceADay;
    }

    public boolean isVideoOnceADay() {
        return videoOnceADay;
    }
}
