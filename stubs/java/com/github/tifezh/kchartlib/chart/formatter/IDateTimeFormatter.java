/*
 * Stand-in for KChartLib (com.github.tifezh.kchartlib): turns a point's date into its axis label.
 */
package com.github.tifezh.kchartlib.chart.formatter;

import java.util.Date;

public interface IDateTimeFormatter {

    String format(Date date);
}
