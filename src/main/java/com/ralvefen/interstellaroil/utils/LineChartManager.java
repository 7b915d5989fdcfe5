/*
 * Keeps the call signatures of a single-line chart helper, but both methods have empty bodies.
 */
package com.ralvefen.interstellaroil.utils;

import android.content.Context;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.List;

/**
 * 折线图：一条线。Only the unused MarketTimeFragment calls it, so it draws nothing.
 */
public class LineChartManager {

    /**
     * Leaves the chart, labels and values untouched.
     */
    public static void initSingleLineChart(Context context, LineChart lineChart, List<String> xLabels,
                                           ArrayList<Entry> values) {
    }

    /**
     * The name is not stored anywhere.
     */
    public static void setLineName(String name) {
    }
}
