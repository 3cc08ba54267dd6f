/*
 * Holds one intimacy result read from JSON: a status code, the points added this time, the current
 * rank and points, the points needed for the next rank, and a message. Every value is kept as
 * received; nothing here adds thisPoints to currentPoints or derives nextRankupPoint, and
 * LoginResponse carries one instance under its intimacy key.
 */
package com.pelrazo.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 親密度情報を格納します.
 */
public class Intimacy {
    /**
     * ステータス
     */
    @Expose
    @SerializedName("status")
    private int status;

    /** 加算ポイント */
    @Expose
    @SerializedName("this_points")
    private int thisPoints;

    /** 現在のランク */
    @Expose
    @SerializedName("current_rank")
    private String currentRank;

    /** 現在のポイント */
    @Expose
    @SerializedName("current_points")
    private int currentPoints;

    /** 次のランクまでの必要ポイント */
    @Expose
    @SerializedName("next_rankup_point")
    private int nextRankupPoint;

    /** メッセージ */
    @Expose
    @SerializedName("msg")
    private String message;

    public int getCurrentPoints() {
        return currentPoints;
    }

    public String getCurrentRank() {
        return currentRank;
    }

    public String getMessage() {
        return message;
    }

    public int getNextRankupPoint() {
        return nextRankupPoint;
    }

    public int getStatus() {
        return status;
    }

    public int getThisPoints() {
        return thisPoints;
    }

}
