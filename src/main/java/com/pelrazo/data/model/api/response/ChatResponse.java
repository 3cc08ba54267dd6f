package com.pelrazo.data.model.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelrazo.api.model.LoginResponse;

public class ChatResponse extends ApiResponse {
    @Expose @SerializedName("data") private Data data;

    public Data getData() {
        return data;
    }

    /**
     * The payload sits at data.chat, so callers must null-check both getData() and getResult().
     */
    public static class Data {
        @Expose @SerializedName("chat") private LoginResponse chat;

        public LoginResponse getResult() {
            return chat;
        }
    }
}
