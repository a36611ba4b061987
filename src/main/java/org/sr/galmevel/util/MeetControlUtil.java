/*
 * Carries out in-meeting control actions for a chosen participant, selected by an action string,
 * by calling the singleton SRVideoPresenter. meetControl switches on the action. For the local
 * user, mic and camera changes first pass a runtime-permission check. For other users, mic changes
 * go to openOrCloseUserMicAudio, and focus-video locking goes to setLockVideo. The class keeps no
 * meeting state of its own: every read and change goes through the presenter, and only the logger
 * is held here.
 */
package org.sr.galmevel.util;

import android.Manifest;
import android.app.Activity;

import com.fenratia.permission.util.onApplyPermissionListener;
import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;

import org.sr.present.business.SRVideoPresenter;
import org.sr.galmevel.R;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RDeviceInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserVideoInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.permission.PermissionTool;
import org.fenratia.huijian.hd.basemodule.plug.VideoPlugManage;

public class MeetControlUtil {

    /**
     * One logger shared by all static methods, tagged with the simple class name and using the
     * app-wide log level.
     */
    private static SRLog log = new SRLog(MeetControlUtil.class.getSimpleName(), BaseAppConfigure.LOG_LEVE);

    /**
     * 会中控制
     */
    public static void meetControl(final Activity activity,
                                   final String meetControl, final RUserInfo rUserInfo,
                                   String callOption) {
        // This log runs before the try block, so it reads rUserInfo's name and id only when
        // rUserInfo is not null.
        log.E("MeetControlPrestenerImpl....meetControl : " + meetControl +
                " getTername: " + (rUserInfo != null ? rUserInfo.getUserName() : "null") +
                "  getSuid:" + (rUserInfo != null ? String.valueOf(rUserInfo.getUserId()) : "null") + " callOption:" + callOption);
        // Only NullPointerException is caught. This covers a null rUserInfo in actions that
        // dereference it without a check, and a null meetControl, since a switch on a null String
        // throws that exception. Other exceptions propagate, and unmatched action strings do
        // nothing.
        try {
            switch (meetControl) {
                case "apply_speak"://申请发言
                	// Runs only under force mute, for a user whose mic is closed and whose hand is
                	// up. It answers the raised hand with false, while openOrCloseUserMicAudio
                	// answers the same situation with true. In every other case the action has no
                	// effect.
                	if (SRVideoPresenter.getInstance().isForceMute() && rUserInfo != null 
                			&& rUserInfo.getAudioState() == RConstants.eRDevSate.Dev_Close && rUserInfo.isHandup()) {
                		SRVideoPresenter.getInstance().replyHandUp(rUserInfo.getUserId(),false);
                	}
                    break;
                case "mute_control"://声音控制
                    // The local user's own mic needs RECORD_AUDIO granted first. Another user's
                    // mic is changed directly, with no permission check.
                    if (rUserInfo.getUserId() == SRVideoPresenter.getInstance().getCurrentUserId()) {
                        PermissionTool.continueCheckPermission(activity,new onApplyPermissionListener() {
                                    @Override
                                    public void onAllow(List<String> permissionsList) {
                                            // No target state is passed, so the presenter decides
                                            // the new local mic state itself.
                                            SRVideoPresenter.getInstance().changeMicState();
                                    }

                                    @Override
                                    public void onSetUpApply(List<String> permissionsList) {
                                        // When the permission is not granted through the normal
                                        // path, control goes to SRCommonUtil.onMicPermission and
                                        // the mic is left unchanged.
                                        SRCommonUtil.onMicPermission(activity);
                                    }
                                },
                                new String[]{Manifest.permission.RECORD_AUDIO});
                    } else {
                        openOrCloseUserMicAudio(rUserInfo);
                    }
                    break;
                case "video_control"://图像控制
                    // Only the local user's camera is handled. For anyone else this action does
                    // nothing.
                    if (rUserInfo.getUserId() == SRVideoPresenter.getInstance().getCurrentUserId()) {
                        PermissionTool.continueCheckPermission(activity,new onApplyPermissionListener() {
                                    @Override
                                    public void onAllow(List<String> permissionsList) {
                                        // The new state is the opposite of the captured rUserInfo
                                        // video state: Dev_Open sends false, and any other state
                                        // sends true. The state is read when permission is
                                        // granted, not when the action starts.
                                        if (rUserInfo.getVideoState() == RConstants.eRDevSate.Dev_Open) {
                                            SRVideoPresenter.getInstance().changeVideoState(activity, false);
                                        } else {
                                            SRVideoPresenter.getInstance().changeVideoState(activity, true);
                                        }
                                    }

                                    @Override
                                    public void onSetUpApply(List<String> permissionsList) {
                                        SRCommonUtil.onCameraPermission(activity);
                                    }
                                },
                                new String[]{Manifest.permission.CAMERA});
                    }
                    break;
                case "update_name"://更新姓名
                    break;
                case "kick_out"://踢出会议
                    SRVideoPresenter.getInstance().dropUser(rUserInfo.getUserId());
                    break;
                case "meet_control_hand_up"://会控举手
                    // The user's current hand-up flag is passed through as it is, not inverted.
                    SRVideoPresenter.getInstance().changeHandStatus(rUserInfo.isHandup());
                    break;
                case "sms_invite"://短信邀请
                    log.E(".....邀请连接测试..SMS_INVITE...短信邀请");
                    boolean smsResult = SRVideoPresenter.getInstance().inviteUser(rUserInfo.getUserId(), RConstants.eRInviteType.InviteType_SMS);
                    // The boolean returned by inviteUser picks either the success string or the
                    // failure string for a centred toast.
                    ToastCommom.getInstance().showCenterText(activity, smsResult ? EnContext.get().getResources().getString(R.string.galmevel_invite_success) : EnContext.get().getResources().getString(R.string.galmevel_invite_fail));
                    break;
                case "email_invite"://邮件邀请
                    log.E(".....邀请连接测试..EMAIL_INVITE...邮件邀请");
                    boolean emailResult = SRVideoPresenter.getInstance().inviteUser(rUserInfo.getUserId(), RConstants.eRInviteType.InviteType_Email);
                    ToastCommom.getInstance().showCenterText(activity, emailResult ? EnContext.get().getResources().getString(R.string.galmevel_invite_success) : EnContext.get().getResources().getString(R.string.galmevel_invite_fail));
                    break;
                case "invite"://邀请
                    log.E(".....邀请连接测试..INVITE...邀请");
                    // With direct participant invite turned on, the user is invited with the
                    // default type. Otherwise the invite screen opens only if the plugin manager
                    // allows it. If neither flag is set, nothing happens.
                    if (BaseConfiguration.isParticipantsInvite) {
                        boolean result = SRVideoPresenter.getInstance().inviteUser(rUserInfo.getUserId(), RConstants.eRInviteType.InviteType_default);
                        ToastCommom.getInstance().showCenterText(activity, result ? EnContext.get().getResources().getString(R.string.galmevel_invite_success) : EnContext.get().getResources().getString(R.string.galmevel_invite_fail));
                    } else {
                        if (VideoPlugManage.getManager().isParticipantsInvite) {
                            InviteUtil.toInvite(activity,false);
                        }
                    }
                    break;
                case "set_prestener"://设置主持人
                    SRVideoPresenter.getInstance().changeMaster(rUserInfo.getUserId());
                    break;
                case "set_cohost"://设置联席主持人
                    // This is the only action besides apply_speak that checks rUserInfo for null
                    // before use.
                    if (rUserInfo != null) {
                        int selUserId = rUserInfo.getUserId();
                        boolean isCoHost = SRVideoPresenter.getInstance().isCoHostBySuid(selUserId);
                        ArrayList<Integer> selUser = new ArrayList<>();
                        selUser.add(selUserId);
                        // The code flips with the user's current role. For example, user 42 who is
                        // already co-host gives setCoHost(2, [42]), and a user who is not co-host
                        // gives code 1.
                        SRVideoPresenter.getInstance().setCoHost(isCoHost ? 2 : 1, selUser);
                    }
                    break;
                case "set_locak_video"://设置锁定视频
                    // The first listed device's video id is used, or 0 when the user has no
                    // devices. For example, ids [5, 7] lock 5.
                    List<RDeviceInfo> deviceIdList = rUserInfo.getListVideoInfo();
                    int lockDeviceId = 0;
                    if (deviceIdList != null && deviceIdList.size() > 0) {
                        lockDeviceId = deviceIdList.get(0).getVideoId();
                    }
                    setLockVideo(rUserInfo.getUserId(), lockDeviceId);
                    break;
                case "set_lock_conf"://设置锁定会议
                    // Requests the opposite of the current room lock status.
                    SRVideoPresenter.getInstance().lockRoom(SRVideoPresenter.getInstance().getLockStatus() ? false : true);
                    break;
            }
        } catch (NullPointerException e) {
            log.E("exception111：   " + e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * 锁定视频，已锁定同一视频时取消锁定
     */
    private static void setLockVideo(int setLockId, int setLockSrcid) {

        log.E("..setLockVideo............setLockId=" + setLockId + "      setLockSrcid:" + setLockSrcid);

        // Reads the presenter's current focus lock, which may be null when nothing is locked.
        RUserVideoInfo lockId = SRVideoPresenter.getInstance().getLockId();
        boolean isLock = true;
        if (lockId != null) {
            log.E("..setLockVideo............已经存在焦点视频.....getTermId=" + lockId.getUserid() + "    getSrcid:" + lockId.getVideoid());
            // Asking again for the video that is already locked turns into an unlock. With the
            // lock at user 42, video [5], a call (42, 5) sets isLock to false, while (42, 7) or
            // (43, 5) keeps it true.
            if (lockId.getUserid() == setLockId && (lockId.getVideoid().get(0).intValue()) == setLockSrcid) {
                isLock = false;
            }
        }
        // The confirmation is built only when changeTermFocus reports success. If it fails,
        // onLockFocusVideoConfirm is never called.
        if (SRVideoPresenter.getInstance().changeTermFocus(setLockId, isLock, setLockSrcid)) {
            RUserVideoInfo setLockVideoInfo = new RUserVideoInfo();
            setLockVideoInfo.setUserid(setLockId);
            List<Integer> lockSrcids = new ArrayList<>();
            if (isLock) {
                lockSrcids.add(setLockSrcid);
            } else {
                // An unlock confirmation carries video id 0 instead of the previous source id.
                lockSrcids.add(0);
            }
            setLockVideoInfo.setVideoid(lockSrcids);
            setLockVideoInfo.setVideoType(RConstants.eRVideoProfileType.Lowest);
            SRVideoPresenter.getInstance().onLockFocusVideoConfirm(setLockVideoInfo , isLock);
        }
    }


    /**
     * 打开或关闭成员麦克风
     */
    public static void openOrCloseUserMicAudio(RUserInfo userInfo) {
        // A null user is ignored silently.
        if (userInfo == null) {
            return;
        }
        // A closed mic is opened, unless force mute is on and the user's hand is up. In that case
        // the hand-up reply with true is sent instead of unmuting. An open mic is always muted.
        if (userInfo.getAudioState() == RConstants.eRDevSate.Dev_Close) {
        	if (SRVideoPresenter.getInstance().isForceMute() && userInfo.isHandup()) {
        		SRVideoPresenter.getInstance().replyHandUp(userInfo.getUserId(),true);
        	} else {
        		SRVideoPresenter.getInstance().muteAudio(userInfo.getUserId(), false);
        	}
        } else {
            SRVideoPresenter.getInstance().muteAudio(userInfo.getUserId(), true);
        }
    }
}
