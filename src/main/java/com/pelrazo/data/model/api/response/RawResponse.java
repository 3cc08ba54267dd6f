/*
 * Keeps data as an untyped JsonObject and reads named keys from it on demand.
 */
package com.pelrazo.data.model.api.response;

import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RawResponse extends ApiResponse {
    @Expose @SerializedName("data") private JsonObject data;

    public String getAccessToken() {
        // Each getter here calls get on data and converts the result, so data and the named key
        // must both be present; if either is missing, the call ends in a NullPointerException.
        return getData().get("access_token").getAsString();
    }

    public JsonObject getData() {
        return data;
    }

    public long getExpiresIn() {
        return getData().get("expires_in").getAsLong();
    }

    public String getId() {
        return getData().get("id").getAsString();
    }

    public String getSecretKey() {
        return getData().get("secret_key").getAsString();
    }
}
