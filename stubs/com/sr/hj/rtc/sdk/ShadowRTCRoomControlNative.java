package com.sr.hj.rtc.sdk;

import com.sr.hj.rtc.api.callback.SRCallBack;
import com.sr.hj.rtc.api.contant.SRConfigureDualVideoChangeFlags;
import com.sr.hj.rtc.api.contant.SREngineApmNsMode;
import com.sr.hj.rtc.api.contant.SRResult;
import com.sr.hj.rtc.api.model.SRChannelExtendInfo;
import com.sr.hj.rtc.api.model.room.RequestVideoParam;
import com.sr.hj.rtc.api.model.room.SRConferenceCmdMCRollCallTer;
import com.sr.hj.rtc.api.model.room.SRConferenceCmdMCRollCallTerResult;
import com.sr.hj.rtc.api.model.room.SRConferenceCmdMCSetConfRollCallList;
import com.sr.hj.rtc.api.model.room.SRConferenceCmdMCSetConfRollCallState;
import com.sr.hj.rtc.api.model.room.SRConferenceCmdMCSetRollCallBroadcast;
import com.sr.hj.rtc.api.model.room.SRConferenceCmdStopShareDualVideo;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlAddSubtitle;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlChangeConfMode;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlChangeLiveSetting;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlCmdSetCallWaitingState;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlCmdTerJoinGroupMeetingRoom;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlCtrlTerExitGroupMeetingRoom;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlDelParticipants;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlDisplayTername;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlFilterNoVideo;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlForceMute;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlHideTername;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlLockConf;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlLockVideo;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlMasterTransfer;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlMuteAudioAllTerm;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlPermissionHandUp;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlPutAllHandDown;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlReqConfGroupMeetingRoomTerLists;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlReqConfStatus;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlReqLayoutInfo;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlSRLayoutInfo;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlStartMeetingLive;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlStartMeetingRecord;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlStopMeetingLive;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlStopMeetingRecord;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlStopSubtitle;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlTermSelfExitGroupMeetingRoom;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlUnLockVideo;
import com.sr.hj.rtc.api.model.room.SRConferenceReqConfRollCallInfoStatus;
import com.sr.hj.rtc.api.model.room.SRConfigureDualVideo;
import com.sr.hj.rtc.api.model.room.SRScreenLableAttr;
import com.sr.hj.rtc.api.model.room.SRSourceInfo;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the room-control part of the native RTC engine, which can't be had: a Robolectric
 * shadow of RTCRoomControlNative (listed in robolectric.properties). The room commands the app's
 * screens give go to RtcStandIn, which changes its room and answers with the room's events through
 * the app's room callback; commands no screen gives are accepted with OK and change nothing.
 */
@Implements(RTCRoomControlNative.class)
public class ShadowRTCRoomControlNative {
    @Implementation
    protected SRResult setCallback(SRCallBack callback) {
        RtcStandIn.roomCallback = callback;
        return SRResult.OK;
    }

    @Implementation
    protected SRResult setEnabledUserUse(boolean bUse) {
        return SRResult.OK;
    }

    @Implementation
    protected int setNativeCallbackEnable(boolean vEnable) {
        return 0;
    }

    @Implementation
    protected SRResult SetUserCmdToEngine(int argc, String[] argv) {
        return SRResult.OK;
    }

    @Implementation
    protected SRResult SetAudioNsStatus(SREngineApmNsMode mode) {
        return SRResult.OK;
    }

    @Implementation
    protected SRResult SetIsAutoReqTerm(boolean bReq) {
        return SRResult.OK;
    }

    @Implementation
    protected SRResult EnableReqConfTermList() {
        return SRResult.OK;
    }

    @Implementation
    protected SRResult SetCallWaitingState(SRConferenceCtrlCmdSetCallWaitingState callWaiting_state) {
        return SRResult.OK;
    }

    @Implementation
    protected SRResult ExitConf(String exit_reason) {
        return RtcStandIn.leave(false, false);
    }

    @Implementation
    protected SRResult ExitCAS(String exit_reason) {
        return SRResult.OK;
    }

    @Implementation
    protected SRResult SetRoomPreInfo(SRChannelExtendInfo extenInfo) {
        return SRResult.OK;
    }

    @Implementation
    protected SRResult GotoReConnect() {
        return SRResult.OK;
    }

    @Implementation
    protected SRResult CancelReConnect() {
        return SRResult.OK;
    }

    @Implementation
    protected SRResult AddSubtitle(SRConferenceCtrlAddSubtitle addsubtitle) {
        return SRResult.OK;
    }

    @Implementation
    protected SRResult StopSubtitle(SRConferenceCtrlStopSubtitle stopsubtitle) {
        return SRResult.OK;
    }

    @Implementation
    protected SRResult ChangeTermName(String new_name) {
        return RtcStandIn.rename(new_name);
    }

