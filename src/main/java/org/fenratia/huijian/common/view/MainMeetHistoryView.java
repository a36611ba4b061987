/*
 * Builds and maintains the meeting history screen: a RecyclerView of past rooms with
 * swipe-to-delete, or a tip when there are none. onCreateView must run first, because it stores
 * the activity and callback, looks up the history service and binds the views every later refresh
 * uses; it then loads the list once. refreshMeetHistoryUI reloads from the service, posts a
 * "refresh_meet_history" event and redraws through refreshUI. Deletion arrives through onDelete,
 * which hands the id to DelMeetingBusinessUtil and, on success, removes the matching room from the
 * held list and redraws.
 */
package org.fenratia.huijian.common.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenratia.im.widget.recycleview.adapter.SuperViewHolder;
import com.fenratia.im.widget.recycleview.view.SwipeMenuView;
import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.List;

import org.fenratia.gbz.R;
import org.fenratia.gbz.util.ToastUtil;
import org.fenratia.huijian.common.adapter.MeetingHistoryAdapter;
import org.fenratia.huijian.common.utils.DelMeetingBusinessUtil;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomInfo;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.listener.OnFragmentCallBack;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srmeethistorybusiness.service.ISRMeetHistoryBusinessService;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.ModuleUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.listener.OnMeetDeleteListener;

public class MainMeetHistoryView implements OnMeetDeleteListener {
    SRLog log = new SRLog(MainMeetHistoryView.class.getName(), BaseAppConfigure.LOG_LEVE);
    private Activity mActivity;
    private TextView mNoMeetingHistoryTV;
    private RelativeLayout mLayoutHistory;
    private RecyclerView mRecyclerView = null;
    private MeetingHistoryAdapter mDataAdapter = null;
    private OnFragmentCallBack callBack;

    //会议历史记录s
    private List<RRoomInfo> mHistoryList;

    /**
     * Looked up in onCreateView and again on refresh, since the lookup may give null.
     */
    private ISRMeetHistoryBusinessService isrMeetHistoryBusinessService = null;

