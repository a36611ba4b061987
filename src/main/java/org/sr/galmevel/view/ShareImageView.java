/*
 * Shows an image like its base class but guards drawing: any exception thrown by the base onDraw
 * is caught and a fixed line is written to a log file, so that frame of the image is skipped
 * instead of ending the app. The other overrides only pass through to the base class.
 */
package org.sr.galmevel.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import org.fenratia.pub.PubLogUtil;

public class ShareImageView extends AppCompatImageView {
    public ShareImageView(Context context) {
        super(context);
    }

    public ShareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {

            super.onDraw(canvas);
        } catch (Exception e) {
            // The same message is written whatever the exception, and the exception itself is not
            // logged.
            PubLogUtil.writeToFile("", "ShareImageView->onDraw() Canvas: trying to use a recycled bitmap");
        }

    }
}
