/*
 * Shows a fragment's meeting schedule as a list and keeps it up to date. onCreateView inflates the
 * layout and starts loading. requestMeetScheduleData sends a page request through the IM business
 * service; its callbacks post to mHandler, refill the shared scheduleBeanList and call refreshUI,
 * which switches between an empty-schedule tip and the RecyclerView. Renames and deletions change
 * scheduleBeanList in place instead of fetching again. onCreateView has to run first, because it
 * sets the activity, service, views and listener that the other methods use.
 */
package org.fenratia.huijian.common.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenratia.im.widget.recycleview.view.SwipeMenuView;
import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;

import org.fenratia.gbz.R;
import org.fenratia.huijian.common.adapter.MeetingScheduleAdapter;
import org.fenratia.huijian.common.utils.DelMeetingBusinessUtil;
import org.fenratia.huijian.common.utils.ScheduleUtil;
import org.fenratia.huijian.hd.basemodule.callback.RouterCallBack;
import org.fenratia.huijian.hd.basemodule.callback.RouterError;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srlive.LivingBean;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.ScheduleBean;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.requestentry.RequestCreateMeetingInfo;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.requestentry.RequestMeetListInfo;
import org.fenratia.huijian.hd.basemodule.entry.galmevel.MeetingInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomInfo;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.listener.OnFragmentCallBack;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srimbusiness.service.ISRIMBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;
import org.fenratia.huijian.hd.basemodule.util.EndPointUtil;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.ModuleUtil;
import org.fenratia.huijian.hd.basemodule.util.NetUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.hd.basemodule.util.ThreadUtil;
import org.fenratia.huijian.listener.OnMeetDeleteListener;

public class MainMeetScheduleView implements OnMeetDeleteListener {
    SRLog log = new SRLog(MainMeetScheduleView.class.getName(), BaseAppConfigure.LOG_LEVE);

    private Activity mActivity;
    private TextView mNoMeetingScheduleTV;
    private RecyclerView mRecyclerView = null;
    private MeetingScheduleAdapter mDataAdapter = null;
    private OnFragmentCallBack callBack;
    /**
     * Backing list for the adapter. It is created on the first successful load and afterwards
     * cleared and refilled rather than replaced. Each entry is either a date header (isGroup) or a
     * schedule item that shares the header's time value.
     */
    private List<ScheduleBean> scheduleBeanList = null;
    private Fragment fragment;
    private ISRIMBusinessService isrIMBusinessService;

    /**
     * Set to this view in onCreateView and handed to the adapter, so a row's delete action comes
     * back to onDelete.
     */
    private OnMeetDeleteListener listener = null;

    public View onCreateView(Activity activity, Fragment fragment, OnFragmentCallBack callBack) {
        log.E("onCreateView()..");
        this.mActivity = activity;
        this.callBack =callBack;
        this.fragment = fragment;
        // Has to be set before updateList, because refreshUI passes listener to the adapter when
        // it creates it.
        listener =  this;

        isrIMBusinessService = ModuleUtil.getInstance().getSrIMBusinessService(mActivity);
        View view = LayoutInflater.from(activity).inflate(R.layout.fragment_meeting_schedule, null);

        mNoMeetingScheduleTV =  view.findViewById(R.id.no_meeting_scheduleTV);

        mRecyclerView = view.findViewById(R.id.meeting_schedule_recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));

