/*
 * Treats the first child as the row's content, and the row takes its height and width from it.
 * Each later visible child is a menu button, measured at its own width and the content's height,
 * and their widths add up to menuWidth. Layout puts the buttons beyond the content's right edge
 * when leftSwipe is set, and to the left of x = 0 otherwise. Opening is therefore only a scroll:
 * scrollX runs from 0 to menuWidth, or from -menuWidth to 0. Interception starts a drag once
 * horizontal travel passes the touch slop. onTouchEvent then follows the finger within those
 * bounds, and on release smoothTo snaps the row open or shut.
 */
package com.fenratia.im.widget.recycleview.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A row whose first child is the content and whose other children are menu buttons laid out
 * beside it, off screen; a horizontal swipe (to the left, or to the right when left swipe is off)
 * slides the buttons in, and moveToSmoothClose slides them out again.
 */
public class SwipeMenuView extends ViewGroup {
    private boolean ios = true;
    private boolean leftSwipe = true;
    /**
     * Total width of the visible menu children, recomputed on each measure.
     */
    private int menuWidth;
    /**
     * downX is used for the slop test, and lastX for the delta between one move and the next.
     */
    private float downX, lastX;
    private boolean dragging;
    private ValueAnimator animator;
    private final int touchSlop;

    public SwipeMenuView(Context context) {
        this(context, null);
    }

    public SwipeMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Being clickable makes the row take the down itself when no child does, so the moves
        // still reach onTouchEvent.
        setClickable(true);
    }

    public SwipeMenuView setIos(boolean ios) {
        this.ios = ios;
        return this;
    }

    public SwipeMenuView setLeftSwipe(boolean leftSwipe) {
        this.leftSwipe = leftSwipe;
        return this;
    }

    public boolean isExpand() {
        return getScrollX() != 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0, height = 0;
        menuWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            // If the first child is gone, width and height stay 0 and the buttons are measured at
            // height 0.
            if (i == 0) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                width = child.getMeasuredWidth();
                height = child.getMeasuredHeight();
            } else {
                // An unspecified width lets each button take the width it wants. The exact height
                // makes it match the content.
                measureChild(child, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
                menuWidth += child.getMeasuredWidth();
            }
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        int right = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            if (i == 0) {
                // Children are laid out in the row's own coordinates; opening and closing only
                // change the scroll offset.
                child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
                left = child.getMeasuredWidth();
            } else if (leftSwipe) {
                child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
                left += child.getMeasuredWidth();
            } else {
                // Buttons are stacked leftward from the content's left edge. Example: widths 100
                // and 80 give the first button -100..0 and the second -180..-100.
                right -= child.getMeasuredWidth();
                child.layout(right, 0, right + child.getMeasuredWidth(), child.getMeasuredHeight());
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                // The down is not intercepted, so children still receive it and can be clicked.
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    // Only horizontal travel counts. Once past the slop the row takes the gesture
                    // and stops its parent from intercepting, so a scrolling list above cannot
                    // take it over.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // A tap on the content of an open row closes it instead of clicking it.
                if (isExpand() && (leftSwipe ? ev.getX() < getWidth() - menuWidth : ev.getX() >= menuWidth)) {
                    // Intercepting the up sends the child a cancel, so the tap closes the row
                    // without the child's click. Example: width 1080 and menuWidth 300 with left
                    // swipe close the row for taps where x < 780.
                    moveToSmoothClose(300);
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                // dx is positive when the finger moves left, and that raises scrollX to reveal
                // buttons on the right.
                float dx = lastX - ev.getX();
                lastX = ev.getX();
                int x = (int) (getScrollX() + dx);
                // Example: left swipe, menuWidth 300, scrollX 280 and a 50 px move left give 330,
                // clamped to 300.
                x = leftSwipe ? Math.max(0, Math.min(menuWidth, x)) : Math.min(0, Math.max(-menuWidth, x));
                scrollTo(x, 0);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // More than half shown opens the row. Example: menuWidth 300 opens at a scroll
                    // of 151 and closes at 150, because 300 / 2 is 150 and the test is strict.
                    if (Math.abs(getScrollX()) > menuWidth / 2) {
                        moveToSmoothOpen(300);
                    } else {
                        moveToSmoothClose(300);
                    }
                    return true;
                }
                // An up without a drag falls through to View.onTouchEvent, so a plain tap clicks
                // the row.
                break;
        }
        return super.onTouchEvent(ev);
    }

    public void moveToSmoothOpen(long duration) {
        // The sign of the target follows the side the buttons were laid out on.
        smoothTo(leftSwipe ? menuWidth : -menuWidth, duration);
    }

    public void moveToSmoothClose(long duration) {
        smoothTo(0, duration);
    }

    private void smoothTo(int target, long duration) {
        if (animator != null) {
            // A running animation is cancelled so that two animators never write scrollX at once.
            animator.cancel();
        }
        // A zero or negative duration jumps straight to the target.
        if (duration <= 0) {
            scrollTo(target, 0);
            return;
        }
        // The animation starts from the current scroll, so a half-dragged row moves only the
        // remaining distance.
        animator = ValueAnimator.ofInt(getScrollX(), target);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo((Integer) animation.getAnimatedValue(), 0);
            }
        });
        animator.start();
    }
}
