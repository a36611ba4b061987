/*
 * Draws a circular download progress bar inside the top-left square of the view. setProgress()
 * clamps the value and setGradualColor() swaps the two gradient colours, and both redraw the view.
 * onDraw() paints the full grey track first, then the progress arc over it with a sweep gradient,
 * and finally calls OnCenterDraw, if one is set, with the ring's box, radius and current progress.
 */
package org.fenratia.huijian.version.view.arcProgress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

/**
 * Download progress ring: a grey track with an arc of progress percent, drawn in a colour that
 * runs from the begin to the end colour; the centre is drawn by the OnCenterDraw set on it.
 */
public class ArcProgress extends View {
    private static final float STROKE_WIDTH = 12f;

    public interface OnCenterDraw {
        void draw(Canvas canvas, RectF rectF, float radius, float centerY, float STROKE_WIDTH, int progress);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRectF = new RectF();
    private int mProgress = 0;
    private int mColorBegin = Color.RED;
    private int mColorEnd = Color.GREEN;
    private OnCenterDraw mOnCenterDraw;

    public ArcProgress(Context context) {
        super(context);
    }

    public ArcProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCenterDraw(OnCenterDraw onCenterDraw) {
        this.mOnCenterDraw = onCenterDraw;
    }

    /**
     * Colours as Integer (ARGB).
     */
    public void setGradualColor(Object colorBegin, Object colorEnd) {
        // Each argument must be an Integer. Any other type throws ClassCastException, and null
        // throws NullPointerException when unboxed.
        mColorBegin = (Integer) colorBegin;
        mColorEnd = (Integer) colorEnd;
        invalidate();
    }

    public void setProgress(int progress) {
        // Clamped to 0..100. For example, 150 becomes 100 and -5 becomes 0.
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    public void destory() {
        mOnCenterDraw = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The ring fits the shorter side. In a 200×300 view, size is 200 and radius is 100, and
        // the centre is placed at (100, 100).
        float size = Math.min(getWidth(), getHeight());
        float radius = size / 2;
        // Insetting by the stroke width keeps the stroke inside the view. For size 200, the box
        // runs from 12 to 188.
        mRectF.set(STROKE_WIDTH, STROKE_WIDTH, size - STROKE_WIDTH, size - STROKE_WIDTH);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(STROKE_WIDTH);
        mPaint.setShader(null);
        mPaint.setColor(Color.LTGRAY);
        canvas.drawArc(mRectF, 0, 360, false, mPaint);
        SweepGradient gradient = new SweepGradient(radius, radius, mColorBegin, mColorEnd);
        Matrix matrix = new Matrix();
        // A sweep gradient starts at 3 o'clock. Rotating it by -90° about the centre moves the
        // begin colour to 12 o'clock, where the arc starts.
        matrix.setRotate(-90, radius, radius);
        gradient.setLocalMatrix(matrix);
        mPaint.setShader(gradient);
        // Sweeps clockwise from the top. Progress 25 gives a 90° arc ending at 3 o'clock. The
        // gradient spans the full circle, so at 50% the arc ends on the midway colour.
        canvas.drawArc(mRectF, -90, 360f * mProgress / 100, false, mPaint);
        mPaint.setShader(null);
        if (mOnCenterDraw != null) {
            mOnCenterDraw.draw(canvas, mRectF, radius, radius, STROKE_WIDTH, mProgress);
        }
    }
}
