/*
 * Builds a Retrofit service whose OkHttp client puts the api-key and Authorization headers from an
 * AuthHeaders object on every request, and whose bodies are converted with the supplied Gson.
 * create chains buildRetrofit, buildOkHttpClient and buildAuthInterceptor, making new client
 * objects on each call.
 */
package com.pelrazo.api;

import com.google.gson.Gson;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import okhttp3.Request;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    public static <T> T create(ApiCredentials.AuthHeaders credentials, final String apiUrl, Gson gson,
                               Class<T> service) {
        return buildRetrofit(credentials, apiUrl, gson).create(service);
    }

    /**
     * リクエストに認証ヘッダーを付与する
     */
    private static Interceptor buildAuthInterceptor(final ApiCredentials.AuthHeaders authHeaders) {
        return chain -> {
            Request.Builder builder = chain.request().newBuilder();
            // The getters run inside the interceptor for each request, so a token changed through
            // setBearerToken after create still reaches later requests; header() replaces any
            // value already set.
            builder.header("api-key", authHeaders.getApiKey());
            builder.header("Authorization", authHeaders.getAuthorization());
            return chain.proceed(builder.build());
        };
    }


    private static OkHttpClient buildOkHttpClient(ApiCredentials.AuthHeaders authHeaders) {
        return (new OkHttpClient.Builder())
                .followRedirects(true)
                .addInterceptor(buildAuthInterceptor(authHeaders))
                .retryOnConnectionFailure(true)
                .build();
    }

    /**
     * 通信用のRetrofit設定。RxJava2とJsonの転換を設定する
     * @param gson jsonの転換
     * @return {@link Retrofit}
     */
    private static Retrofit buildRetrofit(ApiCredentials.AuthHeaders authHeaders, final String apiUrl, Gson gson) {
        // Retrofit's baseUrl throws IllegalArgumentException unless the path of apiUrl ends with a
        // slash.
        return (new Retrofit.Builder())
                .baseUrl(apiUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(buildOkHttpClient(authHeaders))
                .build();
    }

}
