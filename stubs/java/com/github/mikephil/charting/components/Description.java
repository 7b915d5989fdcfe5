/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting): a chart's description text. The
 * stand-in chart draws none.
 */
package com.github.mikephil.charting.components;

public class Description {
}
