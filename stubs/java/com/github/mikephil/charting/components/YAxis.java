/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting): a y axis. The stand-in chart draws
 * none.
 */
package com.github.mikephil.charting.components;

public class YAxis {

    public void setEnabled(boolean enabled) {
    }
}
