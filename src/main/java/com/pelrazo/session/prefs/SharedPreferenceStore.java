/*
 * Keeps per-user session, account, purchase, badge and alarm state in one private
 * SharedPreferences file, behind the UserPreferenceStore interface. Scalars are stored directly
 * and sets as string sets. Objects such as profiles, purchases, alarms and contents are
 * round-tripped as Gson JSON strings. saveToken does not store the token as plain text: it
 * encrypts it under a key-store alias and keeps the ciphertext and IV as two Base64 strings, which
 * getToken decrypts on each read. Expiry flags store a deadline in milliseconds and compare it
 * with the current time when read. Many interface methods are aliases that forward to another
 * member and so share its key.
 */
package com.pelrazo.session.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.android.billingclient.api.Purchase;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelrazo.account.AccountSession;
import com.pelrazo.account.crypto.KeyStoreDecryptor;
import com.pelrazo.account.crypto.KeyStoreEncryptor;
import com.pelrazo.api.model.Alarm;
import com.pelrazo.api.model.UserProfile;
import com.pelrazo.data.model.db.ContentsEntity;
import com.pelrazo.billing.model.PurchaseInfo;
import com.pelrazo.di.ViewModelScope;
import com.pelrazo.util.DateUtils;
import com.pelrazo.util.Logger;

import java.io.IOException;
import java.lang.reflect.Type;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.inject.Inject;

public class SharedPreferenceStore implements UserPreferenceStore {

    /**
     * Preference key names. Saved values are found only under these exact strings, so renaming one
     * makes every earlier value read back as that getter's default.
     */
    private static final String badgeNoticesKey = "PREF_BADGE_NOTICES";
    private static final String badgeNoticeViewKey = "PREF_BADGE_NOTICE_VIEW";
    private static final String badgeShopsKey = "PREF_BADGE_SHOPS";
    private static final String badgeShopViewKey = "PREF_BADGE_SHOP_VIEW";
    private static final String badgeCollectionsKey = "PREF_BADGE_COLLECTIONS";
    private static final String badgeCollectionViewKey = "PREF_BADGE_COLLECTION_VIEW";
    private static final String refreshNotificationKey = "PREF_REFRESH_NOTIFICATION_SETTING";
    private static final String badgeHomeImageKey = "PREF_BADGE_HOME_IMAGE";
    private static final String badgeHomeImageViewKey = "PREF_BADGE_HOME_IMAGE_VIEW";
    private static final String watch24hKey = "PREF_KEY_IS_WATCH_24H";
    private static final String currentPendingPurchaseKey = "PREF_KEY_CURRENT_PENDING_PURCHASE";
    private static final String currentVipUserKey = "PREF_KEY_CURRENT_VIP_USER";
    private static final String currentVipUserSkuListKey = "PREF_KEY_CURRENT_VIP_USER_SKULIST";
    private static final String firstViewProductKey = "PREF_KEY_FIRST_VIEW_PRODUCT";
    private static final String loggedInModeKey = "PREF_LOGGED_IN_MODE";
    private static final String userIdKey = "PREF_USER_ID";
    private static final String userKeyValueKey = "PREF_USER_KEY";
    private static final String userKey = "PREF_USER";
    private static final String loginDailyExpiredKey = "PREF_LOGIN_DAILY_EXPIRED";
    private static final String tokenExpireKey = "PREF_TOKEN_EXPIRE";
    private static final String checkVipKey = "PREF_CHECK_VIP";
    private static final String productVipIdKey = "PREF_PRODUCT_VIP_ID";
    private static final String productVipPriceKey = "PREF_PRODUCT_VIP_PRICE";
    private static final String videoChatExpireKey = "PREF_VIDEO_CHAT_EXPIRE";
    private static final String videoChatHistoryExpireKey = "PREF_VIDEO_CHAT_HISTORY_EXPIRE";
    /**
     * This is not a preference key: it names the Android key-store entry that both
     * encryptAndStoreToken and decryptToken use. The two must keep passing the same alias, or
     * stored tokens can no longer be decrypted.
     */
    private static final String aliasTokenKey = "ALIAS_TOKEN";
    private static final String encryptedTokenKey = "PREF_KEY_TOKEN_ENCRYPTED";
    private static final String tokenIvKey = "PREF_KEY_TOKEN_IV";
    private static final String thirdAlarmDeletingKey = "PREF_THIRD_ALARM_DELETING";
    private static final String noRepetitionAlarmKey = "PREF_NO_REPETITION_ALARM";
    private static final String scheduledAlarmsKey = "PREF_SCHEDULED_ALARMS";
    private static final String takeOverCodeKey = "PREF_TAKE_OVER_CODE";
    private static final String takeOverCodeExpiredKey = "PREF_TAKE_OVER_CODE_EXPIRED";
    private static final String takeOverIdKey = "PREF_TAKE_OVER_ID";
    private static final String availableContentsKey = "PREF_AVAILABLE_CONTENTS";
    private static final String awaitingSettingsReturnKey = "PREF_AWAITING_SETTINGS_RETURN";
    private static final String sessionSavedKey = "PREF_SESSION_SAVED";
    private static final String initialDataLoadedKey = "PREF_INITIAL_DATA_LOADED";
    private static final String renewPendingKey = "PREF_RENEW_PENDING";

