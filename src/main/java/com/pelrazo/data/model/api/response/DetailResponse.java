/*
 * Decodes the reply's data object directly into a DownloadInfo; getData is null if the data key is
 * absent.
 */
package com.pelrazo.data.model.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelrazo.api.model.DownloadInfo;

public class DetailResponse extends ApiResponse {
    @Expose @SerializedName("data") private DownloadInfo data;

    public DownloadInfo getData() {
        return data;
    }
}
