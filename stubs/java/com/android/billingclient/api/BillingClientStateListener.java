/*
 * Stand-in for Google Play Billing Library 3.0 (BillingClientStateListener; the library is served only from Google's
 * repository): a callback of the client.
 */
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
