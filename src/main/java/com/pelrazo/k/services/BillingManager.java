/*
 * Connects to Google Play Billing on construction and deals with one subscription, the VIP SKU.
 * When setup succeeds, a manager not marked subscribed loads the SKU details, which opens the
 * purchase flow once the VIP entry comes back, while a subscribed one reads purchase history into
 * subscriptionToken. While a callback is live, purchase results go from onPurchasesUpdated to
 * handlePurchase for acknowledgement, and a successful acknowledgement passes the purchase token
 * to that callback. setSubscribed only affects setups that finish after it is called, since the
 * constructor starts connecting at once.
 */
package com.pelrazo.k.services;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.pelrazo.callback.ValueCallback;
import com.pelrazo.util.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class BillingManager implements PurchasesUpdatedListener {
    /**
     * The only SKU queried, acknowledged or reported with a token, though pending purchases of
     * other SKUs still reach the listener.
     */
    public static final String VIP_SKU = "pelrazo.vip";

    private List<String> skus = new ArrayList<>();
    private WeakReference<Activity> activityRef;
    /**
     * Held weakly, so the caller must keep its own reference; once it is cleared, purchase updates
     * and acknowledgements are dropped.
     */
    private WeakReference<ValueCallback<String>> callback;
    private BillingClient billingClient;
    private SkuDetails skuDetails;
    private String subscriptionToken;
    private boolean subscribed;
    private PurchaseListener purchaseListener;

    public interface PurchaseListener {
        void onPurchaseRestored(Purchase purchase, List<String> skus);
    }

    public BillingManager(Activity activity, PurchaseListener listener) {
        // Held weakly so the manager does not keep a finished activity alive; each method that
        // uses it checks it for null first.
        activityRef = new WeakReference<>(activity);
        purchaseListener = listener;

        skus.add(VIP_SKU);

        connectBilling();
    }

    private void querySubscriptions() {
        // Does nothing when the client is not connected; results go to onSkuDetails.
        if (billingClient.isReady()) {
            SkuDetailsParams params = SkuDetailsParams.newBuilder()
                    .setSkusList(skus)
                    .setType("subs")
                    .build();
            billingClient.querySkuDetailsAsync(params, (billingResult, list) -> onSkuDetails(billingResult, list));
        }
    }

    private void queryPurchaseHistory() {
        // Logs the purchase token of the first VIP record and stops scanning; response code 0
        // means OK.
        billingClient.queryPurchaseHistoryAsync("subs", (billingResult, purchases) -> {
            if (billingResult.getResponseCode() == 0 && purchases != null) {
                for (PurchaseHistoryRecord purchase : purchases) {
                    if (VIP_SKU.equals(purchase.getSku())) {
                        String subscriptionToken = purchase.getPurchaseToken();
                        Logger.logDebug(subscriptionToken);
                        return;
                    }
                }
            }
        });
    }

    /**
     * An unacknowledged VIP purchase in state 1 is acknowledged, and on success the callback gets
     * purchase.getPurchaseToken(). State 2 reaches the listener for any SKU; other cases are ignored.
     */
    private void handlePurchase(Purchase purchase) {
        PurchaseListener listener;
        // state 1: purchased
        if (purchase.getSku().equals(VIP_SKU) && purchase.getPurchaseState() == 1) {
            // Acknowledge the purchase if it hasn't already been acknowledged.
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();
                // Acknowledgement is asynchronous; the token reaches the callback only later, from
                // onPurchaseAcknowledged.
                billingClient.acknowledgePurchase(params, billingResult -> onPurchaseAcknowledged(purchase, billingResult));
            }
        // state 2: pending
        } else if (purchase.getPurchaseState() == 2) {
            listener = purchaseListener;
            if (listener != null) listener.onPurchaseRestored(purchase, skus);
        }
    }

    /**
     * The raw list is cast element by element, and each VIP entry is stored and launches the
     * purchase flow, so simply connecting as a non-subscriber shows the purchase screen.
     */
    private void onSkuDetails(BillingResult billingResult, List list) {
        if (billingResult.getResponseCode() == 0 && list != null) {
            for (Object details : list) {
                SkuDetails skuDetails = (SkuDetails) details;
                if (skuDetails.getSku().equals(VIP_SKU)) {
                    this.skuDetails = skuDetails;
                    launchBillingFlow();
                }
            }
        }
    }

    private void onPurchaseAcknowledged(Purchase purchase, BillingResult billingResult) {
        // A missing callback and a collected callback both end here silently, even when the
        // acknowledgement succeeded.
        if (callback == null || callback.get() == null) return;

        if (billingResult.getResponseCode() == 0)
            callback.get().onValueSelected(purchase.getPurchaseToken());
    }

    private void onPurchaseHistory(BillingResult billingResult, List purchases) {
        if (billingResult.getResponseCode() == 0 && purchases != null && purchases.size() > 0) {
            for (Object purchase : purchases) {
                if (((PurchaseHistoryRecord) purchase).getSku().equals(VIP_SKU)) {
                    // Stores the record's full original JSON rather than its purchase token, so
                    // getSubscriptionToken returns that JSON.
                    subscriptionToken = ((PurchaseHistoryRecord) purchase).getOriginalJson();
                    return;
                }
            }
        }
    }

    private void queryPurchaseHistoryRestore() {
        billingClient.queryPurchaseHistoryAsync("subs", (billingResult, purchases) -> onPurchaseHistory(billingResult, purchases));
    }

    private void connectBilling() {
        // If the activity is already collected, no new client is built and nothing connects;
        // otherwise enablePendingPurchases lets purchases in state 2 reach onPurchasesUpdated.
        if (activityRef.get() == null) return;

        // Establish connection to billing client
        // Purchase results are received via onPurchasesUpdated()
        billingClient = BillingClient.newBuilder(activityRef.get())
                .enablePendingPurchases()
                .setListener(this)
                .build();

        billingClient.startConnection(new BillingClientStateListener() {
            @Override public void onBillingSetupFinished(@NotNull BillingResult billingResult) {
                if (billingResult.getResponseCode() == 0) {
                    // subscribed is read here, when setup finishes, not when the manager is built.
                    if (subscribed) {
                        queryPurchaseHistoryRestore();
                    } else {
                        querySubscriptions();
                        queryPurchaseHistory();
                    }
                }
            }

            @Override public void onBillingServiceDisconnected() { }
        });
    }

    @Override
    public void onPurchasesUpdated(@NotNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
        // Without a live callback every result is ignored, including a disconnect, so no reconnect
        // happens either.
        if (callback == null || callback.get() == null) return;

        int responseCode = billingResult.getResponseCode();
        //  BillingClient.BillingResponseCode.OK
        if (responseCode == 0 && purchases != null) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        }
        else
        //  BillingClient.BillingResponseCode.USER_CANCELED
            if (responseCode == 1) {
            // Handle an error caused by a user cancelling the purchase flow.
                timber.log.Timber.d("user cancelled");
            // BillingClient.BillingResponseCode.SERVICE_DISCONNECTED
            } else
                if (responseCode == -1) {
                // Reconnecting builds a fresh client that replaces the old one.
                timber.log.Timber.d("service disconnected");
                // Reconnect to the billing service.
                connectBilling();
            }
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    public String getSubscriptionToken() {
        return subscriptionToken;
    }

    public void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
    }

    public void setCallback(ValueCallback<String> callback) {
        // Wraps the callback in a new weak reference on each call, replacing the previous one.
        this.callback = new WeakReference<>(callback);
    }

    public void launchBillingFlow() {
        // Does nothing until onSkuDetails has stored the VIP details, and does nothing once the
        // activity is gone.
        if (activityRef.get() == null || skuDetails == null) return;
        // An activity reference from which the billing flow will be launched.
        // SkuDetails object obtained from querySubscriptions().
        BillingFlowParams params = BillingFlowParams.newBuilder()
                .setSkuDetails(skuDetails)
                .build();
        billingClient.launchBillingFlow(activityRef.get(), params);
    }
}
