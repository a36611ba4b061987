/*
 * Adapts three engine services (meeting, audio and video), obtained from ModuleUtil, to the
 * RRoomControlMgr interface, and relays engine events back to the app. Most outgoing commands
 * first check that the engine they need is present; if it is missing they return an INVALID_ARGS
 * result, null or 0 instead of calling it, and otherwise they delegate. Camera, microphone and
 * storage commands also check system permissions first. The instance registers itself as the
 * listener of the meeting and audio engines. It forwards each event to the single RRoomCallBack
 * given to setCallback, and drops events while none is set. destroy releases and nulls all three
 * engines, so later commands take their engine-missing branches.
 */
package com.sr.galmevel.rrtcvideo.impl;

import android.text.TextUtils;

import com.sr.hj.rtc.api.model.room.SRCameraDevice;
import com.sr.hj.rtc.api.model.room.SRRollCallTerInfo;
import com.sr.hj.rtc.util.SystemPermissionUtils;
import com.sr.galmevel.rrtcvideo.RRoomControlMgr;
import com.sr.galmevel.rrtcvideo.RRtcVideoEngine;
import com.sr.galmevel.rrtcvideo.util.RtcUtil;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.galmevel.MeetingInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RAudientInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RLiveInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RReConnectInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRollCallInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomDetailInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RTerSubtitleBean;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserVideoInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RResult;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.callback.RMeetAudioCallback;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.callback.RMeetControlCallback;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.contant.SREnum;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.service.IRtcAudioEngineService;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.service.IRtcMeetEngineService;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.service.IRtcVideoEngineService;
import org.fenratia.huijian.hd.basemodule.modules.srrtcvideo.callback.RMediaStatsObserver;
import org.fenratia.huijian.hd.basemodule.modules.srrtcvideo.callback.RRoomCallBack;
import org.fenratia.huijian.hd.basemodule.util.ModuleUtil;
import org.fenratia.pub.PubLogUtil;

