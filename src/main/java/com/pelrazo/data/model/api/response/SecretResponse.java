/*
 * Decodes a reply whose data object holds an id and a secret_key into a Secret, read through
 * getData().getId() and getSecretKey(). Unlike CredentialResponse, the identifier key here is id,
 * not uid.
 */
package com.pelrazo.data.model.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SecretResponse extends ApiResponse {
    @Expose @SerializedName("data") private Secret data;

    public Secret getData() {
        return data;
    }

    public static class Secret {
        @Expose @SerializedName("id") private String id;
        @Expose @SerializedName("secret_key") private String secretKey;

        public String getId() {
            return id;
        }

        public String getSecretKey() {
            return secretKey;
        }
    }
}