        // Any touch on the list first closes an open swipe menu. Returning false lets the
        // RecyclerView still handle the touch as a scroll or click.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                closeSwipeMenuView(300);
                return false;
            }
        });

        // Starts the first load as soon as the view exists.
        updateList();
        return view;
    }

    public void onStartView() {
        log.E("onStartView():");
    }

    public void onResumeView() {
        log.E("onResumeView():");
    }

    public void onDestroyView() {
        log.E("onDestroyView():");
    }

    /**
     * Hands the "requestScheduleList" task name and the host fragment to ThreadUtil. It does
     * nothing before onCreateView has stored a fragment.
     */
    public void updateList() {
        if (null != fragment){
            ThreadUtil.getInstance().addIntoThread("requestScheduleList", fragment);
        }
    }

    /**
     * Created when this object is built, so it posts to that thread's looper. The router callbacks
     * use it to get off whatever thread they are called on.
     */
    private Handler mHandler = new Handler();
    /**
     * 调用路由服务，然后在{@link RouterCallBack#onRouterCallBackResult(Context, int, Object...)}方法内部获取请求结果
     */
    public void requestMeetScheduleData() {
        log.E("MainMeetScheduleView...........会议列表.....requestMeetScheduleData...");
        boolean isNetConnect = NetUtil.isConnectNet(EnContext.get());
        // When offline, the list is shown as it already stands: the previous results, or the empty
        // tip if nothing has loaded yet.
        if (!isNetConnect) {
            log.E("MainMeetScheduleView...........会议列表.....网络断开了...");
            refreshUI();
            return;
        }

        RequestMeetListInfo requestEntry = new RequestMeetListInfo();
        requestEntry.setAppId(BaseConfiguration.appId);
        requestEntry.setSecretKey(BaseConfiguration.secretKey);
        requestEntry.setToken(LoginSpUtil.getInstance().getLoginToken());
        requestEntry.setProtocol("0");
        // Asks for page 1 with a page size of 1000, so the whole schedule comes back in a single
        // request.
        requestEntry.setCurrentPage("1");
        requestEntry.setPageSize("1000");

        log.E("MainMeetScheduleView...........会议列表的endPoint:" + "sr:rmessage:endpoint:rmm:conference:newschedule" + "  getName:" + Thread.currentThread().getName());
        isrIMBusinessService.HJHanderMessage(EndPointUtil.getRequestData("sr:rmessage:endpoint:rmm:conference:newschedule", requestEntry, 0), new RouterCallBack() {
            @Override
            public void onRouterCallBackResult(Context context, int regId, final Object... objects) {
                log.E("MainMeetScheduleView....获取会议日程成功...onRouterCallBackResult....");
                mHandler.post(new Runnable() {
                    public void run() {
                        // The first callback argument is cast to String and parsed as the schedule
                        // payload. With no arguments, the list stays as it was and the UI is not
                        // refreshed.
                        if(objects !=null && objects.length>0){
                            String result= (String) objects[0];
                            // Clears the existing list in place instead of replacing it, so the
                            // adapter and later edits keep working on the same list instance.
                            if(null != scheduleBeanList){
                                int size = scheduleBeanList.size();
                                scheduleBeanList.clear();
                            } else {
                                scheduleBeanList = new ArrayList<ScheduleBean>();
                            }
                            List<ScheduleBean> scheduleBeanLists = ScheduleUtil.getInstance().getScheduleList(result);
                            if (null != scheduleBeanLists && scheduleBeanLists.size() > 0) {
                                scheduleBeanList.addAll(scheduleBeanLists);
                            } else {
                                // An empty or null parse result leaves the list empty, and
                                // refreshUI then shows the no-schedule tip.
                                scheduleBeanList.clear();
                            }
                            refreshUI();
                        }
                        // Reports success (true) on every success callback, even one with no
                        // result argument.
                        EventBusHander.getInstance().handMessageEvent("refresh_meet_schedule", true);
                    }
                });
            }

            @Override
            public void onRouterCallBackError(RouterError error) {
                log.E("MainMeetScheduleView....获取会议日程失败...onRouterCallBackError...."+ GsonUtil.gsonString(error));
                mHandler.post(new Runnable() {
                    public void run() {
                        // On failure, any loaded entries are dropped, so the tip replaces the
                        // stale list. The event reports false.
                        if(null != scheduleBeanList){
                            scheduleBeanList.clear();
                        }
                        refreshUI();
                        EventBusHander.getInstance().handMessageEvent("refresh_meet_schedule", false);
                    }
                });
            }
        });
    }

    /**
     * 更新列表
     */
    private void refreshUI() {
        // Does nothing before onCreateView has stored an activity. The view changes run through
        // runOnUiThread because callers may be on other threads.
        if(null != mActivity){
            try {
                mActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        if (null != scheduleBeanList && scheduleBeanList.size() > 0) {
                            showOrHideNoMeetingScheduleTips(false);

                            log.E("refreshUI......刷新会议日程列表.......size="+scheduleBeanList.size());

                            // The adapter is created the first time there is data. After that only
                            // its data list is reset.
                            if (null == mDataAdapter) {
                                mDataAdapter = new MeetingScheduleAdapter(scheduleBeanList, listener, callBack);
                                mDataAdapter.setDataList(scheduleBeanList);
                                mRecyclerView.setAdapter(mDataAdapter);
                            } else {
                                mDataAdapter.setDataList(scheduleBeanList);
                            }
                            // RecyclerView throws if notifyDataSetChanged is called while it is
                            // computing a layout, so in that case the notify is retried once, 100
                            // ms later, through mHandler.
                            if (mRecyclerView.isComputingLayout()) {
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mDataAdapter.notifyDataSetChanged();
                                    }
                                },100);
                            } else {
                                mDataAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // With an empty list the adapter is not notified; the RecyclerView is
                            // simply hidden behind the tip.
                            showOrHideNoMeetingScheduleTips(true);
                        }
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    //显示或隐藏无meeting日程提示
    private void showOrHideNoMeetingScheduleTips(boolean isShow) {
        // The tip and the list are shown as exclusive alternatives: whenever one is VISIBLE, the
        // other is GONE.
        if (isShow) {
            mNoMeetingScheduleTV.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mNoMeetingScheduleTV.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 创建成功 修改成功 更新UI
     */
    private void updateRefreshMeetingListUI(String confId ,String confName,String startTime){
        log.E("updateRefreshMeetingListUI..........confId:"+confId+"  confName:"+confName+"  startTime:"+startTime);
        // Without a conference id there is nothing to match, so the call is ignored.
        if(StringUtil.isEmptyOrNull(confId)){
            return;
        }
        if(null != scheduleBeanList && scheduleBeanList.size()>0){
            int size = scheduleBeanList.size();
            Object object;
            for (int i = 0; i<size;i++){
                object =scheduleBeanList.get(i);
                if (null == object){
                    continue;
                }
                // Entries are matched by third-party conference id. A live entry takes the new
                // name as its subject, a meeting entry takes it as its conference name, and both
                // get the new start time.
                if(object instanceof LivingBean) {
                    LivingBean livingBean = (LivingBean) object;
                    if(null != livingBean && livingBean.getThirdConfId().equals(confId)){
                        livingBean.setSubject(confName);
                        livingBean.setStartTime(startTime);
                        if(null != mDataAdapter){
                            mDataAdapter.notifyDataSetChanged();
                        }
                        // Stops at the first matching entry. If nothing matches, nothing changes
                        // and no reload is requested.
                        break;
                    }
                }else if(object instanceof MeetingInfo){
                    MeetingInfo model = (MeetingInfo) object;
                    if(null != model && model.getThirdConfId().equals(confId)){
                        model.setConfName(confName);
                        model.setStartTime(startTime);
                        if(null != mDataAdapter){
                            mDataAdapter.notifyDataSetChanged();
                        }
                        break;
                    }
                }
            }
        }else {
            // With no local entries to patch, a full reload is queued instead.
            updateList();
        }
    }

    @Override
    public void onDelete(final String confId,final SwipeMenuView swipeMenuView) {
        // An empty id is ignored, so no delete request is made and the swipe menu is left as it
        // is.
        if(StringUtil.isEmptyOrNull(confId)){
            return;
        }
        DelMeetingBusinessUtil.getInstance().delect(mActivity, confId, isrIMBusinessService,true, new DelMeetingBusinessUtil.onDelectCallBack() {
            // 删除会议成功
            @Override
            public void onDelect() {
                //刷新View
                delectRefreshMeetingListUI(confId);
            }

            @Override
            public void onCancel() {
                // onCancel closes the swipe menu only if it is still expanded, so the row no
                // longer shows the delete button.
                log.E("onDelect......moveToSmoothClose.....onCancel....isExpand："+swipeMenuView.isExpand());
                if (null != swipeMenuView && swipeMenuView.isExpand()) {
                    swipeMenuView.moveToSmoothClose(300);  //收起删除按钮
                }
            }
        });
    }

    /**
     * 删除更新UI
     */
    public void delectRefreshMeetingListUI(String refreshConfId){
        log.E("删除.......delectRefreshMeetingListUI.......confId:"+refreshConfId);
        // Deletion has two steps: remove the matching item, then remove its date header if that
        // header has no items left.
        if(StringUtil.isEmptyOrNull(refreshConfId)){
            return;
        }
        if(null != scheduleBeanList && scheduleBeanList.size()>0){
            int size = scheduleBeanList.size();
            ScheduleBean model = null;
            String timeStr="";
            for (int i = 0; i<size;i++){
                model =scheduleBeanList.get(i);
                // Date headers are skipped, so only schedule items can match the id.
                if (null == model || model.isGroup() ){
                    continue;
                }
                // Items with a stream address and items without one are matched in the same way,
                // by comparing String.valueOf(getConfId()) with the given id.
                if (!StringUtil.isEmptyOrNull(model.getStreamAddr())) {
                    if (String.valueOf(model.getConfId()).equals(refreshConfId)) {
                        // The loop breaks right after the removal, because size was read before
                        // the loop and would now be one too large.
                        scheduleBeanList.remove(model);
                        timeStr=model.getTime();
                        log.E("删除直播.......delectRefreshMeetingListUI.......confId:"+refreshConfId);
                        break;
                    }
                }else if(String.valueOf(model.getConfId()).equals(refreshConfId)) {
                    scheduleBeanList.remove(model);
                    timeStr=model.getTime();
                    log.E("删除会议.......delectRefreshMeetingListUI.......confId:"+refreshConfId);
                    break;
                }
            }

            // No refresh happens here if the removal left the list empty.
            if(null != scheduleBeanList && scheduleBeanList.size()>0) {
                int sizes = scheduleBeanList.size();
                log.E("删除.......delectRefreshMeetingListUI.......time:"+timeStr);
                int count=0;
                ScheduleBean timeBean =null;
                for (int i = 0; i < sizes; i++) {
                    ScheduleBean scheduleBean = scheduleBeanList.get(i);
                    if (null == scheduleBean) {
                        continue;
                    }
                    // Counts the entries that share the deleted item's time, header included.
                    // Example: a header plus two meetings at one time gives 2 after the first
                    // deletion, so the header stays; after the second deletion the count is 1, the
                    // header alone.
                    if(scheduleBean.getTime().equals(timeStr)){
                        if(scheduleBean.isGroup()){
                            timeBean =scheduleBean;
                        }
                        //查看是否还有相同时间的日程
                        count++;
                    }
                }
                log.E("删除.......delectRefreshMeetingListUI.......count:"+count+"  timeBean:"+GsonUtil.gsonString(timeBean));
                // A count of one or less with a header found means the header is left alone, so it
                // is removed.
                if (count<=1 && null != timeBean){
                    scheduleBeanList.remove(timeBean);
                }
                refreshUI();
            }
        }
    }

    /**
     * 根据model的值来判断进行何种更新
     */
    public void refreshMeetScheduleUI( Object object) {
        if(null == object){
            return;
        }
       // Picks the id, name and start time according to the object's type. RRoomInfo supplies its
       // room id as the conference id, while RequestCreateMeetingInfo and MeetingInfo supply their
       // third-party conference id.
       if(object instanceof RRoomInfo) {
            log.E("更新会议日程记录....refreshMeetScheduleUI.......MeetingInfo.");
            RRoomInfo meetingInfo = (RRoomInfo) object;
            if (null != meetingInfo ) {
                String confId = meetingInfo.getRoomId();
                String confName = meetingInfo.getRoomName();
                String startTime  =meetingInfo.getStartTime();
                updateRefreshMeetingListUI(confId,confName,startTime );
            }
        }else if(object instanceof RequestCreateMeetingInfo) {
            log.E("更新会议日程记录....refreshMeetScheduleUI.......RequestCreateMeetingInfo.");
           RequestCreateMeetingInfo requestCreateMeetingInfo = (RequestCreateMeetingInfo) object;
            if (null != requestCreateMeetingInfo) {
                String confId = requestCreateMeetingInfo.getThirdConfId();
                String confName = requestCreateMeetingInfo.getConfName();
                String startTime  =requestCreateMeetingInfo.getStartTime();
                updateRefreshMeetingListUI(confId,confName,startTime );
            }
        }else if(object instanceof MeetingInfo) {
            log.E("更新会议日程记录....refreshMeetScheduleUI.......BaseMeetDetail.");
            MeetingInfo baseMeetDetail = (MeetingInfo) object;
            if (null != baseMeetDetail) {
                String confId = baseMeetDetail.getThirdConfId();
                String confName = baseMeetDetail.getConfName();
                String startTime  =baseMeetDetail.getStartTime();
                updateRefreshMeetingListUI(confId,confName,startTime );
            }
        }else{
           // Any other type is only logged, and the list is not changed.
           log.E("更新会议日程记录....refreshMeetScheduleUI........object="+GsonUtil.gsonString(object));
       }
    }

    public void onHiddenChanged(boolean hidden) {
        // When the fragment is hidden, an open swipe menu is closed at once with a duration of 0.
        if (hidden) {
            closeSwipeMenuView(0);
        }
    }

    /**
     * Looks only at rows that are currently attached, not at every item in the adapter. Rows whose
     * holder is neither LiveHolder nor MeetHolder, such as date headers, are skipped.
     */
    public void closeSwipeMenuView(long duration) {
        if(null == mRecyclerView){
            return;
        }
        int childCount = mRecyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = mRecyclerView.getChildAt(i);
            if (null != view) {
                if (mRecyclerView.getChildViewHolder(view) instanceof MeetingScheduleAdapter.LiveHolder) {
                    MeetingScheduleAdapter.LiveHolder holder = (MeetingScheduleAdapter.LiveHolder) mRecyclerView.getChildViewHolder(view);
                    if (null != holder && null != holder.swipeMenuView && holder.swipeMenuView.isExpand()) {
                        holder.swipeMenuView.moveToSmoothClose(duration);
                        // Returns after closing the first expanded menu it finds, so each call
                        // closes at most one row's menu.
                        return;
                    }
                } else if (mRecyclerView.getChildViewHolder(view) instanceof MeetingScheduleAdapter.MeetHolder) {
                    MeetingScheduleAdapter.MeetHolder holder = (MeetingScheduleAdapter.MeetHolder) mRecyclerView.getChildViewHolder(view);
                    if (null != holder && null != holder.swipeMenuView && holder.swipeMenuView.isExpand()) {
                        holder.swipeMenuView.moveToSmoothClose(duration);
                        return;
                    }
                }
            }
        }
    }
}
