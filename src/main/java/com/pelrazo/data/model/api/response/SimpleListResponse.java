/*
 * Decodes a data array straight into a list of NoticeEntity from the db model package, with no
 * separate response type between them.
 */
package com.pelrazo.data.model.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelrazo.data.model.db.NoticeEntity;

import java.util.List;

public class SimpleListResponse extends ApiResponse {
    @Expose @SerializedName("data") private List<NoticeEntity> data;

    public List<NoticeEntity> getData() {
        return data;
    }
}
