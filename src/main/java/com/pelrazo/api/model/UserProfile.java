/*
 * Holds one user's profile as read from JSON: identity, display title, rank and points, character,
 * takeover details, home image, flags for new text and products, lists of owned voices,
 * collections and home images, and push and speaker settings. Setters exist for only a subset of
 * fields; the others have no setter in this class. getDisplayName and isSpeakerTypeOne are the
 * only derived values, and every other getter returns its field as stored.
 */
package com.pelrazo.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelrazo.alarm.model.UserTitle;
import com.pelrazo.data.model.db.UserCollectionEntity;
import com.pelrazo.data.model.db.UserHomeImageEntity;
import com.pelrazo.data.model.db.UserVoiceEntity;

import java.util.List;

/**
 * ユーザーのプロファイル情報クラス.
 *
 */
public class UserProfile {

    @Expose
    @SerializedName("uid")
    private String userId;

    @Expose
    @SerializedName("name")
    private String userName;

    @Expose
    @SerializedName("title")
    private String title;

    /**
     * titleCode is an int kept beside the title string; getDisplayName uses only the string.
     */
    @Expose
    @SerializedName("title_code")
    private int titleCode;

    @Expose
    @SerializedName("current_rank_id")
    private String currentRankId;

    @Expose
    @SerializedName("current_rank")
    private String currentRank;

    @Expose
    @SerializedName("current_points_id")
    private String currentPointsId;

    /**
     * currentPoints and nextRankupPoint are stored independently, and nothing here checks one
     * against the other.
     */
    @Expose
    @SerializedName("current_points")
    private int currentPoints;

    @Expose
    @SerializedName("next_rankup_point")
    private int nextRankupPoint;

    @Expose
    @SerializedName("character_id")
    private String characterId;

    @Expose
    @SerializedName("character")
    private String character;

    @Expose
    @SerializedName("character_limit_date")
    private String characterLimitDate;

    @Expose
    @SerializedName("birthday")
    private String birthday;

    @Expose
    @SerializedName("takeover_code")
    private String takeoverCode;

    @Expose
    @SerializedName("takeover_limit")
    private String takeoverLimit;

    @Expose
    @SerializedName("takeover_id")
    private String takeoverId;

    @Expose
    @SerializedName("terminal_identification_number")
    private String terminalIdentificationNumber;

    @Expose
    @SerializedName("home_image_id")
    private String homeImageId;

    /**
     * Read from is_new_text; a missing key leaves it false, since Gson keeps the Java default.
     */
    @Expose
    @SerializedName("is_new_text")
    private boolean newText;

    @Expose
    @SerializedName("is_new_product")
    private boolean newProduct;

    /**
     * The three lists are handed out as the same instances Gson filled; a missing key leaves them
     * null, so callers can meet null as well as an empty list.
     */
    @Expose
    @SerializedName("all_voice")
    private List<UserVoiceEntity> allVoice;

    @Expose
    @SerializedName("all_collection")
    private List<UserCollectionEntity> allCollection;

    @Expose
    @SerializedName("all_home_image")
    private List<UserHomeImageEntity> allHomeImage;

    /**
     * pushStt is an int setting that also has a setter, so it can change after the profile is
     * loaded.
     */
    @Expose
    @SerializedName("push_stt")
    private int pushStt;

    /**
     * Only the value 1 is tested by isSpeakerTypeOne; other values are kept but not told apart
     * here.
     */
    @Expose
    @SerializedName("speaker_type")
    private int speakerType;

    public int getPushStt() {
        return pushStt;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCharacter(String character) {
        this.character = character;
    }

    public void setCurrentPoints(int currentPoints) {
        this.currentPoints = currentPoints;
    }

    public void setCurrentRank(String currentRank) {
        this.currentRank = currentRank;
    }

    public void setHomeImageId(String homeImageId) {
        this.homeImageId = homeImageId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setNextRankupPoint(int nextRankupPoint) {
        this.nextRankupPoint = nextRankupPoint;
    }

    public void setPushStt(int pushStt) {
        this.pushStt = pushStt;
    }

    /**
     * Changing the title changes the result of getDisplayName on its next call, since the name is
     * combined each time.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setSpeakerType(int speakerType) {
        this.speakerType = speakerType;
    }

    /**
     * 表示用ユーザー名を取得
     *
     * @return ユーザー名
     */
    public String getDisplayName() {
        // equals is called on the NONE value, not on title, so a null title does not throw at this
        // comparison.
        if (UserTitle.NONE.getValue().equals(title)) {
            return userName;
        }
        // Name and title are joined with no separator: a name "abc" and a title "xyz" give
        // "abcxyz".
        return userName + title;
    }

    public List<UserCollectionEntity> getAllCollection() {
        return allCollection;
    }

    public List<UserHomeImageEntity> getAllHomeImage() {
        return allHomeImage;
    }

    public List<UserVoiceEntity> getAllVoice() {
        return allVoice;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCharacter() {
        return character;
    }

    public String getCharacterId() {
        return characterId;
    }

    public String getCharacterLimitDate() {
        return characterLimitDate;
    }

    public int getCurrentPoints() {
        return currentPoints;
    }

    public String getCurrentPointsId() {
        return currentPointsId;
    }

    public String getCurrentRank() {
        return currentRank;
    }

    public String getCurrentRankId() {
        return currentRankId;
    }

    public String getHomeImageId() {
        return homeImageId;
    }

    public String getUserName() {
        return userName;
    }

    public int getNextRankupPoint() {
        return nextRankupPoint;
    }

    public String getTakeoverCode() {
        return takeoverCode;
    }

    public String getTakeoverId() {
        return takeoverId;
    }

    public String getTakeoverLimit() {
        return takeoverLimit;
    }

    public String getTerminalIdentificationNumber() {
        return terminalIdentificationNumber;
    }

    public String getTitle() {
        return title;
    }

    public int getTitleCode() {
        return titleCode;
    }

    public String getUserId() {
        return userId;
    }

    public int getSpeakerType() {return speakerType;}

    /**
     * True only for speakerType 1; 0, the value left when the key is absent, gives false.
     */
    public boolean isSpeakerTypeOne() {return this.speakerType == 1;}

    public boolean isNewProduct() {
        return newProduct;
    }

    public boolean isNewText() {
        return newText;
    }

}
