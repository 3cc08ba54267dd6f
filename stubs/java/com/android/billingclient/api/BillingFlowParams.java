/*
 * Stand-in for Google Play Billing Library 3.0 (BillingFlowParams; the library is served only from Google's
 * repository): the product a purchase flow is for. The stand-in's flow offers no product, so the
 * product is not kept.
 */
package com.android.billingclient.api;

public class BillingFlowParams {

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {

        public Builder setSkuDetails(SkuDetails skuDetails) {
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams();
        }
    }
}
