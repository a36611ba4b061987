/*
 * Shows schedule search results in a RecyclerView, one row per ScheduleBean, with three row kinds:
 * history, live (has a stream address) and meeting. Type LIMIT caps the shown rows at three, and
 * NO_LIMIT shows the whole list. On a pad, tapping a row reports the item through callBack and
 * listener, records its position as selected and rebinds all rows so that row gets the selected
 * background. On other devices the tap opens a detail activity directly. History and meeting rows
 * share meetPosition, while live rows use livePosition.
 */
package org.fenratia.huijian.common.adapter;

import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.List;

import org.fenratia.gbz.R;
import org.fenratia.huijian.common.contant.SRConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.ScheduleBean;
import org.fenratia.huijian.hd.basemodule.listener.OnFragmentCallBack;
import org.fenratia.huijian.hd.basemodule.util.SRBusinessUtils;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.mobile.activity.LivingDetailActivity;
import org.fenratia.huijian.mobile.activity.MeetingDetailActivity;

public class MainSearchAdapter extends RecyclerView.Adapter<MainSearchAdapter.BaseViewHolder> {
    SRLog log = new SRLog(MainSearchAdapter.class.getName(), BaseAppConfigure.LOG_LEVE);
    private List<ScheduleBean> list;
    /**
     * callBack receives the tapped row's code together with the item or its id; listener receives
     * only the code.
     */
    private OnFragmentCallBack callBack,listener;
    private String searchMsg;
    private Type type;
    /**
     * -1 means no row is selected; row taps on a pad set these, and callers can also set or read
     * them through the accessors.
     */
    private int meetPosition = -1,livePosition=-1;
    private boolean isChange = false;

