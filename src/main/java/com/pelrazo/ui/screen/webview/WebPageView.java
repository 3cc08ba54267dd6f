package com.pelrazo.ui.screen.webview;

import com.pelrazo.ui.base.BaseView;

/**
 * Actions the web view model asks its screen to perform.
 */
public interface WebPageView extends BaseView {

    void refreshDateAndTime();

    void close();
}
