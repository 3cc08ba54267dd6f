/*
 * Shared names and ids: the database and preferences file names, the alarm notification channel id
 * and names, the alarm intent extra key, and the alarm request and notification ids.
 */
package com.pelrazo.util;

/**
 * Class for constants.
 */
public final class Constants {

    public static final String DATABASE_NAME = "pelrazo_db";

    // Preferences
    public static final String PREFERENCES_NAME = "pelrazo_pref";

    public static final String ALARM_CHANNEL_ID = "pelrazo_alarm_channel";
    public static final String WAKEUP_CHANNEL_NAME = "Wakeup Channel";
    public static final String WAKEUP_NOTIFICATION_NAME = "Wakeup Notification";

    public static final String EXTRA_ALARM = "pelrazo_extra_alarm";

    public static final int ALARM_REQUEST_CODE = 100;
    public static final int NOTIFICATION_ID = 300;

    private Constants() {
    }
}
