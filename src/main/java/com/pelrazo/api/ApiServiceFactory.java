/*
 * Dagger factory for ApiServiceImpl: get() takes the current ApiCredentials and AlarmSettingApi
 * from the two providers and hands them to the @Inject constructor through newInstance.
 */
package com.pelrazo.api;

public final class ApiServiceFactory implements dagger.internal.Factory<ApiServiceImpl> {
    private final javax.inject.Provider<ApiCredentials> credentialsProvider;
    private final javax.inject.Provider<AlarmSettingApi> alarmSettingApiProvider;

    public ApiServiceFactory(javax.inject.Provider<ApiCredentials> credentialsProvider, javax.inject.Provider<AlarmSettingApi> alarmSettingApiProvider) {
        this.credentialsProvider = credentialsProvider;
        this.alarmSettingApiProvider = alarmSettingApiProvider;
    }

    @Override
    public ApiServiceImpl get() {
        // A new ApiServiceImpl is built on every call; this factory caches nothing.
        return newInstance(credentialsProvider.get(), alarmSettingApiProvider.get());
    }

    public static ApiServiceFactory create(javax.inject.Provider<ApiCredentials> credentialsProvider, javax.inject.Provider<AlarmSettingApi> alarmSettingApiProvider) {
        return new ApiServiceFactory(credentialsProvider, alarmSettingApiProvider);
    }

    /**
     * Builds the service directly from ready dependencies, without going through the providers.
     */
    public static ApiServiceImpl newInstance(ApiCredentials credentials, AlarmSettingApi alarmSettingApi) {
        return new ApiServiceImpl(credentials, alarmSettingApi);
    }
}
