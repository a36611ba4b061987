/*
 * The view draws its drawable through its own Matrix. fitCenter resets that matrix to a centred
 * fit whenever the size or drawable changes and records the fit scale as baseScale. A pinch scales
 * about the fingers' focus, held between baseScale and four times it, and a one-finger drag moves
 * the picture only while it is zoomed. After each change keepInside corrects the translation, and
 * the result goes to setImageMatrix.
 */
package org.sr.huijian.video.srlayout.view.zoom;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A shared picture that fits the page and can be pinched from 1x to 4x and dragged while
 * zoomed.
 */
public class ZoomImageView extends AppCompatImageView {
    private static final float MAX_SCALE = 4f;

    private final Matrix matrix = new Matrix();
    /**
     * Scratch array reused by every Matrix.getValues call.
     */
    private final float[] values = new float[9];
    private final ScaleGestureDetector scaleDetector;
    /**
     * Scale of the fitted picture; stays 1 until a drawable and a laid-out size both exist.
     */
    private float baseScale = 1f;
    /**
     * Last finger position; drag deltas are measured from it.
     */
    private float lastX, lastY;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX scale type makes the view draw with setImageMatrix instead of fitting the image
        // itself.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float current = getCurrentScale();
                float factor = detector.getScaleFactor();
                // Example: baseScale 0.5, current 1.8, factor 1.2 asks for 2.16, which is clamped
                // to the maximum 2.0; the factor then becomes 2.0 / 1.8, about 1.11, so the
                // picture lands exactly on the limit.
                float target = Math.max(baseScale, Math.min(baseScale * MAX_SCALE, current * factor));
                factor = target / current;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                keepInside();
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitCenter();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitCenter();
    }

    private void fitCenter() {
        Drawable d = getDrawable();
        int vw = getWidth(), vh = getHeight();
        // A drawable reporting no intrinsic size, or a view not yet laid out, would give an
        // infinite or negative scale, so the fit waits.
        if (d == null || vw == 0 || vh == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        int dw = d.getIntrinsicWidth(), dh = d.getIntrinsicHeight();
        // Example: a 1000x800 view and a 2000x1000 image give min(0.5, 0.8) = 0.5, a 1000x500
        // picture shifted down by 150.
        baseScale = Math.min((float) vw / dw, (float) vh / dh);
        matrix.reset();
        matrix.postScale(baseScale, baseScale);
        matrix.postTranslate((vw - dw * baseScale) / 2f, (vh - dh * baseScale) / 2f);
        setImageMatrix(matrix);
    }

    private float getCurrentScale() {
        matrix.getValues(values);
        // Only scales and translations are ever applied, so MSCALE_X alone is the scale.
        return values[Matrix.MSCALE_X];
    }

    /**
     * Keeps the picture covering the page where it is larger than it, and centred where not.
     */
    private void keepInside() {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        matrix.getValues(values);
        float scale = values[Matrix.MSCALE_X];
        float w = d.getIntrinsicWidth() * scale, h = d.getIntrinsicHeight() * scale;
        float x = values[Matrix.MTRANS_X], y = values[Matrix.MTRANS_Y];
        float dx = 0, dy = 0;
        // Example: width 1000, picture 1600 wide; at x = 50 it moves by -50, and at x = -700 its
        // right edge sits at 900, so it moves by 100.
        if (w <= getWidth()) {
            dx = (getWidth() - w) / 2f - x;
        } else if (x > 0) {
            dx = -x;
        } else if (x + w < getWidth()) {
            dx = getWidth() - (x + w);
        }
        if (h <= getHeight()) {
            dy = (getHeight() - h) / 2f - y;
        } else if (y > 0) {
            dy = -y;
        } else if (y + h < getHeight()) {
            dy = getHeight() - (y + h);
        }
        matrix.postTranslate(dx, dy);
    }

    public boolean isZoomed() {
        // The 1% margin keeps float rounding after pinching back to the fit from counting as
        // zoomed.
        return getCurrentScale() > baseScale * 1.01f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first, including those handled below.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                // Decided at touch-down: when zoomed, the pager may not take the drag; at fit
                // scale it may still swipe.
                getParent().requestDisallowInterceptTouchEvent(isZoomed());
                break;
            case MotionEvent.ACTION_MOVE:
                // No panning during a pinch or with several fingers, so the focus movement is not
                // applied twice.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1 && isZoomed()) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    keepInside();
                    setImageMatrix(matrix);
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When a finger lifts, tracking moves to another one: if index 0 lifted, pointer 1
                // is used, else pointer 0.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                break;
            default:
                break;
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }
}
