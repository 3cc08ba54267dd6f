/*
 * Describes one content item inside a product, read from JSON, with its own entry id under id, the
 * contents id under contents_id, a name, and int codes for type and format. contentPath carries no
 * Gson annotations and is filled through setContentPath.
 */
package com.pelrazo.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 商品コンテンツクラス.
 */

public class ProductContent {

    /** 商品コンテンツID */
    @Expose
    @SerializedName("id")
    private String contentId;

    /** コンテンツID */
    @Expose
    @SerializedName("contents_id")
    private String contentsId;

    /** コンテンツ名 */
    @Expose
    @SerializedName("contents_name")
    private String contentsName;

    /** コンテンツの種別 */
    @Expose
    @SerializedName("contents_type")
    private int contentsType;

    /**
     * コンテンツの形式
     */
    @Expose
    @SerializedName("contents_format")
    private int contentsFormat;

    /** コンテンツパス */
    private String contentPath;

    public int getContentsFormat() {
        return contentsFormat;
    }

    public String getContentsId() {
        return contentsId;
    }

    public String getContentsName() {
        return contentsName;
    }

    public int getContentsType() {
        return contentsType;
    }

    public String getContentPath() {
        return contentPath;
    }

    /**
     * getContentId returns the id key and getContentsId the contents_id key; the names differ by
     * one letter, so choose the getter with care.
     */
    public String getContentId() {
        return contentId;
    }

    public void setContentsFormat(int contentsFormat) {
        this.contentsFormat = contentsFormat;
    }

    public void setContentsId(String contentsId) {
        this.contentsId = contentsId;
    }

    public void setContentsName(String contentsName) {
        this.contentsName = contentsName;
    }

    public void setContentsType(int contentsType) {
        this.contentsType = contentsType;
    }

    public void setContentPath(String contentPath) {
        this.contentPath = contentPath;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }
}
