/*
 * Decodes a data array straight into a list of RingtoneEntity from the db model package; getData
 * is null if the key is absent.
 */
package com.pelrazo.data.model.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelrazo.data.model.db.RingtoneEntity;

import java.util.List;

public class SummaryListResponse extends ApiResponse {
    @Expose @SerializedName("data") private List<RingtoneEntity> data;

    public List<RingtoneEntity> getData() {
        return data;
    }
}
