/*
 * View contract for the splash screen: one callback that moves on to the top screen.
 */
package com.pelrazo.ui.screen.splash;

import com.pelrazo.ui.base.BaseView;

public interface SplashView extends BaseView {

    void openTopScreen();
}
