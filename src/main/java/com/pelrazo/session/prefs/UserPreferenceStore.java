package com.pelrazo.session.prefs;

import com.android.billingclient.api.Purchase;
import com.pelrazo.account.AccountSession;
import com.pelrazo.api.model.Alarm;
import com.pelrazo.api.model.UserProfile;
import com.pelrazo.data.model.db.ContentsEntity;
import com.pelrazo.billing.model.PurchaseInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Settings for the current session: auth token, purchase state, badge sets, alarms and content
 * choices. Time-based "expired" checks compare stored instants against the current clock.
 */
public interface UserPreferenceStore {

    UserProfile getUser();
    void setUser(UserProfile user);

    /**
     * Takes the plaintext token. getToken returns it in plaintext, while saveEncryptedToken and
     * its getters deal in the already-encoded ciphertext and IV, which are only readable as a
     * pair.
     */
    void saveToken(String token);
    String getToken();
    void saveEncryptedToken(String encryptedToken, String tokenIv);
    String getEncryptedToken();
    String getTokenIv();
    void setTokenExpired(boolean state);
    boolean isTokenExpired();

    void setFirstViewProduct(boolean state);
    boolean isFirstViewProduct();

    void setCheckVip(int status);
    int getCheckVip();

    void setProductVipId(String productId);
    String getProductVipId();

    void setProductVipPrice(int price);
    int getProductVipPrice();

    /**
     * The "Now" setters store an expiry instant worked out at call time, and the matching check
     * compares that instant with the clock when it is called.
     */
    void setLoginDailyExpiredNow();
    boolean isLoginDailyExpired();
    void clearLoginDailyExpired();

    void setPendingPurchases(ArrayList<PurchaseInfo> purchase);

    ArrayList<PurchaseInfo> getPendingPurchases();

    void setCurrentVipSkuList(List<String> list);

    ArrayList<String> getCurrentVipSkuList();

    void setCurrentVipUser(Purchase purchase);


    Purchase getCurrentVipUser();

    void setDefaultImage(ContentsEntity entity);

    void setAvailableContents(Set<String> list);

    Set<String> getAvailableContents();

    ContentsEntity getChatVoice();

    void discardSelectedVoice(ContentsEntity voice);

    String getHomeAudio();

    void setAvailableHomeAudio(List<String> list);

    ContentsEntity getDefaultHomeImage();

    void setCurrentHomeImageId(String id);

    ContentsEntity getDefaultHomeAudio();

    String getUserId();
    void setUserId(String id);

    String getUserKey();
    void setUserKey(String key);

    /**
     * Returns the int value of a LoginMode, not the enum, although the setter takes the enum.
     */
    int getLoggedInMode();
    void setLoggedInMode(AccountSession.LoginMode loggedInMode);

    String getTakeOverId();
    void setTakeOverId(String takeOverId);

    String getTakeOverCode();
    void setTakeOverCode(String takeOverCode);

    String getTakeOverCodeExpired();
    void setTakeOverCodeExpired(String takeOverCodeExpired);

    void setBadgeHomeImage(Set<String> list);

    Set<String> getBadgeHomeImage();

    void setBadgeHomeImageViewed(boolean status);

    boolean isBadgeHomeImageViewed();

    void setBadgeNotices(Set<String> list);

    Set<String> getBadgeNotices();

    void setBadgeNoticeViewed(boolean status);

    boolean isBadgeNoticeViewed();

    void setBadgeShops(Set<String> list);

    Set<String> getBadgeShops();

    void setBadgeShopViewed(boolean status);

    boolean isBadgeShopViewed();

    void setBadgeCollections(Set<String> list);

    Set<String> getBadgeCollections();

    void setBadgeCollectionViewed(boolean status);

    boolean isBadgeCollectionViewed();

    ContentsEntity getSelectedVoiceAlarm();

    ContentsEntity getFallbackVoice();

    void setSelectedVoiceAlarm(ContentsEntity voice);

    List<Alarm> getScheduledAlarms();

    void setScheduledAlarms(List<Alarm> scheduledAlarms);

    Set<String> getNoRepetitionAlarm();

    void setNoRepetitionAlarm(Set<String> alarmList);

    void setVideoChatHistoryExpiredNow();
    boolean isVideoChatHistoryExpired();

    void setVideoChatExpiredNow();
    boolean isVideoChatExpired();

    String getThirdAlarmDeleting();
    void setThirdAlarmDeleting(String thirdAlarmDeleting);

    void setRefreshNotification(boolean refresh);
    boolean isRefreshNotification();

    boolean isWatch24h();
    void setWatch24h(boolean watch24h);

    String getHomeAudioValue();

    // The names most screens call; each reads or writes the same key as the member it forwards to.

    /** Same as getLoggedInMode. */
    int getLoginMode();

    /** Same as saveToken. */
    void setAccessToken(String token);

    /** Same as setCheckVip. */
    void setVipStatus(int status);

    /** Same as setAvailableContents. */
    void setUserContentsIds(Set<String> ids);

    /** Same as setTakeOverCode. */
    void setTakeoverCode(String takeoverCode);

    /** Same as setTakeOverId. */
    void setTakeoverId(String takeoverId);

    /** Same as setTakeOverCodeExpired: the limit is when the code expires. */
    void setTakeoverLimit(String takeoverLimit);

    /** Empties the take-over code, id and limit. */
    void clearTakeoverState();

    /** Same as getScheduledAlarms. */
    List<Alarm> getAlarms();

    /** Same as setScheduledAlarms. */
    void setAlarms(List<Alarm> alarms);

    /** Same as setScheduledAlarms. */
    void saveAlarms(List<Alarm> alarms);

    /** Same as getSelectedVoiceAlarm. */
    ContentsEntity getCurrentContents();

    /** Same as getFallbackVoice. */
    ContentsEntity getFallbackContent();

    /** Same as getDefaultHomeAudio. */
    ContentsEntity getDefaultVoice();

    /**
     * Set just before the user is sent to the system notification settings, so the next resume
     * knows it returns from there.
     */
    void setAwaitingSettingsReturn(boolean awaiting);
    boolean isAwaitingSettingsReturn();

    void saveSession(boolean saved);

    /**
     * Set once the setting screen has loaded the new user's data; until then the user counts as a
     * first-time user.
     */
    void setInitialDataLoaded(boolean loaded);
    boolean isFirstTimeUser();

    void setRenewPending(boolean pending);

    /**
     * Whether the stored user status has reached 2 (HomePresenter.isTutorialDone2 reads it).
     */
    boolean isTutorialDone();
}
