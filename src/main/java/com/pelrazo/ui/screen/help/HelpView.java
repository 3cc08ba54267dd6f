/*
 * Lists the screen actions HelpPresenter calls through getView(). HelpActivity implements each one
 * by opening a web page, showing a popup, refreshing the clock or finishing.
 */
package com.pelrazo.ui.screen.help;

import com.pelrazo.ui.base.BaseView;

public interface HelpView extends BaseView {
    void openHowToUse();

    void showRestoreSuccess();

    void updateTakeOverInfo(String takeOverCode, String expiredAt, String takeOverId);

    void refreshDateAndTime();

    void close();

    void showTakeOverGenerate(String takeOverCode, String expiredAt, String takeOverId);

    void openPrivacyPolicy();

    void openTermsOfService();

    void confirmRestore();

    void openOfficialSite();

    void openLegalNotice();

    void showRestoreFailure();

}
