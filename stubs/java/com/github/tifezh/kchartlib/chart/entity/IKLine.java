/*
 * Stand-in for KChartLib (com.github.tifezh.kchartlib): one K-line point, as KChartView draws it.
 */
package com.github.tifezh.kchartlib.chart.entity;

public interface IKLine {

    float getClosePrice();
}
