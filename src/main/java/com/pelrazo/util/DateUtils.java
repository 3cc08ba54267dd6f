package com.pelrazo.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers: SimpleDateFormat patterns (Japanese locale), calendar fields of a date or of an
 * "HH:mm" time, and the expiry instants the preference store keeps.
 */
public final class DateUtils {

    private DateUtils() {
    }

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.JAPAN).format(date);
    }

    public static String formatDate(Date date, String pattern) {
        return format(date, pattern);
    }

    /**
     * Null when the text is null or does not match the pattern.
     */
    public static Date parse(String text, String pattern) {
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.JAPAN).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public static Date parseDate(String text, String pattern) {
        return parse(text, pattern);
    }

    private static Calendar calendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    public static int getYear(Date date) {
        return calendar(date).get(Calendar.YEAR);
    }

    /** 0 for January, as Calendar counts. */
    public static int getMonth(Date date) {
        return calendar(date).get(Calendar.MONTH);
    }

    public static int getDay(Date date) {
        return calendar(date).get(Calendar.DAY_OF_MONTH);
    }

    public static int getHour(Date date) {
        return calendar(date).get(Calendar.HOUR_OF_DAY);
    }

    public static int getMinute(Date date) {
        return calendar(date).get(Calendar.MINUTE);
    }

    /** The hour of an "HH:mm" time. */
    public static int getHour(String time) {
        return getHour(parse(time, "HH:mm"));
    }

    /** The minute of an "HH:mm" time. */
    public static int getMinute(String time) {
        return getMinute(parse(time, "HH:mm"));
    }

    public static int getDaysInMonth(Date date) {
        return calendar(date).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public static Date setYear(Date date, int year) {
        return set(date, Calendar.YEAR, year);
    }

    /** month counts from 0, as Calendar does. */
    public static Date setMonth(Date date, int month) {
        return set(date, Calendar.MONTH, month);
    }

    public static Date setDay(Date date, int day) {
        return set(date, Calendar.DAY_OF_MONTH, day);
    }

    private static Date set(Date date, int field, int value) {
        Calendar calendar = calendar(date);
        calendar.set(field, value);
        return calendar.getTime();
    }

    /** The daily login holds until the next midnight. */
    public static Date getDailyExpiryDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTime();
    }

    /** A chat unlocked by a video holds for 24 hours. */
    public static Date getChatExpiryDate() {
        return new Date(System.currentTimeMillis() + 24L * 60 * 60 * 1000);
    }
}