    private final SharedPreferences preferences;
    /**
     * These are instance fields rather than constants, but nothing here reassigns them, so they
     * act as fixed preference keys like the ones above.
     */
    private String defaultImageKey = "PREF_KEY_DEFAULT_IMAGE";
    private String availableHomeAudioKey = "PREF_KEY_AVAILABLE_HOME_AUDIO";
    private String currentHomeImageIdKey = "PREF_KEY_CURRENT_HOME_IMAGE_ID";
    private String selectedVoiceAlarmKey = "PREF_KEY_SELECTED_VOICE_ALARM";

    @Inject
    public SharedPreferenceStore(Context context, @ViewModelScope String viewModelName) {
        // The injected name picks the preference file, so stores built with different names keep
        // separate values under the same keys; MODE_PRIVATE keeps the file to this app.
        preferences = context.getSharedPreferences(viewModelName, Context.MODE_PRIVATE);
    }

    private String decryptToken(String encryptedText, String ivString) {
        // A token is stored as two halves. If either is missing, as after saveToken(null) removed
        // them, there is nothing to decrypt and null is returned.
        if (encryptedText == null || ivString == null)
            return null;

        try {
            KeyStoreDecryptor keyStoreDecryptor = new KeyStoreDecryptor();
            // Both values were written with Base64.DEFAULT in encryptAndStoreToken, so they are
            // decoded with the same flag back to the raw ciphertext and IV.
            byte[] encryptedData = Base64.decode(encryptedText, Base64.DEFAULT);
            byte[] iv = Base64.decode(ivString, Base64.DEFAULT);

            // The IV must be the one produced when this ciphertext was encrypted, which is why
            // both are written together in saveEncryptedToken.
            return keyStoreDecryptor.decrypt(aliasTokenKey, encryptedData, iv);

        } catch (CertificateException | UnrecoverableEntryException | NoSuchAlgorithmException |
                 KeyStoreException | NoSuchPaddingException | IOException | InvalidKeyException |
                 IllegalBlockSizeException | BadPaddingException |
                 InvalidAlgorithmParameterException e) {
            // Any listed key-store or cipher failure is logged and turned into the same null
            // result as a missing token, so callers cannot tell the two apart.
            Logger.logError("DecryptData : " + e.getMessage());
        }
        return null;
    }

