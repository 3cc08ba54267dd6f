/*
 * Callbacks that drive the wake-up screen: stopping the alarm sound, switching to call audio,
 * speaker state, dismissal, step-based reward sounds, the alarm's character and closing.
 */
package com.pelrazo.ui.screen.wakeup;

import com.pelrazo.data.model.db.ContentsEntity;
import com.pelrazo.ui.base.BaseView;

public interface WakeUpView extends BaseView {

    void stopRinging();

    void showCallConnected(
            String resolvedFilePath);

    void updateSpeakerIcon();

    void onAlarmDismissed();

    void onPointUpChecked();

    void playRankUpSound(int numOffNewRankUps);

    // PopupView Start -------

    void showNewVersionDialog();
    // PopupView End -------

    void releasePlayer();

    void showAlarmInfo(
            ContentsEntity contents);

    void finishWakeUp();
}
