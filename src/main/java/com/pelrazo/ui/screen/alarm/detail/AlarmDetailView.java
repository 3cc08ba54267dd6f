/*
 * Declares the callbacks that AlarmDetailPresenter drives. They cover showing parts of the screen,
 * updating the alarm, sound and ringtone names, the OK sound, hiding the keyboard, cancelling, and
 * onVoiceSelected with the alarm saved after a create or update.
 */
package com.pelrazo.ui.screen.alarm.detail;

import com.pelrazo.api.model.Alarm;
import com.pelrazo.ui.base.BaseView;

public interface AlarmDetailView
extends BaseView {
    public void showRepeatSettings();

    public void showAlarmCleared();

    public void showVolumeSetting();

    public void showRingtoneList();

    public void showAlarmName(String name);

    public void playOkSound();

    public void cancel();

    public void showSoundName(String name);

    public void showVoiceSettings();

    public void showVoiceList();

    public void showPermissionRequest();

    public void hideKeyboard();

    public void showSoundSelection();

    public void showRingtoneName(String name);

    public void showAlarmList();

    public void onVoiceSelected(Alarm alarm);
}
