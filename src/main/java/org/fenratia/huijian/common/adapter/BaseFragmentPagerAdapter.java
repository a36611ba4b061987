/*
 * Pages a list of fragments in a ViewPager and titles each page from a parallel list of strings
 * when one is given. Every page reports POSITION_NONE, so notifyDataSetChanged makes the pager
 * drop and rebuild all pages from list_fragment.
 */
package org.fenratia.huijian.common.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class BaseFragmentPagerAdapter extends FragmentStatePagerAdapter {
    private List<String> list_title;
    private List<Fragment> list_fragment;

    public BaseFragmentPagerAdapter(FragmentManager fm, List<String> list_title, List<Fragment> list_fragment) {
        super(fm);
        this.list_title = list_title;
        this.list_fragment = list_fragment;
    }

    @Override
    public Fragment getItem(int position) {
        return list_fragment.get(position);
    }

    @Override
    public int getCount() {
        return list_fragment.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are looked up by page position, so a non-empty title list needs an entry for each
        // fragment; a null or empty list falls back to the superclass title.
        return list_title != null && list_title.size() != 0 ? list_title.get(position) : super.getPageTitle(position);
    }

    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }


}
