package com.pelrazo.account;

import c.a.b0;
import c.a.k0;

import com.pelrazo.api.ApiCredentials;
import com.pelrazo.api.ApiService;
import com.pelrazo.api.model.UserProfile;
import com.pelrazo.data.model.api.request.Alarm;
import com.pelrazo.data.model.api.request.CharacterProfile;
import com.pelrazo.account.model.api.request.ChatMessageRequest;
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
import com.pelrazo.data.model.db.ContentsEntity;
import com.pelrazo.data.model.db.NoticeEntity;
import com.pelrazo.data.model.db.RingtoneEntity;
import com.pelrazo.data.model.db.UserCollectionEntity;
import com.pelrazo.data.model.db.UserHomeImageEntity;
import com.pelrazo.data.model.db.UserVoiceEntity;
import com.pelrazo.session.prefs.UserPreferenceStore;
import com.pelrazo.data.local.db.LocalDataSource;

import java.util.List;

import javax.inject.Inject;

/**
 * Every method forwards to one of three collaborators: remote calls to service, local data to
 * repository, session state to tokenStore. Nothing is cached, converted or retried here, so each
 * returned stream is exactly the delegate's.
 */
public class SessionManagerImpl implements AccountSession {
    private final UserPreferenceStore tokenStore;
    private final LocalDataSource repository;
    private final ApiService service;

    /**
     * Collaborators are stored as given and not checked. A null one fails only when a method that
     * uses it is first called.
     */
    @Inject
    public SessionManagerImpl(LocalDataSource repository, UserPreferenceStore tokenStore, ApiService service) {
        this.tokenStore = tokenStore;
        this.repository = repository;
        this.service = service;
    }

    /**
     * The token is passed through as given and is not read from tokenStore.
     */
    @Override
    public k0<RecordResponse> watchAd(String adType, String token) {
        return service.watchAd(adType, token);
    }

    @Override
    public b0<List<ContentsEntity>> getSelectedContents() {
        return repository.getSelectedContents();
    }

    @Override
    public k0<ApiResponse> confirmPurchase(String uid, String key) {
        return service.confirmPurchase(uid, key);
    }

    @Override
    public b0<Boolean> saveContents(List<ContentsEntity> contents) {
        return repository.saveContents(contents);
    }

    @Override
    public k0<RoomListResponse> getChatHistory(String charId, String userKey) {
        // the stored user id is sent in place of the first argument
        return service.getChatHistory(tokenStore.getUserId(), userKey);
    }

    @Override
    public b0<Boolean> clearUserHomeImages() {
        return repository.clearUserHomeImages();
    }

    /**
     * The list element type follows the LocalDataSource signature, not the method name. Callers
     * must pass UserVoiceEntity here.
     */
    @Override
    public b0<Boolean> saveUserHomeImages(List<UserVoiceEntity> contents) {
        return repository.saveUserHomeImages(contents);
    }

    @Override
    public b0<Boolean> saveUserCollections(List<UserHomeImageEntity> contents) {
        return repository.saveUserCollections(contents);
    }

    @Override
    public b0<Boolean> clearNotices() {
        return repository.clearNotices();
    }

    @Override
    public b0<List<UserHomeImageEntity>> getUserCollections() {
        return repository.getUserCollections();
    }

    @Override
    public k0<DetailResponse> downloadContents() {
        return service.downloadContents();
    }

    @Override
    public b0<Boolean> clearRingtones() {
        return repository.clearRingtones();
    }

    @Override
    public k0<RecordResponse> loginByUid(String uid, String key) {
        return service.loginByUid(uid, key);
    }

    @Override
    public b0<List<UserCollectionEntity>> getUserVoices() {
        return repository.getUserVoices();
    }

    @Override
    public b0<Boolean> clearUserCollections() {
        return repository.clearUserCollections();
    }

    @Override
    public k0<SimpleListResponse> getTexts() {
        return service.getTexts();
    }

    @Override
    public k0<CredentialResponse> restorePurchase(String uid, String key) {
        return service.restorePurchase(uid, key);
    }

    @Override
    public b0<Boolean> deleteNotices(List<NoticeEntity> notices) {
        return repository.deleteNotices(notices);
    }

    @Override
    public b0<Boolean> removeUserVoices(List<UserCollectionEntity> collections) {
        return repository.removeUserVoices(collections);
    }

    @Override
    public k0<HistoryResponse> getShopList() {
        return service.getShopList();
    }

    /**
     * The mode is only written to tokenStore. This class never reads it back.
     */
    @Override
    public void setLoginMode(LoginMode loginMode) {
        tokenStore.setLoggedInMode(loginMode);
    }

    @Override
    public k0<TokenResponse> loginById(String uid, String key) {
        return service.loginById(uid, key);
    }

    @Override
    public k0<SimpleListResponse> getDefaultText() {
        return service.getDefaultText();
    }

    @Override
    public k0<ItemListResponse> getAlarmSetting() {
        return service.getAlarmSetting();
    }

    @Override
    public k0<ApiResponse> getLastDownload() {
        return service.getLastDownload();
    }

    @Override
    public k0<ItemResponse> createAlarmSetting(Alarm alarm) {
        return service.createAlarmSetting(alarm);
    }

