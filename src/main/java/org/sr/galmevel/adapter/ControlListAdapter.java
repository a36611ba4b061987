/*
 * Drives a list of actions that can be applied to one meeting participant. The caller first passes
 * the participant, the ordered action keys and the meeting state through setParticipantSize;
 * getView then maps each key to a label, an accessibility description and a text colour, with
 * several labels flipping between two states from that participant's video, audio, hand-up, lock
 * and co-host status. Clicking a row hands its raw key string to the listener set with
 * setItemListener. State is read on every getView call, so it must be set before the list is
 * drawn, and setParticipantSize does not notify the list itself.
 */
package org.sr.galmevel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenratia.galmevel.base.util.log.SRLog;

import org.sr.present.business.SRVideoPresenter;
import org.sr.galmevel.R;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserVideoInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;

public class ControlListAdapter extends BaseAdapter {
    SRLog log = new SRLog(ControlListAdapter.class.getName(), BaseAppConfigure.LOG_LEVE);
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Action keys in display order; each string must match a case label in getView, such as
     * "kick_out".
     */
    private String[] controlList;
    private onControlListener listener;
    private RUserInfo mRUserInfo;
    /**
     * The participant whose video is currently locked, compared against mRUserInfo to choose the
     * lock or unlock label.
     */
    private RUserVideoInfo lockMember;
    /**
     * When true, muted participants must apply to speak instead of simply unmuting, which changes
     * the mute_control and apply_speak labels.
     */
    private boolean isforcemute = false;
    private int masterId = 0;
    private int currentUserId = 0;
    private boolean isRollCall = false;
    private int mainRollUserId = 0;

    public ControlListAdapter(Context context) {
        this.mContext = context.getApplicationContext();
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // A null key array counts as zero rows.
        return controlList == null ? 0 : controlList.length;
    }