    /**
     * Encrypts under the alias, then stores the ciphertext and IV. If encryption throws, the error
     * is logged and the stored token is cleared, so getToken returns null rather than an old token.
     */
    private void encryptAndStoreToken(String token) {
        KeyStoreEncryptor keyStoreEncryptor = new KeyStoreEncryptor();

        try {
            keyStoreEncryptor.encrypt(aliasTokenKey, token);
            byte[] encryptedData = keyStoreEncryptor.getEncryptedData();
            byte[] iv = keyStoreEncryptor.getIv();

            // Binary ciphertext and IV cannot go into string preferences directly, so both are
            // Base64-encoded here and decoded again in decryptToken.
            saveEncryptedToken(Base64.encodeToString(encryptedData, Base64.DEFAULT),
                    Base64.encodeToString(iv, Base64.DEFAULT));

        } catch (NoSuchAlgorithmException | NoSuchProviderException | NoSuchPaddingException |
                 InvalidKeyException | InvalidAlgorithmParameterException | IllegalBlockSizeException |
                 BadPaddingException e) {
            Logger.logError("EncryptText : " + e.getMessage());
            saveEncryptedToken(null, null);
        }
    }

    /**
     * Uses a fixed file name instead of an injected one. Each call builds a new store, but Android
     * returns the same SharedPreferences for the same name within a process, so these instances
     * share data.
     */
    public static SharedPreferenceStore getInstance(Context context) {
        return new SharedPreferenceStore(context, "pelrazo_pref");
    }

    @Override
    public void setBadgeShops(Set<String> list) {
        this.preferences
                .edit()
                .putStringSet(badgeShopsKey, list)
                .apply();
    }

    @Override
    public void setBadgeNotices(Set<String> list) {
        this.preferences
                .edit()
                .putStringSet(badgeNoticesKey, list)
                .apply();
    }

    @Override
    public void saveEncryptedToken(String encryptedToken, String tokenIv) {
        // Each key gets its own edit and apply. A null value removes that key, which is how
        // saveToken(null) and a failed encryption clear the token, so getEncryptedToken and
        // getTokenIv fall back to null.
        this.preferences.edit().putString(encryptedTokenKey, encryptedToken)
                .apply();
        this.preferences.edit().putString(tokenIvKey, tokenIv)
                .apply();
    }

    @Override
    public Set<String> getBadgeCollections() {
        // The set returned by getStringSet must not be modified in place, or a change passed back
        // to the setter may never be persisted; callers get a copy, here and in the other getters.
        return new HashSet<>(this.preferences
                .getStringSet(badgeCollectionsKey, new HashSet<>()));
    }

    @Override
    public void setRefreshNotification(boolean refresh) {
        this.preferences.edit()
                .putBoolean(refreshNotificationKey, refresh)
                .apply();
    }

    @Override
    public boolean isBadgeHomeImageViewed() {
        // Defaults to true, unlike the other badge view flags, so the home-image badge counts as
        // viewed until setBadgeHomeImageViewed(false) is stored.
        return this.preferences
                .getBoolean(badgeHomeImageViewKey, true);
    }

    @Override
    public Set<String> getAvailableContents() {
        return new HashSet<>(this.preferences
                .getStringSet(availableContentsKey, new HashSet<>()));
    }

    @Override
    public void setPendingPurchases(ArrayList<PurchaseInfo> purchase) {
        // The whole list is stored as one Gson JSON string, which getPendingPurchases reads back
        // with a TypeToken. A null list is written as the text null, which getPendingPurchases
        // then returns as null rather than an empty list.
        preferences
                .edit()
                .putString(currentPendingPurchaseKey, new Gson().toJson(purchase))
                .apply();
    }

    @Override
    public void setTokenExpired(boolean tokenExpired) {
        this.preferences
                .edit()
                .putBoolean(tokenExpireKey, tokenExpired)
                .apply();
    }

    @Override
    public void setTakeOverCodeExpired(String takeOverCodeExpired) {
        this.preferences.edit().putString(takeOverCodeExpiredKey, takeOverCodeExpired)
                .apply();
    }

    @Override
    public Set<String> getBadgeNotices() {
        return new HashSet<>(this.preferences
                .getStringSet(badgeNoticesKey, new HashSet<>()));
    }

