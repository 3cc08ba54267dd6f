/*
 * Drives the start-up load of the top screen as the view model for TopView. After a version check
 * it reads the stored login mode and runs one of three request chains, then diffs ringtones,
 * deletes dropped files and probes download sizes. Each request runs on the repository io
 * scheduler and is handled on its ui scheduler. Most handlers in the load chains bump a shared
 * counter (doneCounter, startCounter or stepCounter), so the next stage starts only when that
 * counter hits the count its mode expects. Success flags such as collectionsLoaded persist across
 * runs, so a repeated load skips finished requests but still counts them.
 */
package com.pelrazo.ui.screen.top;

import io.reactivex.Observable;

import com.android.billingclient.api.Purchase;
import com.pelrazo.account.AccountSession;
import com.pelrazo.dispatchers.DispatcherProvider;
import com.pelrazo.api.model.Alarm;
import com.pelrazo.api.model.Intimacy;
import com.pelrazo.api.model.Product;
import com.pelrazo.api.model.UserProfile;
import com.pelrazo.api.model.VipInfo;
import com.pelrazo.data.model.api.request.CharacterProfile;
import com.pelrazo.data.model.api.response.ApiResponse;
import com.pelrazo.data.model.api.response.DetailResponse;
import com.pelrazo.data.model.api.response.HistoryResponse;
import com.pelrazo.data.model.api.response.InfoResponse;
import com.pelrazo.data.model.api.response.NoticeResponse;
import com.pelrazo.data.model.api.response.RawResponse;
import com.pelrazo.data.model.api.response.RecordResponse;
import com.pelrazo.data.model.api.response.RoomListResponse;
import com.pelrazo.data.model.api.response.SettingsResponse;
import com.pelrazo.data.model.api.response.SimpleListResponse;
import com.pelrazo.data.model.api.response.SummaryListResponse;
import com.pelrazo.data.model.api.response.TokenResponse;
import com.pelrazo.data.model.db.ContentsEntity;
import com.pelrazo.data.model.db.NoticeEntity;
import com.pelrazo.data.model.db.RingtoneEntity;
import com.pelrazo.data.model.db.UserCollectionEntity;
import com.pelrazo.data.model.db.UserHomeImageEntity;
import com.pelrazo.data.model.db.UserVoiceEntity;
import com.pelrazo.ui.base.BaseViewModel;
import com.pelrazo.util.AppUtil;
import com.pelrazo.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class TopPresenter extends BaseViewModel<TopView> {

    /**
     * Contents list from the last successful downloadContents reply. downloadFiles probes the size
     * of every entry in it, and getCollections hands out this same list object.
     */
    private List<ContentsEntity> collections = new ArrayList<>();
    /**
     * Set by the view through setPendingPurchase. onPurchaseRenewed passes it back to the view
     * only when it is non-null.
     */
    private Purchase pendingPurchase;
    /**
     * Counts finished requests in the first take-over stage (contents and home list).
     * finishLoadStep acts only when this reaches exactly 2, so a third call does nothing.
     */
    private int doneCounter;
    /**
     * Sent with the fixed argument "2" to renewPurchase by requestMailCode when the VIP status is
     * 2 or 3.
     */
    private String userEmail;
    /**
     * Server ringtone list from getRingtones2, replaced on each 200 reply. applyRingtoneDiff
     * compares the list from getRingtones against it.
     */
    private List<RingtoneEntity> ringtones = new ArrayList<>();
    private boolean homeLoaded = false; // Tracks if the ringtone list is fetched
    /**
     * Set only on a 200 contents reply and never cleared in this class, so later runs skip
     * downloadContents and count the step at once.
     */
    private boolean collectionsLoaded = false;
    private boolean noticesSaved = false; // Tracks if the notice list is saved
    /**
     * True once getChatHistory answers 200. It is part of the all-flags test for the take-over and
     * logged-in modes.
     */
    private boolean vipStatusChecked = false;

    /**
     * Only the logged-in chain sets this (in onUserDataFetched), which is why the take-over test
     * in advanceStep leaves it out.
     */
    private boolean userDataSynced = false;

    /**
     * Captured from the token store at the start of loadData and read by advanceStep and
     * downloadFiles. onLoginSuccess changes the stored mode but not this field.
     */
    private int loginMode;
    /**
     * Set when the VIP chain ends normally: a status other than 2 or 3, a renewal reply with a
     * nonzero status, or the return of the alarm-settings delete.
     */
    private boolean vipChecked = false;
    /**
     * Set when loginByUid answers 200. Its error path only logs at debug level and still counts
     * the step.
     */
    private boolean missionLoggedIn = false;

    /**
     * Sent to loginByUid by loginMission and placed into the CharacterProfile built by
     * saveUserProfile.
     */
    private String accountId;
    /**
     * Version string that onPinChecked compares against the name of the newest version returned by
     * the server.
     */
    private String pinCode;
    /**
     * Second argument of both confirmPurchase calls.
     */
    private String sessionKey;
    /**
     * Counts the single home request of the logged-in refresh path. loadHomeStep continues only
     * when this reaches exactly 1.
     */
    private int startCounter;

    /**
     * Counts finished steps of the main chains. advanceStep fires its follow-up when this equals
     * 2, 5 or 7, depending on loginMode.
     */
    private int stepCounter;
    /**
     * Set when getShopList answers 200, after the shop badge flag has been updated.
     */
    private boolean settingsLoaded = false;

    /**
     * Hands the session and dispatcher provider to BaseViewModel. No request starts until
     * refreshHome is called.
     */
    public TopPresenter(AccountSession session, DispatcherProvider dispatchers) {
        super(session, dispatchers);
    }

    /**
     * Resets the step counters and starts loading for the current login mode.
     */
    private void loadData() {
        // All three counters return to zero so that the equality checks in advanceStep,
        // finishLoadStep and loadHomeStep can fire again on a repeat run.
        stepCounter = 0;
        doneCounter = 0;
        startCounter = 0;
        // A stored mode other than the three handled below starts no request here.
        loginMode = getDataManager().getTokenStore().getLoginMode();
        if (loginMode == AccountSession.LoginMode.MODE_LOGGED_CLEAR.getValue()) {
            loadDefaults();
        } else if (loginMode == AccountSession.LoginMode.MODE_LOGGED_TAKE_OVER.getValue()) {
            // Take-over mode drops both stored tokens before loading. refreshUserLists later
            // obtains a new token through loginById.
            getDataManager().getTokenStore().setAccessToken(null);
            getDataManager().setToken2(null);
            restartLoad();
        } else if (loginMode == AccountSession.LoginMode.MODE_LOGGED_IN.getValue()) {
            // A session that is neither logged in nor premium runs the seven-step chain directly.
            // Otherwise the user logs in again first, and the chain runs only after the home list
            // arrives.
            if(!isLoggedIn() && !isPremium()){
                loadAllData();
            }else{
                refreshUserData();
            }
        }
    }

    /**
     * Entry point of the start-up load. The newest-version request gates everything, and loadData
     * runs only when onPinChecked finds the app version current. Loading is switched on here and
     * switched off by whichever handler ends the chain.
     */
    void refreshHome(){
        setLoading(true);
        getDisposables().add(getDataManager()
                .getNewestVersion()
                .subscribeOn(getRepository().io())
                .observeOn(getRepository().ui()).subscribe(response -> onPinChecked(response), e -> onUserDataError(e)));
    }

    public void onRetryRequested() {
        setLoading(true);
        getView().showRestoreResult();
    }

    /**
     * Confirms using the user id and sessionKey. On a 200 reply onPurchaseCleared empties the
     * stored current VIP user and SKU list. Loading ends on success or on error.
     */
    public void renewPurchase(){
        setLoading(true);
        getDisposables().add(getDataManager().confirmPurchase(getUserId(), sessionKey)
                .subscribeOn(getRepository().io()).observeOn(getRepository().ui())
                .subscribe(response->onPurchaseCleared(response), e-> onDismissError(e)));
    }

    /**
     * Collects the ids of the user's collections and passes them, with the current rank, to
     * applyCollectionFilter, whose only effect is the collection badge flag. The rank string is
     * parsed before any request, so a non-numeric or null rank makes parseInt throw
     * NumberFormatException here.
     */
    public void loadCollectionList(List<UserCollectionEntity> userCollections) {
        List<String> freeIds = new LinkedList<>();
        for(UserCollectionEntity contents : userCollections){
            freeIds.add(contents.getContentsId());
        }
        int rank = Integer.parseInt(getSession().getCurrentRank());
        getDisposables().add(getDataManager().getSelectedContents()
                .subscribeOn(getRepository().io()).observeOn(getRepository().ui())
                .subscribe(list -> applyCollectionFilter(rank, freeIds, list), e-> Logger.logErrorWithThrowable(e, "getCollectionsList")));
    }

    void copyStreamToFile(InputStream in, String filename) {
        // If storageDir is still null, the File constructor treats filename as the whole path, so
        // setStorageDir must be called first.
        File file = new File(storageDir, filename);
        // The caller's stream is closed here too, even when opening the file or a write fails.
        try (in; FileOutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[1024];
            int read;
            // read returns -1 at the end of the stream. The buffer is never empty, so the loop
            // ends only at end of stream or on an IOException.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            // Errors are logged and not rethrown, and the method returns normally either way.
            Logger.logErrorWithThrowable(e, "copyRawToFile");
        }
    }

    /**
     * Reads the mode from the token store on each call, so it reflects the change made by
     * onLoginSuccess, unlike the loginMode field.
     */
    boolean isClearMode() {
        return getDataManager().getTokenStore().getLoginMode() == AccountSession.LoginMode.MODE_LOGGED_CLEAR.getValue();
    }

    /**
     * Same live read as isClearMode, but checks for the logged-in mode.
     */
    boolean isLoggedIn2() {
        return getDataManager().getTokenStore().getLoginMode() == AccountSession.LoginMode.MODE_LOGGED_IN.getValue();
    }

    /**
     * Confirms a product purchase by its product id. Passing shouldLoad as false lets a background
     * confirmation run without the loading indicator. On success pendingPurchase goes to the view;
     * on error loading ends and the error is shown.
     */
    void syncPurchase(Product pd, boolean shouldLoad) {
        if (shouldLoad) {
            setLoading(true);
        }
        getDisposables().add(
                getDataManager().confirmPurchase(pd.getProductId(), sessionKey)
                        .subscribeOn(getRepository().io())
                        .observeOn(getRepository().ui())
                        .subscribe(
                                response -> onPurchaseRenewed(response),
                                error -> onSaveError(error)
                        )
        );
    }

    public void navigateBack() {
        getView().showEmptyState();
    }

    /**
     * First stage of the take-over path. The contents and home lists are requested in parallel,
     * and each result calls finishLoadStep, so the order of the two replies does not matter.
     */
    private void restartLoad() {
        doneCounter = 0;
        loadNotices();
        loadTopData();
    }

    /**
     * Start of the logged-in refresh after a new token. A single home-list request, counted by
     * startCounter, gates the seven-step chain.
     */
    private void reloadHome() {
        startCounter = 0;
        loadUserHome();
    }

    /**
     * Counts as done at once if an earlier run already succeeded. Otherwise the uid login reports
     * rank and points, and success and failure each count one step.
     */
    private void loginMission() {
        if (missionLoggedIn) {
            advanceStep();
            return;
        }
        getDisposables().add(
                getDataManager().loginByUid(getDataManager().getUserId(), accountId)
                        .subscribeOn(getRepository().io())
                        .observeOn(getRepository().ui())
                        .subscribe(record -> onMissionLoggedIn(record), error -> onMissionError(error))
        );
    }

    /**
     * Part of the VIP step. It is called only from onVipFetched for status 2 or 3, and its
     * handlers count the step that onVipFetched did not count.
     */
    private void requestMailCode() {
        getDisposables().add(getDataManager().renewPurchase(userEmail, "2")
                .subscribeOn(getRepository().io())
                .observeOn(getRepository().ui())
                .subscribe(
                        response -> onRenewFetched(response), error -> onRenewError(error)
                ));
    }

    /**
     * Final stage shared by all modes once every required flag is set. The list from getRingtones
     * is compared with the server list in applyRingtoneDiff.
     */
    private void fetchRingtoneList() {
        getDisposables().add(
                getDataManager().getRingtones()
                        .subscribeOn(getRepository().io())
                        .observeOn(getRepository().ui())
                        .subscribe(notices -> applyRingtoneDiff(notices), e -> onRingtoneError(e))
        );
    }

    /**
     * Contents step of the logged-in chain. On success onCollectionsLoaded also starts loadVoices,
     * which runs outside the step count.
     */
    private void loadCollections() {
        if (collectionsLoaded) {
            advanceStep();
            return;
        }
        getDisposables().add(
                getDataManager().downloadContents()
                        .subscribeOn(getRepository().io())
                        .observeOn(getRepository().ui())
                        .subscribe(
                                response -> onCollectionsLoaded(response), error -> onCollectionsFailed(error)
                        )
        );
    }
    List<ContentsEntity> getCollections() {
        return collections;
    }
    /**
     * VIP step. getUserCheck may lead to a renewal request and then an alarm-settings delete
     * before the single advanceStep for this step is made.
     */
    private void loadPurchases() {
        if (vipChecked) {
            advanceStep();
            return;
        }
        getDisposables().add(getDataManager().getUserCheck()
                .subscribeOn(getRepository().io())
                .observeOn(getRepository().ui())
                .subscribe(response -> onVipFetched(response), error -> onVipError(error))
        );
    }

    /**
     * Notice step. The default text list replaces the stored notices by clearing them and then
     * saving the new ones, and only a successful save sets noticesSaved.
     */
    private void loadVoiceList() {
        if (noticesSaved) {
            advanceStep();
            return;
        }
        getDisposables().add(getDataManager().getDefaultText()
                .subscribeOn(getRepository().io())
                .observeOn(getRepository().ui())
                .subscribe(
                        response -> onDefaultsFetched(response), error -> onVoiceDataError(error)
                )
        );
    }

    /**
     * Status step. Any 200 reply from getChatHistory for the current user, queried with a null
     * second argument, sets vipStatusChecked; the body is not read.
     */
    private void loadVipUser(){
        if (vipStatusChecked) {
            advanceStep();
            return;
        }
        getDisposables().add(getDataManager().getChatHistory(getDataManager().getUserId(), null)
                .subscribeOn(getRepository().io())
                .observeOn(getRepository().ui())
                .subscribe(
                        response -> onVipChecked(response), error -> onVipCheckError(error)
                ));
    }

    /**
     * Shop step. The available products from getShopList feed the shop badge flag and set
     * settingsLoaded.
     */
    private void loadDefaultVoices() {
        if (settingsLoaded) {
            advanceStep();
            return;
        }
        getDisposables().add(getDataManager().getShopList()
                .subscribeOn(getRepository().io())
                .observeOn(getRepository().ui())
                .subscribe(
                        response -> onSettingsFetched(response), error -> onLoadError(error)
                ));
    }

    /**
     * Sends the same request as loadSettings, but reports to finishLoadStep instead of
     * advanceStep, as the home half of the take-over first stage.
     */
    private void loadTopData() {
        if (homeLoaded) {
            finishLoadStep();
            return;
        }
        getDisposables().add(getDataManager().getRingtones2()
                .subscribeOn(getRepository().io())
                .observeOn(getRepository().ui())
                .subscribe(
                        response -> onHomeImagesLoaded(response), error -> onHomeImagesError(error)
                )
        );
    }

    /**
     * Reached only when a renewal reports VIP status 0. After the server deletes the alarm
     * settings, the scheduled alarms are shown and cleared locally.
     */
    private void loadProfile() {
        getDisposables().add(getDataManager().deleteAlarmSettings()
                .subscribeOn(getRepository().io())
                .observeOn(getRepository().ui())
                .subscribe(
                        response -> onPurchaseRestored(response), error -> onDeleteAlarmsError(error)
                )
        );
    }

    /**
     * Take-over login with the stored user id and key. It checks the response code and then moves
     * on to the user data download, not to the home reload.
     */
    private void refreshUserLists() {
        getDisposables().add(getDataManager().loginById(getDataManager().getUserId(), getDataManager().getUserKey())
                .subscribeOn(getRepository().io())
                .observeOn(getRepository().ui())
                .subscribe(
                        response -> onTokenReceived(response), error -> onRefreshError(error)
                ));
    }

    /**
     * Example: contents succeeds and home fails, so the second call sees doneCounter at 2 with
     * homeLoaded false and only stops loading. If both flags hold, the take-over login starts
     * instead.
     */
    private void finishLoadStep() {
        if (++doneCounter == 2) {
            if (collectionsLoaded && homeLoaded) {
                refreshUserLists();
            } else {
                setLoading(false);
            }
        }
    }

    /**
     * User-data step, present only in the logged-in seven-step chain. On success it also starts
     * the collection filter and three local saves, none of which counts a step.
     */
    private void loadAccountInfo() {
        if (userDataSynced) {
            advanceStep();
            return;
        }
        getDisposables().add(getDataManager().getAllUsers().subscribeOn(getRepository().io())
                .observeOn(getRepository().ui())
                .subscribe(
                        response -> onUserDataFetched(response), error -> onLoadFailure(error)
                ));
    }

    /**
     * Sends the same request as loadAccountInfo, for the take-over path. Its handler saves the
     * user and then uploads the profile with saveUserProfile, without touching stepCounter.
     */
    private void loadUserInfo() {
        getDisposables().add(getDataManager().getAllUsers()
                .subscribeOn(getRepository().io())
                .observeOn(getRepository().ui())
                .subscribe(
                        response -> onUserInfoFetched(response), error -> onUserInfoFetchError(error)
                ));
    }

    /**
     * Logs in again with the stored credentials. onLoginSuccess stores the new token and switches
     * the stored mode to logged in before reloading home.
     */
    private void refreshUserData() {
        getDisposables().add(getDataManager().loginById(getDataManager().getUserId(), getDataManager().getUserKey())
                .subscribeOn(getRepository().io())
                .observeOn(getRepository().ui())
                .subscribe(
                        response -> onLoginSuccess(response), error -> onRefreshFailed(error)
                ));
    }

    /**
     * Starts seven independent steps at once. Each path through a step's handlers calls
     * advanceStep once, so stepCounter reaches 7 whatever the order of replies or failures.
     */
    private void loadAllData() {
        loadCollections();
        loadPurchases();
        loginMission();
        loadAccountInfo();
        loadVoiceList();
        loadVipUser();
        loadDefaultVoices();
    }

    /**
     * If homeLoaded is already set from an earlier run, the request is skipped and loadHomeStep is
     * called directly.
     */
    private void loadUserHome() {
        if (homeLoaded) {
            loadHomeStep();
            return;
        }
        getDisposables().add(getDataManager().getRingtones2()
                .subscribeOn(getRepository().io())
                .observeOn(getRepository().ui())
                .subscribe(
                        response -> onHomeResponse(response), error -> onHomeError(error)
                )
        );
    }

    /**
     * A failed home request still counts. The chain then stops with loading off instead of
     * starting loadAllData.
     */
    private void loadHomeStep() {
        if (++startCounter == 1) {
            if (homeLoaded) {
                loadAllData();
            } else {
                setLoading(false);
            }
        }
    }

    /**
     * Contents half of the take-over first stage. When contents are already loaded it reports to
     * finishLoadStep without sending a request.
     */
    private void loadNotices() {
        if (collectionsLoaded) {
            finishLoadStep();
            return;
        }
        getDisposables().add(getDataManager().downloadContents()
                .subscribeOn(getRepository().io())
                .observeOn(getRepository().ui())
                .subscribe(
                        response -> onCollectionIdsFetched(response), error -> onCollectionsError(error)
                ));
    }

    /**
     * Loads contents from getContents for the character view and the home-image badge. Errors are
     * only logged and affect no counter.
     */
    private void loadVoices() {
        getDisposables().add(getDataManager().getContents()
                .subscribeOn(getRepository().io())
                .observeOn(getRepository().ui())
                .subscribe(
                        list -> onRingtonesLoaded(list), e -> Logger.logError("dataGetAllVoices", e)
                ));
    }

    /**
     * Clear mode has only two steps, contents and home list, which matches the stepCounter target
     * of 2 in advanceStep.
     */
    private void loadDefaults() {
        loadUserCollections();
        loadSettings();
    }

    /**
     * Home-list step of clear mode, counted through advanceStep by onHomeDataFetched or
     * onStepError.
     */
    private void loadSettings() {
        if (homeLoaded) {
            advanceStep();
            return;
        }
        getDisposables().add(getDataManager().getRingtones2()
                .subscribeOn(getRepository().io())
                .observeOn(getRepository().ui())
                .subscribe(
                        response -> onHomeDataFetched(response), error -> onStepError(error)
                )
        );
    }

    /**
     * Contents step of clear mode. Its failure handler is shared with loadCollections.
     */
    private void loadUserCollections() {
        if (collectionsLoaded) {
            advanceStep();
            return;
        }
        getDisposables().add(getDataManager().downloadContents()
                .subscribeOn(getRepository().io())
                .observeOn(getRepository().ui())
                .subscribe(
                        response -> onNoticesFetched(response), error -> onCollectionsFailed(error)
                ));
    }

    /**
     * Refreshes the server ringtone list during the second take-over stage. Its result updates
     * ringtones and homeLoaded but counts no step.
     */
    private void loadUserSetting() {
        getDisposables().add(getDataManager().getRingtones2()
                .subscribeOn(getRepository().io())
                .observeOn(getRepository().ui())
                .subscribe(
                        response -> onHomeSynced(response), error -> onSettingsError(error)
                ));
    }

    // Fetches the sizes of all contents and of the given ringtone files in the background
    private void downloadFiles(List<RingtoneEntity> ttsFiles) {
        // Example: 3 contents and 2 ringtones give a total of 5, and loading ends when the fifth
        // size is reported. The running totals are reset so that a repeat run starts from zero.
        if (collections.size() > 0 || ttsFiles.size() > 0) {
            totalBytes = 0;
            completedDownloads = 0;

            // Captured by every callback; the two lists are not read again after the probes start.
            int total = collections.size() + ttsFiles.size();
            for (ContentsEntity file : collections) {
                // Each probe runs a blocking HEAD request on the io scheduler and delivers its
                // size on the Android main thread, so totalBytes and completedDownloads are
                // updated from one thread.
                getDisposables().add(Observable.fromCallable(() -> probeFileSize(file))
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(size -> onDownloadSizeAdded(total, size)));
            }
            for (RingtoneEntity file : ttsFiles) {
                getDisposables().add(Observable.fromCallable(() -> probeRingtoneSize(file))
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(size -> onRingtoneSizeAdded(total, size)));
            }
        } else {
            setLoading(false);
            // With nothing to probe, clear mode enables purchasing and the other modes hide the
            // content view.
            if (loginMode == AccountSession.LoginMode.MODE_LOGGED_CLEAR.getValue()) {
                getView().setPurchaseEnabled(true);
            } else {
                getView().hideContent();
            }
        }
    }

    /**
     * Shows each stored scheduled alarm on the view, then stores an empty list so the alarms are
     * not shown again.
     */
    private void clearSelectedRingtones() {
        for (Alarm alarm : getDataManager().getTokenStore().getScheduledAlarms()) {
            getView().showAlarm(alarm);
        }
        getDataManager().getTokenStore().setScheduledAlarms(new ArrayList<>());
    }

    /**
     * Each target is the number of steps a mode starts: 2 from loadDefaults, 5 from loadAfterLogin
     * and 7 from loadAllData. Because the test is for equality, calls past the target do nothing.
     * Example: in clear mode, contents succeeds and home fails; at step 2 homeLoaded is false, so
     * loading stops, and the next run skips the contents step.
     */
    private void advanceStep() {
        stepCounter++;
        if (loginMode == AccountSession.LoginMode.MODE_LOGGED_CLEAR.getValue()) {
            if (stepCounter == 2) {
                if (collectionsLoaded && homeLoaded) {
                    fetchRingtoneList();
                } else {
                    setLoading(false);
                }
            }
        } else if (loginMode == AccountSession.LoginMode.MODE_LOGGED_TAKE_OVER.getValue()) {
            if (stepCounter == 5) {
                // userDataSynced is left out because the take-over chain has no user-data step;
                // its user data arrives through loadUserInfo instead.
                if (collectionsLoaded && noticesSaved && vipStatusChecked && settingsLoaded && missionLoggedIn && vipChecked) {
                    fetchRingtoneList();
                } else {
                    setLoading(false);
                }
            }
        } else if (loginMode == AccountSession.LoginMode.MODE_LOGGED_IN.getValue()) {
            if (stepCounter == 7) {
                if (collectionsLoaded && noticesSaved && vipStatusChecked && userDataSynced && settingsLoaded && missionLoggedIn && vipChecked) {
                    fetchRingtoneList();
                } else {
                    setLoading(false);
                }
            }
        }
    }

    /**
     * Keeps only entries whose id is among the stored collected ids. An entry whose target rank is
     * above the user's rank is marked featured and is always dropped; entries the user owns are
     * marked bought. The rest are kept when hasActiveState is true, the type is one, or the entry
     * is bought.
     */
    private void applyCollectionFilter(int rank, List freeIds, List list) throws Exception {
        List<ContentsEntity> contents = new ArrayList<>();
        Set<String> collectedIds = getDataManager().getTokenStore().getAvailableContents();
        for (Object item : list) {
            ContentsEntity entity = (ContentsEntity) item;
            // A missing display order is set to "1" on the entity itself, for every entry,
            // including entries that are filtered out later.
            if (entity.getCharacterDisplayOrder() == null) {
                entity.setCharacterDisplayOrder(String.valueOf(1));
            }
            // Entries whose id is not among the stored available-content ids are skipped and never
            // marked.
            if (collectedIds.stream().anyMatch(id -> entity.getId().equals(id))) {
                if (rank < entity.getTargetRealRank()) {
                    entity.setFeatured(true);
                }
                for (Object freeId : freeIds) {
                    if (entity.getId().equals(freeId)) {
                        entity.setBought(true);
                        break;
                    }
                }
                if ((hasActiveState() || entity.isContentsTypeOne() || entity.isBought()) && !entity.isFeatured()) {
                    contents.add(entity);
                }
            }
        }
        // Only the badge flag is produced; the filtered list itself is not stored anywhere.
        markCollectionsNew(contents);
    }

    /**
     * First list: non-default server entries with no local id match. Second list: local entries
     * missing on the server or whose name or file path changed there. Example: local {A, B} and
     * server {B renamed, C, D default} give first {C} and second {A, B}. Without a ringtone list
     * fetched from the server in this run (homeLoaded false) both lists stay empty.
     */
    private void applyRingtoneDiff(List<RingtoneEntity> notices) throws Exception {
        List<RingtoneEntity> added = new ArrayList<>();
        for (RingtoneEntity notice : notices) {
            if (homeLoaded && !notice.isDefault() && ringtones.stream().noneMatch(r -> r.getId().equals(notice.getId()))) {
                added.add(notice);
            }
        }
        List<RingtoneEntity> removed = new ArrayList<>();
        for (RingtoneEntity ringtone : ringtones) {
            if (notices.stream().noneMatch(r -> r.getId().equals(ringtone.getId()))) {
                removed.add(ringtone);
            } else if (notices.stream().anyMatch(r -> r.getId().equals(ringtone.getId()) &&
                    (!r.getName().equals(ringtone.getName()) || !r.getFilePath().equals(ringtone.getFilePath())))) {
                removed.add(ringtone);
            }
        }
        // The first list is passed to removeRingtones and its local files are deleted. The second
        // list is what downloadFiles goes on to probe.
        deleteRingtones(added, removed);
    }

    private void syncRingtoneIds(List<ContentsEntity> list) {
        // Only contents of format 3 that are also among the available-content ids are considered,
        // and each one not yet in the home-image badge set is added. Example: available {a, b},
        // badge {a} and a format-3 list {a, b} give badge {a, b} with viewed set to false.
        Set<String> collectedIds = getDataManager().getTokenStore().getBadgeHomeImage();
        Set<String> fileIds = getDataManager().getTokenStore().getAvailableContents();
        boolean newFlag = false;
        for (ContentsEntity voice : list) {
            if (voice.getContentsFormat() == 3 && fileIds.contains(voice.getId())) {
                if (!collectedIds.contains(voice.getId())) {
                    newFlag = true;
                    collectedIds.add(voice.getId());
                } else if (!fileIds.contains(voice.getId()) && collectedIds.contains(voice.getId())) {
                    collectedIds.remove(voice.getId());
                }
            }
        }
        getDataManager().getTokenStore().setBadgeHomeImage(collectedIds);
        // The viewed flag is true only when no new id was added in this pass.
        getDataManager().getTokenStore().setBadgeHomeImageViewed(!newFlag);
    }

    /**
     * Local save that is not awaited. The result only produces a debug log and feeds no counter.
     */
    private void saveCollections(List<UserCollectionEntity> collections) {
        getDisposables().add(getDataManager().saveUserCollections(collections)
                .subscribeOn(getRepository().io())
                .observeOn(getRepository().ui())
                .subscribe(
                        success -> {
                            if (success) {
                                Logger.logDebug("User collections saved successfully");
                            }
                        }, e -> Logger.logErrorWithThrowable(e, "dataSaveUserCollections")
                ));
    }

    /**
     * Example: badge set {x} and list {x, y}: y is unseen, so the collection badge is marked not
     * viewed. An empty list marks it viewed.
     */
    private void markCollectionsNew(List<ContentsEntity> list) {
        Set<String> freeIds = getDataManager().getTokenStore().getBadgeCollections();
        boolean shouldMarkNew = false;
        for (ContentsEntity item : list) {
            if (freeIds.stream().noneMatch(id -> item.getId().equals(id))) {
                shouldMarkNew = true;
                break;
            }
        }
        getDataManager().getTokenStore().setBadgeCollectionViewed(!shouldMarkNew);
    }

    /**
     * A non-200 reply still counts its step but leaves collectionsLoaded false, which makes
     * advanceStep stop loading instead of fetching ringtones. Two separate HashSet copies are
     * made: one goes to the token store and one is kept in knownIds.
     */
    private void onCollectionsLoaded(DetailResponse response) throws Exception {
        if (response.getCode() == 200) {
            Set<String> ids = new HashSet<>(response.getData().getUserContentsId());
            getDataManager().getTokenStore().setUserContentsIds(ids);
            knownIds = new HashSet<>(response.getData().getUserContentsId());
            collections = response.getData().getContents();
            collectionsLoaded = true;
            loadVoices();
        }
        advanceStep();
    }

    /**
     * Take-over path. The downloaded user replaces the cached one, and its voices, collections and
     * home images are saved locally in parallel. saveUserProfile then uploads the profile without
     * waiting for those saves.
     */
    private void onUserInfoFetched(SettingsResponse response) throws Exception {
        if (response.getCode() == 200) {
            UserProfile user = response.getData();
            getDataManager().setUser(user);
            saveVoices(user.getAllVoice());
            saveCollections(user.getAllCollection());
            saveHomeImages(user.getAllHomeImage());
            getDataManager().getTokenStore().setTakeoverCode(user.getTakeoverCode());
            getDataManager().getTokenStore().setTakeoverLimit(user.getTakeoverLimit());
            getDataManager().getTokenStore().setTakeoverId(user.getTakeoverId());
            saveUserProfile();
        } else {
            setLoading(false);
        }
    }

    /**
     * Whether pinCode counts as older than the server's version name is decided by
     * AppUtil.isVersionOlder. If it is older, the update dialog is shown and nothing else loads;
     * otherwise loadData starts. A non-200 reply just ends loading.
     */
    private void onPinChecked(NoticeResponse response) throws Exception {
        if (response.getCode() == 200) {
            if (AppUtil.isVersionOlder(pinCode, response.getData().getName())) {
                setLoading(false);
                getView().showNewVersionDialog();
            } else {
                loadData();
            }
        } else {
            setLoading(false);
        }
    }

    /**
     * Clear-mode handler for the contents list. It stores the same data as onCollectionsLoaded and
     * is counted through advanceStep.
     */
    private void onNoticesFetched(DetailResponse response) throws Exception {
        if (response.getCode() == 200) {
            Set<String> userContentsId = new HashSet<>(response.getData().getUserContentsId());
            knownIds = new HashSet<>(response.getData().getUserContentsId());
            getDataManager().getTokenStore().setUserContentsIds(userContentsId);
            collections = response.getData().getContents();
            collectionsLoaded = true;
            loadVoices();
        }
        advanceStep();
    }

    /**
     * Take-over first-stage version of the same contents handling, counted through finishLoadStep.
     */
    private void onCollectionIdsFetched(DetailResponse response) throws Exception {
        if (response.getCode() == 200) {
            Set<String> userContentsId = new HashSet<>(response.getData().getUserContentsId());
            getDataManager().getTokenStore().setUserContentsIds(userContentsId);
            knownIds = new HashSet<>(response.getData().getUserContentsId());
            collections = response.getData().getContents();
            collectionsLoaded = true;
            loadVoices();
        }
        finishLoadStep();
    }

    /**
     * loadUserHome requests this only while homeLoaded is false, so a non-200 reply leaves it
     * false and loadHomeStep stops the chain.
     */
    private void onHomeResponse(SummaryListResponse response) throws Exception {
        if (response.getCode() == 200) {
            ringtones = response.getData();
            homeLoaded = true;
        }
        loadHomeStep();
    }

    /**
     * Stores the token both in the token store and through setToken2, and calls
     * setLoginDailyExpiredNow before fetching user info. A non-200 reply ends loading.
     */
    private void onTokenReceived(TokenResponse response) throws Exception {
        if (response.getCode() == 200) {
            String token = response.getData().getAccessToken();
            getDataManager().getTokenStore().setAccessToken(token);
            getDataManager().getTokenStore().setLoginDailyExpiredNow();
            getDataManager().setToken2(token);
            loadUserInfo();
        } else {
            setLoading(false);
        }
    }

    /**
     * Shared error handler of the contents step in clear and logged-in modes. The step is counted
     * before the error is shown.
     */
    private void onCollectionsFailed(Throwable t) throws Exception {
        advanceStep();
        getView().handleError(t);
    }

    /**
     * Second-stage take-over refresh of the contents list. It updates the collections and the flag
     * but calls neither counter, because loadAfterLogin does not count this request.
     */
    private void onKnownIdsLoaded(DetailResponse response) throws Exception {
        if (response.getCode() == 200) {
            Set<String> ids = new HashSet<>(response.getData().getUserContentsId());
            getDataManager().getTokenStore().setUserContentsIds(ids);
            knownIds = new HashSet<>(response.getData().getUserContentsId());
            collections = response.getData().getContents();
            collectionsLoaded = true;
            loadVoices();
        }
    }

    /**
     * New notices are saved only after the old ones are cleared. A false result counts the step
     * without saving, leaving noticesSaved false.
     */
    private void onNoticesDeleted(List notices, Boolean success) throws Exception {
        if (success) {
            saveNotices(notices);
        } else {
            advanceStep();
        }
    }

    private void onRefreshError(Throwable t) throws Exception {
        setLoading(false);
        getView().handleError(t);
    }

    /**
     * Builds a CharacterProfile from the session profile plus accountId and uploads it. On a 200
     * reply onUserInfoSaved clears the take-over state and calls loadAfterLogin; otherwise loading
     * ends.
     */
    void saveUserProfile() {
        UserProfile profile = getSession();
        getDisposables().add(getDataManager().updateUser(new CharacterProfile(profile.getUserName(), profile.getTitleCode(), profile.getCharacterId(),
                        profile.getHomeImageId(), profile.getBirthday(), accountId, profile.getPushStt(), profile.getSpeakerType()))
                .subscribeOn(getRepository().io())
                .observeOn(getRepository().ui())
                .subscribe(response -> onUserInfoSaved(response), error -> onEditUserError(error)));
    }

    /**
     * Second take-over stage. The first two requests refresh the contents and the server list
     * without counting, and the five counted steps that follow match the take-over target of 5.
     */
    private void loadAfterLogin() {
        loadCollectionIds();
        loadUserSetting();
        // Reset just before the five counted requests so that advanceStep sees only their replies.
        stepCounter = 0;
        loadPurchases();
        loadVoiceList();
        loadVipUser();
        loadDefaultVoices();
        loginMission();
    }

    /**
     * Besides storing the token as onTokenReceived does, it sets the stored mode to logged in,
     * clears the take-over state and the token-expired flag, then reloads home.
     */
    private void onLoginSuccess(TokenResponse response) throws Exception {
        String token = response.getData().getAccessToken();
        getDataManager().getTokenStore().setAccessToken(token);
        getDataManager().getTokenStore().setLoginDailyExpiredNow();
        getDataManager().setToken2(token);
        getDataManager().setLoginMode(AccountSession.LoginMode.MODE_LOGGED_IN);
        getDataManager().getTokenStore().clearTakeoverState();
        getDataManager().getTokenStore().setTokenExpired(false);
        reloadHome();
    }

    /**
     * Its error is only shown on the view; nothing is counted.
     */
    private void loadCollectionIds() {
        getDisposables().add(getDataManager().downloadContents()
                .subscribeOn(getRepository().io())
                .observeOn(getRepository().ui())
                .subscribe(
                        response -> onKnownIdsLoaded(response), error -> onFetchError(error)
                ));
    }

    /**
     * Home half of the take-over first stage. A non-200 reply still counts through finishLoadStep.
     */
    private void onHomeImagesLoaded(SummaryListResponse response) throws Exception {
        if (response.getCode() == 200) {
            ringtones = response.getData();
            homeLoaded = true;
        }
        finishLoadStep();
    }

    /**
     * Local voice save that is not awaited; only its result is logged.
     */
    private void saveVoices(List<UserVoiceEntity> list) {
        getDisposables().add(getDataManager().saveUserVoices(list)
                .subscribeOn(getRepository().io())
                .observeOn(getRepository().ui())
                .subscribe(
                        success -> {
                            if (success) {
                                Logger.logDebug("User voices saved successfully");
                            }
                        }, e -> Logger.logErrorWithThrowable(e, "dataSaveUserVoices")
                ));
    }

    /**
     * Clears the stored notices first. onNoticesDeleted saves the new list only if the clear
     * succeeded.
     */
    private void replaceNotices(List<NoticeEntity> list) {
        getDisposables().add(getDataManager().clearNotices()
                .subscribeOn(getRepository().io())
                .observeOn(getRepository().ui())
                .subscribe(success -> onNoticesDeleted(list, success), e -> onDeleteNoticesError(e)
                ));
    }

    private void saveNotices(List<NoticeEntity> list) {
        getDisposables().add(getDataManager().saveNotices(list)
                .subscribeOn(getRepository().io())
                .observeOn(getRepository().ui())
                .subscribe(
                        success -> onNoticesSaved(list, success), e -> onNoticesSaveError(e)
                ));
    }

    /**
     * Only added is passed to removeRingtones; removed is carried through to downloadFiles. On an
     * error the failure is only logged, and neither file deletion nor downloadFiles is reached.
     */
    private void deleteRingtones(List<RingtoneEntity> added, List<RingtoneEntity> removed) {
        getDisposables().add(getDataManager().removeRingtones(added)
                .subscribeOn(getRepository().io())
                .observeOn(getRepository().ui())
                .subscribe(success -> onRingtonesDeleted(added, removed, success), e -> Logger.logErrorWithThrowable(e, "dataDeleteRingtone")
                ));
    }

    /**
     * Local home-image save that is not awaited; only its result is logged.
     */
    private void saveHomeImages(List<UserHomeImageEntity> images) {
        getDisposables().add(getDataManager().saveUserHomeImages(images)
                .subscribeOn(getRepository().io())
                .observeOn(getRepository().ui())
                .subscribe(
                        success -> {
                            if (success) {
                                Logger.logDebug("User home images saved successfully");
                            }
                        }, e -> Logger.logErrorWithThrowable(e, "dataSaveUserHomeImages")
                ));
    }

    /**
     * Local ringtone save outside any chain; only its result is logged.
     */
    void saveDefaultRingtones(List<RingtoneEntity> list) {
        getDisposables().add(getDataManager().saveRingtones(list)
                .subscribeOn(getRepository().io())
                .observeOn(getRepository().ui())
                .subscribe(
                        success -> {
                            if (success) {
                                Logger.logDebug("Done save default ringtone");
                            }
                        }, e -> Logger.logErrorWithThrowable(e, "saveDefaultRingtone")
                ));
    }

    /**
     * Local contents save outside any chain; only its result is logged.
     */
    void saveDefaultCollections(List<ContentsEntity> list) {
        getDisposables().add(getDataManager().saveContents(list)
                .subscribeOn(getRepository().io())
                .observeOn(getRepository().ui())
                .subscribe(
                        success -> {
                            if (success) {
                                Logger.logDebug("Done save default contents");
                            }
                        }, e -> Logger.logErrorWithThrowable(e, "saveDefaultRingtone")
                ));
    }

    /**
     * The badge update runs before the flag is set, and both happen only on 200. The step counts
     * either way.
     */
    private void onSettingsFetched(HistoryResponse response) throws Exception {
        if (response.getCode() == 200) {
            markVoicesNew(response.getData().getAvailable());
            settingsLoaded = true;
        }
        advanceStep();
    }

    /**
     * On a 200 reply the step is counted later by the notice clear-and-save chain, not here.
     */
    private void onDefaultsFetched(SimpleListResponse response) throws Exception {
        if (response.getCode() == 200) {
            replaceNotices(response.getData());
        } else {
            advanceStep();
        }
    }

    private void onHomeImagesError(Throwable t) throws Exception {
        finishLoadStep();
        getView().handleError(t);
    }

    private void onHomeError(Throwable t) throws Exception {
        loadHomeStep();
        getView().handleError(t);
    }

    private void onFetchError(Throwable t) throws Exception {
        getView().handleError(t);
    }

    private void onLoadFailure(Throwable t) throws Exception {
        advanceStep();
        getView().handleError(t);
    }

    /**
     * Only the response code is checked.
     */
    private void onVipChecked(RoomListResponse response) throws Exception {
        if (response.getCode() == 200) {
            vipStatusChecked = true;
        }
        advanceStep();
    }

    private void onHomeDataFetched(SummaryListResponse response) throws Exception {
        if (response.getCode() == 200) {
            homeLoaded = true;
            ringtones = response.getData();
        }
        advanceStep();
    }

    /**
     * Updates the list for the later ringtone diff without counting, as loadUserSetting expects.
     */
    private void onHomeSynced(SummaryListResponse response) throws Exception {
        if (response.getCode() == 200) {
            ringtones = response.getData();
            homeLoaded = true;
        }
    }

    private void onUserInfoFetchError(Throwable t) throws Exception {
        setLoading(false);
        getView().handleError(t);
    }

    private void onUserDataError(Throwable t) throws Exception {
        setLoading(false);
        getView().handleError(t);
    }

    /**
     * Points and rank are copied into the cached user only when one is cached. On a 200 reply the
     * view is shown the mission status either way.
     */
    private void onMissionLoggedIn(RecordResponse response) throws Exception {
        if (response.getCode() == 200) {
            Intimacy info = response.getData();
            UserProfile user = getDataManager().getUser();
            if (user != null) {
                user.setCurrentPoints(info.getCurrentPoints());
                user.setNextRankupPoint(info.getNextRankupPoint());
                user.setCurrentRank(info.getCurrentRank());
                getDataManager().setUser(user);
            }
            getView().showPoints(response.getData().getStatus());
            missionLoggedIn = true;
            Logger.logDebug("Login mission is successful");
        }
        advanceStep();
    }

    private void onSettingsError(Throwable t) throws Exception {
        getView().handleError(t);
    }

    private void onRingtoneSizeAdded(int total, Integer size) throws Exception {
        onFileDownloaded(size, total);
    }

    /**
     * Contents and ringtone probes both report through onFileDownloaded with the same captured
     * total.
     */
    private void onDownloadSizeAdded(int total, Integer size) throws Exception {
        onFileDownloaded(size, total);
    }

    private void onVoiceDataError(Throwable e) throws Exception {
        advanceStep();
        getView().handleError(e);
    }

    private void onStepError(Throwable e) throws Exception {
        advanceStep();
        getView().handleError(e);
    }

    private void onSaveError(Throwable t) throws Exception {
        setLoading(false);
        getView().handleError(t);
    }

    private void onDismissError(Throwable t) throws Exception {
        setLoading(false);
        getView().handleError(t);
    }

    private void onVipCheckError(Throwable t) throws Exception {
        advanceStep();
        getView().handleError(t);
    }

    /**
     * A mission-login failure is only logged at debug level, and the view is not told.
     */
    private void onMissionError(Throwable t) throws Exception {
        advanceStep();
        Logger.logDebugWithThrowable(t, "apiMissionLogin");
    }

    private void onCollectionsError(Throwable t) throws Exception {
        finishLoadStep();
        getView().handleError(t);
    }

    private void onRefreshFailed(Throwable t) throws Exception {
        setLoading(false);
        getView().handleError(t);
    }

    private void onLoadError(Throwable t) throws Exception {
        advanceStep();
        getView().handleError(t);
    }

    /**
     * On success the notice badge is computed from the saved list before noticesSaved is set.
     */
    private void onNoticesSaved(List list, Boolean success) throws Exception {
        if (success) {
            Logger.logDebug("Notices saved successfully");
            markNoticesNew(list);
            noticesSaved = true;
        }
        advanceStep();
    }

    private void onRenewError(Throwable t) throws Exception {
        advanceStep();
        Logger.logErrorWithThrowable(t, "apiRenewPurchase");
    }

    /**
     * Example: badge set {n1} and notices {n1, n2} give viewed false; notices {n1} alone give
     * viewed true.
     */
    private void markNoticesNew(List<NoticeEntity> notices) {
        Set<String> noticeIds = getDataManager().getTokenStore().getBadgeNotices();
        boolean hasNew = false;
        for (NoticeEntity notice : notices) {
            if (noticeIds.stream().noneMatch(id -> notice.getId().equals(id))) {
                hasNew = true;
                break;
            }
        }
        getDataManager().getTokenStore().setBadgeNoticeViewed(!hasNew);
    }

    /**
     * Logged-in user-data step. loadCollectionList runs here with the user's collections, so the
     * collection badge is computed only after this step succeeds.
     */
    private void onUserDataFetched(SettingsResponse response) throws Exception {
        if (response.getCode() == 200) {
            UserProfile user = response.getData();
            getDataManager().setUser(user);
            loadCollectionList(user.getAllCollection());
            saveVoices(user.getAllVoice());
            saveCollections(user.getAllCollection());
            saveHomeImages(user.getAllHomeImage());
            getDataManager().getTokenStore().setTakeoverCode(user.getTakeoverCode());
            getDataManager().getTokenStore().setTakeoverLimit(user.getTakeoverLimit());
            getDataManager().getTokenStore().setTakeoverId(user.getTakeoverId());
            userDataSynced = true;
        }
        advanceStep();
    }

    private void onEditUserError(Throwable t) throws Exception {
        setLoading(false);
        Logger.logDebugWithThrowable(t, "apiEditUserInformation");
    }

    /**
     * On a 200 reply the take-over state is cleared before the second take-over stage starts. Any
     * other code ends loading.
     */
    private void onUserInfoSaved(RawResponse response) throws Exception {
        if (response.getCode() == 200) {
            getDataManager().getTokenStore().clearTakeoverState();
            loadAfterLogin();
        } else {
            setLoading(false);
        }
    }

    /**
     * The pending-renewal flag is cleared whatever the reply. Status 0 continues to loadProfile,
     * whose handlers count the step. Any other status sets vipChecked and counts the step. A
     * missing body counts the step without setting the flag.
     */
    private void onRenewFetched(InfoResponse response) throws Exception {
        getDataManager().getTokenStore().setRenewPending(false);
        VipInfo renew = response.getData();
        if (renew != null) {
            getDataManager().getTokenStore().setVipStatus(renew.getVipStatus());
            if (renew.getVipStatus() == 0) {
                loadProfile();
            } else {
                vipChecked = true;
                advanceStep();
            }
        } else {
            advanceStep();
        }
    }

    /**
     * Example: status 2 stores the status, product id and price, then calls requestMailCode. Any
     * other status, such as 0, sets vipChecked and counts the step directly.
     */
    private void onVipFetched(InfoResponse response) throws Exception {
        VipInfo vip = response.getData();
        getDataManager().getTokenStore().setVipStatus(vip.getVipStatus());
        getDataManager().getTokenStore().setProductVipId(vip.getProductVipId());
        getDataManager().getTokenStore().setProductVipPrice(vip.getProductVipPrice());
        if (vip.getVipStatus() == 2 || vip.getVipStatus() == 3) {
            requestMailCode();
        } else {
            vipChecked = true;
            advanceStep();
        }
    }

    private void onVipError(Throwable t) throws Exception {
        advanceStep();
        Logger.logErrorWithThrowable(t, "apiCheckVipUser");
    }

    /**
     * Example: shop badge set {p1} and available products {p1, p2} give viewed false.
     */
    private void markVoicesNew(List<Product> products) {
        Set<String> productIds = getDataManager().getTokenStore().getBadgeShops();
        boolean hasNew = false;
        for (Product product : products) {
            if (productIds.stream().noneMatch(id -> product.getProductId().equals(id))) {
                hasNew = true;
                break;
            }
        }
        getDataManager().getTokenStore().setBadgeShopViewed(!hasNew);
    }

    private void onDeleteNoticesError(Throwable t) throws Exception {
        advanceStep();
        Logger.logErrorWithThrowable(t, "dataDeleteAllNotices");
    }

    private void onNoticesSaveError(Throwable t) throws Exception {
        advanceStep();
        Logger.logErrorWithThrowable(t, "saveDataNotices");
    }

    private void onDeleteAlarmsError(Throwable t) throws Exception {
        advanceStep();
        Logger.logErrorWithThrowable(t, "apiDeleteAllAlarms");
    }

    /**
     * The reply's content is not checked. Local alarms are cleared and the VIP step is counted as
     * done.
     */
    private void onPurchaseRestored(ApiResponse response) throws Exception {
        clearSelectedRingtones();
        vipChecked = true;
        advanceStep();
    }
    private Integer probeFileSize(ContentsEntity file) throws Exception {
        return fetchFileSize(file.getFilePath());
    }

    private Integer probeRingtoneSize(RingtoneEntity file) throws Exception {
        return fetchFileSize(file.getFilePath());
    }

    /**
     * getInputStream sends the HEAD request; no body is read. getContentLength returns -1 when the
     * header is absent or larger than int range, and an IOException leaves 0. Example: a
     * Content-Length of 2097152 is returned as is.
     */
    private int fetchFileSize(String urlString) {
        URLConnection conn = null;
        int size = 0;
        try {
            URL url = new URL(urlString);
            conn = url.openConnection();
            if (conn instanceof HttpURLConnection) {
                ((HttpURLConnection) conn).setRequestMethod("HEAD");
            }
            conn.getInputStream();
            size = conn.getContentLength();
        } catch (IOException e) {
            Logger.logErrorWithThrowable(e, "Download File Size");
        } finally {
            // The HTTP connection is released after each probe, also when the probe fails.
            if (conn instanceof HttpURLConnection) {
                ((HttpURLConnection) conn).disconnect();
            }
        }
        return size;
    }

    /**
     * Sum of probed sizes for the current downloadFiles run, kept as a long because many int sizes
     * can add up past int range.
     */
    long totalBytes;
    /**
     * Number of probes reported back in the current run, compared with the total captured in
     * downloadFiles.
     */
    int completedDownloads;

    // Adds one probed file size and finishes loading once all sizes are in
    private void onFileDownloaded(int fileSize, int total) {
        totalBytes += fileSize;
        completedDownloads++;
        // Example: with a total of 5, the fifth call ends loading and tells the view to show
        // progress. Only the exact match triggers, so later calls would do nothing.
        if (completedDownloads == total) {
            setLoading(false);
            getView().showProgress();
        }
    }

    // Returns the total size of the probed files in megabytes (MB)
    float getTotalMegabytes() {
        // Example: 5242880 bytes give 5.0.
        return totalBytes / (1024f * 1024f);
    }
    /**
     * Badge sync runs before the characters are shown, on the list returned by getContents.
     */
    private void onRingtonesLoaded(List list) throws Exception {
        syncRingtoneIds(list);
        getView().showCharacters(list);
    }

    /**
     * Files are looked up under storageDir by their resolved path, and a missing file is skipped.
     * A false result skips deletion, but downloadFiles still runs.
     */
    private void onRingtonesDeleted(List added, List removed, Boolean success) throws Exception {
        if (success) {
            Iterator iterator = added.iterator();
            while (iterator.hasNext()) {
                RingtoneEntity item = (RingtoneEntity) iterator.next();
                File file = new File(storageDir, item.getResolvedFilePath());
                if (file.exists() && file.delete()) {
                    Logger.logDebug("file Deleted :" + file.getPath());
                }
            }
        }
        downloadFiles(removed);
    }

    private void onRingtoneError(Throwable t) throws Exception {
        setLoading(false);
        Logger.logErrorWithThrowable(t, "dataGetAllRingtone");
    }

    /**
     * Loading ends whatever the code; the stored VIP user and SKU list are cleared only on 200.
     */
    private void onPurchaseCleared(ApiResponse response) throws Exception {
        if (response.getCode() == 200) {
            getDataManager().getTokenStore().setCurrentVipUser(null);
            getDataManager().getTokenStore().setCurrentVipSkuList(null);
        }
        setLoading(false);
    }

    private void onPurchaseRenewed(ApiResponse response) throws Exception {
        if (pendingPurchase != null) {
            getView().onPurchased(pendingPurchase);
        }
    }

    public void setPendingPurchase(Purchase purchase) {
        this.pendingPurchase = purchase;
    }

    public Purchase getPendingPurchase() {
        return pendingPurchase;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setPinCode(String code) {
        this.pinCode = code;
    }

    void setUserEmail(String email) {
        this.userEmail = email;
    }

    void setSessionKey(String key) {
        this.sessionKey = key;
    }

    /**
     * Null until a contents reply with code 200 arrives, after which each such reply replaces the
     * set.
     */
    public Set<String> getKnownIds() {
        return knownIds;
    }

    private Set<String> knownIds;

    /**
     * Base directory for copyStreamToFile and for deleting ringtone files.
     */
    private File storageDir;


    public void setStorageDir(File storageDir) {
        this.storageDir = storageDir;
    }

    /**
     * Returns the live list, which the next 200 home reply replaces.
     */
    List<RingtoneEntity> getRingtones() {
        return ringtones;
    }
}
