/*
 * Decodes a reply whose payload sits at data.chat into a DailyStatus. Callers reach it through
 * getData().getChat() and must check each step for null when a key is missing.
 */
package com.pelrazo.data.model.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelrazo.api.model.DailyStatus;

public class GroupChatResponse extends ApiResponse {
    @Expose @SerializedName("data") private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        @Expose @SerializedName("chat") private DailyStatus chat;

        public DailyStatus getChat() {
            return chat;
        }
    }
}
