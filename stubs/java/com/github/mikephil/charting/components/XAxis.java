/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting): the x axis. The stand-in chart draws
 * none.
 */
package com.github.mikephil.charting.components;

public class XAxis {

    public void setLabelCount(int count, boolean force) {
    }
}
