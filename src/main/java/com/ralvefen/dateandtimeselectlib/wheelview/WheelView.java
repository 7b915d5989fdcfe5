/*
 * Turns Android's NumberPicker into a wheel whose rows are an adapter's strings and whose value is
 * the index of the current row. setAdapter rebuilds the picker's range and labels from the
 * adapter. A user scroll reaches the registered OnWheelChangedListeners through the picker's own
 * value listener. setCurrentItem does the same notifying itself, so the listeners hear about every
 * change of index with its old and new value.
 */
package com.ralvefen.dateandtimeselectlib.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件：显示 WheelAdapter 的条目，当前条目改变时通知监听。
 */
public class WheelView extends NumberPicker {

    /**
     * Listeners in the order they were added; each change is sent to all of them in that order.
     */
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Keeps the picker's inner text field from taking focus, so tapping the wheel doesn't open
        // the keyboard or edit the row text.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        // The wheel stops at the first and last row instead of wrapping round, and setValue clamps
        // to the range.
        setWrapSelectorWheel(false);
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                for (OnWheelChangedListener listener : changingListeners) {
                    listener.onChanged(WheelView.this, oldVal, newVal);
                }
            }
        });
    }

    /**
     * 设置条目；当前条目超出新的条目数时落到最后一条。
     */
    public void setAdapter(WheelAdapter adapter) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        // An empty or null adapter still gets one blank row, because the picker needs at least one
        // label. For example, count 0 gives [""] and max 0; count 3 gives three labels, and the
        // blank at index 0 is overwritten.
        String[] items = new String[Math.max(count, 1)];
        items[0] = "";
        for (int i = 0; i < count; i++) {
            items[i] = adapter.getItem(i);
        }
        // Clearing the old labels first stops the picker from indexing the old, shorter array
        // while the range is widened.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(items.length - 1);
        setDisplayedValues(items);
    }

    public int getCurrentItem() {
        return getValue();
    }

    /**
     * 设置当前条目，并像滚动选中一样通知 OnWheelChangedListener。
     */
    public void setCurrentItem(int index) {
        // setValue on a NumberPicker doesn't fire its value listener, so the old value is kept
        // here to notify by hand.
        int old = getValue();
        setValue(index);
        // No notification when the index is unchanged, including when a too-large index is clamped
        // back to the current last row.
        if (getValue() != old) {
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, getValue());
            }
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }
}
