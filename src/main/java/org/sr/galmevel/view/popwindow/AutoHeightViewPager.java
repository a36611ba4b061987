package org.sr.galmevel.view.popwindow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose height follows the current page's child instead of always filling the parent.
 */
public class AutoHeightViewPager extends ViewPager
{
	public AutoHeightViewPager(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		View child = getChildAt(this.getCurrentItem());
		if (child != null)
		{
			child.measure(widthMeasureSpec, heightMeasureSpec);
		}
		setMeasuredDimension(
				getMeasuredWidth(),
				measureHeight(heightMeasureSpec, child));
	}

	/**
	 * EXACTLY keeps the spec size. AT_MOST caps the child height, e.g. child 500 and limit 400
	 * gives 400. UNSPECIFIED uses the child height. With no child the result is 0.
	 */
	private int measureHeight(int measureSpec, View child)
	{
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		if (specMode != MeasureSpec.EXACTLY)//specMode当设置为match_parent或具体数值时 值为EXACTLY 当设置为wrap_content时 值为AT_MOST
		{
			if (child != null)
			{
				result = child.getMeasuredHeight();
			}
			if (specMode == MeasureSpec.AT_MOST)
			{
				result = Math.min(result, specSize);
			}
		} else {
			result = specSize;
		}  
		return result;
	}  
}
