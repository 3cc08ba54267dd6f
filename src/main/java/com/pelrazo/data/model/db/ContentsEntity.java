/*
 * Describes one piece of content both as a Room row in the "contents" table and as a Gson-mapped
 * object, each annotated field using one snake_case name for its column and its JSON key. The
 * constructor fills the ten server-side fields, while featured, bought and selectable start false
 * and useFrom and useTo stay null until their setters run. getResolvedFilePath derives a path from
 * id and filePath through CommonUtil without changing either field.
 */
package com.pelrazo.data.model.db;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelrazo.util.CommonUtil;

import org.jetbrains.annotations.NotNull;

@Entity(tableName = "contents")
public class ContentsEntity {

    /**
     * Primary key, so Room requires it non-null and each id names exactly one row of the table.
     */
    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "id")
    @Expose
    @SerializedName("id")
    private String id;

    @ColumnInfo(name = "name")
    @Expose
    @SerializedName("name")
    private String name;

    @ColumnInfo(name = "contents_type")
    @Expose
    @SerializedName("contents_type")
    private int contentsType;

    @ColumnInfo(name = "contents_format")
    @Expose
    @SerializedName("contents_format")
    private int contentsFormat;

    @ColumnInfo(name = "target_real_rank")
    @Expose
    @SerializedName("target_real_rank")
    private int targetRealRank;

    @ColumnInfo(name = "file_path")
    @Expose
    @SerializedName("file_path")
    private String filePath;

    @ColumnInfo(name = "display_order")
    @Expose
    @SerializedName("display_order")
    private int displayOrder;

    @ColumnInfo(name = "character_id")
    @Expose
    @SerializedName("character_id")
    private String characterId;

    @ColumnInfo(name = "character_name")
    @Expose
    @SerializedName("character_name")
    private String characterName;

    /**
     * Held as a String, unlike the int displayOrder, so if it is compared as text "10" sorts
     * before "9".
     */
    @ColumnInfo(name = "character_display_order")
    @Expose
    @SerializedName("character_display_order")
    private String characterDisplayOrder;

    @ColumnInfo(name = "use_from")
    @Expose
    @SerializedName("use_from")
    private String useFrom;

    @ColumnInfo(name = "use_to")
    @Expose
    @SerializedName("use_to")
    private String useTo;

    /**
     * featured and selectable carry no annotations, so Room names their columns after the fields
     * themselves.
     */
    private boolean featured;
    /**
     * Stored in the preferences' JSON under its earlier name.
     */
    @SerializedName("locked")
    private boolean bought;
    private boolean selectable;

    /**
     * Takes every column except useFrom, useTo and the three flags; callers that need those must
     * set them afterwards, or the object keeps null and false for them.
     */
    public ContentsEntity(
            @NonNull String id,
            String name,
            int contentsType,
            int contentsFormat,
            int targetRealRank,
            String filePath,
            int displayOrder,
            String characterId,
            String characterName,
            String characterDisplayOrder
    ) {
        this.id = id;
        this.name = name;
        this.contentsType = contentsType;
        this.contentsFormat = contentsFormat;
        this.targetRealRank = targetRealRank;
        this.filePath = filePath;
        this.displayOrder = displayOrder;
        this.characterId = characterId;
        this.characterName = characterName;
        this.characterDisplayOrder = characterDisplayOrder;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFeatured(boolean featured) {
        this.featured = featured;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setTargetRealRank(int targetRealRank) {
        this.targetRealRank = targetRealRank;
    }

    public void setUseFrom(String useFrom) {
        this.useFrom = useFrom;
    }

    public void setUseTo(String useTo) {
        this.useTo = useTo;
    }

    public String getCharacterDisplayOrder() {
        return characterDisplayOrder;
    }

    public String getCharacterId() {
        return characterId;
    }

    public String getCharacterName() {
        return characterName;
    }

    public int getContentsFormat() {
        return contentsFormat;
    }

    public int getContentsType() {
        return contentsType;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * Passes id first and filePath second to CommonUtil.appendFileExtension and returns its
     * result; the stored filePath is left as it was, so getFilePath still gives the raw value.
     */
    public String getResolvedFilePath() {
        return CommonUtil.appendFileExtension(id, filePath);
    }

    @NotNull
    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getTargetRealRank() {
        return targetRealRank;
    }

    public String getUseFrom() {
        return useFrom;
    }

    public String getUseTo() {
        return useTo;
    }

    public boolean isBought() {
        return bought;
    }

    /**
     * True only when contentsType is exactly 1; 0, which is the int default, and every other value
     * give false.
     */
    public boolean isContentsTypeOne() {
        return contentsType == 1;
    }

    public boolean isFeatured() {
        return featured;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public void setBought(boolean bought) {
        this.bought = bought;
    }

    public void setCharacterDisplayOrder(String characterDisplayOrder) {
        this.characterDisplayOrder = characterDisplayOrder;
    }

    public void setCharacterId(String characterId) {
        this.characterId = characterId;
    }

    public void setCharacterName(String characterName) {
        this.characterName = characterName;
    }

    public void setContentsFormat(int contentsFormat) {
        this.contentsFormat = contentsFormat;
    }

    public void setContentsType(int contentsType) {
        this.contentsType = contentsType;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * Since id is the primary key, changing it makes a later save address a different row rather
     * than rename this one.
     */
    public void setId(@NotNull String id) {
        this.id = id;
    }

}
