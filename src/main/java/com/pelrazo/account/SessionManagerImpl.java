/*
 * Implements AccountSession by forwarding its calls to the three collaborators passed in at
 * construction. Network calls go to the ApiService, database reads, saves, removals and clears go
 * to the LocalDataSource, and session state (login mode, user profile, user key and id, stored
 * token) is read from and written to the UserPreferenceStore. The token methods link two of them,
 * reading the store and writing into the service's credential headers. The class keeps no state
 * beyond the three references, so what callers observe depends on the injected objects.
 */
package com.pelrazo.account;

import io.reactivex.Observable;
import io.reactivex.Single;

import com.pelrazo.api.ApiCredentials;
import com.pelrazo.api.ApiService;
import com.pelrazo.api.model.UserProfile;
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
 * Adds no caching or threading: each returned Single or Observable is the collaborator's own, so
 * subscription, scheduling and errors behave as the ApiService or LocalDataSource defines them.
 */
public class SessionManagerImpl implements AccountSession {
    /**
     * Backs the profile accessors and every store accessor below, so a write through any of them
     * is visible through all.
     */
    private final UserPreferenceStore tokenStore;
    /**
     * Target of every Observable-returning method; nothing here subscribes to what it returns.
     */
    private final LocalDataSource repository;
    /**
     * Target of the Single-returning calls and source of the credentials whose auth headers the
     * token methods change.
     */
    private final ApiService service;

    /**
     * Parameter order (repository, store, service) differs from the field order;
     * SessionManagerImplFactory passes its arguments in this parameter order, so reordering the
     * parameters means changing the factory too.
     */
    @Inject
    public SessionManagerImpl(LocalDataSource repository, UserPreferenceStore tokenStore, ApiService service) {
        this.tokenStore = tokenStore;
        this.repository = repository;
        this.service = service;
    }

    @Override
    public Single<RecordResponse> watchAd(String adType, String token) {
        return service.watchAd(adType, token);
    }

    @Override
    public Observable<List<ContentsEntity>> getSelectedContents() {
        return repository.getSelectedContents();
    }

    @Override
    public Single<ApiResponse> confirmPurchase(String uid, String key) {
        return service.confirmPurchase(uid, key);
    }

    @Override
    public Observable<Boolean> saveContents(List<ContentsEntity> contents) {
        return repository.saveContents(contents);
    }

    @Override
    public Single<RoomListResponse> getChatHistory(String userId, String cursor) {
        // The cursor is passed through unchanged; paging is left to the service and its callers.
        return service.getChatHistory(userId, cursor);
    }

    @Override
    public Observable<Boolean> clearUserHomeImages() {
        return repository.clearUserHomeImages();
    }

    /**
     * The list element type follows the LocalDataSource signature and the method name.
     */
    @Override
    public Observable<Boolean> saveUserHomeImages(List<UserHomeImageEntity> contents) {
        return repository.saveUserHomeImages(contents);
    }

    @Override
    public Observable<Boolean> saveUserCollections(List<UserCollectionEntity> contents) {
        return repository.saveUserCollections(contents);
    }

    @Override
    public Observable<Boolean> clearNotices() {
        return repository.clearNotices();
    }

    @Override
    public Observable<List<UserCollectionEntity>> getUserCollections() {
        return repository.getUserCollections();
    }

    @Override
    public Single<DetailResponse> downloadContents() {
        return service.downloadContents();
    }

    @Override
    public Observable<Boolean> clearRingtones() {
        return repository.clearRingtones();
    }

    @Override
    public Single<RecordResponse> loginByUid(String uid, String key) {
        return service.loginByUid(uid, key);
    }

    @Override
    public Observable<List<UserVoiceEntity>> getUserVoices() {
        return repository.getUserVoices();
    }

    @Override
    public Observable<Boolean> clearUserCollections() {
        return repository.clearUserCollections();
    }

    @Override
    public Single<SimpleListResponse> getTexts() {
        return service.getTexts();
    }

