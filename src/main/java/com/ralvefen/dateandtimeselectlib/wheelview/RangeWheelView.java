/*
 * A WheelView with nothing of its own: its constructor only passes the context and attributes on
 * to WheelView.
 */
package com.ralvefen.dateandtimeselectlib.wheelview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 数值范围滚轮：一个 WheelView。
 */
public class RangeWheelView extends WheelView {

    public RangeWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
