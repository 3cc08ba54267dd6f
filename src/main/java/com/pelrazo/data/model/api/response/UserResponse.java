/*
 * Decodes the reply's data object directly into a Product, which getData returns, or null when
 * absent.
 */
package com.pelrazo.data.model.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelrazo.api.model.Product;

public class UserResponse extends ApiResponse {
    @Expose @SerializedName("data") private Product data;

    public Product getData() {
        return data;
    }
}
