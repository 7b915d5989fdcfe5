/*
 * Stand-in for KChartLib (com.github.tifezh.kchartlib): labels a point by its day.
 */
package com.github.tifezh.kchartlib.chart.formatter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatter implements IDateTimeFormatter {

    private final SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());

    @Override
    public String format(Date date) {
        return date == null ? "" : format.format(date);
    }
}
