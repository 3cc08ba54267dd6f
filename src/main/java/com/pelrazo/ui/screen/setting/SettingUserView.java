/*
 * Operations the settings presenter can call on the screen once attachView is given it: popups,
 * text and sound updates, ad and billing actions, navigation and finishing with result flags.
 */
package com.pelrazo.ui.screen.setting;

import com.pelrazo.ui.base.BaseView;

public interface SettingUserView extends BaseView {

    void openMain();

    void showAlarmPicturePopup();

    void refreshAlarmPopup();

    void setAlarmName(String name);

    void playPointSound(int newPoints);

    void saveUserName();

    void showVipPopup();

    void showOpenSettingsPopup();

    void showSavedDateTime();

    void showNotificationConfirm();

    void showMoveAlarmPopup();

    void setUserName(String name);

    void updateUserType(int userType);

    void showBirthdayPopup();

    void showTitlePopup();

    void watchRewardAd();

    void showSpeakerPopup();

    void hideKeyboard();

    void finishWithResult();
}
