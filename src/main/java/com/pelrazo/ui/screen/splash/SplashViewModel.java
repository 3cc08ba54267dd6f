/*
 * View model that calls resetTimer on the data manager, then waits one second and tells the
 * attached SplashView to open the top screen. The one-second wait is added to the base class's
 * disposables, and the result is delivered on the default dispatcher.
 */
package com.pelrazo.ui.screen.splash;

import io.reactivex.Observable;

import com.pelrazo.account.AccountSession;
import com.pelrazo.dispatchers.DispatcherProvider;
import com.pelrazo.ui.base.BaseViewModel;

import java.util.concurrent.TimeUnit;

public class SplashViewModel extends BaseViewModel<SplashView> {

    public SplashViewModel(AccountSession accountSession, DispatcherProvider repository) {
        super(accountSession, repository);
    }

    void startTimer() {
        getDataManager().resetTimer();

        getDisposables().add(Observable.timer(1L, TimeUnit.SECONDS)
                .subscribeOn(getRepository().getMainDispatcher())
                .observeOn(getRepository().getDefaultDispatcher())
                .subscribe(this::onTimerFinished));
    }

    private void onTimerFinished(Long t) throws Exception {
        // getView() must return the attached view by the time the second has passed.
        getView().openTopScreen();
    }
}
