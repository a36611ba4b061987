/*
 * A LinearLayout that listens to its own focus changes and hands itself to AnimateFactory's
 * zoomInView or zoomOutView. When the backable flag is set, it also swaps its background:
 * select_bg_xuanzhong_shape on focus and server_configure_selector on loss. Both flags come from
 * the LiveTvLinerLayout XML attributes and default to true. The code-only constructor leaves both
 * flags true. Because backable is only checked after the scaleable test passes, a layout with
 * scaleable false never changes its background either.
 */
package com.fenratia.common.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.fenratia.common.R;

public class TvLinerLayout extends LinearLayout implements View.OnFocusChangeListener {

    private Animation scaleBigAnimation;
    private Animation scaleSmallAnimation;
    private Rect mRect;
    private Rect mBound;
    private boolean mScaleable = true;
    private boolean mbacable = true;
    Drawable mBorderDrawable;

    public TvLinerLayout(Context context) {
        super(context);
        init();
    }

    public TvLinerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LiveTvLinerLayout);
        mScaleable = a.getBoolean(R.styleable.LiveTvLinerLayout_scaleable, true);
        // Defaults to true, so any background set in XML is replaced on the first focus change
        // unless backable is false.
        mbacable = a.getBoolean(R.styleable.LiveTvLinerLayout_backable, true);
        // Without a borderDrawable attribute this falls back to server_configure_selector, which
        // is also the background used on focus loss.
        int id = a.getResourceId(R.styleable.LiveTvLinerLayout_borderDrawable, R.drawable.server_configure_selector);
        mBorderDrawable = getResources().getDrawable(id);
        a.recycle();
    }

    protected void init() {
        mRect = new Rect();
        mBound = new Rect();
        setWillNotDraw(false);
        // The view is its own focus listener, so a later call to setOnFocusChangeListener replaces
        // it and stops both the zoom and the background swap.
        setOnFocusChangeListener(this);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!mScaleable)
            return;
        if (hasFocus) {
            AnimateFactory.zoomInView(v);
            if (mbacable) {
                // A fresh Drawable is loaded from resources on every focus gain.
                this.setBackground(getContext().getResources().getDrawable(R.drawable.select_bg_xuanzhong_shape));
            }

        } else {
            AnimateFactory.zoomOutView(v);
            if (mbacable) {
                // Losing focus installs server_configure_selector rather than the layout's earlier
                // background, so an XML background is never restored.
                this.setBackground(getContext().getResources().getDrawable(R.drawable.server_configure_selector));
            }
        }
    }


    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }


}
