/*
 * Shows two meeting lists, a history page and a schedule page, in a pager whose swiping is turned
 * off, so a tab bar and code alone change pages. The view is built from a pad or a phone layout,
 * and only the pad layout adds pull-to-refresh. An EventBus subscriber maps message endpoints to
 * refresh calls on the two list views, and it is also how a pull-to-refresh result is shown and
 * stopped. Lifecycle callbacks, setArguments and onActivityResult switch tabs or reload whichever
 * list is on screen. The callback must be set through addOnFragmentCallBack before the view is
 * created, because initView hands it to both list views then.
 */
package org.fenratia.huijian.common.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.fenratia.gbz.R;
import org.fenratia.huijian.common.contant.SRConfigure;
import org.fenratia.huijian.common.view.MainMeetHistoryView;
import org.fenratia.huijian.common.view.MainMeetScheduleView;
import org.fenratia.huijian.common.widget.refresh.RefreshHeader;
import org.fenratia.huijian.common.widget.refresh.RefreshLayout;
import org.fenratia.huijian.common.widget.tablayout.TabLayout;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.event.MessageEvent;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.listener.OnFragmentCallBack;
import org.fenratia.huijian.hd.basemodule.util.ToolsUtil;
import org.fenratia.huijian.hd.basemodule.widget.NoScrollViewPager;

import skin.support.content.res.SkinCompatResources;

public class MeetingListFragment extends Fragment {

    SRLog log = new SRLog("XXXXXXX::" + MeetingListFragment.class.getName(), BaseAppConfigure.LOG_LEVE);