    @Override
    public boolean isVideoChatHistoryExpired() {
        // The value is a stored deadline in epoch milliseconds. With nothing saved, the default 0
        // is always in the past, so history counts as expired until setVideoChatHistoryExpiredNow
        // stores a deadline that has not yet passed.
        return this.preferences.getLong(videoChatHistoryExpireKey, 0L) < System.currentTimeMillis();
    }

    @Override
    public int getLoggedInMode() {
        // Stored as the LoginMode's int value; when nothing is saved, the value of
        // MODE_LOGGED_CLEAR is returned.
        return this.preferences
                .getInt(loggedInModeKey, AccountSession.LoginMode.MODE_LOGGED_CLEAR.getValue());
    }

    @Override
    public String getHomeAudio() {
        // Returns the raw JSON text written by setAvailableHomeAudio, not a parsed list. For
        // example, a two-item list comes back as ["a","b"], and an empty string comes back when
        // nothing was saved.
        return preferences.getString(availableHomeAudioKey, "");
    }

    @Override
    public String getEncryptedToken() {
        return preferences.getString(encryptedTokenKey, null);
    }

    @Override
    public void setLoginDailyExpiredNow() {
        // Stores the deadline from DateUtils.getDailyExpiryDate in milliseconds.
        // isLoginDailyExpired compares against it, and clearLoginDailyExpired resets it to 0.
        this.preferences
                .edit()
                .putLong(loginDailyExpiredKey,
                        DateUtils.getDailyExpiryDate().getTime())
                .apply();
    }

    @Override
    public void setBadgeShopViewed(boolean status) {
        this.preferences.edit()
                .putBoolean(badgeShopViewKey, status)
                .apply();
    }

    @Override
    public void setCurrentVipSkuList(List<String> list) {
        // A null list is stored as the text null, which getCurrentVipSkuList parses back to null
        // instead of an empty list.
        preferences
                .edit()
                .putString(currentVipUserSkuListKey, new Gson().toJson(list))
                .apply();
    }

    @Override
    public Set<String> getNoRepetitionAlarm() {
        return new HashSet<>(preferences.getStringSet(noRepetitionAlarmKey, new HashSet<>()));
    }

    @Override
    public void setBadgeHomeImage(Set<String> list) {
        this.preferences
                .edit()
                .putStringSet(badgeHomeImageKey, list)
                .apply();
    }

    @Override
    public boolean isBadgeCollectionViewed() {
        return preferences
                .getBoolean(badgeCollectionViewKey, false);
    }

    @Override
    public void saveToken(String token) {

        // A null token clears both stored halves instead of encrypting, so getToken then returns
        // null.
        if (token != null)
            encryptAndStoreToken(token);
        else
            saveEncryptedToken(null, null);
    }

    @Override
    public void setProductVipId(String productId) {

        preferences
                .edit()
                .putString(productVipIdKey, productId)
                .apply();
    }

    @Override
    public void setScheduledAlarms(List<Alarm> scheduledAlarms) {
        // Each alarm becomes its own JSON string in a set, so order is not kept and two alarms
        // that serialize to identical JSON are stored once. getScheduledAlarms returns them in the
        // set's order.
        HashSet<String> stringSet = new HashSet<>();

        Gson gson = new Gson();
        for (Alarm alarm : scheduledAlarms) {
            stringSet.add(gson.toJson(alarm));
        }

        // putStringSet replaces the whole stored set, so the list passed in becomes the complete
        // set of scheduled alarms; an empty list leaves none.
        preferences
                .edit()
                .putStringSet(scheduledAlarmsKey, stringSet)
                .apply();
    }

    @Override
    public String getThirdAlarmDeleting() {
        return preferences.getString(thirdAlarmDeletingKey, null);
    }

    @Override
    public void setThirdAlarmDeleting(String thirdAlarmDeleting) {
        preferences
                .edit()
                .putString(thirdAlarmDeletingKey, thirdAlarmDeleting)
                .apply();
    }

