package com.ralvefen.interstellaroil.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Formats the server's Unix timestamps (seconds) for display.
 */
public class DateTimeUtil {

    /** "yyyy-MM-dd HH:mm:ss" */
    public static String timeStampToStr(long seconds) {
        return format("yyyy-MM-dd HH:mm:ss", seconds);
    }

    /** "yyyy-MM-dd HH:mm" */
    public static String timeStampToStr2(long seconds) {
        return format("yyyy-MM-dd HH:mm", seconds);
    }

    /** "yyyy-MM-dd" */
    public static String timeStampToStr3(long seconds) {
        return format("yyyy-MM-dd", seconds);
    }

    /**
     * The current year as text, e.g. "2024"; callers put it in front of a date picked without a
     * year.
     */
    public static String getCurrentYear() {
        return String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
    }

    private static String format(String pattern, long seconds) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(seconds * 1000));
    }
}
