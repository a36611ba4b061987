/*
 * Builds a two-tab panel: tab 0 holds the guest list and tab 1 the audience list, each shown as a
 * page of a NoScrollViewPager. Selecting a tab recolours the tab labels, refreshes that page's
 * footer and moves the pager with setCurrentItem. The CASGuestView and CASAudienceView pages are
 * created once and kept in mListView for the adapter, and each receives this object as its
 * ICASTabView. setLeftTabTxt and setRightTabTxt rewrite the label of one tab while keeping its
 * colour. Refresh and clear calls from outside are forwarded to the two page views.
 */
package org.sr.galmevel.term.cas;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;

import org.sr.galmevel.R;
import org.sr.galmevel.view.tab.TabLayout;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.hd.basemodule.widget.NoScrollViewPager;

import skin.support.content.res.SkinCompatResources;

public class CASParticipantTabView implements ICASTabView {
    private Activity activity;
    SRLog log = new SRLog(CASParticipantTabView.class.getName(), BaseAppConfigure.LOG_LEVE);
    private List<View> mListView = new ArrayList<>();
    private TabLayout mTabLayout;
    private NoScrollViewPager viewPager;
    private CASGuestView guestView;
    private CASAudienceView audienceView;
    /**
     * One-shot guard so that onPageScrolled forwards to onPageSelected(0) only on the first
     * settled scroll at page 0.
     */
    private boolean isSetDefaultPos = false;
    public View onCreateView(Activity activity, IFootView iListener){
        this.activity = activity;
        LayoutInflater inflater = LayoutInflater.from(activity);
        View contentView = inflater.inflate(R.layout.galmevel_cas_common_participant_layout, null);
        initView(contentView, iListener);
        return contentView;
    }
    private void initView(View contentView, final IFootView bottomLayoutListener) {
        mTabLayout = (TabLayout) contentView.findViewById(R.id.tabLayout);
        viewPager = (NoScrollViewPager) contentView.findViewById(R.id.casViewpager);
        // The pager is disabled here; the tab listener below changes pages with setCurrentItem.
        viewPager.setPagerEnabled(false);
        // Runs before the listener is added, so the tab.select() done here fires no callback.
        // guestView is still null at this point, so only the label colours are set.
        setDefaultSelectedTab();
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                log.E("TabLayout::onTabSelected: " + " pos:" + tab.getPosition() + " ,tag:" + tab.getTag() + ", isSelected:" + tab.isSelected());
                // Index 0 is the guest page and index 1 is the audience page; both match the order
                // of mListView below.
                if(tab.getPosition() == 0){//与会人

                    if (guestView != null) guestView.updateFootLayout();

                    setSelectedTabText(tab);
                    if(viewPager != null)
                        viewPager.setCurrentItem(0);

                }else if(tab.getPosition() == 1){//观众
                    if (audienceView != null) audienceView.updateFootLayout();

                    setSelectedTabText(tab);
                    if(viewPager != null)
                        viewPager.setCurrentItem(1);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                log.E("TabLayout::onTabUnselected: "+ "  pos:"+tab.getPosition() + " ,tag:" + tab.getTag() + ", isSelected:" +tab.isSelected());
                // Both branches do the same thing: any tab that loses selection gets the
                // unselected colour.
                if(tab.getPosition() == 0){
                    setUnSelectedTabText(tab);
                }else {
                    setUnSelectedTabText(tab);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        guestView = new CASGuestView();
        audienceView = new CASAudienceView();
        // Insertion order fixes the page index: the guest view is page 0 and the audience view is
        // page 1.
        mListView.add(guestView.onCreateView(activity, bottomLayoutListener,this));
        mListView.add(audienceView.onCreateView(activity, bottomLayoutListener,this));
        // The adapter reuses the same View instances. instantiateItem adds the stored view,
        // destroyItem removes it, and identity ties a page to its view.
        PagerAdapter viewpageAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return mListView.size();
            }

            @Override
            public void destroyItem(ViewGroup container, final int position, Object object) {
                container.removeView(mListView.get(position));
            }

            @Override
            public Object instantiateItem(final ViewGroup container, final int position) {
                container.addView(mListView.get(position));
                return mListView.get(position);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

        };
        viewPager.setAdapter(viewpageAdapter);
        // A limit of 2 with two pages keeps both views attached, so page state survives tab
        // switches.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new MyOnPageChangeListener());
        onStartView();
    }
    @Override
    public void setLeftTabTxt(String numMessage) {
        log.E("TabLayout......setLeftTabTxt....." + "numMessage:" + numMessage);
        // Only index 0 changes, and its colour follows its selection state. A null or empty text
        // keeps the old label but still reapplies the colour. Calling select() on an already
        // selected tab reaches the empty onTabReselected.
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                log.E("TabLayout......setLeftTabTxt....." + "getPosition:" + tab.getPosition() + " isSelected :" + tab.isSelected());
                if (i == 0) {
                    if (tab.isSelected()) {
                        setSelectedTabText(tab, numMessage);
                    } else {
                        setUnSelectedTabText(tab, numMessage);
                    }
                }
            }
        }
    }
    @Override
    public void setRightTabTxt(String audienceCount){
        log.E("TabLayout......setRightTabTxt....." + "numMessage:" + audienceCount);
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                log.E("TabLayout......setRightTabTxt....." + "getPosition:" + tab.getPosition() + " isSelected :" + tab.isSelected());
                // Same rule as setLeftTabTxt, but only for the audience tab at index 1.
                if (i == 1) {
                    if (tab.isSelected()) {
                        setSelectedTabText(tab, audienceCount);
                    } else {
                        setUnSelectedTabText(tab, audienceCount);
                    }
                }
            }
        }
    }

    public void audienceStateChangeCASConf(){
        if (audienceView != null) audienceView.audienceStateChangeCASConf();

    }

    private void setDefaultSelectedTab() {
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                if (i == 0) {//默认选中与会人
                    if (guestView != null) guestView.updateFootLayout();
                    setSelectedTabText(tab);
                } else {
                    setUnSelectedTabText(tab);
                }
            }
        }
    }


    /**
     * Creates the custom label view on first use, then selects the tab and applies the dark
     * selected colour. The TextView is returned so callers can set the text.
     */
    private TextView setSelectedTabText(TabLayout.Tab tab){
        if (tab.getCustomView() == null) {
            tab.setCustomView(R.layout.galmevel_tablayout_text);
        }
        tab.select();
        // Assumes galmevel_tablayout_text contains android.R.id.text1. Without it, tv is null and
        // the next line throws.
        TextView tv = (TextView) tab.getCustomView().findViewById(android.R.id.text1);
        tv.setTextColor(SkinCompatResources.getColor(tv.getContext(), R.color.galmevel_video_color_12204B));
        return tv;
    }

    /**
     * The text is changed only when it is non-empty; otherwise just the colour and selection
     * change.
     */
    private void setSelectedTabText(TabLayout.Tab tab, String numMessage){
        TextView tv = setSelectedTabText(tab);
        if (tv != null && !StringUtil.isEmptyOrNull(numMessage)) {
            tv.setText(numMessage);
        }
    }

    private void setUnSelectedTabText(TabLayout.Tab tab, String numMessage){
        TextView tv = setUnSelectedTabText(tab);
        if (tv != null && !StringUtil.isEmptyOrNull(numMessage)) {
            tv.setText(numMessage);
        }
    }

    /**
     * Unlike the selected variant, this does not call select(), so it only recolours the label.
     */
    private TextView setUnSelectedTabText(TabLayout.Tab tab){
        if (tab.getCustomView() == null) {
            tab.setCustomView(R.layout.galmevel_tablayout_text);
        }
        TextView tv = (TextView) tab.getCustomView().findViewById(android.R.id.text1);
        tv.setTextColor(SkinCompatResources.getColor(tv.getContext(), R.color.galmevel_video_color_90939B));
        return  tv;
    }

    class MyOnPageChangeListener implements ViewPager.OnPageChangeListener{
        @Override
        public void onPageScrolled(int position, float v, int i1) {
            // Fires on the first scroll callback that reports page 0 with zero offset;
            // onPageSelected has an empty body.
            if (!isSetDefaultPos && position == 0 && v == 0.0) {
                isSetDefaultPos = true;
                onPageSelected(0);
            }
        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Only the guest page takes participant updates; the audience page is refreshed through its
     * own calls.
     */
    public void updateParticipantList(Object object){
        if (guestView != null) guestView.updateParticipantList(object);
    }

    /**
     * Clears both pages; the dialog's dismiss path calls clearData on its common view.
     */
    public void clearData(){
        if (guestView != null) guestView.clearData();
        if (audienceView != null) audienceView.clearData();
    }

    private void onStartView() {
    }



}
