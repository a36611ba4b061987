/*
 * A list view measured tall enough to show all its rows, so it does not scroll by itself.
 */
package org.sr.galmevel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 不可滑动的listview
 * 
 */
public class NoScrollListView extends ListView {
	public NoScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoScrollListView(Context context) {
		super(context);
	}

	public NoScrollListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 重写该方法(使ListView不滚动)
	 */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 设置ListView大小
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		// Integer.MAX_VALUE >> 2 is the largest size a measure spec can carry. Passing it with
		// AT_MOST lets ListView measure every row and take their total height.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
