/*
 * Callbacks HomeViewModel makes on its screen: playing audio, showing the home image, handling
 * mission taps and showing the mission popup.
 */
package com.pelrazo.home;

import com.pelrazo.api.model.DailyStatus;
import com.pelrazo.data.model.db.ContentsEntity;
import com.pelrazo.ui.base.BaseView;

public interface HomeView extends BaseView {
    void showMessageRes(int resId);

    void loadHomeImage(ContentsEntity data);

    void onMissionClicked(int id);

    void openUrl(String url);

    void showMissionPopup(DailyStatus res);
}
