/*
 * Stand-in for KChartLib (com.github.tifezh.kchartlib): a time-share chart. It renders nothing
 * beyond plain lines: a grid, the reference price, and the price and average lines of its points
 * placed by time from the start to the end time (a break between the two sessions, when given,
 * is left out), with the start and end times below.
 */
package com.github.tifezh.kchartlib.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.tifezh.kchartlib.chart.entity.IMinuteLine;
import com.github.tifezh.kchartlib.utils.DateUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * This stub has no touch handling, so a press selects no point; the library's view shows the point
 * under a long press.
 */
public class MinuteChartView extends View {

    private final Paint gridPaint = new Paint();
    private final Paint pricePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint avgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float textSize;

    private final List<IMinuteLine> points = new ArrayList<>();
    private Date startTime;
    private Date endTime;
    private Date firstEndTime;
    private Date secondStartTime;
    private float yesClosePrice;

    public MinuteChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gridPaint.setColor(Color.GRAY);
        gridPaint.setAlpha(80);
        pricePaint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
        pricePaint.setStyle(Paint.Style.STROKE);
        pricePaint.setStrokeWidth(3f);
        avgPaint.setColor(Color.rgb(0xFF, 0xB3, 0x00));
        avgPaint.setStyle(Paint.Style.STROKE);
        avgPaint.setStrokeWidth(2f);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        textPaint.setColor(Color.GRAY);
        textPaint.setTextSize(textSize);
    }

    public void initData(Collection<? extends IMinuteLine> datas, Date startTime, Date endTime,
                         Date firstEndTime, Date secondStartTime, float yesClosePrice) {
        points.clear();
        points.addAll(datas);
        this.startTime = startTime;
        this.endTime = endTime;
        this.firstEndTime = firstEndTime;
        this.secondStartTime = secondStartTime;
        this.yesClosePrice = yesClosePrice;
        invalidate();
    }

    /** Time from the start, less the break when the point is after it. */
    private long elapsed(Date date) {
        long time = date.getTime() - startTime.getTime();
        if (firstEndTime != null && secondStartTime != null && date.getTime() >= secondStartTime.getTime()) {
            time -= secondStartTime.getTime() - firstEndTime.getTime();
        }
        return time;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float bottom = getHeight() - textSize * 1.5f;
        for (int row = 0; row <= 4; row++) {
            canvas.drawLine(0, row * bottom / 4, getWidth(), row * bottom / 4, gridPaint);
        }
        if (points.isEmpty() || startTime == null || endTime == null) {
            return;
        }
        float max = yesClosePrice;
        float min = yesClosePrice;
        for (IMinuteLine point : points) {
            max = Math.max(max, Math.max(point.getPrice(), point.getAvgPrice()));
            min = Math.min(min, Math.min(point.getPrice(), point.getAvgPrice()));
        }
        float range = max > min ? max - min : 1f;
        float margin = textSize;
        float height = bottom - 2 * margin;
        long total = Math.max(elapsed(endTime), 1L);

        float yesY = margin + (max - yesClosePrice) / range * height;
        canvas.drawLine(0, yesY, getWidth(), yesY, textPaint);
        Path price = new Path();
        Path avg = new Path();
        for (int i = 0; i < points.size(); i++) {
            IMinuteLine point = points.get(i);
            float x = elapsed(point.getDate()) * (float) getWidth() / total;
            float priceY = margin + (max - point.getPrice()) / range * height;
            float avgY = margin + (max - point.getAvgPrice()) / range * height;
            if (i == 0) {
                price.moveTo(x, priceY);
                avg.moveTo(x, avgY);
            } else {
                price.lineTo(x, priceY);
                avg.lineTo(x, avgY);
            }
        }
        canvas.drawPath(avg, avgPaint);
        canvas.drawPath(price, pricePaint);
        canvas.drawText(String.valueOf(max), 4, margin, textPaint);
        canvas.drawText(String.valueOf(min), 4, bottom - 4, textPaint);
        float baseline = getHeight() - textSize / 3;
        canvas.drawText(DateUtil.shortTimeFormat.format(startTime), 4, baseline, textPaint);
        String end = DateUtil.shortTimeFormat.format(endTime);
        canvas.drawText(end, getWidth() - textPaint.measureText(end) - 4, baseline, textPaint);
    }
}
