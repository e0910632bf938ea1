// Small working replacement for the SwipeToLoadLayout library (not on Maven Central):
// lays out its target child full size and starts a refresh when a pull-down gesture is released.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Only pull-to-refresh is imitated. Unlike the library's SwipeToLoadLayout, there is no load-more
 * footer, no load-more listener and no setLoadingMore.
 */
public class SwipeToLoadLayout extends ViewGroup {
    private OnRefreshListener refreshListener;
    private boolean refreshing;
    private boolean refreshEnabled = true;
    private float downY;
    private boolean dragging;

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setRefreshing(boolean refresh) {
        if (!refresh) {
            refreshing = false;
            return;
        }
        if (!refreshEnabled || refreshing) return;
        refreshing = true;
        if (refreshListener != null) refreshListener.onRefresh();
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshEnabled(boolean enable) {
        refreshEnabled = enable;
    }

    private View target() {
        int id = getResources().getIdentifier("swipe_target", "id", getContext().getPackageName());
        View v = id != 0 ? findViewById(id) : null;
        if (v != null && v.getParent() == this) return v;
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int h = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        View t = target();
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (c == t) {
                c.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            } else {
                measureChild(c, widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Views before the target stay above the top edge, and views after it are never laid out.
        // The library instead drags its header into view while pulling and places a load-more
        // footer below the target.
        View target = target();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        boolean before = true;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (c == target) {
                c.layout(left, top, left + c.getMeasuredWidth(), top + c.getMeasuredHeight());
                before = false;
            } else if (before) {
                // header-like views stay hidden above the top edge
                c.layout(left, top - c.getMeasuredHeight(), left + c.getMeasuredWidth(), top);
            }
        }
    }

    private boolean canPull() {
        View t = target();
        return refreshEnabled && !refreshing && t != null && !t.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (canPull() && ev.getY() - downY > 8 * getResources().getDisplayMetrics().density) {
                    dragging = true;
                }
                break;
            default:
                dragging = false;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return canPull();
            case MotionEvent.ACTION_UP:
                // one pull, one refresh: it starts when the finger is lifted past the threshold
                if (canPull() && ev.getY() - downY > 60 * getResources().getDisplayMetrics().density) {
                    dragging = false;
                    setRefreshing(true);
                }
                return true;
            default:
                dragging = false;
                return true;
        }
    }
}
