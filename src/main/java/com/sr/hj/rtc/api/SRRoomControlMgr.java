/*
 * Declares conference-room control operations: layout and status requests, muting, locking,
 * recording, live streaming, subtitles, group meeting rooms, hand raising, host transfer,
 * dual-video sharing, roll call, video source selection, messaging, reconnection and probe
 * settings. Most commands take one request model object and return an SRResult, while a few
 * queries return an int or boolean directly. Callers reach an implementation through
 * SRRtcEngine.getRoomControlMgr().
 */
package com.sr.hj.rtc.api;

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
import com.sr.hj.rtc.api.model.room.SRReConnectInfo;
import com.sr.hj.rtc.api.model.room.SRScreenLableAttr;
import com.sr.hj.rtc.api.model.room.SRSourceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Method names mix upper and lower initial letters, for example MuteAudio and mutePlayOut, so
 * match the exact spelling.
 */
public interface SRRoomControlMgr {

   /**
    * Request methods return only an SRResult, so requested layout or status data cannot come back
    * through the return value; setCallBack is the callback hook this interface declares.
    */
   SRResult ReqSRLayoutInfo(SRConferenceCtrlReqLayoutInfo srConferenceCtrlReqLayoutInfo);

   SRResult ReqSRConfStatus(SRConferenceCtrlReqConfStatus srConferenceCtrlReqConfStatus);


   SRResult ChangeFilterNoVideo(SRConferenceCtrlFilterNoVideo srConferenceCtrlFilterNoVideo);

   /**
    * Here the target comes inside the request object, while MuteAudio and UnMuteAudio below take a
    * bare termId.
    */
   SRResult ForceMuteAudio(SRConferenceCtrlForceMute srConferenceCtrlForceMute);

   SRResult LockConf(SRConferenceCtrlLockConf srConferenceCtrlLockConf);

   SRResult MuteAudioAllTerm(SRConferenceCtrlMuteAudioAllTerm srConferenceCtrlMuteAudioAllTerm);

   SRResult StartMeetingRecord(SRConferenceCtrlStartMeetingRecord srConferenceCtrlStartMeetingRecord);

   SRResult StopMeetingRecord(SRConferenceCtrlStopMeetingRecord srConferenceCtrlStopMeetingRecord);

   SRResult StartMeetingLive(SRConferenceCtrlStartMeetingLive srConferenceCtrlStartMeetingLive);

   SRResult StopMeetingLive(SRConferenceCtrlStopMeetingLive srConferenceCtrlStopMeetingLive);

   SRResult ChangeLiveSetting(SRConferenceCtrlChangeLiveSetting srConferenceCtrlChangeLiveSetting);

   SRResult AddSubtitle(SRConferenceCtrlAddSubtitle srConferenceCtrlAddSubtitle);

   SRResult StopSubtitle(SRConferenceCtrlStopSubtitle srConferenceCtrlStopSubtitle);

   SRResult DisplayTername(SRConferenceCtrlDisplayTername srConferenceCtrlDisplayTername);

   SRResult HideTername(SRConferenceCtrlHideTername srConferenceCtrlHideTername);

   SRResult LockVideo(SRConferenceCtrlLockVideo srConferenceCtrlLockVideo);

   SRResult UnLockVideo(SRConferenceCtrlUnLockVideo srConferenceCtrlUnLockVideo);

   SRResult AddScreenLabel(SRScreenLableAttr screenLableAttr);

   SRResult DelParticipants(SRConferenceCtrlDelParticipants srConferenceCtrlDelParticipants);

   /**
    * The single String argument is named phone; the signature carries no terminal id.
    */
   SRResult ChangeTermName(String phone);

   SRResult SetTerJoinGroupMeetingRoom(SRConferenceCtrlCmdTerJoinGroupMeetingRoom srConferenceCtrlCmdTerJoinGroupMeetingRoom);

   SRResult EnableReqConfTermList();

   SRResult ReqConfGroupMeetingRoomTerLists(SRConferenceCtrlReqConfGroupMeetingRoomTerLists srConferenceCtrlReqConfGroupMeetingRoomTerLists);

   SRResult TermSelfExitGroupMeetingRoom(SRConferenceCtrlTermSelfExitGroupMeetingRoom srConferenceCtrlTermSelfExitGroupMeetingRoom);

   SRResult CtrlTerExitGroupMeetingRoom(SRConferenceCtrlCtrlTerExitGroupMeetingRoom srConferenceCtrlCtrlTerExitGroupMeetingRoom);

   /**
    * Takes only a flag and no terminal id, unlike PutAllHandDown and RspWhoHandUp, which take
    * request objects.
    */
   SRResult HandUp(boolean isHandUp);

   SRResult PutAllHandDown(SRConferenceCtrlPutAllHandDown srConferenceCtrlPutAllHandDown);

   SRResult RspWhoHandUp(SRConferenceCtrlPermissionHandUp srConferenceCtrlPermissionHandUp);

   SRResult MasterTransfer(SRConferenceCtrlMasterTransfer srConferenceCtrlMasterTransfer);

