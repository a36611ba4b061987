/*
 * Connects the app to the native conference-control layer in both directions. Outgoing control
 * requests (mute, recording, live, roll call, layout, group rooms, dual video, reconnect and more)
 * go straight to RTCRoomControlNative or, for probe info, play-out mute and reconnect state, to
 * RTCEngineNative, and their SRResult is returned unchanged. Incoming events reach this object
 * because setCallBack registers it as the native callback, and each callback method relays the
 * event to the app listener held in callBack. The only Kotlin-side logic is the screen-share
 * diversion in StartSendDualVideo and the updates to SRRtcEngineImpl.mChannelJoined on join
 * results. setCallBack must run before native events arrive, because every relay dereferences
 * callBack with !!.
 */
package com.sr.hj.rtc.api.impl

import com.sr.hj.rtc.api.SRRoomControlMgr
import com.sr.hj.rtc.api.callback.SRCallBack
import com.sr.hj.rtc.api.contant.SRConfigureDualVideoChangeFlags
import com.sr.hj.rtc.api.contant.SREngineApmNsMode
import com.sr.hj.rtc.api.contant.SRResult
import com.sr.hj.rtc.api.contant.SR_ERROR_CODE_TYPE
import com.sr.hj.rtc.api.contant.SR_OK_CODE_TYPE
import com.sr.hj.rtc.api.impl.screen.SRScreenCaptureCallback
import com.sr.hj.rtc.api.model.SRChannelExtendInfo
import com.sr.hj.rtc.api.model.room.AudioFrame
import com.sr.hj.rtc.api.model.room.AudioQualityObserver
import com.sr.hj.rtc.api.model.room.ConfStatus
import com.sr.hj.rtc.api.model.room.GroupMeetingRoomInfo
import com.sr.hj.rtc.api.model.room.LiveInfo
import com.sr.hj.rtc.api.model.room.LiveSetting
import com.sr.hj.rtc.api.model.room.OnceGroupTermsInfo
import com.sr.hj.rtc.api.model.room.RequestVideoParam
import com.sr.hj.rtc.api.model.room.RspJoinCasContent
import com.sr.hj.rtc.api.model.room.SRAutoPollInfoTable
import com.sr.hj.rtc.api.model.room.SRConfRollCallStatus
import com.sr.hj.rtc.api.model.room.SRConferenceAbnormal
import com.sr.hj.rtc.api.model.room.SRConferenceCmdMCRollCallTer
import com.sr.hj.rtc.api.model.room.SRConferenceCmdMCRollCallTerResult
import com.sr.hj.rtc.api.model.room.SRConferenceCmdMCSetConfRollCallList
import com.sr.hj.rtc.api.model.room.SRConferenceCmdMCSetConfRollCallState
import com.sr.hj.rtc.api.model.room.SRConferenceCmdMCSetRollCallBroadcast
import com.sr.hj.rtc.api.model.room.SRConferenceCmdStopShareDualVideo
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlAddSubtitle
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlChangeConfMode
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlChangeLiveSetting
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlCmdSetCallWaitingState
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlCmdTerJoinGroupMeetingRoom
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlCtrlTerExitGroupMeetingRoom
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlDelParticipants
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlDisplayTername
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlFilterNoVideo
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlForceMute
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlHideTername
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlLockConf
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlLockVideo
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlMasterTransfer
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlMuteAudioAllTerm
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlPermissionHandUp
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlPutAllHandDown
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlReqConfGroupMeetingRoomTerLists
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlReqConfStatus
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlReqLayoutInfo
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlSRLayoutInfo
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlStartMeetingLive
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlStartMeetingRecord
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlStopMeetingLive
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlStopMeetingRecord
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlStopSubtitle
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlTermSelfExitGroupMeetingRoom
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlUnLockVideo
import com.sr.hj.rtc.api.model.room.SRConferenceReqConfRollCallInfoStatus
import com.sr.hj.rtc.api.model.room.SRConfigureDualVideo
import com.sr.hj.rtc.api.model.room.SRLayoutInfo
import com.sr.hj.rtc.api.model.room.SRMediaPInfo
import com.sr.hj.rtc.api.model.room.SRPresetInfo
import com.sr.hj.rtc.api.model.room.SRReConnectInfo
import com.sr.hj.rtc.api.model.room.SRReConnectRoomInfo
import com.sr.hj.rtc.api.model.room.SRRollCallTerInfo
import com.sr.hj.rtc.api.model.room.SRScreenLableAttr
import com.sr.hj.rtc.api.model.room.SRSourceInfo
import com.sr.hj.rtc.api.model.room.SRTemplateLayout
import com.sr.hj.rtc.api.model.room.SameTermChangeInfo
import com.sr.hj.rtc.api.model.room.SameTermChangeVideoDeviceInfo
import com.sr.hj.rtc.api.model.room.SubtitleInfo
import com.sr.hj.rtc.api.model.room.TermGroupInfo
import com.sr.hj.rtc.api.model.room.TermInfo
import com.sr.hj.rtc.api.model.room.WhiteListInfo
import com.sr.hj.rtc.sdk.RTCEngineNative
import com.sr.hj.rtc.sdk.RTCRoomControlNative
import com.sr.hj.rtc.util.LoggerUtil

import java.util.ArrayList

/**
 * Implements both the outgoing SRRoomControlMgr interface and the incoming SRCallBack interface,
 * so one instance sits between the native layer and the app. setCallBack passes this same instance
 * to the native side as its listener.
 */
class SRRtcRoomControlMgrImpl : SRRoomControlMgr, SRCallBack {
    /**
     * The app listener that every callback method below forwards to. Each relay uses callBack!!,
     * so an event that arrives while this is null throws a NullPointerException in the relay
     * instead of being dropped.
     */
    private var callBack: SRCallBack? = null
    /**
     * Log tag used only by the printLog calls in setCallBack and in the join, conference-status,
     * term-list, new-term, term-leave and master-transfer relays; all other relays forward without
     * logging.
     */
    private val Tag: String = "SRRtcRoomControlMgrImpl会控管理器"
    /**
     * Receiver for screen-share starts that StartSendDualVideo diverts away from the native layer.
     * It is written only by setScreenCaptureCallback and read only in StartSendDualVideo.
     */
    private var mCallback: SRScreenCaptureCallback? = null

