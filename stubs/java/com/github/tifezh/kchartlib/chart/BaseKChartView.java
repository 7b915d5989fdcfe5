/*
 * Stand-in for KChartLib (com.github.tifezh.kchartlib): the base of the K-line chart view, see
 * KChartView.
 */
package com.github.tifezh.kchartlib.chart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public abstract class BaseKChartView extends View {

    public interface OnSelectedChangedListener {
        void onSelectedChanged(BaseKChartView view, Object point, int index);
    }

    public BaseKChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
