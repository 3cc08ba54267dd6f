/*
 * Plain store of main-screen state as LiveData. Each setter writes one MutableLiveData with
 * setValue, which must be called on the main thread. Each getter hands out that same object for
 * observing. A few pairs use a field with a different name: setLoading and getLoading use title,
 * setMenuVisible and getMenuVisible use loading, and setTitle and getTitle use titleText.
 */
package com.pelrazo.ui.screen.main;

import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.pelrazo.api.model.Intimacy;
import com.pelrazo.api.model.Product;
import com.pelrazo.data.model.db.NoticeEntity;

import java.util.List;

public class MainViewModel extends ViewModel {

    /**
     * Fields created without a start value hold no value until first set, so their observers
     * receive nothing before that.
     */
    private final MutableLiveData<Boolean> bannerVisible = new MutableLiveData<>();
    private final MutableLiveData<Integer> selectedPosition;
    private final MutableLiveData<Integer> currentTab = new MutableLiveData<>();
    private final MutableLiveData<Integer> previousPosition;
    private final MutableLiveData<Boolean> noticeVisible;
    private final MutableLiveData<Boolean> initialized;
    private final MutableLiveData<Intimacy> dialogRequest;
    private final MutableLiveData<Boolean> offlineMode;
    private final MutableLiveData<Boolean> adVisible;
    private final MutableLiveData<List<NoticeEntity>> items;
    private final MutableLiveData<Product> errorInfo;
    private final MutableLiveData<Boolean> refreshing;
    private final MutableLiveData<Boolean> loggedIn;
    private final MutableLiveData<Boolean> sheetVisible;
    private final MutableLiveData<Integer> badgeCount;
    private final MutableLiveData<String> titleText;

    private final MutableLiveData<Boolean> title = new MutableLiveData<>();
    private final MutableLiveData<Boolean> enabled;
    private final MutableLiveData<View> anchorView = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    private final MutableLiveData<Boolean> updateAvailable = new MutableLiveData<>();
    /**
     * Starts as false, so an observer gets false straight away.
     */
    private final MutableLiveData<Boolean> visible = new MutableLiveData<>(false);

    public MainViewModel() {
        // Starts at -1, so an observer's first value is -1 rather than a page index.
        selectedPosition = new MutableLiveData<>(-1);
        previousPosition = new MutableLiveData<>(-1);
        noticeVisible = new MutableLiveData<>();
        initialized = new MutableLiveData<>();
        dialogRequest = new MutableLiveData<>();
        offlineMode = new MutableLiveData<>();
        adVisible = new MutableLiveData<>();
        items = new MutableLiveData<>();
        errorInfo = new MutableLiveData<>();
        refreshing = new MutableLiveData<>();
        loggedIn = new MutableLiveData<>();
        sheetVisible = new MutableLiveData<>();
        // badgeCount also starts at -1, not 0.
        badgeCount = new MutableLiveData<>(-1);
        titleText = new MutableLiveData<>();
        enabled = new MutableLiveData<>();
    }

    public void setPreviousPosition(Integer position) {
        this.previousPosition.setValue(position);
    }

    public void setVisible(boolean isVisible) {
        this.visible.setValue(isVisible);
    }

    public void setAdVisible(Boolean isVisible) {
        this.adVisible.setValue(isVisible);
    }

    public void setNoticeVisible(Boolean isVisible) {
        this.noticeVisible.setValue(isVisible);
    }

    public void setInitialized(Boolean isDone) {
        this.initialized.setValue(isDone);
    }

    public void setLoggedIn(Boolean isLoggedIn) {
        this.loggedIn.setValue(isLoggedIn);
    }

    public void setRefreshing(Boolean isRefreshing) {
        this.refreshing.setValue(isRefreshing);
    }

    public void setSheetVisible(Boolean isVisible) {
        this.sheetVisible.setValue(isVisible);
    }

    /**
     * Writes the loading field, which getMenuVisible reads.
     */
    public void setMenuVisible(boolean isVisible) {
        this.loading.setValue(isVisible);
    }

    public void setBannerVisible(Boolean isVisible) {
        this.bannerVisible.setValue(isVisible);
    }

    public void setSelectedPosition(Integer position) {
        this.selectedPosition.setValue(position);
    }

    public void setItems(List<NoticeEntity> noticeItems) {
        this.items.setValue(noticeItems);
    }

    public void setErrorInfo(Product productItem) {
        this.errorInfo.setValue(productItem);
    }

    public void setOfflineMode(Boolean isOffline) {
        this.offlineMode.setValue(isOffline);
    }

    /**
     * The int is boxed into the Integer LiveData. Unlike selectedPosition, currentTab has no start
     * value.
     */
    public void setCurrentTab(int tabIndex) {
        this.currentTab.setValue(tabIndex);
    }

    public void setEnabled(Boolean isEnabled) {
        this.enabled.setValue(isEnabled);
    }

    /**
     * Returns the String field titleText, not the Boolean field named title.
     */
    public LiveData<String> getTitle() {
        return titleText;
    }

    /**
     * Returned as MutableLiveData, so callers can also write items without going through setItems.
     * getErrorInfo does the same for errorInfo.
     */
    public MutableLiveData<List<NoticeEntity>> getItems() {
        return items;
    }

    /**
     * Reads the field title, which setLoading writes.
     */
    public LiveData<Boolean> getLoading() {
        return title;
    }

    public LiveData<View> getAnchorView() {
        return anchorView;
    }

    public LiveData<Integer> getBadgeCount() {
        return badgeCount;
    }

    public LiveData<Boolean> getUpdateAvailable() {
        return updateAvailable;
    }

    public LiveData<Integer> getPreviousPosition() {
        return previousPosition;
    }

    public LiveData<Boolean> getVisible() {
        return visible;
    }

    public LiveData<Boolean> getAdVisible() {
        return adVisible;
    }

    public LiveData<Boolean> getNoticeVisible() {
        return noticeVisible;
    }

    public LiveData<Boolean> getInitialized() {
        return initialized;
    }

    public MutableLiveData<Product> getErrorInfo() {
        return errorInfo;
    }

    public LiveData<Boolean> getLoggedIn() {
        return loggedIn;
    }

    public LiveData<Boolean> getRefreshing() {
        return refreshing;
    }

    public LiveData<Boolean> getSheetVisible() {
        return sheetVisible;
    }

    public LiveData<Boolean> getMenuVisible() {
        return loading;
    }

    public LiveData<Boolean> getBannerVisible() {
        return bannerVisible;
    }

    public LiveData<Integer> getSelectedPosition() {
        return selectedPosition;
    }

    public LiveData<Boolean> getOfflineMode() {
        return offlineMode;
    }

    public LiveData<Integer> getCurrentTab() {
        return currentTab;
    }

    public LiveData<Boolean> getEnabled() {
        return enabled;
    }

    public void setTitle(String message) {
        titleText.setValue(message);
    }

    public void setLoading(boolean isLoading) {
        title.setValue(isLoading);
    }

    /**
     * The View stays referenced here until another value replaces it.
     */
    public void setAnchorView(View view) {
        anchorView.setValue(view);
    }

    /**
     * Accepts any int; -1 is only the start value.
     */
    public void setBadgeCount(int badge) {
        badgeCount.setValue(badge);
    }

    public void setUpdateAvailable(Boolean isUpdateAvailable) {
        updateAvailable.setValue(isUpdateAvailable);
    }
}
