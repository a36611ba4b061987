/*
 * Renders the conference participant list as RecyclerView rows: onBindViewHolder hands each
 * position to ParticipantViewHolder.setData, which reads the shared mRUserInfos list, the current
 * user, and the roll-call settings from the adapter. Each bound row shows an index, name and role
 * tag, and sets which of the share, video, audio, invite and hand-up blocks are visible. The audio
 * and video icons are filled in by updateMuteStatus and setMemberCameraOn. updateData swaps the
 * list and redraws every row, but updateCurrent only stores the new user, so a redraw must follow
 * before rows reflect it. A tapped row passes its user and its multi-video flag to the click
 * listener.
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

/**
 * 参会人适配器
 */
public class TvParicipantListAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final String TAG = TvParicipantListAdapter.class.getName();
    private LayoutInflater inflater;
    SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);
    private String path = "";
    private Context mContext;
    /**
     * Only one reference is kept, so each call to startLoadImage overwrites it with the animation
     * of the row bound most recently.
     */
    private AnimationDrawable animationDrawable;
    private List<RUserInfo> mRUserInfos;
    private RUserInfo mCurrentRUserInfo;
    /**
     * Shared by every row and overwritten on each bind, so it only holds the value of the last
     * bound row; setData copies it into a local before using it in a click listener.
     */
    private boolean isMoreVideo = false;
    private OnClickParCallBackListener clickListener;


    public TvParicipantListAdapter(Context context, List<RUserInfo> datas, boolean isPresident,
                                   RUserInfo mCurrentRUserInfo, boolean isRollCall, int mobileTermId, OnClickParCallBackListener clickListener) {
        // Holds the application context rather than the one passed in; the given list is kept by
        // reference, so later changes to it show up on the next bind.
        mContext = context.getApplicationContext();
        this.mRUserInfos = datas;
        inflater = LayoutInflater.from(mContext);
        this.mCurrentRUserInfo = mCurrentRUserInfo;
        this.isRollCall = isRollCall;
        this.mainRollTermId = mobileTermId;
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the layout params are resolved.
        View layout = LayoutInflater.from(mContext).inflate(
                R.layout.galmevel_tv_participant_list_item, parent, false);
        ParticipantViewHolder holder = new ParticipantViewHolder(layout);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        log.E("termListrefresh...onBindViewHolder");
        ((ParticipantViewHolder) holder).setData(position);
    }

    @Override
    public int getItemCount() {
        // A null list is shown as an empty list rather than throwing.
        return this.mRUserInfos != null ? this.mRUserInfos.size() : 0;
    }

    /**
     * Calls no notify method, so the "self" tag and the no-audio check keep their old result until
     * rows are bound again.
     */
    public void updateCurrent(RUserInfo current) {
        mCurrentRUserInfo = current;
    }


    /**
     * Both branches call notifyDataSetChanged, so passing null clears the list (getItemCount
     * returns 0) and still redraws it.
     */
    public void updateData(List<RUserInfo> users) {
        PubLogUtil.writeToFile(TAG, "updateParticipantList...updateData..更新参会人列表====oldCount："
        );
        mRUserInfos = users;
        if (users != null) {
            PubLogUtil.writeToFile(TAG, "updateParticipantList...updateData..更新参会人列表 3333==="
                    + users.size()
            );
            notifyDataSetChanged();
        } else {
            PubLogUtil.writeToFile(TAG, "updateParticipantList...updateData..更新参会人列表 2222222222"
            );
            notifyDataSetChanged();
        }

    }

    public class ParticipantViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout participant_item_layout;
        private TextView tv_p_list_index;
        private TextView tv_p_nick_name_txt;
        private TextView tv_p_type_txt;
        private TextView tv_txt_video;
        private TextView tv_txt_audio;
        private TextView tv_txt_share;
        private TextView tv_txt_invite;
        LinearLayout tv_l_video;
        LinearLayout tv_l_handup;
        LinearLayout tv_l_audio;
        LinearLayout tv_l_share;
        LinearLayout tv_l_invite;
        ImageView tv_img_video;
        ImageView tv_img_audio;
        ImageView tv_img_share;
        ImageView tv_img_invite;


        public ParticipantViewHolder(View itemView) {
            super(itemView);
            participant_item_layout = (LinearLayout) itemView.findViewById(R.id.participant_item_layout);
            tv_p_list_index = (TextView) itemView.findViewById(R.id.tv_p_list_index);
            tv_p_nick_name_txt = (TextView) itemView.findViewById(R.id.tv_p_nick_name_txt);
            tv_p_type_txt = (TextView) itemView.findViewById(R.id.tv_p_type_txt);
            tv_txt_video = (TextView) itemView.findViewById(R.id.tv_txt_video);
            tv_txt_audio = (TextView) itemView.findViewById(R.id.tv_txt_audio);
            tv_txt_share = (TextView) itemView.findViewById(R.id.tv_txt_share);
            tv_txt_invite = (TextView) itemView.findViewById(R.id.tv_txt_invite);

            tv_l_video =  itemView.findViewById(R.id.tv_l_video);
            tv_l_handup = itemView.findViewById(R.id.tv_l_handup);
            tv_l_audio =  itemView.findViewById(R.id.tv_l_audio);
            tv_l_share =  itemView.findViewById(R.id.tv_l_share);
            tv_l_invite = itemView.findViewById(R.id.tv_l_invite);

            tv_img_video = itemView.findViewById(R.id.tv_img_video);
            tv_img_audio = itemView.findViewById(R.id.tv_img_audio);
            tv_img_share = itemView.findViewById(R.id.tv_img_share);
            tv_img_invite = itemView.findViewById(R.id.tv_img_invite);

            // On the touch edition the row gives up focus, so one tap fires the click listener
            // without first moving focus to the row.
            if (PlatFormTypeUtil.isTouchEdition()) {
                participant_item_layout.setFocusable(false);
                participant_item_layout.setFocusableInTouchMode(false);
            }
            // When isHikangProject() is true, the invite block is relabelled with the kick-out
            // text and alert-out icon. This is done once per holder, because setData never resets
            // these views.
            if (PlatFormTypeUtil.isHikangProject()) {
                tv_txt_invite.setText(mContext.getResources()
                        .getString(R.string.galmevel_kick_out));

                tv_img_invite.setBackgroundResource(R.drawable.galmevel_tv_alert_out_normal);
            }
        }

        /**
         * Rows are recycled, so every branch here sets each view it touches. Any exception, such
         * as an out-of-range position, is caught and logged, and the views it did not reach keep
         * what the previous bind left.
         */
        public void setData(int position) {
            String userType = "";
            try {
                log.E("tvParicipantListAdapter  termListrefresh..setData." + position);
                RUserInfo rUserInfo = mRUserInfos.get(position);
                if (rUserInfo != null) {
                    // Online screen-share rows show only the share block, other online rows show
                    // video and audio, and offline rows show only the invite block. All four
                    // visibilities are set in each case.
                    if (rUserInfo.isOnLine()) {//判断是否在线
                        //如果是辅流
                        if (rUserInfo.isProScreen()) {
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

                    } else {
                        tv_l_share.setVisibility(View.GONE);
                        tv_l_audio.setVisibility(View.GONE);
                        tv_l_video.setVisibility(View.GONE);
                        tv_l_invite.setVisibility(View.VISIBLE);
                    }

                    // The index shown starts at 1, so position 0 shows "1".
                    tv_p_list_index.setText("" + (position+1));
                    if (PlatFormTypeUtil.isTV()) {
                        tv_p_list_index.setTextSize(10);
                    }
                    String name = rUserInfo.getUserName();
                    int userId = rUserInfo.getUserId();
                    // Builds the role tag for online users only, and presiding is checked before
                    // co-host, so a presider is never tagged as co-host. For the current user, a
                    // presider gets "self,presider", a co-host gets "self,co-host", and anyone
                    // else gets just "self", each drawn from the string resources. Other users get
                    // the presider or co-host string, or an empty tag.
                    if (rUserInfo.isOnLine()) {//判断是否在线
                        //设置昵称显示格式：原昵称，（本人，分管）
                        String tag = "";
                        boolean isCo = SRVideoPresenter.getInstance().isCoHostBySuid(
                                userId);
                        if (userId == mCurrentRUserInfo.getUserId()) {
                            if (RUserInfoUtil.isPreside(userId)) {
                                tag += mContext.getResources().getString(
                                        R.string.galmevel_presidenter);
                            } else {
                                tag += (isCo ? mContext.getResources().getString(
                                        R.string.galmevel_cohost) : "");
                            }
                            if (!tag.equals("")) {
                                tag = mContext.getResources().getString(
                                        R.string.galmevel_self_me)
                                        + "," + tag;
                            } else {
                                tag = mContext.getResources().getString(
                                        R.string.galmevel_self_me);
                            }
                        } else {
                            if (RUserInfoUtil.isPreside(userId)) {
                                tag += mContext.getResources().getString(
                                        R.string.galmevel_presidenter);
                            } else {
                                tag += (isCo ? mContext.getResources()
                                        .getString(R.string.galmevel_cohost) : "");
                            }
                        }
                        userType = tag;
                    }
                    // An empty name falls back to the numeric user id, e.g. 1024 shows "1024".
                    // String.valueOf of an int is never empty, so the next check always sets the
                    // text.
                    if (TextUtils.isEmpty(name)) {
                        name = String.valueOf(rUserInfo.getUserId());
                    }
                    if (!TextUtils.isEmpty(name)) {
                        tv_p_nick_name_txt.setText(name);
                    }
                    // INVISIBLE rather than GONE keeps the tag's space, so names line up whether
                    // or not a row has a tag.
                    if (!TextUtils.isEmpty(userType)) {
                        tv_p_type_txt.setVisibility(View.VISIBLE);
                        tv_p_type_txt.setText("(" + userType + ")");
                    } else {
                        tv_p_type_txt.setVisibility(View.INVISIBLE);
                    }
                    if (PlatFormTypeUtil.isTV()) {
                        tv_p_type_txt.setTextSize(10);
                    }

                    // The hand-up block shows only for a raised hand on a row that is not screen
                    // sharing. It is hidden when roll call is on and RUserInfoUtil.isRollCall
                    // matches this user against mainRollTermId.
                    boolean isHandUp = rUserInfo.isHandup();
                    if (isHandUp && !rUserInfo.isProScreen()) {
                        // 点名中被点名的终端不显示举手
                        if (RUserInfoUtil.isRollCall(rUserInfo.getUserId(), mainRollTermId) && isRollCall) {
                            tv_l_handup.setVisibility(View.GONE);
                        } else {
                            tv_l_handup.setVisibility(View.VISIBLE);
                        }
                    } else {
                        tv_l_handup.setVisibility(View.GONE);
                    }

                    // The "no audio device" icon is used only for other users. For the current
                    // user, or when there is no current user, the mute/open/talking icon from
                    // updateMuteStatus is always shown.
                    boolean hasNoAudio = false;
                    if (mCurrentRUserInfo != null
                            && mCurrentRUserInfo.getUserId() != rUserInfo
                            .getUserId()) {
                        if (rUserInfo.getAudioState() == RConstants.eRDevSate.Dev_No) {
                            hasNoAudio = true;
                            tv_img_audio.setBackgroundResource(R.drawable.galmevel_tv_p_un_mike_icon);
                            tv_txt_audio.setText(mContext.getResources().getString(R.string.galmevel_tv_no_device_audio));
                        }
                    }
                    if (!hasNoAudio) {
                        updateMuteStatus(rUserInfo, tv_img_audio, tv_txt_audio);
                    }
                    if (rUserInfo.getVideoState() != RConstants.eRDevSate.Dev_No) {
                        // True only when the user has more than one video device. An empty
                        // device list shows the camera as closed.
                        isMoreVideo = setMemberCameraOn(rUserInfo, tv_img_video, tv_txt_video);
                    } else {
                        isMoreVideo = false;
                        tv_img_video.setImageResource(R.drawable.galmevel_tv_p_un_video_icon);
                        tv_txt_video.setText(mContext.getResources().getString(R.string.galmevel_tv_no_camera_device));
                    }

                    // The click listener must report this row's flag, not whatever the shared
                    // field holds when the tap happens.
                    final boolean rowMoreVideo = isMoreVideo;
                    participant_item_layout
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    log.E("onClickItem.....tvParicipantListAdapter.." +
                                            "" + "..setOnClickListener..." + rUserInfo.getUserName() + "  isMoreVideo:" + rowMoreVideo);
                                    // Without a listener, taps are only logged.
                                    if (clickListener != null) {
                                        clickListener.onClickItem(rUserInfo, rowMoreVideo);
                                    }
                                }
                            });
                }
            } catch (Exception e) {
                e.printStackTrace();
                log.E("tvParicipantListAdapter...." + "error.." + e.toString());
            }
        }

    }

    static class ViewHolder {
        private RelativeLayout item;
        private Button img;
        private TextView name;
        private TextView isMaster;
        private ImageView mic;
        private ImageView video;
        private ImageView handUp;
        private ImageView special;

    }

    /**
     * Any audio state other than Dev_Open shows the closed icon and text. An open mic plays the
     * talking animation only when the presenter's speakingId is non-zero and equals this user's
     * id, so speakingId 0 means nobody is talking. Otherwise it shows the open icon, with the same
     * "open" text in both cases. Null arguments leave the views unchanged.
     */
    public void updateMuteStatus(RUserInfo rUserInfo, ImageView mic, TextView tv_txt_audio) {
        if (rUserInfo == null || mic == null || tv_txt_audio == null) {
            PubLogUtil.writeToFile(TAG, "updateMuteStatus():.更新参会人列表:rUserInfo is null, or mic is null or tv_txt_audio is null" +
                    ",so return.");
            return;
        }
        if (rUserInfo.getAudioState() != RConstants.eRDevSate.Dev_Open) {// 如果是关麦克风
            mic.setBackgroundResource(R.drawable.galmevel_tv_p_mike_close_icon);
            tv_txt_audio.setText(mContext.getResources().getString(R.string.galmevel_tv_close_audio));
        } else {
            int speakingId = SRVideoPresenter.getInstance().getSpeakingId();

            if (speakingId != 0 && speakingId == rUserInfo.getUserId()) {// 如果正在讲话，播放声音动画
                mic.setBackgroundResource(R.drawable.galmevel_anim_talking);
                startLoadImage(mic);
            } else {// 开启麦克风
                mic.setBackgroundResource(R.drawable.galmevel_tv_p_mike_open_icon);
            }
            tv_txt_audio.setText(mContext.getResources().getString(R.string.galmevel_tv_open_audio));
        }
    }


    /**
     * The cast expects the background just set on the view to be an AnimationDrawable.
     */
    private void startLoadImage(ImageView img) {
        animationDrawable = (AnimationDrawable) img.getBackground();
        if (animationDrawable != null) {
            animationDrawable.start();// 开始播放动画
        }
    }

    /**
     * Returns true only for more than one video device. With exactly one device, the icon follows
     * that device's camera state, and an empty list shows it closed. Null arguments or a null
     * single entry change nothing and return false.
     */
    private boolean setMemberCameraOn(RUserInfo user, ImageView video, TextView tv_txt_video) {
        boolean isMoreVideo = false;
        if (user == null || video == null || tv_txt_video == null) {
            return isMoreVideo;
        }
        List<RDeviceInfo> infos = user.getListVideoInfo();
        // A null or empty device list shows the camera as closed and reports a single-video row.
        if (infos == null || infos.size() <= 0) {
            video.setImageResource(R.drawable.galmevel_tv_p_video_close_icon);
            tv_txt_video.setText(mContext.getResources().getString(R.string.galmevel_tv_close_video));
            return isMoreVideo;
        }
        // Two or more devices show the multi-video icon regardless of each camera's state. For
        // example, 3 devices return true and the click listener receives true.
        if (infos.size() > 1) {// 多路视频
            video.setImageResource(R.drawable.galmevel_people_more_video_icon);
            tv_txt_video.setText(mContext.getResources().getString(R.string.galmevel_tv_more_video));
            isMoreVideo = true;
        } else if (infos.size() == 1) {
            RDeviceInfo info = infos.get(0);
            // A null single entry leaves the icon and text from the previous bind of this recycled
            // row.
            if (info != null) {
                if (info.isCameraOn()) {// 摄像头是正常开启的
                    video.setImageResource(R.drawable.galmevel_tv_p_video_open_icon);
                    tv_txt_video.setText(mContext.getResources().getString(R.string.galmevel_tv_open_video));
                } else {// 摄像头处于关闭状态
                    video.setImageResource(R.drawable.galmevel_tv_p_video_close_icon);
                    tv_txt_video.setText(mContext.getResources().getString(R.string.galmevel_tv_close_video));
                }
            }
        }
        return isMoreVideo;
    }

    /**
     * Set only by the constructor. Both this flag and a match on mainRollTermId are needed to hide
     * a hand-up, so a false flag keeps hand-ups visible for every user.
     */
    private boolean isRollCall = false;//是否点名
    private int mainRollTermId = 0;
}