    @Override
    public boolean isLoginDailyExpired() {
        long loginDailyExpiredDateTime = this.preferences
                .getLong(loginDailyExpiredKey, 0L);
        // An unset or cleared value reads as 0, which is always earlier than now, so the login
        // counts as expired. For example, with a stored deadline of 1000 ms, a clock of 999 gives
        // false and 1001 gives true.
        return loginDailyExpiredDateTime < System.currentTimeMillis();
    }

    @Override
    public String getTakeOverCode() {
        return preferences.getString(takeOverCodeKey, null);
    }

    @Override
    public Set<String> getBadgeHomeImage() {
        return new HashSet<>(this.preferences
                .getStringSet(badgeHomeImageKey, new HashSet<>()));
    }

    @Override
    public boolean isFirstViewProduct() {
        // Defaults to true, so the first check returns true until setFirstViewProduct(false) is
        // saved.
        return preferences.getBoolean(firstViewProductKey, true);
    }

    @Override
    public void setUser(UserProfile userProfile) {
        // The profile is stored as one Gson JSON string, which getUser parses back into a
        // UserProfile. A null profile is written as the text null, which reads back as null.
        String userProfileJson = new Gson().toJson(userProfile);

        preferences
                .edit()
                .putString(userKey, userProfileJson)
                .apply();
    }

    @Override
    public void setTakeOverId(String takeOverId) {
        preferences.edit().putString(takeOverIdKey, takeOverId)
                .apply();
    }

    @Override
    public String getUserKey() {
        return preferences.getString(userKeyValueKey, null);
    }

    @Override
    public void setBadgeNoticeViewed(boolean status) {
        this.preferences.edit()
                .putBoolean(badgeNoticeViewKey, status)
                .apply();
    }

    @Override
    public UserProfile getUser() {
        String userProfileJson = preferences.getString(userKey, "");
        // With nothing saved the default is an empty string, and Gson returns null for empty
        // input, so callers get null rather than an empty profile.
        return new Gson().fromJson(userProfileJson, UserProfile.class);
    }

    @Override
    public String getUserId() {
        return preferences.getString(userIdKey, null);
    }

    @Override
    public ArrayList<String> getCurrentVipSkuList() {
        String json = preferences.getString(currentVipUserSkuListKey, "");

        // An empty string means nothing was saved and yields a new empty list. Stored text is
        // parsed with a TypeToken so the result is typed as a list of strings.
        if (json.length() > 0) {
            Type skuList = new TypeToken<List<String>>() {
            }.getType();
            return new Gson().fromJson(json, skuList);
        }
        return new ArrayList<>();
    }

    @Override
    public void setWatch24h(boolean watch24h) {
        this.preferences
                .edit()
                .putBoolean(watch24hKey, watch24h)
                .apply();
    }

    @Override
    public void setLoggedInMode(AccountSession.LoginMode loggedInMode) {
        this.preferences
                .edit()
                .putInt(loggedInModeKey, loggedInMode.getValue())
                .apply();
    }

    @Override
    public void setCurrentHomeImageId(String id) {
        preferences
                .edit()
                .putString(currentHomeImageIdKey, id)
                .apply();
    }

    @Override
    public void setUserKey(String userKey) {
        preferences
                .edit()
                .putString(userKeyValueKey, userKey)
                .apply();
    }

    @Override
    public void setCurrentVipUser(Purchase purchase) {
        // Gson serializes the Purchase object's fields by reflection, and getCurrentVipUser
        // rebuilds it the same way. An unset key reads back as null rather than an empty Purchase.
        String json = new Gson().toJson(purchase);

        preferences
                .edit()
                .putString(currentVipUserKey, json)
                .apply();
    }

    @Override
    public void setProductVipPrice(int price) {
        preferences
                .edit()
                .putInt(productVipPriceKey, price)
                .apply();
    }

    @Override
    public String getToken() {
        // Decrypts on every call rather than caching. Returns null when either stored half is
        // absent or decryption throws.
        return decryptToken(getEncryptedToken(), getTokenIv());
    }

