/*
 * Fills each row of a swipeable list of past rooms from an RRoomInfo: the name, the formatted room
 * id and the start time, plus a divider whose side margins depend on whether the row is last.
 * Tapping the row content opens the room's details with data built by ScheduleUtil.getHistoryData.
 * On a pad this goes through the OnFragmentCallBack; on other devices it starts
 * MeetingDetailActivity. The swipe menu's delete button hands the room id and the row's
 * SwipeMenuView to the OnMeetDeleteListener.
 */
package org.fenratia.huijian.common.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenratia.im.widget.recycleview.adapter.ListBaseAdapter;
import com.fenratia.im.widget.recycleview.adapter.SuperViewHolder;
import com.fenratia.im.widget.recycleview.view.SwipeMenuView;
import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.sr.skin.R;
import org.fenratia.huijian.common.contant.SRConfigure;
import org.fenratia.huijian.common.utils.ScheduleUtil;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomInfo;
import org.fenratia.huijian.hd.basemodule.listener.OnFragmentCallBack;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;
import org.fenratia.huijian.listener.OnMeetDeleteListener;
import org.fenratia.huijian.mobile.activity.MeetingDetailActivity;

public class MeetingHistoryAdapter extends ListBaseAdapter<RRoomInfo> {

    SRLog log = new SRLog(MeetingHistoryAdapter.class.getName(), BaseAppConfigure.LOG_LEVE);
    /**
     * Receives delete taps; when null, the delete button does nothing.
     */
    private OnMeetDeleteListener listener;
    /**
     * Used only on pads to show history details; when null, a pad tap on the row does nothing.
     */
    private OnFragmentCallBack callBack;

    public MeetingHistoryAdapter(Context context, OnMeetDeleteListener listener, OnFragmentCallBack callBack) {
        super(context);
        this.listener = listener;
        this.callBack = callBack;
    }

    @Override
    public int getLayoutId() {
        return org.fenratia.gbz.R.layout.item_recycler_meeting_history;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        View content = holder.getView(R.id.content);
        // On pads only, 12 dp converted to pixels is applied to all four sides of the content
        // area; on other devices the layout's own padding stays.
        if (CommonUtils.isPad()) {
            int padV = DisplayUtil.dip2px(12);
            content.setPadding(padV, padV, padV, padV);
        }
        TextView textViewTitle = (TextView) holder.getView(org.fenratia.gbz.R.id.meeting_history_title);//会议名称
        TextView textViewSubject = (TextView) holder.getView(org.fenratia.gbz.R.id.meeting_history_subject);//会议id
        TextView textViewStarttime = (TextView) holder.getView(org.fenratia.gbz.R.id.meeting_history_starttime);//会议开始时间
        Button btnDelete = (Button) holder.getView(org.fenratia.gbz.R.id.meeting_history_delete);//会议删除
        View bottomLine = holder.getView(org.fenratia.gbz.R.id.view_line_bottom);
        SwipeMenuView swipeMenuView = (SwipeMenuView) holder.getView(org.sr.galmevel.R.id.swipeMenuView);
        // Left swipe reveals the menu, and the row is closed at once (duration 0) on every bind,
        // so a recycled view that was swiped open for another room does not appear open.
        swipeMenuView.setIos(false).setLeftSwipe(true);
        swipeMenuView.moveToSmoothClose(0);
        // Captured as final so the click listeners below act on the room bound now; the listeners
        // are replaced on every bind, so a reused view never keeps an earlier room.
        final RRoomInfo historyBeanDao = getDataList().get(position);
        if (historyBeanDao != null) {
            textViewTitle.setText(historyBeanDao.getRoomName());
            // The localized id label is a format string, and the room id fills its placeholder.
            textViewSubject.setText(String.format(EnContext.get().getString(org.fenratia.gbz.R.string.m_meeting_id_lable),
                    historyBeanDao.getRoomId()));
            //开始时间
            String startTime = historyBeanDao.getStartTime();
            log.E("onBindItemHolder...SRJoinMeetHistoryBusinessServiceImpl.......startTime:"+startTime+"  getM_endTime:"+historyBeanDao.getEndTime());
            textViewStarttime.setText(ScheduleUtil.getInstance().getStartTime(startTime));
            // The last row's divider spans the full width (margin 0), and every other row is inset
            // 16 dp on both sides; with 3 rooms, positions 0 and 1 are inset and position 2 is
            // not.
            if (position == getDataList().size() - 1) {
                setBottomLine(bottomLine, 0);
            } else {
                setBottomLine(bottomLine, DisplayUtil.dip2px(16));
            }
        } else {
            // A null entry blanks the title and id text.
            textViewTitle.setText("");
            textViewSubject.setText("");
        }
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on a null entry do nothing.
                if (historyBeanDao != null) {
                    if (CommonUtils.isPad()) {
                        log.E("Fragment........点击历史记录详情...............callBack："+String.valueOf(callBack));
                        if (callBack != null) {
                            // On pads the details go to the host through callback code 6 with the
                            // history meet type, instead of opening an activity.
                            callBack.onCallBack(6,
                                    SRConfigure.MeetType.HISTORY_MEET,
                                    ScheduleUtil.getInstance().getHistoryData(historyBeanDao));
                        }
                    } else {
                        MeetingDetailActivity.start(EnContext.get(), ScheduleUtil.getInstance().getHistoryData(historyBeanDao), SRConfigure.MeetType.HISTORY_MEET);
                    }
                }
            }
        });
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the listener and the entry must be present; the row's SwipeMenuView is
                // passed along with the room id.
                if (listener != null && historyBeanDao != null) {
                    listener.onDelete(historyBeanDao.getRoomId(), swipeMenuView);
                }
            }
        });
    }

    /**
     * Sets equal left and right margins on the divider; its layout params must be
     * LinearLayout.LayoutParams or the cast throws ClassCastException.
     */
    private void setBottomLine(View bottomLine, int padding) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bottomLine.getLayoutParams();
        params.setMargins(padding, 0, padding, 0);
        bottomLine.setLayoutParams(params);
    }

}
