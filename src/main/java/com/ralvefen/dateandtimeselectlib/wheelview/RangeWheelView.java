package com.ralvefen.dateandtimeselectlib.wheelview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 数值范围滚轮：WheelView 的条目改变、滚动开始和结束时通知范围监听。
 */
public class RangeWheelView extends WheelView {

    public RangeWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addChangingListener(final OnWheelRangeChangedListener listener) {
        addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                listener.onChanged(RangeWheelView.this, oldValue, newValue);
            }
        });
    }

    public void addScrollingListener(final OnWheelRangeScrollListener listener) {
        addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
                listener.onScrollingStarted(RangeWheelView.this);
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                listener.onScrollingFinished(RangeWheelView.this);
            }
        });
    }
}