    @Override
    public int getCheckVip() {
        return this.preferences
                .getInt(checkVipKey, 0);
    }

    @Override
    public void setCheckVip(int status) {
        this.preferences.edit()
                .putInt(checkVipKey, status)
                .apply();
    }

    @Override
    public void setVideoChatHistoryExpiredNow() {
        // Uses the same DateUtils.getChatExpiryDate deadline as setVideoChatExpiredNow but writes
        // it under the history key, so the two expiries are tracked independently.
        this.preferences
                .edit()
                .putLong(videoChatHistoryExpireKey,
                        DateUtils.getChatExpiryDate().getTime())
                .apply();
    }

    @Override
    public ContentsEntity getDefaultHomeImage() {
        // Built anew on each call from fixed values; nothing is read from preferences, so the
        // result does not change with stored state.
        return new ContentsEntity("01c28b27-8cb3-4020-a631-b6f2b04a9791",
                "（私服）", 1, 3, 1,
                ".png", 1001,
                "ab130eee-564d-47b0-9f0b-cfbe4ffa0cc9", "水原千鶴",
                String.valueOf(1));
    }

    @Override
    public void setBadgeCollections(Set<String> list) {
        this.preferences
                .edit()
                .putStringSet(badgeCollectionsKey, list)
                .apply();
    }

    @Override
    public void setBadgeCollectionViewed(boolean status) {
        this.preferences.
                edit().
                putBoolean(badgeCollectionViewKey, status).
                apply();
    }

    @Override
    public String getTakeOverId() {
        return preferences.getString(takeOverIdKey, null);
    }

    @Override
    public ContentsEntity getDefaultHomeAudio() {
        // Also returned by getSelectedVoiceAlarm whenever no voice alarm was saved, and by
        // getDefaultVoice.
        return new ContentsEntity("222cd919-2fd5-4c9a-871b-ba5dbdef5e7e",
                "朝-親密度－1", 1, 1, 1, ".mp3",
                101, "ab130eee-564d-47b0-9f0b-cfbe4ffa0cc9",
                "水原千鶴", String.valueOf(1));
    }

    @Override
    public void setFirstViewProduct(boolean firstView) {
        preferences
                .edit()
                .putBoolean(firstViewProductKey, firstView)
                .apply();
    }

    @Override
    public boolean isBadgeShopViewed() {
        return this.preferences
                .getBoolean(badgeShopViewKey, false);
    }

    @Override
    public void setNoRepetitionAlarm(Set<String> alarmList) {
        preferences
                .edit()
                .putStringSet(noRepetitionAlarmKey, alarmList)
                .apply();
    }

    @Override
    public String getHomeAudioValue() {
        // Reads the same key as getHomeAudio and so returns the same raw JSON text.
        return preferences.getString(availableHomeAudioKey, "");
    }

    @Override
    public ArrayList<PurchaseInfo> getPendingPurchases() {
        String json = preferences.getString(currentPendingPurchaseKey, "");

        if (json.length() > 0) {
            // The TypeToken keeps the generic element type so Gson builds PurchaseInfo objects;
            // with a plain ArrayList class the elements would come back as generic maps.
            Type purchase = new TypeToken<ArrayList<PurchaseInfo>>() {
            }.getType();
            return new Gson().fromJson(json, purchase);
        }
        return new ArrayList<>();
    }

    @Override
    public String getProductVipId() {
        return preferences.getString(productVipIdKey, "");
    }

    @Override
    public int getProductVipPrice() {
        return preferences.getInt(productVipPriceKey, 0);
    }

    @Override
    public void setVideoChatExpiredNow() {
        this.preferences
                .edit()
                .putLong(videoChatExpireKey,
                        DateUtils.getChatExpiryDate().getTime())
                .apply();
    }

    @Override
    public void setAvailableContents(Set<String> list) {
        this.preferences
                .edit()
                .putStringSet(availableContentsKey, list)
                .apply();
    }

