package com.pelrazo.ui.base;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.ViewModel;

import com.pelrazo.account.AccountSession;
import com.pelrazo.api.model.UserProfile;
import com.pelrazo.dispatchers.DispatcherProvider;

import java.lang.ref.WeakReference;

import io.reactivex.disposables.CompositeDisposable;

/**
 * View model base: holds the data manager, the schedulers, the subscriptions (disposed when the
 * view model is cleared), the loading flag and a weak reference to the attached view. Some screens
 * reach the same member under a second name; those names delegate to the first.
 */
public abstract class BaseViewModel<V extends BaseView> extends ViewModel {

    private final AccountSession dataManager;
    private final DispatcherProvider dispatcherProvider;
    private final ObservableBoolean loading = new ObservableBoolean(false);
    private final CompositeDisposable disposables = new CompositeDisposable();
    private WeakReference<V> view;

    public BaseViewModel(AccountSession dataManager, DispatcherProvider dispatcherProvider) {
        this.dataManager = dataManager;
        this.dispatcherProvider = dispatcherProvider;
    }

    @Override
    protected void onCleared() {
        disposables.dispose();
        super.onCleared();
    }

    public void attachView(V view) {
        this.view = new WeakReference<>(view);
    }

    public V getView() {
        return view == null ? null : view.get();
    }

    public V getNavigator() {
        return getView();
    }

    public AccountSession getDataManager() {
        return dataManager;
    }

    public AccountSession getAccountSession() {
        return dataManager;
    }

    public DispatcherProvider getRepository() {
        return dispatcherProvider;
    }

    public DispatcherProvider getDispatcherProvider() {
        return dispatcherProvider;
    }

    public CompositeDisposable getDisposables() {
        return disposables;
    }

    public CompositeDisposable getCompositeDisposable() {
        return disposables;
    }

    public ObservableBoolean getLoading() {
        return loading;
    }

    public void setLoading(boolean isLoading) {
        loading.set(isLoading);
    }

    public UserProfile getSession() {
        return dataManager.getUser();
    }

    public String getUserId() {
        return dataManager.getUserId();
    }

    /**
     * The access token was refused (401) and must be renewed before the next call.
     */
    public boolean isLoggedIn() {
        return dataManager.getTokenStore().isTokenExpired();
    }

    /**
     * The daily login stamp has run out (or was never set), so a new login is due.
     */
    public boolean isPremium() {
        return dataManager.getTokenStore().isLoginDailyExpired();
    }

    /**
     * VIP users (stored status 1 or 2) see no ads and may use every content.
     */
    public boolean isVipUser() {
        return isStoredVip();
    }

    // HomePresenter overrides isVipUser with its own flag, so the ad flags read the store here.
    private boolean isStoredVip() {
        int status = dataManager.getTokenStore().getCheckVip();
        return status == 1 || status == 2;
    }

    // The three flags handed to every popup with an ad banner: no ads (VIP), ads may be loaded,
    // banner view hidden (not registered yet).

    public boolean hasActiveState() {
        return isStoredVip();
    }

    public boolean isTutorialDone() {
        return !isStoredVip();
    }

    public boolean isMaintenance() {
        return dataManager.getTokenStore().getLoggedInMode()
                == AccountSession.LoginMode.MODE_LOGGED_CLEAR.getValue();
    }

    // The same flags under the names the user setting screen uses.

    public boolean isNoAds() {
        return hasActiveState();
    }

    public boolean hasBanner() {
        return isTutorialDone();
    }

    public boolean isBannerHidden() {
        return isMaintenance();
    }
}
