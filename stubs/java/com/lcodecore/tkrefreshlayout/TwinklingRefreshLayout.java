// Replacement for the unserved library tkrefreshlayout (com.lcodecore.tkrefreshlayout): only the
// members this app calls.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

/**
 * Layout around a list (its first child). Pulling down while the list is at its top calls
 * onRefresh; pulling up while it is at its end calls onLoadMore. A spinner shows at the top or
 * bottom until the matching finish call.
 */
public class TwinklingRefreshLayout extends RelativeLayout {
    private static final int DRAG_NONE = 0;
    private static final int DRAG_DOWN = 1;
    private static final int DRAG_UP = -1;

    private final int touchSlop;
    private final int triggerDistance;
    private RefreshListenerAdapter listener;
    private boolean enableLoadmore = true;
    private boolean refreshing;
    private boolean loadingMore;
    private View contentView;
    private ProgressBar header;
    private ProgressBar footer;
    private float downY;
    private int dragMode = DRAG_NONE;

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Fixed at 60 dp here, while the library lets the header and bottom heights be set.
        triggerDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        contentView = getChildAt(0);
        header = addSpinner(ALIGN_PARENT_TOP);
        footer = addSpinner(ALIGN_PARENT_BOTTOM);
    }

    private ProgressBar addSpinner(int edge) {
        ProgressBar spinner = new ProgressBar(getContext());
        LayoutParams params = new LayoutParams(triggerDistance / 2, triggerDistance / 2);
        params.addRule(edge);
        params.addRule(CENTER_HORIZONTAL);
        spinner.setVisibility(GONE);
        addView(spinner, params);
        return spinner;
    }

    public void setOnRefreshListener(RefreshListenerAdapter refreshListener) {
        this.listener = refreshListener;
    }

    public void setEnableLoadmore(boolean enable) {
        this.enableLoadmore = enable;
    }

    /** Shows the refresh spinner and then calls onRefresh of the listener set by then. */
    public void startRefresh() {
        refreshing = true;
        header.setVisibility(VISIBLE);
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRefresh(TwinklingRefreshLayout.this);
                }
            }
        });
    }

    public void finishRefreshing() {
        refreshing = false;
        header.setVisibility(GONE);
    }

    public void finishLoadmore() {
        loadingMore = false;
        footer.setVisibility(GONE);
    }

    private int dragDirection(float dy) {
        if (refreshing || loadingMore || contentView == null) {
            return DRAG_NONE;
        }
        if (dy > touchSlop && !contentView.canScrollVertically(-1)) {
            return DRAG_DOWN;
        }
        if (dy < -touchSlop && enableLoadmore && !contentView.canScrollVertically(1)) {
            return DRAG_UP;
        }
        return DRAG_NONE;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragMode = DRAG_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragMode == DRAG_NONE) {
                    dragMode = dragDirection(ev.getY() - downY);
                }
                return dragMode != DRAG_NONE;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragMode = DRAG_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragMode == DRAG_NONE) {
                    dragMode = dragDirection(dy);
                }
                if (dragMode != DRAG_NONE) {
                    contentView.setTranslationY(Math.max(-triggerDistance, Math.min(triggerDistance, dy / 2)));
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragMode == DRAG_DOWN && dy >= triggerDistance) {
                    refreshing = true;
                    header.setVisibility(VISIBLE);
                    if (listener != null) {
                        listener.onRefresh(this);
                    }
                } else if (dragMode == DRAG_UP && -dy >= triggerDistance) {
                    loadingMore = true;
                    footer.setVisibility(VISIBLE);
                    if (listener != null) {
                        listener.onLoadMore(this);
                    }
                }
                // fall through: the list springs back either way
            case MotionEvent.ACTION_CANCEL:
                // The list goes back at once even while refreshing, with the spinner drawn over
                // it; the library holds the list below its header until finishRefreshing.
                if (contentView != null) {
                    contentView.setTranslationY(0);
                }
                dragMode = DRAG_NONE;
                break;
            default:
                break;
        }
        return true;
    }
}
