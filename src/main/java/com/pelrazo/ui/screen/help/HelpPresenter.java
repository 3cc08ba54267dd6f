/*
 * Holds the help screen's logic. Click handlers forward straight to HelpView, while the server
 * calls run on the io scheduler and deliver results on the ui scheduler. A purchase restore needs
 * the tokens from addPurchaseRecords and the push token from setFcmToken. On success it saves the
 * new credentials and resets local badge state. It then clears notices, voices, collections and
 * home images one after another before reporting success. Take-over data is fetched, saved to the
 * token store and passed to the view, and every subscription is added to the shared disposables.
 */
package com.pelrazo.ui.screen.help;

import io.reactivex.Observable;

import com.android.billingclient.api.PurchaseHistoryRecord;
import com.google.gson.Gson;
import com.pelrazo.account.AccountSession;
import com.pelrazo.session.prefs.UserPreferenceStore;
import com.pelrazo.data.model.api.response.CredentialResponse;
import com.pelrazo.data.model.api.response.TakeoverResponse;
import com.pelrazo.dispatchers.DispatcherProvider;
import com.pelrazo.ui.base.BaseViewModel;
import com.pelrazo.util.Logger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class HelpPresenter extends BaseViewModel<HelpView> {

    /**
     * Stays null until the first addPurchaseRecords call. Being a set, a token that appears in
     * both subscription and in-app history is kept only once.
     */
    private Set<String> purchaseTokens;
    private String fcmToken;

    public HelpPresenter(AccountSession accountSession,
                         DispatcherProvider dispatcherProvider) {
        super(accountSession, dispatcherProvider);
    }

    private void onUserCollectionsDeleted(Boolean aBoolean) throws Exception {
        if (aBoolean) {
            deleteAllUserHomeImages();
        }
    }

    private void onUserHomeImagesDeleted(Boolean aBoolean) throws Exception {
        if (aBoolean) {
            getView().showRestoreSuccess();
        }
    }

    private void onUserVoicesDeleted(Boolean aBoolean) throws Exception {
        if (aBoolean) {
            deleteAllUserCollections();
        }
    }

    private void onTakeOverDataLoaded(TakeoverResponse takeoverResponse) throws Exception {
        // Only code 200 stores the data and shows it. Loading is cleared after every response,
        // whatever its code.
        if (takeoverResponse.getCode() == 200) {
            String takeoverCode = takeoverResponse.getData().getTakeoverCode();
            String expiredAt = takeoverResponse.getData().getTakeoverLimit();
            String takeOverId = takeoverResponse.getData().getTakeoverId();

            getDataManager().getTokenStore().setTakeOverCode(takeoverCode);
            getDataManager().getTokenStore().setTakeOverCodeExpired(expiredAt);
            getDataManager().getTokenStore().setTakeOverId(takeOverId);

            getView().updateTakeOverInfo(takeoverCode, expiredAt, takeOverId);
        }

        setLoading(false);
    }

    private void onTakeOverDataError(Throwable throwable) throws Exception {
        setLoading(false);

        getView().handleError(throwable);
    }

    private void onRestorePurchaseLoaded(CredentialResponse credentialResponse) throws Exception {
        // Loading ends before the response code is checked, so both outcomes hide it.
        setLoading(false);

        if (credentialResponse.getCode() == 200) {
            UserPreferenceStore preferenceStore = getDataManager().getTokenStore();

            preferenceStore.setUserId(credentialResponse.getData().getUid());
            preferenceStore.setUserKey(credentialResponse.getData().getSecretKey());

            // The existing session data is wiped with nulls before the login mode is switched to
            // take-over.
            preferenceStore.saveEncryptedToken(null, null);
            preferenceStore.setUser(null);
            getDataManager().revokeToken(null);

            getDataManager().setLoginMode(AccountSession.LoginMode.MODE_LOGGED_TAKE_OVER);

            // Alarms and badge sets are reset to empty, and the shop, collection and home image
            // badges are marked as viewed.
            preferenceStore.setScheduledAlarms(new ArrayList<>());
            preferenceStore.setBadgeNotices(new HashSet<>());
            preferenceStore.setBadgeShops(new HashSet<>());
            preferenceStore.setBadgeShopViewed(true);
            preferenceStore.setBadgeCollections(new HashSet<>());
            preferenceStore.setBadgeCollectionViewed(true);
            preferenceStore.setBadgeHomeImageViewed(true);
            preferenceStore.setBadgeHomeImage(new HashSet<>());

            // Starts the clearing chain: notices, then voices, then collections, then home images.
            // Each step runs only when the previous one emits true. A false value, or an error
            // (which is only logged), stops the chain and no success popup appears.
            deleteAllNotices();
        } else {
            getView().showRestoreFailure();
        }
    }

    private void onRestorePurchaseError(Throwable throwable) throws Exception {
        setLoading(false);

        getView().showRestoreFailure();
        Logger.logErrorWithThrowable(throwable, "restorePurchase");
    }

    private void onClockTick(Long aLong) throws Exception {
        getView().refreshDateAndTime();
    }

    private void deleteAllNotices() {
        getDisposables().add(getDataManager().clearNotices().subscribeOn(getRepository().io())
                .observeOn(getRepository().ui())
                .subscribe(aBoolean -> onNoticesDeleted(aBoolean), throwable -> Logger.logErrorWithThrowable(throwable, "deleteAllNotice")));
    }

    private void deleteAllUserCollections() {
        getDisposables().add(getDataManager().clearUserCollections().subscribeOn(getRepository().io())
                .observeOn(getRepository().ui())
                .subscribe(aBoolean -> onUserCollectionsDeleted(aBoolean), throwable -> Logger.logErrorWithThrowable(throwable, "dataDeleteAllUserCollections")));
    }

    private void deleteAllUserHomeImages() {
        getDisposables().add(getDataManager().clearUserHomeImages().subscribeOn(getRepository().io())
                .observeOn(getRepository().ui())
                .subscribe(aBoolean -> onUserHomeImagesDeleted(aBoolean), throwable -> Logger.logErrorWithThrowable(throwable, "dataDeleteAllUserHomeImages")));
    }

    private void deleteAllUserVoices() {
        getDisposables().add(getDataManager().clearUserVoices().subscribeOn(getRepository().io())
                .observeOn(getRepository().ui())
                .subscribe(aBoolean -> onUserVoicesDeleted(aBoolean), throwable -> Logger.logErrorWithThrowable(throwable, "dataDeleteAllUserVoices")));
    }

    private void onNoticesDeleted(Boolean aBoolean) throws Exception {
        if (aBoolean) {
            deleteAllUserVoices();
        }
    }

    public void onTakeOverGenerateClicked() {
        // Reads whatever code, expiry and id the last successful take-over load stored.
        String takeOverCode = getDataManager().getTokenStore().getTakeOverCode();
        String takeOverExpired = getDataManager().getTokenStore().getTakeOverCodeExpired();
        String takeOverId = getDataManager().getTokenStore().getTakeOverId();

        getView().showTakeOverGenerate(takeOverCode, takeOverExpired, takeOverId);
    }

    public void onCloseClicked() {
        getView().close();
    }

    public void onHowToUseClicked() {
        getView().openHowToUse();
    }

    public void onPrivacyPolicyClicked() {
        getView().openPrivacyPolicy();
    }

    public void onRestoreClicked() {
        getView().confirmRestore();
    }

    public void onLegalNoticeClicked() {
        getView().openLegalNotice();
    }

    public void onOfficialSiteClicked() {
        getView().openOfficialSite();
    }

    public void onTermsClicked() {
        getView().openTermsOfService();
    }

    void restorePurchase() {
        // If either token is still missing, the call does nothing at all: no loading indicator and
        // no failure popup.
        if (purchaseTokens != null && fcmToken != null) {
            setLoading(true);

            Gson gson = new Gson();
            // The token set is sent as a JSON array of strings, in HashSet order; for example, two
            // tokens become ["a","b"].
            String purchaseTokenList = gson.toJson(purchaseTokens);

            getDisposables().add(getDataManager().restorePurchase(purchaseTokenList, fcmToken)
                    .subscribeOn(getRepository().io())
                    .observeOn(getRepository().ui())
                    .subscribe(credentialResponse -> onRestorePurchaseLoaded(credentialResponse), throwable -> onRestorePurchaseError(throwable)));
        }
    }

    public void setFcmToken(String fcmToken) {
        this.fcmToken = fcmToken;
    }

    void startClock() {
        // Observable.interval emits its first tick after one second and then once per second. It
        // has no end of its own and stops only when its disposable is disposed.
        getDisposables().add(Observable.interval(1L, TimeUnit.SECONDS)
                .subscribeOn(getRepository().getMainDispatcher())
                .observeOn(getRepository().ui())
                .subscribe(aLong -> onClockTick(aLong)));
    }

    public void addPurchaseRecords(List<PurchaseHistoryRecord> purchaseHistoryRecords) {
        // Created on first use, so records from both history queries build up in the same set. The
        // activity only ever passes lists that are not null.
        if (purchaseTokens == null) {
            purchaseTokens = new HashSet<>();
        }

        for(PurchaseHistoryRecord purchaseHistoryRecord : purchaseHistoryRecords) {
            purchaseTokens.add(purchaseHistoryRecord.getPurchaseToken());
        }
    }

    public void requestTakeOverData() {
        // Loading is set before the request and cleared in both the success and the error
        // callback.
        setLoading(true);

        getDisposables().add(getDataManager().getTakeoverInfo()
                .subscribeOn(getRepository().io())
                .observeOn(getRepository().ui())
                .subscribe(takeoverResponse -> onTakeOverDataLoaded(takeoverResponse), throwable -> onTakeOverDataError(throwable)));
    }
}
