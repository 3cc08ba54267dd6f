/*
 * Holds the two header sets sent with API requests: AuthHeaders, carrying api-key and
 * Authorization, and ApiKeyHeader, carrying api-key alone. The serialized names double as header
 * names when ApiServiceImpl passes these objects to addHeaders, and RetrofitClient reads
 * AuthHeaders through its getters. Both objects are mutable and held by reference, so setters
 * change what later requests send.
 */
package com.pelrazo.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@javax.inject.Singleton
public class ApiCredentials {
    private AuthHeaders authHeaders;
    private ApiKeyHeader apiKeyHeader;

    public static final class AuthHeaders {
        @Expose
        @SerializedName("api-key")
        private String apiKey;
        @Expose
        @SerializedName("Authorization")
        private String authorization;

        /**
         * The token is stored unchanged here, while setBearerToken adds the prefix: "abc" passed
         * here is sent as "abc", but setBearerToken("abc") sends "Bearer abc".
         */
        public AuthHeaders(String apiKey, String bearerToken) {
            this.apiKey = apiKey;
            this.authorization = bearerToken;
        }

        public String getAuthorization() {
            return authorization;
        }

        public String getApiKey() {
            return apiKey;
        }

        public void setBearerToken(String bearerToken) {
            // A null token clears the Authorization value rather than producing "Bearer null".
            if (bearerToken != null) {
                this.authorization = "Bearer " + bearerToken;
            } else {
                this.authorization = null;
            }
        }

        public void setApiKey(String apiKey) {
            this.apiKey = apiKey;
        }
    }

    public static final class ApiKeyHeader {
        @Expose
        @SerializedName("api-key")
        private String apiKey;

        public ApiKeyHeader(String apiKey) {
            this.apiKey = apiKey;
        }

        public String getApiKey() {
            return apiKey;
        }

        public void setApiKey(String apiKey) {
            this.apiKey = apiKey;
        }
    }


    @javax.inject.Inject
    public ApiCredentials(AuthHeaders authHeaders, ApiKeyHeader apiKeyHeader) {
        this.authHeaders = authHeaders;
        this.apiKeyHeader = apiKeyHeader;
    }

    public AuthHeaders getAuthHeaders() {
        return authHeaders;
    }

    public ApiKeyHeader getApiKeyHeader() {
        return apiKeyHeader;
    }
}
