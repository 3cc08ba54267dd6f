/*
 * Carries one alarm's settings in the API's JSON shape and tracks snooze progress while it rings.
 * fromEntity builds an instance from the request-side Alarm model, and copy duplicates one.
 * canSnooze and incrementSnoozePosition work as a counter: each snooze raises snoozePosition until
 * it reaches redialCount. The last three fields have no @Expose, so a Gson instance set to require
 * it neither reads nor writes them, and they are filled only through setters here.
 */
package com.pelrazo.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelrazo.alarm.model.ContentsInfo;

import java.util.List;

/**
 * Api用アラーム情報クラス.
 */

public class Alarm {

    @Expose
    @SerializedName("alarm_no")
    private int alarmNo;

    @Expose
    @SerializedName("alarm_gift")
    private int alarmGift;

    @Expose
    @SerializedName("id")
    private String alarmId;

    @Expose
    @SerializedName("name")
    private String alarmName;

    @Expose
    @SerializedName("ringing_time")
    private String ringingTime;

    @Expose
    @SerializedName("repetition")
    private String repetition;

    @Expose
    @SerializedName("ringtone")
    private String ringtone;

    @Expose
    @SerializedName("redial_interval")
    private int redialInterval;

    @Expose
    @SerializedName("redial_count")
    private int redialCount;

    @Expose
    @SerializedName("vibration")
    private int vibration;

    @Expose
    @SerializedName("contents_id")
    private String contentsId;

    @Expose
    @SerializedName("voices")
    private List<ContentsInfo> voices;

    @Expose
    @SerializedName("available")
    private int available;

    @SerializedName("ringtone_file")
    private String ringtoneFile;

    @SerializedName("snooze_position")
    private int snoozePosition;

    @SerializedName("snooze_repetition")
    private int snoozeRepetition;

    //----------------------- public method

    /**
     * Entityクラスより変換します.
     *
     * @param entity entity
     * @param alarmId アラームID
     * @return Alarm
     */
    public static Alarm fromEntity(com.pelrazo.data.model.api.request.Alarm entity, String alarmId) {
        // Fields are taken one to one from the entity except the id, which comes from the alarmId
        // argument; ringtoneFile stays null and both snooze counters stay 0, so a fresh alarm
        // starts with no snoozes used.
        Alarm alarm = new Alarm();
        alarm.setAlarmId(alarmId);
        alarm.setAlarmNo(entity.getAlarmNo());
        alarm.setAlarmGift(entity.getAlarmGift());
        alarm.setAlarmName(entity.getName());
        alarm.setRingingTime(entity.getRingingTime());
        alarm.setRepetition(entity.getRepetition());
        alarm.setRingtone(entity.getRingtone());
        alarm.setRedialInterval(entity.getRedialInterval());
        alarm.setRedialCount(entity.getRedialCount());
        alarm.setVibration(entity.getVibration());
        alarm.setContentsId(entity.getContentsId());
        alarm.setVoices(entity.getVoices());
        alarm.setAvailable(entity.getAvailable());
        return alarm;
    }

    /**
     * アラームID
     */
    public void setAlarmId(String alarmId) {
        this.alarmId = alarmId;
    }

    /**
     * アラーム名
     */
    public void setAlarmName(String alarmName) {
        this.alarmName = alarmName;
    }

    /**
     * スヌーズ繰り返し回数
     */
    public void setRedialCount(int redialCount) {
        this.redialCount = redialCount;
    }

    /**
     * スヌーズ間隔
     */
    public void setRedialInterval(int redialInterval) {
        this.redialInterval = redialInterval;
    }

    /**
     * 繰り返し日
     */
    public void setRepetition(String repetition) {
        this.repetition = repetition;
    }

    /**
     * アラーム鳴動時間
     */
    public void setRingingTime(String ringingTime) {
        this.ringingTime = ringingTime;
    }

    /**
     * アラーム着信音
     */
    public void setRingtone(String ringtone) {
        this.ringtone = ringtone;
    }

    /**
     * 再生ファイル
     */
    public void setRingtoneFile(String ringtoneFile) {
        this.ringtoneFile = ringtoneFile;
    }

    /**
     * スヌーズポジション
     */
    public void setSnoozePosition(int snoozePosition) {
        this.snoozePosition = snoozePosition;
    }

