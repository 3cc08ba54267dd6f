/*
 * Decodes a reply whose data object holds two arrays of Product, available and histories, and
 * exposes each as its own list.
 */
package com.pelrazo.data.model.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelrazo.api.model.Product;

import java.util.List;

public class HistoryResponse extends ApiResponse {
    @Expose @SerializedName("data") private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * Either list is null, not empty, when its key is absent from the JSON.
         */
        @Expose @SerializedName("available") private List<Product> available;
        @Expose @SerializedName("histories") private List<Product> histories;

        public List<Product> getAvailable() {
            return available;
        }

        public List<Product> getHistories() {
            return histories;
        }
    }
}
