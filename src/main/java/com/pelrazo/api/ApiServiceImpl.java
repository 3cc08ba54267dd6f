/*
 * Implements ApiService by turning each call into one HTTP request and returning a Single of the
 * parsed response class. Most methods use Rx2AndroidNetworking: the URL comes from buildUrl on an
 * ApiPaths constant, brace placeholders are filled with addPathParameter, and headers come from
 * the shared ApiCredentials, read anew on each call. loginById alone sends just the API key
 * header. createAlarmSetting and updateAlarmSetting instead forward to the injected Retrofit
 * AlarmSettingApi and add no headers here.
 */
package com.pelrazo.api;

import com.rx2androidnetworking.Rx2AndroidNetworking;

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
 * APIへのリクエストの実装。
 */
@javax.inject.Singleton
public class ApiServiceImpl implements ApiService {
    /**
     * Shared with whoever calls getCredentials; each request method fetches its header object at
     * call time, so a token set here applies to requests built later.
     */
    private ApiCredentials credentials;
    /**
     * Used only by createAlarmSetting and updateAlarmSetting.
     */
    private AlarmSettingApi alarmSettingApi;

    /**
     * ApiServiceFactory passes in one instance from each of its providers.
     */
    @javax.inject.Inject
    public ApiServiceImpl(ApiCredentials credentials, AlarmSettingApi alarmSettingApi) {
        this.credentials = credentials;
        this.alarmSettingApi = alarmSettingApi;
    }

    /**
     * Appends subPath to the configured base. For example, ApiPaths.RINGTONE gives the base followed by
     * "ringtone". Brace placeholders remain in the result.
     */
    private String buildUrl(String subPath) {
        // concat joins the parts with nothing between them and throws NullPointerException on a
        // null subPath; every caller here passes an ApiPaths constant, sometimes with "/{id}"
        // appended.
        String url = com.pelrazo.AppBuildConfig.apiBaseUrl().concat(subPath);
        return url;
    }

    /**
     * POSTs to adWatch/{uid}, filling uid in the path and sending itype as a URL-encoded form
     * field; the JSON reply is mapped to RecordResponse.
     */
    @Override
    public Single<RecordResponse> watchAd(String uid, String itype) {
        return Rx2AndroidNetworking
                .post(buildUrl(ApiPaths.AD_WATCH))
                .addHeaders(credentials.getAuthHeaders())
                .addPathParameter("uid", uid)
                .addUrlEncodeFormBodyParameter("itype", itype)
                .build()
                .getObjectSingle(RecordResponse.class);
    }


    /**
     * POSTs purchase/{id} with purchase_code and a fixed store_type of "2"; getPurchase posts to
     * the same path without purchase_code.
     */
    @Override
    public Single<ApiResponse> confirmPurchase(String id, String purchaseCode) {
        return Rx2AndroidNetworking
                .post(buildUrl(ApiPaths.PURCHASE))
                .addHeaders(credentials.getAuthHeaders())
                .addPathParameter("id", id)
                .addBodyParameter("purchase_code", purchaseCode)
                .addBodyParameter("store_type", "2")
                .build()
                .getObjectSingle(ApiResponse.class);
    }


    /**
     * Every page asks for limit=30, and dt is added only for a non-null cursor, so a null cursor
     * sends only limit.
     */
    @Override
    public Single<RoomListResponse> getChatHistory(String id, String cursor) {
        // Kept as a builder variable so the optional dt parameter can be added before build().
        com.rx2androidnetworking.Rx2ANRequest.GetRequestBuilder partial = Rx2AndroidNetworking
                .get(buildUrl(ApiPaths.CHAT_HISTORY))
                .addHeaders(credentials.getAuthHeaders())
                .addQueryParameter("limit", "30")
                .addPathParameter("id", id);
        if (cursor != null) {
            // This changes partial itself, so the returned builder need not be kept.
            partial.addQueryParameter("dt", cursor);
        }

        return partial
                .build()
                .getObjectSingle(RoomListResponse.class);
    }


