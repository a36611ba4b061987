/*
 * Makes a ViewPager's height follow its current page. onMeasure first does the normal pager
 * measure. It then finds the non-decor child whose layout params store the current item and
 * measures that child with the same specs. measureHeight turns the child's height into the pager's
 * height under the parent's height spec.
 */
package org.sr.galmevel.view.popwindow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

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
		// Children stay in the order they were added, not by page, so the current page's child is
		// the one whose layout params hold the current item.
		View child = null;
		try
		{
			// The position field is private, so it is read by reflection. If the lookup fails, the
			// error is printed, child stays null and the height falls back to 0 unless the spec is
			// exact.
			Field position = ViewPager.LayoutParams.class.getDeclaredField("position");
			position.setAccessible(true);
			for (int i = 0; i < getChildCount(); i++)
			{
				ViewPager.LayoutParams lp = (ViewPager.LayoutParams) getChildAt(i).getLayoutParams();
				// Decor views are skipped, and if several children match, the last one wins.
				if (!lp.isDecor && position.getInt(lp) == this.getCurrentItem())
				{
					child = getChildAt(i);
				}
			}
		} catch (ReflectiveOperationException e)
		{
			e.printStackTrace();
		}
		if (child != null)
		{
			child.measure(widthMeasureSpec, heightMeasureSpec);
		}
		setMeasuredDimension(
				getMeasuredWidth(),
				measureHeight(heightMeasureSpec, child));
	}

	private int measureHeight(int measureSpec, View child)
	{
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		// Examples: AT_MOST 500 with a 620 child gives 500, UNSPECIFIED gives 620, and EXACTLY 300
		// gives 300.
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