    private TabLayout mTabLayout;
    private NoScrollViewPager mListZoneViewPager;
    private List<View> mListView = new ArrayList<>();
    private MainMeetHistoryView mainMeetHistoryView;
    private MainMeetScheduleView mainMeetScheduleView;
    private boolean isSetDefaultPos = false;//首次滚动到第一页时，是否已选中默认tab
    /**
     * Comes from the "frag_type_value" argument; only the value 1 makes setArguments switch tabs.
     */
    private int valueType = 0;
    private boolean isReset = false;//是否是重置ViewPager
    private int tabDex = 0;//列表切换到第几个
    /**
     * Only assigned from the pad layout and stays null on phones, so each use checks for null or
     * for isPad.
     */
    private RefreshLayout refreshLinearLayout;
    private OnFragmentCallBack callBack;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view;
        // Only the pad layout contains refresh_layout, so the refresh setup runs only on this
        // branch.
        if (CommonUtils.isPad()) {
            view = inflater.inflate(R.layout.pad_meet_list_zone_view, container, false);
            refreshLinearLayout = view.findViewById(R.id.refresh_layout);
            initRefreshView();
        } else {
            view = inflater.inflate(R.layout.mobile_meet_list_zone_view, container, false);
        }
        if (getActivity() != null) {
            // Clears the background of the whole host activity window, not just this fragment's
            // area.
            getActivity().getWindow().setBackgroundDrawable(null);
        }
        getIntentData();
        initView(view);
        return view;
    }

    private void getIntentData() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            // The Bundle getters return 0 and false for missing keys, so a bundle without a key
            // resets that field rather than keeping its earlier value.
            valueType = bundle.getInt("frag_type_value");
            isReset = bundle.getBoolean("reset_data");
            tabDex = bundle.getInt("list_tab");
        }
        log.E("MeetingListFragment....getIntentData......valueType:" + valueType + "  isReset:" + isReset + "  tabDex:" + tabDex);
    }

    /**
     * 初始化下拉刷新
     */
    private void initRefreshView() {
        // The pull does not reload a list itself; it posts the "refresh_meet_list" endpoint, which
        // Event handles by reloading the list on the current page.
        refreshLinearLayout.setRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                EventBusHander.getInstance().handMessageEvent("refresh_meet_list", "");
            }
        });
        RefreshHeader refreshHeader = new RefreshHeader(EnContext.get());
        refreshLinearLayout.setRefreshHeader(refreshHeader);
    }

    /**
     * 注册事件并启动两个列表视图
     */
    public void onStartView() {
        // The check makes the call repeatable: initView calls it, and it is public; EventBus
        // throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        log.E("onResumeView():");
        mainMeetHistoryView.onStartView();
        mainMeetScheduleView.onStartView();
    }

    private void setDefaultSelectedTab() {
        // Tab 0 is both selected and given the dark text colour, and each other tab gets the light
        // colour, so history starts as the active tab.
        for (int index = 0; index < mTabLayout.getTabCount(); index++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(index);
            if (tab != null) {
                if (index == 0) {
                    setSelectedTabText(tab);
                } else {
                    setUnSelectedTabText(tab);
                }
            }
        }
    }

    private void setSelectedTabText(TabLayout.Tab tab) {
        // The text layout is set on the tab the first time either colour setter sees it, and is
        // then reused for later colour changes.
        if (tab.getCustomView() == null) {
            tab.setCustomView(R.layout.tablayout_text);
        }
        tab.select();
        TextView tvTab = tab.getCustomView().findViewById(android.R.id.text1);
        tvTab.setTextColor(SkinCompatResources.getColor(tvTab.getContext(), R.color.app_color_191B3B));
    }

    private void setUnSelectedTabText(TabLayout.Tab tab) {
        if (tab.getCustomView() == null) {
            tab.setCustomView(R.layout.tablayout_text);
        }
        TextView tvTab = tab.getCustomView().findViewById(android.R.id.text1);
        tvTab.setTextColor(SkinCompatResources.getColor(tvTab.getContext(), R.color.app_color_8795BE));
    }

    /**
     * Builds the tabs, recreates both list views, wires the pager adapter and then registers for
     * events through onStartView.
     */
    private void initView(View view) {
        // 开会记录、会议日程
        mListZoneViewPager = view.findViewById(R.id.meet_list_zone_viewPager);
        mListZoneViewPager.setViewPageDuration(EnContext.get(), mListZoneViewPager);

        /** 初始化按钮文字**/
        mTabLayout = view.findViewById(R.id.tabLayout);
        // The cast requires the tab bar's parent to be a LinearLayout in both the pad and phone
        // layouts, or it throws ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mTabLayout.getLayoutParams();
        params.leftMargin = 0;
        mTabLayout.setLayoutParams(params);
        mTabLayout.setPadding(0, 0, 0, 0);
        setDefaultSelectedTab();
        // Tab 0 or 1 moves the pager and reloads that page's list; any other position only changes
        // its text colour.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setSelectedTabText(tab);
                if (tab.getPosition() == 0) {//开会记录
                    mListZoneViewPager.setCurrentItem(0);
                    mainMeetHistoryView.onResumeView();
                    mainMeetHistoryView.refreshMeetHistoryUI();
                } else if (tab.getPosition() == 1) {//会议日程
                    mListZoneViewPager.setCurrentItem(1);
                    mainMeetScheduleView.onResumeView();
                    mainMeetScheduleView.updateList();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setUnSelectedTabText(tab);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Views from an earlier initView run are torn down before new ones replace them, so a
        // recreated view does not leave the old list views alive.
        if (null != mainMeetHistoryView) {
            mainMeetHistoryView.onDestroyView();
        }
        if (null != mainMeetScheduleView) {
            mainMeetScheduleView.onDestroyView();
        }
        mListView.clear();
        mainMeetHistoryView = new MainMeetHistoryView();
        mainMeetScheduleView = new MainMeetScheduleView();
        // Page order is fixed: index 0 is history and index 1 is schedule, and every
        // getCurrentItem check in this class relies on it.
        mListView.add(mainMeetHistoryView.onCreateView(getActivity(), callBack));
        mListView.add(mainMeetScheduleView.onCreateView(getActivity(), this, callBack));
        mListZoneViewPager.setViewData(mListView);
        // The adapter serves the views built above; instantiateItem returns the view itself as the
        // page key, so the identity test in isViewFromObject matches it.
        PagerAdapter pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return mListView.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(mListView.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(mListView.get(position));
                return mListView.get(position);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        };
        mListZoneViewPager.setAdapter(pagerAdapter);
        // With a limit of 2, both pages stay attached, so switching tabs never calls destroyItem
        // on the other list.
        mListZoneViewPager.setOffscreenPageLimit(2);
        mListZoneViewPager.setPagerEnabled(false);

        mListZoneViewPager.addOnPageChangeListener(new MyOnPageChangeListener());
        onStartView();
    }

    /**
     * Keeps the tab bar in step with the pager when the page changes in code.
     */
    class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int i, float v, int i1) {
            // The first report of page 0 at offset 0 selects tab 0 once; the flag stops later
            // scrolls back to page 0 from repeating it.
            if (!isSetDefaultPos && i == 0 && v == 0) {
                isSetDefaultPos = true;
                onPageSelected(0);
            }
        }

        @Override
        public void onPageSelected(int i) {

            if (mTabLayout != null) {
                // getTabAt returns null for a position with no tab, which is skipped.
                TabLayout.Tab tab = mTabLayout.getTabAt(i);
                if (tab != null) {
                    tab.select();
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }

    /**
     * 事件回调
     *
     * @param messageEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        // Any exception from a handler is printed and swallowed, including the
        // NullPointerException thrown when handle is null or when switch gets a null endpoint.
        try {
            if (null == messageEvent) {
                log.E("Event():" + "messageEvent is null");
                return;
            }
            String handle = messageEvent.getHandle();
            String endpoint = messageEvent.getEndpoint();
            boolean isMessageBoolean = messageEvent.isMessageBoolean();
            String eventMessage = messageEvent.getMessage();
            Object object = messageEvent.getObject();
            // Events with any other handle are ignored.
            if (handle.equals("sr:huijian:event:message")) {
                switch (endpoint) {
                    case "del_history_conf":
                        if (null != mainMeetHistoryView) {
                            mainMeetHistoryView.refreshMeetHistoryUI();
                        }
                        break;
                    // A conference update reloads the history list and passes the event object to
                    // the schedule view.
                    case "update_conf":
                        if (null != mainMeetHistoryView) {
                            mainMeetHistoryView.refreshMeetHistoryUI();
                        }
                        if (null != mainMeetScheduleView) {
                            mainMeetScheduleView.refreshMeetScheduleUI(object);
                        }
                        break;
                    case "update_schedule_conf":
                        if (null != mainMeetScheduleView) {
                            mainMeetScheduleView.refreshMeetScheduleUI(object);
                        }
                        break;
                    case "RemovedInMeeting":
                        if (null != mainMeetScheduleView) {
                            mainMeetScheduleView.updateList();
                        }
                        break;
                    // Each of these notifications reloads only the schedule list; the history list
                    // is left as it is.
                    case "LiveStatusChange"://会议直播状态变化
                    case "ReservationMeeting":
                    case "UpdateMeeting":
                    case "DeleteMeeting":
                    case "StartMeeting":
                    case "EndMeeting":
                    case "UserOnline":
                    case "UserOffline":
                        if (null != mainMeetScheduleView) {
                            mainMeetScheduleView.updateList();
                        }
                        break;
                    case "delete_schedule_conf":
                        if (null != mainMeetScheduleView) {
                            mainMeetScheduleView.delectRefreshMeetingListUI(eventMessage);
                        }
                        break;
                    // The page on screen decides which list reloads: page 0 reloads history, and
                    // any other page reloads the schedule.
                    case "refresh_meet_list"://刷新列表
                        if (null == mListZoneViewPager) {
                            break;
                        }
                        if (mListZoneViewPager.getCurrentItem() == 0) {
                            log.E("\u4f1a\u8bae\u65e5\u7a0b\u8bb0\u5f55\u754c\u9762\u6d88\u606f\u5904\u7406.........\u5f53\u524d\u4e0b\u62c9\u5237\u65b0\u7684\u662f\u4f1a\u8bae\u5386\u53f2\u8bb0\u5f55....");
                            if (null != mainMeetHistoryView) {
                                mainMeetHistoryView.refreshMeetHistoryUI();
                            }
                        } else {
                            log.E("\u4f1a\u8bae\u65e5\u7a0b\u8bb0\u5f55\u754c\u9762\u6d88\u606f\u5904\u7406.........\u5f53\u524d\u4e0b\u62c9\u5237\u65b0\u7684\u662f\u4f1a\u8bae\u65e5\u7a0b....");
                            if (null != mainMeetScheduleView) {
                                mainMeetScheduleView.updateList();
                            }
                        }
                        break;
                    case "refresh_meet_history"://刷新开会记录界面列表
                    case "refresh_meet_schedule"://刷新会议日程界面列表
                        // Both endpoints end the same pull-to-refresh, which exists only on pad;
                        // the event's boolean is passed to refreshComplete.
                        if (null == refreshLinearLayout || !CommonUtils.isPad()) {
                            break;
                        }
                        refreshLinearLayout.refreshComplete(isMessageBoolean);
                        break;
                    case "detail_back"://会议日程关闭左右滑动布局
                        if (null != mainMeetScheduleView) {
                            mainMeetScheduleView.closeSwipeMenuView(0L);
                        }
                        break;
                    // The list on the current page is reloaded only when the boolean is true and
                    // ToolsUtil.whetherGetData() also returns true.
                    case "AppForntOrBack"://切换前后台通告
                        if (isMessageBoolean) {
                            if (ToolsUtil.whetherGetData()) {
                                loadMeetList();
                            }
                        }
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        log.E("MeetingListFragment.....onStart........");
    }

    @Override
    public void onResume() {
        super.onResume();
        log.E("MeetingListFragment.....onResume........");
        // Only the history list is refreshed here, whichever page is showing.
        if (null != mainMeetHistoryView) {mainMeetHistoryView.refreshMeetHistoryUI();}
    }

    /**
     * Can be called on a live fragment to move the pad tabs. Example: frag_type_value 1,
     * reset_data false and list_tab 1 on pad while page 0 shows gives tab 1 the selected colour
     * and moves the pager to page 1. On phones the arguments are only read.
     */
    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);

        getIntentData();

        if (valueType == 1 && isReset && CommonUtils.isPad()) {
            log.E("MeetingListFragment.....pad\u5207\u6362\u5230\u4f1a\u8bae\u8bb0\u5f55........");
            // When the view does not exist yet the pager is null, so no switch happens and only an
            // existing history view is refreshed.
            if (mListZoneViewPager != null && mListZoneViewPager.getCurrentItem() != 0) {
                setSelectedTabText(mTabLayout.getTabAt(0));
                mListZoneViewPager.setCurrentItem(0);
            }
            if (null != mainMeetHistoryView) {
                mainMeetHistoryView.refreshMeetHistoryUI();
            }
        } else if (valueType == 1 && !isReset && tabDex == 1 && CommonUtils.isPad()) {
            log.E("MeetingListFragment.....pad\u5207\u6362\u5230\u4f1a\u8bae\u65e5\u7a0b........");

            if (null == mListZoneViewPager) {
                return;
            }

            if (mListZoneViewPager.getCurrentItem() != 1) {
                setSelectedTabText(mTabLayout.getTabAt(1));
                mListZoneViewPager.setCurrentItem(1);
            }
        }
    }

    /**
     * Hiding passes the change to the schedule view; showing reloads the list on the current page.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        log.E("MeetingListFragment...mPadCreateFragmentRight..onHiddenChanged..SRVideoActivity...hidden:" + hidden);
        if (hidden) {
            if (mainMeetScheduleView != null) {
                mainMeetScheduleView.onHiddenChanged(hidden);
            }
        } else {
            loadMeetList();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        log.E("MeetingListFragment.......setUserVisibleHint........isVisibleToUser:" + isVisibleToUser);
        // Becoming visible reloads the current page's list; becoming invisible does nothing here.
        if (isVisibleToUser) {
            loadMeetList();
        }
    }

    // 刷新当前页的列表，页码未知时两个列表都刷新
    private void loadMeetList() {
        // Before the pager exists both lists are reloaded, and this does nothing if the list views
        // are also null.
        if (mListZoneViewPager != null && mListZoneViewPager.getCurrentItem() == 0) {
            if (null != mainMeetHistoryView) {
                mainMeetHistoryView.refreshMeetHistoryUI();
            }
        } else if (mListZoneViewPager != null && mListZoneViewPager.getCurrentItem() == 1) {
            if (null != mainMeetScheduleView) {
                mainMeetScheduleView.updateList();
            }
        } else {
            if (null != mainMeetHistoryView) {
                mainMeetHistoryView.refreshMeetHistoryUI();
            }
            if (null != mainMeetScheduleView) {
                mainMeetScheduleView.updateList();
            }
        }
    }

    /**
     * The stored callback is only read in initView, so a call after the view is created does not
     * reach the existing list views.
     */
    public void addOnFragmentCallBack(OnFragmentCallBack onFragmentCallBack) {
        callBack = onFragmentCallBack;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        log.E("onDestroyView():");

        // The list views are destroyed here in onDestroy, not in onDestroyView, and the unregister
        // that follows stops later events from reaching this fragment.
        mainMeetHistoryView.onDestroyView();
        mainMeetScheduleView.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        log.E("MeetingListFragment......onDetach......");
    }

    /**
     * Asks the schedule view to request its data again; before the view exists this does nothing.
     */
    public void requestScheduleList() {
        if (null != mainMeetScheduleView) {
            mainMeetScheduleView.requestMeetScheduleData();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is compared with CREATE_MEET, and requestCode is ignored; a match moves
        // the pager to the schedule page unless it already shows it.
        if (resultCode == SRConfigure.CREATE_MEET) {
            log.E("MeetingListFragment......onActivityResult,\u5207\u6362\u5230\u4f1a\u8bae\u65e5\u7a0b..........  resultCode:" + resultCode);
            if (null != mListZoneViewPager && mListZoneViewPager.getCurrentItem() != 1) {
                setSelectedTabText(mTabLayout.getTabAt(1));
                mListZoneViewPager.setCurrentItem(1);
            }
        }
    }
}