    @Override
    public Single<DetailResponse> downloadContents() {
        // Sends the fixed query pair version=1.0.10 and device_type=2, the same pair that
        // getShopList sends.
        return Rx2AndroidNetworking
                .get(buildUrl(ApiPaths.CONTENTS_DOWNLOAD))
                .addHeaders(credentials.getAuthHeaders())
                .addQueryParameter("version", "1.0.10")
                .addQueryParameter("device_type", "2")
                .build()
                .getObjectSingle(DetailResponse.class);
    }

    /**
     * Unlike loginById, this sends the full auth headers; uid fills login/{uid}, and tino goes as
     * a form field.
     */
    @Override
    public Single<RecordResponse> loginByUid(String uid, String tino) {
        return Rx2AndroidNetworking
                .post(buildUrl(ApiPaths.LOGIN))
                .addHeaders(credentials.getAuthHeaders())
                .addPathParameter("uid", uid)
                .addUrlEncodeFormBodyParameter("tino", tino)
                .build()
                .getObjectSingle(RecordResponse.class);
    }

    /**
     * GET texts/all; getDefaultText reads one entry below the same path.
     */
    @Override
    public Single<SimpleListResponse> getTexts() {
        return Rx2AndroidNetworking
                .get(buildUrl(ApiPaths.TEXTS_ALL))
                .addHeaders(credentials.getAuthHeaders())
                .build()
                .getObjectSingle(SimpleListResponse.class);
    }

    /**
     * No path parameters: the three values go as body parameters, with store_type fixed at "2" as
     * in the purchase calls.
     */
    @Override
    public Single<CredentialResponse> restorePurchase(String purchaseCode, String terminalIdentificationNumber) {
        return Rx2AndroidNetworking
                .post(buildUrl(ApiPaths.RESTORE_PURCHASE))
                .addHeaders(credentials.getAuthHeaders())
                .addBodyParameter("purchase_code", purchaseCode)
                .addBodyParameter("terminal_identification_number", terminalIdentificationNumber)
                .addBodyParameter("store_type", "2")
                .build()
                .getObjectSingle(CredentialResponse.class);
    }

    @Override
    public Single<HistoryResponse> getShopList() {
        return Rx2AndroidNetworking
                .get(buildUrl(ApiPaths.SHOP_LIST))
                .addHeaders(credentials.getAuthHeaders())
                .addQueryParameter("version", "1.0.10")
                .addQueryParameter("device_type", "2")
                .build()
                .getObjectSingle(HistoryResponse.class);
    }

    /**
     * The first argument, named uid in ApiService and accessToken here, is sent as the id body
     * field, and secret is sent as secret_key.
     */
    @Override
    public Single<TokenResponse> loginById(String accessToken, String secret) {
        return Rx2AndroidNetworking
                .post(buildUrl(ApiPaths.LOGIN_BY_ID))
                .addHeaders(credentials.getApiKeyHeader())  // ログイン前なのでAPIキーのみ
                .addBodyParameter("id", accessToken)
                .addBodyParameter("secret_key", secret)
                .build()
                .getObjectSingle(TokenResponse.class);
    }

    @Override
    public Single<SimpleListResponse> getDefaultText() {
        // Appends "/{id}" and fills it with the fixed "3", so the request always goes to
        // texts/all/3.
        return Rx2AndroidNetworking
                .get(buildUrl(ApiPaths.TEXTS_ALL + "/{id}"))
                .addHeaders(credentials.getAuthHeaders())
                .addPathParameter("id", "3")
                .build()
                .getObjectSingle(SimpleListResponse.class);
    }


    @Override
    public Single<ItemListResponse> getAlarmSetting() {
        // GET on the alarm_setting collection, parsed as a list response.
        return Rx2AndroidNetworking
                .get(buildUrl(ApiPaths.ALARM_SETTING))
                .addHeaders(credentials.getAuthHeaders())
                .build()
                .getObjectSingle(ItemListResponse.class);
    }

    @Override
    public Single<ApiResponse> getLastDownload() {
        // Despite the get prefix this is a POST, sent with no body parameters.
        return Rx2AndroidNetworking
                .post(buildUrl(ApiPaths.USER_LAST_DOWNLOAD))
                .addHeaders(credentials.getAuthHeaders())
                .build()
                .getObjectSingle(ApiResponse.class);
    }

