/*
 * Drives a settings and registration screen. It holds the form's values (title, email, birthday,
 * nickname, push and public switches, chosen home image) and sends them either as a new
 * registration or as an update of the stored user. Each request is an Rx chain run on the io
 * dispatcher, observed on the ui dispatcher and kept in the base class's composite disposable,
 * with results passed back through the navigator. After a registration succeeds, fetchAll starts
 * requests whose callbacks feed checkAllDone, which opens the main screen once all six success
 * flags are set. A second path loads the user's owned items and the home-image catalogue, sorts
 * the catalogue into display order and keeps the selected entry marked.
 */
package com.pelrazo.ui.screen.setting;

import io.reactivex.Observable;

import com.pelrazo.account.AccountSession;
import com.pelrazo.data.model.api.request.CharacterProfile;
import com.pelrazo.data.model.api.response.ApiResponse;
import com.pelrazo.data.model.api.response.InfoResponse;
import com.pelrazo.data.model.api.response.RawResponse;
import com.pelrazo.data.model.api.response.RecordResponse;
import com.pelrazo.data.model.api.response.SettingsResponse;
import com.pelrazo.data.model.api.response.SimpleListResponse;
import com.pelrazo.api.model.Intimacy;
import com.pelrazo.api.model.UserProfile;
import com.pelrazo.api.model.VipInfo;
import com.pelrazo.data.model.db.ContentsEntity;
import com.pelrazo.data.model.db.NoticeEntity;
import com.pelrazo.data.model.db.UserCollectionEntity;
import com.pelrazo.data.model.db.UserHomeImageEntity;
import com.pelrazo.data.model.db.UserVoiceEntity;
import com.pelrazo.alarm.model.UserTitle;
import com.pelrazo.dispatchers.DispatcherProvider;
import com.pelrazo.ui.base.BaseViewModel;
import com.pelrazo.util.DateUtils;
import com.pelrazo.util.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class SettingPresenter extends BaseViewModel<SettingUserView> {

    /**
     * Read by checkAllDone once all six startup flags are set: true opens the main screen at once,
     * while false first calls the last-download endpoint and opens it only on a 200 reply.
     */
    boolean finishOnDone = false;
    /**
     * Set only after an update returns code 200; userLoaded below is set after a VIP check returns
     * 200, and cacheCleared is set when a mission request starts.
     */
    boolean ringtoneSaved = false;
    boolean userLoaded = false;
    boolean cacheCleared = false;

    /**
     * Session user captured by init; submit treats null as having no account yet and registers
     * instead of updating, and applyHomeImages reads its rank.
     */
    private UserProfile profile;
    /**
     * Starts as KUN; init replaces it with the first UserTitle whose id equals the stored user's
     * title and keeps KUN when none matches.
     */
    private UserTitle category = UserTitle.KUN;
    private String email;
    private Date birthday;
    private String nickname;
    /**
     * Built by applyHomeImages, which clears and refills it in place, so the list handed out by
     * getRingtoneList reflects the latest rebuild.
     */
    private final List<ContentsEntity> ringtoneList = new ArrayList<>();
    /**
     * Either an entity from ringtoneList or the token store's default home image; its id is sent
     * as the home image id on register and update, so it must be set before either call.
     */
    private ContentsEntity selectedRingtone;
    /**
     * Set by the view; while null, onSaveClicked shows the move-alarm popup instead of calling
     * clearAccount.
     */
    private String selectedId;
    private boolean subscribed;
    private boolean publicFlag;

    /**
     * Set after a successful registration, so a later submit with no profile reruns fetchAll
     * instead of registering again.
     */
    private boolean loggedIn = false;
    /**
     * Success flags for the six startup steps. Each is only ever set to true, so a repeated
     * fetchAll skips the notice fetch and the voice, collection and image saves already done,
     * while those steps still report to checkAllDone.
     */
    private boolean profileSaved = false;
    private boolean vipStatusLoaded = false;
    private boolean noticesSaved = false;
    private boolean voicesSaved = false;
    private boolean collectionsSaved = false;
    private boolean imagesSaved = false;
    /**
     * Counts every checkAllDone call since construction; nothing resets it.
     */
    private int completedRequests;
    /**
     * Set when clearAccount's request returns 200; from then on onSaveClicked only reloads the
     * settings.
     */
    private boolean registered = false;

    public SettingPresenter(AccountSession session, DispatcherProvider dispatcherProvider) {
        super(session, dispatcherProvider);
    }

    // init start

    void init() {
        // The home-image load starts first, in both the logged-in and logged-out cases; the form
        // fields below are filled from the stored user only when the token store's mode is not the
        // logged-out one.
        profile = getSession();
        fetchUserCollections();

        if (!isLoggedOut()) {
            setSubscribed(isPushEnabled());
            email = profile.getCharacterId();

            for (UserTitle title : UserTitle.values()) {
                if (title.getId().equals(profile.getTitle())) {
                    category = title;
                    break;
                }
            }

            // Parsed only when present, with the same yyyy-MM-dd pattern that formatBirthdayDate
            // writes back to the server.
            if (profile.getBirthday() != null) {
                birthday = DateUtils.parse(profile.getBirthday(), "yyyy-MM-dd");
            }

            // The stored user name is pushed to the view.
            getNavigator().setUserName(profile.getUserName());

            setPublic(profile.isSpeakerTypeOne());
        } else {
            // With no account, both switches start on.
            setSubscribed(true);
            setPublic(true);
        }
    }

    private void saveRingtones(List<NoticeEntity> ringtones) {
        // Both outcomes end in checkAllDone; a false result or an error leaves noticesSaved unset,
        // so the finishing branch cannot fire.
        getCompositeDisposable().add(getAccountSession().saveNotices(ringtones)
                .subscribeOn(getDispatcherProvider().io())
                .observeOn(getDispatcherProvider().ui())
                .subscribe(it -> onNoticesSaved(ringtones, it), this::onRingtoneSaveError));
    }

    private void onRingtoneSaveError(Throwable throwable) throws Exception {
        // An error still counts as one of the six reports, so the loading indicator can be
        // cleared.
        checkAllDone();
        Logger.logError("saveDataRingtone", throwable);
    }

    private void onNoticesSaved(List<NoticeEntity> notices, Boolean success) throws Exception {
        if (success) {
            Logger.logDebug("Notices saved successfully");
            // The badge flag is recomputed only after a successful save.
            updateUnreadFlag(notices);
            noticesSaved = true;
        }
        checkAllDone();
    }

    private void updateUnreadFlag(List<NoticeEntity> notices) {
        // A notice counts as unread when its id is missing from the stored set of viewed badge
        // ids. With stored {a, b} and notices a and c, c is unread, so the badge is marked not
        // viewed. An empty notice list leaves unread false and marks the badge viewed.
        Set<String> read = getAccountSession().getTokenStore().getBadgeNotices();
        boolean unread = false;

        for (NoticeEntity notice : notices) {
            if (read.stream().noneMatch(it -> notice.getId().equals(it))) {
                unread = true;
                break;
            }
        }

        getAccountSession().getTokenStore().setBadgeNoticeViewed(!unread);
    }

    public void fetchVipStatus() {
        // Public entry point. Inside fetchAll it is one of the six reports; a call on its own also
        // adds one to checkAllDone's counter.
        getCompositeDisposable().add(getAccountSession().getUserCheck()
                .subscribeOn(getDispatcherProvider().io())
                .observeOn(getDispatcherProvider().ui())
                .subscribe(this::onVipStatusLoaded, this::onVipStatusError));
    }

    private void onVipStatusError(Throwable throwable) throws Exception {
        checkAllDone();
        Logger.logErrorWithThrowable(throwable, "apiCheckVipUser");
    }

    private void onVipStatusLoaded(InfoResponse response) throws Exception {
        // VIP status, product id and price are stored, and vipStatusLoaded is set, only on code
        // 200; any reply still reports.
        if (response.getCode() == 200) {
            final VipInfo result = response.getData();
            getAccountSession().getTokenStore().setVipStatus(result.getVipStatus());
            getAccountSession().getTokenStore().setProductVipId(result.getProductVipId());
            getAccountSession().getTokenStore().setProductVipPrice(result.getProductVipPrice());
            vipStatusLoaded = true;
        }
        checkAllDone();
    }

    // fetch all start

    private void fetchAll() {
        // The four requests are started one after another without waiting, so their callbacks may
        // arrive in any order. User info, VIP status and notices report once each, and a
        // successful profile reply starts three saves that report once each, six in all. If the
        // profile request fails, only three reports arrive, and the profile callbacks hide the
        // loading indicator themselves.
        fetchUserInfo();
        fetchVipStatus();
        fetchNotices();
        fetchProfile();
    }

    private void fetchUserInfo() {
        // Logs in by the stored user id with the nickname entered in the form; onUserInfoLoaded
        // handles the reply.
        getCompositeDisposable().add(getAccountSession().loginByUid(getAccountSession().getUserId(), nickname)
                .subscribeOn(getDispatcherProvider().io())
                .observeOn(getDispatcherProvider().ui())
                .subscribe(this::onUserInfoLoaded, this::onUserInfoError));
    }

    private void onUserInfoError(Throwable throwable) throws Exception {
        checkAllDone();
        Logger.logDebugWithThrowable(throwable, "apiMissionLogin");
    }

    private void fetchNotices() {
        // Once notices are saved, no request is sent, but the step still reports so the count of
        // six holds.
        if (noticesSaved) {
            checkAllDone();
            return;
        }

        getCompositeDisposable().add(getAccountSession().getDefaultText()
                .subscribeOn(getDispatcherProvider().io())
                .observeOn(getDispatcherProvider().ui())
                .subscribe(this::onNoticesLoaded, this::onNoticesError));
    }

    private void onNoticesLoaded(SimpleListResponse response) throws Exception {
        // Non-200 replies skip the save and report directly.
        if (response.getCode() == 200) {
            saveRingtones(response.getData());
        } else {
            checkAllDone();
        }
    }

    private void onNoticesError(Throwable throwable) throws Exception {
        checkAllDone();
        getNavigator().handleError(throwable);
    }

    private void fetchProfile() {
        getCompositeDisposable().add(getAccountSession().getAllUsers()
                .subscribeOn(getDispatcherProvider().io())
                .observeOn(getDispatcherProvider().ui())
                .subscribe(this::onProfileLoaded, this::onProfileError));
    }

    // Each of the six startup steps reports here once, whether it succeeded or not
    private void checkAllDone() {
        // Loading is turned off only when the counter equals exactly six, so reports past the
        // sixth never clear it here.
        if (++completedRequests == 6) {
            setLoading(false);
        }

        // Checked on every report, so the finishing branch runs as soon as the last of the six
        // flags is set; any later report with all flags set runs it again.
        if (profileSaved && vipStatusLoaded && voicesSaved
                && collectionsSaved && imagesSaved && noticesSaved) {
            // Session and initial-data markers are stored before navigating.
            getAccountSession().getTokenStore().saveSession(true);
            getAccountSession().getTokenStore().setInitialDataLoaded(true);

            if (finishOnDone) {
                getNavigator().openMain();
            } else {
                updateLastDownloaded();
            }
        }
    }

    private void onProfileError(Throwable throwable) throws Exception {
        // A profile failure ends the wait directly, because the voice, collection and image saves
        // were never started and will not report.
        setLoading(false);
        getNavigator().handleError(throwable);
    }

    private void onProfileLoaded(SettingsResponse response) throws Exception {
        // Stores the user and starts three saves that each report to checkAllDone; the takeover
        // values are stored at once, without waiting for the saves.
        if (response.getCode() == 200) {
            final UserProfile user = response.getData();
            getAccountSession().setUser(user);
            saveUserVoices(user.getAllVoice());
            saveUserCollections(user.getAllCollection());
            saveUserHomeImages(user.getAllHomeImage());
            getAccountSession().getTokenStore().setTakeoverCode(user.getTakeoverCode());
            getAccountSession().getTokenStore().setTakeoverLimit(user.getTakeoverLimit());
            getAccountSession().getTokenStore().setTakeoverId(user.getTakeoverId());
        } else {
            // A non-200 reply only hides the loading indicator and shows no error.
            setLoading(false);
        }
    }

    // fetch all end
    // ringtone list start

    private void loadHomeImages(List<String> ownedContentIds) {
        // Requests contents of type 3 and passes the owned ids through the lambda into
        // applyHomeImages; errors are only logged, leaving ringtoneList as it was.
        getCompositeDisposable().add(getAccountSession().getContentsByType(3)
                .subscribeOn(getDispatcherProvider().io())
                .observeOn(getDispatcherProvider().ui())
                .subscribe(it -> applyHomeImages(ownedContentIds, it), throwable ->
                        Logger.logErrorWithThrowable(throwable, "dataGetHomeImages")));
    }

    private void applyHomeImages(List ownedContentIds, List result) throws Exception {
        final UserProfile user = this.profile;
        // Rank comes from the profile's currentRank string through Integer.parseInt, which throws
        // NumberFormatException on non-numeric text; without a captured profile the rank is 1.
        int currentRank = user != null ? Integer.parseInt(user.getCurrentRank()) : 1;
        List<ContentsEntity> availableImages = new ArrayList<>();
        List<ContentsEntity> unavailableImages = new ArrayList<>();
        List<ContentsEntity> featuredImages = new ArrayList<>();
        List<ContentsEntity> notFeatured = new ArrayList<>();
        final Set<String> ringtones = getAccountSession().getTokenStore().getBadgeHomeImage();

        for (ContentsEntity image : ((List<ContentsEntity>) result)) {
            // A missing display order defaults to "1"; this happens before the filter, so skipped
            // entries get it too.
            if (image.getCharacterDisplayOrder() == null) {
                image.setCharacterDisplayOrder(String.valueOf(1));
            }

            // Only images whose id is in the token store's home-image badge set are kept; the rest
            // are skipped.
            if (ringtones.stream().noneMatch(it -> image.getId().equals(it))) {
                continue;
            }

            // With rank 2, an image with target rank 5 becomes featured; one with target rank 2 or
            // lower does not.
            if (currentRank < image.getTargetRealRank()) {
                image.setFeatured(true);
            }

            // Linear match against the owned ids; the bought flag is only set here, never cleared.
            for (String it : ((List<String>) ownedContentIds)) {
                if (image.getId().equals(it)) {
                    image.setBought(true);
                    break;
                }
            }

            // An image is accessible when the user is VIP, the contents are of type one, or it is
            // bought. Accessible featured images go to the featured group and other accessible
            // ones to available; inaccessible ones go to unavailable whether featured or not.
            if (isVipUser() || image.isContentsTypeOne() || image.isBought()) {
                if (image.isFeatured()) {
                    featuredImages.add(image);
                } else {
                    availableImages.add(image);
                }
            } else {
                unavailableImages.add(image);
            }
        }

        // Available images first, then unavailable ones, then featured ones
        ringtoneList.clear();
        // Accessible A, inaccessible B and accessible featured C give the order A, B, C; within
        // each group the order of the server result is kept.
        availableImages.addAll(unavailableImages);
        availableImages.addAll(featuredImages);
        ringtoneList.addAll(availableImages);

        // An existing selection is kept, so only the first load picks the current one; the popup
        // is refreshed either way.
        if (selectedRingtone == null) {
            selectCurrentRingtone();
        }

        getNavigator().refreshAlarmPopup();
    }

    // selected ringtone check start

    private void selectCurrentRingtone() {
        // With an empty list nothing is marked, and only notifySelectedRingtone runs.
        if (ringtoneList.size() > 0) {
            final UserProfile user = this.profile;
            if (user != null) {
                ContentsEntity current = selectedRingtone;
                // The current selection's id wins; the user's stored homeImageId is used only when
                // nothing is selected.
                String currentId = current != null ? current.getId() : user.getHomeImageId();
                // Every flag is cleared first, then the first match is marked. With no match
                // every flag is cleared and the selection stays as it was.
                for (ContentsEntity entry : ringtoneList) {
                    entry.setSelectable(false);
                }
                for (ContentsEntity it : ringtoneList) {
                    if (it.getId().equals(currentId)) {
                        it.setSelectable(true);
                        selectedRingtone = it;
                        break;
                    }
                }
            } else {
                // Without a captured profile, the default home image is taken and no list entry is
                // marked.
                selectedRingtone = getAccountSession().getTokenStore().getDefaultHomeImage();
            }
        }

        notifySelectedRingtone();
    }

    void notifySelectedRingtone() {
        ContentsEntity current = selectedRingtone;
        // Falls back to the default home image and stores it, so a later register or update has an
        // id to send.
        if (current == null) {
            current = getAccountSession().getTokenStore().getDefaultHomeImage();
            selectedRingtone = current;
        }

        // The entity's name is what the view shows as the alarm name.
        String fileUrl = current.getName();
        getNavigator().setAlarmName(fileUrl);
    }

    // selected ringtone check end
    // user register start

    private void registerUser(String ringtoneUrl) {
        // Loading stays on until a reply; after a successful registration it is cleared later by
        // checkAllDone.
        setLoading(true);

        // Push is encoded as 1 on and 0 off, speaker type as 1 when public and 2 otherwise, the
        // same as in updateRingtone.
        final int userType = subscribed ? 1 : 0;
        final int speakerType = publicFlag ? 1 : 2;
        getCompositeDisposable().add(getAccountSession().registerUser(
                new CharacterProfile(
                        ringtoneUrl,
                        category.getValue(),
                        email,
                        selectedRingtone.getId(),
                        formatBirthdayDate(),
                        nickname,
                        userType,
                        speakerType
                )
        )
                .subscribeOn(getDispatcherProvider().io())
                .observeOn(getDispatcherProvider().ui())
                .subscribe(it -> onLoginResponse(it), it -> onRegisterError(it)));
    }

    private void onLoginResponse(RawResponse it) throws Exception {
        // Credentials are stored and the login mode switched before fetchAll starts, and loggedIn
        // is set so that a retry through submit goes to fetchAll.
        if (it.getCode() == 200) {
            loggedIn = true;
            getAccountSession().getTokenStore().setUserId(it.getId());
            getAccountSession().getTokenStore().setUserKey(it.getSecretKey());
            getAccountSession().getTokenStore().setAccessToken(it.getAccessToken());
            getAccountSession().getTokenStore().setLoginDailyExpiredNow();

            getAccountSession().setLoginMode(AccountSession.LoginMode.MODE_LOGGED_IN);

            getAccountSession().revokeCurrentToken();
            getAccountSession().getTokenStore().setLoggedInMode(AccountSession.LoginMode.MODE_LOGGED_IN);
            fetchAll();
        } else {
            // A non-200 reply only hides the loading indicator; no error is shown.
            setLoading(false);
        }
    }

    private void onRegisterError(Throwable throwable) throws Exception {
        setLoading(false);
        getNavigator().handleError(throwable);
    }

    private String formatBirthdayDate() {
        Date birthday = this.birthday;
        // Returns null when no birthday is set, so null is sent in the profile.
        return (birthday == null) ? null : DateUtils.format(birthday, "yyyy-MM-dd");
    }

    private void onUserInfoLoaded(RecordResponse response) throws Exception {
        // Points and rank are copied onto the stored user only if one exists, while the point
        // sound and profileSaved depend only on code 200.
        if (response.getCode() == 200) {
            Intimacy record = response.getData();
            UserProfile user = getAccountSession().getUser();

            if (user != null) {
                user.setCurrentPoints(record.getCurrentPoints());
                user.setNextRankupPoint(record.getNextRankupPoint());
                user.setCurrentRank(record.getCurrentRank());

                getAccountSession().setUser(user);
            }

            getNavigator().playPointSound(response.getData().getStatus());
            profileSaved = true;
        }

        checkAllDone();
    }

    // user register end
    // ringtone update start

    public void setSelectedRingtone(ContentsEntity ringtone) {
        // Reruns selection with the new entity's id, so selectedRingtone becomes the list entry
        // with that id when one exists, and that entry carries the only set flag.
        this.selectedRingtone = ringtone;
        selectCurrentRingtone();
    }

    void updateRingtone(String ringtoneUrl) {
        // Sends the same body as registerUser, but as an update; onRingtoneSaved or onSaveError
        // clears the loading indicator.
        setLoading(true);

        final int userType = subscribed ? 1 : 0;
        final int speakerType = publicFlag ? 1 : 2;
        getCompositeDisposable().add(getAccountSession().updateUser(
                new CharacterProfile(
                        ringtoneUrl,
                        category.getValue(),
                        email,
                        selectedRingtone.getId(),
                        formatBirthdayDate(),
                        nickname,
                        userType,
                        speakerType
                )
        )
                .subscribeOn(getDispatcherProvider().io())
                .observeOn(getDispatcherProvider().ui())
                .subscribe(it -> onRingtoneSaved(ringtoneUrl, userType, speakerType, it), this::onSaveError));
    }

    private void onRingtoneSaved(String ringtoneUrl, int userType, int speakerType, RawResponse it) throws Exception {
        if (it.getCode() == 200) {
            // On 200 the values just sent are written onto the session user: ringtoneUrl as the
            // user name, the category's id rather than its value as the title, and the same push
            // and speaker ints. The screen then finishes with a result.
            UserProfile user = getSession();
            user.setUserName(ringtoneUrl);
            user.setTitle(category.getId());
            user.setBirthday(formatBirthdayDate());
            user.setHomeImageId(selectedRingtone.getId());
            user.setPushStt(userType);
            user.setSpeakerType(speakerType);

            getAccountSession().setUser(user);

            ringtoneSaved = true;
            getNavigator().finishWithResult();
        }

        // Loading is cleared whatever the reply code.
        setLoading(false);
    }

    private void onSaveError(Throwable throwable) throws Exception {
        setLoading(false);
        getNavigator().handleError(throwable);
    }

    // ringtone update end
    // clear account start

    public void clearAccount() {
        setLoading(true);

        // Sends the user id with selectedId; onSaveClicked calls this only when selectedId is set.
        getCompositeDisposable().add(getAccountSession().confirmPurchase(getUserId(), selectedId)
                .subscribeOn(getDispatcherProvider().io())
                .observeOn(getDispatcherProvider().ui())
                .subscribe(it -> onClearResponse(it), this::onLoadError));
    }

    private void onClearResponse(ApiResponse it) throws Exception {
        if (it.getCode() == 200) {
            // On success the cached VIP user and SKU list are cleared before fetchSettings reloads
            // the VIP state.
            registered = true;

            getAccountSession().getTokenStore().setCurrentVipUser(null);
            getAccountSession().getTokenStore().setCurrentVipSkuList(null);

            fetchSettings();
        } else {
            setLoading(false);
        }
    }

    // clear account end
    // user collections start

    private void saveUserVoices(List<UserVoiceEntity> userVoices) {
        // Voices already saved skip the write but still report.
        if (voicesSaved) {
            checkAllDone();
            return;
        }

        getCompositeDisposable().add(getAccountSession().saveUserVoices(userVoices)
                .subscribeOn(getDispatcherProvider().io())
                .observeOn(getDispatcherProvider().ui())
                .subscribe(this::onUserVoicesSaved, this::onUserVoicesSaveError));
    }

    private void onUserVoicesSaveError(Throwable throwable) throws Exception {
        checkAllDone();
        Logger.logError("dataSaveUserVoices", throwable);
    }

    private void onUserVoicesSaved(Boolean success) throws Exception {
        // A false result still reports but leaves voicesSaved unset, so the finishing branch
        // cannot fire.
        if (success) {
            Logger.logDebug("User voices saved successfully");
            voicesSaved = true;
        }

        checkAllDone();
    }

    private void saveUserCollections(List<UserCollectionEntity> collections) {
        // Same skip-and-report rule as for voices.
        if (collectionsSaved) {
            checkAllDone();
            return;
        }

        getCompositeDisposable().add(getAccountSession().saveUserCollections(collections)
                .subscribeOn(getDispatcherProvider().io())
                .observeOn(getDispatcherProvider().ui())
                .subscribe(this::onUserCollectionsSaved, this::onUserCollectionsSaveError));
    }

    private void onUserCollectionsSaveError(Throwable throwable) throws Exception {
        checkAllDone();
        Logger.logError("dataSaveUserCollections", throwable);
    }

    private void onUserCollectionsSaved(Boolean success) throws Exception {
        // A false result reports without setting collectionsSaved.
        if (success) {
            Logger.logDebug("User Collections saved successfully");
            collectionsSaved = true;
        }

        checkAllDone();
    }

    public void fetchUserCollections() {
        // Fetches the owned home images; results flow through onUserCollectionsLoaded into
        // loadHomeImages, and errors are only logged.
        getCompositeDisposable().add(getAccountSession().getUserHomeImages()
                .subscribeOn(getDispatcherProvider().io())
                .observeOn(getDispatcherProvider().ui())
                .subscribe(this::onUserCollectionsLoaded, throwable ->
                        Logger.logErrorWithThrowable(throwable, "getUserCollectionsList")));
    }

    /**
     * Owned content ids are collected so that applyHomeImages can mark those images bought.
     */
    private void onUserCollectionsLoaded(List userCollections) throws Exception {
        // Holds one contents id per owned entity, duplicates included; an empty result marks
        // nothing as bought.
        LinkedList<String> ownedContentIds = new LinkedList<>();

        for (UserHomeImageEntity collection : ((List<UserHomeImageEntity>) userCollections)) {
            ownedContentIds.add(collection.getContentsId());
        }

        loadHomeImages(ownedContentIds);
    }

    // user collections end
    // user home images start

    private void saveUserHomeImages(List<UserHomeImageEntity> homeImages) {
        // Same skip-and-report rule as for voices.
        if (imagesSaved) {
            checkAllDone();
            return;
        }

        getCompositeDisposable().add(getAccountSession().saveUserHomeImages(homeImages)
                .subscribeOn(getDispatcherProvider().io())
                .observeOn(getDispatcherProvider().ui())
                .subscribe(this::onHomeImagesSaved, this::onHomeImagesSaveError));
    }

    private void onHomeImagesSaveError(Throwable throwable) throws Exception {
        checkAllDone();
        Logger.logErrorWithThrowable(throwable, "dataSaveUserHomeImages");
    }

    private void onHomeImagesSaved(Boolean success) throws Exception {
        // A false result reports without setting imagesSaved.
        if (success) {
            Logger.logDebug("Home images saved successfully");
            imagesSaved = true;
        }

        checkAllDone();
    }

    // user home images end
    // update last downloaded start

    private void updateLastDownloaded() {
        // Reached from checkAllDone when finishOnDone is false; main opens only on 200, and
        // non-200 replies or errors leave the screen as it is.
        getCompositeDisposable().add(getAccountSession().getLastDownload()
                .subscribeOn(getDispatcherProvider().io())
                .observeOn(getDispatcherProvider().ui())
                .subscribe(this::onUpdateLastDownloaded, throwable ->
                        Logger.logErrorWithThrowable(throwable, "apiUpdateLastDownloaded")));
    }

    private void onUpdateLastDownloaded(ApiResponse response) throws Exception {
        if (response.getCode() == 200) {
            getNavigator().openMain();
        }
    }

    // update last downloaded end

    void startTimer() {
        // The ticker is not started in the logged-out mode.
        int loginMode = getAccountSession().getTokenStore().getLoggedInMode();

        if (loginMode != AccountSession.LoginMode.MODE_LOGGED_CLEAR.getValue()) {
            // Observable.interval first fires after one second and then every second; the
            // subscription sits in the composite disposable and keeps running until that is
            // disposed.
            getCompositeDisposable().add(Observable.interval(1L, TimeUnit.SECONDS)
                    .subscribeOn(getDispatcherProvider().getMainDispatcher())
                    .observeOn(getDispatcherProvider().ui())
                    .subscribe(this::onTimerTick));
        }
    }

    private void onTimerTick(Long it) throws Exception {
        // The tick value is ignored; each tick asks the view to redraw the saved date and time.
        getNavigator().showSavedDateTime();
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public Date getBirthday() {
        return birthday;
    }

    public void setBirthday(Date date) {
        birthday = date;
    }

    public String getEmail() {
        return email;
    }

    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
    }

    public void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
    }

    public UserTitle getCategory() {
        return category;
    }

    public void setCategory(UserTitle category) {
        this.category = category;
    }

    public void setPublic(boolean isPublic) {
        publicFlag = isPublic;
    }

    public boolean needsProfileSetup() {
        final UserProfile user = getAccountSession().getUser();
        // True when no user is stored or the user's speaker type is one.
        return (user == null) || user.isSpeakerTypeOne();
    }

    public boolean isPushEnabled() {
        final UserProfile user = getAccountSession().getUser();
        // No stored user counts as push enabled.
        return (user == null) || (user.getPushStt() == 1);
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    /**
     * The push switch as the binding first draws it: the stored user's push setting.
     */
    public boolean isSwitchOn() {
        return isPushEnabled();
    }

    public boolean isVip() {
        return isVipUser();
    }

    public boolean isLoggedOut() {
        // Compares the stored numeric mode with the logged-out mode's value.
        return getAccountSession().getTokenStore().getLoggedInMode() == AccountSession.LoginMode.MODE_LOGGED_CLEAR.getValue();
    }

    public boolean isPublic() {
        return publicFlag;
    }

    public String getBirthdayDisplay() {
        Date birthday = this.birthday;
        // A placeholder text is shown when unset; otherwise the date is slash-separated, unlike
        // the dash pattern sent to the server.
        return (birthday == null) ? "未設定" : DateUtils.format(birthday, "yyyy/MM/dd");
    }

    List<ContentsEntity> getRingtoneList() {
        // Returns the live list, not a copy.
        return ringtoneList;
    }

    public ContentsEntity getSelectedRingtone() {
        return selectedRingtone;
    }

    // mission start

    void fetchMission() {
        // These token-store changes happen before the request and stay in place even if it fails.
        getAccountSession().getTokenStore().clearLoginDailyExpired();
        getAccountSession().getTokenStore().setWatch24h(true);
        cacheCleared = true;

        getCompositeDisposable().add(getAccountSession()
                .watchAd(getAccountSession().getUserId(), "3")
                .subscribeOn(getDispatcherProvider().io())
                .observeOn(getDispatcherProvider().ui())
                .subscribe(it -> onMissionLoaded(it), it -> onMissionError(it)));
    }

    private void onMissionError(Throwable throwable) throws Exception {
        setLoading(false);
        getNavigator().handleError(throwable);
    }

    private void onMissionLoaded(RecordResponse response) throws Exception {
        // The reply is used without checking its code; points and rank are copied onto the session
        // user.
        final Intimacy record = response.getData();
        final UserProfile user = getSession();
        user.setCurrentPoints(record.getCurrentPoints());
        user.setNextRankupPoint(record.getNextRankupPoint());
        user.setCurrentRank(record.getCurrentRank());

        getAccountSession().setUser(user);
        setLoading(false);

        int status = record.getStatus();
        // Status 1 reloads owned items and home images and plays sound 1; status 2 only plays
        // sound 2; any other value does nothing more.
        if (status == 1) {
            fetchUserCollections();
            getNavigator().playPointSound(1);
        } else if (status == 2) {
            getNavigator().playPointSound(2);
        }
    }

    // mission end

    void submit(String ringtoneUrl) {
        // No profile and a registration already done reruns fetchAll; no profile otherwise
        // registers; a captured profile is updated.
        if (profile == null) {
            if (loggedIn) {
                fetchAll();
            } else {
                registerUser(ringtoneUrl);
            }
        } else {
            updateRingtone(ringtoneUrl);
        }
    }

    public void showSavedToast() {
        // The keyboard is hidden before the popup opens.
        hideKeyboard();
        getNavigator().showSpeakerPopup();
    }

    public void fetchSettings() {
        // Same endpoint as fetchVipStatus but outside the six-step count: it reports to the
        // navigator and reloads the home images instead.
        getCompositeDisposable().add(getAccountSession().getUserCheck()
                .subscribeOn(getDispatcherProvider().io())
                .observeOn(getDispatcherProvider().ui())
                .subscribe(it -> onVipUserChecked(it), it -> onVipCheckError(it)));
    }

    private void onVipCheckError(Throwable throwable) throws Exception {
        setLoading(false);
        Logger.logErrorWithThrowable(throwable, "apiCheckVipUser");
    }

    private void onVipUserChecked(InfoResponse response) throws Exception {
        if (response.getCode() == 200) {
            VipInfo info = response.getData();
            getAccountSession().getTokenStore().setVipStatus(info.getVipStatus());
            getAccountSession().getTokenStore().setProductVipId(info.getProductVipId());
            getAccountSession().getTokenStore().setProductVipPrice(info.getProductVipPrice());

            // The view gets the new VIP status, and the home-image list is rebuilt through
            // fetchUserCollections.
            getNavigator().updateUserType(info.getVipStatus());
            fetchUserCollections();
            userLoaded = true;
        }

        // Loading is cleared whatever the reply code.
        setLoading(false);
    }

    private void onLoadError(Throwable throwable) throws Exception {
        setLoading(false);
        getNavigator().handleError(throwable);
    }

    // navigation start

    public void goToRingtoneSetting() {
        // Each navigation handler closes the keyboard first and then calls one navigator action;
        // here it is the VIP popup.
        hideKeyboard();

        getNavigator().showVipPopup();
    }

    public void goToLogin() {
        hideKeyboard();

        getNavigator().showBirthdayPopup();
    }

    public void goToTopPage() {
        hideKeyboard();

        getNavigator().saveUserName();
    }

    public void openWebPage() {
        hideKeyboard();

        getNavigator().showAlarmPicturePopup();
    }

    public void openPermissionPage() {
        hideKeyboard();

        getNavigator().showNotificationConfirm();
    }

    public void openSettingsDialog() {
        hideKeyboard();

        getNavigator().watchRewardAd();
    }

    public void showDialog() {
        hideKeyboard();

        getNavigator().showTitlePopup();
    }

    public void onSaveClicked() {
        hideKeyboard();

        // After clearAccount has succeeded, the button only reloads the VIP settings; before that,
        // a missing selectedId shows the move-alarm popup and a set one runs clearAccount.
        if (registered) {
            setLoading(true);
            fetchSettings();
        } else {
            if (selectedId == null) {
                getNavigator().showMoveAlarmPopup();
            } else {
                clearAccount();
            }
        }
    }

    /**
     * A tap on the screen background closes the keyboard.
     */
    public void showProgress() {
        hideKeyboard();
    }

    public void hideKeyboard() {
        // Keyboard handling is left to the navigator.
        getNavigator().hideKeyboard();
    }

    // navigation end
}
