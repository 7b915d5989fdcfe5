package com.ralvefen.interstellaroil.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimestampUtil {

    /**
     * Now, formatted with the given pattern, e.g. "yyyyMMdd".
     */
    public static String getNowTimestamp(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }
}
