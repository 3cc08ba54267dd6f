/*
 * Describes one product for sale as read from JSON: ids, names, descriptive text, the sale window
 * and validity kept as unparsed strings, an int price and type, audit fields, and its list of
 * ProductContent items. Plain getters and setters carry the data; the one derived value is
 * getResolvedImagePath, which hands productId and imageFilePath to CommonUtil. productId comes
 * from the id key, while productInApp is a separate id kept under product_in_app.
 */
package com.pelrazo.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelrazo.util.CommonUtil;

import java.util.List;

/**
 * 商品情報クラス.
 */
public class Product {

    /** 商品ID */
    @Expose
    @SerializedName("id")
    private String productId;

    /** キャラクターID */
    @Expose
    @SerializedName("character_id")
    private String characterId;

    /**
     * 商品種別
     */
    @Expose
    @SerializedName("type")
    private int productType;

    /** 商品名 */
    @Expose
    @SerializedName("name")
    private String productName;

    /** 商品内容説明 */
    @Expose
    @SerializedName("description")
    private String description;

    /**
     * 商品内容
     */
    @Expose
    @SerializedName("content")
    private String content;

    /** 商品画像ファイル */
    @Expose
    @SerializedName("image_file_path")
    private String imageFilePath;

    /** 販売開始日 */
    @Expose
    @SerializedName("sales_from")
    private String salesFrom;

    /** 販売終了日 */
    @Expose
    @SerializedName("sales_to")
    private String salesTo;

    /** 有効期限 */
    @Expose
    @SerializedName("valid_period")
    private String validPeriod;

    /** 作成日時 */
    @Expose
    @SerializedName("date_entered")
    private String dateEntered;

    /** 作成者 */
    @Expose
    @SerializedName("created_by")
    private String createdBy;

    /** 更新日時 */
    @Expose
    @SerializedName("date_modified")
    private String dateModified;

    /** 最終更新者 */
    @Expose
    @SerializedName("modified_user_id")
    private String modifiedUserId;

    /** 商品コンテンツ */
    @Expose
    @SerializedName("product_contents")
    private List<ProductContent> productContents;

    /**
     * 商品ID（アプリ内課金用）
     */
    @Expose
    @SerializedName("product_in_app")
    private String productInApp;

    /** 商品価格 */
    @Expose
    @SerializedName("price")
    private int price;

    /**
     * Price is a plain int with no currency or unit attached in this class.
     */
    public void setPrice(int price) {
        this.price = price;
    }

    /**
     * Stores the given list itself; later changes to that list are seen through
     * getProductContents.
     */
    public void setProductContents(List<ProductContent> productContents) {
        this.productContents = productContents;
    }

    public void setProductInApp(String productInApp) {
        this.productInApp = productInApp;
    }

    /**
     * salesFrom and salesTo stay as strings with no parsing or range check here, so any comparison
     * against the current time happens outside this class.
     */
    public void setSalesFrom(String salesFrom) {
        this.salesFrom = salesFrom;
    }

    public void setSalesTo(String salesTo) {
        this.salesTo = salesTo;
    }

    /**
     * productType is an int code whose values are not checked here.
     */
    public void setProductType(int productType) {
        this.productType = productType;
    }

    public void setValidPeriod(String validPeriod) {
        this.validPeriod = validPeriod;
    }

    public String getCharacterId() {
        return characterId;
    }

    public String getContent() {
        return content;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public String getDateEntered() {
        return dateEntered;
    }

    public String getDateModified() {
        return dateModified;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Computed on each call and not stored; productId is passed first and imageFilePath second,
     * and the raw path stays available from getImageFilePath.
     */
    public String getResolvedImagePath() {
        return CommonUtil.appendFileExtension(productId, imageFilePath);
    }

    public String getProductId() {
        return productId;
    }

    public String getImageFilePath() {
        return imageFilePath;
    }

    public String getModifiedUserId() {
        return modifiedUserId;
    }

    public String getProductName() {
        return productName;
    }

    public int getPrice() {
        return price;
    }

    public List<ProductContent> getProductContents() {
        return productContents;
    }

    /**
     * Distinct from getProductId: this returns the product_in_app value, not the id key.
     */
    public String getProductInApp() {
        return productInApp;
    }

    public String getSalesFrom() {
        return salesFrom;
    }

    public String getSalesTo() {
        return salesTo;
    }

    public int getProductType() {
        return productType;
    }

    public String getValidPeriod() {
        return validPeriod;
    }

    public void setCharacterId(String characterId) {
        this.characterId = characterId;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setDateEntered(String dateEntered) {
        this.dateEntered = dateEntered;
    }

    public void setDateModified(String dateModified) {
        this.dateModified = dateModified;
    }

    /**
     * Changing productId also changes what getResolvedImagePath returns, since that value is built
     * from productId on every call.
     */
    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setImageFilePath(String imageFilePath) {
        this.imageFilePath = imageFilePath;
    }

    public void setModifiedUserId(String modifiedUserId) {
        this.modifiedUserId = modifiedUserId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