public class RRoomControlMgrImpl implements RRoomControlMgr, RMeetControlCallback,
        RMeetAudioCallback{
    /**
     * Logger created in the constructor with the level from BaseAppConfigure; it records camera,
     * audio and lifecycle steps.
     */
    SRLog log;
    /**
     * Meeting engine that handles room-level work: locking, recording, live streaming, user lists,
     * invites, co-hosts, roll call and chat; it is null until the constructor's lookup succeeds
     * and again after destroy.
     */
    private IRtcMeetEngineService rtcMeetEngineSdk;

    /**
     * Audio engine used for microphone control, hand raising, noise suppression and playout
     * muting; it reports back through the RMeetAudioCallback methods of this class.
     */
    private IRtcAudioEngineService rtcAudioEngineSdk;
    /**
     * Video engine that drives the local camera and probe settings; unlike the other two engines,
     * it is not given a callback here.
     */
    private IRtcVideoEngineService rtcVideoEngineSdk;

    /**
     * The only listener for forwarded engine events; while it is null, every event-forwarding
     * method returns without doing anything.
     */
    private RRoomCallBack callback;

    /**
     * Fields start as null, so each lookup runs exactly once per instance; EnContext supplies the
     * context handed to ModuleUtil.
     */
    public RRoomControlMgrImpl() {
        log = new SRLog(RRoomControlMgrImpl.class.getName(), BaseAppConfigure.LOG_LEVE);
        log.E("RRoomControlMgrImpl.............init....");
        if (rtcMeetEngineSdk == null) {
            rtcMeetEngineSdk = ModuleUtil.getInstance().getRtcMeetEngineService(EnContext.get());
        }
        if (rtcMeetEngineSdk != null) {
            // Registering this object routes meeting events into the RMeetControlCallback methods
            // further down.
            rtcMeetEngineSdk.setCallBack(this);
        }
        if (rtcAudioEngineSdk == null) {
            rtcAudioEngineSdk = ModuleUtil.getInstance().getRtcAudioEngineService(EnContext.get());
            // Routes audio events such as mic, hand-up and playout changes into this object.
            rtcAudioEngineSdk.setCallBack(this);
        }

        if (rtcVideoEngineSdk == null) {
            rtcVideoEngineSdk = ModuleUtil.getInstance().getRtcVideoEngineService(EnContext.get());
        }
    }

    @Override
    public void setCallback(RRoomCallBack callback) {
        this.callback = callback;
    }

    @Override
    public RResult setProbeInfo(String uc, String rs, boolean probe, long timeout) {
        if (rtcVideoEngineSdk == null) {
            return RResult.error(RConstants.eRErrorType.INVALID_ARGS.getValue(), "");
        }
        return rtcVideoEngineSdk.setProbeInfo(uc, rs, probe, timeout);
    }

    @Override
    public RResult startVideo(boolean isFrontCamera, RConstants.eRVideoProfileType profileType) {
        log.E("openCamera::startVideo.....profileType=" + profileType + "   frontCamera:" + isFrontCamera);
        if (rtcVideoEngineSdk == null) {
            return RResult.error(RConstants.eRErrorType.INVALID_ARGS.getValue(), "");
        }

        if (profileType != null) {
            rtcVideoEngineSdk.SRRTCInitCamera(RtcUtil.getWidth(profileType),
                    RtcUtil.getHeight(profileType));
            if (rtcVideoEngineSdk == null) {
                isFrontCamera = true;
            } else {
                isFrontCamera = rtcVideoEngineSdk.getSRRTCInitCameraId();
            }
            log.E("openCamera::startVideo::SRRTCInitCameraId.....frontCamera:" + isFrontCamera);
            rtcVideoEngineSdk.SRRTCInitCameraId(isFrontCamera);
        }
        // Camera initialisation above runs even without permission; only the OPEN command depends
        // on this check, and a refusal returns NO_PERMISSION with the camera left closed.
        if (SystemPermissionUtils.checkCameraPermission(EnContext.get())) {
            log.E("startVideo::VideoState.....获取到相机Camera权限了.....OPEN打开相机..." + isFrontCamera);
            return rtcVideoEngineSdk.SRRTCCameraControl(SREnum.CameraEnum.OPEN);
        } else {
            log.E("startVideo::VideoState.....没有相机Camera权限........callback：" + callback);
            return RResult.error(RConstants.eRErrorType.NO_PERMISSION.getValue(), "");
        }
    }

    @Override
    public RResult stopVideo() {
        if (rtcVideoEngineSdk == null) {
            return RResult.error(RConstants.eRErrorType.INVALID_ARGS.getValue(), "");
        }

        return rtcVideoEngineSdk.SRRTCCameraControl(SREnum.CameraEnum.STOP);
    }

    /**
     * 关闭当前的usb相机
     */
    @Override
    public void closeCurrentUsbCamera(SRCameraDevice device) {
        if (rtcVideoEngineSdk == null) {
            return;
        }
        rtcVideoEngineSdk.closeCurrentUsbCamera(device);
    }

    @Override
    public RResult muteVideo() {
        if (rtcVideoEngineSdk == null) {
            return RResult.error(RConstants.eRErrorType.INVALID_ARGS.getValue(), "");
        }

        return rtcVideoEngineSdk.SRRTCCameraControl(SREnum.CameraEnum.STOPPREVIEW);
    }

    @Override
    public RResult unmuteVideo() {
        if (rtcVideoEngineSdk == null) {
            return RResult.error(RConstants.eRErrorType.INVALID_ARGS.getValue(), "");
        }

        return rtcVideoEngineSdk.SRRTCCameraControl(SREnum.CameraEnum.OPNEPREVIEW);
    }

    @Override
    public RResult switchVideo() {
        log.E("switchCamera.....相机Camera.....rtcVideoEngineSdk=" + rtcVideoEngineSdk);
        if (rtcVideoEngineSdk == null) {
            return RResult.error(RConstants.eRErrorType.INVALID_ARGS.getValue(), "");
        }
        if (SystemPermissionUtils.checkCameraPermission(EnContext.get())) {
            log.E("switchCamera.....有相机Camera权限.....");
            return rtcVideoEngineSdk.SRRTCCameraControl(SREnum.CameraEnum.SWITCH);
        } else {
            log.E("switchCamera.....没有相机Camera权限.....");
            return RResult.error(RConstants.eRErrorType.NO_PERMISSION.getValue(), "");
        }
    }

    @Override
    public RResult startAudio() {
        if (rtcAudioEngineSdk == null) {
            return RResult.error(RConstants.eRErrorType.INVALID_ARGS.getValue(), "");
        }
        if (SystemPermissionUtils.checkAudioPermission(EnContext.get())) {
            log.E("startAudio.....启动音频.....");
            return rtcAudioEngineSdk.startAudio();
        } else {
            if (rtcAudioEngineSdk != null) {
                rtcAudioEngineSdk.startAudio();
            }
            log.E("startAudio.....没有音频权限.....");
            return RResult.error(RConstants.eRErrorType.NO_PERMISSION.getValue(), "");
        }
    }

    @Override
    public RResult stopAudio() {
        if (rtcVideoEngineSdk == null) {
            return RResult.error(RConstants.eRErrorType.INVALID_ARGS.getValue(), "");
        }
        return rtcAudioEngineSdk.stopAudio();
    }

    @Override
    public RResult allMuteAudio() {
        if (rtcAudioEngineSdk == null) {
            return RResult.error(RConstants.eRErrorType.INVALID_ARGS.getValue(), "");
        }

        return rtcAudioEngineSdk.SRRtcMicControl(SREnum.MicEnum.ALL, true, 0);
    }

    @Override
    public RResult allUnMuteAudio() {
        if (rtcAudioEngineSdk == null) {
            return RResult.error(RConstants.eRErrorType.INVALID_ARGS.getValue(), "");
        }

        return rtcAudioEngineSdk.SRRtcMicControl(SREnum.MicEnum.ALL, false, 0);
    }

    @Override
    public RResult forceMuteAudio() {
        if (rtcAudioEngineSdk == null) {
            return RResult.error(RConstants.eRErrorType.INVALID_ARGS.getValue(), "");
        }

        return rtcAudioEngineSdk.SRRtcMicControl(SREnum.MicEnum.FORCE, true, 0);
    }

    @Override
    public RResult forceUnMuteAudio() {
        if (rtcAudioEngineSdk == null) {
            return RResult.error(RConstants.eRErrorType.INVALID_ARGS.getValue(), "");
        }

        return rtcAudioEngineSdk.SRRtcMicControl(SREnum.MicEnum.FORCE, false, 0);
    }

    @Override
    public RResult muteAudio(int userId) {
        if (rtcAudioEngineSdk == null) {
            return RResult.error(RConstants.eRErrorType.INVALID_ARGS.getValue(), "");
        }

        return rtcAudioEngineSdk.SRRtcMicControl(SREnum.MicEnum.USER, true, userId);
    }

    @Override
    public RResult unMuteAudio(int userId) {
        if (rtcAudioEngineSdk == null) {
            return RResult.error(RConstants.eRErrorType.INVALID_ARGS.getValue(), "");
        }

        return rtcAudioEngineSdk.SRRtcMicControl(SREnum.MicEnum.USER, false, userId);
    }

    @Override
    public RResult lockRoom() {
        if (rtcMeetEngineSdk == null) {
            return RResult.error(RConstants.eRErrorType.INVALID_ARGS.getValue(), "");
        }

        return rtcMeetEngineSdk.SRRTCLockConf(true);
    }

    @Override
    public RResult unlockRoom() {
        if (rtcMeetEngineSdk == null) {
            return RResult.error(RConstants.eRErrorType.INVALID_ARGS.getValue(), "");
        }

        return rtcMeetEngineSdk.SRRTCLockConf(false);
    }

    @Override
    public List<RUserInfo> getUserList(RConstants.eRUserListType eRUserListType) {
        if (rtcMeetEngineSdk == null) {
            PubLogUtil.writeToFile("", "getUserList::rtcMeetEngineSdk is null!!!");
            return null;
        }
        return rtcMeetEngineSdk.SRRTCUserList(eRUserListType);
    }

    @Override
    public List<RAudientInfo> getAudientList(RConstants.eRUserListType eRUserListType) {
        if (rtcMeetEngineSdk == null) {
            return null;
        }
        return rtcMeetEngineSdk.SRRTCAudientList(eRUserListType);
    }

    @Override
    public RUserInfo getUserInfo(int userId) {
        RUserInfo userInfo = null;
        if (userId != 0 && rtcMeetEngineSdk != null) {
            userInfo = rtcMeetEngineSdk.getSRUserInfo(userId);
        }
        return userInfo;
    }

    @Override
    public MemberInfo getMemberInfoBySuid(int suid) {
        MemberInfo memberInfo = null;
        if (suid != 0 && rtcMeetEngineSdk != null) {
            memberInfo = rtcMeetEngineSdk.getMemberInfoBySuid(suid);
        }
        return memberInfo;
    }

    @Override
    public RResult changeUserName(String name) {
        if (TextUtils.isEmpty(name) || rtcMeetEngineSdk == null) {
            return RResult.error(RConstants.eRErrorType.INVALID_ARGS.getValue(), "");
        }

        return rtcMeetEngineSdk.SRRTCChangeTermName(name);
    }

    @Override
    public RResult dropUser(int userId) {
        if (userId == 0 || rtcMeetEngineSdk == null) {
            return RResult.error(RConstants.eRErrorType.INVALID_ARGS.getValue(), "");
        }
        return rtcMeetEngineSdk.SRRTCDropTerm(userId);
    }

    @Override
    public RResult chairTransfter(int userId) {
        if (userId == 0 || rtcMeetEngineSdk == null) {
            return RResult.error(RConstants.eRErrorType.INVALID_ARGS.getValue(), "");
        }
        return rtcMeetEngineSdk.SRRTCSetMaster(userId);
    }


    @Override
    public RResult setCoHost(int hterId, ArrayList<Integer> userIdList) {
        if (rtcMeetEngineSdk == null) {
            return RResult.error(RConstants.eRErrorType.INVALID_ARGS.getValue(), "RRoomControlMgrImpl > IRtcMeetEngineService instance is null");
        }
        if(userIdList != null && userIdList.size() > 0){
            return rtcMeetEngineSdk.SRRTCSetCoHost(hterId, userIdList);
        }else {
            return RResult.error(RConstants.eRErrorType.INVALID_ARGS.getValue(), "RRoomControlMgrImpl > userIdList is null or size <= 0");
        }
    }

    @Override
    public List<Integer> getCoHostList() {
        if (rtcMeetEngineSdk == null) {
            PubLogUtil.writeToFile("", "getUserList::rtcMeetEngineSdk is null!!!");
            return null;
        }
        return rtcMeetEngineSdk.getCoHostList();
    }

    @Override
    public RResult handUp() {
        if (rtcAudioEngineSdk == null) {
            return RResult.error(RConstants.eRErrorType.INVALID_ARGS.getValue(), "");
        }

        return rtcAudioEngineSdk.SRRtcMicControl(SREnum.MicEnum.HANDUP, true, 0);
    }

    @Override
    public RResult handDown() {
        if (rtcAudioEngineSdk == null) {
            return RResult.error(RConstants.eRErrorType.INVALID_ARGS.getValue(), "");
        }

        return rtcAudioEngineSdk.SRRtcMicControl(SREnum.MicEnum.HANDUP, false, 0);
    }

    @Override
    public RResult replyHandUp(int userId, boolean isAgree) {
        if (userId == 0 || rtcAudioEngineSdk == null) {
            return RResult.error(RConstants.eRErrorType.INVALID_ARGS.getValue(), "");
        }

        return rtcAudioEngineSdk.SRRtcMicControl(SREnum.MicEnum.REPLYHAND, isAgree, userId);
    }

    @Override
    public RResult putAllHandDown() {
        if (rtcAudioEngineSdk == null) {
            return RResult.error(RConstants.eRErrorType.INVALID_ARGS.getValue(), "");
        }

        return rtcAudioEngineSdk.SRRtcMicControl(SREnum.MicEnum.ALLHAND, false, 0);
    }

    @Override
    public RResult startRoomRecord() {
        if (rtcMeetEngineSdk == null) {
            return RResult.error(RConstants.eRErrorType.INVALID_ARGS.getValue(), "");
        }
        return rtcMeetEngineSdk.SRRTCMeetingRecord(true);
    }

    @Override
    public RResult stopRoomRecord() {
        if (rtcMeetEngineSdk == null) {
            return RResult.error(RConstants.eRErrorType.INVALID_ARGS.getValue(), "");
        }
        return rtcMeetEngineSdk.SRRTCMeetingRecord(false);
    }

    @Override
    public RResult switchRoomMode(RConstants.eChannelMode eChannelMode) {
        return RResult.OK();
    }

    @Override
    public RResult askForPresidium() {
        if (rtcMeetEngineSdk == null) {
            return RResult.error(RConstants.eRErrorType.INVALID_ARGS.getValue(), "");
        }
        return rtcMeetEngineSdk.onApplyForPresidium(true, "");
    }

    @Override
    public RResult cancelForPresidium() {
        if (rtcMeetEngineSdk == null) {
            return RResult.error(RConstants.eRErrorType.INVALID_ARGS.getValue(), "");
        }
        return rtcMeetEngineSdk.onApplyForPresidium(false, "");
    }

    @Override
    public String getMeetLiveUrlAndCopyPasteBoard() {
        if (rtcMeetEngineSdk == null) {
            return null;
        }
        return rtcMeetEngineSdk.SRRTCGetLiveUrlAndCopyPasteBoard();
    }

    @Override
    public List<Map<String, String>> getMeetingUrlAndCopyPasteBoard() {
        if (rtcMeetEngineSdk == null) {
            return null;
        }
        return rtcMeetEngineSdk.SRRTCGetMeetingUrlAndCopyPasteBoard();
    }

    @Override
    public RResult startRoomLive(RLiveInfo liveInfo) {
        if (rtcMeetEngineSdk == null) {
            return RResult.error(RConstants.eRErrorType.INVALID_ARGS.getValue(), "");
        }
        return rtcMeetEngineSdk.SRRTCMeetingLive(true, liveInfo);
    }

    @Override
    public RResult stopRoomLive() {
        if (rtcMeetEngineSdk == null) {
            return RResult.error(RConstants.eRErrorType.INVALID_ARGS.getValue(), "");
        }
        return rtcMeetEngineSdk.SRRTCMeetingLive(false, null);
    }

    @Override
    public RResult startMediaStats() {
        if (rtcMeetEngineSdk == null) {
            return RResult.error(RConstants.eRErrorType.INVALID_ARGS.getValue(), "");
        }
        rtcMeetEngineSdk.SRRTCConferenceStreamInfo(true);
        return RResult.OK();
    }

    @Override
    public RResult stopMediaStats() {
        if (rtcMeetEngineSdk == null) {
            return RResult.error(RConstants.eRErrorType.INVALID_ARGS.getValue(), "");
        }
        rtcMeetEngineSdk.SRRTCConferenceStreamInfo(false);
        return RResult.OK();
    }

    @Override
    public RResult setMediaStatsObserver(RMediaStatsObserver l) {
        if (rtcMeetEngineSdk == null) {
            return RResult.error(RConstants.eRErrorType.INVALID_ARGS.getValue(), "");
        }
        rtcMeetEngineSdk.setMediaStatsObserver(l);
        return RResult.OK();
    }

    @Override
    public RResult inviteUser(int userId, RConstants.eRInviteType inviteType) {
        if (userId == 0 || rtcMeetEngineSdk == null) {
            return RResult.error(RConstants.eRErrorType.INVALID_ARGS.getValue(), "");
        }
        // Mapping: value 2 becomes SMS, 1 becomes Email, 0 becomes Invite; for example, a type
        // whose getValue() is 1 sends an Email invite. Any other value leaves this null, and null
        // is what gets passed on.
        SREnum.Invite internalInviteType = null;
        if (inviteType.getValue() == 2) {
            internalInviteType = SREnum.Invite.SMS;
        } else if (inviteType.getValue() == 1) {
            internalInviteType = SREnum.Invite.Email;
        } else if (inviteType.getValue() == 0) {
            internalInviteType = SREnum.Invite.Invite;
        }
        return rtcMeetEngineSdk.SRRTCOffLineInvite(internalInviteType, userId);
    }

    @Override
    public RResult setRoomReConnectInfo(RReConnectInfo reConnectInfo) {
        if (rtcMeetEngineSdk == null) {
            return RResult.error(RConstants.eRErrorType.INVALID_ARGS.getValue(), "");
        }
        return rtcMeetEngineSdk.setRoomReConnectInfo(reConnectInfo);
    }

    @Override
    public int getReConnectCountNum() {
        if (rtcMeetEngineSdk == null) {
            return 0;
        }
        return rtcMeetEngineSdk.getReConnectCountNum();
    }

    @Override
    public int getReConnectCurrentNum() {
        if (rtcMeetEngineSdk == null) {
            return 0;
        }
        return rtcMeetEngineSdk.getReConnectCurrentNum();
    }

    @Override
    public RResult lockFocusVideo(int userId, int mediaStreamIndex) {
        if (userId == 0 || rtcMeetEngineSdk == null) {
            return RResult.error(RConstants.eRErrorType.INVALID_ARGS.getValue(), "");
        }
        return rtcMeetEngineSdk.SRRTCLockVideo(true, userId, mediaStreamIndex);
    }

    @Override
    public RResult unlockFocusVideo(int userId, int mediaStreamIndex) {
        if (userId == 0 || rtcMeetEngineSdk == null) {
            return RResult.error(RConstants.eRErrorType.INVALID_ARGS.getValue(), "");
        }
        return rtcMeetEngineSdk.SRRTCLockVideo(false, userId, mediaStreamIndex);
    }

    @Override
    public RResult setAudioNoiseStatus(RConstants.eRAudioNoiseStatus eRAudioNoiseStatus) {
        if (rtcAudioEngineSdk == null) {
            return RResult.error(RConstants.eRErrorType.INVALID_ARGS.getValue(), "");
        }
        return rtcAudioEngineSdk.setAudioNoiseStatus(eRAudioNoiseStatus);
    }

    @Override
    public RRollCallInfo getRollCallInfo() {
        if (rtcMeetEngineSdk == null) {
            return null;
        }
        return rtcMeetEngineSdk.getRollCallInfo();
    }

    @Override
    public SRRollCallTerInfo getSrRollCallTerInfo() {
        if (rtcMeetEngineSdk == null) {
            return null;
        }
        return rtcMeetEngineSdk.getSrRollCallTerInfo();
    }

    @Override
    public RResult SetUserCmdToEngine(String[] parm) {
        if (rtcMeetEngineSdk == null) {
            return RResult.error(RConstants.eRErrorType.INVALID_ARGS.getValue(), "");
        }
        if (AndPermission.hasPermission(EnContext.get(), Permission.STORAGE)) {
            return rtcMeetEngineSdk.SetUserCmdToEngine(parm);
        } else {
            return RResult.error(RConstants.eRErrorType.NO_PERMISSION.getValue(), "");
        }
    }

    @Override
    public RRoomInfo getRoomInfo() {
        return rtcMeetEngineSdk == null ? null : rtcMeetEngineSdk.getRoomInfo();
    }

    @Override
    public RRoomDetailInfo getRoomDetailInfo() {
        return rtcMeetEngineSdk == null ? null : rtcMeetEngineSdk.getRoomDetailInfo();
    }

    @Override
    public MeetingInfo getMeetingInfo() {
        return rtcMeetEngineSdk == null ? null : rtcMeetEngineSdk.getMeetingInfo();
    }

    @Override
    public RResult setRoomChatMessage(List<Integer> userId, String message) {
        return rtcMeetEngineSdk == null ? null : rtcMeetEngineSdk.setRoomChatMessage(userId, message);
    }

    @Override
    public RResult mutePlayOutAudio() {

        return rtcAudioEngineSdk == null ? null : rtcAudioEngineSdk.isMutePlayOutAudio(true);
    }

    @Override
    public RResult unMutePlayOutAudio() {
        return rtcAudioEngineSdk == null ? null : rtcAudioEngineSdk.isMutePlayOutAudio(false);
    }

    @Override
    public RResult setVideoCtrlPower(boolean controlPower) {
        return rtcVideoEngineSdk == null ? null : rtcVideoEngineSdk.setVideoCtrlPower(controlPower);
    }

    /**
     * Each engine is destroyed and then nulled, in the order meeting, audio, video, so calling
     * destroy twice only writes the log line again. The callback field is left set.
     */
    public void destroy() {
        if(rtcMeetEngineSdk!=null)
        {
            rtcMeetEngineSdk.destroy();
            rtcMeetEngineSdk = null;
        }
        if(rtcAudioEngineSdk!=null)
        {
            rtcAudioEngineSdk.destroy();
            rtcAudioEngineSdk = null;
        }
        if(rtcVideoEngineSdk!=null)
        {
            rtcVideoEngineSdk.destroy();
            rtcVideoEngineSdk = null;
        }
        PubLogUtil.writeToFile("RRoomControlMgrImpl", "RRoomControlMgrImpl.....destroy.");

    }

    @Override
    public void onRoomLockVideoCallback(RUserVideoInfo lockUserVideoInfo, boolean is_lock) {
        if (callback == null) {
            return;
        }
        callback.onLockFocusVideoConfirm(lockUserVideoInfo, is_lock);
    }

    @Override
    public void onUserChangeNameCallback(int userId, String userName) {
        if (callback == null) {
            return;
        }
        callback.onUserChangeNameConfirm(userId, userName);
    }

    @Override
    public void onUserCASChangeNameCallback(int userId, String userName) {
        if (callback == null) {
            return;
        }
        callback.onUserCASChangeNameConfirm(userId, userName);
    }

    @Override
    public void onRoomInfoCallback(RResult result, RRoomDetailInfo roomDetailInfo) {
        if (callback == null) {
            return;
        }
        callback.onRoomInfoConfirm(result, roomDetailInfo);
    }

    @Override
    public void onRoomLockCallback(boolean isLock) {
        if (callback == null) {
            return;
        }
        callback.onRoomLockConfirm(isLock);
    }

    @Override
    public void onRoomRecordCallback(RResult result, boolean isRecord) {
        if (callback == null) {
            return;
        }
        callback.onRoomRecordConfirm(result, isRecord);
    }

    @Override
    public void onRoomLiveCallback(RResult result, boolean isLive) {
        if (callback == null) {
            return;
        }
        callback.onRoomLiveConfirm(result, isLive);
    }

    @Override
    public void onRoomErrorCallback(RResult result) {
        if (callback == null) {
            return;
        }
        callback.onRoomErrorConfirm(result);
    }

    @Override
    public void onChairTransferCallback(int userId) {
        if (callback == null) {
            return;
        }
        callback.onChairTransferConfirm(userId);
    }

    @Override
    public void onUserMuteAudioCallback(SREnum.MicEnum micEnum, int userId, boolean is_mute) {
        if (micEnum == SREnum.MicEnum.ALL) {
            if (callback == null) {
                return;
            }
            callback.onAllUserMuteAudioConfirm(is_mute);
        } else if (micEnum == SREnum.MicEnum.FORCE) {
            if (callback == null) {
                return;
            }
            callback.onUserForceMuteAudioConfirm(is_mute);
        }
    }

    @Override
    public void onUserHandUpCallback(SREnum.MicEnum micEnum, int userId, boolean hand_up) {
        if (micEnum == SREnum.MicEnum.ALLHAND) {
            if (callback == null) {
                return;
            }
            callback.onAllUserHandDownConfirm();
        } else {
            if (callback == null) {
                return;
            }
            callback.onUserHandUpConfirm(userId, hand_up);
        }
    }

    @Override
    public void onRoomRollCallStateCallback(RResult result, RRollCallInfo rollCallInfo) {
        if (RRtcVideoEngine.getInstance() != null && RRtcVideoEngine.getInstance().getLayoutMgr() != null && rollCallInfo != null) {
            RRtcVideoEngine.getInstance().getLayoutMgr().isRollCallMode(rollCallInfo.isRollCall());
        }

        if (callback == null) {
            return;
        }
        callback.onRoomRollCallStateConfirm(result, rollCallInfo);
    }

    @Override
    public void onUserRollCallCallback(RUserInfo rUserInfo) {
        if (callback == null) {
            return;
        }
        callback.onUserRollCallConfirm(rUserInfo);
    }

    @Override
    public void onRoomStateCallback(RResult result, RConstants.eRChannelState eChannelState) {
        if (callback == null) {
            return;
        }
        callback.onRoomStateConfirm(result, eChannelState);
    }

    @Override
    public void onRoomModeCallback(RConstants.eChannelMode eChannelMode) {
        if (callback == null) {
            return;
        }
        callback.onRoomModeConfirm(eChannelMode);
    }

    @Override
    public void onUserListCallback(RResult result) {
        if (callback == null) {
            return;
        }
        callback.onUserListConfirm(result);
    }

    @Override
    public void onAudioPlayOutDevChangeConfirm(RConstants.eRPlayoutType eRPlayoutType) {
        if (callback == null) {
            return;
        }
        callback.onAudioPlayOutDevChangeConfirm(eRPlayoutType);
    }

    @Override
    public void onExternalAudioDevRemoveConfirm(RConstants.eRPlayoutType eRPlayoutType) {
        if (callback == null) {
            return;
        }
        callback.onExternalAudioDevRemoveConfirm(eRPlayoutType);
    }

    @Override
    public void onBlueToothConnectStatus(RConstants.eRBluetoothState state) {
        if (callback == null) {
            return;
        }
        callback.onBlueToothConnectStatus(state);
    }

    @Override
    public void onUserSpeakCallback(int userId) {
        if (callback == null) {
            return;
        }
        callback.onUserSpeakConfirm(userId);
    }

    @Override
    public void onRoomInviteCallback(RResult result) {
        if (callback == null) {
            return;
        }
        callback.onRoomInviteConfirm(result);
    }

    @Override
    public void onRoomMessageIndication(int messageId, String msg) {
        if (callback == null) {
            return;
        }
        callback.onRoomMessageIndication(messageId, msg);
    }

    @Override
    public void onRoomChatMessageCallback(int userId, String content) {
        if (callback == null) {
            return;
        }
        callback.onRoomChatMessageConfirm(userId, content);
    }

    @Override
    public void updateAddOrDelOfflineTermCallback(int userId, boolean isAdd) {
        if (isAdd) {
            if (callback == null) {
                return;
            }
            callback.onUserJoinOfflineConfirm(userId);
        } else {
            if (callback == null) {
                return;
            }
            callback.onUserLeaveOfflineConfirm(userId);
        }
    }

    @Override
    public void onUserReplyHandUpCallback(boolean agree) {
        if (callback == null) {
            return;
        }
        callback.onUserReplyHandUpConfirm(agree);
    }

    @Override
    public void openOrCloseCamera(boolean open) {
        if (open) {
            boolean cameraId = true;
            if (rtcVideoEngineSdk == null) {
                cameraId = true;
            } else {
                cameraId = rtcVideoEngineSdk.getSRRTCInitCameraId();
            }
            startVideo(cameraId, RConstants.eRVideoProfileType.Lowest);
        } else {
            stopVideo();
        }
    }

    @Override
    public void onRoomSubtitlesIndication(RTerSubtitleBean bean, boolean is_end) {
        if (callback == null) {
            return;
        }
        callback.onRoomSubtitlesIndication(bean, is_end);
    }

    @Override
    public void OnIndSetCoHostsCallback(boolean setOrNot, int hterId, ArrayList<Integer> userIdList, RResult result, boolean sucess) {
        if (callback == null) {
            return;
        }
        callback.OnIndSetCoHosts(setOrNot, hterId, userIdList, result, sucess);
    }

    @Override
    public void OnTestAudioResult(int state) {
        if (callback == null) {
            return;
        }
        callback.OnTestAudioResult(state);
    }


}
