/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting): the x axis; LineChart draws this many
 * x values under the chart.
 */
package com.github.mikephil.charting.components;

public class XAxis {

    private int labelCount;

    public void setLabelCount(int count, boolean force) {
        this.labelCount = count;
    }

    public int getLabelCount() {
        return labelCount;
    }
}