    @Override
    public void setTakeOverCode(String takeOverCode) {
        preferences.edit().putString(takeOverCodeKey, takeOverCode)
                .apply();
    }

    @Override
    public ContentsEntity getSelectedVoiceAlarm() {

        String contentEntity = preferences.getString(selectedVoiceAlarmKey, "");

        // An unset key reads as an empty string, in which case getDefaultHomeAudio's entity is
        // returned instead.
        if (!contentEntity.isEmpty())
            return new Gson().fromJson(contentEntity, ContentsEntity.class);
        return getDefaultHomeAudio();
    }

    @Override
    public List<Alarm> getScheduledAlarms() {
        // Reads with a null default and substitutes an empty set. The set is only iterated, never
        // changed, so it needs no copy here.
        Set<String> scheduledAlarms = preferences.getStringSet(scheduledAlarmsKey, null);

        Set<String> stringSet =
                scheduledAlarms == null ? new HashSet<>() : scheduledAlarms;

        List<Alarm> result = new ArrayList<>();
        Gson gson = new Gson();
        for (String json : stringSet) {
            // Each string is parsed back to an Alarm independently. The result list follows the
            // set's iteration order, not the order passed to setScheduledAlarms.
            result.add(gson.fromJson(json, Alarm.class));
        }
        return result;
    }

    @Override
    public ContentsEntity getFallbackVoice() {

        return new ContentsEntity("e9d5f664-06ef-4fcc-89c2-693d034a451f", "千鶴　親密度-1", 1, 2, 1,
                ".jpg", 101,
                "ab130eee-564d-47b0-9f0b-cfbe4ffa0cc9", "水原千鶴",
                String.valueOf(1));
    }

    @Override
    public void setSelectedVoiceAlarm(ContentsEntity voice) {
        preferences
                .edit()
                .putString(selectedVoiceAlarmKey, new Gson().toJson(voice))
                .apply();
    }

    @Override
    public String getTokenIv() {
        return preferences.getString(tokenIvKey, null);
    }

    @Override
    public boolean isWatch24h() {
        return this.preferences.getBoolean(watch24hKey, false);
    }

    @Override
    public boolean isBadgeNoticeViewed() {
        return this.preferences
                .getBoolean(badgeNoticeViewKey, false);
    }

    @Override
    public void clearLoginDailyExpired() {
        // Writing 0 rather than removing the key makes isLoginDailyExpired return true at once,
        // the same as when nothing was ever saved.
        this.preferences
                .edit()
                .putLong(loginDailyExpiredKey, 0)
                .apply();
    }

    @Override
    public String getTakeOverCodeExpired() {
        return preferences.getString(takeOverCodeExpiredKey, null);
    }

    @Override
    public void setDefaultImage(ContentsEntity entity) {
        this.preferences
                .edit()
                .putString(defaultImageKey, new Gson().toJson(entity, ContentsEntity.class))
                .apply();
    }

    @Override
    public Purchase getCurrentVipUser() {

        String json = preferences.getString(currentVipUserKey, "");

        if (json.length() > 0) {
            return new Gson().fromJson(json, Purchase.class);
        }

        return null;
    }

    @Override
    public void setBadgeHomeImageViewed(boolean status) {
        this.preferences.edit()
                .putBoolean(badgeHomeImageViewKey, status)
                .apply();
    }

    @Override
    public void setUserId(String userId) {
        preferences
                .edit()
                .putString(userIdKey, userId)
                .apply();
    }

    @Override
    public boolean isTokenExpired() {
        return this.preferences
                .getBoolean(tokenExpireKey, false);
    }

    @Override
    public Set<String> getBadgeShops() {
        return new HashSet<>(this.preferences
                .getStringSet(badgeShopsKey, new HashSet<>()));
    }

    @Override
    public ContentsEntity getChatVoice() {

        return new ContentsEntity("44c11137-898f-4734-a670-dad51b88047d", "AIChat_Chizuru_32",
                1, 4, 1, ".mp3", 1,
                "ab130eee-564d-47b0-9f0b-cfbe4ffa0cc9", "水原千鶴",
                String.valueOf(1));
    }