    /**
     * Stores the app listener first and only then registers this object with the native layer. A
     * failed native registration still leaves the listener stored, but the two follow-up settings
     * below are skipped.
     */
    override fun setCallBack(callBack: SRCallBack?){
        LoggerUtil.printLog(Tag,"setCallback======setRoomControlCallback...")
        this.callBack = callBack
        // SRResult values are compared through their numeric value field. Only an OK registration
        // goes on to enable user use and switch off automatic term requests.
        if( RTCRoomControlNative.setCallback(this).value == SRResult.OK.value){
            // Runs the same native switch that the public setEnabledUserUse exposes, so a later
            // setEnabledUserUse(false) from the app overrides this.
            RTCRoomControlNative.setEnabledUserUse(true)
            // Runs only after user use has been enabled. After a successful setCallBack the native
            // side is told not to request terms automatically, so term-list requests depend on
            // explicit calls such as EnableReqConfTermList.
            RTCRoomControlNative.SetIsAutoReqTerm(false);
        }
    }

    /**
     * Probe information goes to the engine-level native object rather than the room-control one.
     * userId is a Long here, while requestKeyFrame takes an Int user id.
     */
    override fun setProbeInfo(
        strToken: String,
        strRtcServer: String,
        hasEdgeGroup: Boolean,
        userId: Long
    ): SRResult {
        // Returns the engine's SRResult untouched; no field of this class is read or changed.
        return RTCEngineNative.setProbeInfo(strToken, strRtcServer, hasEdgeGroup, userId)
    }

    /**
     * Has no override, so it is not part of SRRoomControlMgr and can only be reached through a
     * reference typed to this class. Passing null clears the receiver.
     */
    fun setScreenCaptureCallback(callBack: SRScreenCaptureCallback?){
        mCallback = callBack
    }

    /**
     * Like the other control methods that follow, this passes the request object to the native
     * layer and returns its SRResult without any Kotlin-side validation, logging or state change.
     */
    override fun ReqSRConfStatus(getconfstatus: SRConferenceCtrlReqConfStatus): SRResult {
        return RTCRoomControlNative.ReqSRConfStatus(getconfstatus)
    }

    /**
     * Takes no request object; it only triggers the native call. setCallBack has switched off
     * automatic term requests.
     */
    override fun EnableReqConfTermList(): SRResult {
        return RTCRoomControlNative.EnableReqConfTermList()
    }

    /**
     * The outcome of a chair transfer is relayed to the app through OnMasterTransfer further down,
     * which logs the new chair_stermid.
     */
    override fun MasterTransfer(new_term: SRConferenceCtrlMasterTransfer): SRResult {
        return RTCRoomControlNative.MasterTransfer(new_term)
    }

    /**
     * Passes the chair's answer to a raised hand. The raiser's side is notified through
     * OnIndPermissionHandUp further down.
     */
    override fun RspWhoHandUp(whohandup: SRConferenceCtrlPermissionHandUp): SRResult {
        return RTCRoomControlNative.RspWhoHandUp(whohandup)
    }

    override fun PutAllHandDown(allhanddown: SRConferenceCtrlPutAllHandDown): SRResult {
        return RTCRoomControlNative.PutAllHandDown(allhanddown)
    }

    /**
     * One Boolean covers both raising and lowering the hand: true raises it and false lowers it,
     * both through the same native call.
     */
    override fun HandUp(handup: Boolean): SRResult {
        return RTCRoomControlNative.HandUp(handup)
    }

    /**
     * Forced mute of selected terms uses a request object, while MuteAudio and UnMuteAudio below
     * take a single stermid.
     */
    override fun ForceMuteAudio(forcemuteinfo: SRConferenceCtrlForceMute): SRResult {
        return RTCRoomControlNative.ForceMuteAudio(forcemuteinfo)
    }

    override fun MuteAudioAllTerm(muteall: SRConferenceCtrlMuteAudioAllTerm): SRResult {
        return RTCRoomControlNative.MuteAudioAllTerm(muteall)
    }

    /**
     * Recording start and stop use separate request types and separate native calls; nothing here
     * tracks whether a recording is running.
     */
    override fun StartMeetingRecord(start_meeting_record: SRConferenceCtrlStartMeetingRecord): SRResult {
        return RTCRoomControlNative.StartMeetingRecord(start_meeting_record)
    }

    override fun StopMeetingRecord(stop_meeting_record: SRConferenceCtrlStopMeetingRecord): SRResult {
        return RTCRoomControlNative.StopMeetingRecord(stop_meeting_record)
    }

    /**
     * Live start, stop and setting changes are three independent native calls. No live state is
     * kept on the Kotlin side, so calling stop without a prior start still reaches native.
     */
    override fun StartMeetingLive(start_meeting_live: SRConferenceCtrlStartMeetingLive): SRResult {
        return RTCRoomControlNative.StartMeetingLive(start_meeting_live)
    }

    override fun StopMeetingLive(stop_meeting_live: SRConferenceCtrlStopMeetingLive): SRResult {
        return RTCRoomControlNative.StopMeetingLive(stop_meeting_live)
    }

    override fun ChangeLiveSetting(change_meeting_setting: SRConferenceCtrlChangeLiveSetting): SRResult {
        return RTCRoomControlNative.ChangeLiveSetting(change_meeting_setting)
    }

    override fun ChangeConfMode(newconfmode: SRConferenceCtrlChangeConfMode): SRResult {
        return RTCRoomControlNative.ChangeConfMode(newconfmode)
    }

    /**
     * Sets the layout, while ReqSRLayoutInfo below only asks for it. Layout broadcasts return
     * through OnScreenSRLayoutInfo.
     */
    override fun SetScreenSRLayout(layout: SRConferenceCtrlSRLayoutInfo): SRResult {
        return RTCRoomControlNative.SetScreenSRLayout(layout)
    }

    override fun ReqSRLayoutInfo(getlayoutinfo: SRConferenceCtrlReqLayoutInfo): SRResult {
        return RTCRoomControlNative.ReqSRLayoutInfo(getlayoutinfo)
    }

    override fun LockConf(lock_conf: SRConferenceCtrlLockConf): SRResult {
        return RTCRoomControlNative.LockConf(lock_conf)
    }

