/*
 * View model that sends a take-over request made of two code parts and the stored FCM token. On
 * success it rewrites the stored credentials and badge state, then clears local data through a
 * chain of asynchronous deletions. Each step starts the next one only when it emits true, and only
 * the last step calls onSuccess on the view. A false result or an error at any step turns loading
 * off and ends the chain, with errors logged. Only a failure of the take-over request itself
 * reaches the view's handleError.
 */
package com.pelrazo.ui.screen.takeover;

import com.pelrazo.account.AccountSession;
import com.pelrazo.dispatchers.DispatcherProvider;
import com.pelrazo.data.model.api.response.SecretResponse;
import com.pelrazo.session.prefs.UserPreferenceStore;
import com.pelrazo.ui.base.BaseViewModel;
import com.pelrazo.util.Logger;

import java.util.ArrayList;
import java.util.HashSet;

public class TakeOverViewModel extends BaseViewModel<TakeOverView> {
    /**
     * Stays null until the activity passes in the Firebase token. While it is null, takeOver does
     * nothing.
     */
    private String fcmToken;


    public TakeOverViewModel(AccountSession accountSession, DispatcherProvider repository) {
        super(accountSession, repository);
    }

    /**
     * submit and cancel only forward to the view, so the activity decides what each of them does.
     */
    public void submit() {
        getView().onSubmit();
    }

    public void cancel(){
        getView().onCancel();
    }

    void takeOver(String serialCode, String confirmCode){
        // Returns before setLoading, so a missing token produces neither a loading state nor an
        // error.
        if(fcmToken == null) {
            return;
        }
        // Loading stays on through the whole deletion chain. It is turned off only on a failure or
        // a false result, and the success path ends in onSuccess without resetting it here.
        setLoading(true);

        // The request runs on the io dispatcher and its result is handled on the default
        // dispatcher. The serial code goes first, then the token, then the confirm code.
        getDisposables().add(getDataManager().takeOver(serialCode, fcmToken, confirmCode)
                .subscribeOn(getRepository().getIoDispatcher())
                .observeOn(getRepository().getDefaultDispatcher())
                .subscribe(this::onTakeOverSaved, this::onSaveError));
    }

    private void onTakeOverSaved(SecretResponse response) throws Exception {

        UserPreferenceStore preferenceManager = getDataManager().getTokenStore();
        // The user id and secret key from the response replace the stored ones, and the encrypted
        // token is reset with null values.
        preferenceManager.setUserId(response.getData().getId());
        preferenceManager.setUserKey(response.getData().getSecretKey());
        preferenceManager.saveEncryptedToken(null, null);

        // The session is marked as logged in through a take-over before any local data is cleared.
        getDataManager().setLoginMode(AccountSession.LoginMode.MODE_LOGGED_TAKE_OVER);

        // Scheduled alarms and every badge set are reset to empty, and each area's viewed flag is
        // set to true, so no badge carries over from the previous account.
        preferenceManager.setScheduledAlarms(new ArrayList<>());
        preferenceManager.setBadgeNotices(new HashSet<>());
        preferenceManager.setBadgeShops(new HashSet<>());
        preferenceManager.setBadgeShopViewed(true);
        preferenceManager.setBadgeCollections(new HashSet<>());
        preferenceManager.setBadgeCollectionViewed(true);
        preferenceManager.setBadgeHomeImage(new HashSet<>());
        preferenceManager.setBadgeHomeImageViewed(true);

        // local data is cleared step by step: notices, voices, collections, home images, contents, ringtones
        deleteNotices();
    }

    /**
     * Only this first failure is shown to the view; failures later in the deletion chain are only
     * logged.
     */
    private void onSaveError(Throwable t) throws Exception {
        setLoading(false);
        getView().handleError(t);
    }

    private void deleteContents() {
        getDisposables().add(getDataManager().clearContents()
                .subscribeOn(getRepository().getIoDispatcher())
                .observeOn(getRepository().getDefaultDispatcher())
                .subscribe(this::onContentsDeleted, this::onContentsDeleteError));
    }

    private void onContentsDeleted(Boolean result) throws Exception {
        // A false result stops the chain here. A null Boolean would throw on unboxing.
        if (result) {
            deleteRingtones();
        } else {
            setLoading(false);
        }
    }

