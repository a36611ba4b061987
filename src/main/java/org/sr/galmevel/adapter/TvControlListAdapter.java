/*
 * Renders the action options offered for one meeting participant, such as mute, kick out, video,
 * co-host and lock video, as rows with an icon and a label. setParticipantSize supplies the option
 * keys, the participant, the lock target and the meeting flags; it has to run before the first
 * bind because setData reads the participant for most keys. For each key, setData picks a label
 * and icon from the participant's audio, video, hand-up and co-host state and from the presenter's
 * room data. A click on the icon reports the raw key to the registered onControlListener, which
 * decides what to do.
 */
package org.sr.galmevel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenratia.galmevel.base.util.log.SRLog;

import org.sr.present.business.SRVideoPresenter;
import org.sr.galmevel.R;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserVideoInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;

public class TvControlListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    SRLog log = new SRLog(TvControlListAdapter.class.getName(), BaseAppConfigure.LOG_LEVE);
    private Context mContext;
    private LayoutInflater inflater;
    private String path = "";
    private int mSize = 0;
    /**
     * Option keys in display order; each must be non-null because setData switches on it, and a
     * key matching no case still gets a row with a working click but no label or icon set.
     */
    private String[] controlList;
    private onControlListener listener;
    private RUserInfo rUserInfo;
    /**
     * True while a meeting-wide mute is in force, which turns the mute option into speak-request
     * handling.
     */
    private boolean isforcemute = false;
    private int masterId = 0;
    /**
     * Id compared with the participant's user id to tell the current terminal's own controls apart
     * from controls on others.
     */
    private int currentTermId = 0;
    /**
     * Member whose video is locked; a null value or a user id of 0 means no lock.
     */
    private RUserVideoInfo lockMember;
    private boolean isRollCall = false;
    /**
     * Id compared with currentTermId, together with isRollCall, to find the roll-calling side.
     */
    private int mainRollTermId = 0;

    public TvControlListAdapter(Context context) {
        // The application context is kept, so this adapter does not hold on to the screen that
        // created it.
        this.mContext = context.getApplicationContext();
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R
                .layout.galmevel_tv_control_item, parent, false);
        return new ParticipantControlViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ParticipantControlViewHolder) holder).setData(position);
    }

    @Override
    public int getItemCount() {
        // A null list, as before setParticipantSize runs, shows zero rows, so no bind happens
        // without option keys.
        return controlList == null ? 0 : controlList.length;
    }

    /**
     * Holder for one option row; setData fills it on every bind from the adapter's state.
     */
    public class ParticipantControlViewHolder extends RecyclerView.ViewHolder {
        private TextView controlName;
        private LinearLayout item;
        private ImageView control_img;


        public ParticipantControlViewHolder(View view) {
            super(view);
            log.E("TvControlListAdapter..ParticipantControlViewHolder.");
            controlName = (TextView) view.findViewById(R.id.control_txt);
            item = (LinearLayout) view.findViewById(R.id.control_item_layout);
            control_img = (ImageView) view.findViewById(R.id.control_img);
            // On touch builds the icon does not take focus; other builds keep the focus settings
            // from the layout.
            if (PlatFormTypeUtil.isTouchEdition()) {
                control_img.setFocusable(false);
                control_img.setFocusableInTouchMode(false);
            }
        }

        public void setData(int position) {
            ViewGroup.LayoutParams layoutParams = controlName.getLayoutParams();
            // Width and height are reset in pixels on every bind, overriding the layout's sizes
            // for the label.
            layoutParams.width = 220;
            layoutParams.height = 68;
            controlName.setLayoutParams(layoutParams);


            // The key text drives the switch, so keys must match the case literals exactly,
            // including letter case.
            final String optionName = controlList[position];
            log.E("setData   optionName:  " + GsonUtil.gsonString(optionName) + "   controlList: " + GsonUtil.gsonString(controlList));
            switch (optionName) {
                case "mute_control":
                    // The chair gets a plain mute toggle: closed audio offers cancel mute, open
                    // audio offers mute, and meeting-wide mute and hand-up are ignored.
                    if (SRVideoPresenter.getInstance().getRoomDetailInfo().getChairSuid() == rUserInfo.getUserId()) {
                        if (rUserInfo.getAudioState() == RConstants.eRDevSate.Dev_Close) {
                            controlName.setText(mContext.getResources().getString(R.string.galmevel_cancelMute));
                            control_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.galmevel_tv_alert_mike_close_selector));
                        } else {
                            controlName.setText(mContext.getResources().getString(R.string.galmevel_mute));
                            control_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.galmevel_tv_alert_mike_open_selector));
                        }
                    } else {
                        // Participants other than the chair split by whether they are the current
                        // terminal.
                        if (currentTermId == rUserInfo.getUserId()) {//当前终端
                            if (rUserInfo.getAudioState() == RConstants.eRDevSate.Dev_Close) {//闭麦了
                                if (isforcemute) {//全体禁麦   请求发言
                                    // Both conditions are needed: the current terminal must match
                                    // mainRollTermId and a roll call must be active, otherwise the
                                    // co-host check below decides.
                                    if (currentTermId == mainRollTermId && isRollCall) {//点名方
                                        log.E("ControlListAdapter.........我是点名方...取消静音..");
                                        controlName.setText(mContext.getResources().getString(R.string.galmevel_cancelMute));
                                        control_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.galmevel_tv_alert_mike_close_selector));
                                    } else {
                                        // Example: current terminal 7 viewing itself, not chair,
                                        // audio closed, meeting-wide mute on, no roll call, not
                                        // co-host and hand raised gives cancel apply speak with
                                        // the apply-hand icon; with the hand down it gives apply
                                        // speak.
                                        if (!SRVideoPresenter.getInstance().isCoHost()) {
                                            if (rUserInfo.isHandup()) {
                                                controlName.setText(mContext.getResources().getString(R.string.galmevel_tv_cancel_apply_speak));
                                            } else {
                                                controlName.setText(mContext.getResources().getString(R.string.galmevel_tv_apply_speak));
                                            }
                                            control_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.galmevel_tv_alert_cancel_apply_hand_selector));
                                        } else {
                                            controlName.setText(mContext.getResources().getString(R.string.galmevel_cancelMute));
                                            control_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.galmevel_tv_alert_mike_close_selector));
                                        }
                                    }
                                } else {
                                    // Without meeting-wide mute the current terminal is offered
                                    // cancel mute directly.
                                    controlName.setText(mContext.getResources().getString(R.string.galmevel_cancelMute));
                                    control_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.galmevel_tv_alert_mike_close_selector));
                                }
                            } else {
                                controlName.setText(mContext.getResources().getString(R.string.galmevel_mute));
                                control_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.galmevel_tv_alert_mike_open_selector));
                            }
                        } else {//不是当前终端，即点别人的名
                            if (rUserInfo.getAudioState() == RConstants.eRDevSate.Dev_Close) {
                                // For another participant, a raised hand under meeting-wide mute
                                // is answered with agree; a closed mic without both conditions is
                                // offered cancel mute.
                                if (isforcemute && rUserInfo.isHandup()) {//全体禁麦请求发言 同意发言
                                    controlName.setText(mContext.getResources().getString(R.string.galmevel_agree_apply_speak_box));
                                    control_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.galmevel_tv_alert_agree_apply_hand_selector));
                                } else {
                                    controlName.setText(mContext.getResources().getString(R.string.galmevel_cancelMute));
                                    control_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.galmevel_tv_alert_mike_close_selector));
                                }
                            } else {
                                controlName.setText(mContext.getResources().getString(R.string.galmevel_mute));
                                control_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.galmevel_tv_alert_mike_open_selector));
                            }
                        }
                    }
                    break;
                case "kick_out":
                    controlName.setText(mContext.getResources().getString(R.string.galmevel_kick_out));
                    control_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.galmevel_tv_alert_out_selector));
                    break;
                case "meet_control_hand_up":
                    // The label follows the hand-up flag, while the icon stays the same for both
                    // states.
                    if (!rUserInfo.isHandup()) {
                        controlName.setText(mContext.getResources().getString(R.string.galmevel_hand_up));
                    } else {
                        controlName.setText(mContext.getResources().getString(R.string.galmevel_hand_down));
                    }
                    control_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.galmevel_tv_alert_hand_selector));
                    break;
                case "video_control":
                    // Only Dev_Open counts as on; any other video state offers open video.
                    if (rUserInfo.getVideoState() == RConstants.eRDevSate.Dev_Open) {
                        controlName.setText(mContext.getResources().getString(R.string.galmevel_closeVideo));
                        control_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.galmevel_tv_alert_video_open_selector));
                    } else {
                        controlName.setText(mContext.getResources().getString(R.string.galmevel_openVideo));
                        control_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.galmevel_tv_alert_video_close_selector));
                    }
                    break;
                case "set_prestener":
                    controlName.setText(mContext.getResources().getString(R.string.galmevel_set_prester));
                    control_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.galmevel_tv_alert_host_selector));
                    break;
                case "invite":
                    controlName.setText(mContext.getResources().getString(R.string.galmevel_invite));
                    control_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.galmevel_tv_alert_invite_selector));
                    break;
                case "email_invite":
                    controlName.setText(mContext.getResources().getString(R.string.galmevel_email_invite));
                    control_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.galmevel_tv_alert_invite_selector));
                    break;
                case "sms_invite":
                    controlName.setText(mContext.getResources().getString(R.string.galmevel_sms_invite));
                    control_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.galmevel_tv_alert_invite_selector));
                    break;
                case "set_cohost":
                    // Co-host status is looked up by user id in the presenter, not read from the
                    // participant object.
                    if (SRVideoPresenter.getInstance().isCoHostBySuid(rUserInfo.getUserId())) {
                        controlName.setText(mContext.getResources().getString(R.string.galmevel_cancel_cohost_box));
                    } else {
                        controlName.setText(mContext.getResources().getString(R.string.galmevel_set_cohost));
                    }
                    control_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.galmevel_tv_alert_cohost_selector));
                    break;
                case "set_locak_video":
                    // The check for user id 0 keeps an empty lock entry from matching a
                    // participant whose id is 0.
                    if (lockMember != null && lockMember.getUserid() != 0 && rUserInfo.getUserId() == lockMember.getUserid()) {
                        controlName.setText(mContext.getResources().getString(R.string.galmevel_cancel_lock_video));
                    } else {
                        controlName.setText(mContext.getResources().getString(R.string.galmevel_set_lock_video));
                    }
                    control_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.galmevel_tv_alert_focus_selector));
                    break;
                case "apply_speak":
                    // Refuse is offered only when the mic is closed, meeting-wide mute is on and
                    // the hand is raised; in any other state this case sets neither label nor
                    // icon.
                    if (((rUserInfo.getAudioState() == RConstants.eRDevSate.Dev_Close) && isforcemute && rUserInfo.isHandup())) {//全体禁麦请求发言 拒绝发言
                        controlName.setText(mContext.getResources().getString(R.string.galmevel_refuse_apply_speak));
                        control_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.galmevel_tv_alert_refuse_apply_hand_selector));
                    }
                    break;
            }

            // Clicks are taken on the icon rather than the row layout, and the key is captured per
            // bind, so a reused holder reports its current option.
            control_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    log.E("setOnClickListener....TvControlListAdapter: " + optionName);
                    // The listener is read at click time, so it can be set or replaced after
                    // binding.
                    if (listener != null) {
                        listener.onClickItem(optionName);
                    }
                }
            });
        }
    }

    /**
     * Replaces all participant and meeting state at once; nothing here redraws, so rows show the
     * new values only when they are bound again.
     */
    public void setParticipantSize(RUserInfo rUserInfo, String[] controlList, RUserVideoInfo lockMember, int mSize
            , boolean isforcemute, int masterId, int currentTermId, boolean isRollCall, int mainRollTermId) {
        this.controlList = controlList;
        this.rUserInfo = rUserInfo;
        this.lockMember = lockMember;
        this.mSize = mSize;
        this.isforcemute = isforcemute;
        this.masterId = masterId;
        this.currentTermId = currentTermId;
        this.isRollCall = isRollCall;
        this.mainRollTermId = mainRollTermId;
    }

    public interface onControlListener {
        void onClickItem(String optionName);
    }

    public void setItemListener(onControlListener l) {
        this.listener = l;
    }

}
