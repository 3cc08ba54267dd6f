/*
 * Decodes a reply whose data object holds access_token and expires_in into a Token, the typed
 * counterpart of RawResponse's accessors.
 */
package com.pelrazo.data.model.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TokenResponse extends ApiResponse {
    @Expose @SerializedName("data") private Token data;

    public Token getData() {
        return data;
    }

    public static class Token {
        @Expose @SerializedName("access_token") private String accessToken;
        /**
         * A long, so a missing expires_in decodes as 0 rather than null.
         */
        @Expose @SerializedName("expires_in") private long expiresIn;

        public String getAccessToken() {
            return accessToken;
        }

        public long getExpiresIn() {
            return expiresIn;
        }
    }
}