    /**
     * Delegates to Retrofit, which serializes alarmSetting as JSON; no headers are added in this
     * class, so any auth must come from the client behind alarmSettingApi.
     */
    @Override
    public Single<ItemResponse> createAlarmSetting(Alarm alarmSetting) {
        return alarmSettingApi.createAlarmSetting(alarmSetting);
    }

    /**
     * Sends a DELETE, not a GET, to alarm_setting/{id} with ano as the id; deleteAlarmSettings
     * targets the collection path without an id.
     */
    @Override
    public Single<ApiResponse> getAlarmSettingById(String ano) {
        return Rx2AndroidNetworking
                .delete(buildUrl(ApiPaths.ALARM_SETTING + "/{id}"))
                .addHeaders(credentials.getAuthHeaders())
                .addPathParameter("id", ano)
                .build()
                .getObjectSingle(ApiResponse.class);
    }

    @Override
    public Single<SettingsResponse> getAllUsers() {
        // GET user/all.
        return Rx2AndroidNetworking
                .get(buildUrl(ApiPaths.USER_ALL))
                .addHeaders(credentials.getAuthHeaders())
                .build()
                .getObjectSingle(SettingsResponse.class);
    }

    @Override
    public Single<RecordResponse> respondAlarm(String uid, String anoId, String response) {
        // POSTs alarm/{uid}; anoId is sent under the form key ano and response under response.
        return Rx2AndroidNetworking
                .post(buildUrl(ApiPaths.ALARM))
                .addHeaders(credentials.getAuthHeaders())
                .addPathParameter("uid", uid)
                .addUrlEncodeFormBodyParameter("ano", anoId)
                .addUrlEncodeFormBodyParameter("response", response)
                .build()
                .getObjectSingle(RecordResponse.class);
    }

    @Override
    public Single<InfoResponse> getUserCheck() {
        // GET user/check.
        return Rx2AndroidNetworking
                .get(buildUrl(ApiPaths.USER_CHECK))
                .addHeaders(credentials.getAuthHeaders())
                .build()
                .getObjectSingle(InfoResponse.class);
    }

    /**
     * Returns the held object itself, so changes to its headers reach every request this service
     * builds afterwards.
     */
    @Override
    public ApiCredentials getCredentials() {
        return credentials;
    }

    @Override
    public Single<ChatResponse> sendChatMessage(ContentInfo contentInfo, String id) {
        // POSTs to chat/{id}, where id is the second argument; getChatInfo uses the same path.
        return Rx2AndroidNetworking
                .post(buildUrl(ApiPaths.CHAT))
                .addHeaders(credentials.getAuthHeaders())
                .addPathParameter("id", id)
                .addUrlEncodeFormBodyParameter(contentInfo)
                .addApplicationJsonBody(contentInfo)
                .build()
                .getObjectSingle(ChatResponse.class);
    }

    @Override
    public Single<ApiResponse> deleteAlarmSettings() {
        // DELETE on alarm_setting with no id, unlike the single-item delete in
        // getAlarmSettingById.
        return Rx2AndroidNetworking
                .delete(buildUrl(ApiPaths.ALARM_SETTING))
                .addHeaders(credentials.getAuthHeaders())
                .build()
                .getObjectSingle(ApiResponse.class);
    }

    @Override
    public Single<RawResponse> updateUser(CharacterProfile characterProfile) {
        // PUT user with the profile's fields as body parameters; registerUser sends the same kind
        // of body as a POST.
        return Rx2AndroidNetworking
                .put(buildUrl(ApiPaths.USER))
                .addHeaders(credentials.getAuthHeaders())
                .addBodyParameter(characterProfile)
                .build()
                .getObjectSingle(RawResponse.class);
    }

    @Override
    public Single<InfoResponse> renewPurchase(String purchaaseCode, String deviceType) {
        // POSTs renew_purchase/{device_type} with purchase_code in the body.
        return Rx2AndroidNetworking
                .post(buildUrl(ApiPaths.RENEW_PURCHASE))
                .addHeaders(credentials.getAuthHeaders())
                .addBodyParameter("purchase_code", purchaaseCode)
                .addPathParameter("device_type", "2")
                .build()
                .getObjectSingle(InfoResponse.class);
    }


