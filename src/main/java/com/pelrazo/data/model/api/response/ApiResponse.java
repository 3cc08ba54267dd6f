/*
 * Base for the response models that extend it: Gson fills code and message from the top level of
 * the reply, and subclasses add a data field.
 */
package com.pelrazo.data.model.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApiResponse {
    @Expose @SerializedName("code") private int code;
    @Expose @SerializedName("message") private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
