/*
 * Fixed snooze choices pairing a display label with a length in minutes; each label is the minute
 * number followed by one shared suffix, as "15" plus that suffix for FIFTEEN.
 */
package com.pelrazo.alarm.model;

public enum SnoozeDuration {
    FIVE("5" + "\u5206\u5f8c", 5),
    TEN("10" + "\u5206\u5f8c", 10),
    FIFTEEN("15" + "\u5206\u5f8c", 15),
    TWENTY("20" + "\u5206\u5f8c", 20),
    TWENTY_FIVE("25" + "\u5206\u5f8c", 25),
    THIRTY("30" + "\u5206\u5f8c", 30);

    private String label;
    private int minutes;

    SnoozeDuration(String label, int minutes) {
        this.label = label;
        this.minutes = minutes;
    }

    public String getLabel() {
        return this.label;
    }

    public int getMinutes() {
        return this.minutes;
    }
}
