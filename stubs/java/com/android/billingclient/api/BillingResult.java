/*
 * Stand-in for Google Play Billing Library 3.0 (BillingResult; the library is served only from Google's
 * repository): the response code of a call.
 */
package com.android.billingclient.api;

public final class BillingResult {
    private final int responseCode;

    BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
