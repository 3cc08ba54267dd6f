/*
 * Stand-in for Google Play Billing Library 3.0 (AcknowledgePurchaseParams; the library is served only from Google's
 * repository): the purchase to acknowledge. The stand-in owns no purchase, so the token is not
 * kept.
 */
package com.android.billingclient.api;

public final class AcknowledgePurchaseParams {

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {

        public Builder setPurchaseToken(String purchaseToken) {
            return this;
        }

        public AcknowledgePurchaseParams build() {
            return new AcknowledgePurchaseParams();
        }
    }
}
