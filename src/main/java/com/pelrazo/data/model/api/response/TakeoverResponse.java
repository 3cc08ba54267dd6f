/*
 * Decodes a reply whose data object holds an id plus takeover_id, takeover_code and takeover_limit
 * into a Data holder that has only getters.
 */
package com.pelrazo.data.model.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TakeoverResponse extends ApiResponse {
    @Expose @SerializedName("data") private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        @Expose @SerializedName("id") private String id;
        @Expose @SerializedName("takeover_id") private String takeoverId;
        @Expose @SerializedName("takeover_code") private String takeoverCode;
        /**
         * Kept as the raw string from the JSON; nothing here parses it or compares it to the
         * current time.
         */
        @Expose @SerializedName("takeover_limit") private String takeoverLimit;

        public String getId() {
            return id;
        }

        public String getTakeoverCode() {
            return takeoverCode;
        }

        public String getTakeoverId() {
            return takeoverId;
        }

        public String getTakeoverLimit() {
            return takeoverLimit;
        }
    }
}
