/*
 * Shows a schedule list that mixes three kinds of rows: date group headers, live broadcasts and
 * scheduled meetings. getItemViewType classifies each ScheduleBean in order: the group flag first,
 * then a non-empty stream address for live, and otherwise a meeting. It returns the Node ordinal,
 * which onCreateViewHolder maps to TimeHolder, LiveHolder or MeetHolder, and onBindViewHolder then
 * hands the bean to that holder's bindData. The holders are inner classes, so they share the
 * adapter's list, delete listener and fragment callback. Live and meeting rows draw a status badge
 * beside the title through setTextViewDrawableRight, and open details through the callback on pads
 * or by starting an activity on other devices.
 */
package org.fenratia.huijian.common.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fenratia.im.widget.recycleview.view.SwipeMenuView;
import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.List;

import org.fenratia.gbz.R;
import org.fenratia.huijian.common.contant.SRConfigure;
import org.fenratia.huijian.common.utils.ScheduleUtil;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.ScheduleBean;
import org.fenratia.huijian.hd.basemodule.listener.OnFragmentCallBack;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;
import org.fenratia.huijian.hd.basemodule.util.DateUtil;
import org.fenratia.huijian.hd.basemodule.util.ImageUtil;
import org.fenratia.huijian.hd.basemodule.util.NoDoubleClickUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.listener.OnMeetDeleteListener;
import org.fenratia.huijian.mobile.activity.LivingDetailActivity;
import org.fenratia.huijian.mobile.activity.MeetingDetailActivity;

public class MeetingScheduleAdapter extends RecyclerView.Adapter<MeetingScheduleAdapter.BaseViewHolder> {

    /**
     * Backing list shared by every row; adapter positions index straight into it, and a null list
     * shows as empty.
     */
    List<ScheduleBean> list;
    SRLog log = new SRLog(MeetingScheduleAdapter.class.getName(), BaseAppConfigure.LOG_LEVE);
    private OnMeetDeleteListener listener;
    private OnFragmentCallBack callBack;

