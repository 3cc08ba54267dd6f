/*
 * Decodes the reply's data object directly into a UserProfile, which getData returns, or null when
 * absent.
 */
package com.pelrazo.data.model.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelrazo.api.model.UserProfile;

public class SettingsResponse extends ApiResponse {
    @Expose @SerializedName("data") private UserProfile data;

    public UserProfile getData() {
        return data;
    }
}
