/*
 * Wraps a GridView subclass in a FrameLayout, with both filling the frame, and adds a pull-down
 * gesture and empty-view handling. The inner grid's touch handler measures the vertical distance
 * between finger down and finger up. When the grid is at its top and that drag is longer than a
 * quarter of the grid's height, pulledFromTop asks the listener to refresh. The refreshing flag
 * blocks further requests until the caller calls onRefreshComplete. An empty view set on either
 * the wrapper or the grid is added to the frame and passed to GridView's own empty-view logic.
 */
package com.fenratia.common.view.gridView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.fenratia.common.view.gridView.internal.EmptyViewMethodAccessor;

/**
 * A GridView in a frame that can show an empty view in its place; a pull that reaches past the
 * top asks the refresh listener for new data, and onRefreshComplete ends that refresh.
 */
public class PullToRefreshGridView extends FrameLayout {
    private final InternalGridView gridView;
    private View emptyView;
    private OnRefreshListener listener;
    /**
     * True from the refresh request until onRefreshComplete. While it is true, further pulls are
     * ignored.
     */
    private boolean refreshing;

    public PullToRefreshGridView(Context context) {
        this(context, null);
    }

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gridView = new InternalGridView(context, attrs);
        gridView.setId(android.R.id.list);
        addView(gridView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public GridView getRefreshableView() {
        return gridView;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /** Called when the grid is pulled down from its top. */
    void pulledFromTop() {
        // With no listener nothing happens and refreshing stays false, so a listener set later
        // still gets the next pull.
        if (!refreshing && listener != null) {
            refreshing = true;
            listener.onRefresh(this);
        }
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void onRefreshComplete() {
        refreshing = false;
    }

    /** Shows emptyView in place of the grid while the grid's adapter is empty. */
    public void setEmptyView(View newEmptyView) {
        if (emptyView != null) {
            removeView(emptyView);
        }
        emptyView = newEmptyView;
        if (newEmptyView != null) {
            if (newEmptyView.getParent() instanceof ViewGroup) {
                ((ViewGroup) newEmptyView.getParent()).removeView(newEmptyView);
            }
            addView(newEmptyView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Goes through setEmptyViewInternal rather than setEmptyView, because the grid's
        // setEmptyView override calls back into this method and would recurse.
        gridView.setEmptyViewInternal(newEmptyView);
    }

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshGridView refreshView);
    }

    private class InternalGridView extends GridView implements EmptyViewMethodAccessor {
        private float downY;

        InternalGridView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public void setEmptyView(View emptyView) {
            // Calls made on the grid itself are sent through the wrapper, so the view is also
            // placed in the frame.
            PullToRefreshGridView.this.setEmptyView(emptyView);
        }

        @Override
        public void setEmptyViewInternal(View emptyView) {
            super.setEmptyView(emptyView);
        }

        @Override
        public boolean onTouchEvent(android.view.MotionEvent ev) {
            if (ev.getAction() == android.view.MotionEvent.ACTION_DOWN) {
                downY = ev.getY();
            } else if (ev.getAction() == android.view.MotionEvent.ACTION_UP) {
                // The grid counts as at its top when it has no rows, or when its first row is
                // shown with its top edge not scrolled above the grid. For example, in an 800 px
                // tall grid the finger must move down more than 200 px between down and up.
                boolean atTop = getChildCount() == 0 || (getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= 0);
                if (atTop && ev.getY() - downY > getHeight() / 4f) {
                    pulledFromTop();
                }
            }
            // The event is always passed on to GridView, so scrolling and clicks still work after
            // a pull.
            return super.onTouchEvent(ev);
        }
    }
}
