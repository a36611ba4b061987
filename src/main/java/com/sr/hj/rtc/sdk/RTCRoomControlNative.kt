package com.sr.hj.rtc.sdk

import com.sr.hj.rtc.api.callback.SRCallBack
import com.sr.hj.rtc.api.contant.SRConfigureDualVideoChangeFlags
import com.sr.hj.rtc.api.contant.SREngineApmNsMode
import com.sr.hj.rtc.api.contant.SRResult
import com.sr.hj.rtc.api.model.SRChannelExtendInfo
import com.sr.hj.rtc.api.model.room.RequestVideoParam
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
import com.sr.hj.rtc.api.model.room.SRScreenLableAttr
import com.sr.hj.rtc.api.model.room.SRSourceInfo

import java.util.ArrayList

object RTCRoomControlNative {
    /**
     * 设置回调对象
     * @param callback
     */
    external fun setCallback(callback: SRCallBack): SRResult

    /**
     * 是否启用用户自定义使用操作
     * @param bUse
     */
    external fun setEnabledUserUse(bUse: Boolean): SRResult

    /**
     * 设置是否启用本地回调
     * @param vEnable
     */
    external fun setNativeCallbackEnable(vEnable: Boolean): Int

    /**
     * Name：SetUserCmdToEngine
     * @param argc
     * @param argv
     * 详情：设置用户参数
     */
    external fun SetUserCmdToEngine(argc: Int, argv: Array<String>?): SRResult

    /**
     * Name：SetAudioNsStatus
     * @param mode
     * 详情：设置音频降噪模式
     */
    external fun SetAudioNsStatus(mode: SREngineApmNsMode?): SRResult

    /**
     * Name：NotifyNetworkChanged
     * 详情：用于外部网络变化通知
     */
    external fun NotifyNetworkChanged(): SRResult

    /**
     * Name：SetIsAutoReqTerm
     * @param bReq
     * 详情：设置是否自动请求终端列表
     */
    external fun SetIsAutoReqTerm(bReq: Boolean): SRResult

    /**
     * Name：EnableReqConfTermList
     * 详情：激活请求一次终端列表
     */
    external fun EnableReqConfTermList(): SRResult

    /**
     * Name：SetCallWaitingState
     * @param callWaiting_state
     * 详情：设置呼叫等待
     */
    external fun SetCallWaitingState(callWaiting_state: SRConferenceCtrlCmdSetCallWaitingState?): SRResult

    /**
     * Name：ExitConf
     * @param exit_reason
     * 详情：退出会议/出会
     */
    external fun ExitConf(exit_reason: String): SRResult

    /**
     * Name：ExitCAS
     * @param exit_reason
     * 详情：退出CAS
     */
    external fun ExitCAS(exit_reason: String): SRResult

    /**
     * Name：SetRoomPreInfo
     * @param extenInfo
     * 详情：设置会议预加入数据
     */
    external fun SetRoomPreInfo(extenInfo: SRChannelExtendInfo?): SRResult

    /**
     * Name：GotoReConnect
     * 详情：立即重连
     */
    external fun GotoReConnect(): SRResult

    /**
     * Name：CancelReConnect
     * 详情：取消重连
     */
    external fun CancelReConnect(): SRResult

    /**
     * Name：AddSubtitle
     * @param addsubtitle
     * 详情：会议添加字幕
     */
    external fun AddSubtitle(addsubtitle: SRConferenceCtrlAddSubtitle?): SRResult

    /**
     * Name：StopSubtitle
     * @param stopsubtitle
     * 详情：停止会议字幕
     */
    external fun StopSubtitle(stopsubtitle: SRConferenceCtrlStopSubtitle?): SRResult

    /**
     * Name：ChangeTermName
     * @param new_name
     * 详情：修改会场名
     */
    external fun ChangeTermName(new_name: String): SRResult

    /**
     * Name：ChangeFilterNoVideo
     * @param filternovideo
     * 详情：会控过滤无视频终端
     */
    external fun ChangeFilterNoVideo(filternovideo: SRConferenceCtrlFilterNoVideo?): SRResult

    /**
     * Name：MuteAudio
     * @param mute_stermid
     * 详情：静音
     */
    external fun MuteAudio(mute_stermid: Int): SRResult