    @Implementation
    protected SRResult ChangeFilterNoVideo(SRConferenceCtrlFilterNoVideo filternovideo) {
        return SRResult.OK;
    }

    @Implementation
    protected SRResult MuteAudio(int mute_stermid) {
        return RtcStandIn.muteAudio(mute_stermid, true);
    }

    @Implementation
    protected SRResult UnMuteAudio(int unmute_stermid) {
        return RtcStandIn.muteAudio(unmute_stermid, false);
    }

    @Implementation
    protected SRResult MuteAudioAllTerm(SRConferenceCtrlMuteAudioAllTerm muteall) {
        return RtcStandIn.muteAll(muteall.getIsmute());
    }

    @Implementation
    protected SRResult LockVideo(SRConferenceCtrlLockVideo lock_term) {
        return RtcStandIn.lockVideo(lock_term.getLock_stermid(), lock_term.getSrcids(), true);
    }

    @Implementation
    protected SRResult UnLockVideo(SRConferenceCtrlUnLockVideo unlock_term) {
        return RtcStandIn.lockVideo(unlock_term.getUnlock_stermid(), unlock_term.getSrcids(), false);
    }

    @Implementation
    protected SRResult MasterTransfer(SRConferenceCtrlMasterTransfer new_term) {
        return RtcStandIn.transferChair(new_term.getNew_stermid());
    }

    @Implementation
    protected SRResult SetScreenSRLayout(SRConferenceCtrlSRLayoutInfo layout) {
        return SRResult.OK;
    }

    @Implementation
    protected SRResult ChangeLiveSetting(SRConferenceCtrlChangeLiveSetting change_meeting_setting) {
        return SRResult.OK;
    }

    @Implementation
    protected SRResult StartMeetingLive(SRConferenceCtrlStartMeetingLive start_meeting_live) {
        return RtcStandIn.liveOrRecord(true, true);
    }

    @Implementation
    protected SRResult StopMeetingLive(SRConferenceCtrlStopMeetingLive stop_meeting_live) {
        return RtcStandIn.liveOrRecord(true, false);
    }

    @Implementation
    protected SRResult StartMeetingRecord(SRConferenceCtrlStartMeetingRecord start_meeting_record) {
        return RtcStandIn.liveOrRecord(false, true);
    }

    @Implementation
    protected SRResult StopMeetingRecord(SRConferenceCtrlStopMeetingRecord stop_meeting_record) {
        return RtcStandIn.liveOrRecord(false, false);
    }

    @Implementation
    protected SRResult HandUp(boolean handup) {
        return RtcStandIn.handUp(handup);
    }

    @Implementation
    protected SRResult SendIMMessage(ArrayList<Integer> to_termid_list, String message) {
        return RtcStandIn.sendMessage(to_termid_list, message);
    }

    @Implementation
    protected SRResult SelectVideo(ArrayList<RequestVideoParam> mul_streams) {
        return SRResult.OK;
    }

    @Implementation
    protected SRResult CmdSetCoHosts(int opttype, ArrayList<Integer> cohosts_suid_list) {
        return RtcStandIn.setCoHosts(opttype, cohosts_suid_list);
    }

    @Implementation
    protected SRResult CmdStopSendShareDualVideo(SRConferenceCmdStopShareDualVideo stop_sharedualvideo) {
        return RtcStandIn.stopShare(stop_sharedualvideo.getDuovideoterid());
    }

    @Implementation
    protected SRResult DisplayTername(SRConferenceCtrlDisplayTername displaytername) {
        return SRResult.OK;
    }

    @Implementation
    protected SRResult HideTername(SRConferenceCtrlHideTername hidetername) {
        return SRResult.OK;
    }

    @Implementation
    protected SRResult ForceMuteAudio(SRConferenceCtrlForceMute forcemuteinfo) {
        return RtcStandIn.forceMute(forcemuteinfo.getIsforcemute());
    }

    @Implementation
    protected SRResult CmdMCSetConfRollCallList(SRConferenceCmdMCSetConfRollCallList setconf_rollcalllist) {
        return SRResult.OK;
    }

    @Implementation
    protected SRResult CmdMCRollCallTer(SRConferenceCmdMCRollCallTer rollcallter) {
        return SRResult.OK;
    }

    @Implementation
    protected SRResult CmdMCRollCallTerResult(SRConferenceCmdMCRollCallTerResult rollcallter_result) {
        return SRResult.OK;
    }

    @Implementation
    protected SRResult CmdMCSetRollCallBroadcast(SRConferenceCmdMCSetRollCallBroadcast setrollcall_broadcast) {
        return SRResult.OK;
    }

    @Implementation
    protected SRResult CmdMCSetConfRollCallState(SRConferenceCmdMCSetConfRollCallState setconf_rollcallstate) {
        return SRResult.OK;
    }

