/*
 * Stand-in for KChartLib (com.github.tifezh.kchartlib): its date formats.
 */
package com.github.tifezh.kchartlib.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateUtil {

    public static SimpleDateFormat shortTimeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
}