    @Override
    public Single<CredentialResponse> restorePurchase(String uid, String key) {
        return service.restorePurchase(uid, key);
    }

    @Override
    public Observable<Boolean> saveNotices(List<NoticeEntity> notices) {
        return repository.saveNotices(notices);
    }

    @Override
    public Observable<Boolean> removeUserVoices(List<UserVoiceEntity> collections) {
        return repository.removeUserVoices(collections);
    }

    @Override
    public Single<HistoryResponse> getShopList() {
        return service.getShopList();
    }

    @Override
    public void setLoginMode(LoginMode loginMode) {
        // The mode is only persisted through the store; no method in this class reads it back.
        tokenStore.setLoggedInMode(loginMode);
    }

    @Override
    public Single<TokenResponse> loginById(String uid, String key) {
        return service.loginById(uid, key);
    }

    @Override
    public Single<SimpleListResponse> getDefaultText() {
        return service.getDefaultText();
    }

    @Override
    public Single<ItemListResponse> getAlarmSetting() {
        return service.getAlarmSetting();
    }

    @Override
    public Single<ApiResponse> getLastDownload() {
        return service.getLastDownload();
    }

    @Override
    public Single<ItemResponse> createAlarmSetting(Alarm alarm) {
        return service.createAlarmSetting(alarm);
    }

    @Override
    public void setUser(UserProfile user) {
        // setUser and getUser both go through the store, so a profile set here is what getUser
        // later returns for as long as the store holds it.
        tokenStore.setUser(user);
    }

    @Override
    public Single<ApiResponse> getAlarmSettingById(String alarmId) {
        return service.getAlarmSettingById(alarmId);
    }

    @Override
    public String getUserKey() {
        return tokenStore.getUserKey();
    }

    @Override
    public Single<SettingsResponse> getAllUsers() {
        return service.getAllUsers();
    }

    @Override
    public UserProfile getUser() {
        return tokenStore.getUser();
    }

    @Override
    public Observable<Boolean> clearUserVoices() {
        return repository.clearUserVoices();
    }

    @Override
    public Observable<Boolean> removeUserHomeImages(List<UserHomeImageEntity> collections) {
        return repository.removeUserHomeImages(collections);
    }

    @Override
    public Single<RecordResponse> respondAlarm(String first, String second, String third) {
        // The three strings are forwarded positionally without being checked, so callers must
        // supply them in the order ApiService.respondAlarm expects.
        return service.respondAlarm(first, second, third);
    }

    @Override
    public Observable<Boolean> saveUserVoices(List<UserVoiceEntity> contents) {
        return repository.saveUserVoices(contents);
    }

    @Override
    public Observable<Boolean> removeRingtones(List<RingtoneEntity> voices) {
        return repository.removeRingtones(voices);
    }

    @Override
    public Observable<Boolean> removeUserCollections(List<UserCollectionEntity> contents) {
        return repository.removeUserCollections(contents);
    }

    @Override
    public Single<InfoResponse> getUserCheck() {
        return service.getUserCheck();
    }

    @Override
    public UserPreferenceStore getTokenStore() {
        return tokenStore;
    }

    @Override
    public ApiCredentials getCredentials() {
        // The token methods fetch credentials through this same service call each time rather than
        // holding a reference of their own.
        return service.getCredentials();
    }

    /**
     * This is the same stored value that getChatInfo sends.
     */
    @Override
    public String getUserId() {
        return tokenStore.getUserId();
    }

    @Override
    public Observable<List<ContentsEntity>> getContentsByType(int type) {
        // The type code is forwarded without any range check; which values match rows is decided
        // by the repository.
        return repository.getContentsByType(type);
    }

    @Override
    public Observable<List<NoticeEntity>> getNotices() {
        return repository.getNotices();
    }

    @Override
    public Single<ChatResponse> sendChatMessage(ContentInfo message, String token) {
        return service.sendChatMessage(message, token);
    }

    @Override
    public Observable<Boolean> clearContents() {
        return repository.clearContents();
    }

