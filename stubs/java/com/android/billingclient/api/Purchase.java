/*
 * Stand-in for Google Play Billing Library 3.0 (Purchase; the library is served only from Google's
 * repository): a purchase as the store's JSON. It shares the JSON and the product and token
 * getters of PurchaseHistoryRecord and adds time, state and acknowledgement. The billing stand-in
 * holds no purchase, so it never makes one.
 */
package com.android.billingclient.api;

import java.util.List;

public class Purchase extends PurchaseHistoryRecord {

    Purchase(String jsonPurchaseInfo) {
        super(jsonPurchaseInfo);
    }

    public long getPurchaseTime() {
        return json().optLong("purchaseTime");
    }

    /** 1 purchased, 2 pending (the store's JSON says 4 for pending). */
    public int getPurchaseState() {
        return json().optInt("purchaseState", 0) == 4 ? 2 : 1;
    }

    public boolean isAcknowledged() {
        return json().optBoolean("acknowledged", true);
    }

    public static class PurchasesResult {
        private final List<Purchase> purchaseList;

        PurchasesResult(List<Purchase> purchaseList) {
            this.purchaseList = purchaseList;
        }

        public List<Purchase> getPurchasesList() {
            return purchaseList;
        }
    }
}
