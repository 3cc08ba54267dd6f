package com.pelrazo.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelrazo.data.model.db.ContentsEntity;

import java.util.List;

/**
 * Api用ダウンロード情報を格納します.
 */
public class DownloadInfo {

    /** 登録済みコンテンツ情報 */
    @Expose
    @SerializedName("download")
    private List<ContentsEntity> downloads;

    /** 表示可能なコンテンツID群 */
    @Expose
    @SerializedName("available")
    private List<String> available;

    /**
     * Each list is null when its key is missing from the response. Any non-null list is the stored
     * list itself, not a copy.
     */
    public List<String> getAvailable() {
        return available;
    }

    public List<ContentsEntity> getDownloads() {
        return downloads;
    }

    /** The top screen's name for getAvailable: the ids of the contents this user may use. */
    public List<String> getUserContentsId() {
        return available;
    }

    /** The top screen's name for getDownloads. */
    public List<ContentsEntity> getContents() {
        return downloads;
    }

}
