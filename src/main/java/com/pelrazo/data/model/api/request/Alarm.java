/*
 * Holds one alarm's settings as a request body that Gson writes under the snake_case keys in each
 * @SerializedName, with @Expose marking every field for a Gson that serializes only exposed
 * fields. The constructor fills all twelve fields, and setters can then change them one at a time.
 * The only nested value is voices, which Gson writes as a JSON array of ContentsInfo objects.
 */
package com.pelrazo.data.model.api.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelrazo.alarm.model.ContentsInfo;

import java.util.List;

public class Alarm {
    /**
     * Int fields such as this one are always written, even when 0, because Gson's default settings
     * drop only null values.
     */
    @Expose @SerializedName("alarm_no") private int alarmNo;
    @Expose @SerializedName("alarm_gift") private int alarmGift;
    @Expose @SerializedName("name") private String name;
    @Expose @SerializedName("ringing_time") private String ringingTime;
    @Expose @SerializedName("repetition") private String repetition;
    @Expose @SerializedName("ringtone") private String ringtone;
    /**
     * Stored as given, with no range checked here.
     */
    @Expose @SerializedName("redial_interval") private int redialInterval;
    @Expose @SerializedName("redial_count") private int redialCount;
    @Expose @SerializedName("vibration") private int vibration;
    @Expose @SerializedName("contents_id") private String contentsId;
    /**
     * The list is stored as passed, so later changes to the caller's list appear when the alarm is
     * serialized; under Gson's default settings a null list is left out.
     */
    @Expose @SerializedName("voices") private List<ContentsInfo> voices;  // 보이스
    @Expose @SerializedName("available") private int available;

    public int getAlarmGift() {
        return alarmGift;
    }

    public int getAlarmNo() {
        return alarmNo;
    }

    public int getAvailable() {
        return available;
    }

    public String getContentsId() {
        return contentsId;
    }

    public String getName() {
        return name;
    }

    public int getRedialCount() {
        return redialCount;
    }

    public int getRedialInterval() {
        return redialInterval;
    }

    public String getRepetition() {
        return repetition;
    }

    public String getRingingTime() {
        return ringingTime;
    }

    public String getRingtone() {
        return ringtone;
    }

    public int getVibration() {
        return vibration;
    }

    /**
     * Returns the held list itself, not a copy, so edits made through it change what is sent.
     */
    public List<ContentsInfo> getVoices() {
        return voices;
    }

    public void setAlarmGift(int alarmGift) {
        this.alarmGift = alarmGift;
    }

    public void setAlarmNo(int alarmNo) {
        this.alarmNo = alarmNo;
    }

    public void setAvailable(int available) {
        this.available = available;
    }

    public void setContentsId(String contentsId) {
        this.contentsId = contentsId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRedialCount(int redialCount) {
        this.redialCount = redialCount;
    }

    public void setRedialInterval(int redialInterval) {
        this.redialInterval = redialInterval;
    }

    public void setRepetition(String repetition) {
        this.repetition = repetition;
    }

    public void setRingingTime(String ringingTime) {
        this.ringingTime = ringingTime;
    }

    public void setRingtone(String ringtone) {
        this.ringtone = ringtone;
    }

    public void setVibration(int vibration) {
        this.vibration = vibration;
    }

    public void setVoices(List<ContentsInfo> voices) {
        this.voices = voices;
    }

    /**
     * Takes many adjacent String and int parameters in declaration order, so swapped arguments of
     * the same type compile without error; match each position to the field list.
     */
    public Alarm(
            int alarmNo,
            int alarmGift,
            String name,
            String ringingTime,
            String repetition,
            String ringtone,
            int redialInterval,
            int redialCount,
            int vibration,
            String contentsId,
            List<ContentsInfo> voices,
            int available) {
        this.alarmNo = alarmNo;
        this.alarmGift = alarmGift;
        this.name = name;
        this.ringingTime = ringingTime;
        this.repetition = repetition;
        this.ringtone = ringtone;
        this.redialInterval = redialInterval;
        this.redialCount = redialCount;
        this.vibration = vibration;
        this.contentsId = contentsId;
        this.voices = voices;
        this.available = available;
    }
}
