/*
 * Lets a TextView be dragged inside its parent. onTouchEvent records the finger's raw screen
 * position on down, and treats movement beyond the system touch slop as a drag. moveBy then shifts
 * the view by each step's delta, clamped so the view stays inside the parent. Until the slop is
 * crossed, events go to TextView's own handling, so a short tap still clicks.
 */
package com.ralvefen.interstellaroil.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

/**
 * 可拖动的悬浮按钮：拖动时跟随手指并停在父布局内，未拖动的点击照常触发点击事件。
 */
public class DragTextView extends TextView {
    private final int mTouchSlop;
    private float mLastX;
    private float mLastY;
    private boolean mDragging;

    public DragTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw screen coordinates are used because the view itself moves. Coordinates relative to
        // the view would change as it moves under the finger.
        float x = event.getRawX();
        float y = event.getRawY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = x;
                mLastY = y;
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = x - mLastX;
                float dy = y - mLastY;
                if (!mDragging) {
                    if (Math.hypot(dx, dy) < mTouchSlop) {
                        break;
                    }
                    // From here on the gesture is a drag: the pending press is cancelled, so
                    // lifting the finger makes no click.
                    mDragging = true;
                    // Keeps a scrolling parent from intercepting the rest of the gesture once it
                    // has become a drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                moveBy(dx, dy);
                mLastX = x;
                mLastY = y;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    return true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    private void moveBy(float dx, float dy) {
        View parent = (View) getParent();
        float maxX = parent.getWidth() - getWidth();
        float maxY = parent.getHeight() - getHeight();
        // Each axis is clamped to the range from 0 to max. For example, a 100px-wide view in a
        // 400px parent has maxX 300, so getX 280 plus dx 50 stops at 300.
        setX(Math.max(0, Math.min(getX() + dx, maxX)));
        setY(Math.max(0, Math.min(getY() + dy, maxY)));
    }
}