    /**
     * Targets one term by its stermid. UnMuteAudio is the separate inverse call, and neither
     * changes the play-out mute handled by MutePlayOutAudio.
     */
    override fun MuteAudio(mute_stermid: Int): SRResult {
        return RTCRoomControlNative.MuteAudio(mute_stermid)
    }

    override fun UnMuteAudio(unmute_stermid: Int): SRResult {
        return RTCRoomControlNative.UnMuteAudio(unmute_stermid)
    }

    /**
     * The recipient list is nullable and is forwarded as-is, so the native layer decides what a
     * null or empty list means. SendIMMessage below follows the same rule.
     */
    override fun SendConfMessage(to_termid_list: ArrayList<Int>?, message: String): SRResult {
        return RTCRoomControlNative.SendConfMessage(to_termid_list, message);
    }

    override fun SendIMMessage(to_termid_list: ArrayList<Int>?, message: String): SRResult {
        return RTCRoomControlNative.SendIMMessage(to_termid_list, message);
    }

    /**
     * disagree_reason is forwarded even when agree is true. The native layer receives all three
     * values in every case.
     */
    override fun RspSendDualVideoProxy(want_send_dualvideo_stermid: Int, agree: Boolean, disagree_reason: String): SRResult {
        return RTCRoomControlNative.RspSendDualVideoProxy(want_send_dualvideo_stermid, agree, disagree_reason)
    }

    /**
     * flags and input_dual_video_config are passed together. Matching the flags to the changed
     * fields in the config is left to the caller and the native layer.
     */
    override fun ChangeConfShareProperties(flags: SRConfigureDualVideoChangeFlags, input_dual_video_config: SRConfigureDualVideo): SRResult {
        return RTCRoomControlNative.ChangeConfShareProperties(flags, input_dual_video_config)
    }

    override fun ChangeSendDualVideoStatus(input_dual_video_config: SRConfigureDualVideo): SRResult {
        return RTCRoomControlNative.ChangeSendDualVideoStatus(input_dual_video_config)
    }

    override fun AddScreenLabel(attr: SRScreenLableAttr): SRResult {
        return RTCRoomControlNative.AddScreenLabel(attr)
    }

    override fun SetCallWaitingState(callWaiting_state: SRConferenceCtrlCmdSetCallWaitingState): SRResult {
        return RTCRoomControlNative.SetCallWaitingState(callWaiting_state)
    }

    /**
     * The group-room term list returns through OnRspConfGroupMeetingRoomTerLists, which passes
     * isok, error and the group list on unchanged.
     */
    override fun ReqConfGroupMeetingRoomTerLists(group_meetingRoom_termlist: SRConferenceCtrlReqConfGroupMeetingRoomTerLists): SRResult {
        return RTCRoomControlNative.ReqConfGroupMeetingRoomTerLists(group_meetingRoom_termlist)
    }

    override fun SetTerJoinGroupMeetingRoom(ter_join_group_meetingRoom: SRConferenceCtrlCmdTerJoinGroupMeetingRoom): SRResult {
        return RTCRoomControlNative.SetTerJoinGroupMeetingRoom(ter_join_group_meetingRoom)
    }

    override fun CtrlTerExitGroupMeetingRoom(ctrlter_exit_group_meetingRoom: SRConferenceCtrlCtrlTerExitGroupMeetingRoom): SRResult {
        return RTCRoomControlNative.CtrlTerExitGroupMeetingRoom(ctrlter_exit_group_meetingRoom)
    }

    override fun TermSelfExitGroupMeetingRoom(termself_exit_group_meetingRoom: SRConferenceCtrlTermSelfExitGroupMeetingRoom): SRResult {
        return RTCRoomControlNative.TermSelfExitGroupMeetingRoom(termself_exit_group_meetingRoom)
    }

    /**
     * Leaving the main conference and leaving a CAS session (ExitCAS below) are separate native
     * calls. Neither of them resets SRRtcEngineImpl.mChannelJoined here.
     */
    override fun ExitConf(exit_reason: String): SRResult {
        return RTCRoomControlNative.ExitConf(exit_reason)
    }

    override fun ExitCAS(exit_reason: String): SRResult {
        return RTCRoomControlNative.ExitCAS(exit_reason)
    }

    override fun DelParticipants(del_participants: SRConferenceCtrlDelParticipants): SRResult {
        return RTCRoomControlNative.DelParticipants(del_participants)
    }

    /**
     * The stream list is nullable and is forwarded unchanged, including null.
     */
    override fun SelectVideo(mul_streams: ArrayList<RequestVideoParam>?): SRResult {
        return RTCRoomControlNative.SelectVideo(mul_streams)
    }

    override fun ChangeTermName(new_name: String): SRResult {
        return RTCRoomControlNative.ChangeTermName(new_name)
    }

    override fun LockVideo(lock_term: SRConferenceCtrlLockVideo): SRResult {
        return RTCRoomControlNative.LockVideo(lock_term)
    }

    override fun UnLockVideo(unlock_term: SRConferenceCtrlUnLockVideo): SRResult {
        return RTCRoomControlNative.UnLockVideo(unlock_term)
    }

    override fun AddSubtitle(addsubtitle: SRConferenceCtrlAddSubtitle): SRResult {
        return RTCRoomControlNative.AddSubtitle(addsubtitle)
    }

    override fun StopSubtitle(stopsubtitle: SRConferenceCtrlStopSubtitle): SRResult {
        return RTCRoomControlNative.StopSubtitle(stopsubtitle)
    }

    override fun DisplayTername(displaytername: SRConferenceCtrlDisplayTername): SRResult {
        return RTCRoomControlNative.DisplayTername(displaytername)
    }

    override fun HideTername(hidetername: SRConferenceCtrlHideTername): SRResult {
        return RTCRoomControlNative.HideTername(hidetername)
    }

    /**
     * The roll-call methods here form one group: they request status, set state, set the list,
     * call a term, report the result and set broadcast. Each one forwards its own request object.
     */
    override fun ReqConfRollCallInfoStatus(reqconf_rollcallstatus: SRConferenceReqConfRollCallInfoStatus): SRResult {
        return RTCRoomControlNative.ReqConfRollCallInfoStatus(reqconf_rollcallstatus)
    }

