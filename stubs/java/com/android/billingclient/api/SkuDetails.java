/*
 * Stand-in for Google Play Billing Library 3.0 (SkuDetails; the library is served only from Google's
 * repository): a product the client was asked about.
 */
package com.android.billingclient.api;

public class SkuDetails {

    private final String sku;

    SkuDetails(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
