/*
 * Runs the meeting home screen: it inflates the layout, places a meeting-list child fragment,
 * wires the join, search, start and schedule buttons, and starts a version check. onCreateView
 * does the setup in order: it registers with EventBus, gets the version-update service, binds the
 * views, adds the child fragment and then runs the version check. A pull-to-refresh posts a
 * "refresh_meet_list" message, and the spinner stops only when Event receives a matching history
 * or schedule reply. Network changes toggle an offline banner and the title bar in opposite
 * directions. Permission and activity results are passed on to the version-update service.
 */
package org.fenratia.huijian.mobile.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.fenratia.galmevel.base.NetBean;
import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;
import com.fenratia.galmevel.base.util.receiver.NetStateReceiver;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.fenratia.gbz.R;
import org.fenratia.huijian.common.contant.SRConfigure;
import org.fenratia.huijian.common.fragment.FragmentFactory;
import org.fenratia.huijian.common.fragment.MeetingListFragment;
import org.fenratia.huijian.common.utils.CheckVersionUtil;
import org.fenratia.huijian.common.utils.MeetingBusinessUtil;
import org.fenratia.huijian.common.utils.SRToolsUtil;
import org.fenratia.huijian.common.widget.refresh.RefreshHeader;
import org.fenratia.huijian.common.widget.refresh.RefreshLayout;
import org.fenratia.huijian.hd.basemodule.base.BaseFragment;
import org.fenratia.huijian.hd.basemodule.callback.RouterCallBack;
import org.fenratia.huijian.hd.basemodule.callback.RouterError;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.event.MessageEvent;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.modules.srversionUpdate.contant.VersionConfigure;
import org.fenratia.huijian.hd.basemodule.modules.srversionUpdate.service.IVersionUpdateService;
import org.fenratia.huijian.hd.basemodule.util.ModuleUtil;
import org.fenratia.huijian.hd.basemodule.util.NetUtil;
import org.fenratia.huijian.mobile.activity.CreateMeetingActivity;
import org.fenratia.huijian.mobile.activity.JoinMeetingActivity;
import org.fenratia.huijian.mobile.activity.SearchMeetingActivity;

/**
 * 会议一级页面
 */