    override fun CmdMCSetConfRollCallState(setconf_rollcallstate: SRConferenceCmdMCSetConfRollCallState): SRResult {
        return RTCRoomControlNative.CmdMCSetConfRollCallState(setconf_rollcallstate)
    }

    override fun CmdMCRollCallTer(rollcallter: SRConferenceCmdMCRollCallTer): SRResult {
        return RTCRoomControlNative.CmdMCRollCallTer(rollcallter)
    }

    override fun CmdMCRollCallTerResult(rollcallter_result: SRConferenceCmdMCRollCallTerResult): SRResult {
        return RTCRoomControlNative.CmdMCRollCallTerResult(rollcallter_result)
    }

    override fun CmdMCSetRollCallBroadcast(setrollcall_broadcast: SRConferenceCmdMCSetRollCallBroadcast): SRResult {
        return RTCRoomControlNative.CmdMCSetRollCallBroadcast(setrollcall_broadcast)
    }

    /**
     * sta_class, sta_sub_class and status_str are passed through uninterpreted. Other terms'
     * status arrives through OnOtherTermRunningStatus with the same three fields plus the sender's
     * term id.
     */
    override fun RunningStatusNotify(sta_class: Int, sta_sub_class: Int, status_str: String): SRResult {
        return RTCRoomControlNative.RunningStatusNotify(sta_class, sta_sub_class, status_str)
    }

    override fun ChangeFilterNoVideo(filternovideo: SRConferenceCtrlFilterNoVideo): SRResult {
        return RTCRoomControlNative.ChangeFilterNoVideo(filternovideo)
    }

    override fun CmdStopSendShareDualVideo(stop_sharedualvideo: SRConferenceCmdStopShareDualVideo): SRResult {
        return RTCRoomControlNative.CmdStopSendShareDualVideo(stop_sharedualvideo)
    }

    /**
     * argc is forwarded exactly as the caller gives it and is not derived from argv.size. argv may
     * also be null.
     */
    override fun SetUserCmdToEngine(argc: Int,argv: Array<String>?): SRResult {
        return RTCRoomControlNative.SetUserCmdToEngine(argc, argv)
    }

    /**
     * The only control method with its own branching. A config whose avtype is -1 never reaches
     * the native StartSendDualVideo: it is diverted to the screen-capture receiver, and
     * isShareVideo is ignored. Any other avtype goes to the native call together with
     * isShareVideo.
     */
    override fun StartSendDualVideo(isShareVideo:Boolean,dual_video_config: SRConfigureDualVideo): SRResult {
        //接管录屏分享
        if(dual_video_config.avtype == -1){
            //录屏
            dual_video_config.avtype = 0;
            // The ?. call is skipped when setScreenCaptureCallback has not supplied a receiver.
            mCallback?.startScreenShare(dual_video_config)

            // On the diverted path the result is always OK, because no native call is made whose
            // result could be returned.
            return  SRResult.OK
        }
        // The path for every avtype other than -1; its result comes straight from the native
        // layer.
        return RTCRoomControlNative.StartSendDualVideo(isShareVideo,dual_video_config)
    }

    override fun SetRoomPreInfo(extenInfo: SRChannelExtendInfo): SRResult {
        return RTCRoomControlNative.SetRoomPreInfo(extenInfo)
    }

    /**
     * The two phone-signal readings are forwarded as plain Ints without any range check.
     */
    override fun SetPhoneInfoToEngine(dbm: Int, asu: Int): SRResult {
        return  RTCRoomControlNative.SetPhoneInfoToEngine(dbm,asu)
    }

    /**
     * Mutes play-out of one term's audio by stermid. mutePlayOut below goes to the engine-level
     * native object instead and takes no term id.
     */
    override fun MutePlayOutAudio(stermid: Int): SRResult {
        return RTCRoomControlNative.MutePlayOutAudio(stermid)
    }

    override fun UnMutePlayOutAudio(stermid: Int): SRResult {
        return RTCRoomControlNative.UnMutePlayOutAudio(stermid)
    }

    /**
     * Engine-wide play-out mute through RTCEngineNative, separate from the per-term
     * MutePlayOutAudio and UnMutePlayOutAudio.
     */
    override fun mutePlayOut(): SRResult {
        return RTCEngineNative.mutePlayOut()
    }

    override fun unmutePlayOut(): SRResult {
        return RTCEngineNative.unmutePlayOut()
    }

    override fun ResetAudioDevice(): SRResult {
        return RTCRoomControlNative.ResetAudioDevice()
    }

    override fun SetAudioNsStatus(mode: SREngineApmNsMode): SRResult {
        return RTCRoomControlNative.SetAudioNsStatus(mode)
    }

    /**
     * setCallBack also calls the same native switch with true after a successful registration.
     * Whichever call runs last decides the state.
     */
    override fun setEnabledUserUse(bUse: Boolean): SRResult {
        return RTCRoomControlNative.setEnabledUserUse(bUse)
    }

    /**
     * The lower-case public name maps to the native RequestKeyFrame, with userId and scrid passed
     * in that order.
     */
    override fun requestKeyFrame(userId: Int, scrid: Int): SRResult {
        return RTCRoomControlNative.RequestKeyFrame(userId,scrid)
    }

    /**
     * CancelReConnect and GotoReConnect go to the room-control native object. The reconnect
     * getters and setReConnectInfo below read and write the engine-level native object instead.
     */
    override fun CancelReConnect(): SRResult {
        return RTCRoomControlNative.CancelReConnect()
    }

    override fun GotoReConnect(): SRResult {
        return RTCRoomControlNative.GotoReConnect()
    }

    /**
     * Reads the flag straight from the engine each time; nothing is cached in this class.
     */
    override fun getIsReConnect(): Boolean {
        return RTCEngineNative.getIsReConnect()
    }

    override fun getCurrentConnectNum(): Int {
        return RTCEngineNative.getCurrentConnectNum()
    }

    /**
     * Reconnect settings go to RTCEngineNative, not to the room-control native object that
     * GotoReConnect uses.
     */
    override fun setReConnectInfo(info: SRReConnectInfo): SRResult {
        return RTCEngineNative.setReConnectInfo(info)
    }

