/*
 * Lists the actions a main screen must provide to its logic. It adds calls for tabs, page index,
 * notice menu items, clock, tutorial, drawer, settings, ads, dialogs, titles and messages to the
 * base view calls.
 */
package com.pelrazo.ui.screen.main;

import com.pelrazo.data.model.db.NoticeEntity;
import com.pelrazo.ui.base.BaseView;

import java.util.List;

public interface MainView extends BaseView {

    void selectTab(int currentTab);

    void showPageIndex(int currentTab);

    void showMenuItems(List<NoticeEntity> noticeEntities);

    void showLoading4();

    void updateClock();

    void hideRefresh();

    void closeApp();

    void finishApp();

    void showTutorial();

    void hideTutorial();

    void refreshPages();

    void openDrawer();

    void openSettings();

    void showAdBanner();

    void hideKeyboard();

    void showRateDialog();

    void showNetworkError();

    void showTitle(String title);

    void showEmptyState();

    void showPremiumDialog();

    void hideInputKeyword();

    void showErrorMessage(String message);

}
