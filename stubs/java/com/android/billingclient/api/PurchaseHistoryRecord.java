/*
 * Stand-in for Google Play Billing Library 3.0 (PurchaseHistoryRecord; the library is served only from Google's
 * repository): a past purchase as the store's JSON. The billing stand-in makes one only for a
 * purchase a test put in.
 */
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseHistoryRecord {

    private final String originalJson;

    PurchaseHistoryRecord(String jsonPurchaseInfo) {
        this.originalJson = jsonPurchaseInfo;
    }

    static PurchaseHistoryRecord of(String sku, String purchaseToken) {
        try {
            return new PurchaseHistoryRecord(new JSONObject().put("productId", sku)
                    .put("purchaseToken", purchaseToken).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    JSONObject json() {
        try {
            return new JSONObject(originalJson);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSku() {
        return json().optString("productId");
    }

    public String getPurchaseToken() {
        return json().optString("purchaseToken", json().optString("token"));
    }
}
