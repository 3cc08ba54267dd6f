/*
 * Stand-in for Google Play Billing Library 3.0 (PurchaseHistoryResponseListener; the library is served only from Google's
 * repository): a callback of the client.
 */
package com.android.billingclient.api;

import java.util.List;

public interface PurchaseHistoryResponseListener {
    void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> purchaseHistoryRecordList);
}