    /**
     * スヌーズ繰り返し回数（固定）
     */
    public void setSnoozeRepetition(int snoozeRepetition) {
        this.snoozeRepetition = snoozeRepetition;
    }

    /**
     * バイブレーター設定
     */
    public void setVibration(int vibration) {
        this.vibration = vibration;
    }

    /**
     * 所有しているすべてのキャラクターボイス
     */
    public void setVoices(List<ContentsInfo> voices) {
        this.voices = voices;
    }

    /**
     * スヌーズが可能な状態か調べます.
     */
    public boolean canSnooze() {
        // A zero interval or a zero count turns snoozing off, whatever the current position is.
        if ((redialInterval == 0) || (redialCount == 0)) {
            return false;
        }
        // With redialCount 3, positions 0, 1 and 2 allow a snooze; after three
        // incrementSnoozePosition calls the position is 3 and this returns false.
        return (snoozePosition < redialCount);
    }

    /**
     * スヌーズ回数を1増やします.
     */
    public void incrementSnoozePosition() {
        // No upper bound is applied here; canSnooze is what stops further snoozes once the
        // position reaches redialCount.
        ++snoozePosition;
    }

    /**
     * コピーしたインスタンスを返します.
     *
     * @return Alarm
     */
    public Alarm copy() {
        // Every field is copied, including the three without @Expose, so the copy keeps the
        // current snooze position and ringtone file.
        Alarm alarm = new Alarm();
        alarm.setAlarmId(alarmId);
        alarm.setAlarmNo(alarmNo);
        alarm.setAlarmGift(alarmGift);
        alarm.setAlarmName(alarmName);
        alarm.setRingingTime(ringingTime);
        alarm.setRepetition(repetition);
        alarm.setRingtone(ringtone);
        alarm.setRedialInterval(redialInterval);
        alarm.setRedialCount(redialCount);
        alarm.setVibration(vibration);
        alarm.setContentsId(contentsId);
        // setVoices stores the reference it is given, so the copy and this alarm share one voices
        // list; changes to that list show in both.
        alarm.setVoices(voices);
        alarm.setAvailable(available);
        alarm.setRingtoneFile(ringtoneFile);
        alarm.setSnoozePosition(snoozePosition);
        alarm.setSnoozeRepetition(snoozeRepetition);
        return alarm;
    }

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

    /**
     * アラームID
     */
    public String getAlarmId() {
        return alarmId;
    }

    /**
     * アラーム名
     */
    public String getAlarmName() {
        return alarmName;
    }

    /**
     * スヌーズ繰り返し回数
     */
    public int getRedialCount() {
        return redialCount;
    }

    /**
     * スヌーズ間隔
     */
    public int getRedialInterval() {
        return redialInterval;
    }

    /**
     * 繰り返し日
     */
    public String getRepetition() {
        return repetition;
    }

    /**
     * アラーム鳴動時間
     */
    public String getRingingTime() {
        return ringingTime;
    }

    /**
     * アラーム着信音
     */
    public String getRingtone() {
        return ringtone;
    }

    /**
     * 再生ファイル
     */
    public String getRingtoneFile() {
        return ringtoneFile;
    }

    /**
     * スヌーズポジション
     */
    public int getSnoozePosition() {
        return snoozePosition;
    }

    /**
     * スヌーズ繰り返し回数（固定）
     */
    public int getSnoozeRepetition() {
        return snoozeRepetition;
    }

    /**
     * バイブレーター設定
     */
    public int getVibration() {
        return vibration;
    }

    /**
     * 所有しているすべてのキャラクターボイス
     */
    public List<ContentsInfo> getVoices() {
        return voices;
    }

    /**
     * @param alarm 比較対象
     * @return True:同じアラーム
     */
    public boolean isSameAlarm(Alarm alarm) {
        // Matches by id only; the argument and its id must be non-null because equals is called on
        // the argument's id, while a null id on this alarm just gives false.
        return alarm.getAlarmId().equals(alarmId);
    }

    /**
     * 繰り返しなし
     */
    public boolean hasNoRepetition() {
        // Compares the whole repetition string with a fixed seven-character string of zeros;
        // repetition must be non-null when this is called.
        return repetition.equals("0000000");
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
}
