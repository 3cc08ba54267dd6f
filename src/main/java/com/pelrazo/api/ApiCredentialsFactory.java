/*
 * Dagger factory for ApiCredentials: get() asks each provider for its current value and passes the
 * pair to the @Inject constructor through newInstance.
 */
package com.pelrazo.api;

public final class ApiCredentialsFactory implements dagger.internal.Factory<ApiCredentials> {
    private final javax.inject.Provider<ApiCredentials.AuthHeaders> authHeadersProvider;

    private final javax.inject.Provider<ApiCredentials.ApiKeyHeader> apiKeyHeaderProvider;

    public ApiCredentialsFactory(javax.inject.Provider<ApiCredentials.AuthHeaders> authHeadersProvider, javax.inject.Provider<ApiCredentials.ApiKeyHeader> apiKeyHeaderProvider) {
        this.authHeadersProvider = authHeadersProvider;
        this.apiKeyHeaderProvider = apiKeyHeaderProvider;
    }

    @Override
    public ApiCredentials get() {
        // Builds a new ApiCredentials on every call; this class keeps no instance.
        return newInstance(authHeadersProvider.get(), apiKeyHeaderProvider.get());
    }

    public static ApiCredentialsFactory create(javax.inject.Provider<ApiCredentials.AuthHeaders> authHeadersProvider, javax.inject.Provider<ApiCredentials.ApiKeyHeader> apiKeyHeaderProvider) {
        return new ApiCredentialsFactory(authHeadersProvider, apiKeyHeaderProvider);
    }

    /**
     * Lets callers that already hold both header objects build ApiCredentials without going
     * through providers.
     */
    public static ApiCredentials newInstance(ApiCredentials.AuthHeaders authHeaders, ApiCredentials.ApiKeyHeader apiKeyHeader) {
        return new ApiCredentials(authHeaders, apiKeyHeader);
    }
}
