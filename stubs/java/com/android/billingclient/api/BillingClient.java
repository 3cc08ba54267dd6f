/*
 * Stand-in for Google Play Billing Library 3.0 (BillingClient; the library is served only from Google's
 * repository): no store is reached. The client connects at once and answers as for a user
 * who bought nothing: the products asked for are listed, but there are no purchases and no
 * history; a purchase flow ends ITEM_UNAVAILABLE. Only a test may put a purchase in (addTestPurchase). Callbacks arrive on
 * the main thread, as from the real library.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.VisibleForTesting;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {

    /** Response codes the stand-in gives (values as in the library). */
    public @interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_UNAVAILABLE = 4;
        int ITEM_NOT_OWNED = 8;
    }

    private static final List<Purchase> TEST_INAPP = new ArrayList<>();
    private static final List<Purchase> TEST_SUBS = new ArrayList<>();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** Test hook: the store now holds this purchase of the given type ("inapp" or "subs"). */
    @VisibleForTesting
    public static void addTestPurchase(String skuType, Purchase purchase) {
        purchases(skuType).add(purchase);
    }

    @VisibleForTesting
    public static void clearTestPurchases() {
        TEST_INAPP.clear();
        TEST_SUBS.clear();
    }

    private static List<Purchase> purchases(String skuType) {
        return "subs".equals(skuType) ? TEST_SUBS : TEST_INAPP;
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        main.post(() -> stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK)));
    }

    public void endConnection() {
        ready = false;
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.getSkusList()) {
            details.add(SkuDetails.of(sku, params.getSkuType()));
        }
        main.post(() -> responseListener.onSkuDetailsResponse(
                new BillingResult(BillingResponseCode.OK), details));
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(new BillingResult(BillingResponseCode.OK),
                new ArrayList<>(purchases(skuType)));
    }

    public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener responseListener) {
        List<PurchaseHistoryRecord> records = new ArrayList<>();
        for (Purchase purchase : purchases(skuType)) {
            records.add(new PurchaseHistoryRecord(purchase.getOriginalJson(), purchase.getSignature()));
        }
        main.post(() -> responseListener.onPurchaseHistoryResponse(
                new BillingResult(BillingResponseCode.OK), records));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params,
            AcknowledgePurchaseResponseListener responseListener) {
        int code = BillingResponseCode.ITEM_NOT_OWNED;
        for (List<Purchase> list : new List[]{TEST_INAPP, TEST_SUBS}) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getPurchaseToken().equals(params.getPurchaseToken())) {
                    list.set(i, list.get(i).acknowledged());
                    code = BillingResponseCode.OK;
                }
            }
        }
        BillingResult result = new BillingResult(code);
        main.post(() -> responseListener.onAcknowledgePurchaseResponse(result));
    }

    /** No store screen can open here: the flow ends as for an item the store does not offer. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        BillingResult result = new BillingResult(BillingResponseCode.ITEM_UNAVAILABLE);
        if (listener != null) {
            main.post(() -> listener.onPurchasesUpdated(result, null));
        }
        return result;
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
