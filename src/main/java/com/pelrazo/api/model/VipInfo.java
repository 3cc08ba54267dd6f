/*
 * Holds VIP data read from JSON: an int status code, the VIP product's id and its int price. The
 * class has only getters, so its values come solely from what Gson fills in.
 */
package com.pelrazo.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VipInfo {

    @Expose
    @SerializedName("vip_status")
    private int vipStatus;

    @Expose
    @SerializedName("product_vip_id")
    private String productVipId;

    @Expose
    @SerializedName("product_vip_price")
    private int productVipPrice;

    public String getProductVipId() {
        return this.productVipId;
    }

    public int getProductVipPrice() {
        return this.productVipPrice;
    }

    public int getVipStatus() {
        return this.vipStatus;
    }

}