    public MainSearchAdapter(List<ScheduleBean> list, String searchMsg, Type type,OnFragmentCallBack callBack,OnFragmentCallBack listener) {
        this.list = list;
        this.searchMsg = searchMsg;
        this.type = type;
        this.callBack = callBack;
        this.listener = listener;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type is a Node ordinal from getItemViewType; all three kinds inflate the same
        // layout and differ only in how they bind.
        if (viewType == Node.HISTORY_LIST.ordinal()) {
            return new HistoryHolder(inflate(parent, R.layout.item_recycler_search_layout));
        } else if (viewType == Node.LIVE_LIST.ordinal()) {
            return new LiveHolder(inflate(parent, R.layout.item_recycler_search_layout));
        } else if (viewType == Node.MEET_LIST.ordinal()) {
            return new MeetHolder(inflate(parent, R.layout.item_recycler_search_layout));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // The position passed on is the one each holder compares against the selected position and
        // uses for its divider.
        holder.bindData(list.get(position), position);
    }

    @Override
    public int getItemCount() {
        // LIMIT shows at most three rows, e.g. a list of 7 gives 3 and a list of 2 gives 2;
        // NO_LIMIT shows every entry, and a null list gives 0 in both cases.
        switch (type) {
            case LIMIT:
                if (list == null) return 0;
                return list.size() > 3 ? 3 : list.size();
            case NO_LIMIT:
                if (list == null) return 0;
                return list.size();
            default:
                return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // isHistory is checked before the stream address, so a history item binds as history even
        // if it has a stream address; a non-empty stream address makes a live row, anything else a
        // meeting row.
        ScheduleBean bean = list.get(position);
        if (bean == null) return -1;
        if(bean.isHistory()){
            return Node.HISTORY_LIST.ordinal();
        }
        if (!StringUtil.isEmptyOrNull(bean.getStreamAddr())) {
            return Node.LIVE_LIST.ordinal();
        } else {
            return Node.MEET_LIST.ordinal();
        }
    }

    private View inflate(ViewGroup parent, @LayoutRes int resId) {
        // Inflating with the parent but attachToRoot false keeps the item layout's params while
        // leaving attachment to the RecyclerView.
        return LayoutInflater.from(parent.getContext()).inflate(resId, parent, false);
    }

    /**
     * Nothing is notified here; callers must call notifyDataSetChanged afterwards for the new
     * list, query or limit to show.
     */
    public void setDataList(List<ScheduleBean> info, String searchMsg, Type type) {
        this.list = info;
        this.searchMsg = searchMsg;
        this.type = type;
    }

    /**
     * Ordinals of these constants are the view type codes, so their order decides the ints that
     * onCreateViewHolder compares.
     */
    public enum Node {
        HISTORY_LIST, LIVE_LIST, MEET_LIST;
    }

    public enum Type {
        LIMIT, NO_LIMIT;
    }

    public int getMeetPosition() {
        return meetPosition;
    }

    public int getLivePosition() {
        return livePosition;
    }

    public void setMeetPosition(int meetPosition) {
        this.meetPosition = meetPosition;
    }

    public void setLivePosition(int livePosition){
        this.livePosition = livePosition;
    }

    /**
     * Each row kind binds its own item type through bindData; onBindViewHolder calls it without
     * knowing which kind the holder is.
     */
    public abstract static class BaseViewHolder<DATA> extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void bindData(DATA t, int position);
    }

    public class MeetHolder extends BaseViewHolder<ScheduleBean> {
        TextView tv_master;
        TextView tv_label;
        TextView tv_subject;
        LinearLayout item_search;
        View line;

        public MeetHolder(View itemView) {
            super(itemView);
            tv_master = itemView.findViewById(R.id.tv_master);
            item_search = itemView.findViewById(R.id.item_search);
            tv_subject = itemView.findViewById(R.id.tv_subject);
            tv_label = itemView.findViewById(R.id.tv_label);
            line = itemView.findViewById(R.id.line);

        }

        @Override
        public void bindData(final ScheduleBean meetBean, final int position) {
            if(meetBean== null) return;
            log.E("MeetHolder......bindData.....position:"+position+" getItemCount:"+getItemCount());
            SpannableString ss = SRBusinessUtils.highlight(meetBean.getThirdConfId(),
                    searchMsg, R.color.app_color_3872FE, 0, 0);
            tv_label.setText(ss);
            tv_master.setText(EnContext.get().getResources().getString(R.string.m_confId));
            SpannableString ss1 = SRBusinessUtils.highlight(meetBean.getConfName(),
                    searchMsg, R.color.app_color_3872FE, 0, 0);
            tv_subject.setText(ss1);

            // The selected meeting row gets the F1F3F8 background; every other row is reset to
            // white, since recycled views keep their old colour.
            if (position == getMeetPosition()) {
                item_search.setBackgroundColor(EnContext.get().getResources().getColor(R.color.app_color_F1F3F8));
            }else{
                item_search.setBackgroundColor(EnContext.get().getResources().getColor(R.color.app_color_ffffff));
            }
            line.setVisibility(getVisibility(position));

            item_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On a pad the detail is shown alongside the list, so the tap reports the
                    // conference id with SCHEDULE_MEET and code 6 instead of starting an activity.
                    if (CommonUtils.isPad()) {
                        if (callBack != null) {
                            callBack.onCallBack(6, SRConfigure.MeetType.SCHEDULE_MEET, meetBean.getThirdConfId());
                        }
                        if (listener != null) {
                            listener.onCallBack(6);
                        }
                        // Storing the tapped position and rebinding every row moves the selected
                        // background from the old row to this one.
                        setMeetPosition(position);
                        notifyDataSetChanged();
                    } else {
                        MeetingDetailActivity.start(EnContext.get(), meetBean.getThirdConfId(), SRConfigure.MeetType.SCHEDULE_MEET);
                    }
                }
            });

        }
    }

    public class LiveHolder extends BaseViewHolder<ScheduleBean> {
        TextView tv_master;
        TextView tv_label;
        TextView tv_subject;
        LinearLayout item_search;
        View line;

        public LiveHolder(View itemView) {
            super(itemView);
            tv_master = itemView.findViewById(R.id.tv_master);
            item_search = itemView.findViewById(R.id.item_search);
            tv_subject = itemView.findViewById(R.id.tv_subject);
            tv_label = itemView.findViewById(R.id.tv_label);
            line = itemView.findViewById(R.id.line);

        }

        @Override
        public void bindData(final ScheduleBean liveBean, final int position) {
            if(liveBean== null) return;
            log.E("LiveHolder......bindData.....position:"+position+" getItemCount:"+getItemCount());
            tv_master.setText(EnContext.get().getResources().getString(R.string.m_master));
            SpannableString ss = SRBusinessUtils.highlight(liveBean.getChairman(),
                    searchMsg, R.color.app_color_3872FE, 0, 0);
            tv_label.setText(ss);

            SpannableString ss1 = SRBusinessUtils.highlight(liveBean.getSubject(),
                    searchMsg, R.color.app_color_3872FE, 0, 0);
            tv_subject.setText(ss1);
            // Selection for live rows is tracked in livePosition, apart from the meeting and
            // history rows.
            if (position == getLivePosition()) {
                item_search.setBackgroundColor(EnContext.get().getResources().getColor(R.color.app_color_F1F3F8));
            }else{
                item_search.setBackgroundColor(EnContext.get().getResources().getColor(R.color.app_color_ffffff));
            }
            line.setVisibility(getVisibility(position));

            item_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CommonUtils.isPad()) {
                        if (callBack != null) {
                            // Live taps pass the whole bean with code 25, and listener gets the
                            // same code.
                            callBack.onCallBack(25, liveBean);
                        }
                        if (listener != null) {
                            listener.onCallBack(25);
                        }
                        setLivePosition(position);
                        notifyDataSetChanged();
                    } else {
                        LivingDetailActivity.start(EnContext.get(), liveBean);
                    }
                }
            });
        }
    }

    public class HistoryHolder extends BaseViewHolder<ScheduleBean> {
        TextView tv_master;
        TextView tv_label;
        TextView tv_subject;
        LinearLayout item_search;
        View line;
        public HistoryHolder(View itemView) {
            super(itemView);
            tv_master = itemView.findViewById(R.id.tv_master);
            item_search = itemView.findViewById(R.id.item_search);
            tv_subject = itemView.findViewById(R.id.tv_subject);
            tv_label = itemView.findViewById(R.id.tv_label);
            line = itemView.findViewById(R.id.line);

        }

        @Override
        public void bindData(final ScheduleBean meetingInfo, final int position) {
            if(meetingInfo== null) return;
            log.E("HistoryHolder......bindData.....position:"+position+" getItemCount:"+getItemCount());
            SpannableString ss = SRBusinessUtils.highlight(meetingInfo.getConfName(),
                    searchMsg, R.color.app_color_3872FE, 0, 0);
            tv_subject.setText(ss);
            tv_master.setText(EnContext.get().getResources().getString(R.string.m_confId));
            SpannableString ss1 = SRBusinessUtils.highlight(meetingInfo.getSubject(),
                    searchMsg, R.color.app_color_3872FE, 0, 0);
            tv_label.setText(ss1);
            // History rows compare against meetPosition, the same field meeting rows set, so a tap
            // on either kind moves one shared selection.
            if (position == getMeetPosition()) {
                item_search.setBackgroundColor(EnContext.get().getResources().getColor(R.color.app_color_F1F3F8));
            }else{
                item_search.setBackgroundColor(EnContext.get().getResources().getColor(R.color.app_color_ffffff));
            }

            line.setVisibility(getVisibility(position));

            item_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CommonUtils.isPad()) {
                        if (callBack != null) {
                            // Uses the same code 6 as meeting rows but with HISTORY_MEET and the
                            // whole bean instead of a conference id, on pad and phone alike.
                            callBack.onCallBack(6, SRConfigure.MeetType.HISTORY_MEET, meetingInfo);
                        }
                        if (listener != null) {
                            listener.onCallBack(6);
                        }
                        setMeetPosition(position);
                        notifyDataSetChanged();
                    } else {
                        MeetingDetailActivity.start(EnContext.get(), meetingInfo, SRConfigure.MeetType.HISTORY_MEET);
                    }
                }
            });

        }
    }

    /**
     * Decides each row's divider from the shown row count. Under three rows the last row hides it,
     * e.g. count 2 hides position 1. With exactly three rows every divider stays visible. Above
     * three the last row hides it again, e.g. count 5 hides position 4.
     */
    private int getVisibility(int position){
        if(getItemCount()<3){
          if(position==getItemCount()-1){
              return View.GONE;
          }else{
              return View.VISIBLE;
          }
        }else{
            if(getItemCount()==3){
                return View.VISIBLE;
            }else{
                if(position==getItemCount()-1){
                    return View.GONE;
                }else{
                    return View.VISIBLE;
                }
            }
        }
    }
}
