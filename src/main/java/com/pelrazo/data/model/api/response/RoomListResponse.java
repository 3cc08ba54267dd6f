/*
 * Decodes a reply whose data is an array of chat message objects into a list of ChatMessage, in
 * the order they appear.
 */
package com.pelrazo.data.model.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelrazo.api.model.ChatMessage;

import java.util.List;

public class RoomListResponse extends ApiResponse {
    @Expose @SerializedName("data") private List<ChatMessage> data;

    public List<ChatMessage> getData() {
        return data;
    }
}
