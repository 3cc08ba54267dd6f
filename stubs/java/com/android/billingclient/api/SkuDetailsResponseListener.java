/*
 * Stand-in for Google Play Billing Library 3.0 (SkuDetailsResponseListener; the library is served only from Google's
 * repository): a callback of the client.
 */
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
