package com.pelrazo.ui.screen.character;

import com.pelrazo.account.AccountSession;
import com.pelrazo.dispatchers.DispatcherProvider;
import com.pelrazo.ui.base.BaseViewModel;

/**
 * Character introduction shown once before the first registration.
 */
public class CharacterPresenter extends BaseViewModel<CharacterView> {

    public CharacterPresenter(AccountSession accountSession, DispatcherProvider dispatcherProvider) {
        super(accountSession, dispatcherProvider);
    }

    /**
     * Called by the binding when Next is clicked.
     */
    public void onNextClicked() {
        getView().openSettingScreen();
    }
}
