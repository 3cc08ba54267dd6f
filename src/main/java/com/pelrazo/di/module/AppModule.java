/*
 * Sets up the app's shared services for dependency injection: a Room database, the token store, an
 * HTTP client for AlarmSettingApi, a Gson instance, dispatchers, and bindings from interfaces to
 * implementations. The Application becomes the Context that opens the database. The key returned
 * by a native method and the token held in the preference store are combined in provideAuthConfig,
 * and the resulting AuthHeaders configure the Retrofit client in provideApiService. Most providers
 * are @Singleton, so each runs once per component and its result is shared.
 */
package com.pelrazo.di.module;

import android.app.Application;
import android.content.Context;

import androidx.room.Room;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pelrazo.account.AccountSession;
import com.pelrazo.account.SessionManagerImpl;
import com.pelrazo.api.AlarmSettingApi;
import com.pelrazo.api.ApiCredentials;
import com.pelrazo.api.ApiService;
import com.pelrazo.api.ApiServiceImpl;
import com.pelrazo.api.RetrofitClient;
import com.pelrazo.dispatchers.DefaultDispatcherProvider;
import com.pelrazo.dispatchers.DispatcherProvider;
import com.pelrazo.session.prefs.SharedPreferenceStore;
import com.pelrazo.session.prefs.UserPreferenceStore;
import com.pelrazo.data.local.db.AppDatabase;
import com.pelrazo.data.local.db.LocalDataSource;
import com.pelrazo.data.local.db.LocalDataSourceImpl;
import com.pelrazo.di.ActivityScope;
import com.pelrazo.di.FragmentScope;
import com.pelrazo.di.ViewModelScope;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class AppModule {
    // Native library that supplies the API keys
    static {
        // Runs once, when the class is first initialised, before any of the native methods
        // declared below can be called. If the library cannot be found, loading throws
        // UnsatisfiedLinkError and the module cannot be used at all.
        System.loadLibrary("native-lib");
    }

    @Provides
    @FragmentScope
    String provideDatabaseName() {
        return "pelrazo_db";
    }

    @Provides
    @Singleton
    LocalDataSource provideDao(LocalDataSourceImpl preferenceImpl){
        return preferenceImpl;
    }

    @Provides
    @Singleton
    AppDatabase provideDatabase(@FragmentScope String databaseName, Context context) {
        // The database file is named by databaseName and opened through the given context.
        // fallbackToDestructiveMigration makes Room drop and recreate the tables when the stored
        // schema version has no migration path, so local data is lost rather than the open
        // failing.
        return Room.databaseBuilder(
                        context,
                        AppDatabase.class,
                        databaseName)
                .fallbackToDestructiveMigration()
                .build();
    }

    @Provides
    @ViewModelScope
    String providePreferenceName() {
        return "pelrazo_pref";
    }

    @Provides
    @Singleton
    UserPreferenceStore provideTokenProvider(SharedPreferenceStore tokenStore){
        return tokenStore;
    }

    @Provides
    @Singleton
    AlarmSettingApi provideApiService(ApiCredentials.AuthHeaders authHeaders) {
        // provideGson() is called here as a plain method, so this client gets its own Gson built
        // with the same settings, not the graph's singleton instance.
        return RetrofitClient.create(
                authHeaders,
                com.pelrazo.AppBuildConfig.apiBaseUrl(),
                provideGson(),
                AlarmSettingApi.class
        );
    }

    @Provides
    @Singleton
    Gson provideGson() {
        // Only fields marked @Expose are read or written, so a model field without that annotation
        // is skipped silently in both directions.
        return new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .create();
    }

    @Provides
    @Singleton
    ApiCredentials.AuthHeaders provideAuthConfig(@ActivityScope String apiKey, UserPreferenceStore tokenProvider) {
        // The second constructor argument starts as null and the token is set right after. Because
        // this provider is @Singleton, getToken() is read once, when the headers are first built,
        // and that same object is then shared with provideApiService.
        ApiCredentials.AuthHeaders authHeaders = new ApiCredentials.AuthHeaders(apiKey, null);
        // The stored token is plain; setBearerToken gives it the "Bearer " prefix the server needs.
        authHeaders.setBearerToken(tokenProvider.getToken());
        return authHeaders;
    }

    @Provides
    @Singleton
    ApiCredentials.ApiKeyHeader provideAuthHeader(@ActivityScope String headerKey) {
        return new ApiCredentials.ApiKeyHeader(headerKey);
    }

    @Provides
    @ActivityScope
    public String provideProductionKey(){
        // Delegates to the native getKeyProduction, which is loaded by the static block above. A
        // null result would be rejected with NullPointerException by the factory's non-null check.
        return getKeyProduction();
    }

    @Provides
    DispatcherProvider provideHelper(){
        // Without a scope annotation, each injection receives a new DefaultDispatcherProvider.
        return new DefaultDispatcherProvider();
    }

    @Provides
    @Singleton
    ApiService provideRepository(ApiServiceImpl remoteSource){
        return remoteSource;
    }

    @Provides
    @Singleton
    Context provideContext(Application application){
        // Exposes the Application itself as the Context, so the database and other consumers get
        // the app-wide context rather than a shorter-lived one.
        return application;
    }

    @Provides
    @Singleton
    AccountSession provideCore(SessionManagerImpl coreImpl){
        return coreImpl;
    }

    public native String getKeyDevelop();
    public native String getKeyStaging();
    public native String getKeyProduction();
}