    @Override
    public void discardSelectedVoice(ContentsEntity voice) {
        // Intentionally does nothing.
    }

    @Override
    public boolean isVideoChatExpired() {
        // Same deadline check as isVideoChatHistoryExpired, but against the separate key written
        // by setVideoChatExpiredNow; unset means expired.
        return preferences.getLong(videoChatExpireKey, 0L) < System.currentTimeMillis();
    }

    @Override
    public void setAvailableHomeAudio(List<String> list) {
        // Any earlier list is replaced whole; a null list is written as the text null.
        preferences
                .edit()
                .putString(availableHomeAudioKey, new Gson().toJson(list))
                .apply();
    }

    @Override
    public boolean isRefreshNotification() {
        return preferences
                .getBoolean(refreshNotificationKey, false);
    }

    @Override
    public int getLoginMode() {
        return getLoggedInMode();
    }

    @Override
    public void setAccessToken(String token) {
        saveToken(token);
    }

    @Override
    public void setVipStatus(int status) {
        setCheckVip(status);
    }

    @Override
    public void setUserContentsIds(Set<String> ids) {
        setAvailableContents(ids);
    }

    @Override
    public void setTakeoverCode(String takeoverCode) {
        setTakeOverCode(takeoverCode);
    }

    @Override
    public void setTakeoverId(String takeoverId) {
        setTakeOverId(takeoverId);
    }

    @Override
    public void setTakeoverLimit(String takeoverLimit) {
        setTakeOverCodeExpired(takeoverLimit);
    }

    @Override
    public void clearTakeoverState() {
        // Each setter writes null, which removes its key, so the three take-over getters fall back
        // to their null defaults.
        setTakeOverCode(null);
        setTakeOverId(null);
        setTakeOverCodeExpired(null);
    }

    @Override
    public List<Alarm> getAlarms() {
        return getScheduledAlarms();
    }

    @Override
    public void setAlarms(List<Alarm> alarms) {
        setScheduledAlarms(alarms);
    }

    @Override
    public void saveAlarms(List<Alarm> alarms) {
        setScheduledAlarms(alarms);
    }

    @Override
    public ContentsEntity getCurrentContents() {
        return getSelectedVoiceAlarm();
    }

    @Override
    public ContentsEntity getFallbackContent() {
        return getFallbackVoice();
    }

    @Override
    public ContentsEntity getDefaultVoice() {
        return getDefaultHomeAudio();
    }

    @Override
    public void setAwaitingSettingsReturn(boolean awaiting) {
        preferences.edit().putBoolean(awaitingSettingsReturnKey, awaiting).apply();
    }

    @Override
    public boolean isAwaitingSettingsReturn() {
        return preferences.getBoolean(awaitingSettingsReturnKey, false);
    }

    @Override
    public void saveSession(boolean saved) {
        preferences.edit().putBoolean(sessionSavedKey, saved).apply();
    }

    @Override
    public void setInitialDataLoaded(boolean loaded) {
        preferences.edit().putBoolean(initialDataLoadedKey, loaded).apply();
    }

    @Override
    public boolean isFirstTimeUser() {
        // Negates a flag whose default is false, so a user counts as first-time until
        // setInitialDataLoaded(true) is saved, and again after setInitialDataLoaded(false).
        return !preferences.getBoolean(initialDataLoadedKey, false);
    }

    @Override
    public void setRenewPending(boolean pending) {
        preferences.edit().putBoolean(renewPendingKey, pending).apply();
    }

    /**
     * Only checks whether either expiry key exists, not its value, so it stays true after the
     * deadline passes. A file that never received either write returns false.
     */
    @Override
    public boolean isTutorialDone() {
        // Statuses 2 and 3 (HomePresenter.setUserStatus) each stamp a video expiry.
        return preferences.contains(videoChatHistoryExpireKey) || preferences.contains(videoChatExpireKey);
    }
}
