/*
 * A button that listens to its own focus changes and hands itself to AnimateFactory's zoomInView
 * on gaining focus or zoomOutView on losing it, unless the scaleable flag is false. Both
 * constructors run init first, which sets up the focus listener. The XML constructor then reads
 * scaleable and a border drawable from the LiveTvLinerLayout styleable.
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

import androidx.appcompat.widget.AppCompatButton;

import com.fenratia.common.R;

public class TvButton extends AppCompatButton implements View.OnFocusChangeListener {

    private Animation scaleBigAnimation;
    private Animation scaleSmallAnimation;
    private Rect mRect;
    private Rect mBound;
    private boolean mScaleable = true;
    Drawable mBorderDrawable;

    public TvButton(Context context) {
        super(context);
        init();
    }

    public TvButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        // The button reuses the LiveTvLinerLayout styleable, so the same scaleable and
        // borderDrawable attributes apply to it in XML.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LiveTvLinerLayout);
        // Defaults to true, so a button declared without the attribute still zooms on focus.
        mScaleable = a.getBoolean(R.styleable.LiveTvLinerLayout_scaleable, true);
        // Without a borderDrawable attribute this falls back to server_configure_selector.
        int id = a.getResourceId(R.styleable.LiveTvLinerLayout_borderDrawable, R.drawable.server_configure_selector);
        mBorderDrawable = getResources().getDrawable(id);
        // The TypedArray has to be recycled, and only once all reads from it are done.
        a.recycle();
    }

    protected void init() {
        mRect = new Rect();
        mBound = new Rect();
        // Clears the will-not-draw flag so the draw and onDraw overrides are called for this view.
        setWillNotDraw(false);
        // The view is its own focus listener, so a later call to setOnFocusChangeListener replaces
        // it and the zoom stops.
        setOnFocusChangeListener(this);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The flag is read on every focus change, so changing mScaleable takes effect on the next
        // change.
        if (!mScaleable)
            return;
        if (hasFocus) {
            AnimateFactory.zoomInView(v);
        } else {
            AnimateFactory.zoomOutView(v);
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