    @Override
    public Single<ApiResponse> deleteAlarmSettings() {
        return service.deleteAlarmSettings();
    }

    @Override
    public Single<RawResponse> updateUser(CharacterProfile characterProfile) {
        return service.updateUser(characterProfile);
    }

    @Override
    public Single<InfoResponse> renewPurchase(String uid, String key) {
        return service.renewPurchase(uid, key);
    }

    @Override
    public Observable<List<UserHomeImageEntity>> getUserHomeImages() {
        return repository.getUserHomeImages();
    }

    @Override
    public void revokeToken(String headerValue) {
        // Writes the given value as the bearer token of the service's auth headers; the store is
        // not touched, so the header and the stored token can differ until revokeCurrentToken
        // runs.
        service.getCredentials().getAuthHeaders().setBearerToken(headerValue);
    }

    @Override
    public void revokeCurrentToken() {
        // Copies whatever token the store currently holds into the auth headers through the same
        // header chain as revokeToken, bringing the header back in line with the store.
        service.getCredentials().getAuthHeaders().setBearerToken(getTokenStore().getToken());
    }

    @Override
    public Single<GroupChatResponse> getChatInfo(String userKey) {
        // the stored user id is sent in place of the argument
        return service.getChatInfo(tokenStore.getUserId());
    }

    @Override
    public Single<SecretResponse> takeOver(String takeOver, String characterUId, String mode) {
        return service.takeOver(takeOver, characterUId, mode);
    }

    @Override
    public Single<ApiResponse> getPurchase(String userId) {
        return service.getPurchase(userId);
    }

    @Override
    public Observable<List<RingtoneEntity>> getRingtones() {
        return repository.getRingtones();
    }

    @Override
    public Observable<List<ContentsEntity>> getContents() {
        return repository.getContents();
    }

    @Override
    public Single<NoticeResponse> getNewestVersion() {
        return service.getNewestVersion();
    }

    @Override
    public Single<RawResponse> registerUser(CharacterProfile characterProfile) {
        return service.registerUser(characterProfile);
    }

    @Override
    public Single<ItemResponse> updateAlarmSetting(Alarm item, String itemId) {
        return service.updateAlarmSetting(item, itemId);
    }

    @Override
    public Single<ApiResponse> setHomeImage(String contentId) {
        return service.setHomeImage(contentId);
    }

    @Override
    public Single<TakeoverResponse> getTakeoverInfo() {
        return service.getTakeoverInfo();
    }

    @Override
    public Single<EntryListResponse> getCharacters() {
        return service.getCharacters();
    }

    /**
     * Fetches the ringtone list from the service as a SummaryListResponse; the locally saved
     * ringtone rows come from getRingtones instead.
     */
    @Override
    public Single<SummaryListResponse> getRingtones2() {
        return service.getRingtones2();
    }

    @Override
    public Observable<Boolean> saveRingtones(List<RingtoneEntity> voices) {
        return repository.saveRingtones(voices);
    }

    /**
     * Because every accessor returns the one field, callers share a single store: a value written
     * via getConfig is read back via getAlarmStore.
     */
    @Override
    public UserPreferenceStore getPreferences() {
        return tokenStore;
    }

    @Override
    public UserPreferenceStore getPreferencesHelper() {
        return tokenStore;
    }

    @Override
    public UserPreferenceStore getUserSettings() {
        return tokenStore;
    }

    @Override
    public UserPreferenceStore getUserRepository() {
        return tokenStore;
    }

    @Override
    public UserPreferenceStore getConfig() {
        return tokenStore;
    }

    @Override
    public UserPreferenceStore getLocalDataSource() {
        return tokenStore;
    }

    @Override
    public UserPreferenceStore getAlarmStore() {
        return tokenStore;
    }

    @Override
    public void setToken2(String token) {
        // Delegating to revokeToken rather than repeating the header chain means both methods
        // change together whenever revokeToken changes.
        revokeToken(token);
    }

    /**
     * The session keeps no timer of its own, so there is nothing to reset.
     */
    @Override
    public void resetTimer() {
    }
}
