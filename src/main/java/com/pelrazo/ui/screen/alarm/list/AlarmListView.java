/*
 * Defines the calls the alarm list view model makes back into its screen once server work
 * finishes, and for navigation and popups; AlarmListFragment implements it on top of BaseView.
 */
package com.pelrazo.ui.screen.alarm.list;

import com.pelrazo.api.model.Alarm;
import com.pelrazo.ui.base.BaseView;

import java.util.List;

public interface AlarmListView extends BaseView {
    void onAlarmsLoaded(List<Alarm> alarms);
    void navigateToAddAlarm();
    void onAlarmDeleted(Alarm alarm);
    void showPaidLimitPopup();
    void updateAlarmItem(Alarm alarm);
}
