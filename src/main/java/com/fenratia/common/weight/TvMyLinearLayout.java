/*
 * A LinearLayout that grows to 1.04 scale while it has focus and returns to 1.0 when it loses it.
 * The scaling runs from the onFocusChanged override rather than from a listener, so setting an
 * OnFocusChangeListener does not disable it. Each change starts a 200 ms ViewCompat animation.
 */
package com.fenratia.common.weight;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.core.view.ViewCompat;

public class TvMyLinearLayout extends LinearLayout {
    // ViewGroup 布局代码
    public TvMyLinearLayout(Context context) {
        super(context);
    }

    public TvMyLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TvMyLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        // Calling super first lets the framework's own focus handling run before the animation
        // starts.
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus) {
            this.scaleUp();
        } else {
            this.scaleDown();
        }
    }

    //animate 动画 视图
    private void scaleUp() {
        // The scale targets are absolute values, so starting scaleDown partway through this
        // animation shrinks from the current scale, for example from 1.02 back to 1.0 over 200 ms.
        ViewCompat.animate(this)
                .setDuration(200)
                .scaleX(1.04F)
                .scaleY(1.04F)
                .start();
    }
    //animate 动画 视图
    private void scaleDown() {
        ViewCompat.animate(this)
                .setDuration(200)
                .scaleX(1.0F)
                .scaleY(1.0F)
                .start();
    }
}