    /**
     * Name：UnMuteAudio
     * @param unmute_stermid
     * 详情：取消静音
     */
    external fun UnMuteAudio(unmute_stermid: Int): SRResult

    /**
     * Name：MuteAudioAllTerm
     * @param muteall
     * 详情：会控全体静音
     */
    external fun MuteAudioAllTerm(muteall: SRConferenceCtrlMuteAudioAllTerm?): SRResult

    /**
     * Name：LockVideo
     * @param lock_term
     * 详情：锁视频
     */
    external fun LockVideo(lock_term: SRConferenceCtrlLockVideo?): SRResult

    /**
     * Name：UnLockVideo
     * @param unlock_term
     * 详情：解锁视频
     */
    external fun UnLockVideo(unlock_term: SRConferenceCtrlUnLockVideo?): SRResult

    /**
     * Name：MasterTransfer
     * @param new_term
     * 详情：转移会控
     */
    external fun MasterTransfer(new_term: SRConferenceCtrlMasterTransfer?): SRResult

    /**
     * Name：SetScreenSRLayout
     * @param layout
     * 详情：选定指定屏的画面布局
     */
    external fun SetScreenSRLayout(layout: SRConferenceCtrlSRLayoutInfo?): SRResult

    /**
     * Name：ChangeLiveSetting
     * @param change_meeting_setting
     * 详情：修改直播设置
     */
    external fun ChangeLiveSetting(change_meeting_setting: SRConferenceCtrlChangeLiveSetting?): SRResult

    /**
     * Name：StartMeetingLive
     * @param start_meeting_live
     * 详情：开启会议直播
     */
    external fun StartMeetingLive(start_meeting_live: SRConferenceCtrlStartMeetingLive?): SRResult

    /**
     * Name：StopMeetingLive
     * @param stop_meeting_live
     * 详情：停止会议直播
     */
    external fun StopMeetingLive(stop_meeting_live: SRConferenceCtrlStopMeetingLive?): SRResult

    /**
     * Name：StartMeetingRecord
     * @param start_meeting_record
     * 详情：开启会议录制
     */
    external fun StartMeetingRecord(start_meeting_record: SRConferenceCtrlStartMeetingRecord?): SRResult

    /**
     * Name：StopMeetingRecord
     * @param stop_meeting_record
     * 详情：停止会议录制
     */
    external fun StopMeetingRecord(stop_meeting_record: SRConferenceCtrlStopMeetingRecord?): SRResult

    /**
     * Name：HandUp
     * @param handup
     * 详情：举手
     */
    external fun HandUp(handup: Boolean): SRResult

    /**
     * Name：SendIMMessage
     * @param to_termid_list
     * @param message
     * 详情：发送IM消息
     */
    external fun SendIMMessage(to_termid_list: ArrayList<Int>?, message: String): SRResult

    /**
     * Name：SelectVideo
     * @param mul_streams
     * 详情：选看视频
     */
    external fun SelectVideo(mul_streams: ArrayList<RequestVideoParam>?): SRResult

    /**
     * Name：CmdSetCoHosts
     * @param opttype
     * @param cohosts_suid_list
     * 详情：设置协作主持人
     */
    external fun CmdSetCoHosts(opttype: Int, cohosts_suid_list: ArrayList<Int>?): SRResult

    /**
     * Name：CmdStopSendShareDualVideo
     * @param stop_sharedualvideo
     * 详情：停止发送辅视频
     */
    external fun CmdStopSendShareDualVideo(stop_sharedualvideo: SRConferenceCmdStopShareDualVideo?): SRResult

    /**
     * Name：DisplayTername
     * @param displaytername
     * 详情：显示会场名
     */
    external fun DisplayTername(displaytername: SRConferenceCtrlDisplayTername?): SRResult

    /**
     * Name：HideTername
     * @param hidetername
     * 详情：隐藏会场名
     */
    external fun HideTername(hidetername: SRConferenceCtrlHideTername?): SRResult

    /**
     * Name：ForceMuteAudio
     * @param forcemuteinfo
     * 详情：强制禁言终端
     */
    external fun ForceMuteAudio(forcemuteinfo: SRConferenceCtrlForceMute?): SRResult

