/*
 * Describes one content entry sent in a request, serialized by Gson under the short keys type,
 * itxt, pcid, gsid and htxt. The two constructors differ only in headerText, which the
 * four-argument form leaves null. Every field also has a getter and a setter.
 */
package com.pelrazo.data.model.api.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContentInfo {
    /**
     * An int, so it is always sent, even when 0.
     */
    @Expose @SerializedName("type") private int type;
    @Expose @SerializedName("itxt") private String itemText;
    @Expose @SerializedName("pcid") private String pcId;
    @Expose @SerializedName("gsid") private String gsId;
    @Expose @SerializedName("htxt") private String headerText;

    public String getGsId() {
        return gsId;
    }

    public String getHeaderText() {
        return headerText;
    }

    public String getItemText() {
        return itemText;
    }

    public String getPcId() {
        return pcId;
    }

    public int getType() {
        return type;
    }

    public void setGsId(String gsId) {
        this.gsId = gsId;
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    public void setItemText(String itemText) {
        this.itemText = itemText;
    }

    public void setPcId(String pcId) {
        this.pcId = pcId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ContentInfo(int type, String itemText, String pcId, String gsId, String headerText) {
        this.type = type;
        this.itemText = itemText;
        this.pcId = pcId;
        this.gsId = gsId;
        this.headerText = headerText;
    }

    /**
     * headerText stays null here, so under Gson's default settings the htxt key is omitted rather
     * than sent empty; call setHeaderText to add it later.
     */
    public ContentInfo(int type, String itemText, String pcId, String gsId) {
        this.type = type;
        this.itemText = itemText;
        this.pcId = pcId;
        this.gsId = gsId;
    }
}
