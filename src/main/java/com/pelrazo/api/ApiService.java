package com.pelrazo.api;

import c.a.k0;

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
     * uid goes into the path and itype is sent alongside it.
     */
    k0<RecordResponse> watchAd(String uid, String itype);

    k0<ApiResponse> confirmPurchase(String id, String purchaseCode);

    /**
     * Returns the credentials instance that every request reads, so changing its AuthHeaders
     * affects later calls.
     */
    ApiCredentials getCredentials();

    /** 会話の履歴
     * @param cursor nullでなければ"dt"として送る
     * */
    k0<RoomListResponse> getChatHistory(String id, String cursor);

    k0<DetailResponse> downloadContents();

    /**
     * tino is sent together with uid to the LOGIN path.
     */
    k0<RecordResponse> loginByUid(String uid, String tino);

    k0<SimpleListResponse> getTexts();

    /**
     * 購入を復元する
     */
    k0<CredentialResponse> restorePurchase(String purchaseCode, String terminalIdentificationNumber);

    k0<HistoryResponse> getShopList();

    /**
     * IDとシークレットキーでログインする
     *
     * @param uid    ID
     * @param secret シークレットキー
     * @return {@link k0}<{@link TokenResponse}>
     */
    k0<TokenResponse> loginById(String uid, String secret);

    k0<SimpleListResponse> getDefaultText();


    /**
     * アラーム設定を取得する
     */
    k0<ItemListResponse> getAlarmSetting();

    k0<ApiResponse> getLastDownload();

    k0<ItemResponse> createAlarmSetting(Alarm alarmSetting);

    /**
     * ano identifies the alarm setting and fills the path id.
     */
    k0<ApiResponse> getAlarmSettingById(String ano);

    k0<SettingsResponse> getAllUsers();

    /**
     * anoId identifies the alarm setting being answered, and response is sent as given.
     */
    k0<RecordResponse> respondAlarm(String uid, String anoId, String response);

    k0<InfoResponse> getUserCheck();

    /**
     * チャットにメッセージを送る
     */
    k0<ChatResponse> sendChatMessage(ContentInfo contentInfo, String roomId);

    k0<ApiResponse> deleteAlarmSettings();

    /**
     * ユーザー情報を更新する
     */
    k0<RawResponse> updateUser(CharacterProfile characterProfile);

    k0<InfoResponse> renewPurchase(String purchaseCode, String deviceType);


    /**
     * Uses the same CHAT path as sendChatMessage.
     */
    k0<GroupChatResponse> getChatInfo(String id);

    /**
     * 引き継ぎを実行する
     */
    k0<SecretResponse> takeOver(String takeoverCode, String terminalIdentificationNumber, String id);


    k0<ApiResponse> getPurchase(String id);

    k0<NoticeResponse> getNewestVersion();

    k0<RawResponse> registerUser(CharacterProfile profile);


    /**
     * ano is the alarm setting identifier placed in the {id} segment.
     */
    k0<ItemResponse> updateAlarmSetting(Alarm alarmSetting, String ano);

    k0<ApiResponse> setHomeImage(String homeId);

    k0<TakeoverResponse> getTakeoverInfo();

    /**
     * Each call returns a k0 of its own response type.
     */
    k0<EntryListResponse> getCharacters();

    k0<SummaryListResponse> getRingtones2();
}
