/*
 * Decodes the reply's data object directly into a VipInfo, which getData returns as is, or null if
 * absent.
 */
package com.pelrazo.data.model.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelrazo.api.model.VipInfo;

public class InfoResponse extends ApiResponse {
    @Expose @SerializedName("data") private VipInfo data;

    public VipInfo getData() {
        return data;
    }
}
