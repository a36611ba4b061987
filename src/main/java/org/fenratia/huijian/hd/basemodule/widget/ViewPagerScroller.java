/*
 * initViewPagerScroll puts this scroller into a ViewPager. After that, every page scroll takes
 * mScrollDuration milliseconds, whatever duration the pager asks for.
 */
package org.fenratia.huijian.hd.basemodule.widget;

import android.content.Context;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * A Scroller whose page turns take a set time, put into a ViewPager in place of its own.
 */
public class ViewPagerScroller extends Scroller {
    private int mScrollDuration = 1000;

    public ViewPagerScroller(Context context) {
        super(context);
    }

    public void setScrollDuration(int duration) {
        this.mScrollDuration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The requested duration is ignored in favour of the one that was set.
        super.startScroll(startX, startY, dx, dy, mScrollDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, mScrollDuration);
    }

    public void initViewPagerScroll(ViewPager viewPager) {
        try {
            // ViewPager keeps its scroller in a private field. If reflection fails, the error is
            // printed and the pager keeps its own scroller.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(viewPager, this);
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
    }
}