    override fun getReConnectCountNum(): Int {
        return RTCEngineNative.getReConnectCountNum()
    }

    override fun CmdMCSetConfRollCallList(setconf_rollcalllist: SRConferenceCmdMCSetConfRollCallList): SRResult {
        return RTCRoomControlNative.CmdMCSetConfRollCallList(setconf_rollcalllist)
    }

    /**
     * Both the newly added sources and the complete source list are sent, so the caller must keep
     * all_srcinfos in step with the change. RemoveNewVideoSource follows the same two-list rule.
     */
    override fun AddNewVideoSource(add_srcinfos: MutableList<SRSourceInfo>, all_srcinfos: MutableList<SRSourceInfo>): SRResult {
        return RTCRoomControlNative.AddNewVideoSource(add_srcinfos,all_srcinfos)
    }

    override fun RemoveNewVideoSource(remove_srcinfos: MutableList<SRSourceInfo>, all_srcinfos: MutableList<SRSourceInfo>): SRResult {
        return RTCRoomControlNative.RemoveNewVideoSource(remove_srcinfos,all_srcinfos)
    }

    /**
     * Unlike the other control methods, this returns the native Int code directly instead of an
     * SRResult.
     */
    override fun setNativeCallbackEnable(isEnable: Boolean): Int {
        return RTCRoomControlNative.setNativeCallbackEnable(isEnable)
    }

    /**
     * opttype and the co-host id list are passed through unchanged, and the list may be null.
     * Co-host notices come back through OnIndSetCoHosts and OnIndSetCoHostsFaild.
     */
    override fun CmdSetCoHosts(opttype: Int, cohosts_suid_list: ArrayList<Int>?): SRResult {
        return RTCRoomControlNative.CmdSetCoHosts(opttype,cohosts_suid_list)
    }

    //*************************会控回调api
    //加入会议回调
    override fun OnRspJoinConf(
        isok: Boolean,
        error: SRConferenceAbnormal?,
        stermid: Int,
        gmrinfo: GroupMeetingRoomInfo?
    ) {
        // The callback relays start here. Each one forwards its arguments unchanged to callBack,
        // and only this join result and the group-room join below touch shared state.
        LoggerUtil.printLog(Tag,"FFFFFF::OnRspJoinConf....isok="+isok+"  stermid:"+stermid);
        // A failed join clears SRRtcEngineImpl.mChannelJoined before the app is told, so the
        // listener already sees false. A successful join does not set the flag here;
        // OndIndTerJoinedGroupMeetingRoom does that.
        if( !isok )
            SRRtcEngineImpl.mChannelJoined = false
        // error and gmrinfo are nullable on this path and reach the listener as null when the
        // native side supplies none.
        callBack!!.OnRspJoinConf(isok, error, stermid, gmrinfo)
    }

    //会议状态回调
    override fun OnRspConfStatus(
        isok: Boolean, confstatus: ConfStatus,
        error: SRConferenceAbnormal
    ) {
        // Only isok is logged; confstatus and error are relayed without inspection.
        LoggerUtil.printLog(Tag,"OnRspConfStatus....isok:"+isok);
        callBack!!.OnRspConfStatus(isok, confstatus, error)
    }

    //会议内请求所有终端列表响应
    override fun OnRspConfTermList(
        isok: Boolean,
        error: SRConferenceAbnormal,
        chair_stermid: Int,
        dualvideo_stermid: Int,
        termInfos: ArrayList<TermInfo>
    ) {
        // Logs the chair and dual-video term ids before relaying the full termInfos list
        // unchanged.
        LoggerUtil.printLog(Tag,"OnRspConfTermList....isok:"+isok+"   chair_stermid:"+chair_stermid+"  dualvideo_stermid:"+dualvideo_stermid);
        callBack!!.OnRspConfTermList(isok, error, chair_stermid, dualvideo_stermid, termInfos)
    }

    //新终端入会广播
    override fun OnNewTermJoinConf(termInfo: TermInfo) {
        LoggerUtil.printLog(Tag,"OnNewTermJoinConf....");
        callBack!!.OnNewTermJoinConf(termInfo)
    }

    //会议内终端离会提醒
    override fun OnTermLeave(leave_stermid: Int, leave_reason: SRConferenceAbnormal) {
        // Only the leaving term id is logged; the reason object is relayed without inspection.
        LoggerUtil.printLog(Tag,"OnTermLeave....leave_stermid:"+leave_stermid);
        callBack!!.OnTermLeave(leave_stermid, leave_reason)
    }

    //会议中,主席权限转换的结果
    override fun OnMasterTransfer(chair_stermid: Int) {
        LoggerUtil.printLog(Tag,"OnMasterTransfer....chair_stermid:"+chair_stermid);
        callBack!!.OnMasterTransfer(chair_stermid)
    }

    //主席获得操作者发来的举手
    override fun OnTermHandUp(handup_stermid: Int, is_handup: Boolean) {
        // From this relay on, nothing is logged and no state is touched. Each method is a direct
        // pass-through to the app listener.
        callBack!!.OnTermHandUp(handup_stermid, is_handup)
    }

    //操作者收到发言举手反馈-是否被允许
    override fun OnIndPermissionHandUp(ispermission: Boolean) {
        callBack!!.OnIndPermissionHandUp(ispermission)
    }

    //操作者收到举手恢复通知
    override fun OnIndTerPutAllHandDown(){
        callBack!!.OnIndTerPutAllHandDown()
    }

    //操作者收到被强制静音通知
    override fun OnConfForceMute(isforcemute: Boolean) {
        callBack!!.OnConfForceMute(isforcemute)
    }

    //全场静音 通知
    override fun OnMuteAudioAllTermNotify(ismute: Boolean) {
        callBack!!.OnMuteAudioAllTermNotify(ismute)
    }

    //终端开始录制会议返回
    override fun OnIndTerCRSRecState(recstate: Int, error: SRConferenceAbnormal) {
        callBack!!.OnIndTerCRSRecState(recstate, error)
    }

    //终端直播状态返回
    override fun OnIndTerCRSLiveState(info: LiveInfo, error: SRConferenceAbnormal) {
        callBack!!.OnIndTerCRSLiveState(info, error)
    }

