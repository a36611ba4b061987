package org.fenratia.huijian.common.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import org.fenratia.gbz.R;
import org.fenratia.huijian.common.fragment.FragmentFactory;
import org.fenratia.huijian.common.utils.MeetingBusinessUtil;
import org.fenratia.huijian.hd.basemodule.base.SRBaseActivity;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MeetInviteBean;
import org.fenratia.huijian.hd.basemodule.event.MessageEvent;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A main screen of four tabs. Each tab's page comes from FragmentFactory's cache and is shown
 * while the others are hidden, each told whether it is seen (setUserVisibleHint) as a pager tells
 * its pages; the first tab opens. The signed-in main screen binds the IM service
 * and starts or joins the meeting a chat room hands on.
 */
public abstract class MainTabsActivity extends SRBaseActivity implements View.OnClickListener {
    private final int layout, container;
    private final int[] tabViews, tabs;
    private int currentTab = -1;

    protected MainTabsActivity(int layout, int container, int[] tabViews, int[] tabs) {
        this.layout = layout;
        this.container = container;
        this.tabViews = tabViews;
        this.tabs = tabs;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A recreated main screen restores none of its old pages and panes: they would lie under
        // the new ones.
        super.onCreate(null);
        setContentView(layout);
        // A new main screen builds its pages anew.
        FragmentFactory.clearFragment();
        for (int id : tabViews) {
            findViewById(id).setOnClickListener(this);
        }
        showTab(0);
        EventBus.getDefault().register(this);
        EventBusHander.getInstance().handMessageEvent("connect_im_ws", "");
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        if ("im_channel_join_meeting".equals(event.getEndpoint())) {
            MeetInviteBean meetInviteBean = (MeetInviteBean) event.getObject();
            MeetingBusinessUtil.getInstance().joinMeeting(meetInviteBean.getConfid(), meetInviteBean.getConfpwd());
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabViews.length; i++) {
            if (tabViews[i] == v.getId()) {
                showTab(i);
            }
        }
    }

    private void showTab(int index) {
        if (index == currentTab) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment[] pages = new Fragment[tabs.length];
        for (int i = 0; i < tabs.length; i++) {
            Fragment fragment = pages[i] = FragmentFactory.activityCreateFragment(tabs[i], true);
            boolean selected = i == index;
            if (fragment != null && selected) {
                if (!fragment.isAdded()) {
                    // a page comes in unseen, as a pager adds it; the hint below shows it
                    fragment.setUserVisibleHint(false);
                    ft.add(container, fragment);
                }
                ft.show(fragment);
            } else if (fragment != null && fragment.isAdded()) {
                ft.hide(fragment);
            }
            ((TextView) findViewById(tabViews[i])).setTextColor(ContextCompat.getColor(this,
                    selected ? R.color.hj_tab_selected : R.color.hj_tab_normal));
        }
        ft.commitNowAllowingStateLoss();
        // a pad page adds its panes as it comes in; they are there before the page passes the hint on
        getSupportFragmentManager().executePendingTransactions();
        // The pages load and refresh when told they are seen, as a pager's pages are.
        for (int i = 0; i < tabs.length; i++) {
            if (pages[i] != null && pages[i].isAdded()) {
                pages[i].setUserVisibleHint(i == index);
            }
        }
        currentTab = index;
    }
}
