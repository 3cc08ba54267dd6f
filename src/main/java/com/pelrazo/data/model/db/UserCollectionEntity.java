/*
 * Records one content entry in the Room table "user_collections", keyed by contents id so each id
 * appears at most once. Every column and JSON key ends in "_c", so serialized data must use those
 * exact suffixed names. No constructor is declared, so fields start null or false until set, and a
 * new entry reads as not valid until setValid(true) is called.
 */
package com.pelrazo.data.model.db;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Entity(tableName = "user_collections")
public class UserCollectionEntity {

    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "contents_id_c")
    @Expose
    @SerializedName("contents_id_c")
    private String contentsId;

    @ColumnInfo(name = "contents_name_c")
    @Expose
    @SerializedName("contents_name_c")
    private String contentsName;

    /**
     * Held as text, so ordering by this column compares strings, not numbers.
     */
    @ColumnInfo(name = "display_order_c")
    @Expose
    @SerializedName("display_order_c")
    private String displayOrder;

    @ColumnInfo(name = "is_valid_c")
    @Expose
    @SerializedName("is_valid_c")
    private boolean valid;

    @NonNull
    public String getContentsId() {
        return contentsId;
    }

    public String getContentsName() {
        return contentsName;
    }

    public String getDisplayOrder() {
        return displayOrder;
    }

    public boolean isValid() {
        return valid;
    }

    public void setContentsId(@NonNull String contentsId) {
        this.contentsId = contentsId;
    }

    public void setContentsName(String contentsName) {
        this.contentsName = contentsName;
    }

    public void setDisplayOrder(String displayOrder) {
        this.displayOrder = displayOrder;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

}