    //主席修改直播状态通知
    override fun OnIndLiveSettingChanged(new_setting: LiveSetting) {
        callBack!!.OnIndLiveSettingChanged(new_setting)
    }

    //主席修改会议模式通知
    override fun OnChangeConfMode(newconfmode: Int) {
        callBack!!.OnChangeConfMode(newconfmode)
    }

    //会议内所有视频资源列表
    override fun OnAllMPInfo(mpis: ArrayList<SRMediaPInfo>) {
        callBack!!.OnAllMPInfo(mpis)
    }

    //视频资源列表中信息变化
    override fun OnMPInfo(channelid: Int, addordel: Int) {
       // addordel is relayed as a raw Int; this class does not distinguish adding from deleting.
       callBack!!.OnMPInfo(channelid, addordel)
    }

    //视频资源屏幕信息变化
    override fun OnMPScreenInfo(channelid: Int, screenid: Int, screentype: Int, addordel: Int) {
        callBack!!.OnMPScreenInfo(channelid,screenid,screentype,addordel)
    }

    //布局信息广播回调
    override fun OnScreenSRLayoutInfo(layoutinfos: ArrayList<SRLayoutInfo>) {
        // The layout list passed here is the one the native side delivered; the same object
        // reaches the listener.
        callBack!!.OnScreenSRLayoutInfo(layoutinfos)
    }

    //锁会议回调
    override fun OnLockConf(isconflocked: Boolean) {
        callBack!!.OnLockConf(isconflocked)
    }

    //收到来自某个终端的会话消息
    override fun OnRecvConfMessage(from_stermid: Int, message: String) {
        callBack!!.OnRecvConfMessage(from_stermid, message)
    }

    //收到来自某个终端会议内的IM消息
    override fun OnRecvIMMessage(from_stermid: Int, message: String) {
        callBack!!.OnRecvIMMessage(from_stermid, message)
    }

    /**
     * Server error and OK codes go to the listener without being mapped to SRResult or logged.
     */
    override fun onServerError(error:SR_ERROR_CODE_TYPE){
        callBack!!.onServerError(error)
    }

    override fun onServerOk(ok:SR_OK_CODE_TYPE){
        callBack!!.onServerOk(ok)
    }

    //请求会议主席协助视频
    override fun OnReqAssistVideoProxy(who_want_send_dualvideo_stermid: Int) {
        callBack!!.OnReqAssistVideoProxy(who_want_send_dualvideo_stermid)
    }

    //获取共享视频通知
    override fun OnRecvDualVideoOpen(
        dualvideo_send_stermid: Int,
        dual_video_config: SRConfigureDualVideo
    ) {
        // Relays the sender's term id together with the dual-video config of the opened share.
        callBack!!.OnRecvDualVideoOpen(dualvideo_send_stermid, dual_video_config)
    }

    //辅流分享状态变更回调
    override fun OnRecvDualVideoStatusChange(dual_video_config: SRConfigureDualVideo) {
        callBack!!.OnRecvDualVideoStatusChange(dual_video_config)
    }

    //会议中 辅流分享属性变更回调
    override fun OnRecvConfSharePropertiesChange(
        flags: SRConfigureDualVideoChangeFlags,
        dual_video_config: SRConfigureDualVideo
    ) {
        callBack!!.OnRecvConfSharePropertiesChange(flags,dual_video_config)
    }

    //软终端绘制标注回调
    override fun OnScreenDrawLabel(attr: SRScreenLableAttr) {
        callBack!!.OnScreenDrawLabel(attr)
    }

    //终端等待模式状态通知回调
    override fun OnIndTerConfCallWaitingState(conference_ccwstate: Boolean) {
        callBack!!.OnIndTerConfCallWaitingState(conference_ccwstate)
    }

    //请求组会议室中的组及终端信息反馈回调
    override fun OnRspConfGroupMeetingRoomTerLists(
        isok: Boolean,
        error: SRConferenceAbnormal,
        grouptermInfos: ArrayList<OnceGroupTermsInfo>
    ) {
        callBack!!.OnRspConfGroupMeetingRoomTerLists(isok,error,grouptermInfos)
    }

    //终端进入组会议室反馈回调
    override fun OnIndTerEnterGroupMeetingRoom(termInfos: TermGroupInfo) {
        callBack!!.OnIndTerEnterGroupMeetingRoom(termInfos)
    }

    //终端离开组会议室反馈回调
    override fun OnIndTerLeaveGroupMeetingRoom(termInfos: TermGroupInfo) {
        callBack!!.OnIndTerLeaveGroupMeetingRoom(termInfos)
    }

    //终端已经加入组会议室回调
    override fun OndIndTerJoinedGroupMeetingRoom(stermid: Int, termGroupInfo: GroupMeetingRoomInfo) {
        // Sets the shared join flag to true before relaying, so the listener already sees true.
        // This is the only place in this class that sets it to true.
        SRRtcEngineImpl.mChannelJoined=true
        callBack!!.OndIndTerJoinedGroupMeetingRoom(stermid, termGroupInfo)
    }

    //远程终端入组会议室CAS响应反馈回调
    override fun OnRspTerJoinCAS(
        isok: Boolean,
        error: SRConferenceAbnormal,
        content: RspJoinCasContent
    ) {
        // Same rule as the main join result: a failed CAS join clears
        // SRRtcEngineImpl.mChannelJoined before the listener runs, and success leaves the flag
        // unchanged here.
        if( !isok )
            SRRtcEngineImpl.mChannelJoined = false
        callBack!!.OnRspTerJoinCAS(isok, error, content)
    }

    //远程终端组会议室CAS离会回调
    override fun OnExitCAS(exit_reason: String) {
        callBack!!.OnExitCAS(exit_reason)
    }

    //远程终端组会议室CAS-Guest降为Audience回调
    override fun OnGuestToAudientConfirm() {
        callBack!!.OnGuestToAudientConfirm()
    }

    //远程终端组会议室CAS离会提醒回调
    override fun OnTermLeaveCAS(leave_stermid: Int, leave_reason: SRConferenceAbnormal) {
        callBack!!.OnTermLeaveCAS(leave_stermid,leave_reason)
    }

