/*
 * Fixed repeat choices, each pairing a display label with a numeric count.
 */
package com.pelrazo.alarm.model;

public enum RepeatCount {
    ONE("\uff11" + "\u56de", 1),
    /**
     * A char plus a String concatenates, so the label begins with the digit character itself
     * rather than a numeric sum.
     */
    TWO('2' + "\u56de", 2),
    THREE('3' + "\u56de", 3),
    FIVE('5' + "\u56de", 5),
    SEVEN('7' + "\u56de", 7),
    TEN("\uff110" + "\u56de", 10);

    private String label;
    private int count;

    RepeatCount(String label, int count) {
        this.label = label;
        this.count = count;
    }

    public String getLabel() {
        return this.label;
    }

    public int getCount() {
        return this.count;
    }
}