    public MeetingScheduleAdapter(List<ScheduleBean> list, OnMeetDeleteListener listener,
                                  OnFragmentCallBack callBack) {
        this.list = list;
        this.listener = listener;
        this.callBack = callBack;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types are Node ordinals, so these branches mirror getItemViewType; any other value,
        // including the -1 returned for a null bean, reaches the final return null.
        if (viewType == Node.SCHEDULE_TOP.ordinal()) {
            return new TimeHolder(inflate(parent, R.layout.item_schedule_top));
        } else if (viewType == Node.SCHEDULE_LIVE.ordinal()) {
            // Live and meeting rows inflate the same layout; only the holder class and its binding
            // differ.
            return new LiveHolder(inflate(parent, R.layout.item_schedule_item_layout));
        } else if (viewType == Node.SCHEDULE_MEET.ordinal()) {
            return new MeetHolder(inflate(parent, R.layout.item_schedule_item_layout));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Binding is skipped when the list is null or empty or no holder exists; the raw
        // BaseViewHolder type lets the bean go straight to bindData.
        if (list != null && list.size() > 0 && holder != null) {
            holder.bindData(list.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The order of checks matters: a group entry is a header even if it has a stream address,
        // and a stream address wins over meeting data. For example, isGroup false with a non-empty
        // streamAddr gives SCHEDULE_LIVE, ordinal 1.
        ScheduleBean scheduleBean = list.get(position);
        if (scheduleBean == null) {
            return -1;
        }
        if (scheduleBean.isGroup()) {
            return Node.SCHEDULE_TOP.ordinal();
        } else if (!StringUtil.isEmptyOrNull(scheduleBean.getStreamAddr())) {
            return Node.SCHEDULE_LIVE.ordinal();
        } else {
            return Node.SCHEDULE_MEET.ordinal();
        }
    }

    private View inflate(ViewGroup parent, int layoutId) {
        // attachToRoot is false so RecyclerView attaches the row itself, while the parent's layout
        // params still apply to the inflated view.
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    public void setDataList(List<ScheduleBean> list) {
        // Replaces only the reference; no notify call is made here, so the rows refresh only when
        // one of the adapter's notify methods runs.
        this.list = list;
    }

    private void setBottomLine(View bottomLine, int padding) {
        // Divider margins are set equally on both sides; the divider's parent must give it
        // RelativeLayout.LayoutParams or the cast throws.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottomLine.getLayoutParams();
        params.setMargins(padding, 0, padding, 0);
        bottomLine.setLayoutParams(params);
    }

    /**
     * 设置textView drawright
     *
     * @param tv            textview
     * @param drawable      背景Drawable id
     * @param text          绘制的文字ID
     * @param colorRecourse 绘制的文字颜色ID
     * @param padding       圆形与textview之间的距离
     */
    public void setTextViewDrawableRight(TextView tv, int drawable, int text, int
            colorRecourse, int padding) {
        // Resources and strings are read from EnContext.get(), not from tv's own context.
        Context context = EnContext.get();
        //显示drawableRight
        if (drawable == 0) {
            // A drawable id of 0 removes any badge, which lets a recycled row drop a badge drawn
            // for another bean; text and color ids are ignored in this case.
            tv.setCompoundDrawables(null, null,
                    null, null);
            tv.setCompoundDrawablePadding(padding);
        } else {
            // The badge is built as a bitmap: the background resource is decoded, the text
            // resource is drawn centered on it at size 10 in the given color, and the result is
            // wrapped as a drawable.
            Bitmap bm = BitmapFactory.decodeResource(context.getResources(), drawable);
            String id = context.getString(text);
            bm = ImageUtil.drawTextToCenter(context, bm, id, 10,
                    ContextCompat.getColor(context, colorRecourse));
            Drawable leftDrawable = new BitmapDrawable(context.getResources(), bm);
            // setCompoundDrawables uses the drawable's bounds as given, so they are set to its
            // minimum size first; without bounds the badge would not show. Despite the local name,
            // the drawable goes in the right slot.
            leftDrawable.setBounds(0, 0,
                    leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
            tv.setCompoundDrawables(null, null,
                    leftDrawable, null);
            tv.setCompoundDrawablePadding(padding);
        }
    }

    /**
     * Ordinals serve as view types, so the numbers follow the order of these constants.
     */
    public enum Node {
        SCHEDULE_TOP, SCHEDULE_LIVE, SCHEDULE_MEET
    }

    /**
     * Generic holder whose bindData receives the row's bean; the subclasses fix DATA to
     * ScheduleBean.
     */
    public static abstract class BaseViewHolder<DATA> extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void bindData(DATA data);
    }

    /**
     * Row for a live broadcast; its views are looked up once in the constructor and reused for
     * every bean bound to it.
     */
    public class LiveHolder extends BaseViewHolder<ScheduleBean> {
        RelativeLayout item;
        TextView mTitle;
        TextView mTime;
        TextView mConfid;
        Button delete, details;
        ImageView lock_img;
        public SwipeMenuView swipeMenuView;
        View bottomLine;
        TextView iv_circle;

        public LiveHolder(View itemView) {
            super(itemView);
            item = itemView.findViewById(R.id.schedule_item);
            mTitle = itemView.findViewById(R.id.meeting_schedule_title);
            mTime = itemView.findViewById(R.id.meeting_schedule_time);
            mConfid = itemView.findViewById(R.id.meeting_schedule_confid);
            delete = itemView.findViewById(R.id.meeting_schedule_delete);
            details = itemView.findViewById(R.id.meeting_schedule_details);
            lock_img = itemView.findViewById(R.id.lock_img);
            swipeMenuView = (SwipeMenuView) itemView.findViewById(org.sr.galmevel.R.id.swipeMenuView);
            // Left swipe in the non-iOS style, configured once per holder rather than on every
            // bind.
            swipeMenuView.setIos(false).setLeftSwipe(true);
            bottomLine = itemView.findViewById(R.id.view_line_bottom);
            iv_circle = itemView.findViewById(R.id.iv_circle);
        }

        @Override
        public void bindData(final ScheduleBean liveBean) {
            // A null bean leaves the row as it was.
            if (liveBean == null) {
                return;
            }
            // Live rows never show the circle marker, which is hidden first here, or the delete
            // button, and they use a fixed living badge with a 6 px gap.
            iv_circle.setVisibility(View.GONE);
            swipeMenuView.moveToSmoothClose(0);
            mTitle.setText(liveBean.getSubject());
            setTextViewDrawableRight(mTitle, R.drawable.conf_label_living_bg, R.string
                    .m_meeting_in_living_lable, R.color.app_color_15B66A, 6);
            mTime.setText(DateUtil.getDateTime(liveBean.getStartTime()));
            mConfid.setText(EnContext.get().getResources().getString(R.string.m_master) + liveBean.getChairman());
            delete.setVisibility(View.GONE);
            // The lock icon is hidden only when isPublic equals 1; any other value shows it.
            lock_img.setVisibility(liveBean.getIsPublic() == 1 ? View.GONE : View.VISIBLE);
            // The details button and the whole row act the same: on pads they send callback code
            // 25 with the bean, elsewhere they open LivingDetailActivity. With a null callback,
            // pad taps do nothing.
            details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (CommonUtils.isPad()) {
                        if (callBack != null) {
                            callBack.onCallBack(25, liveBean);
                        }
                    } else {
                        LivingDetailActivity.start(EnContext.get(), liveBean);
                    }
                }
            });
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (CommonUtils.isPad()) {
                        if (callBack != null) {
                            callBack.onCallBack(25, liveBean);
                        }
                    } else {
                        LivingDetailActivity.start(EnContext.get(), liveBean);
                    }
                }
            });
        }
    }

    /**
     * Row for a scheduled meeting, with the same views as LiveHolder plus delete, a
     * permanent-meeting marker and divider handling.
     */
    public class MeetHolder extends BaseViewHolder<ScheduleBean> {
        RelativeLayout item;
        TextView mTitle;
        TextView mTime;
        TextView mConfid;
        Button delete, details;
        ImageView lock_img;
        public SwipeMenuView swipeMenuView;
        View bottomLine;
        TextView iv_circle;

        public MeetHolder(View itemView) {
            super(itemView);
            item = itemView.findViewById(R.id.schedule_item);
            mTitle = itemView.findViewById(R.id.meeting_schedule_title);
            mTime = itemView.findViewById(R.id.meeting_schedule_time);
            mConfid = itemView.findViewById(R.id.meeting_schedule_confid);
            delete = itemView.findViewById(R.id.meeting_schedule_delete);
            details = itemView.findViewById(R.id.meeting_schedule_details);
            lock_img = itemView.findViewById(R.id.lock_img);
            swipeMenuView = (SwipeMenuView) itemView.findViewById(org.sr.galmevel.R.id.swipeMenuView);
            swipeMenuView.setIos(false).setLeftSwipe(true);
            bottomLine = itemView.findViewById(R.id.view_line_bottom);
            iv_circle = itemView.findViewById(R.id.iv_circle);
        }

        @Override
        public void bindData(final ScheduleBean meetBean) {
            if (meetBean == null) {
                return;
            }
            // Closed immediately so a recycled row never starts out swiped open.
            swipeMenuView.moveToSmoothClose(0);
            mTitle.setText(meetBean.getConfName());
            String d_meeting_today = EnContext.get().getResources().getString(R.string.m_today);

            // All three ids stay 0 unless hasStarted is "0" or "1", and an id of 0 makes
            // setTextViewDrawableRight clear the badge.
            int colorId = 0;
            int textId = 0;
            int rId = 0;
            String hasStarted = meetBean.getHasStarted();
            if (!StringUtil.isEmptyOrNull(hasStarted)) {
                if (hasStarted.equals("0")) {
                    rId = R.drawable.conf_label_not_start;
                    textId = R.string.m_meeting_not_start_lable;
                    colorId = R.color.app_color_ffffff;
                } else if (hasStarted.equals("1")) {
                    rId = R.drawable.conf_label_ing_bg;
                    textId = R.string.m_meeting_in_meeting_lable;
                    colorId = R.color.app_color_3872FE;
                }
            }

            // Badge rule: getTime() must not be null, and a meeting whose time text contains
            // today's label gets the computed badge, while on other days the not-started badge is
            // dropped. Examples: "0" today shows not-started, "0" on another day shows none, "1"
            // on any day shows in-meeting, and an empty value shows none because the ids are 0.
            if (meetBean.getTime().contains(d_meeting_today)) {
                setTextViewDrawableRight(mTitle, rId, textId, colorId, 6);
            } else {
                if (StringUtil.isEmptyOrNull(meetBean.getHasStarted()) || !meetBean.getHasStarted().equals("0")) {
                    setTextViewDrawableRight(mTitle, rId, textId, colorId, 6);
                } else {
                    setTextViewDrawableRight(mTitle, 0, 0, 0, 6);
                }
            }
            // The start time is preferred; the creation time is shown when the start time is empty
            // or null.
            if (!StringUtil.isEmptyOrNull(meetBean.getStartTime())) {
                mTime.setText(DateUtil.getDateTime(meetBean.getStartTime()));
            } else {
                mTime.setText(DateUtil.getDateTime(meetBean.getCreateTime()));
            }
            // The circle marker shows only when permanentEnable is exactly "2".
            if (!StringUtil.isSameString(meetBean.getPermanentEnable(), "2")) {
                iv_circle.setVisibility(View.GONE);
            } else {
                iv_circle.setVisibility(View.VISIBLE);

            }
            mConfid.setText(EnContext.get().getResources().getString(R.string.m_confId) + meetBean.getThirdConfId());
            // ScheduleUtil decides delete visibility from the owner suid and the category;
            // confCategory must be a numeric string or parseInt throws NumberFormatException
            // during binding.
            delete.setVisibility(ScheduleUtil.getInstance().getDelectVisibility(meetBean.getSuid(), Integer.parseInt(meetBean.getConfCategory())));
            // The lock icon shows whenever a meeting password is set.
            lock_img.setVisibility(StringUtil.isEmptyOrNull(meetBean.getConfPwd()) ? View.GONE : View.VISIBLE);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String suid = LoginSpUtil.getInstance().getLoginSuid();
                    log.E("delete会议。。。。confid:" + meetBean.getConfId() + "  getThirdConfId:" + meetBean.getThirdConfId() + "  suid:" + suid);
                    // Even with the button visible, the delete reaches the listener only when the
                    // meeting's suid matches the logged-in suid; getConfId is passed as a string
                    // together with this row's SwipeMenuView.
                    if (StringUtil.isSameString(meetBean.getSuid(), suid)) {
                        if (listener != null) {
                            listener.onDelete(String.valueOf(meetBean.getConfId()), swipeMenuView);
                        }
                    }
                }
            });
            details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    log.E("进入会议详情....details....confId:" + meetBean.getThirdConfId() + "   getConfId:"
                            + meetBean.getConfId() + "  getHasStarted:" + meetBean.getHasStarted());
                    // Details are opened by getThirdConfId, not getConfId: on pads through
                    // callback code 6 with the schedule meet type, and elsewhere through
                    // MeetingDetailActivity.
                    if (CommonUtils.isPad()) {
                        if (callBack != null) {
                            callBack.onCallBack(6,
                                    SRConfigure.MeetType.SCHEDULE_MEET,
                                    meetBean.getThirdConfId());
                        }
                    } else {
                        MeetingDetailActivity.start(EnContext.get(), meetBean.getThirdConfId(), SRConfigure.MeetType.SCHEDULE_MEET);
                    }
                }
            });
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    log.E("进入会议详情....item....confId:" + meetBean.getThirdConfId() + "   getConfId:" + meetBean.getConfId());
                    if (CommonUtils.isPad()) {
                        if (callBack != null) {
                            callBack.onCallBack(6,
                                    SRConfigure.MeetType.SCHEDULE_MEET,
                                    meetBean.getThirdConfId());
                        }
                    } else {
                        // Only the phone path of a row tap is guarded: when
                        // NoDoubleClickUtil.isDoubleClick(1000) reports a repeat, the activity is
                        // not started again. The details button has no such guard.
                        if (!NoDoubleClickUtil.isDoubleClick(1000)) {
                            MeetingDetailActivity.start(EnContext.get(), meetBean.getThirdConfId(), SRConfigure.MeetType.SCHEDULE_MEET);
                        }else{
                            log.E("进入会议详情....item....重复快速点击了");
                        }

                    }
                }
            });
            // The last adapter position gets a full-width divider; others are inset by 50 on each
            // side, applied as pixels rather than converted from dp.
            if (getAdapterPosition() == getItemCount() - 1) {
                setBottomLine(bottomLine, 0);
            } else {
                setBottomLine(bottomLine, 50);
            }

        }
    }

    /**
     * Header row for a group entry: the label goes in the day-of-week view and getData() in the
     * day view, and a null bean leaves both unchanged.
     */
    public class TimeHolder extends BaseViewHolder<ScheduleBean> {
        TextView item_lable_day_of_week;
        TextView item_lable_day;

        public TimeHolder(View itemView) {
            super(itemView);
            item_lable_day_of_week = itemView.findViewById(R.id.item_lable_day_of_week);
            item_lable_day = itemView.findViewById(R.id.item_lable_day);
        }

        @Override
        public void bindData(ScheduleBean scheduleBean) {
            if (scheduleBean == null) {
                return;
            }
            item_lable_day_of_week.setText(scheduleBean.getLabel());
            item_lable_day.setText(scheduleBean.getData());
        }
    }
}
