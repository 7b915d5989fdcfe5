package com.ralvefen.interstellaroil.utils;

import android.content.Context;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 折线图：一条线，名字可在画好之后再设。
 */
public class LineChartManager {
    private static String sLineName;
    private static WeakReference<LineChart> sChart;
    private static List<Entry> sValues;

    /**
     * Shows values as the chart's only line, named by the last setLineName. The x axis shows the
     * entries' x values; xLabels is not used.
     */
    public static void initSingleLineChart(Context context, LineChart lineChart, List<String> xLabels,
                                           ArrayList<Entry> values) {
        sChart = new WeakReference<>(lineChart);
        sValues = values;
        lineChart.setData(new LineData(new LineDataSet(values, sLineName)));
    }

    /**
     * Names the line; a chart already built is redrawn with the new name.
     */
    public static void setLineName(String name) {
        sLineName = name;
        LineChart chart = sChart == null ? null : sChart.get();
        if (chart != null) {
            chart.setData(new LineData(new LineDataSet(sValues, name)));
        }
    }
}
