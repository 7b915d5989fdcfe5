/*
 * Stand-in for KChartLib (com.github.tifezh.kchartlib): one point of the time-share chart, as
 * MinuteChartView draws it.
 */
package com.github.tifezh.kchartlib.chart.entity;

import java.util.Date;

public interface IMinuteLine {

    float getPrice();

    float getAvgPrice();

    Date getDate();
}
