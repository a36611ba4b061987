/*
 * Image view that draws through the superclass but catches any exception from onDraw and writes a
 * recycled-bitmap note to the log file instead of crashing. The other overrides only delegate to
 * the superclass.
 */
package com.fenratia.im.view;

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

	public ShareImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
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
			// Any exception is logged with this same fixed text, and the rest of this frame's
			// drawing is skipped.
			PubLogUtil.writeToFile("", "ShareImageView->onDraw() Canvas: trying to use a recycled bitmap");
		}
	}

}
