/*
 * Runs the wake-up alarm screen. Start, snooze and refresh actions either log in again with the
 * stored user id and key and then continue, or continue at once, depending on isLoggedIn or
 * isPremium. After the login, onSessionStarted saves the token, starts a mission login once, and
 * picks the next step by action type: 1 for the alarm flow, 2 for the wake-up flow, 3 for loading
 * all data. Each flow updates the stored alarm record, reports a step number to respondAlarm, and
 * copies the returned intimacy values into the stored user profile. All async calls are added to
 * getDisposables and deliver results on the ui scheduler. bindAlarm must run before any action
 * that reads the alarm.
 */
package com.pelrazo.ui.screen.wakeup;

import android.os.SystemClock;

import com.pelrazo.account.AccountSession;
import com.pelrazo.dispatchers.DispatcherProvider;
import com.pelrazo.alarm.model.ContentsInfo;
import com.pelrazo.api.model.Alarm;
import com.pelrazo.api.model.Intimacy;
import com.pelrazo.api.model.UserProfile;
import com.pelrazo.data.model.api.response.ApiResponse;
import com.pelrazo.data.model.api.response.ItemResponse;
import com.pelrazo.data.model.api.response.NoticeResponse;
import com.pelrazo.data.model.api.response.RecordResponse;
import com.pelrazo.data.model.api.response.RoomListResponse;
import com.pelrazo.data.model.api.response.SettingsResponse;
import com.pelrazo.data.model.api.response.SimpleListResponse;
import com.pelrazo.data.model.api.response.TokenResponse;
import com.pelrazo.data.model.db.ContentsEntity;
import com.pelrazo.data.model.db.UserCollectionEntity;
import com.pelrazo.data.model.db.UserHomeImageEntity;
import com.pelrazo.data.model.db.UserVoiceEntity;
import com.pelrazo.ui.base.BaseViewModel;
import com.pelrazo.util.AppUtil;
import com.pelrazo.util.DateUtils;
import com.pelrazo.util.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;

/**
 * Holds per-screen state that the callbacks share. pendingCount and the three loaded flags link
 * the parallel loads to onLoadStepDone.
 */
public class WakeupPresenter extends BaseViewModel<WakeUpView> {
    /**
     * Set only by bindAlarm and null until then. Nearly every flow and callback dereferences it.
     */
    private Alarm alarm;
    /**
     * Loaded from preferences in bindAlarm. pruneExpiredIds edits this set in place and writes it
     * back, so refreshPendingIds needs bindAlarm to have run first.
     */
    private Set<String> pendingIds;
    private ContentsEntity selectedVoice;
    /**
     * Time of the last accepted start click, in SystemClock.elapsedRealtime milliseconds, used for
     * the one-second debounce.
     */
    private long lastClickTime = 0;
    /**
     * Zero means no step has been received yet. applyWakeupState limits how it can change later.
     */
    private int step;
    /**
     * Counts finished load steps in a batch of three and goes back to 0 when the third one
     * finishes.
     */
    private int pendingCount;
    /**
     * Speaker flag. toggleEnabled flips it, and refreshEnabled sets it again from the session
     * speaker type.
     */
    private boolean enabled = false;
    /**
     * Compared with the server's version name in onVerifyCodeResult.
     */
    private String verifyCode;
    /**
     * Passed as the key to the mission login request.
     */
    private String missionKey;
    /**
     * Becomes true only on a 200 mission-login response. Until then, every session start asks for
     * a mission login again.
     */
    private boolean missionLoggedIn;
    /**
     * Each loaded flag becomes true only on success and is never reset. A step that has already
     * succeeded is counted without a new request.
     */
    private boolean collectionsLoaded = false;
    private boolean profileLoaded = false;
    private boolean missionsLoaded = false;