    @Override
    public Single<GroupChatResponse> getChatInfo(String id) {
        // Shares chat/{id} with sendChatMessage, but sends just the form field type=5 and parses
        // the reply as GroupChatResponse.
        return Rx2AndroidNetworking
                .post(buildUrl(ApiPaths.CHAT))
                .addHeaders(credentials.getAuthHeaders())
                .addPathParameter("id", id)
                .addUrlEncodeFormBodyParameter("type", "5")
                .build()
                .getObjectSingle(GroupChatResponse.class);
    }

    @Override
    public Single<SecretResponse> takeOver(String takeoverCode, String tino, String id) {
        // The argument order differs from the body: id goes as takeover_id, takeoverCode as
        // takeover_code and tino as terminal_identification_number, plus a fixed device_type of
        // "2".
        return Rx2AndroidNetworking
                .post(buildUrl(ApiPaths.TAKEOVER))
                .addHeaders(credentials.getAuthHeaders())
                .addBodyParameter("takeover_id", id)
                .addBodyParameter("takeover_code", takeoverCode)
                .addBodyParameter("terminal_identification_number", tino)
                .addBodyParameter("device_type", "2")
                .build()
                .getObjectSingle(SecretResponse.class);
    }


    @Override
    public Single<ApiResponse> getPurchase(String id) {
        // Same purchase/{id} POST as confirmPurchase, but with only store_type in the body.
        return Rx2AndroidNetworking
                .post(buildUrl(ApiPaths.PURCHASE))
                .addHeaders(credentials.getAuthHeaders())
                .addPathParameter("id", id)
                .addBodyParameter("store_type", "2")
                .build()
                .getObjectSingle(ApiResponse.class);
    }

    @Override
    public Single<NoticeResponse> getNewestVersion() {
        // Sends device_type=2 but, unlike downloadContents and getShopList, no version.
        return Rx2AndroidNetworking
                .get(buildUrl(ApiPaths.NEWEST_VERSION))
                .addHeaders(credentials.getAuthHeaders())
                .addQueryParameter("device_type", "2")
                .build()
                .getObjectSingle(NoticeResponse.class);
    }

    @Override
    public Single<RawResponse> registerUser(CharacterProfile profile) {
        // POST user; updateUser sends a PUT to the same path.
        return Rx2AndroidNetworking
                .post(buildUrl(ApiPaths.USER))
                .addHeaders(credentials.getAuthHeaders())
                .addBodyParameter(profile)
                .build()
                .getObjectSingle(RawResponse.class);
    }

    @Override
    public Single<ItemResponse> updateAlarmSetting(Alarm alarmSetting, String ano) {
        // Retrofit puts ano into the {id} segment of alarm_setting/{id} and sends alarmSetting as
        // JSON.
        return alarmSettingApi.updateAlarmSetting(alarmSetting, ano);
    }

    @Override
    public Single<ApiResponse> setHomeImage(String homeId) {
        // PUT user/home_image with home_image_id set from homeId.
        return Rx2AndroidNetworking.put(buildUrl(ApiPaths.USER_HOME_IMAGE))
                .addHeaders(credentials.getAuthHeaders())
                .addBodyParameter("home_image_id", homeId)
                .build()
                .getObjectSingle(ApiResponse.class);
    }

    @Override
    public Single<TakeoverResponse> getTakeoverInfo() {
        // GET takeover; takeOver POSTs to the same path.
        return Rx2AndroidNetworking
                .get(buildUrl(ApiPaths.TAKEOVER))
                .addHeaders(credentials.getAuthHeaders())
                .build()
                .getObjectSingle(TakeoverResponse.class);
    }

    @Override
    public Single<EntryListResponse> getCharacters() {
        // GET characters.
        return Rx2AndroidNetworking
                .get(buildUrl(ApiPaths.CHARACTERS))
                .addHeaders(credentials.getAuthHeaders())
                .build()
                .getObjectSingle(EntryListResponse.class);
    }

    @Override
    public Single<SummaryListResponse> getRingtones2() {
        // GET ringtone.
        return Rx2AndroidNetworking
                .get(buildUrl(ApiPaths.RINGTONE))
                .addHeaders(credentials.getAuthHeaders())
                .build()
                .getObjectSingle(SummaryListResponse.class);
    }
}
