/*
 * Stand-in for Fast Android Networking's Rx2AndroidNetworking (com.amitshekhar.android:
 * rx2-android-networking, not served on Maven Central): the four request starters ApiServiceImpl
 * calls.
 */
package com.rx2androidnetworking;

public class Rx2AndroidNetworking {

    private Rx2AndroidNetworking() {
    }

    public static Rx2ANRequest.GetRequestBuilder get(String url) {
        return new Rx2ANRequest.GetRequestBuilder(url);
    }

    public static Rx2ANRequest.PostRequestBuilder post(String url) {
        return new Rx2ANRequest.PostRequestBuilder("POST", url);
    }

    public static Rx2ANRequest.PostRequestBuilder put(String url) {
        return new Rx2ANRequest.PostRequestBuilder("PUT", url);
    }

    public static Rx2ANRequest.PostRequestBuilder delete(String url) {
        return new Rx2ANRequest.PostRequestBuilder("DELETE", url);
    }
}
