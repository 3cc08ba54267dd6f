/*
 * Decodes a reply whose data object carries only an id string, reached through getData().getId();
 * any other keys under data are ignored.
 */
package com.pelrazo.data.model.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ItemResponse extends ApiResponse {
    @Expose @SerializedName("data") private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        @Expose @SerializedName("id") private String id;

        public String getId() {
            return id;
        }
    }
}
