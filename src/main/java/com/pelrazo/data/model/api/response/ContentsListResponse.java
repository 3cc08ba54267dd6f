/*
 * Decodes a reply whose data key is a JSON array of content records into a list of Contents,
 * alongside the code and message inherited from ApiResponse. getData returns null when the reply
 * has no data key.
 */
package com.pelrazo.data.model.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ContentsListResponse extends ApiResponse {
    @Expose @SerializedName("data") private List<Contents> data;

    public List<Contents> getData() {
        return data;
    }

    /**
     * Static nested, so Gson can build it without an outer ContentsListResponse instance; it has
     * no setters, so its values come only from the JSON.
     */
    public static class Contents {
        @Expose @SerializedName("id") private String id;
        @Expose @SerializedName("name") private String name;
        /**
         * contentsType, contentsFormat, targetRealRank and displayOrder are ints, so a missing key
         * decodes as 0 rather than null.
         */
        @Expose @SerializedName("contents_type") private int contentsType;
        @Expose @SerializedName("character_id") private String characterId;
        @Expose @SerializedName("contents_format") private int contentsFormat;
        @Expose @SerializedName("target_real_rank") private int targetRealRank;
        @Expose @SerializedName("display_order") private int displayOrder;
        @Expose @SerializedName("file_path") private String filePath;
        /**
         * Dates stay as the raw strings from the JSON; nothing here parses them.
         */
        @Expose @SerializedName("date_entered") private String dateEntered;
        @Expose @SerializedName("created_by") private String createdBy;
        @Expose @SerializedName("date_modified") private String dateModified;
        @Expose @SerializedName("modified_user_id") private String modifiedUserId;

        public String getCharacterId() {
            return characterId;
        }

        public int getContentsFormat() {
            return contentsFormat;
        }

        public int getContentsType() {
            return contentsType;
        }

        public String getCreatedBy() {
            return createdBy;
        }

        public String getDateEntered() {
            return dateEntered;
        }

        public String getDateModified() {
            return dateModified;
        }

        public int getDisplayOrder() {
            return displayOrder;
        }

        public String getFilePath() {
            return filePath;
        }

        public String getId() {
            return id;
        }

        public String getModifiedUserId() {
            return modifiedUserId;
        }

        public String getName() {
            return name;
        }

        public int getTargetRealRank() {
            return targetRealRank;
        }
    }
}
