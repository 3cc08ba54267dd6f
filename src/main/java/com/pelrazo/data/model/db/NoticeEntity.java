/*
 * Represents one notice as a Room row in the "notices" table and as a Gson-mapped object, with
 * every field held as text. With no constructor declared, Java's default one leaves every field
 * null until its setter runs. isInDisplayPeriod and getFormattedDisplayFrom both parse the date
 * strings through DateUtils with the pattern yyyy-MM-dd, so displayFrom and displayTo must hold
 * dates in that form.
 */
package com.pelrazo.data.model.db;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelrazo.util.DateUtils;

import java.util.Calendar;
import java.util.Date;

@Entity(tableName = "notices")
public class NoticeEntity {

    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "id")
    @Expose
    @SerializedName("id")
    private String id;

    @ColumnInfo(name = "message_type")
    @Expose
    @SerializedName("message_type")
    private String messageType;

    @ColumnInfo(name = "subject")
    @Expose
    @SerializedName("subject")
    private String subject;

    @ColumnInfo(name = "description")
    @Expose
    @SerializedName("description")
    private String description;

    @ColumnInfo(name = "display_from")
    @Expose
    @SerializedName("display_from")
    private String displayFrom;

    /**
     * Unlike the other columns, both the column name and the JSON key here are "displayTo" rather
     * than snake_case, so a payload using "display_to" would leave this field null.
     */
    @ColumnInfo(name = "displayTo")
    @Expose
    @SerializedName("displayTo")
    private String displayTo;

    @ColumnInfo(name = "position")
    @Expose
    @SerializedName("position")
    private String position;

    @ColumnInfo(name = "next_action")
    @Expose
    @SerializedName("next_action")
    private String nextAction;

    @ColumnInfo(name = "url")
    @Expose
    @SerializedName("url")
    private String url;

    @ColumnInfo(name = "file_path")
    @Expose
    @SerializedName("file_path")
    private String filePath;

    // Checks whether today (at midnight) lies within the display period, both ends inclusive.
    public boolean isInDisplayPeriod() {
        Date displayFromDate = DateUtils.parseDate(displayFrom, "yyyy-MM-dd");
        Date displayToDate = DateUtils.parseDate(displayTo, "yyyy-MM-dd");
        // Calendar.getInstance uses the device's default time zone, so "today" means the local
        // date.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // Clearing the time matters if the parsed dates fall at midnight: with the current time
        // kept, any moment after midnight on the last day would be after displayTo and the notice
        // would count as expired all that day. When displayFrom and displayTo are both today,
        // today equals each of them and the result is true.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        Date today = calendar.getTime();
        return !today.before(displayFromDate) && !today.after(displayToDate);
    }

    public String getDescription() {
        return description;
    }

    /**
     * Alias for getDescription; it returns the description field, not the subject.
     */
    public String getText() {
        return description;
    }

    /**
     * Reparses displayFrom and rewrites it from yyyy-MM-dd to yyyy/MM/dd, keeping year, month and
     * day in the same order; only the separators change.
     */
    public String getFormattedDisplayFrom() {
        return DateUtils.formatDate(DateUtils.parseDate(displayFrom, "yyyy-MM-dd"), "yyyy/MM/dd");
    }

    public String getDisplayFrom() {
        return displayFrom;
    }

    public String getDisplayTo() {
        return displayTo;
    }

    public String getFilePath() {
        return filePath;
    }

    @NonNull
    public String getId() {
        return id;
    }

    public String getMessageType() {
        return messageType;
    }

    public String getNextAction() {
        return nextAction;
    }

    public String getPosition() {
        return position;
    }

    public String getSubject() {
        return subject;
    }

    public String getUrl() {
        return url;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDisplayFrom(String displayFrom) {
        this.displayFrom = displayFrom;
    }

    public void setDisplayTo(String displayTo) {
        this.displayTo = displayTo;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public void setNextAction(String nextAction) {
        this.nextAction = nextAction;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
