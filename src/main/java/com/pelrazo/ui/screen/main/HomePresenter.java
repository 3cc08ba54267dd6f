/*
 * Drives the main screen: it keeps the selected home image, the VIP flag, the notice list and the
 * ordered home-image list, and passes results to the view. Each server or database call is
 * subscribed on the io scheduler, observed on the ui scheduler and added to getDisposables(), and
 * a private handler processes its result. The main chain runs checkVipUser, handleVipCheck,
 * loadUserCollections, setCollections, fetchHomeImages, applyHomeImages, selectDefaultImage,
 * initSelectedImage, loadImageDetail and handleSelectedImageResponse. updateProfile re-enters that
 * chain through handleClearResponse, which calls checkVipUser again. Most click handlers only
 * forward to a single view method.
 */
package com.pelrazo.ui.screen.main;

import io.reactivex.Observable;

import com.pelrazo.k.services.BillingManager;
import com.pelrazo.account.AccountSession;
import com.pelrazo.dispatchers.DispatcherProvider;
import com.pelrazo.api.model.Intimacy;
import com.pelrazo.api.model.UserProfile;
import com.pelrazo.api.model.VipInfo;
import com.pelrazo.data.model.api.response.ApiResponse;
import com.pelrazo.data.model.api.response.InfoResponse;
import com.pelrazo.data.model.api.response.RecordResponse;
import com.pelrazo.data.model.api.response.SimpleListResponse;
import com.pelrazo.data.model.db.ContentsEntity;
import com.pelrazo.data.model.db.NoticeEntity;
import com.pelrazo.data.model.db.UserHomeImageEntity;
import com.pelrazo.ui.base.BaseViewModel;
import com.pelrazo.util.Logger;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class HomePresenter extends BaseViewModel<MainView> {

    /**
     * Null until refreshProfile copies the session user; applyHomeImages reads its rank, and
     * selectDefaultImage reads its saved home image id.
     */
    private UserProfile userProfile;
    private String userName;
    BillingManager cacheStore;
    /**
     * Null until a caller, selectDefaultImage or initSelectedImage assigns it; applyHomeImages
     * only picks a default while it is still null.
     */
    private ContentsEntity selectedImage;
    /**
     * Set by onBackPressedOnce and cleared by resetBackPress two seconds later, so a second BACK
     * counts only inside that window.
     */
    boolean backPressed = false;
    /**
     * Replaced whole by each loadNotices result; markNoticesRead walks whatever list is current.
     */
    private List<NoticeEntity> notices = new ArrayList<>();
    /**
     * Set only from outside through setVipUser; while false, a successful VIP check goes on to
     * load the user's collections.
     */
    private boolean vipUser = false;
    private boolean expanded = false;
    /**
     * Cleared and refilled in place rather than reassigned, so the reference returned by
     * getHomeImages sees later updates.
     */
    private List<ContentsEntity> homeImages = new ArrayList<>();
    private boolean vipChecked = false;

    public HomePresenter(AccountSession accountSession, DispatcherProvider dispatcherProvider) {
        super(accountSession, dispatcherProvider);
        // Runs once per presenter instance, before any request in this class is made.
        getDataManager().revokeCurrentToken();
    }

    private void initSelectedImage() {
        // When nothing has been chosen, the default image from preferences is used, then sent to
        // the server as the home image.
        if (selectedImage == null) {
            selectedImage = getDataManager().getPreferences().getDefaultHomeImage();
        }

        selectedImage.getName();

        loadImageDetail(selectedImage);
    }

    private void handleVipCheck(InfoResponse response) throws Exception {
        // Only code 200 stores and shows the VIP status; other codes and successes alike still
        // clear the loading state below.
        if (response.getCode() == 200) {
            VipInfo vipstate = response.getData();
            getDataManager().getPreferences().setVipStatus(vipstate.getVipStatus());
            getView().showPageIndex(vipstate.getVipStatus());
            vipChecked = true;
            // For a non-VIP user this starts the collection load, which ends in applyHomeImages
            // rebuilding the image list.
            if (!vipUser) {
                loadUserCollections();
            }
        }
        setLoading(false);
    }

    private void handleVipCheckError(Throwable t) throws Exception {
        // The error is only logged; the view is not told, unlike the other error handlers.
        setLoading(false);
        Logger.logErrorWithThrowable(t, "apiCheckVipUser");
    }

    private void showCollections(SimpleListResponse response) throws Exception {
        getView().showMenuItems(response.getData());
    }

    private void showLoadError(Throwable t) throws Exception {
        getView().handleError(t);
    }

    private void handleUserDetail(RecordResponse response) throws Exception {
        Intimacy intimacy = response.getData();
        UserProfile user = getDataManager().getUser();
        // Copies the rank and points from the response onto the stored user, then saves it so
        // later reads see the new rank.
        user.setCurrentPoints(intimacy.getCurrentPoints());
        user.setNextRankupPoint(intimacy.getNextRankupPoint());
        user.setCurrentRank(intimacy.getCurrentRank());
        getDataManager().setUser(user);
        getView().selectTab(intimacy.getStatus());
        setLoading(false);
    }

    private void handleSetStateError(Throwable t) throws Exception {
        setLoading(false);
        getView().handleError(t);
    }

    private void handleSelectedImageResponse(ApiResponse response) throws Exception {
        if (response.getCode() == 200) {
            // Stores the id of selectedImage as it is when the response arrives, not when the
            // request was sent.
            UserProfile user = getSession();
            user.setHomeImageId(selectedImage.getId());
            getDataManager().setUser(user);
            getView().showTitle(selectedImage.getName());
        }
        setLoading(false);
    }

    private void handleSelectedImageError(Throwable t) throws Exception {
        setLoading(false);
        getView().handleError(t);
    }

    private void handleClearResponse(ApiResponse response) throws Exception {
        if (response.getCode() == 200) {
            // On success the stored VIP user and SKU list are cleared, and the VIP check is rerun
            // to fetch fresh state.
            getDataManager().getPreferences().setCurrentVipUser(null);
            getDataManager().getPreferences().setCurrentVipSkuList(null);
            checkVipUser();
        }
        setLoading(false);
    }

    private void handleClearError(Throwable t) throws Exception {
        setLoading(false);
        getView().handleError(t);
    }

    private void applyHomeImages(List<String> collectionsList, List<ContentsEntity> homeImageList) throws Exception {
        // With no profile the rank defaults to 1; a non-numeric rank string makes parseInt throw.
        int currentRank = userProfile != null ? Integer.parseInt(userProfile.getCurrentRank()) : 1;
        List<ContentsEntity> ranked = new ArrayList<>();
        List<ContentsEntity> normal = new ArrayList<>();
        List<ContentsEntity> featuredList = new ArrayList<>();
        List<ContentsEntity> premiumList = new ArrayList<>();
        Set<String> linkedACollection = getDataManager().getPreferences().getBadgeHomeImage();

        for (ContentsEntity contentsEntity : homeImageList) {
            // The display-order default is applied before the filter below, so skipped entities
            // are also changed.
            if (contentsEntity.getCharacterDisplayOrder() == null) {
                contentsEntity.setCharacterDisplayOrder(String.valueOf(1));
            }
            // Entities whose id is not in the stored badge set are skipped and never reach
            // homeImages.
            if (linkedACollection.stream().noneMatch(n -> contentsEntity.getId().equals(n))) {
                continue;
            }
            // Featured and bought are only ever set to true here, never cleared. An entity reused
            // across calls keeps flags from earlier passes.
            if (currentRank < contentsEntity.getTargetRealRank()) {
                // For example, a user at rank 2 viewing content with target rank 3 marks it
                // featured.
                contentsEntity.setFeatured(true);
            }
            // An id present in the user's collections marks the entity as bought; the loop stops
            // at the first match.
            for (String id : collectionsList) {
                if (contentsEntity.getId().equals(id)) {
                    contentsEntity.setBought(true);
                    break;
                }
            }
            // An entity counts as VIP if there is an active state, if the content is type one, or
            // if it is bought.
            boolean isVip = hasActiveState() || contentsEntity.isContentsTypeOne() || contentsEntity.isBought();
            if (isVip) {
                if (contentsEntity.isFeatured()) {
                    premiumList.add(contentsEntity);
                } else {
                    ranked.add(contentsEntity);
                }
            } else {
                normal.add(contentsEntity);
            }
        }

        // Final order: VIP entities that are not featured, then all non-VIP ones, then featured
        // VIP ones. For example, A (VIP), B (non-VIP, featured) and C (VIP, featured) become A, B,
        // C.
        homeImages.clear();
        ranked.addAll(normal);
        ranked.addAll(premiumList);
        homeImages.addAll(ranked);

        // An existing selection is kept as it is, and the premium dialog is shown instead of
        // reselecting.
        if (selectedImage == null) {
            selectDefaultImage();
        } else {
            getView().showPremiumDialog();
        }
    }

    private void setNotices(List<NoticeEntity> noticeList) throws Exception {
        this.notices = noticeList;
    }

    /**
     * Reduces each collection entry to its content id; the ids become the bought list for
     * fetchHomeImages.
     */
    private void setCollections(List<UserHomeImageEntity> collectionList) throws Exception {
        List<String> linkedACollection = new LinkedList<>();
        for (UserHomeImageEntity item : collectionList) {
            linkedACollection.add(item.getContentsId());
        }
        fetchHomeImages(linkedACollection);
    }

    /**
     * Timer callback from onBackPressedOnce; the tick value is ignored.
     */
    private void resetBackPress(Long aLong) throws Exception {
        backPressed = false;
    }

    /**
     * Called once per second by startClock; the tick value is ignored.
     */
    private void onClockTick(Long aLong) throws Exception {
        getView().updateClock();
    }

    private void fetchHomeImages(List<String> linkedACollection) {
        getDisposables().add(getDataManager()
                .getContentsByType(3)
                .subscribeOn(getRepository().io())
                .observeOn(getRepository().ui())
                .subscribe(it -> applyHomeImages(linkedACollection, it), t -> Logger.logErrorWithThrowable(t, "dataGetHomeImages")));
    }

    private void selectDefaultImage() {
        // An empty list skips the lookup, and initSelectedImage then falls back to the default
        // image.
        if (homeImages.size() > 0) {
            if (userProfile != null) {
                // The current selection's id takes priority over the id saved on the profile.
                String savedImageId = selectedImage != null ? selectedImage.getId() : userProfile.getHomeImageId();
                for (ContentsEntity item : homeImages) {
                    // Entries are marked unselectable until the match is found; because of the
                    // break, entries after the match keep their old flag. With no match,
                    // selectedImage is left unchanged.
                    item.setSelectable(false);
                    if (item.getId().equals(savedImageId)) {
                        item.setSelectable(true);
                        selectedImage = item;
                        break;
                    }
                }
            } else {
                selectedImage = getDataManager().getPreferences().getDefaultHomeImage();
            }
        }
        // Runs in every branch, so each call ends by sending the selection to the server.
        initSelectedImage();
    }

    public String getUserName() {
        return userName;
    }

    public void onSettingsClick() {
        getView().showLoading4();
    }

    public ContentsEntity getSelectedImage() {
        return selectedImage;
    }

    public void openDetail() {
        getView().refreshPages();
    }

    public void loadUserCollections() {
        getDisposables().add(getDataManager()
                .getUserHomeImages()
                .subscribeOn(getRepository().io())
                .observeOn(getRepository().ui())
                .subscribe(this::setCollections, t -> Logger.logErrorWithThrowable(t, "getUserCollectionsList")));
    }

    void markNoticesRead() {
        // Adds the ids of the current notices to the stored read set, marks notices as viewed,
        // then asks the view to close.
        Set<String> readNotices = getDataManager().getPreferences().getBadgeNotices();
        for (NoticeEntity item : notices) {
            readNotices.add(item.getId());
        }
        getDataManager().getPreferences().setBadgeNotices(readNotices);
        getDataManager().getPreferences().setBadgeNoticeViewed(true);
        getView().closeApp();
    }

    public void onBackClick() {
        getView().showTutorial();
    }

    public void setVipUser(boolean isVipUser) {
        vipUser = isVipUser;
    }

    void refreshProfile() {
        // Takes a fresh session snapshot first, so the rank used in applyHomeImages reflects the
        // current user.
        userProfile = getSession();
        loadUserCollections();
    }

    void onBackPressedOnce() {
        backPressed = true;
        // Starts a two-second timer on the main dispatcher whose callback clears backPressed.
        getView().showErrorMessage("Please click BACK again to exit!");
        getDisposables().add(Observable
                .timer(2L, TimeUnit.SECONDS)
                .subscribeOn(getRepository().getMainDispatcher())
                .observeOn(getRepository().ui())
                .subscribe(this::resetBackPress));
    }

    public void onSearchClick() {
        getView().hideRefresh();
    }

    public void setUserName(String userInfo) {
        this.userName = userInfo;
    }

    public void onCameraClick() {
        getView().showAdBanner();
    }

    public void setSelectedImage(ContentsEntity contentsEntity) {
        // The given entity's id becomes the lookup key in selectDefaultImage, which may replace it
        // with the matching list instance.
        selectedImage = contentsEntity;
        selectDefaultImage();
    }

    public boolean isVipUser() {
        return vipUser;
    }

    public void setExpanded(boolean isExpanded) {
        this.expanded = isExpanded;
    }

    boolean isAuthorized() {
        // True until the collection badge has been marked viewed.
        return !getDataManager().getPreferences().isBadgeCollectionViewed();
    }

    public boolean isPaidUser() {
        // Reads the same preference flag as hasPaidAccess, so the two always agree.
        return !getDataManager().getPreferences().isBadgeNoticeViewed();
    }

    void startClock() {
        // Emits every second until the disposables are cleared; each tick updates the clock on the
        // ui scheduler.
        getDisposables().add(Observable
                .interval(1L, TimeUnit.SECONDS)
                .subscribeOn(getRepository().getMainDispatcher())
                .observeOn(getRepository().ui())
                .subscribe(this::onClockTick));
    }

    public boolean hasPaidAccess() {
        return !getDataManager().getPreferences().isBadgeNoticeViewed();
    }

    boolean isTutorialDone2() {
        return getDataManager().getPreferences().isTutorialDone();
    }

    boolean isNotificationEnabled() {
        // True until the home image badge has been marked viewed.
        return !getDataManager().getPreferences().isBadgeHomeImageViewed();
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Loading state while an interstitial or rewarded ad is requested.
     */
    void setAdLoading(boolean loading) {
        setLoading(loading);
    }

    /**
     * New shop products not yet seen.
     */
    boolean hasNewChat() {
        // Reads the token store instead of the preferences used by the similar getters above.
        return !getDataManager().getTokenStore().isBadgeShopViewed();
    }

    /**
     * Notices not yet read.
     */
    boolean hasNewItems() {
        return !getDataManager().getTokenStore().isBadgeNoticeViewed();
    }

    public void checkVipUser() {
        // The result goes to handleVipCheck, which may start loading collections.
        getDisposables().add(getDataManager()
                .getUserCheck()
                .subscribeOn(getRepository().io())
                .observeOn(getRepository().ui())
                .subscribe(this::handleVipCheck, this::handleVipCheckError));
    }

    void loadUserBadges() {
        // The fetched texts are shown as menu items, and a failure is passed to the view.
        getDisposables().add(getDataManager()
                .getTexts()
                .subscribeOn(getRepository().io())
                .observeOn(getRepository().ui())
                .subscribe(this::showCollections, this::showLoadError));
    }

    void setUserStatus(int g) {
        // Values 2 and 3 update local expiry state and the view before the request; any other
        // value only sends the request. The value goes to the server as a string.
        if (g == 2) {
            getDataManager().getPreferences().setVideoChatHistoryExpiredNow();
            getView().hideTutorial();
        } else if (g == 3) {
            getDataManager().getPreferences().setVideoChatExpiredNow();
            getDataManager().getPreferences().setWatch24h(true);
            getView().showRateDialog();
        }
        getDisposables().add(getDataManager()
                .watchAd(getDataManager().getUserId(), String.valueOf(g))
                .subscribeOn(getRepository().io())
                .observeOn(getRepository().ui())
                .subscribe(this::handleUserDetail, this::handleSetStateError));
    }

    void loadImageDetail(ContentsEntity entity) {
        // Loading is turned on here and turned off by either the success handler or the error
        // handler.
        setLoading(true);
        getDisposables().add(getDataManager()
                .setHomeImage(entity.getId())
                .subscribeOn(getRepository().io())
                .observeOn(getRepository().ui())
                .subscribe(this::handleSelectedImageResponse, this::handleSelectedImageError));
    }

    public void updateProfile(boolean showLoader) {
        // With showLoader false no spinner appears, yet both handlers still call
        // setLoading(false).
        setLoading(showLoader);
        getDisposables().add(getDataManager()
                .confirmPurchase(getUserId(), userName)
                .subscribeOn(getRepository().io())
                .observeOn(getRepository().ui())
                .subscribe(this::handleClearResponse, this::handleClearError));
    }

    void loadNotices() {
        // Each success replaces the notice list; failures are only logged.
        getDisposables().add(getDataManager()
                .getNotices()
                .subscribeOn(getRepository().io())
                .observeOn(getRepository().ui())
                .subscribe(this::setNotices, t -> Logger.logError("dataGetAllNotices", t)));
    }

    public void onNoticeClick() {
        getView().showNetworkError();
    }

    public void onHomeClick() {
        getView().showEmptyState();
    }

    public List<ContentsEntity> getHomeImages() {
        return homeImages;
    }

    public void onProfileClick() {
        getView().openDrawer();
    }

    public List<NoticeEntity> getNotices() {
        return notices;
    }

    public void onCollectionClick() {
        getView().openSettings();
    }

}