    /**
     * Name：CmdMCSetConfRollCallList
     * @param setconf_rollcalllist
     * 详情：设置会议点名列表
     */
    external fun CmdMCSetConfRollCallList(setconf_rollcalllist: SRConferenceCmdMCSetConfRollCallList?): SRResult

    /**
     * Name：CmdMCRollCallTer
     * @param rollcallter
     * 详情：点名与会人员
     */
    external fun CmdMCRollCallTer(rollcallter: SRConferenceCmdMCRollCallTer?): SRResult

    /**
     * Name：CmdMCRollCallTerResult
     * @param rollcallter_result
     * 详情：点名与会人员结果
     */
    external fun CmdMCRollCallTerResult(rollcallter_result: SRConferenceCmdMCRollCallTerResult?): SRResult

    /**
     * Name：CmdMCSetRollCallBroadcast
     * @param setrollcall_broadcast
     * 详情：设置点名播报
     */
    external fun CmdMCSetRollCallBroadcast(setrollcall_broadcast: SRConferenceCmdMCSetRollCallBroadcast?): SRResult

    /**
     * Name：CmdMCSetConfRollCallState
     * @param setconf_rollcallstate
     * 详情：设置点名状态
     */
    external fun CmdMCSetConfRollCallState(setconf_rollcallstate: SRConferenceCmdMCSetConfRollCallState?): SRResult

    /**
     * Name：ReqSRLayoutInfo
     * @param getlayoutinfo
     * 详情：获取会议布局
     */
    external fun ReqSRLayoutInfo(getlayoutinfo: SRConferenceCtrlReqLayoutInfo?): SRResult

    /**
     * Name：ReqSRConfStatus
     * @param getconfstatus
     * 详情：获取会议信息
     */
    external fun ReqSRConfStatus(getconfstatus: SRConferenceCtrlReqConfStatus?): SRResult

    /**
     * Name：ChangeConfMode
     * @param newconfmode
     * 详情：修改会议模式
     */
    external fun ChangeConfMode(newconfmode: SRConferenceCtrlChangeConfMode?): SRResult

    /**
     * Name：LockConf
     * @param lock_conf
     * 详情：锁定会议
     */
    external fun LockConf(lock_conf: SRConferenceCtrlLockConf?): SRResult

    /**
     * Name：StartSendDualVideo
     * @param isShareVideo
     * @param dual_video_config
     * 详情：开始发送辅视频
     */
    external fun StartSendDualVideo(isShareVideo: Boolean, dual_video_config: SRConfigureDualVideo?): SRResult

    /**
     * Name：ChangeSendDualVideoStatus
     * @param input_dual_video_config
     * 详情：更新开始发送辅视频参数
     */
    external fun ChangeSendDualVideoStatus(input_dual_video_config: SRConfigureDualVideo?): SRResult

    /**
     * Name：ChangeConfShareProperties
     * @param flags
     * @param input_dual_video_config
     * 详情：修改会议共享属性
     */
    external fun ChangeConfShareProperties(
        flags: SRConfigureDualVideoChangeFlags,
        input_dual_video_config: SRConfigureDualVideo?
    ): SRResult

    /**
     * Name：RspSendDualVideoProxy
     * @param want_send_dualvideo_stermid
     * @param agree
     * @param disagree_reason
     * 详情：回应是否允许某个终端发送辅视频
     */
    external fun RspSendDualVideoProxy(
        want_send_dualvideo_stermid: Int,
        agree: Boolean,
        disagree_reason: String
    ): SRResult

    /**
     * Name：SetTerJoinGroupMeetingRoom
     * @param ter_join_group_meetingRoom
     * 详情：终端进入分组会议室
     */
    external fun SetTerJoinGroupMeetingRoom(ter_join_group_meetingRoom: SRConferenceCtrlCmdTerJoinGroupMeetingRoom?): SRResult

    /**
     * Name：ReqConfGroupMeetingRoomTerLists
     * @param group_meetingRoom_termlist
     * 详情：获取分组会议室参会列表
     */
    external fun ReqConfGroupMeetingRoomTerLists(group_meetingRoom_termlist: SRConferenceCtrlReqConfGroupMeetingRoomTerLists?): SRResult

