package com.sr.galmevel.rtcvideo.impl.callback;

import com.sr.hj.rtc.api.model.room.ConfStatus;
import com.sr.hj.rtc.api.model.room.SRConferenceAbnormal;
import com.sr.hj.rtc.api.model.room.SRConfigureDualVideo;
import com.sr.hj.rtc.api.model.room.SRLayoutInfo;

import java.util.ArrayList;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RNetWorkQuality;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RTerSubtitleBean;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RAudioRecvStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RAudioSendStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RResult;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RScreenRecvStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RScreenSendStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RSystemStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RVideoRecvBweStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RVideoRecvStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RVideoSendBweStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RVideoSendStats;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.contant.SREnum;

/**
 * Callbacks from the conference engine to the meeting layer: room and member changes, roll call,
 * chat, media statistics, camera switching, co-hosts and subtitles. Every method returns void, so
 * an implementation cannot answer the engine through a return value. Several names start with an
 * upper-case letter (OnRecvShareDualVideoCallBack, OnTestAudioResult, OnIndSetCoHosts,
 * OnIndSetCoHostsFaild), and implementations must match that exact spelling.
 */
public interface RtcMeetEngineServiceCallback {
    /**
     * 房间历史记录表改变通知
     *
     * @param isOpen
     */
    public void onRoomPropertyChangeIndication(
            SREnum.MeetProperty property, int meetIdOrHost, boolean isOpen);

    /**
     * 会议成员列表变化通知
     *
     * @param change
     * @param member          成员信息
     * @param isPresentatives 是否为主持人
     */
    public void onRoomUpdateTermIndication(
            SREnum.ChangeEnum change, MemberInfo member, boolean isPresentatives);

    /**
     * 离开或加入会议回调
     */
    public void onRoomJoinOrExitIndication(SREnum.MeetEnum type, String member);

    /**
     * 离开或加入会议回调
     */
    public void onTermJoinOrLeaveIndication(SREnum.MeetEnum type, MemberInfo member);

    /**
     * 加入会议回调
     */
    public void onJoinMeeting(SREnum.MeetEnum type);

    /**
     * 会控第一次获取所有终端通知
     * 会议主题
     * 主持人的终端Id
     *
     * @param allTermLists
     */
    public void onRoomTermListIndication(RResult allTermLists);

    /**
     * 会控房间信息通知
     * <p>
     * 会议主题
     * 主持人的终端Id
     *
     * @param confInfo
     */
    public void onRoomInfoIndication(RResult result, ConfStatus confInfo);

    /**
     * 会控监听错误通知
     */
    public void onRoomErrorIndication(SREnum.Error errorType, int errorCode, String errorDes);

    /**
     * 需要加载状态回调
     * eRChannelNoLoading 终端可以发媒体保活
     * eRChannelLoading 需要加载状态
     *
     * @param loading
     */
    public void onRoomLoadingModeIndication(RConstants.eRChannelState loading);

    /**
     * 加入会议时，是否已存在双流回调（参会中后进入的终端，不会收到该通知，其他插拨双流情况下可以收到通知
     *
     * @param status
     * @param meidiaId
     */
    public void OnRecvShareDualVideoCallBack(int status, boolean meidiaId);

    /**
     * 成员改变回调SRMember
     *
     * @param termIds
     */
    public void onRoomTermPropertyIndication(SREnum.TermEnum change, int musicAudioTermId, List<Integer> termIds);

    /**
     * "需批示公布条件".
     *
     * @param realPublishObj 批示公布主题
     *                   #define SR_START 0
     *                   #define SR_STOP 1
     *                   #define SR_GROUP_1 2
     *                   #define SR_DEFTYPE 3
     *                   #define SR_SINGLE 4
     */
    public void onRoomRollControlIndication(boolean isRollCall, boolean isSuperTerm, int realPublishObj, SRConferenceAbnormal abnormal);

    /**
     * "我方正在被点名"的通知
     */
    public void onTermRollControlIndication(MemberInfo info);

    /**
     * 房间收到聊天消息
     *
     * @param msgImg
     */
    public void onRoomChatMessageIndication(int msgImg, String msg);

    /**
     * 房间收到二进制字节流消息
     *
     * @param termId
     * @param byteMsg
     */
    public void onRoomMessageIndication(int termId, String byteMsg);

    /**
     * 判断是否加载成功
     */
    public void getAskForPresidiumStatus();

    /**
     * 接收统计信息
     */
    /**
     * 发送视频数据统计信息
     *
     * @param stats
     */
    public void onVideoSendStats(RVideoSendStats stats);

    /**
     * 发送视频数据Bwe统计信息
     *
     * @param stats
     */
    public void onVideoSendBweStats(RVideoSendBweStats stats);

