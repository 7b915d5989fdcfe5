/*
 * One minute-chart point, returned as is to the chart library through IMinuteLine. Its time may be
 * null until set.
 */
package com.ralvefen.interstellaroil.bean;

import com.github.tifezh.kchartlib.chart.entity.IMinuteLine;

import java.util.Date;

/**
 * 分时图的一个点：时间、价格和均价。
 */
public class MinuteLineEntity implements IMinuteLine {
    /**
     * Set by the code that builds the point; getDate returns it unchanged.
     */
    public Date time;
    public float price;
    public float avg;

    @Override
    public float getPrice() {
        return price;
    }

    @Override
    public float getAvgPrice() {
        return avg;
    }

    @Override
    public Date getDate() {
        return time;
    }
}