    public View onCreateView(final Activity paramActivity, final OnFragmentCallBack callBack) {
        log.E("onCreateView()...");
        this.mActivity = paramActivity;
        this.callBack = callBack;
        isrMeetHistoryBusinessService = ModuleUtil.getInstance()
                .getSrMeetHistoryBusinessService(mActivity);
        View localView = LayoutInflater.from(paramActivity)
                .inflate(R.layout.fragment_meeting_history, null);
        mNoMeetingHistoryTV = (TextView) localView.findViewById(R.id.no_meeting_historyTV);
        mRecyclerView = localView.findViewById(R.id.recyclerview);
        mLayoutHistory = localView.findViewById(R.id.layout_meeting_history);
        if (CommonUtils.isPad()) {//pad和手机ui设计不同点
            mLayoutHistory.setBackgroundColor(mActivity.getResources()
                    .getColor(R.color.app_color_ffffff));
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(paramActivity));
        // 触摸列表时收起已展开的侧滑菜单
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                closeSwipeMenuView(300);
                return false;
            }
        });
        log.E("SRVideoActivity.....MainMeetHistoryView.....0000.");
        // Loads data at once, so the returned view already shows the list or the empty tip.
        this.refreshMeetHistoryUI();
        return localView;
    }

    /**
     * This hook and the next two only log; no state is saved or released.
     */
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
     * 重新获取会议历史记录并刷新列表
     */
    public void refreshMeetHistoryUI() {
        // Retries the lookup in case it gave null in onCreateView; if it is still null the method
        // returns and the screen keeps its previous content.
        if (isrMeetHistoryBusinessService == null) {
            isrMeetHistoryBusinessService = ModuleUtil.getInstance()
                    .getSrMeetHistoryBusinessService(mActivity);
        }
        if (isrMeetHistoryBusinessService == null) {
            return;
        }
        mHistoryList = isrMeetHistoryBusinessService.getMeetHistory();
        log.E("historyMeeting:  " + GsonUtil.gsonString(mHistoryList));
        // The event is posted on every reload that reaches the service, whether the list is empty
        // or not, before the redraw.
        EventBusHander.getInstance()
                .handMessageEvent("refresh_meet_history", true);
        refreshUI();
    }

    private void refreshUI() {
        // A null or empty list shows the tip and leaves the adapter untouched. Otherwise the
        // adapter is created on the first non-empty load only; later loads just swap its data, and
        // notifyDataSetChanged redraws every row.
        if (mHistoryList != null && mHistoryList.size() > 0) {
            showOrHideNoMeetingHistoryTips(false);
            if (mDataAdapter == null) {
                mDataAdapter = new MeetingHistoryAdapter(EnContext.get(), this, callBack);
                mDataAdapter.setDataList(mHistoryList);
                mRecyclerView.setAdapter(mDataAdapter);
            } else {
                mDataAdapter.setDataList(mHistoryList);
            }
            mDataAdapter.notifyDataSetChanged();
        } else {
            log.E("MainMeetHistoryView..........历史记录为空.......");
            showOrHideNoMeetingHistoryTips(true);
        }
    }

    /**
     * true shows the tip and hides the list, false the reverse, so exactly one of the two is
     * visible.
     */
    private void showOrHideNoMeetingHistoryTips(boolean boo) {
        mNoMeetingHistoryTV.setVisibility(boo ? View.VISIBLE : View.GONE);
        mRecyclerView.setVisibility(boo ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDelete(final String item, final SwipeMenuView swipeMenuView) {
        // The item is the swiped row's room id and is matched against RRoomInfo.getRoomId below.
        if (StringUtil.isEmptyOrNull(item)) {
            return;
        }
        log.E("JoinUrlConfirmDialog.....onDelete....删除会议？...");
        final String confId = item;
        DelMeetingBusinessUtil.getInstance()
                .delectHistory(mActivity, item, isrMeetHistoryBusinessService, true,
                        new DelMeetingBusinessUtil.onDelectCallBack() {
                            @Override
                            public void onDelect() {
                                ToastUtil.getInstance().showCenterText(EnContext.get(),
                                        EnContext.get().getResources()
                                                .getString(R.string.m_delete_meet_success));
                                log.E("删除.......delectRefreshMeetingListUI.......confId:" + confId);
                                if (StringUtil.isEmptyOrNull(confId)) {
                                    return;
                                }
                                // Only the first room with a matching id is removed, and breaking
                                // right after the removal keeps the loop from indexing past the
                                // cached size. The list is redrawn whenever it was non-empty, even
                                // without a match; if the removal empties it, refreshUI switches
                                // to the tip.
                                if (mHistoryList != null && mHistoryList.size() > 0) {
                                    int size = mHistoryList.size();
                                    for (int i = 0; i < size; i++) {
                                        RRoomInfo roomInfo = mHistoryList.get(i);
                                        if (roomInfo != null) {
                                            if (roomInfo.getRoomId().equals(confId)) {
                                                mHistoryList.remove(roomInfo);
                                                break;
                                            }
                                        }
                                    }
                                    refreshUI();
                                }
                            }

                            @Override
                            public void onCancel() {
                                log.E("onDelect......moveToSmoothClose.....onCancel....isExpand："
                                        + swipeMenuView.isExpand());
                                // Closes the row's menu only if it is still open, so the row
                                // returns to its unswiped state.
                                if (swipeMenuView != null && swipeMenuView.isExpand()) {
                                    swipeMenuView.moveToSmoothClose(300);
                                }
                            }
                        });
    }

    /**
     * Visits only the child views currently attached to the RecyclerView and skips holders that
     * are not SuperViewHolder. Each expanded SwipeMenuView found there is closed over the given
     * duration.
     */
    private void closeSwipeMenuView(long time) {
        if (mRecyclerView == null) {
            return;
        }
        int childCount = mRecyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = mRecyclerView.getChildAt(i);
            if (view == null || !(mRecyclerView.getChildViewHolder(view) instanceof SuperViewHolder)) {
                continue;
            }
            SuperViewHolder superViewHolder = (SuperViewHolder) mRecyclerView.getChildViewHolder(view);
            if (superViewHolder != null) {
                SwipeMenuView swipeMenuView = (SwipeMenuView) superViewHolder.getView(org.sr.galmevel.R.id.swipeMenuView);
                if (swipeMenuView != null && swipeMenuView.isExpand()) {
                    swipeMenuView.moveToSmoothClose(time);
                }
            }
        }

    }
}
