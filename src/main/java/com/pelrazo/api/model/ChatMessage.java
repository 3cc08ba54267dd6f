/*
 * Holds one chat exchange read from JSON, an input text and an output text stamped with a date
 * string, plus two local flags for read state and push notifications. compareTo and getDisplayTime
 * both parse chatDate through DateUtils with the pattern yyyy-MM-dd HH:mm:ss, so the date string
 * must follow that pattern. Sorting a list orders messages by that time, and getDisplayTime turns
 * the same date into a Japanese AM/PM clock string.
 */
package com.pelrazo.api.model;

import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelrazo.util.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * チャットデータクラス.
 * <br><br>
 */
public class ChatMessage implements Comparable<ChatMessage> {

    @Expose
    @SerializedName("id")
    private String messageId;

    @Expose
    @SerializedName("chat_date")
    private String chatDate;

    @Expose
    @SerializedName("input_text")
    private String inputText;

    @Expose
    @SerializedName("output_text")
    private String outputText;

    /** 既読ステータス */
    private boolean read;

    /** Push通知のメッセージ */
    private boolean pending;

    //-------------------- private method

    /**
     * 日付を時刻文字列に変換します<br>
     * "午後 4:35"など.<br>
     *
     * @param date 日付
     * @return 時刻文字列
     */
    private String formatTime(Date date) {
        // A new SimpleDateFormat is built on each call, so no formatter instance is shared between
        // callers; the pattern gives the AM/PM marker, the hour from 1 to 12 without padding, and
        // two-digit minutes.
        SimpleDateFormat formatter = new SimpleDateFormat("a h:mm", Locale.JAPANESE);
        try {
            return formatter.format(date);
        } catch (Exception e) {
            // Any exception thrown while formatting, such as from a null date, yields an empty
            // string instead of reaching the caller.
            return "";
        }
    }

    //-------------------- public method

    /**
     * チャット更新日に基づいてソートします.
     *
     * @param another 比較対象
     */
    @Override
    public int compareTo(@NonNull ChatMessage another) {
        // Both dates are parsed again on every comparison; nothing is cached between calls.
        Date date1 = DateUtils.parseDate(chatDate,"yyyy-MM-dd HH:mm:ss");
        Date date2 = DateUtils.parseDate(another.getChatDate(),"yyyy-MM-dd HH:mm:ss");

        // Returns 1 only when this message's date is strictly later, so an ascending sort puts
        // older messages first.
        if (date1.after(date2)) {
            return 1;
        } else {
            return -1;
        }
    }

    /**
     * ディープコピーを行ったインスタンスを返します.
     *
     * @return ChatMessage
     */
    public ChatMessage copy() {
        // Only the four JSON fields are copied; read and pending start as false on the new
        // instance.
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.setMessageId(messageId);
        chatMessage.setChatDate(chatDate);
        chatMessage.setInputText(inputText);
        chatMessage.setOutputText(outputText);
        return chatMessage;
    }

    /**
     * チャット日
     * @return 文字列
     */
    public String getChatDate() {
        return chatDate;
    }

    /**
     * 表示用時刻
     * @return 文字列
     */
    public String getDisplayTime() {
        // A chatDate whose time part is 16:35:00 displays as 午後 4:35, matching the example on
        // formatTime.
        return formatTime(DateUtils.parseDate(chatDate,"yyyy-MM-dd HH:mm:ss"));
    }

    /**
     * チャットID
     * @return 文字列
     */
    public String getMessageId() {
        return messageId;
    }

    /**
     * 入力テキスト
     * @return 文字列
     */
    public String getInputText() {
        return inputText;
    }

    /**
     * 出力テキスト
     * @return 文字列
     */
    public String getOutputText() {
        return outputText;
    }

    /**
     * 既読ステータス
     * @return True：既読
     */
    public boolean isRead() {
        return read;
    }

    /**
     * Push通知の未読ステータス
     * @return True：未読
     */
    public boolean isPending() {
        return pending;
    }

    public void setChatDate(String chatDate) {
        this.chatDate = chatDate;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setInputText(String inputText) {
        this.inputText = inputText;
    }

    public void setOutputText(String outputText) {
        this.outputText = outputText;
    }

    /**
     * Push通知用チャットの設定をします.
     *
     * @param pending 未読フラグ
     */
    public void setPending(boolean pending) {
        this.pending = pending;
    }
}