    /**
     * Name：CtrlTerExitGroupMeetingRoom
     * @param ctrlter_exit_group_meetingRoom
     * 详情：让指定终端退出分组会议室
     */
    external fun CtrlTerExitGroupMeetingRoom(ctrlter_exit_group_meetingRoom: SRConferenceCtrlCtrlTerExitGroupMeetingRoom?): SRResult

    /**
     * Name：TermSelfExitGroupMeetingRoom
     * @param termself_exit_group_meetingRoom
     * 详情：终端自己退出分组会议室
     */
    external fun TermSelfExitGroupMeetingRoom(termself_exit_group_meetingRoom: SRConferenceCtrlTermSelfExitGroupMeetingRoom?): SRResult

    /**
     * Name：AddNewVideoSource
     * @param add_srcinfos
     * @param all_srcinfos
     * 详情：添加视频源
     */
    external fun AddNewVideoSource(
        add_srcinfos: List<SRSourceInfo>,
        all_srcinfos: List<SRSourceInfo>
    ): SRResult

    /**
     * Name：RemoveNewVideoSource
     * @param remove_srcinfos
     * @param all_srcinfos
     * 详情：删除视频源
     */
    external fun RemoveNewVideoSource(
        remove_srcinfos: List<SRSourceInfo>,
        all_srcinfos: List<SRSourceInfo>
    ): SRResult

    /**
     * Name：SetPhoneInfoToEngine
     * @param dBm
     * @param asu
     * 详情：设置基站信号
     */
    external fun SetPhoneInfoToEngine(dBm: Int, asu: Int): SRResult

    /**
     * Name：RequestKeyFrame
     * @param want_request_idr_stermid
     * @param want_request_idr_srcid
     * 详情：请求关键帧
     */
    external fun RequestKeyFrame(
        want_request_idr_stermid: Int,
        want_request_idr_srcid: Int
    ): SRResult

    /**
     * Name：SendConfMessage
     * @param to_termid_list
     * @param message
     * 详情：发送会议消息
     */
    external fun SendConfMessage(to_termid_list: ArrayList<Int>?, message: String): SRResult

    /**
     * Name：RspWhoHandUp
     * @param whohandup
     * 详情：回应举手
     */
    external fun RspWhoHandUp(whohandup: SRConferenceCtrlPermissionHandUp?): SRResult

    /**
     * Name：PutAllHandDown
     * @param allhanddown
     * 详情：全体放手
     */
    external fun PutAllHandDown(allhanddown: SRConferenceCtrlPutAllHandDown?): SRResult

    /**
     * Name：AddScreenLabel
     * @param attr
     * 详情：添加屏幕标签
     */
    external fun AddScreenLabel(attr: SRScreenLableAttr?): SRResult

    /**
     * Name：ResetAudioDevice
     * 详情：重置音频设备
     */
    external fun ResetAudioDevice(): SRResult

    /**
     * Name：RunningStatusNotify
     * @param sta_class
     * @param sta_sub_class
     * @param status_str
     * 详情：运行状态通知
     */
    external fun RunningStatusNotify(sta_class: Int, sta_sub_class: Int, status_str: String): SRResult

    /**
     * Name：MutePlayOutAudio
     * @param mute_stermid
     * 详情：静音会议终端
     */
    external fun MutePlayOutAudio(mute_stermid: Int): SRResult

    /**
     * Name：UnMutePlayOutAudio
     * @param unmute_stermid
     * 详情：取消终端静音
     */
    external fun UnMutePlayOutAudio(unmute_stermid: Int): SRResult

    /**
     * Name：ReqConfRollCallInfoStatus
     * @param reqconf_rollcallstatus
     * 详情：请求会议点名信息
     */
    external fun ReqConfRollCallInfoStatus(reqconf_rollcallstatus: SRConferenceReqConfRollCallInfoStatus?): SRResult

    /**
     * Name：DelParticipants
     * @param del_participants
     * 详情：移除与会者
     */
    external fun DelParticipants(del_participants: SRConferenceCtrlDelParticipants?): SRResult
}
