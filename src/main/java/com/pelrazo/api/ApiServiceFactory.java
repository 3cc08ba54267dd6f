package com.pelrazo.api;

/**
 * Follows the same pattern as ApiCredentialsFactory: get creates a fresh ApiServiceImpl per call
 * from the providers' current values, and newInstance builds one directly.
 */
public final class ApiServiceFactory implements b.l.g_2<ApiServiceImpl> {
    private final d.a.c_2<ApiCredentials> credentialsProvider;
    private final d.a.c_2<AlarmSettingApi> alarmSettingApiProvider;

    public ApiServiceFactory(d.a.c_2<ApiCredentials> credentialsProvider, d.a.c_2<AlarmSettingApi> alarmSettingApiProvider) {
        this.credentialsProvider = credentialsProvider;
        this.alarmSettingApiProvider = alarmSettingApiProvider;
    }

    @Override
    public ApiServiceImpl get() {
        return newInstance(credentialsProvider.get(), alarmSettingApiProvider.get());
    }

    public static ApiServiceFactory create(d.a.c_2<ApiCredentials> credentialsProvider, d.a.c_2<AlarmSettingApi> alarmSettingApiProvider) {
        return new ApiServiceFactory(credentialsProvider, alarmSettingApiProvider);
    }

    public static ApiServiceImpl newInstance(ApiCredentials credentials, AlarmSettingApi alarmSettingApi) {
        return new ApiServiceImpl(credentials, alarmSettingApi);
    }
}
