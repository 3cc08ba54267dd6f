/*
 * Decodes a reply whose data key is an array of alarm records into a list, read back through
 * getData.
 */
package com.pelrazo.data.model.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelrazo.api.model.Alarm;

import java.util.List;

/**
 * "data" decodes to api.model.Alarm, not to the request.Alarm.
 */
public class ItemListResponse extends ApiResponse {
    @Expose @SerializedName("data") private List<Alarm> data;

    public List<Alarm> getData() {
        return data;
    }
}