    @Implementation
    protected SRResult ReqSRLayoutInfo(SRConferenceCtrlReqLayoutInfo getlayoutinfo) {
        return SRResult.OK;
    }

    @Implementation
    protected SRResult ReqSRConfStatus(SRConferenceCtrlReqConfStatus getconfstatus) {
        return RtcStandIn.confStatus();
    }

    @Implementation
    protected SRResult ChangeConfMode(SRConferenceCtrlChangeConfMode newconfmode) {
        return SRResult.OK;
    }

    @Implementation
    protected SRResult LockConf(SRConferenceCtrlLockConf lock_conf) {
        return RtcStandIn.lock(lock_conf.getIslock());
    }

    @Implementation
    protected SRResult StartSendDualVideo(boolean isShareVideo, SRConfigureDualVideo dual_video_config) {
        return RtcStandIn.startDualVideo(dual_video_config);
    }

    @Implementation
    protected SRResult ChangeSendDualVideoStatus(SRConfigureDualVideo input_dual_video_config) {
        return RtcStandIn.shareProperties(input_dual_video_config);
    }

    @Implementation
    protected SRResult ChangeConfShareProperties(SRConfigureDualVideoChangeFlags flags, SRConfigureDualVideo input_dual_video_config) {
        return RtcStandIn.shareProperties(flags, input_dual_video_config);
    }

    @Implementation
    protected SRResult RspSendDualVideoProxy(int want_send_dualvideo_stermid, boolean agree, String disagree_reason) {
        return RtcStandIn.answerShare(want_send_dualvideo_stermid, agree);
    }

    @Implementation
    protected SRResult SetTerJoinGroupMeetingRoom(SRConferenceCtrlCmdTerJoinGroupMeetingRoom ter_join_group_meetingRoom) {
        return SRResult.OK;
    }

    @Implementation
    protected SRResult ReqConfGroupMeetingRoomTerLists(SRConferenceCtrlReqConfGroupMeetingRoomTerLists group_meetingRoom_termlist) {
        return SRResult.OK;
    }

    @Implementation
    protected SRResult CtrlTerExitGroupMeetingRoom(SRConferenceCtrlCtrlTerExitGroupMeetingRoom ctrlter_exit_group_meetingRoom) {
        return SRResult.OK;
    }

    @Implementation
    protected SRResult TermSelfExitGroupMeetingRoom(SRConferenceCtrlTermSelfExitGroupMeetingRoom termself_exit_group_meetingRoom) {
        return SRResult.OK;
    }

    @Implementation
    protected SRResult AddNewVideoSource(List<SRSourceInfo> add_srcinfos, List<SRSourceInfo> all_srcinfos) {
        return SRResult.OK;
    }

    @Implementation
    protected SRResult RemoveNewVideoSource(List<SRSourceInfo> remove_srcinfos, List<SRSourceInfo> all_srcinfos) {
        return SRResult.OK;
    }

    @Implementation
    protected SRResult SetPhoneInfoToEngine(int dBm, int asu) {
        return SRResult.OK;
    }

    @Implementation
    protected SRResult RequestKeyFrame(int want_request_idr_stermid, int want_request_idr_srcid) {
        return SRResult.OK;
    }

    @Implementation
    protected SRResult SendConfMessage(ArrayList<Integer> to_termid_list, String message) {
        return SRResult.OK;
    }

    @Implementation
    protected SRResult RspWhoHandUp(SRConferenceCtrlPermissionHandUp whohandup) {
        return RtcStandIn.answerHandUp(whohandup.getPermissionstermid(), whohandup.getIspermission());
    }

    @Implementation
    protected SRResult PutAllHandDown(SRConferenceCtrlPutAllHandDown allhanddown) {
        return RtcStandIn.putAllHandDown();
    }

    @Implementation
    protected SRResult AddScreenLabel(SRScreenLableAttr attr) {
        return RtcStandIn.addLabel(attr);
    }

    @Implementation
    protected SRResult ResetAudioDevice() {
        return SRResult.OK;
    }

    @Implementation
    protected SRResult RunningStatusNotify(int sta_class, int sta_sub_class, String status_str) {
        return SRResult.OK;
    }

    @Implementation
    protected SRResult MutePlayOutAudio(int mute_stermid) {
        return SRResult.OK;
    }

    @Implementation
    protected SRResult UnMutePlayOutAudio(int unmute_stermid) {
        return SRResult.OK;
    }

    @Implementation
    protected SRResult ReqConfRollCallInfoStatus(SRConferenceReqConfRollCallInfoStatus reqconf_rollcallstatus) {
        return SRResult.OK;
    }

    @Implementation
    protected SRResult DelParticipants(SRConferenceCtrlDelParticipants del_participants) {
        return RtcStandIn.kick(del_participants.getParticipants());
    }
}
