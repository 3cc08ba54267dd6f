/*
 * Callbacks ShopDetailViewModel uses to drive the fragment: billing launch, showing content,
 * acknowledgement, completion and cancellation, plus a sound and a toast.
 */
package com.pelrazo.ui.screen.shop.detail;

import com.android.billingclient.api.Purchase;
import com.pelrazo.api.model.Product;
import com.pelrazo.ui.base.BaseView;

public interface ShopDetailView extends BaseView {

    void launchBillingFlow();

    void showEmptyToast();

    void playSuccessSound();

    void onContentLoaded(Product shopDetail);

    void acknowledgePurchase(Purchase purchase);

    void onPurchaseCompleted(Purchase purchase);

    void onPurchaseCancelled();
}