    //远程终端组会议室CAS双流开启回调
    override fun OnCasRecvDualVideoOpen(
        dualvideo_send_stermid: Int,
        dualvideo_name: String,
        dual_video_config: SRConfigureDualVideo
    ) {
        // The CAS variant also carries dualvideo_name, which the main-conference
        // OnRecvDualVideoOpen does not have.
        callBack!!.OnCasRecvDualVideoOpen(dualvideo_send_stermid, dualvideo_name,dual_video_config)
    }

    //远程终端组会议室CAS双流关闭回调
    override fun OnCasRecvDualVideoClose(dualvideo_close_stermid: Int) {
        callBack!!.OnCasRecvDualVideoClose(dualvideo_close_stermid)
    }

    //远程终端组会议室CAS视频资源列表增减回调
    override fun OnCasMPInfo(channelid: Int, addordel: Int) {
        callBack!!.OnCasMPInfo(channelid,addordel)
    }

    //远程终端组会议室CAS指定视频资源增减回调
    override fun OnCasMPScreenInfo(channelid: Int, screenid: Int, screentype: Int, addordel: Int) {
        callBack!!.OnCasMPScreenInfo(channelid, screenid, screentype, addordel)
    }

    //远程终端组会议室CAS会议内所有视频资源列表回调
    override fun OnCasAllMPInfo(mpis: ArrayList<SRMediaPInfo>) {
        callBack!!.OnCasAllMPInfo(mpis)
    }

    //远程终端组会议室CAS终端修改名称回调
    override fun OnCasTermChangeName(change_stermid: Int, term_name: String) {
        callBack!!.OnCasTermChangeName(change_stermid, term_name)
    }

    //远程终端组会议室CAS音视频分享属性变更回调
    override fun OnCasRecvConfSharePropertiesChange(
        flags: SRConfigureDualVideoChangeFlags,
        dual_video_config: SRConfigureDualVideo
    ) {
        callBack!!.OnCasRecvConfSharePropertiesChange(flags,dual_video_config)
    }

    //会议终端修改名称通知回调
    override fun OnTermChangeName(change_stermid: Int, term_name: String) {
        callBack!!.OnTermChangeName(change_stermid, term_name)
    }

    //操作者收到被锁定视频的协议
    override fun OnLockVideo(lock_stermid: Int, srcids: ArrayList<Int>) {
        // srcids lists the locked source ids for lock_stermid and is relayed as received;
        // OnUnLockVideo below mirrors this with the unlocked ids.
        callBack!!.OnLockVideo(lock_stermid,srcids)
    }

    //操作者收到被解锁视频的协议
    override fun OnUnLockVideo(unlock_stermid: Int, srcids: ArrayList<Int>) {
        callBack!!.OnUnLockVideo(unlock_stermid,srcids)
    }

    //操作者收到被添加字幕的协议
    override fun OnIndTerAddSubtitle(subtitlemsg: String, subtitle_info: SubtitleInfo) {
        callBack!!.OnIndTerAddSubtitle(subtitlemsg, subtitle_info)
    }

    //操作者收到被停止字幕的协议
    override fun OnIndTerStopSubtitle() {
        callBack!!.OnIndTerStopSubtitle()
    }

    //操作者收到被显示其它终端名称的协议
    override fun OnIndTerDisplayOtherTername(subtitle_info: SubtitleInfo) {
        callBack!!.OnIndTerDisplayOtherTername(subtitle_info)
    }

    //操作者收到被隐藏其它终端名称的协议
    override fun OnIndTerHideOtherTername() {
        callBack!!.OnIndTerHideOtherTername()
    }

    //操作者收到请求点名信息反馈的回调
    override fun OnRspConfRollCallInfoStatus(rollcallstatus: SRConfRollCallStatus) {
        callBack!!.OnRspConfRollCallInfoStatus(rollcallstatus)
    }

    //操作者收到会议点名设置广播的回调
    override fun OnIndTerConfRollCallState(
        isrollcall: Boolean,
        isbroadcast: Boolean,
        maintermid: Int,
        error: SRConferenceAbnormal
    ) {
        // All four roll-call fields, including error, are passed through in the same order they
        // were received.
        callBack!!.OnIndTerConfRollCallState(isrollcall, isbroadcast, maintermid, error)
    }

    //操作者收到点名终端通知
    override fun OnIndRollCallTer(currcterinfo: SRRollCallTerInfo) {
        callBack!!.OnIndRollCallTer(currcterinfo)
    }

    //操作者收到终端点名结果通知
    override fun OnIndRollCallTerResult(currcterinfo: SRRollCallTerInfo, ispass: Boolean) {
        callBack!!.OnIndRollCallTerResult(currcterinfo, ispass)
    }

    //操作者收到远程设置点名广播通知的回调
    override fun OnIndTerRollCallBroadcast(isbroadcast: Boolean) {
        callBack!!.OnIndTerRollCallBroadcast(isbroadcast)
    }

    //操作者收到其它终端运行状态通知的回调
    override fun OnOtherTermRunningStatus(stautsTermid: Int, staClass: Int, staSubCls: Int, staStr: String) {
        callBack!!.OnOtherTermRunningStatus(stautsTermid, staClass, staSubCls, staStr)
    }

    //操作者收到会议远程设置过滤无视频流通知的回调
    override fun OnIndFilterNoVideo(filternovideo: Int) {
        callBack!!.OnIndFilterNoVideo(filternovideo)
    }

    //操作者收到新增视频源的通知
    override fun OnVideoSourceAdd(
        add_stermid: Int,
        add_srcinfos: ArrayList<SRSourceInfo>,
        all_srcinfos: ArrayList<SRSourceInfo>
    ) {
        // Both the added subset and the full post-change list are relayed, so the listener can
        // either apply the change or replace its whole list.
        callBack!!.OnVideoSourceAdd(add_stermid, add_srcinfos, all_srcinfos)
    }

    //操作者收到删除视频源的通知
    override fun OnVideoSourceRemove(
        remove_stermid: Int,
        remove_srcinfos: ArrayList<SRSourceInfo>,
        all_srcinfos: ArrayList<SRSourceInfo>
    ){
        // Mirrors OnVideoSourceAdd: the removed subset and the full remaining list arrive
        // together.
        callBack!!.OnVideoSourceRemove(remove_stermid, remove_srcinfos, all_srcinfos)
    }