public class MainMeetFragment extends BaseFragment implements View.OnClickListener {
    SRLog log = new SRLog("XXXXXXX::"+MainMeetFragment.class.getName(), BaseAppConfigure.LOG_LEVE);
    private LinearLayout mNetView;
    private RelativeLayout titleBarLayout;
    private RefreshLayout refreshLinearLayout;
    /**
     * Obtained once in onCreateView and kept across view recreations; every later use checks it
     * for null first.
     */
    private IVersionUpdateService iVersionUpdateService;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        log.E("MainMeetFragment....onCreateView()::");
        // onCreateView can run again for the same instance while unregistering only happens in
        // onDestroy, and EventBus throws if a subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if(iVersionUpdateService == null)iVersionUpdateService = ModuleUtil.getInstance().getVersionUpdateService(getActivity());
        View v = inflater.inflate(R.layout.mobile_fragment_meet, container, false);
        // Must run before anything that touches the views, because setNetViewVisible and Event
        // rely on the fields set here.
        findView(v);
        addFragment();
        requestAppVersion();
        return v;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    private void findView(View v){
        mNetView = v.findViewById(R.id.net_view);
        titleBarLayout = v.findViewById(R.id.titleBarLayout);
        refreshLinearLayout = v.findViewById(R.id.refresh_layout);
        v.findViewById(R.id.right_button).setOnClickListener(this);
        v.findViewById(R.id.m_join_meeting_btn).setOnClickListener(this);
        v.findViewById(R.id.m_start_meeting_btn).setOnClickListener(this);
        v.findViewById(R.id.m_order_meeting_btn).setOnClickListener(this);
        // The refresh does not load data itself; it only broadcasts a request, and completion
        // comes back later through Event, which calls refreshComplete.
        refreshLinearLayout.setRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                EventBusHander.getInstance().handMessageEvent("refresh_meet_list","");
            }
        });
        // The header is built with the context returned by EnContext.get() rather than this
        // fragment's activity.
        RefreshHeader refreshHeader = new RefreshHeader(EnContext.get());
        refreshLinearLayout.setRefreshHeader(refreshHeader);
    }

    /**
     * note:添加fragment
     */
    private void addFragment() {
        // Passes this fragment as the host so the created child is placed in the fragment_meetlist
        // container.
        FragmentFactory.mCreateFragment(null,this, R.id.fragment_meetlist, 14, "");
    }

    @Override
    public void onStart() {
        super.onStart();
        log.E("MainMeetFragment....onStart()::");
    }

    public void requestAppVersion() {
        log.E("MainMeetFragment.........首頁请求版本更新..........");
        // If the callback's first argument is 0, the update indicator is hidden; any other value
        // shows it. For example, objects = {2} posts VISIBLE. A null or empty objects array posts
        // nothing, and an error always posts INVISIBLE.
        CheckVersionUtil.getInstance().checkVersion(true,false,true, iVersionUpdateService, new RouterCallBack() {
            @Override
            public void onRouterCallBackResult(Context context, int i, Object... objects) {
                if(objects != null && objects.length > 0){
                    // Unboxes the first element, so the callback must supply an Integer there.
                    int type = (int) objects[0];
                    if(type == 0) {
                        EventBusHander.getInstance().handMessageEvent("update_ui", View.INVISIBLE);
                    }else {
                        EventBusHander.getInstance().handMessageEvent("update_ui", View.VISIBLE);
                    }
                }
            }

            @Override
            public void onRouterCallBackError(RouterError routerError) {
                EventBusHander.getInstance().handMessageEvent("update_ui", View.INVISIBLE);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // The network counts as up if either check says so, so the offline banner appears only
        // when both report no connection.
        boolean netSate = NetStateReceiver.isNetworkAvailable() || NetUtil.isConnectNet(EnContext.get());
        log.E("MainMeetFragment....onResume()....isNetworkAvailable:"+NetStateReceiver.isNetworkAvailable() + "  isConnectNet:" +NetUtil.isConnectNet(EnContext.get()));
        setNetViewVisible(!netSate);
    }

    @Override
    public void onPause() {
        super.onPause();
        log.E("MainMeetFragment....onPause()::");
    }

    @Override
    public void onStop() {
        super.onStop();
        log.E("MainMeetFragment....onStop()::");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        log.E("MainMeetFragment....onDestroy()::");
        // Pairs with the guarded register in onCreateView.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        log.E("MainMeetFragment.......onDetach.....");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        log.E("MainMeetFragment.......onHiddenChanged.....hidden:"+hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Forwards the visibility hint to the first MeetingListFragment found in this fragment's
        // FragmentManager. If there is no manager or no fragment list, nothing is forwarded. The
        // loop stops after the first match, so other instances are left unchanged.
        List<Fragment> list = null;
        if(getFragmentManager() != null)list = getFragmentManager().getFragments();
        if(list == null){
            return;
        }
        for (Fragment fragment:list) {
            if(fragment != null && fragment instanceof MeetingListFragment){
                log.E("设置MeetingListFragment................."+"setUserVisibleHint="+isVisibleToUser);
                fragment.setUserVisibleHint(isVisibleToUser);
                break;
            }
        }
    }

    /**
     * Called by BaseFragment when the network becomes available; it hides the offline banner.
     */
    @Override
    protected void onNetworkConnected(NetBean type) {
        setNetViewVisible(false);
    }

    @Override
    protected void onNetworkDisConnected() {
        setNetViewVisible(true);
    }

    /**
     * Reads back the banner's real visibility after SRToolsUtil sets it, then gives the title bar
     * the opposite state.
     */
    private void setNetViewVisible(boolean isShow){
        log.E("MainMeetFragment....网络连接状态....isShow:"+ isShow);
        SRToolsUtil.getInstance().setNetViewVisible(mNetView, isShow);
        // Only the INVISIBLE state counts here: a banner that ends up VISIBLE or GONE both leave
        // the title bar INVISIBLE.
        int visiable = mNetView.getVisibility() == View.INVISIBLE ? View.VISIBLE : View.INVISIBLE;
        titleBarLayout.setVisibility(visiable);
    }

    @Override
    public void onClick(View v) {
        // Join and search open activities directly. Starting a meeting goes through
        // MeetingBusinessUtil with no activity passed. Scheduling starts CreateMeetingActivity for
        // a result with SRConfigure.CREATE_MEET.
        switch (v.getId()){
            case R.id.m_join_meeting_btn:
                JoinMeetingActivity.start(getActivity());
                break;
            //搜索
            case R.id.right_button:
                SearchMeetingActivity.start(getActivity());
                break;
            case R.id.m_start_meeting_btn:
                MeetingBusinessUtil.getInstance().startMeeting();
                break;
            case R.id.m_order_meeting_btn:
                CreateMeetingActivity.startForResult(this,"", SRConfigure.CREATE_MEET);
                break;
        }
    }

    /**
     * Delivered on the main thread, so refreshComplete works on the view from the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent msg) {
        if (msg == null) return;
        try {
            String handle = msg.getHandle();
            String endpoint = msg.getEndpoint();
            boolean messageBoolean = msg.isMessageBoolean();
            // A null handle or endpoint makes the String switch throw NullPointerException, which
            // the catch below absorbs. Messages with any other handle or endpoint are ignored.
            switch (handle) {
                case "sr:huijian:event:message":
                    switch (endpoint) {
                        case "refresh_meet_history":
                        case "refresh_meet_schedule":
                            if (refreshLinearLayout != null) {
                                // Both history and schedule replies end the same refresh, and
                                // messageBoolean is passed through unchanged to RefreshLayout.
                                refreshLinearLayout.refreshComplete(messageBoolean);
                            }
                            break;
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 版本更新对应权限检查的返回
     *
     * @param requestCode  请求code
     * @param permissions  权限
     * @param grantResults 授权返回结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The version service sees the permission result before super handles it.
        if(iVersionUpdateService != null)iVersionUpdateService.onVersionWritePermission(getActivity(),requestCode,permissions,grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        log.E("MainMeetFragment......onRequestPermissionsResult.........."+ "requestCode:" + requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        log.E("MainMeetFragment......onActivityResult.........."+ "requestCode:" + requestCode + "  resultCode:" + resultCode);
        // Only a RESULT_OK carrying the version permission request code starts the download. Every
        // other result, including CREATE_MEET, goes straight to super.
        if(resultCode == Activity.RESULT_OK){
            switch (requestCode){
                case VersionConfigure.permission.requestCode:
                    if(iVersionUpdateService != null)iVersionUpdateService.doDownloadVersion();
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
