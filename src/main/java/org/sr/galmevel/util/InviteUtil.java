/*
 * Gathers the current room, chair and online participant data from the video presenter, packs it
 * into a Bundle of invite extras and opens an invite screen. Before the screen starts, the meeting
 * info and the member list are placed in DataHolder under fixed keys, and the bundle is handed to
 * the SDK hook for invite clicks. A string resource decides which screen opens: either an activity
 * class in this app's package that it names, or the built-in invite activity.
 */
package org.sr.galmevel.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.io.Serializable;
import java.util.List;

import org.sr.present.business.SRVideoPresenter;
import org.sr.galmevel.R;
import org.sr.galmevel.activity.GalmeVelInviteActivity;
import org.sr.galmevel.paasEvent.HuiJianSDKEvent;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.ParticipantBean;
import org.fenratia.huijian.hd.basemodule.entry.galmevel.MeetingInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.util.DataHolder;
import org.fenratia.huijian.hd.basemodule.util.SRBusinessUtils;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

/**
 * 邀请工具类
 */
public class InviteUtil {

    private static SRLog log = new SRLog("InviteUtil", BaseAppConfigure.LOG_LEVE);

    /**
     * A null meeting info is still stored in DataHolder and yields an empty conference id.
     */
    public static void toInvite(Activity activity, boolean isCas) {
        MeetingInfo meetingInfo = SRVideoPresenter.getInstance().getMeetingInfo();
        DataHolder.getInstance().setData("extra_meetinfo", meetingInfo);
        String confId = meetingInfo == null ? "" : meetingInfo.getConfId();
        toInviteMember(activity, isCas, confId);
    }

    /**
     * 会议里面 邀请成员或者点击浮动按钮跳转到新的页面
     *
     */
    private static void toInviteMember(Activity activity, boolean isCas, String confId) {
        // Any exception is printed, and the invite is abandoned without feedback to the user.
        // Examples are a null room detail, or a null chair user when the subject is empty.
        try {
            RRoomInfo roomInfo = SRVideoPresenter.getInstance().getRoomInfo();
            int overchairSuid = SRVideoPresenter.getInstance().getRoomDetailInfo().getChairSuid();
            RUserInfo userInfo = SRVideoPresenter.getInstance().getUserInfo(overchairSuid);
            // With no room info, nothing happens at all.
            if (roomInfo != null) {
                // When the company does not allow proxy invites, a centered toast is shown in the
                // activity's success_tips_layout and no screen opens.
                if (!SRBusinessUtils.isProxyInivte(roomInfo.getCompanyId())) {
                    ToastCommom.getInstance().ToastShowCenter(activity, (ViewGroup) activity.findViewById(R.id.success_tips_layout), activity.getResources().getString(R.string.galmevel_not_invite), 5);
                    return;
                }
                Bundle bundle = new Bundle();
                String subject = roomInfo.getRoomName();
                // The subject falls back to the chair user's name followed by the
                // galmevel_other_meeting string.
                if (StringUtil.isEmptyOrNull(subject)) {//会议主题没有的情况取 用户
                    subject = userInfo.getUserName() + activity.getResources().getString(R.string.galmevel_other_meeting);
                }
                bundle.putString("extra_subject", subject);
                bundle.putString("extra_meeting_id", roomInfo.getRoomId());
                // The password is always sent empty.
                bundle.putString("extra_meeting_psw", "");
                // The online user list is converted twice: once into a serializable participant
                // list for the bundle, and once into ParticipantBean members for DataHolder.
                Serializable rUserList = (Serializable) RUserInfoUtil.getJoinParticipantList(SRVideoPresenter.getInstance().getUserList(RConstants.eRUserListType.UserList_OnLine));
                bundle.putSerializable("extra_participant_list", rUserList);
                bundle.putString("extra_confid", confId);
                bundle.putInt("extra_termid", SRVideoPresenter.getInstance().getCurrentTermId());
                bundle.putString("extra_username", SRVideoPresenter.getInstance().getCurrentRUserInfo().getUserName());
                bundle.putString("extra_invite_url", SRBusinessUtils.getInviteURL());
                bundle.putString("extra_proxy_invite_url", SRBusinessUtils.getProxyInviteURL());
                List<ParticipantBean> currentMemberList = RUserInfoUtil.getCurrentMemberList(SRVideoPresenter.getInstance().getUserList(RConstants.eRUserListType.UserList_OnLine));
                DataHolder.getInstance().setData("extra_member", currentMemberList);
                // The hook receives the same bundle that is later attached to the intent.
                HuiJianSDKEvent.getInstance().clickInviteBtn(isCas, bundle);


                String leaveMeetingPage = activity.getResources().getString(R.string.com_fenratia_huijian_meeting_invitnt);
                // A non-empty resource value is used both as the intent action and as a class name
                // inside this app's package.
                if (!StringUtil.isEmptyOrNull(leaveMeetingPage)) {
                    log.E("获取的邀请页面没有配置" + leaveMeetingPage);
                    //跳转到配置的邀请页面
                    ComponentName comp2 = new ComponentName(activity.getPackageName(), leaveMeetingPage);
                    Intent intent = new Intent(leaveMeetingPage);
                    intent.setComponent(comp2);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                } else {
                    log.E("跳转邀请页面");
                    // The activity is started from the application context, which requires
                    // FLAG_ACTIVITY_NEW_TASK.
                    Intent intent = new Intent(EnContext.get(), GalmeVelInviteActivity.class);
                    intent.putExtras(bundle);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    EnContext.get().startActivity(intent);
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
