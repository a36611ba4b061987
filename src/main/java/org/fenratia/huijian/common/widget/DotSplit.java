/*
 * Holds four pre-inflated child views and shows exactly one at a time, swapping them when a level
 * constant is passed to setLevel. The dot view is the one shown right after construction.
 */
package org.fenratia.huijian.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import org.fenratia.gbz.R;

public class DotSplit extends LinearLayout {
    private View mDotView;
    private View mTopView;
    private View mMiddleView;
    private View mBottomView;
    public static final int LEVEL_DEFAULT = 0x01;
    public static final int LEVEL_TOP = 0x02;
    public static final int LEVEL_MIDDLE = 0x03;
    public static final int LEVEL_BOTTOM = 0x04;

    public DotSplit(Context context) {
        super(context);
        init(context);
    }

    public DotSplit(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DotSplit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor calls this, so all four views exist before setLevel can run; each is
     * inflated once and reused, so switching levels never inflates again.
     */
    private void init(Context context) {
        mDotView = LayoutInflater.from(context).inflate(R.layout.m_dot_split_layout, null);
        mTopView = LayoutInflater.from(context).inflate(R.layout.m_dot_split_top_layout, null);
        mMiddleView = LayoutInflater.from(context).inflate(R.layout.m_dot_split_middle_layout, null);
        mBottomView = LayoutInflater.from(context).inflate(R.layout.m_dot_split_bottom_layout, null);
        addView(mDotView);
    }

    /**
     * Clears the container first so only one view is ever attached; for example
     * setLevel(LEVEL_TOP) removes whatever is shown and adds the top view.
     */
    public void setLevel(int level) {
        removeAllViews();
        switch (level) {
            case LEVEL_MIDDLE:
                addView(mMiddleView);
                break;
            case LEVEL_BOTTOM:
                addView(mBottomView);
                break;
            case LEVEL_TOP:
                addView(mTopView);
                break;
            case LEVEL_DEFAULT:
                addView(mDotView);
                break;
            default:
                // Any value outside 1 to 4 throws, and because removeAllViews already ran, the
                // container is left empty.
                throw new IllegalStateException("Unexpected value: " + level);
        }
    }
}
