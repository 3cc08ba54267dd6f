/*
 * Decodes a reply whose data object holds a uid and a secret_key into a Credential. Read it
 * through getData, checking for null first, because a reply without a data key leaves it null.
 */
package com.pelrazo.data.model.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CredentialResponse extends ApiResponse {
    @Expose @SerializedName("data") private Credential data;

    public Credential getData() {
        return data;
    }

    public static class Credential {
        @Expose @SerializedName("uid") private String uid;
        @Expose @SerializedName("secret_key") private String secretKey;

        public String getSecretKey() {
            return secretKey;
        }

        public String getUid() {
            return uid;
        }
    }
}
