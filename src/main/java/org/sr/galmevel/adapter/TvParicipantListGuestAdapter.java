/*
 * Binds a list of participant records (RUserInfo) into RecyclerView rows, each showing a one-based
 * index, a name (or numeric user id), a role label, and indicator groups for video, audio, screen
 * share, hand raise and invite. The caller supplies the list and the local user's record. Binding
 * runs through ParticipantViewHolder.setData, which picks which indicator groups are visible,
 * hands the audio icon to updateMuteStatus and the video icon to setRUserInfoCameraOn, and passes
 * that method's multi-stream flag to the click listener. The list and current user can be replaced
 * later through setRUserInfoList, updateData and updateCurrent; only updateData triggers a redraw.
 */
package org.sr.galmevel.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.List;

import org.sr.present.business.SRVideoPresenter;
import org.sr.galmevel.R;
import org.sr.galmevel.listener.OnClickParCallBackListener;
import org.sr.galmevel.util.RUserInfoUtil;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RDeviceInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.pub.PubLogUtil;

public class TvParicipantListGuestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The fully qualified class name, used as the tag for both the SRLog logger and the PubLogUtil
     * file log.
     */
    private final String TAG = TvParicipantListGuestAdapter.class.getName();
    SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);
    private Context mContext;
    /**
     * Held by reference and read on every bind, so changes the caller makes to this list only
     * appear after a notify call.
     */
    private List<RUserInfo> mRUserInfos;
    private LayoutInflater inflater;
    private String path = "";
    /**
     * The local user's record; rows whose user id equals its id are labelled as self.
     */
    private RUserInfo mRUserInfo;
    /**
     * Overwritten by every bind with the last bound row's multi-stream result, so each row's click
     * handler captures its own copy instead of reading this field.
     */
    private boolean isMoreVideo = false;

    /**
     * The focus callback invokes this directly, so setOnGusetItemFocus must be called before any
     * row can take focus.
     */
    private OnGusetItemFocus onGusetItemFocus;
    public interface OnGusetItemFocus {
        void itemFocusListener(View v, boolean hasFocus, int position);
    }

    public void setOnGusetItemFocus(OnGusetItemFocus onGusetItemFocus) {
        this.onGusetItemFocus = onGusetItemFocus;
    }

    private OnClickParCallBackListener clickListener;


    /**
     * When true, a row whose user RUserInfoUtil.isRollCall reports as matching mainRollTermId has
     * its hand-raise indicator hidden.
     */
    private boolean isRollCall = false;
    private int mainRollTermId = 0;

    public TvParicipantListGuestAdapter(Context context, List<RUserInfo> rUserInfoList,
                                        RUserInfo ruserInfo, boolean isRollCall,
                                        int mainRollTermId, OnClickParCallBackListener clickListener) {
        // Keeps the application context rather than the caller's, and uses it for inflation and
        // string and drawable lookups.
        this.mContext = context.getApplicationContext();
        this.mRUserInfos = rUserInfoList;
        this.inflater = LayoutInflater.from(mContext);
        this.mRUserInfo = ruserInfo;
        this.isRollCall = isRollCall;
        this.mainRollTermId = mainRollTermId;
        this.clickListener = clickListener;
    }

    /**
     * Swaps the list without notifying RecyclerView; the caller must trigger a refresh, otherwise
     * the row count and the bound rows can disagree with the new list.
     */
    public void setRUserInfoList(List<RUserInfo> mRUserInfos){
        this.mRUserInfos = mRUserInfos;
        log.E("this.mRUserInfos00:  "+(mRUserInfos == null));
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent so layout params resolve, with attachToRoot false because
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.galmevel_tv_participant_list_item, parent, false);
        return new ParticipantViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast below holds because onCreateViewHolder only ever creates ParticipantViewHolder.
        log.E("termListrefresh...onBindViewHolder");
        ((ParticipantViewHolder) holder).setData(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so passing null to updateData clears the list instead
        // of failing.
        return mRUserInfos != null ? mRUserInfos.size() : 0;
    }

    /**
     * Caches the row's child views once per inflated row so binding only changes their state.
     */
    public class ParticipantViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_p_list_index;//序号
        private TextView tv_p_nick_name_txt;//用户昵称
        private TextView tv_p_type_txt;//用户类型
        private LinearLayout participant_item_layout;
        LinearLayout tv_l_video;//视频
        LinearLayout tv_l_handup;//举手
        LinearLayout tv_l_audio;//音频
        LinearLayout tv_l_share;//共享
        LinearLayout tv_l_invite;//邀请
        ImageView tv_img_video;//视频
        ImageView tv_img_audio;//音频
        ImageView tv_img_share;//共享
        ImageView tv_img_invite;//邀请
        private TextView tv_txt_video;//视频文字
        private TextView tv_txt_audio;//音频文字
        private TextView tv_txt_share;//共享文字
        private TextView tv_txt_invite;//邀请文字

        public ParticipantViewHolder(View itemView) {
            super(itemView);
            participant_item_layout = itemView.findViewById(R.id.participant_item_layout);
            tv_p_list_index = itemView.findViewById(R.id.tv_p_list_index);//序号
            tv_p_nick_name_txt = itemView.findViewById(R.id.tv_p_nick_name_txt);//用户昵称
            tv_p_type_txt = itemView.findViewById(R.id.tv_p_type_txt);//用户类型
            tv_txt_video = itemView.findViewById(R.id.tv_txt_video);//视频文字
            tv_txt_audio = itemView.findViewById(R.id.tv_txt_audio);//音频文字
            tv_txt_share = itemView.findViewById(R.id.tv_txt_share);//共享文字
            tv_txt_invite = itemView.findViewById(R.id.tv_txt_invite);//邀请文字
            tv_l_video = itemView.findViewById(R.id.tv_l_video);//视频
            tv_l_handup = itemView.findViewById(R.id.tv_l_handup);//举手
            tv_l_audio = itemView.findViewById(R.id.tv_l_audio);//音频
            tv_l_share = itemView.findViewById(R.id.tv_l_share);//共享
            tv_l_invite = itemView.findViewById(R.id.tv_l_invite);//邀请
            tv_img_video = itemView.findViewById(R.id.tv_img_video);//视频
            tv_img_audio = itemView.findViewById(R.id.tv_img_audio);//音频
            tv_img_share = itemView.findViewById(R.id.tv_img_share);//共享
            tv_img_invite = itemView.findViewById(R.id.tv_img_invite);//邀请

            // On touch editions the row cannot take focus, so the focus callback never fires
            // there, while clicks still do.
            if (PlatFormTypeUtil.isTouchEdition()) {
                participant_item_layout.setFocusable(false);
                participant_item_layout.setFocusableInTouchMode(false);
            }
            // On this project the invite slot is relabelled and re-iconed as kick out; it is set
            // once per created holder, not per bind.
            if (PlatFormTypeUtil.isHikangProject()) {
                tv_txt_invite.setText(mContext.getResources().getString(R.string.galmevel_kick_out));
                tv_img_invite.setBackgroundResource(R.drawable.galmevel_tv_alert_out_normal);
            }
        }

        /**
         * Fills a recycled row from the record at position, resetting every indicator's visibility
         * and icon on each call, because a row keeps whatever a previous binding left behind.
         */
        public void setData(final int position) {
            // Accumulates the role label for online rows; it stays empty for offline rows, which
            // therefore show no label.
            String types = "";
            try {
                log.E("tvParicipantListAdapter  termListrefresh..setData." + position);
                // An index outside the current list, for example after setRUserInfoList swapped in
                // a shorter list without a refresh, throws here and is caught below, leaving the
                // row as it was.
                final RUserInfo rUserInfo = mRUserInfos.get(position);
                if (rUserInfo != null) {
                    //视频和音频是都显示
                    if (!rUserInfo.isOnLine()) {//不在线
                        tv_l_share.setVisibility(View.GONE);
                        tv_l_audio.setVisibility(View.GONE);
                        tv_l_video.setVisibility(View.GONE);
                        tv_l_invite.setVisibility(View.VISIBLE);
                    } else {//在线
                        if (rUserInfo.isProScreen()) {//共享控件是否显示
                            tv_l_share.setVisibility(View.VISIBLE);
                            tv_l_audio.setVisibility(View.GONE);
                            tv_l_video.setVisibility(View.GONE);
                            tv_l_invite.setVisibility(View.GONE);
                        } else {
                            tv_l_share.setVisibility(View.GONE);
                            tv_l_video.setVisibility(View.VISIBLE);
                            tv_l_audio.setVisibility(View.VISIBLE);
                            tv_l_invite.setVisibility(View.GONE);

                        }
                    }
                    // Shows a one-based number, so position 0 displays "1".
                    tv_p_list_index.setText("" + (position + 1));
                    if (PlatFormTypeUtil.isTV()) {
                        tv_p_list_index.setTextSize(10);
                    }
                    String userName = rUserInfo.getUserName();
                    SRVideoPresenter.getInstance().getCurrentUserId();
                    SRVideoPresenter.getInstance().getRoomDetailInfo().getChairSuid();
                    int suid = rUserInfo.getUserId();
                    boolean isCoHost = SRVideoPresenter.getInstance().isCoHostBySuid(suid);
                    if (rUserInfo.isOnLine()) {//在线
                        // For the self row the label starts with the self string, e.g. self and
                        // presider gives self,presider, while a self row with no role gives the
                        // self string alone.
                        boolean isSelf = suid == mRUserInfo.getUserId();
                        if (isSelf) {
                            if (RUserInfoUtil.isPreside(suid)) {
                                //主会场
                                types = types + mContext.getResources().getString(R.string.galmevel_presidenter);
                            } else {
                                types = types + (isCoHost ?
                                        mContext.getResources().getString(R.string.galmevel_cohost) : "");
                            }
                            if (!types.equals("")) {
                                types = mContext.getResources().getString(R.string.galmevel_self_me) + "," + types;
                            } else {
                                types = mContext.getResources().getString(R.string.galmevel_self_me);
                            }
                        } else {
                            // Other online users get the presider string, else the co-host string,
                            // else nothing.
                            if (RUserInfoUtil.isPreside(suid)) {
                                //主会场
                                types = types + mContext.getResources().getString(R.string.galmevel_presidenter);
                            } else {
                                types = types + (isCoHost ?
                                        mContext.getResources().getString(R.string.galmevel_cohost) : "");
                            }
                        }
                    }

                    // Falls back to the numeric id, so a record with an empty name and id 1024
                    // displays "1024".
                    if (TextUtils.isEmpty(userName)) {
                        userName = String.valueOf(rUserInfo.getUserId());
                    }
                    if (!TextUtils.isEmpty(userName)) {
                        tv_p_nick_name_txt.setText(userName);
                    }
                    // An empty label is made INVISIBLE rather than GONE, so the view keeps its
                    // space in the row.
                    if (!TextUtils.isEmpty(types)) {
                        tv_p_type_txt.setVisibility(View.VISIBLE);
                        tv_p_type_txt.setText("(" + types + ")");
                    } else {
                        tv_p_type_txt.setVisibility(View.INVISIBLE);
                    }
                    //---举手状态控制
                    if (rUserInfo.isHandup() && !rUserInfo.isProScreen()) {//举手时，共享时隐藏举手
                        if (RUserInfoUtil.isRollCall(rUserInfo.getUserId(), mainRollTermId) && isRollCall) {
                            tv_l_handup.setVisibility(View.GONE);
                        } else {
                            tv_l_handup.setVisibility(View.VISIBLE);
                        }
                    } else {
                        tv_l_handup.setVisibility(View.GONE);
                    }
                    //音频和视频的状态
                    boolean isSelf = false;
                    if (mRUserInfo != null) {
                        isSelf = (mRUserInfo.getUserId() == rUserInfo.getUserId());
                    }
                    boolean isNoMike = false;
                    // Only other users with no audio device get the no-device icon and text; the
                    // self row, or any row when mRUserInfo is null, goes to updateMuteStatus,
                    // which shows Dev_No as closed.
                    if (mRUserInfo != null && !isSelf && rUserInfo.getAudioState() == RConstants.eRDevSate.Dev_No) {
                        tv_img_audio.setBackgroundResource(R.drawable.galmevel_tv_p_un_mike_icon);
                        tv_txt_audio.setText(mContext.getResources().getString(R.string.galmevel_tv_no_device_audio));
                        isNoMike = true;
                    }
                    if (!isNoMike) {
                        updateMuteStatus(rUserInfo, tv_img_audio, tv_txt_audio);
                    }
                    // A user without a camera device gets the no-camera icon and text and never
                    // counts as multi-stream.
                    if (rUserInfo.getVideoState() != RConstants.eRDevSate.Dev_No) {
                        isMoreVideo = setRUserInfoCameraOn(rUserInfo, tv_img_video, tv_txt_video);
                    } else {
                        isMoreVideo = false;
                        tv_img_video.setImageResource(R.drawable.galmevel_tv_p_un_video_icon);
                        tv_txt_video.setText(mContext.getResources().getString(R.string.galmevel_tv_no_camera_device));
                    }

                    // Copied into a final local so this row's click handler keeps its own value
                    // after later binds overwrite the field.
                    final boolean rowMoreVideo = isMoreVideo;
                    participant_item_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            log.E("onClickItem.....tvParicipantListAdapter..setOnClickListener..." + rUserInfo.getUserName() + "  isMoreVideo:" + rowMoreVideo);
                            if (clickListener != null) {
                                clickListener.onClickItem(rUserInfo, rowMoreVideo);
                            }
                        }
                    });


                    // Reports the position captured at bind time, which stays in the listener
                    // until the row is bound again.
                    participant_item_layout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            onGusetItemFocus.itemFocusListener(v, hasFocus, position);
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
                log.E("tvParicipantListAdapter....error.." + e.toString());
            }

        }
    }

    /**
     * Replaces the local user without notifying; rows only re-evaluate their self label on their
     * next bind.
     */
    public void updateCurrent(RUserInfo userInfo) {
        this.mRUserInfo = userInfo;
    }

    static class ViewHolder {
        private Button img;
        private RelativeLayout item;

        private ImageView mic;
        private ImageView video;
        private ImageView handUp;
        private ImageView special;
        private TextView name;
        private TextView isMaster;

    }


    /**
     * Replaces the list and redraws every row in both branches; the branches differ only in what
     * they log.
     */
    public void updateData(List<RUserInfo> mRUserInfos) {
        PubLogUtil.writeToFile(TAG, "updateParticipantList...updateData..更新参会人列表====oldCount：");
        this.mRUserInfos = mRUserInfos;
        //刷新adapter,刷新数据
        if (mRUserInfos != null) {
            PubLogUtil.writeToFile(TAG, "updateParticipantList...updateData..更新参会人列表 3333===" + mRUserInfos.size());
            notifyDataSetChanged();
        } else {
            PubLogUtil.writeToFile(TAG, "updateParticipantList...updateData..更新参会人列表 2222222222");
            notifyDataSetChanged();
        }
        log.E("this.mRUserInfos:  "+(mRUserInfos == null));
    }


    /**
     * Holds only the most recently started talking animation, since each startLoadImage call
     * overwrites it.
     */
    private AnimationDrawable animationDrawable;

    /**
     * Expects the view's background to be an AnimationDrawable, which updateMuteStatus sets just
     * before calling this.
     */
    private void startLoadImage(ImageView imageView) {
        //获取动画图片对象
        animationDrawable = (AnimationDrawable) imageView.getBackground();
        if (animationDrawable != null) {
            animationDrawable.start();//启动动画
        }

    }

    //修改某个参会人的语音状态
    public void updateMuteStatus(RUserInfo ruser_info, ImageView mic, TextView tv_txt_audio) {
        // Returns with only a log entry if any argument is null, leaving the row's audio views
        // unchanged.
        if (ruser_info == null || mic == null || tv_txt_audio == null) {
            PubLogUtil.writeToFile(TAG, "updateMuteStatus():."
                    + "更新参会人列表:RUserInfo is null, or mic is null or tv_txt_audio is null,so return.");
            return;
        }
        // Both no device and device closed show the closed microphone icon with the closed-audio
        // text.
        if (ruser_info.getAudioState() == RConstants.eRDevSate.Dev_No
                || ruser_info.getAudioState() == RConstants.eRDevSate.Dev_Close) {
            mic.setBackgroundResource(R.drawable.galmevel_tv_p_mike_close_icon);
            tv_txt_audio.setText(mContext.getResources().getString(R.string.galmevel_tv_close_audio));
        } else {
            // A speaking id of 0 means nobody is speaking; if the speaking id is 7 and this row's
            // user id is 7, the row gets the animated talking icon, otherwise the open icon.
            int currentTerminalid = SRVideoPresenter.getInstance().getSpeakingId();
            if (currentTerminalid != 0 && currentTerminalid == ruser_info.getUserId()) {
                mic.setBackgroundResource(R.drawable.galmevel_anim_talking);
                startLoadImage(mic);
            } else {
                mic.setBackgroundResource(R.drawable.galmevel_tv_p_mike_open_icon);
            }
            tv_txt_audio.setText(mContext.getResources().getString(R.string.galmevel_tv_open_audio));
        }
    }

    /**
     * @param ruser_info  参会人信息
     * @param video       视频标识符
     * @param tv_txt_video
     * @return 是否多流
     */
    private boolean setRUserInfoCameraOn(RUserInfo ruser_info, ImageView video, TextView tv_txt_video) {
        // Sets the video icon and text from the user's list of video devices and returns true only
        // when the list holds more than one entry.
        RDeviceInfo info;
        boolean isMoreVideo = false;
        //当前终端是否开启摄像头
        if (ruser_info == null || video == null || tv_txt_video == null) {
            return false;
        }
        List<RDeviceInfo> cons = ruser_info.getListVideoInfo();
        // More than one device shows the multi-video icon; exactly one shows open or closed from
        // its camera flag; a null or empty list shows closed.
        if (cons != null && cons.size() > 0) {
            if (cons.size() > 1) {//多流
                isMoreVideo = true;
                video.setImageResource(R.drawable.galmevel_people_more_video_icon);
                tv_txt_video.setText(mContext.getResources().getString(R.string.galmevel_tv_more_video));
            } else {
                info = cons.get(0);
                // A null single entry leaves the icon and text as a previous binding left them and
                // returns false.
                if (info != null) {
                    if (info.isCameraOn()) {
                        video.setImageResource(R.drawable.galmevel_tv_p_video_open_icon);
                        tv_txt_video.setText(mContext.getResources().getString(R.string.galmevel_tv_open_video));
                    } else {
                        video.setImageResource(R.drawable.galmevel_tv_p_video_close_icon);
                        tv_txt_video.setText(mContext.getResources().getString(R.string.galmevel_tv_close_video));
                    }
                }
            }
        } else {
            video.setImageResource(R.drawable.galmevel_tv_p_video_close_icon);
            tv_txt_video.setText(mContext.getResources().getString(R.string.galmevel_tv_close_video));
        }
        return isMoreVideo;
    }
}
