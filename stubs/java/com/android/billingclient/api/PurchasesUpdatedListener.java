/*
 * Stand-in for Google Play Billing Library 3.0 (PurchasesUpdatedListener; the library is served only from Google's
 * repository): a callback of the client.
 */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