   SRResult ChangeConfMode(SRConferenceCtrlChangeConfMode srConferenceCtrlChangeConfMode);

   /**
    * Takes a change-flags value alongside the full dual-video configuration, while
    * ChangeSendDualVideoStatus takes only the configuration.
    */
   SRResult ChangeConfShareProperties(SRConfigureDualVideoChangeFlags flag, SRConfigureDualVideo dualVideo);

   SRResult ChangeSendDualVideoStatus(SRConfigureDualVideo dualVideo) ;

   SRResult CmdStopSendShareDualVideo(SRConferenceCmdStopShareDualVideo cmdStopShareDualVideo);

   /**
    * Answers by termId with an accept flag and a free-text reason String.
    */
   SRResult RspSendDualVideoProxy(int termId, boolean isAccept, String reason);

   SRResult UnMuteAudio(int termId);

   SRResult MuteAudio(int termId);

   /**
    * The PlayOut variants take a termId; unmutePlayOut and mutePlayOut below take no target at
    * all.
    */
   SRResult UnMutePlayOutAudio(int termId);

   SRResult MutePlayOutAudio(int termId);

   SRResult unmutePlayOut();

   SRResult mutePlayOut();

   /**
    * Reports a running status as two ints plus a remark String.
    */
   SRResult RunningStatusNotify(int state, int reason, String remark);

   SRResult CmdMCRollCallTer(SRConferenceCmdMCRollCallTer mcRollCallTer);

   SRResult CmdMCSetRollCallBroadcast(SRConferenceCmdMCSetRollCallBroadcast setRollCallBroadcast);

   SRResult CmdMCSetConfRollCallState(SRConferenceCmdMCSetConfRollCallState setConfRollCallState);

   SRResult ReqConfRollCallInfoStatus(SRConferenceReqConfRollCallInfoStatus reqConfRollCallInfoStatus);

   SRResult CmdMCRollCallTerResult(SRConferenceCmdMCRollCallTerResult rollCallTerResult);

   SRResult CmdMCSetConfRollCallList(SRConferenceCmdMCSetConfRollCallList setConfRollCallList);

   /**
    * Requires an ArrayList, not just a List, unlike AddNewVideoSource.
    */
   SRResult SelectVideo(ArrayList<RequestVideoParam> selectInfo);

   /**
    * Takes two lists, the sources and those in needPullList; RemoveNewVideoSource has the same
    * shape.
    */
   SRResult AddNewVideoSource(List<SRSourceInfo> sourceList, List<SRSourceInfo> needPullList);

   SRResult RemoveNewVideoSource(List<SRSourceInfo> sourceList, List<SRSourceInfo> needPullList);

   SRResult SetScreenSRLayout(SRConferenceCtrlSRLayoutInfo layoutInfo);

   SRResult SetRoomPreInfo(SRChannelExtendInfo info);

   /**
    * ExitConf and ExitCAS both select the call by a String callId.
    */
   SRResult ExitConf(String callId);

   SRResult ExitCAS(String callId);

   /**
    * Recipients are Integer ids in userList; SendConfMessage has the same shape.
    */
   SRResult SendIMMessage(ArrayList<Integer> userList, String msg);

   SRResult SendConfMessage(ArrayList<Integer> userList, String msg);

   /**
    * Passes a numeric command id with an array of String values to the engine.
    */
   SRResult SetUserCmdToEngine(int cmdId, String[] cmdValue);

   /**
    * Identifies the stream by both termId and ssrc.
    */
   SRResult requestKeyFrame(int termId, int ssrc);

   SRResult StartSendDualVideo(boolean isSendDualStream, SRConfigureDualVideo streamProperty);

   SRResult SetAudioNsStatus(SREngineApmNsMode audioNsStatus);

    SRResult SetCallWaitingState(SRConferenceCtrlCmdSetCallWaitingState setCallWaitingState);

   /**
    * Returns a plain int rather than an SRResult, as getReConnectCountNum and
    * setNativeCallbackEnable also do.
    */
   int getCurrentConnectNum();

    SRResult setEnabledUserUse( boolean enable);

    SRResult ResetAudioDevice();

    /**
     * Reconnection is driven by this group: query the flag here, start with GotoReConnect, stop
     * with CancelReConnect, and configure with setReConnectInfo.
     */
    boolean getIsReConnect();

    SRResult GotoReConnect();

    SRResult CancelReConnect();

    SRResult setReConnectInfo(SRReConnectInfo reConnectInfo);

  int getReConnectCountNum();

  /**
   * Returns void, so there is no status to check.
   */
  void setCallBack(SRCallBack callBack);

   int setNativeCallbackEnable(boolean enable);

  SRResult SetPhoneInfoToEngine(int phoneType, int mixSsrc);

  /**
   * Takes one coHost int and a list of coHosts ids.
   */
  SRResult CmdSetCoHosts(int coHost,ArrayList<Integer> coHosts);

  /**
   * The probe target is given as both host and ip, with an enable flag and a long uuid.
   */
  SRResult setProbeInfo( String host, String ip,boolean enable,long uuid);
}
