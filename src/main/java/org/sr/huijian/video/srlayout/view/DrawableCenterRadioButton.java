/*
 * A radio button that draws its compound drawable and its text as one centered block. onLayout
 * caches the compound drawables and sets gravity toward the drawable's side. For a top or bottom
 * drawable it also records the text height. onDraw then shifts the canvas by half the unused space
 * before normal drawing, so it relies on onLayout having filled mDrawables first.
 */
package org.sr.huijian.video.srlayout.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatRadioButton;

public class DrawableCenterRadioButton extends AppCompatRadioButton {
    private float mFontHeight;
    private Drawable[] mDrawables;
    private float mOffSize;

    public DrawableCenterRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DrawableCenterRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableCenterRadioButton(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        mDrawables = getCompoundDrawables();
        // left or right
        if(mDrawables[0] != null || mDrawables[2] != null){
            // When both left and right drawables exist, gravity goes left; it goes right only when
            // the left slot is empty.
            setGravity((mDrawables[0] == null ? Gravity.RIGHT : Gravity.LEFT)| Gravity.CENTER_VERTICAL);
        } else if(mDrawables[1] != null || mDrawables[3] != null){// top or bottom
            setGravity((mDrawables[1] != null ? Gravity.TOP : Gravity.BOTTOM)| Gravity.CENTER_HORIZONTAL);
            Paint.FontMetrics fm = getPaint().getFontMetrics();
            // The rounded-up span from ascent to descent, used by onDraw as the text height for
            // vertical centering.
            mFontHeight = (float) Math.ceil(fm.descent - fm.ascent);
        }
        super.onLayout(changed, left, top, right, bottom);
    }
    @Override
    protected void onDraw(Canvas canvas) {
        float textWidth = 0,drawableWidth=0,drawableHeight=0,textHeight=0;
        int drawablePadding = getCompoundDrawablePadding();
        if(mDrawables[0] != null) {
            textWidth = getPaint().measureText(getText().toString());
            drawableWidth = mDrawables[0].getIntrinsicWidth();
            textWidth = !TextUtils.isEmpty(getText()) ? (textWidth + drawableWidth + drawablePadding) : drawableWidth;
            // Example: width 300, text 100, drawable 40, padding 10 give content 150, so the
            // left-aligned block shifts right by 75.
            mOffSize = (getWidth() - textWidth) / 2;
            canvas.translate(mOffSize, 0);
        } else if(mDrawables[2] != null) {
            textWidth = getPaint().measureText(getText().toString());
            drawableWidth = mDrawables[2].getIntrinsicWidth();
            textWidth = !TextUtils.isEmpty(getText()) ? (textWidth + drawableWidth + drawablePadding) : drawableWidth;
            // Right-aligned content needs a leftward shift, hence the reversed subtraction, which
            // gives a negative offset.
            mOffSize = (textWidth - getWidth()) / 2;
            canvas.translate(mOffSize, 0);
        }
        else if(mDrawables[1] != null) {
            drawableHeight=mDrawables[1].getIntrinsicHeight();
            textHeight = mFontHeight;
            // Without text, only the drawable's own height is centered.
            textHeight = !TextUtils.isEmpty(getText()) ? (textHeight + drawableHeight + drawablePadding) : drawableHeight;
            mOffSize = (getHeight() - textHeight) / 2;
            canvas.translate(0, mOffSize);
        }
        else if(mDrawables[3] != null) {
            drawableHeight=mDrawables[3].getIntrinsicHeight();
            textHeight = mFontHeight;
            textHeight = !TextUtils.isEmpty(getText()) ? (textHeight + drawableHeight + drawablePadding) : drawableHeight;
            mOffSize = (textHeight - getHeight()) / 2;
            canvas.translate(0, mOffSize);
        }
        super.onDraw(canvas);
    }
}
