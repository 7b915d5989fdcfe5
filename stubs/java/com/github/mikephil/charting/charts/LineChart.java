/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting): a line chart. It renders only plain
 * lines: each data set as one line scaled to the view, its name, the x values the x axis asks for,
 * and the highest and lowest value on the right when that axis is enabled; with no data, the
 * no-data text. It neither drags nor zooms, so those settings are accepted and ignored, and it
 * draws no description.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

public class LineChart extends View {

    private static final int[] LINE_COLORS = {Color.rgb(0x1E, 0x88, 0xE5), Color.rgb(0xF5, 0x7C, 0x00),
            Color.rgb(0x2E, 0x9E, 0x3E)};

    private final XAxis xAxis = new XAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float textSize;
    private String noDataText = "";
    private int noDataTextColor = Color.GRAY;
    private LineData data;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(3f);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        textPaint.setTextSize(textSize);
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setNoDataText(String text) {
        this.noDataText = text;
        invalidate();
    }

    public void setNoDataTextColor(int color) {
        this.noDataTextColor = color;
        invalidate();
    }

    public void setDescription(Description description) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setTouchEnabled(boolean enabled) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        if (data != null) {
            for (LineDataSet set : data.getDataSets()) {
                for (Entry entry : set.getEntries()) {
                    minX = Math.min(minX, entry.getX());
                    maxX = Math.max(maxX, entry.getX());
                    minY = Math.min(minY, entry.getY());
                    maxY = Math.max(maxY, entry.getY());
                }
            }
        }
        if (minX > maxX) {
            textPaint.setColor(noDataTextColor);
            canvas.drawText(noDataText, (getWidth() - textPaint.measureText(noDataText)) / 2, getHeight() / 2f, textPaint);
            return;
        }
        float rangeX = maxX > minX ? maxX - minX : 1f;
        float rangeY = maxY > minY ? maxY - minY : 1f;
        float top = textSize * 1.5f;
        float bottom = getHeight() - textSize * 1.5f;
        textPaint.setColor(Color.GRAY);
        List<LineDataSet> sets = data.getDataSets();
        for (int s = 0; s < sets.size(); s++) {
            linePaint.setColor(LINE_COLORS[s % LINE_COLORS.length]);
            Path path = new Path();
            List<Entry> entries = sets.get(s).getEntries();
            for (int i = 0; i < entries.size(); i++) {
                float x = (entries.get(i).getX() - minX) / rangeX * getWidth();
                float y = bottom - (entries.get(i).getY() - minY) / rangeY * (bottom - top);
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            canvas.drawPath(path, linePaint);
            if (sets.get(s).getLabel() != null) {
                canvas.drawText(sets.get(s).getLabel(), 4, textSize * (s + 1), textPaint);
            }
        }
        int labels = xAxis.getLabelCount();
        for (int i = 0; i < labels; i++) {
            float fraction = labels < 2 ? 0f : i / (float) (labels - 1);
            String label = String.valueOf(Math.round(minX + fraction * rangeX));
            float x = Math.min(fraction * getWidth(), getWidth() - textPaint.measureText(label));
            canvas.drawText(label, x, getHeight() - textSize / 3, textPaint);
        }
        if (axisRight.isEnabled()) {
            String high = String.valueOf(maxY);
            String low = String.valueOf(minY);
            canvas.drawText(high, getWidth() - textPaint.measureText(high) - 4, top, textPaint);
            canvas.drawText(low, getWidth() - textPaint.measureText(low) - 4, bottom, textPaint);
        }
    }
}
