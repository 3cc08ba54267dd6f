/*
 * Passes the session and dispatcher provider to BaseViewModel and adds no behaviour of its own;
 * GuideFragment only attaches to it.
 */
package com.pelrazo.guide;

import com.pelrazo.account.AccountSession;
import com.pelrazo.dispatchers.DispatcherProvider;
import com.pelrazo.ui.base.BaseViewModel;

public class GuideViewModel extends BaseViewModel<GuideView> {
    public GuideViewModel(AccountSession session, DispatcherProvider repository) {
        super(session, repository);

    }
}
