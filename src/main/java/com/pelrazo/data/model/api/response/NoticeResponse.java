/*
 * Decodes a reply whose data is a single notice object into a Notice with id, name, release_date,
 * description and date_entered, all kept as raw strings. Notice has only getters, so its values
 * come solely from the JSON.
 */
package com.pelrazo.data.model.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NoticeResponse extends ApiResponse {
    @Expose @SerializedName("data") private Notice data;

    public Notice getData() {
        return data;
    }

    public static class Notice {
        @Expose @SerializedName("id") private String id;
        @Expose @SerializedName("name") private String name;
        /**
         * releaseDate and dateEntered come from separate keys; nothing here parses or compares
         * them.
         */
        @Expose @SerializedName("release_date") private String releaseDate;
        @Expose @SerializedName("description") private String description;
        @Expose @SerializedName("date_entered") private String dateEntered;

        public String getDescription() {
            return description;
        }

        public String getDateEntered() {
            return dateEntered;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getReleaseDate() {
            return releaseDate;
        }
    }
}
