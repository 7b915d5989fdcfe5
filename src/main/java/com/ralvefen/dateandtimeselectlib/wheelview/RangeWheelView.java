package com.ralvefen.dateandtimeselectlib.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * 数值范围滚轮：在 NumberPicker 的 [min, max] 之间选一个整数，数值改变、滚动开始和结束时通知监听。
 */
public class RangeWheelView extends NumberPicker {

    private final List<OnWheelRangeChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelRangeScrollListener> scrollingListeners = new ArrayList<>();
    private boolean scrolling;

    public RangeWheelView(Context context) {
        this(context, null);
    }

    public RangeWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(false);
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                for (OnWheelRangeChangedListener listener : changingListeners) {
                    listener.onChanged(RangeWheelView.this, oldVal, newVal);
                }
            }
        });
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChange(NumberPicker view, int scrollState) {
                boolean nowScrolling = scrollState != SCROLL_STATE_IDLE;
                if (nowScrolling == scrolling) {
                    return;
                }
                scrolling = nowScrolling;
                for (OnWheelRangeScrollListener listener : scrollingListeners) {
                    if (nowScrolling) {
                        listener.onScrollingStarted(RangeWheelView.this);
                    } else {
                        listener.onScrollingFinished(RangeWheelView.this);
                    }
                }
            }
        });
    }

    public void addChangingListener(OnWheelRangeChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelRangeScrollListener listener) {
        scrollingListeners.add(listener);
    }
}
