/*
 * Tracks a pull through State: onInterceptTouchEvent records the touch start and takes over the
 * gesture once it moves down far enough while the content is at its top. onTouchEvent then drives
 * the IRefresh header through pull, position updates and either refreshing or reset, and
 * refreshComplete later returns it to rest. setRefreshHeader puts the header at child 0, so the
 * content is expected as child 1.
 */
package org.fenratia.huijian.common.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A vertical layout whose content can be pulled down to refresh. The header sits above the
 * content; a pull past its height starts the refresh on release, and refreshComplete hides it
 * again.
 */
public class RefreshLayout extends LinearLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private View header;
    private IRefresh refresh;
    private OnRefreshListener listener;
    private State state = State.RESET;
    /**
     * Y of the touch-down, shared by both touch methods so the pull distance is measured from the
     * first touch.
     */
    private float downY;
    /**
     * Previous pull distance, passed to the header with the new one so it can tell the direction
     * of movement; reset on each new touch.
     */
    private float lastPos;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /** The header must be a View that implements IRefresh. */
    public void setRefreshHeader(IRefresh refreshHeader) {
        if (header != null) {
            removeView(header);
        }
        refresh = refreshHeader;
        header = (View) refreshHeader;
        addView(header, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        header.setVisibility(GONE);
        refresh.reset();
    }

    private float refreshPos() {
        // 60dp in pixels, the pull needed to refresh; at density 2 that is 120px.
        return 60 * getResources().getDisplayMetrics().density;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            lastPos = 0;
            return false;
        }
        // Takes the gesture only on a downward move over a quarter of refreshPos (30px at density
        // 2), not while refreshing, with a header set and content that can't scroll further up.
        return ev.getAction() == MotionEvent.ACTION_MOVE && state != State.REFRESHING && header != null
                && ev.getY() - downY > refreshPos() / 4 && !canContentScrollUp();
    }

    private boolean canContentScrollUp() {
        return getChildCount() > 1 && canScrollUp(getChildAt(1));
    }

    /** The content or a list shown inside it (a page's list) is scrolled down. */
    private static boolean canScrollUp(View view) {
        if (view.getVisibility() != VISIBLE) {
            return false;
        }
        // -1 asks about scrolling toward the top; nested children are checked too, so a list
        // inside a wrapper counts.
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScrollUp(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (header == null || state == State.REFRESHING) {
            return super.onTouchEvent(ev);
        }
        // Moves above the start count as zero, so the header never gets a negative distance.
        float pos = Math.max(0, ev.getY() - downY);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (state != State.PULL) {
                    state = State.PULL;
                    header.setVisibility(VISIBLE);
                    refresh.pull();
                }
                refresh.onPositionChange(pos, lastPos, refreshPos(), true, state);
                lastPos = pos;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a release at or past refreshPos refreshes; a shorter pull resets and hides
                // the header.
                if (state == State.PULL && pos >= refreshPos()) {
                    state = State.REFRESHING;
                    refresh.refreshing();
                    if (listener != null) {
                        listener.onRefresh();
                    }
                } else {
                    state = State.RESET;
                    refresh.reset();
                    header.setVisibility(GONE);
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    /** Ends the refresh; false shows the failure message before the header hides. */
    public void refreshComplete(boolean isRefreshCompleted) {
        if (refresh == null) {
            return;
        }
        state = State.COMPLETE;
        refresh.complete(isRefreshCompleted);
        // The 500ms delay lets the header show its success or failure state before it hides.
        postDelayed(() -> {
            state = State.RESET;
            refresh.reset();
            header.setVisibility(GONE);
        }, 500);
    }
}