    @Override
    public Object getItem(int position) {
        return controlList[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.galmevel_control_item, null);
            holder = new ViewHolder();
            holder.controlName = (TextView) convertView.findViewById(R.id.control_txt);
            holder.item = (LinearLayout) convertView.findViewById(R.id.control_item_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The last row gets the bottom selector and every other row the middle one; with three
        // keys, position 2 is the bottom row.
        if (position == getCount() - 1) {
            holder.item.setBackgroundResource(R.drawable.galmevel_dialog_bottom_selector);
        } else {
            holder.item.setBackgroundResource(R.drawable.galmevel_dialog_middle_selector);
        }
        final String controlName = controlList[position];
        // A key that matches no case leaves the row's text, colour and description as they were on
        // the recycled or freshly inflated view.
        switch (controlName) {
            case "cancel":
                holder.item.setContentDescription(mContext.getResources().getString(R.string.galmevel_desc_participant_item_cancel));
                holder.controlName.setText(mContext.getResources().getString(R.string.galmevel_cancel));
                // Cancel is the only action drawn with the c91d1d colour resource; the others use
                // the 333333 one.
                holder.controlName.setTextColor(mContext.getResources().getColor(R.color.galmevel_video_color_c91d1d));
                holder.item.setEnabled(true);
                break;
            case "invite":
                holder.item.setContentDescription(mContext.getResources().getString(R.string.galmevel_desc_participant_item_invite));
                holder.controlName.setText(mContext.getResources().getString(R.string.galmevel_invite));
                holder.controlName.setTextColor(mContext.getResources().getColor(R.color.galmevel_video_color_333333));
                holder.item.setEnabled(true);
                break;
            case "sms_invite":
                holder.item.setContentDescription(mContext.getResources().getString(R.string.galmevel_desc_participant_item_invite_sms));
                holder.controlName.setText(mContext.getResources().getString(R.string.galmevel_sms_invite));
                holder.controlName.setTextColor(mContext.getResources().getColor(R.color.galmevel_video_color_333333));
                holder.item.setEnabled(true);
                break;
            case "email_invite":
                holder.item.setContentDescription(mContext.getResources().getString(R.string.galmevel_desc_participant_item_invite_email));
                holder.controlName.setText(mContext.getResources().getString(R.string.galmevel_email_invite));
                holder.controlName.setTextColor(mContext.getResources().getColor(R.color.galmevel_video_color_333333));
                holder.item.setEnabled(true);
                break;
            case "update_name":
                holder.item.setContentDescription(mContext.getResources().getString(R.string.galmevel_desc_participant_item_update_name));
                holder.controlName.setText(mContext.getResources().getString(R.string.galmevel_update_name));
                holder.controlName.setTextColor(mContext.getResources().getColor(R.color.galmevel_video_color_333333));
                holder.item.setEnabled(true);
                break;
            case "set_prestener":
                holder.item.setContentDescription(mContext.getResources().getString(R.string.galmevel_desc_participant_item_set_master));
                holder.controlName.setText(mContext.getResources().getString(R.string.galmevel_set_prester));
                holder.controlName.setTextColor(mContext.getResources().getColor(R.color.galmevel_video_color_333333));
                holder.item.setEnabled(true);
                break;
            case "set_locak_video":
                holder.item.setContentDescription(mContext.getResources().getString(R.string.galmevel_desc_participant_item_set_focus_video));
                // The cancel-lock label appears only when a lock member exists with a non-zero id
                // equal to this participant's id; lock member 42 and participant 42 give cancel,
                // participant 43 gives set-lock. This case does not call setEnabled.
                if (null != lockMember && 0 != lockMember.getUserid() && mRUserInfo.getUserId() == lockMember.getUserid()) {
                    holder.controlName.setText(mContext.getResources().getString(R.string.galmevel_cancel_lock_video));
                    holder.controlName.setTextColor(mContext.getResources().getColor(R.color.galmevel_video_color_333333));
                } else {
                    holder.controlName.setText(mContext.getResources().getString(R.string.galmevel_setup_lock_video));
                    holder.controlName.setTextColor(mContext.getResources().getColor(R.color.galmevel_video_color_333333));
                }
                break;
            case "set_cohost":
                holder.item.setContentDescription(mContext.getResources().getString(R.string.galmevel_desc_participant_item_set_cohost));
                // Co-host status comes from the presenter singleton, looked up by the
                // participant's user id.
                if (SRVideoPresenter.getInstance().isCoHostBySuid(mRUserInfo.getUserId())) {
                    holder.controlName.setText(mContext.getResources().getString(R.string.galmevel_cancel_cohost));
                } else {
                    holder.controlName.setText(mContext.getResources().getString(R.string.galmevel_set_cohost));
                }
                holder.controlName.setTextColor(mContext.getResources().getColor(R.color.galmevel_video_color_333333));
                holder.item.setEnabled(true);
                break;
            case "kick_out":
                holder.item.setContentDescription(mContext.getResources().getString(R.string.galmevel_desc_participant_item_set_kick_out));
                holder.controlName.setText(mContext.getResources().getString(R.string.galmevel_kick_out));
                holder.controlName.setTextColor(mContext.getResources().getColor(R.color.galmevel_video_color_333333));
                holder.item.setEnabled(true);
                break;
            case "video_control":
                holder.item.setContentDescription(mContext.getResources().getString(R.string.galmevel_desc_participant_item_control_video));
                // Any video state other than Dev_Open, not only closed, offers the open-video
                // action.
                if (mRUserInfo.getVideoState() != RConstants.eRDevSate.Dev_Open) {
                    holder.controlName.setText(mContext.getResources().getString(R.string.galmevel_openVideo));
                } else {
                    holder.controlName.setText(mContext.getResources().getString(R.string.galmevel_closeVideo));
                }
                holder.controlName.setTextColor(mContext.getResources().getColor(R.color.galmevel_video_color_333333));
                holder.item.setEnabled(true);
                break;
            case "mute_control":
                holder.item.setContentDescription(mContext.getResources().getString(R.string.galmevel_desc_participant_item_control_mute));

                // A master or co-host always gets a plain mute or unmute toggle from the audio
                // state, whatever the force-mute flag says.
                if (SRVideoPresenter.getInstance().isMasterOrCoHost()) {
                    if (mRUserInfo.getAudioState() == RConstants.eRDevSate.Dev_Close) {
                        holder.controlName.setText(mContext.getResources().getString(R.string.galmevel_cancelMute));
                    } else {
                        holder.controlName.setText(mContext.getResources().getString(R.string.galmevel_mute));
                    }
                } else if (currentUserId == mRUserInfo.getUserId()) {//自己
                    if (mRUserInfo.getAudioState() == RConstants.eRDevSate.Dev_Close) {
                        // Without forced mute a closed microphone can always be reopened directly,
                        // so the label is cancel-mute.
                        if (isforcemute) {
                            if (currentUserId == mainRollUserId && isRollCall) {
                                log.E("ControlListAdapter.........我是点名方...取消静音..");
                                holder.controlName.setText(mContext.getResources().getString(R.string.galmevel_cancelMute));
                            } else if (mRUserInfo.isHandup()) {
                                holder.controlName.setText(mContext.getResources().getString(R.string.galmevel_cancel_apply_speak));

                            } else {
                                holder.controlName.setText(mContext.getResources().getString(R.string.galmevel_apply_speak));

                            }
                        } else {
                            holder.controlName.setText(mContext.getResources().getString(R.string.galmevel_cancelMute));

                        }
                    } else {
                        holder.controlName.setText(mContext.getResources().getString(R.string.galmevel_mute));

                    }
                } else {//别人
                    if (mRUserInfo.getAudioState() == RConstants.eRDevSate.Dev_Close) {
                        if (isforcemute) {
                            if (mRUserInfo.isHandup()) {
                                holder.controlName.setText(mContext.getResources().getString(R.string.galmevel_agree_apply_speak));
                            } else {
                                holder.controlName.setText(mContext.getResources().getString(R.string.galmevel_cancelMute));

                            }
                        } else {
                            holder.controlName.setText(mContext.getResources().getString(R.string.galmevel_cancelMute));
                        }
                    } else {
                        holder.controlName.setText(mContext.getResources().getString(R.string.galmevel_mute));

                    }
                }
                holder.controlName.setTextColor(mContext.getResources().getColor(R.color.galmevel_video_color_333333));
                holder.item.setEnabled(true);
                break;
            case "apply_speak":
                holder.item.setContentDescription(mContext.getResources().getString(R.string.galmevel_desc_participant_item_apply_speak));
                // The label changes to refuse only when audio is closed, mute is forced and the
                // hand is raised; otherwise the row keeps the text already on the view.
                if ((mRUserInfo.getAudioState() == RConstants.eRDevSate.Dev_Close) && (isforcemute) && (mRUserInfo.isHandup())) {
                    holder.controlName.setText(mContext.getResources().getString(R.string.galmevel_refuse_apply_speak));
                }
                holder.controlName.setTextColor(mContext.getResources().getColor(R.color.galmevel_video_color_333333));
                holder.item.setEnabled(true);
                break;
            case "meet_control_hand_up":
                holder.item.setContentDescription(mContext.getResources().getString(R.string.galmevel_desc_participant_item_hand_up));
                // Toggles between raising and lowering the hand depending on the participant's
                // current hand-up flag.
                if (!mRUserInfo.isHandup()) {
                    holder.controlName.setText(mContext.getResources().getString(R.string.galmevel_hand_up));
                } else {
                    holder.controlName.setText(mContext.getResources().getString(R.string.galmevel_hand_down));
                }
                holder.controlName.setTextColor(mContext.getResources().getColor(R.color.galmevel_video_color_333333));
                holder.item.setEnabled(true);
                break;
        }
        // A new click listener is attached on each bind and captures this row's key, so a recycled
        // row reports its current key, not the one from an earlier position.
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickItem(controlName);
                }
            }
        });
        return convertView;
    }

    public void setItemListener(onControlListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the participant, the action keys and the meeting flags that getView reads; none of
     * them is used until the list redraws.
     */
    public void setParticipantSize(RUserInfo rUserInfo, String[] controlList, RUserVideoInfo lockMember,
                                   boolean isforcemute, int masterId, int currentUserId, boolean isRollCall, int mainRollUserId) {
        this.controlList = controlList;
        this.mRUserInfo = rUserInfo;
        this.lockMember = lockMember;
        this.isforcemute = isforcemute;
        this.masterId = masterId;
        this.currentUserId = currentUserId;
        this.isRollCall = isRollCall;
        this.mainRollUserId = mainRollUserId;
    }


    /**
     * Caches the label and the clickable row layout so getView does not look them up again on
     * reuse.
     */
    static class ViewHolder {
        private TextView controlName;
        private LinearLayout item;
    }

    /**
     * Receives the clicked row's raw key string, for example "mute_control", so the caller decides
     * what the action does.
     */
    public interface onControlListener {
        void onClickItem(String controlName);
    }
}