    /**
     * Reads and writes go through tokenStore and this object keeps no copy, so getUser always
     * reflects the store's current state.
     */
    @Override
    public void setUser(UserProfile user) {
        tokenStore.setUser(user);
    }

    @Override
    public k0<ApiResponse> getAlarmSettingById(String alarmId) {
        return service.getAlarmSettingById(alarmId);
    }

    @Override
    public String getUserKey() {
        return tokenStore.getUserKey();
    }

    @Override
    public k0<SettingsResponse> getAllUsers() {
        return service.getAllUsers();
    }

    @Override
    public UserProfile getUser() {
        return tokenStore.getUser();
    }

    @Override
    public b0<Boolean> clearUserVoices() {
        return repository.clearUserVoices();
    }

    @Override
    public b0<Boolean> removeUserHomeImages(List<UserCollectionEntity> collections) {
        return repository.removeUserHomeImages(collections);
    }

    /**
     * Arguments are forwarded in the same order, so callers must match the service's parameter
     * order.
     */
    @Override
    public k0<RecordResponse> submitRecord(String first, String second, String third) {
        return service.submitRecord(first, second, third);
    }

    @Override
    public b0<Boolean> deleteUserHomeImages(List<UserVoiceEntity> contents) {
        return repository.deleteUserHomeImages(contents);
    }

    @Override
    public b0<Boolean> removeNotices(List<RingtoneEntity> voices) {
        return repository.removeNotices(voices);
    }

    @Override
    public b0<Boolean> removeUserCollections(List<UserHomeImageEntity> contents) {
        return repository.removeUserCollections(contents);
    }

    @Override
    public k0<InfoResponse> getUserCheck() {
        return service.getUserCheck();
    }

    /**
     * Returns the store itself. Callers can change session state without going through this class.
     */
    @Override
    public UserPreferenceStore getTokenStore() {
        return tokenStore;
    }

    @Override
    public ApiCredentials getCredentials() {
        return service.getCredentials();
    }

    /**
     * This is the same stored value that getChatHistory and getChatInfo send.
     */
    @Override
    public String getUserId() {
        return tokenStore.getUserId();
    }

    @Override
    public b0<List<ContentsEntity>> getContentsByType(int type) {
        return repository.getContentsByType(type);
    }

    @Override
    public b0<List<NoticeEntity>> getNotices() {
        return repository.getNotices();
    }

    @Override
    public k0<ChatResponse> sendChatMessage(ChatMessageRequest message, String token) {
        return service.sendChatMessage(message, token);
    }

    @Override
    public b0<Boolean> clearContents() {
        return repository.clearContents();
    }

    @Override
    public k0<ApiResponse> deleteAlarmSettings() {
        return service.deleteAlarmSettings();
    }

    @Override
    public k0<RawResponse> updateUser(CharacterProfile characterProfile) {
        return service.updateUser(characterProfile);
    }

    @Override
    public k0<InfoResponse> renewPurchase(String uid, String key) {
        return service.renewPurchase(uid, key);
    }

    @Override
    public b0<List<UserVoiceEntity>> getUserHomeImages() {
        return repository.getUserHomeImages();
    }

    /**
     * Writes the given value into the auth headers of whatever credentials the service returns at
     * call time. Any later use of those headers sees it.
     */
    @Override
    public void revokeToken(String headerValue) {
        service.getCredentials().getAuthHeaders().setToken(headerValue);
    }

    /**
     * Copies the token currently held in tokenStore into the auth headers. Save a new token to the
     * store before calling this, or the previous value is applied again.
     */
    @Override
    public void revokeCurrentToken() {
        service.getCredentials().getAuthHeaders().setToken(getTokenStore().getToken());
    }

    @Override
    public k0<GroupChatResponse> getChatInfo(String userKey) {
        // the stored user id is sent in place of the argument
        return service.getChatInfo(tokenStore.getUserId());
    }

    @Override
    public k0<SecretResponse> takeOver(String takeOver, String characterUId, String mode) {
        return service.takeOver(takeOver, characterUId, mode);
    }

    @Override
    public k0<ApiResponse> getPurchase(String userId) {
        return service.getPurchase(userId);
    }

    @Override
    public b0<List<RingtoneEntity>> getRingtones() {
        return repository.getRingtones();
    }

    @Override
    public b0<List<ContentsEntity>> getContents() {
        return repository.getContents();
    }

    @Override
    public k0<NoticeResponse> getNewestVersion() {
        return service.getNewestVersion();
    }

    @Override
    public k0<RawResponse> registerUser(CharacterProfile characterProfile) {
        return service.registerUser(characterProfile);
    }

    @Override
    public k0<ItemResponse> updateAlarmSetting(Alarm item, String itemId) {
        return service.updateAlarmSetting(item, itemId);
    }

    @Override
    public k0<ApiResponse> setHomeImage(String contentId) {
        return service.setHomeImage(contentId);
    }

    @Override
    public k0<TakeoverResponse> getTakeoverInfo() {
        return service.getTakeoverInfo();
    }

    @Override
    public k0<EntryListResponse> getCharacters() {
        return service.getCharacters();
    }

    @Override
    public k0<SummaryListResponse> fetchRingtones() {
        return service.fetchRingtones();
    }

    @Override
    public b0<Boolean> saveNotices(List<RingtoneEntity> voices) {
        return repository.saveNotices(voices);
    }
}
