/*
 * Represents one ringtone as a Room row in the "ringtone" table, as a Gson-mapped object and as a
 * Serializable value, so it can travel whole through Java serialization. The constructor sets the
 * four persisted fields; isPreset starts false and, within this class, changes only through
 * setPreset.
 */
package com.pelrazo.data.model.db;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelrazo.util.CommonUtil;

import java.io.Serializable;

@Entity(tableName = "ringtone")
public class RingtoneEntity implements Serializable {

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

    /**
     * The column is named "filePath" but the JSON key is "file_path", so the two spellings are not
     * interchangeable.
     */
    @ColumnInfo(name = "filePath")
    @Expose
    @SerializedName("file_path")
    private String filePath;

    @ColumnInfo(name = "is_default")
    private boolean isDefault;

    private boolean isPreset;

    public RingtoneEntity(@NonNull String id, String name, String filePath, boolean isDefault) {
        this.id = id;
        this.name = name;
        this.filePath = filePath;
        this.isDefault = isDefault;
    }

    /**
     * Same derivation as in the contents entity: id and filePath go to
     * CommonUtil.appendFileExtension, and the stored filePath stays unchanged.
     */
    public String getResolvedFilePath() {
        return CommonUtil.appendFileExtension(id, filePath);
    }

    public String getFilePath() {
        return filePath;
    }

    @NonNull
    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public boolean isPreset() {
        return isPreset;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPreset(boolean preset) {
        isPreset = preset;
    }

}
