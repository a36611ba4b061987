/*
 * A ViewPager whose swipe and key paging can be switched off, with helpers to change its
 * page-change animation duration and to hold a list of page views for callers. When paging is
 * disabled, the touch and key handlers return false without reaching ViewPager, while
 * setCurrentItem still changes pages.
 */
package org.fenratia.huijian.hd.basemodule.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;

/**
 * 功能描述：可禁止滑动翻页的 ViewPager
 */
public class NoScrollViewPager extends ViewPager {
    SRLog log = new SRLog(NoScrollViewPager.class.getName(), BaseAppConfigure.LOG_LEVE);
    //为 false 时屏蔽触摸和按键翻页
    private boolean isPagingEnabled = true;

    private List<View> mListView = null;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The && short-circuits: when paging is disabled, super is never called, so the event is
        // reported as unhandled and no drag begins.
        return this.isPagingEnabled && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return this.isPagingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean executeKeyEvent(KeyEvent event) {
        // Blocks keyboard paging in the same way as touch.
        return this.isPagingEnabled && super.executeKeyEvent(event);
    }

    public void setPagerEnabled(boolean enabled) {
        this.isPagingEnabled = enabled;
    }

    /**
     * Installs a scroller with duration 1000 on the given pager, which does not have to be this
     * instance.
     */
    public void setViewPageDuration(Context context, NoScrollViewPager viewPager) {
        ViewPagerScroller scroller = new ViewPagerScroller(context);
        scroller.setScrollDuration(1000);
        scroller.initViewPagerScroll(viewPager);
    }

    /**
     * Same as the overload above, but with a caller-chosen duration.
     */
    public void setViewPageDuration(Context context, NoScrollViewPager viewPager, int time) {
        ViewPagerScroller scroller = new ViewPagerScroller(context);
        scroller.setScrollDuration(time);
        scroller.initViewPagerScroll(viewPager);
    }

    /**
     * Stores the caller's list reference as given, and getViewList returns that same reference, or
     * null if it was never set.
     */
    public void setViewData(List<View> mListView) {
        this.mListView = mListView;
    }

    public List<View> getViewList() {
        return this.mListView;
    }


}
