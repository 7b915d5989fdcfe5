/*
 * Stand-in for KChartLib (com.github.tifezh.kchartlib): a K-line chart. It renders no candles and
 * no indicators: it draws a grid, the close prices of its adapter's points as one plain line, the
 * first and last dates and, while loading, a loading text. A touch selects the nearest point and
 * reports it to the listener. The type is kept; every type is drawn the same way.
 */
package com.github.tifezh.kchartlib.chart;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;

import com.github.tifezh.kchartlib.chart.entity.IKLine;
import com.github.tifezh.kchartlib.chart.formatter.IDateTimeFormatter;

public class KChartView extends BaseKChartView {

    private final Paint gridPaint = new Paint();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            invalidate();
        }
    };

    private final float textSize;

    private BaseKChartAdapter adapter;
    private IDateTimeFormatter dateTimeFormatter;
    private OnSelectedChangedListener selectedChangedListener;
    private int gridRows = 4;
    private int gridColumns = 4;
    private int type;
    private boolean loading;
    private int selectedIndex = -1;

    public KChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gridPaint.setColor(Color.GRAY);
        gridPaint.setAlpha(80);
        linePaint.setColor(Color.rgb(0xF5, 0x7C, 0x00));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(3f);
        textPaint.setColor(Color.GRAY);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        textPaint.setTextSize(textSize);
    }

    public void setAdapter(BaseKChartAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        selectedIndex = -1;
        invalidate();
    }

    public void setType(int type) {
        this.type = type;
        invalidate();
    }

    /**
     * Here this sets the width of the one close-price line, since no candles are drawn.
     */
    public void setCandleLineWidth(float width) {
        linePaint.setStrokeWidth(width);
        invalidate();
    }

    public void setDateTimeFormatter(IDateTimeFormatter dateTimeFormatter) {
        this.dateTimeFormatter = dateTimeFormatter;
        invalidate();
    }

    public void setGridRows(int gridRows) {
        this.gridRows = gridRows;
        invalidate();
    }

    public void setGridColumns(int gridColumns) {
        this.gridColumns = gridColumns;
        invalidate();
    }

    public void setOnSelectedChangedListener(OnSelectedChangedListener listener) {
        this.selectedChangedListener = listener;
    }

    public void showLoading() {
        loading = true;
        invalidate();
    }

    public void refreshEnd() {
        loading = false;
        invalidate();
    }

    /** Nothing is animated here; the chart is redrawn at once. */
    public void startAnimation() {
        invalidate();
    }

    private int count() {
        return adapter == null ? 0 : adapter.getCount();
    }

    private float chartBottom() {
        return getHeight() - textSize * 1.5f;
    }

    /**
     * Every point is spread over the whole width, so this stub neither scrolls nor zooms; the
     * library draws points at a set spacing and scrolls through them.
     */
    private float xOf(int index, int count) {
        return count < 2 ? getWidth() / 2f : index * (float) getWidth() / (count - 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float bottom = chartBottom();
        for (int row = 0; row <= gridRows; row++) {
            float y = row * bottom / Math.max(gridRows, 1);
            canvas.drawLine(0, y, getWidth(), y, gridPaint);
        }
        for (int column = 0; column <= gridColumns; column++) {
            float x = column * (float) getWidth() / Math.max(gridColumns, 1);
            canvas.drawLine(x, 0, x, bottom, gridPaint);
        }
        int count = count();
        if (count == 0) {
            if (loading) {
                canvas.drawText("加载中...", getWidth() / 2f - textSize * 2, bottom / 2f, textPaint);
            }
            return;
        }
        float max = -Float.MAX_VALUE;
        float min = Float.MAX_VALUE;
        for (int i = 0; i < count; i++) {
            float price = ((IKLine) adapter.getItem(i)).getClosePrice();
            max = Math.max(max, price);
            min = Math.min(min, price);
        }
        float range = max > min ? max - min : 1f;
        float margin = textSize;
        Path path = new Path();
        for (int i = 0; i < count; i++) {
            float price = ((IKLine) adapter.getItem(i)).getClosePrice();
            float y = margin + (max - price) / range * (bottom - 2 * margin);
            if (i == 0) {
                path.moveTo(xOf(i, count), y);
            } else {
                path.lineTo(xOf(i, count), y);
            }
        }
        canvas.drawPath(path, linePaint);
        canvas.drawText(String.valueOf(max), 4, margin, textPaint);
        canvas.drawText(String.valueOf(min), 4, bottom - 4, textPaint);
        if (dateTimeFormatter != null) {
            float baseline = getHeight() - textSize / 3;
            canvas.drawText(dateTimeFormatter.format(adapter.getDate(0)), 4, baseline, textPaint);
            String last = dateTimeFormatter.format(adapter.getDate(count - 1));
            canvas.drawText(last, getWidth() - textPaint.measureText(last) - 4, baseline, textPaint);
        }
        if (selectedIndex >= 0 && selectedIndex < count) {
            float x = xOf(selectedIndex, count);
            canvas.drawLine(x, 0, x, bottom, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = count();
        if (count == 0) {
            return super.onTouchEvent(event);
        }
        // A plain touch or drag selects a point here, whereas the library selects only on a long
        // press.
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            int index = count < 2 ? 0 : Math.round(event.getX() * (count - 1) / getWidth());
            index = Math.max(0, Math.min(count - 1, index));
            if (index != selectedIndex) {
                selectedIndex = index;
                invalidate();
                if (selectedChangedListener != null) {
                    selectedChangedListener.onSelectedChanged(this, adapter.getItem(index), index);
                }
            }
        }
        return true;
    }
}
