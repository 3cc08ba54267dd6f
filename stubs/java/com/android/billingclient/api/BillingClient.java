/*
 * Stand-in for Google Play Billing Library 3.0 (BillingClient; the library is served only from Google's
 * repository): no store is reached. The client connects at once and answers as for a user
 * who bought nothing: the products asked for are listed, but there are no purchases and no
 * history; a purchase flow ends ITEM_UNAVAILABLE. Only a test's own call (addTestPurchase) puts a
 * past purchase in the history. Callbacks arrive on the main thread, as from the real library.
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

    // response codes the stand-in gives (values as in the library)
    private static final int OK = 0;
    private static final int ITEM_UNAVAILABLE = 4;
    private static final int ITEM_NOT_OWNED = 8;

    /** Past purchases a test put in, as [type, product id, token]. */
    private static final List<String[]> TEST_HISTORY = new ArrayList<>();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** For a test's own call only: the store's history now holds this purchase ("inapp" or "subs"). */
    @VisibleForTesting
    public static void addTestPurchase(String skuType, String sku, String purchaseToken) {
        TEST_HISTORY.add(new String[]{skuType, sku, purchaseToken});
    }

    @VisibleForTesting
    public static void clearTestPurchases() {
        TEST_HISTORY.clear();
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        main.post(() -> stateListener.onBillingSetupFinished(new BillingResult(OK)));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.getSkusList()) {
            if (sku != null) { // a product without an id is in no store
                details.add(new SkuDetails(sku));
            }
        }
        main.post(() -> responseListener.onSkuDetailsResponse(new BillingResult(OK), details));
    }

    /** Nothing was bought: no purchases of any type. */
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(new ArrayList<>());
    }

    public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener responseListener) {
        List<PurchaseHistoryRecord> records = new ArrayList<>();
        for (String[] purchase : TEST_HISTORY) {
            if (purchase[0].equals(skuType)) {
                records.add(PurchaseHistoryRecord.of(purchase[1], purchase[2]));
            }
        }
        main.post(() -> responseListener.onPurchaseHistoryResponse(new BillingResult(OK), records));
    }

    /** No purchase is owned, so none can be acknowledged. */
    public void acknowledgePurchase(AcknowledgePurchaseParams params,
            AcknowledgePurchaseResponseListener responseListener) {
        main.post(() -> responseListener.onAcknowledgePurchaseResponse(new BillingResult(ITEM_NOT_OWNED)));
    }

    /** No store screen can open here: the flow ends as for an item the store does not offer. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        BillingResult result = new BillingResult(ITEM_UNAVAILABLE);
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
