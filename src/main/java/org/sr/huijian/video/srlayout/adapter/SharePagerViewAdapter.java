/*
 * Pages a list of prebuilt views through a ViewPager, using each view itself as its page key.
 * instantiateItem attaches the view at a position and returns it, isViewFromObject compares by
 * identity, and destroyItem detaches it again. clearData empties and drops the list, after which
 * getCount reports zero pages.
 */
package org.sr.huijian.video.srlayout.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;

/**
 * 共享PagerView适配器
 */
public class SharePagerViewAdapter extends PagerAdapter {
    SRLog log = new SRLog(SharePagerViewAdapter.class.getName(), BaseAppConfigure.LOG_LEVE);
    private List<View> listview = null;

    public SharePagerViewAdapter(Context context, List<View> data) {
        // Keeps the caller's list reference, so clearData's clear() also empties that same list
        // for the caller.
        this.listview = data;
    }

    @Override
    public int getCount() {
        return listview == null ? 0 : listview.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object arg1) {
        return view == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(listview.get(position));
        return listview.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position,
                            Object object) {
        container.removeView((View) object);
    }

    public void clearData() {
        if (listview != null) {
            listview.clear();
        }
        listview = null;
    }
}