    /**
     * 发送音频数据统计信息
     *
     * @param stats
     */
    public void onAudioSendStats(RAudioSendStats stats);

    /**
     * 发送屏幕数据统计信息
     *
     * @param stats
     */
    public void onScreenSendStats(RScreenSendStats stats);

    /**
     * 接收视频数据统计信息
     *
     * @param stats
     */
    public void onVideoRecvStats(List<RVideoRecvStats> stats);

    /**
     * 接收音频数据统计信息
     *
     * @param stats
     */
    public void onAudioRecvStats(RAudioRecvStats stats);

    /**
     * 接收屏幕数据统计信息
     *
     * @param stats
     */
    public void onScreenRecvStats(RScreenRecvStats stats);

    /**
     * 发送、接收屏幕网络状态统计信息
     *
     * @param stats
     */
    public void onSystemStats(RSystemStats stats);

    /**
     * 接收视频数据Bwe统计信息
     *
     * @param stats
     */
    public void onVideoRecvBweStats(RVideoRecvBweStats stats);

    /**
     * Result of an audio test. ret is a plain int rather than an enum, so each implementation
     * reads the code itself.
     */
    public void OnTestAudioResult(int ret);

    /**
     * Co-host change indication. opt and status are raw ints, and termIds lists the terminal ids
     * involved. The parameter is declared as ArrayList rather than List, so callers must pass that
     * concrete type.
     */
    public void OnIndSetCoHosts(int opt, int status, ArrayList<Integer> termIds);

    /**
     * Failure counterpart of OnIndSetCoHosts. It carries the same opt and termIds, but the cause
     * arrives as an SRConferenceAbnormal instead of a status int, so success and failure reach
     * different methods.
     */
    public void OnIndSetCoHostsFaild(int opt, ArrayList<Integer> termIds, SRConferenceAbnormal abnormal);

    /**
     * Conference share (dual video) properties changed. The exit flag is passed alongside the new
     * SRConfigureDualVideo, so one callback covers both an update and leaving the share.
     */
    public void onRecvConfSharePropertiesChange(SRConfigureDualVideo confSharePropertiesInfo, boolean exit);

    /**
     * @param channelepRChannelStateCam  [in] 上下线的通道类型;
     * @param listCameraId               eCameraJxNone:，双摄像头时，切换到了哪个，0主头camera，1从头camera
     * @param camera                     SR_TRUE使用新摄像头打开;
     * @param errcode                    0为切换摄像头正确调用返回，其他为错误码
     *                                   eRCameraJxErrorUseSameCamera,       错误使用了相同的摄像头
     *                                   eRCameraJxErrorNotmalCameraCount, 错误建议使用默认摄像头
     *                                   eRCameraJxErrorsrCameraErr,   错误摄像头内部错误
     */
    public void onLocalCameraChangeConfirm(int channelepRChannelStateCam, List<Integer> listCameraId, boolean camera, boolean errcode);

    /**
     * 设置主持人在设置设置移长官时，通知被移除与会者离会。
     *
     * @param result
     */
    public void onMoveAudienceIndication(String result);

    /**
     * 全场已举手集合控制通通知
     *
     * @param isAllHand 全场已举手集合控制，举手成功 or 拉手成功
     */
    public void onUserReplyHandUpCallback(boolean isAllHand);

    /**
     * 网络状态通知。。
     *
     * @param qualityType 当前的网络质量
     */
    public void onNetWorkStateCallback(RNetWorkQuality qualityType);

    /**
     * 只有会控网络连接结束后，才需要进行重设麦克风操作。。。
     *
     * @param status
     */
    public void onResetLocalMicAudio(int from, RConstants.eRDevSate status);

    /**
     * 申请主持人端 -- 获取申请列表
     */
    public void getAudienceList();

    /**
     * 申请主持人端--更新新增的离线成员id
     *
     * @param id
     */
    public void updateAddOrDelOfflineTerm(int id, boolean isAdd);

    /**
     * 申请主持人端--更新表态终端状态
     */
    public void updateTermRunningStatus(int termId, int status, int type, String status_msg);

    /**
     * 所有有权限的人都已经放下手了，主要是判断所有已放下或已拒绝的都没有标记在申请列表了。。。
     */
    public void onTermPutAllHandDown();

    /**
     * 退出时，要做的一些记忆操作。。。
     */
    public void onExitClearIndication();

    /**
     * 收到内容字幕信息通知
     */
    public void onRoomSubtitlesIndication(RTerSubtitleBean subtitleBean, boolean isSubtitles);

    /**
     * 接收编码分辨率
     * @param change
     */
    public void onRoomChangeLayoutCallback(List<SRLayoutInfo> change);



}
