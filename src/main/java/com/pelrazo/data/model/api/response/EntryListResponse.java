/*
 * Decodes a reply whose data key is an array of entries into Entry objects whose JSON fields are
 * all strings. Each Entry also carries an items list of ContentsEntity and a selected flag without
 * @Expose, so a Gson that honors only exposed fields neither reads nor writes them. They change
 * only through setItems, setSelected or direct access to the public fields.
 */
package com.pelrazo.data.model.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelrazo.data.model.db.ContentsEntity;

import java.util.ArrayList;
import java.util.List;

public class EntryListResponse extends ApiResponse {
    @Expose @SerializedName("data") private List<Entry> data;

    public List<Entry> getData() {
        return data;
    }

    /**
     * A non-static inner class, so each Entry holds a reference to its enclosing
     * EntryListResponse.
     */
    public class Entry {
        @Expose @SerializedName("id") public String id;
        @Expose @SerializedName("name") public String name;
        /**
         * Kept as a String, unlike the int display_order in ContentsListResponse.Contents, so a
         * string comparison places "10" before "9".
         */
        @Expose @SerializedName("display_order") public String displayOrder;
        @Expose @SerializedName("file_path") public String filePath;
        @Expose @SerializedName("date_entered") public String dateEntered;
        @Expose @SerializedName("created_by") public String createdBy;
        @Expose @SerializedName("date_modified") public String dateModified;
        @Expose @SerializedName("modified_user_id") public String modifiedUserId;

        // Local state, not part of the JSON payload
        public ArrayList<ContentsEntity> items = new ArrayList<>();
        public boolean selected = false;

        public String getCreatedBy() {
            return createdBy;
        }

        public String getDateEntered() {
            return dateEntered;
        }

        public String getDateModified() {
            return dateModified;
        }

        public String getDisplayOrder() {
            return displayOrder;
        }

        public String getFilePath() {
            return filePath;
        }

        public String getId() {
            return id;
        }

        /**
         * Returns the held list itself, so adding to it changes the entry; setItems replaces the
         * list reference outright.
         */
        public ArrayList<ContentsEntity> getItems() {
            return items;
        }

        public String getModifiedUserId() {
            return modifiedUserId;
        }

        public String getName() {
            return name;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setItems(ArrayList<ContentsEntity> items) {
            this.items = items;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
