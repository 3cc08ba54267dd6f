/*
 * Decodes the reply's data object directly into an Intimacy, which getData returns, or null when
 * absent.
 */
package com.pelrazo.data.model.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelrazo.api.model.Intimacy;

public class RecordResponse extends ApiResponse {
    @Expose @SerializedName("data") private Intimacy data;

    public Intimacy getData() {
        return data;
    }
}
