/*
 * Stand-in for Google Play Billing Library 3.0 (PurchaseHistoryRecord; the library is served only from Google's
 * repository): a past purchase as the store's JSON.
 */
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseHistoryRecord {

    private final String originalJson;
    private final String signature;

    public PurchaseHistoryRecord(String jsonPurchaseInfo, String signature) {
        this.originalJson = jsonPurchaseInfo;
        this.signature = signature;
    }

    private JSONObject json() {
        try {
            return new JSONObject(originalJson);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }

    public String getSku() {
        return json().optString("productId");
    }

    public String getPurchaseToken() {
        return json().optString("purchaseToken", json().optString("token"));
    }
}
