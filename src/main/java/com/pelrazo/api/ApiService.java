/*
 * Declares the backend requests, each returning an RxJava Single of its own response type, plus
 * getCredentials for the shared headers. In ApiServiceImpl, most calls become Rx2AndroidNetworking
 * requests, while createAlarmSetting and updateAlarmSetting pass through the Retrofit
 * AlarmSettingApi. Several names do not match the HTTP verb used, so the notes below give the verb
 * and path.
 */
package com.pelrazo.api;

import io.reactivex.Single;

import com.pelrazo.data.model.api.request.Alarm;
import com.pelrazo.data.model.api.request.CharacterProfile;
import com.pelrazo.data.model.api.request.ContentInfo;
import com.pelrazo.data.model.api.response.ApiResponse;
import com.pelrazo.data.model.api.response.ChatResponse;
import com.pelrazo.data.model.api.response.CredentialResponse;
import com.pelrazo.data.model.api.response.DetailResponse;
import com.pelrazo.data.model.api.response.EntryListResponse;
import com.pelrazo.data.model.api.response.GroupChatResponse;
import com.pelrazo.data.model.api.response.HistoryResponse;
import com.pelrazo.data.model.api.response.InfoResponse;
import com.pelrazo.data.model.api.response.ItemListResponse;
import com.pelrazo.data.model.api.response.ItemResponse;
import com.pelrazo.data.model.api.response.NoticeResponse;
import com.pelrazo.data.model.api.response.RawResponse;
import com.pelrazo.data.model.api.response.RecordResponse;
import com.pelrazo.data.model.api.response.RoomListResponse;
import com.pelrazo.data.model.api.response.SecretResponse;
import com.pelrazo.data.model.api.response.SettingsResponse;
import com.pelrazo.data.model.api.response.SimpleListResponse;
import com.pelrazo.data.model.api.response.SummaryListResponse;
import com.pelrazo.data.model.api.response.TakeoverResponse;
import com.pelrazo.data.model.api.response.TokenResponse;

/**
 * バックエンドの実装に用いられるAPIインターフェース。
 *
 */
public interface ApiService {
    /**
     * POST adWatch/{uid}, with itype as a form field.
     */
    Single<RecordResponse> watchAd(String uid, String itype);

    /**
     * POST purchase/{id} with purchase_code; getPurchase posts to the same path without it.
     */
    Single<ApiResponse> confirmPurchase(String id, String purchaseCode);

    /**
     * Returns the live shared object, so setting a token on it affects requests built afterwards.
     */
    ApiCredentials getCredentials();

    /** 会話の履歴
     * @param cursor nullでなければ"dt"として送る
     * */
    Single<RoomListResponse> getChatHistory(String id, String cursor);

    Single<DetailResponse> downloadContents();

    Single<RecordResponse> loginByUid(String uid, String tino);

    Single<SimpleListResponse> getTexts();

    /**
     * 購入を復元する
     */
    Single<CredentialResponse> restorePurchase(String purchaseCode, String terminalIdentificationNumber);

    Single<HistoryResponse> getShopList();

    /**
     * IDとシークレットキーでログインする
     *
     * @param uid    ID
     * @param secret シークレットキー
     * @return {@link Single}<{@link TokenResponse}>
     */
    Single<TokenResponse> loginById(String uid, String secret);

    Single<SimpleListResponse> getDefaultText();


    /**
     * アラーム設定を取得する
     */
    Single<ItemListResponse> getAlarmSetting();

    /**
     * Sent as a POST to user/last_download with no body.
     */
    Single<ApiResponse> getLastDownload();

    Single<ItemResponse> createAlarmSetting(Alarm alarmSetting);

    /**
     * Sent as a DELETE, not a GET, to alarm_setting/{id} with ano as the id.
     */
    Single<ApiResponse> getAlarmSettingById(String ano);

    Single<SettingsResponse> getAllUsers();

    /**
     * POST alarm/{uid}, with anoId under the form key ano and response under response.
     */
    Single<RecordResponse> respondAlarm(String uid, String anoId, String response);

    Single<InfoResponse> getUserCheck();

    /**
     * チャットにメッセージを送る
     */
    Single<ChatResponse> sendChatMessage(ContentInfo contentInfo, String roomId);

    /**
     * DELETE on alarm_setting itself, with no id.
     */
    Single<ApiResponse> deleteAlarmSettings();

    /**
     * ユーザー情報を更新する
     */
    Single<RawResponse> updateUser(CharacterProfile characterProfile);

    /**
     * POST renew_purchase/{device_type} with purchase_code in the body.
     */
    Single<InfoResponse> renewPurchase(String purchaseCode, String deviceType);


    /**
     * POSTs to the same chat/{id} path as sendChatMessage, marked by the form field type=5.
     */
    Single<GroupChatResponse> getChatInfo(String id);

    /**
     * 引き継ぎを実行する
     */
    Single<SecretResponse> takeOver(String takeoverCode, String terminalIdentificationNumber, String id);


    Single<ApiResponse> getPurchase(String id);

    Single<NoticeResponse> getNewestVersion();

    /**
     * POST user with the profile's fields; updateUser sends a PUT to the same path.
     */
    Single<RawResponse> registerUser(CharacterProfile profile);


    /**
     * PUT alarm_setting/{id}, where ano fills the id.
     */
    Single<ItemResponse> updateAlarmSetting(Alarm alarmSetting, String ano);

    Single<ApiResponse> setHomeImage(String homeId);

    /**
     * GET takeover; takeOver posts to the same path.
     */
    Single<TakeoverResponse> getTakeoverInfo();

    /**
     * Each call returns a Single of its own response type.
     */
    Single<EntryListResponse> getCharacters();

    Single<SummaryListResponse> getRingtones2();
}