    public WakeupPresenter(
            AccountSession accountSession,
            DispatcherProvider schedulerProvider) {
        // The current token is revoked each time the presenter is built, before any request
        // starts.
        super(accountSession, schedulerProvider);
        getDataManager().revokeCurrentToken();
    }

    public Alarm getAlarm() {
        return alarm;
    }

    public boolean refreshEnabled() {
        // Overwrites any earlier toggle. Speaker type one always gives false.
        enabled = !getSession().isSpeakerTypeOne();
        return enabled;
    }

    public int getStep() {
        return step;
    }

    public ContentsEntity getSelectedVoice() {
        return selectedVoice;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void onStartClicked() {
        // elapsedRealtime keeps counting even if the wall clock changes. Example: a click at 5000
        // ms followed by one at 5600 ms is dropped because 600 < 1000, while a click at 6100 ms
        // goes through.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) return;

        lastClickTime = SystemClock.elapsedRealtime();

        // Action type 2 runs startWakeupFlow once the login succeeds. Otherwise the flow starts
        // without logging in.
        if (isLoggedIn() || isPremium()) {
            verifyAndProceed(2);
        } else {
            startWakeupFlow();
        }
    }

    public void onRefreshRequested() {
        // The player is released before the version check, whose result may show the update dialog
        // or load all data.
        getView().releasePlayer();
        requestVerifyCode();
    }

    public void onSnoozeClicked() {
        getView().stopRinging();
        // Loading is turned on here. The step-3 request in startAlarmFlow turns it on again, and
        // its result turns it off.
        setLoading(true);
        if (isLoggedIn() || isPremium()) {
            verifyAndProceed(1);
        } else {
            startAlarmFlow();
        }
    }

    public void refreshPendingIds() {
        getDisposables().add(
                getDataManager().getContents()
                        .subscribeOn(getRepository().io())
                        .observeOn(getRepository().ui())
                        .subscribe(this::pruneExpiredIds, error -> Logger.logError("dataGetAllVoices", error))
        );
    }

    public void onBackClicked() {
        getView().onAlarmDismissed();
    }

    public void toggleEnabled() {
        enabled = !enabled;
        getView().updateSpeakerIcon();
    }

    public void bindAlarm(Alarm alarm) {
        // The alarm must be assigned before loadAlarmVoices, because that callback compares voice
        // ids with alarm.getContentsId.
        this.alarm = alarm;
        loadAlarmVoices();
        pendingIds = getDataManager().getPreferencesHelper().getAvailableContents();
    }

    public void setMissionKey(String missionKey) {
        this.missionKey = missionKey;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setSelectedVoice(ContentsEntity voice) {
        this.selectedVoice = voice;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    private void loadAlarmVoices() {
        getDisposables().add(
                getDataManager().getContentsByType(2)
                        .subscribeOn(getRepository().io())
                        .observeOn(getRepository().ui())
                        .subscribe(this::selectMatchingVoice, error -> Logger.logError("dataGetAllVoices", error))
        );
    }

    /**
     * Contents of type 2 arrive as a raw list and are cast. Each entity looked at that has no
     * display order gets "1". The first voice whose id equals the alarm's contents id is shown,
     * and nothing is shown if none matches.
     */
    private void selectMatchingVoice(List voices) throws Exception {
        for (ContentsEntity voice : (List<ContentsEntity>) voices) {
            if (voice.getCharacterDisplayOrder() == null) {
                voice.setCharacterDisplayOrder(String.valueOf(1));
            }
            if (voice.getId().equals(alarm.getContentsId())) {
                getView().showAlarmInfo(voice);
                break;
            }
        }
    }

    /**
     * Contents of type 1 feed pickRandomVoice, which reads getSelectedVoice(), so setSelectedVoice
     * must be called before the result arrives.
     */
    private void loadWakeupVoices() {
        getDisposables().add(
                getDataManager().getContentsByType(1)
                        .subscribeOn(getRepository().io())
                        .observeOn(getRepository().ui())
                        .subscribe(this::pickRandomVoice, error -> Logger.logErrorWithThrowable(error, "dataGetAllVoices"))
        );
    }

    // Prefers a random alarm voice of the selected character, otherwise any random alarm voice.
    private void pickRandomVoice(List<ContentsEntity> voices) {
        // Gathers the alarm's saved voice ids that point to contents of the selected voice's
        // character. Example: the alarm saves A, B and C, and A and B belong to that character, so
        // the pick is between A and B. An id saved twice is added twice and so is twice as likely
        // to be picked.
        List<String> availableIds = new ArrayList<>();
        for (ContentsEntity voice : voices) {
            if (voice.getCharacterDisplayOrder() == null) {
                voice.setCharacterDisplayOrder(String.valueOf(1));
            }
            if (voice.getCharacterId().equals(getSelectedVoice().getCharacterId())) {
                for (ContentsInfo saved : alarm.getVoices()) {
                    if (saved.getContentsId().equals(voice.getId())) {
                        availableIds.add(saved.getContentsId());
                    }
                }
            }
        }
        if (availableIds.size() > 0) {
            // nextInt(size) gives a uniform index from 0 to size-1. The matching entity's resolved
            // file path is handed to the view.
            String selectedId = availableIds.get(new Random().nextInt(availableIds.size()));
            for (ContentsEntity voice : voices) {
                if (voice.getCharacterDisplayOrder() == null) {
                    voice.setCharacterDisplayOrder(String.valueOf(1));
                }
                if (voice.getId().equals(selectedId)) {
                    getView().showCallConnected(voice.getResolvedFilePath());
                    break;
                }
            }
        } else {
            Random random = new Random();
            // The fallback ignores character and picks any saved voice. An empty alarm voice list
            // makes nextInt(0) throw IllegalArgumentException. If the picked id is not among the
            // loaded contents, nothing is played.
            ContentsInfo info = alarm.getVoices().get(random.nextInt(alarm.getVoices().size()));
            for (ContentsEntity voice : voices) {
                if (voice.getCharacterDisplayOrder() == null) {
                    voice.setCharacterDisplayOrder(String.valueOf(1));
                }
                if (voice.getId().equals(info.getContentsId())) {
                    getView().showCallConnected(voice.getResolvedFilePath());
                    break;
                }
            }
        }
    }

    /**
     * Removes from pendingIds every id whose content has a useTo time already past, then always
     * writes the whole set back to preferences, even when nothing was removed.
     */
    private void pruneExpiredIds(List voices) throws Exception {
        for (ContentsEntity voice : (List<ContentsEntity>) voices) {
            // Debug output of the raw useTo string and its parsed epoch milliseconds, or null when
            // there is no useTo.
            timber.log.Timber.tag("SamPorter").d(voice.getUseTo() + " " + (voice.getUseTo() == null ? null : DateUtils.parseDate(voice.getUseTo(), "yyyy-MM-dd HH:mm:ss").getTime()));
            // A null useTo never expires. The string is parsed with the pattern yyyy-MM-dd
            // HH:mm:ss and compared with the current wall-clock time.
            if (voice.getUseTo() != null && DateUtils.parseDate(voice.getUseTo(), "yyyy-MM-dd HH:mm:ss").getTime() < System.currentTimeMillis()) {
                // Removing through the iterator avoids the ConcurrentModificationException that
                // removing from the set inside a for-each loop would cause.
                Iterator<String> iterator = pendingIds.iterator();
                while (iterator.hasNext()) {
                    String id = iterator.next();
                    if (id.equals(voice.getId())) {
                        iterator.remove();
                    }
                }
            }
        }
        getDataManager().getPreferencesHelper().setAvailableContents(pendingIds);
    }

    private void startWakeupFlow() {
        setLoading(true);
        syncAlarmState();
        loadWakeupVoices();
        // A snooze position of 0 reports step 1, and any other value reports step 2.
        // syncAlarmState and loadWakeupVoices run first and finish on their own.
        if (alarm.getSnoozePosition() == 0) {
            requestAlarmStep(1);
        } else {
            requestAlarmStep(2);
        }
    }

    private void startAlarmFlow() {
        syncAlarmState();
        // Step 3 turns on loading, and onFlowResult plays the rank-up sound for it.
        requestAlarmStep(3);
    }

    private void syncAlarmState() {
        // A gift value of 1 removes the alarm. Otherwise, an alarm with no repetition is marked
        // unavailable. Any other alarm is left as it is.
        if (alarm.getAlarmGift() == 1) {
            removeLocalAlarm();
        } else if (alarm.hasNoRepetition()) {
            activateAlarm();
        }
    }

    void removeLocalAlarm() {
        // The deleting marker is set before the local removal and cleared only when the server
        // answers 200. If it stays set, the server delete was never confirmed.
        getDataManager().getPreferencesHelper().setThirdAlarmDeleting(alarm.getAlarmId());
        List<Alarm> allAlarms = getDataManager().getPreferencesHelper().getAlarms();
        // Removes every stored alarm that isSameAlarm matches, not just the first one.
        allAlarms.removeIf(this::matchesCurrentAlarm);
        getDataManager().getPreferencesHelper().setAlarms(allAlarms);
        deleteAlarm();
    }

    void activateAlarm() {
        Set<String> enabledIds = getDataManager().getPreferencesHelper().getNoRepetitionAlarm();
        // The id stays in the no-repetition set until onAlarmTurnedOff gets a 200, so the set
        // lists alarms whose server update is not yet confirmed.
        enabledIds.add(alarm.getAlarmId());
        getDataManager().getPreferencesHelper().setNoRepetitionAlarm(enabledIds);
        alarm.setAvailable(0);
        List<Alarm> allAlarms = getDataManager().getPreferencesHelper().getAlarms();
        // Removing before adding leaves a single copy of this alarm, with available set to 0, at
        // the end of the stored list.
        allAlarms.removeIf(this::isCurrentAlarm);
        allAlarms.add(alarm);
        getDataManager().getPreferencesHelper().setAlarms(allAlarms);
        saveAlarm();
    }

    private boolean matchesCurrentAlarm(Alarm other) {
        return other.isSameAlarm(alarm);
    }

    private boolean isCurrentAlarm(Alarm other) {
        return other.isSameAlarm(alarm);
    }

    // Called once per load step; after all three, checks for point-up if every step succeeded.
    private void onLoadStepDone() {
        pendingCount++;
        // When the third step of a batch finishes, loading is cleared whether the steps succeeded
        // or failed. Point-up is checked only if all three flags are true. Example: if the
        // collections load fails, loading ends but onPointUpChecked is not called.
        if (pendingCount == 3) {
            setLoading(false);
            pendingCount = 0;
            if (collectionsLoaded && profileLoaded && missionsLoaded) {
                getView().onPointUpChecked();
            }
        }
    }

    void deleteAlarm() {
        // The result goes to onDeleteAlarmSuccess or onDeleteAlarmError.
        getDisposables().add(
                getDataManager().getAlarmSettingById(alarm.getAlarmId())
                        .subscribeOn(getRepository().io())
                        .observeOn(getRepository().ui())
                        .subscribe(this::onDeleteAlarmSuccess, this::onDeleteAlarmError)
        );
    }

    public void saveAlarm() {
        getDisposables().add(
                getDataManager().updateAlarmSetting(buildAlarmRequest(alarm), alarm.getAlarmId())
                        .subscribeOn(getRepository().io())
                        .observeOn(getRepository().ui())
                        .subscribe(this::onAlarmTurnedOff, this::onAlarmTurnOffError)
        );
    }

    private com.pelrazo.data.model.api.request.Alarm buildAlarmRequest(Alarm source) {
        // The fields are passed in the request constructor's order. Changing that order would put
        // values in the wrong fields.
        return new com.pelrazo.data.model.api.request.Alarm(
                source.getAlarmNo(), source.getAlarmGift(), source.getAlarmName(), source.getRingingTime(),
                source.getRepetition(), source.getRingtone(), source.getRedialInterval(), source.getRedialCount(),
                source.getVibration(), source.getContentsId(), source.getVoices(),
                source.getAvailable());
    }

    void loadMissions() {
        // A step that has already succeeded still calls onLoadStepDone, so each batch reaches a
        // count of three.
        if (missionsLoaded) {
            onLoadStepDone();
            return;
        }
        getDisposables().add(
                getDataManager().getDefaultText()
                        .subscribeOn(getRepository().io())
                        .observeOn(getRepository().ui())
                        .subscribe(this::onMissionsLoaded, this::onMissionsLoadError)
        );
    }

    void loadProfile() {
        if (profileLoaded) {
            onLoadStepDone();
            return;
        }
        getDisposables().add(
                getDataManager().getChatHistory(getDataManager().getUserId(), null)
                        .subscribeOn(getRepository().io())
                        .observeOn(getRepository().ui())
                        .subscribe(this::onProfileLoaded, this::onProfileLoadError)
        );
    }

    private void loadCollections() {
        if (collectionsLoaded) {
            onLoadStepDone();
            return;
        }
        getDisposables().add(
                getDataManager().getAllUsers()
                        .subscribeOn(getRepository().io())
                        .observeOn(getRepository().ui())
                        .subscribe(this::onCollectionsLoaded, this::onCollectionsLoadError)
        );
    }

    private void onDeleteAlarmSuccess(ApiResponse response) throws Exception {
        // Loading is cleared and the marker removed only on code 200.
        if (response.getCode() == 200) {
            setLoading(false);
            getDataManager().getPreferencesHelper().setThirdAlarmDeleting(null);
        }
    }

    private void onDeleteAlarmError(Throwable error) throws Exception {
        setLoading(false);
        Logger.logErrorWithThrowable(error, "apiDeleteGiftAlarm");
    }

    private void onAlarmTurnedOff(ItemResponse response) throws Exception {
        // Loading is cleared whatever the code. The no-repetition set drops this id only on 200.
        setLoading(false);
        if (response.getCode() == 200) {
            Set<String> enabledIds = getDataManager().getPreferencesHelper().getNoRepetitionAlarm();
            enabledIds.remove(alarm.getAlarmId());
            getDataManager().getPreferencesHelper().setNoRepetitionAlarm(enabledIds);
        }
    }

    private void onAlarmTurnOffError(Throwable error) throws Exception {
        setLoading(false);
        Logger.logErrorWithThrowable(error, "apiTurnOffAlarm");
    }

    private void onMissionsLoaded(SimpleListResponse response) throws Exception {
        missionsLoaded = true;
        Logger.logDebug(response.getMessage());
        onLoadStepDone();
    }

    private void onMissionsLoadError(Throwable error) throws Exception {
        // The step is counted even on failure so the batch can still reach three. missionsLoaded
        // stays false, so the next batch asks again.
        onLoadStepDone();
        getView().handleError(error);
    }

    private void onProfileLoaded(RoomListResponse response) throws Exception {
        profileLoaded = true;
        Logger.logDebug(response.getMessage());
        onLoadStepDone();
    }

    private void onProfileLoadError(Throwable error) throws Exception {
        // Counted on failure like the other steps. profileLoaded stays false, so the next batch
        // requests it again.
        onLoadStepDone();
        getView().handleError(error);
    }

    private void onCollectionsLoaded(SettingsResponse response) throws Exception {
        // The three lists from the profile are saved independently. collectionsLoaded is set
        // without waiting for those saves.
        UserProfile profile = response.getData();
        saveUserVoices(profile.getAllVoice());
        saveUserCollections(profile.getAllCollection());
        saveUserHomeImages(profile.getAllHomeImage());
        // The takeover code, limit and id are stored in preferences straight from the profile.
        getDataManager().getPreferencesHelper().setTakeoverCode(profile.getTakeoverCode());
        getDataManager().getPreferencesHelper().setTakeoverLimit(profile.getTakeoverLimit());
        getDataManager().getPreferencesHelper().setTakeoverId(profile.getTakeoverId());
        collectionsLoaded = true;
        onLoadStepDone();
    }

    private void onCollectionsLoadError(Throwable error) throws Exception {
        // Counted on failure, and collectionsLoaded stays false, so the next batch asks again.
        onLoadStepDone();
        getView().handleError(error);
    }

    private void saveUserVoices(List<UserVoiceEntity> voices) {
        getDisposables().add(
                getDataManager().saveUserVoices(voices)
                        .subscribeOn(getRepository().io())
                        .observeOn(getRepository().ui())
                        .subscribe(saved -> {
                            // The save runs on its own. Failures are only logged and do not affect
                            // the loaded flags.
                            if (saved) Logger.logDebug("User voices saved successfully");
                        }, error -> Logger.logErrorWithThrowable(error, "dataSaveUserVoices"))
        );
    }

    private void saveUserCollections(List<UserCollectionEntity> collections) {
        getDisposables().add(
                getDataManager().saveUserCollections(collections)
                        .subscribeOn(getRepository().io())
                        .observeOn(getRepository().ui())
                        .subscribe(saved -> {
                            if (saved) Logger.logDebug("User collections saved successfully");
                        }, error -> Logger.logErrorWithThrowable(error, "dataSaveUserCollections"))
        );
    }

    private void saveUserHomeImages(List<UserHomeImageEntity> homeImages) {
        getDisposables().add(
                getDataManager().saveUserHomeImages(homeImages)
                        .subscribeOn(getRepository().io())
                        .observeOn(getRepository().ui())
                        .subscribe(saved -> {
                            if (saved) Logger.logDebug("User home images saved successfully");
                        }, error -> Logger.logErrorWithThrowable(error, "dataSaveUserHomeImages"))
        );
    }

    void requestVerifyCode() {
        // Loading is turned on before the version request. Only the dialog branch and the error
        // path clear it here.
        setLoading(true);
        getDisposables().add(
                getDataManager().getNewestVersion()
                        .subscribeOn(getRepository().io())
                        .observeOn(getRepository().ui())
                        .subscribe(this::onVerifyCodeResult, this::onVerifyError)
        );
    }

    private void onVerifyCodeResult(NoticeResponse response) throws Exception {
        // If verifyCode is older than the server's version name, the new-version dialog is shown
        // and the flow stops. Otherwise, a logged-in or premium session logs in again with action
        // 3 to load all data, and any other session goes straight to the point-up check.
        if (AppUtil.isVersionOlder(verifyCode, response.getData().getName())) {
            setLoading(false);
            getView().showNewVersionDialog();
        } else if (isLoggedIn() || isPremium()) {
            verifyAndProceed(3);
        } else {
            getView().onPointUpChecked();
        }
    }

    private void onVerifyError(Throwable error) throws Exception {
        setLoading(false);
        getView().handleError(error);
    }

    private void verifyAndProceed(int actionType) {
        getDisposables().add(
                getDataManager().loginById(getDataManager().getUserId(), getDataManager().getUserKey())
                        .subscribeOn(getRepository().io())
                        .observeOn(getRepository().ui())
                        .subscribe(response -> onSessionStarted(actionType, response),
                             this::onVerifyStepError)
        );
    }

    private void onVerifyStepError(Throwable error) throws Exception {
        setLoading(false);
        getView().handleError(error);
    }

    void requestAlarmStep(int actionType) {
        // Only actions 3 and 4 turn on loading, and onFlowResult clears it for every action.
        if (actionType == 3 || actionType == 4) setLoading(true);
        getDisposables().add(
                getDataManager().respondAlarm(getDataManager().getUserId(), String.valueOf(alarm.getAlarmNo()), String.valueOf(actionType))
                        .subscribeOn(getRepository().io())
                        .observeOn(getRepository().ui())
                        .subscribe(response -> onFlowResult(actionType, response), this::onFlowError)
        );
    }

    private void onFlowResult(int actionType, RecordResponse response) throws Exception {
        // On a 200, the step and points are applied first, and actions 3 and 4 then play the
        // rank-up sound using the returned status. Loading is cleared on any response.
        if (response.getCode() == 200) {
            applyWakeupState(response.getData());
            if (actionType == 3 || actionType == 4) {
                getView().playRankUpSound(response.getData().getStatus());
            }
        }
        setLoading(false);
    }

    private void onFlowError(Throwable error) throws Exception {
        setLoading(false);
        getView().handleError(error);
    }

    private void applyWakeupState(Intimacy intimacy) {
        int newStep = intimacy.getStatus();
        // Any status is taken when step is 0. Later, the only change allowed is from 2 to 1.
        // Example: with step 2 and status 1, step becomes 1, but with step 1 and status 2, it
        // stays 1.
        if (step == 0) {
            step = newStep;
        } else if (step == 2 && newStep == 1) {
            step = newStep;
        }
        // The stored user's points, next rank-up point and rank are replaced with the server
        // values and saved back.
        UserProfile profile = getDataManager().getUser();
        profile.setCurrentPoints(intimacy.getCurrentPoints());
        profile.setNextRankupPoint(intimacy.getNextRankupPoint());
        profile.setCurrentRank(intimacy.getCurrentRank());
        getDataManager().setUser(profile);
    }

    private void onSessionStarted(int actionType, TokenResponse response) throws Exception {
        String token = response.getData().getAccessToken();
        // The new access token is stored and the login mode, daily login expiry and token-expired
        // flag are updated before any follow-up request.
        getDataManager().getPreferencesHelper().setAccessToken(token);
        getDataManager().revokeToken(token);
        getDataManager().setLoginMode(AccountSession.LoginMode.MODE_LOGGED_IN);
        getDataManager().getPreferencesHelper().setLoginDailyExpiredNow();
        getDataManager().getPreferencesHelper().setTokenExpired(false);
        if (!missionLoggedIn) {
            // The mission login runs alongside the action and is not waited for.
            requestMissionLogin();
        }
        // Action 1 runs the alarm flow, action 2 the wake-up flow, and action 3 loads all data.
        // Any other value only refreshes the session.
        if (actionType == 1) {
            startAlarmFlow();
        } else if (actionType == 2) {
            startWakeupFlow();
        } else if (actionType == 3) {
            loadAllData();
        }
    }

    private void requestMissionLogin() {
        getDisposables().add(
                getDataManager().loginByUid(getDataManager().getUserId(), missionKey)
                        .subscribeOn(getRepository().io())
                        .observeOn(getRepository().ui())
                        .subscribe(this::onMissionLoginResult, this::onMissionLoginError)
        );
    }

    private void loadAllData() {
        // The three loads start together, and each finish calls onLoadStepDone. Their order here
        // does not decide when they complete.
        loadCollections();
        loadProfile();
        loadMissions();
    }

    private void onMissionLoginResult(RecordResponse response) throws Exception {
        // A successful mission login also applies the returned intimacy, so it can change step and
        // points too.
        if (response.getCode() == 200) {
            missionLoggedIn = true;
            applyWakeupState(response.getData());
            Logger.logDebug("apiMissionLogin " + response.getMessage());
        }
    }

    private void onMissionLoginError(Throwable error) throws Exception {
        // missionLoggedIn stays false, so the next session start tries the mission login again.
        getView().handleError(error);
    }
}
