/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting): a y axis; when enabled, LineChart
 * draws its highest and lowest value on that side.
 */
package com.github.mikephil.charting.components;

public class YAxis {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