    //操作者收到视频源更名的通知
    override fun OnVideoSourceNameChange(
        change_stermid: Int,
        srcinfos: ArrayList<SRSourceInfo>
    ) {
        callBack!!.OnVideoSourceNameChange(change_stermid, srcinfos)
    }

    //操作者收到视频源变换优先级的通知
    override fun OnVideoSourcePriorityChange(
        change_stermid: Int,
        srcinfos: ArrayList<SRSourceInfo>
    ) {
        callBack!!.OnVideoSourcePriorityChange(change_stermid, srcinfos)
    }

    //操作者收到业务逻辑通知的指定终端离开 会议的回调
    override fun OnExitConf(exit_reason: String) {
        callBack!!.OnExitConf(exit_reason)
    }

    //操作者收到主会议室到等待区域的回调
    override fun OnMainRoomToWaitArea() {
        callBack!!.OnMainRoomToWaitArea()
    }

    //操作者收到发送共享结果的回调
    override fun OnRspSendDualVideo(isok: Boolean, error: SRConferenceAbnormal) {
        callBack!!.OnRspSendDualVideo(isok, error)
    }

    //通道结束通知
    override fun onChannelEndIndication(result: SRResult) {
        // The SRResult given by the native side is relayed without being compared against OK.
        callBack!!.onChannelEndIndication(result)
    }

    //远端广播新增与会人员
    override fun OnUpdateAddPaticipants(paticipants: ArrayList<TermInfo>) {
        callBack!!.OnUpdateAddPaticipants(paticipants)
    }

    //远端广播删除与会人员
    override fun OnUpdateDelPaticipants(paticipants: ArrayList<TermInfo>) {
        callBack!!.OnUpdateDelPaticipants(paticipants)
    }

    //轮询数据返回
    override fun OnIndTerAutoPollInfoTable(info: ArrayList<SRAutoPollInfoTable>) {
        callBack!!.OnIndTerAutoPollInfoTable(info)
    }

    //请求音频数据
    override fun OnNeedAudioData(frame: AudioFrame) {
        // The AudioFrame supplied by the native side is handed to the listener as the same object
        // reference.
        callBack!!.OnNeedAudioData(frame)
    }

    //本地audio质量通知回调
    override fun onLocalAudioQualityStats(stats: AudioQualityObserver) {
        callBack!!.onLocalAudioQualityStats(stats)
    }

    //回声重新训练
    override fun OnGetApmAgain(type: Int) {
        callBack!!.OnGetApmAgain(type)
    }

    //再次获取音频数据
    override fun OnGetMoreAudioFrameData(type: Int){
        callBack!!.OnGetMoreAudioFrameData(type)
    }

    //会议客户端向终端返回预置位信息
    override fun OnIndChangePreset(changeid: Int, presetchange: ArrayList<SRPresetInfo>) {
        // changeid and the preset list are forwarded together without interpretation.
        callBack!!.OnIndChangePreset(changeid, presetchange)
    }

    //客户端终端同账号重复入会时,通知终端是本机信息变更
    override fun OnIndSameAccountIntoMeetingChangeInfo(
        changeid: Int,
        info: SameTermChangeInfo
    ) {
        callBack!!.OnIndSameAccountIntoMeetingChangeInfo(changeid, info)
    }

    //终端同一账号再次入会时, 对应终端回调更新音频和视频总数量
    override fun OnIndSameAccountIntoMeetingDevicesChangeInfo(
        changeid: Int,
        info: SameTermChangeVideoDeviceInfo
    ) {
        callBack!!.OnIndSameAccountIntoMeetingDevicesChangeInfo(changeid, info)
    }

    //响应管理员所请求的模板信息回调
    override fun OnIndTemplateInfo(
        layoutinfos: ArrayList<SRTemplateLayout>,
        confdeftempid: Long
    ) {
        // confdeftempid is relayed as a Long alongside the template layout list.
        callBack!!.OnIndTemplateInfo(layoutinfos, confdeftempid)
    }

    //响应管理员请求的终端是否在某个白名单内
    override fun OnIndTerInWhitelistState(whitelisttype: Int, inwhitelist: Boolean) {
        callBack!!.OnIndTerInWhitelistState(whitelisttype, inwhitelist)
    }

    //响应被管理员移交为特殊终端类型的终端
    override fun OnIndTerSpecialtypeTransfer(nspclterid: Int, nspcltype: Int) {
        callBack!!.OnIndTerSpecialtypeTransfer(nspclterid, nspcltype)
    }

    //响应 管理员为终端添加或删除某个主会议室或组会议室白名单后, 通知被操作的终端
    override fun OnIndWhitelistInfo(whitelistinfo: WhiteListInfo) {
        callBack!!.OnIndWhitelistInfo(whitelistinfo)
    }

    //收到联席主持人设置的通知消息
    override fun OnIndSetCoHosts(
        opttype: Int,
        indtype: Int,
        cohostsuidList: java.util.ArrayList<Int>?
    ) {
        // The co-host id list is nullable and is relayed as null when none is supplied.
        callBack!!.OnIndSetCoHosts(opttype,indtype,cohostsuidList)
    }

    //通知设置联席主持人失败
    override fun OnIndSetCoHostsFaild(
        opttype: Int,
        cohostsuidList: java.util.ArrayList<Int>?,
        error: SRConferenceAbnormal?
    ) {
        // Both the id list and error are nullable and reach the listener unchanged.
        callBack!!.OnIndSetCoHostsFaild(opttype,cohostsuidList,error)
    }

    //音频测试结果回调
    override fun OnTestAudioResult(type: Int) {
        callBack!!.OnTestAudioResult(type)
    }

    //重连后房间信息回调
    override fun OnIndReConnectRoomInfo(
        isok: Boolean,
        error: SRConferenceAbnormal?,
        roomInfo: SRReConnectRoomInfo?,
        termInfos: java.util.ArrayList<TermInfo>?
    ) {
        // Apart from isok, every argument is nullable, so the listener must handle null error,
        // roomInfo and termInfos.
        callBack!!.OnIndReConnectRoomInfo(isok,error, roomInfo, termInfos)
    }

}
