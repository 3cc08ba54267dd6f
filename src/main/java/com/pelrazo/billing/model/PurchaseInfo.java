/*
 * Holds a billing-library Purchase together with the app's Product and the SKU strings it covers;
 * values are stored as given, with no checks for null.
 */
package com.pelrazo.billing.model;

import com.android.billingclient.api.Purchase;
import com.pelrazo.api.model.Product;

import java.util.ArrayList;

public class PurchaseInfo {

    private ArrayList<String> skus;
    private Product product;
    private Purchase purchase;

    public PurchaseInfo(ArrayList<String> skus, Product product, Purchase purchase) {
        this.skus = skus;
        this.product = product;
        this.purchase = purchase;
    }

    public Product getProduct() {
        return product;
    }

    public Purchase getPurchase() {
        return purchase;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show up in this
     * object.
     */
    public ArrayList<String> getSkus() {
        return skus;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public void setPurchase(Purchase purchase) {
        this.purchase = purchase;
    }

    public void setSkus(ArrayList<String> skus) {
        this.skus = skus;
    }

}