    private void onContentsDeleteError(Throwable t) throws Exception {
        setLoading(false);
        Logger.logErrorWithThrowable(t, "dataDeleteAllContents");
    }


    /**
     * Start of the deletion chain, called from onTakeOverSaved after the stored credentials are
     * replaced.
     */
    private void deleteNotices() {
        getDisposables().add(getDataManager().clearNotices()
                .subscribeOn(getRepository().getIoDispatcher())
                .observeOn(getRepository().getDefaultDispatcher())
                .subscribe(this::onNoticesDeleted,
                        t -> {
                            setLoading(false);
                            Logger.logErrorWithThrowable(t, "deleteAllNotice");
                        }));
    }

    private void onNoticesDeleted(Boolean result) throws Exception {
        // True moves on to the user voices. False ends the chain with loading turned off and no
        // message to the view.
        if (result) {
            deleteUserVoices();
        } else {
            setLoading(false);
        }
    }


    private void deleteRingtones() {

        getDisposables().add(getDataManager().clearRingtones()
                .subscribeOn(getRepository().getIoDispatcher())
                .observeOn(getRepository().getDefaultDispatcher())
                .subscribe(this::onRingtonesDeleted, this::onRingtonesDeleteError));

    }

    private void onRingtonesDeleted(Boolean result) throws Exception {
        if (result) {
            // End of the chain: this is the only path that reaches the view's onSuccess.
            getView().onSuccess();
        } else {
            setLoading(false);
        }
    }

    private void onRingtonesDeleteError(Throwable t) throws Exception {
        setLoading(false);
        Logger.logErrorWithThrowable(t, "dataDeleteAllRingtone");
    }


    private void deleteUserVoices() {

        // Same pattern as every other step: clear on the io dispatcher, handle the result on the
        // default dispatcher, and log any error under a step-specific label.
        getDisposables().add(getDataManager().clearUserVoices()
                .subscribeOn(getRepository().getIoDispatcher())
                .observeOn(getRepository().getDefaultDispatcher())
                .subscribe(this::onUserVoicesDeleted,
                        t -> {
                            setLoading(false);
                            Logger.logErrorWithThrowable(t, "dataDeleteAllUserVoices");
                        }));
    }

    private void onUserVoicesDeleted(Boolean result) throws Exception {
        if (result) {
            deleteUserCollections();
        } else {
            setLoading(false);
        }
    }


    private void deleteUserCollections() {

        getDisposables().add(getDataManager().clearUserCollections()
                .subscribeOn(getRepository().getIoDispatcher())
                .observeOn(getRepository().getDefaultDispatcher())
                .subscribe(this::onUserCollectionsDeleted, this::onUserCollectionsDeleteError));
    }

    private void onUserCollectionsDeleted(Boolean result) throws Exception {
        // True moves on to the home images; false stops here with loading off.
        if (result) {
            deleteUserHomeImages();
        } else {
            setLoading(false);
        }
    }

    private void onUserCollectionsDeleteError(Throwable t) throws Exception {
        setLoading(false);
        Logger.logErrorWithThrowable(t, "dataDeleteAllUserCollections");
    }

    private void deleteUserHomeImages() {

        getDisposables().add(getDataManager().clearUserHomeImages()
                .subscribeOn(getRepository().getIoDispatcher())
                .observeOn(getRepository().getDefaultDispatcher())
                .subscribe(this::onUserHomeImagesDeleted, this::onUserHomeImagesDeleteError));
    }

    private void onUserHomeImagesDeleted(Boolean result) throws Exception {
        // True moves on to clearing contents; false stops here with loading off.
        if (result) {
            deleteContents();
        } else {
            setLoading(false);
        }
    }

    private void onUserHomeImagesDeleteError(Throwable t) throws Exception {
        setLoading(false);
        Logger.logErrorWithThrowable(t, "dataDeleteAllUserHomeImages");
    }

    /**
     * The activity calls this from the Firebase completion listener, which can fire after the user
     * has already submitted.
     */
    public void setFcmToken(String fcmToken) {
        this.fcmToken = fcmToken;
    }

}
