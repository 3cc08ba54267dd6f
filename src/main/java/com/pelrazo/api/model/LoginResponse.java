/*
 * Holds the login reply read from JSON through short keys such as otxt, cid and gsid, with a
 * nested Intimacy and AdsSettings. Getters return the stored values, and a nested object is null
 * when its key is absent from the reply.
 */
package com.pelrazo.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * ログインレスポンス.
 */
public class LoginResponse {
    /** メッセージ */
    @Expose
    @SerializedName("otxt")
    private String outputText;

    @Expose
    @SerializedName("cid")
    private String customerId;

    /** セッションID */
    @Expose
    @SerializedName("gsid")
    private String sessionId;

    /** 親密度ステータス */
    @Expose
    @SerializedName("intimacy")
    private Intimacy intimacy;

    @Expose
    @SerializedName("ads_control")
    private AdsSettings adsControl;

    public AdsSettings getAdsControl() {
        return this.adsControl;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public Intimacy getIntimacy() {
        return intimacy;
    }

    public String getOutputText() {
        return outputText;
    }
}
