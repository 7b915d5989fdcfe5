/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting): one point of a chart.
 */
package com.github.mikephil.charting.data;

public class Entry {

    public Entry(float x, float y) {
    }
}
