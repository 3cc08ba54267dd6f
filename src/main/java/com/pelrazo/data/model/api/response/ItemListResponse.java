package com.pelrazo.data.model.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelrazo.data.model.api.model.Alarm;

import java.util.List;

/**
 * "data" decodes to model.Alarm, not to the request.Alarm in the sibling package.
 */
public class ItemListResponse extends ApiResponse {
    @Expose @SerializedName("data") private List<Alarm> data;

    public List<Alarm> getData() {
        return data;
    }
}
