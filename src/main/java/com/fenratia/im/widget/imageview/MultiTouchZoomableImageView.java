/*
 * Draws the picture through one Matrix. fit() resets the matrix to centre the drawable at the
 * largest size that fits the view, and the pinch and pan gestures add scales and translations on
 * top of that. The field scale is the zoom relative to the fitted size, held between 1 and 4.
 * fit() sets it back to 1 whenever the frame size changes or a new drawable is set. The field
 * moved records whether anything changed the matrix since the last finger went down, so only a
 * touch that neither pinched nor panned becomes a click.
 */
package com.fenratia.im.widget.imageview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that shows its picture fitted to the view and lets two fingers zoom it (1x to
 * 4x) and one finger move the zoomed picture. A tap still reaches the click listener.
 */
public class MultiTouchZoomableImageView extends AppCompatImageView {
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    /**
     * Zoom relative to the fitted size, not the total matrix scale.
     */
    private float scale = 1f;
    private float lastX, lastY;
    private boolean moved;

    public MultiTouchZoomableImageView(Context context) {
        this(context, null);
    }

    public MultiTouchZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // The wanted scale is clamped, and the factor is recomputed from it so the matrix
                // grows only by the allowed amount. Example: scale 3.5 with a detector factor of
                // 1.5 clamps to 4, so the factor applied is 4/3.5, about 1.14.
                float next = Math.max(1f, Math.min(4f, scale * factor));
                factor = next / scale;
                scale = next;
                // Scaling about the focus point keeps the spot between the fingers in place.
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                moved = true;
                return true;
            }
        });
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        if (changed) fit();
        return changed;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fit();
    }

    private void fit() {
        Drawable d = getDrawable();
        // Nothing is fitted before layout, without a drawable, or when the drawable reports no
        // intrinsic size; this also avoids dividing by zero below.
        if (d == null || getWidth() == 0 || getHeight() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        // Example: a 1080x1920 view and a 2000x1000 image give s = min(0.54, 1.92) = 0.54, so the
        // image is drawn 1080x540 and moved down (1920-540)/2 = 690.
        float s = Math.min((float) getWidth() / d.getIntrinsicWidth(), (float) getHeight() / d.getIntrinsicHeight());
        matrix.reset();
        matrix.postScale(s, s);
        matrix.postTranslate((getWidth() - d.getIntrinsicWidth() * s) / 2f, (getHeight() - d.getIntrinsicHeight() * s) / 2f);
        scale = 1f;
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the scale detector first, so pinch and pan read the same stream.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Panning needs a single finger and a zoomed picture. The last position is updated
                // even when nothing moves, so the next delta starts from here.
                if (event.getPointerCount() == 1 && scale > 1f) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    setImageMatrix(matrix);
                    moved = true;
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When one of two fingers lifts, the last position is taken from the finger that
                // stays, so the next one-finger move does not jump.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    performClick();
                }
                break;
        }
        // Returning true for every event keeps the whole gesture, including the up that becomes
        // the click.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
