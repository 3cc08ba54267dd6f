/*
 * Stand-in for Fast Android Networking's Rx2ANRequest (not served on Maven Central): the GET and
 * POST/PUT/DELETE builders with the members ApiServiceImpl calls, and getObjectSingle, which sends
 * the request through OkHttp and reads the JSON answer with Gson. As in the library, an answer of
 * 400 or more ends the Single with an ANError holding the status and the body.
 */
package com.rx2androidnetworking;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.Single;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class Rx2ANRequest {

    private static final Gson GSON = new Gson();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final Request request;

    private Rx2ANRequest(Request request) {
        this.request = request;
    }

    /**
     * Sends the request when subscribed (on the subscriber's scheduler) and parses the body into
     * the given class.
     */
    public <T> Single<T> getObjectSingle(Class<T> type) {
        return Single.fromCallable(() -> {
            try (Response response = AndroidNetworking.getClient().newCall(request).execute()) {
                ResponseBody body = response.body();
                String text = body != null ? body.string() : "";
                if (response.code() >= 400) {
                    throw new ANError(response.code(), text);
                }
                return GSON.fromJson(text, type);
            } catch (IOException | JsonParseException e) {
                throw new ANError(e);
            }
        });
    }

    /**
     * Objects given as headers or body parameters become name/value pairs through their Gson
     * names; null fields are left out.
     */
    static Map<String, String> toStringMap(Object object) {
        Map<String, String> map = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> entry : GSON.toJsonTree(object).getAsJsonObject().entrySet()) {
            JsonElement value = entry.getValue();
            map.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
        }
        return map;
    }

    public abstract static class RequestBuilder<T extends RequestBuilder<T>> {
        final String method;
        final String url;
        final Map<String, String> headers = new LinkedHashMap<>();
        final Map<String, String> pathParameters = new LinkedHashMap<>();
        final Map<String, String> queryParameters = new LinkedHashMap<>();

        RequestBuilder(String method, String url) {
            this.method = method;
            this.url = url;
        }

        abstract T self();

        /**
         * This stub takes headers only as one object turned into pairs, while the library's
         * builders also take a single name and value or a Map.
         */
        public T addHeaders(Object object) {
            headers.putAll(toStringMap(object));
            return self();
        }

        /**
         * Fills the "{key}" segment of the url.
         */
        public T addPathParameter(String key, String value) {
            pathParameters.put(key, value);
            return self();
        }

        Request.Builder newRequest() {
            String filled = url;
            for (Map.Entry<String, String> entry : pathParameters.entrySet()) {
                filled = filled.replace("{" + entry.getKey() + "}", String.valueOf(entry.getValue()));
            }
            HttpUrl.Builder urlBuilder = HttpUrl.get(filled).newBuilder();
            for (Map.Entry<String, String> entry : queryParameters.entrySet()) {
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
            Request.Builder builder = new Request.Builder().url(urlBuilder.build());
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
            return builder;
        }
    }

    public static class GetRequestBuilder extends RequestBuilder<GetRequestBuilder> {

        GetRequestBuilder(String url) {
            super("GET", url);
        }

        @Override
        GetRequestBuilder self() {
            return this;
        }

        /**
         * Only the GET builder takes query parameters in this stub, while the library's POST
         * builder takes them as well.
         */
        public GetRequestBuilder addQueryParameter(String key, String value) {
            queryParameters.put(key, value);
            return this;
        }

        public Rx2ANRequest build() {
            return new Rx2ANRequest(newRequest().get().build());
        }
    }

    /**
     * POST, PUT and DELETE. A JSON body, when one is given, is sent instead of the form fields.
     */
    public static class PostRequestBuilder extends RequestBuilder<PostRequestBuilder> {
        private final Map<String, String> formFields = new LinkedHashMap<>();
        private String jsonBody;

        PostRequestBuilder(String method, String url) {
            super(method, url);
        }

        @Override
        PostRequestBuilder self() {
            return this;
        }

        public PostRequestBuilder addBodyParameter(String key, String value) {
            formFields.put(key, value);
            return this;
        }

        public PostRequestBuilder addBodyParameter(Object object) {
            formFields.putAll(toStringMap(object));
            return this;
        }

        public PostRequestBuilder addUrlEncodeFormBodyParameter(String key, String value) {
            formFields.put(key, value);
            return this;
        }

        public PostRequestBuilder addUrlEncodeFormBodyParameter(Object object) {
            formFields.putAll(toStringMap(object));
            return this;
        }

        public PostRequestBuilder addApplicationJsonBody(Object object) {
            jsonBody = GSON.toJson(object);
            return this;
        }

        public Rx2ANRequest build() {
            RequestBody body;
            if (jsonBody != null) {
                body = RequestBody.create(JSON, jsonBody);
            } else {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, String> entry : formFields.entrySet()) {
                    if (entry.getValue() != null) {
                        form.add(entry.getKey(), entry.getValue());
                    }
                }
                body = form.build();
            }
            return new Rx2ANRequest(newRequest().method(method, body).build());
        }
    }
}
