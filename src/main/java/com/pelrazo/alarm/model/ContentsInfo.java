/*
 * Carries one contents ID that Gson writes and reads under the JSON key contents_id; @Expose keeps
 * the field when Gson handles only exposed fields.
 */
package com.pelrazo.alarm.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContentsInfo {

    @Expose
    @SerializedName("contents_id")
    private String contentsId;

    public ContentsInfo(String contentsId) {
        this.contentsId = contentsId;
    }

    public String getContentsId() {
        return contentsId;
    }

    public void setContentsId(String contentsId) {
        this.contentsId = contentsId;
    }
}
