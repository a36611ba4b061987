/* Stand-in for Android-PickerView (not served): one wheel of items; it shows the current item and a
 * vertical drag moves it by one item per step. */
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library's WheelView, which takes its items through setAdapter with a WheelAdapter,
 * draws several items on a curved wheel and scrolls with inertia, this stub takes a plain list,
 * draws only the current item and moves only when a drag is released.
 */
public class WheelView extends View {
    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private final List<Object> mItems = new ArrayList<>();
    private int mCurrentItem;
    private String mLabel = "";
    private OnItemSelectedListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mDownY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.BLACK);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(16 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setItems(List<?> items) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        if (mCurrentItem >= mItems.size()) {
            mCurrentItem = Math.max(0, mItems.size() - 1);
        }
        invalidate();
    }

    public int getItemsCount() {
        return mItems.size();
    }

    public Object getItem(int index) {
        return mItems.get(index);
    }

    public void setLabel(String label) {
        mLabel = label == null ? "" : label;
    }

    public void setTextColorCenter(int color) {
        mPaint.setColor(color);
    }

    /**
     * The listener is called here whenever the index changes, including on programmatic calls,
     * whereas the library's WheelView calls it only after a user scroll comes to rest;
     * TimePickerView's updating flag exists to ignore these calls.
     */
    public void setCurrentItem(int currentItem) {
        if (mItems.isEmpty()) {
            mCurrentItem = 0;
            return;
        }
        int item = Math.max(0, Math.min(currentItem, mItems.size() - 1));
        boolean changed = item != mCurrentItem;
        mCurrentItem = item;
        invalidate();
        if (changed && mListener != null) {
            mListener.onItemSelected(mCurrentItem);
        }
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = (int) (mPaint.getTextSize() * 3);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mItems.isEmpty()) {
            return;
        }
        float y = getHeight() / 2f - (mPaint.descent() + mPaint.ascent()) / 2f;
        canvas.drawText(String.valueOf(mItems.get(mCurrentItem)) + mLabel, getWidth() / 2f, y, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float dy = event.getY() - mDownY;
                float step = mPaint.getTextSize();
                if (Math.abs(dy) >= step) {
                    setCurrentItem(mCurrentItem - (int) (dy / step));
                }
                return true;
            default:
                return true;
        }
    }
}
