package com.pelrazo.ui.screen.webview;

import io.reactivex.Observable;

import com.pelrazo.account.AccountSession;
import com.pelrazo.dispatchers.DispatcherProvider;
import com.pelrazo.ui.base.BaseViewModel;

import java.util.concurrent.TimeUnit;

/**
 * Web page screen: ticks the header clock and closes the page from its back button.
 */
public class WebViewModel extends BaseViewModel<WebPageView> {

    public WebViewModel(AccountSession accountSession, DispatcherProvider dispatcherProvider) {
        super(accountSession, dispatcherProvider);
    }

    /**
     * Called by the binding when the back button (the navigation container) is clicked.
     */
    public void onContainerClick() {
        getView().close();
    }

    void startClock() {
        getDisposables().add(Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .subscribeOn(getRepository().io())
                .observeOn(getRepository().ui())
                .subscribe(tick -> getView().refreshDateAndTime()));
    }
}
