package org.fenratia.huijian.hd.basemodule.modules.rtcvideo.service;

import com.sr.hj.rtc.api.model.room.SRRollCallTerInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.fenratia.huijian.hd.basemodule.entry.srmeeting.AudienceBean;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.galmevel.MeetingInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RAudientInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RLiveInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RReConnectInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRollCallInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomDetailInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RChannelConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RResult;
import org.fenratia.huijian.hd.basemodule.modules.base.BaseProviderService;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.callback.RMeetControlCallback;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.callback.RMeetEngineCallback;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.contant.SREnum;
import org.fenratia.huijian.hd.basemodule.modules.srrtcvideo.callback.RMediaStatsObserver;

/**
 * Room-level engine. It takes two callback kinds, RMeetControlCallback and RMeetEngineCallback,
 * through overloaded setCallBack methods.
 */
public interface IRtcMeetEngineService extends BaseProviderService {

    /**
     * 得到当前会议的状态
     *
     * @return
     */
    int getMeetingState();

    /**
     * 加入会议回调
     *
     * @param observer
     */
    void setCallBack(RMeetControlCallback observer);

    /**
     * Overload of setCallBack. Passing a bare null literal does not compile because both overloads
     * match; cast it to the intended callback type.
     */
    void setCallBack(RMeetEngineCallback observer);

    void setMediaStatsObserver(RMediaStatsObserver observer);


    /**
     * Returns a List, but SRRTCSetCoHost takes an ArrayList. To pass this result back, copy it
     * into an ArrayList first.
     */
    List<Integer> getCoHostList();

    /**
     * 销毁中间件
     */
    void destroy();

    /**
     * 进入会议室 房间号和密码控制相应的进入方式
     *
     * @param type           进入进去方式
     * @param roomId         房间号
     * @param password       进入会议的密码
     * @param isLinked       身份
     * @param configuration 流数据
     * @return RResult 进入会议错误
     */
    RResult SRRTCEnterRoom(SREnum.MeetEnum type, final String roomId, final String password,
                           int isLinked, RChannelConfiguration configuration);

    /**
     * 离开房间
     *
     * @return 离开房间错误
     */
    RResult SRRTCLeaveRoom(SREnum.MeetEnum type, final String channelId);

    /**
     * 得到语音会议or视频会议的状态
     *
     * @return
     */
    boolean isAudioMeet();

    /**
     * 设置会议模式
     *
     * @param cookie
     */
    RResult SetUserCmdToEngine(String[] cookie);

    /**
     * 同一终端进入CAS会议室
     *
     * @param cmdGUID
     * @param statusCode
     */
    void onSameTerminalEnterCASRoom(String cmdGUID, String statusCode);

    /**
     * 申请主席
     *
     * @param isAccept
     * @param cmdGUID
     */
    RResult onApplyForPresidium(boolean isAccept, String cmdGUID);

    /**
     * 同意主持人
     *
     * @param isConsent
     */
    void onAcceptOrRefuseToPresidium(boolean isConsent);

    /**
     * 访客升级通知
     *
     * @param cmdGUID
     * @param statusCode
     */
    void onUpgradeGuestIndication(boolean cmdGUID, String statusCode);

    /**
     * 得到会议地址并复制到剪贴板
     *
     * @return 会议地址
     */
    List<Map<String, String>> SRRTCGetMeetingUrlAndCopyPasteBoard();

    /**
     * 得到直播地址并复制到剪贴板
     *
     * @return
     */
    String SRRTCGetLiveUrlAndCopyPasteBoard();

    /**
     * 会议邀请
     *
     * @param type
     * @param ids
     */
    RResult SRRTCOffLineInvite(SREnum.Invite type, int ids);

    /**
     * 设置主持人
     *
     * @param termId
     * @return
     */
    RResult SRRTCSetMaster(int termId);


    /**
     * 更改昵称
     *
     * @param nickName
     * @return
     */
    RResult SRRTCChangeTermName(String nickName);

    /**
     * 会议锁定
     *
     * @param bLocked
     * @return
     */
    RResult SRRTCLockConf(boolean bLocked);

    /**
     * 锁定视频
     *
     * @param bLocked
     * @param term
     * @param type
     * @return
     */
    RResult SRRTCLockVideo(boolean bLocked, int term, int type);

    /**
     * 联席主持人 设置
     *
     * @param tids
     * @param holdsIds
     * @return
     */
    RResult SRRTCSetCoHost(int tids, ArrayList<Integer> holdsIds);

    /**
     * 丢弃某个与会点
     *
     * @param termId
     * @return
     */
    RResult SRRTCDropTerm(int termId);

    /**
     * 录屏
     *
     * @return
     */
    RResult SRRTCMeetingRecord(boolean isVideoRecord);

    /**
     * 会议直播
     *
     * @return
     */
    RResult SRRTCMeetingLive(boolean isStart,RLiveInfo liveInfo);


    /**
     * 得到与会人列表
     *
     * @return
     */
    List<RUserInfo> SRRTCUserList(RConstants.eRUserListType type);

    /**
     * 得到房间信息
     *
     * @return
     */
    RRoomInfo getRoomInfo();

    /**
     * 获取听众列表
     */
    void getAudienceList();

    /**
     * 更新听众列表
     *
     * @param key
     * @param value
     */
    void updateAudienceList(String key, AudienceBean value);

    /**
     * 获取听众
     *
     * @return
     */
    List<RAudientInfo> SRRTCAudientList(RConstants.eRUserListType type);

    /**
     * 获取RRoomDetailInfo
     *
     * @return
     */
    RRoomDetailInfo getRoomDetailInfo();

    /**
     * 得到点名信息
     *
     * @return
     */
    RRollCallInfo getRollCallInfo();

    /**
     * 得到用户信息
     *
     * @param userId
     * @return
     */
    RUserInfo getSRUserInfo(int userId);

    /**
     * 发送聊天信息
     *
     * @param tids
     * @param info
     * @return
     */
    RResult setRoomChatMessage(List<Integer> tids, String info);

    /**
     * Same type that onRoomModeCallback delivers, so a polled value and a pushed value can be
     * compared directly.
     */
    RConstants.eChannelMode getRoomMode();

    void setSRRTCLogConsole(boolean bLogConsole);

    /**
     * Returns nothing, unlike most SRRTC calls here, so the caller gets no result code for this
     * switch.
     */
    void SRRTCConferenceStreamInfo(boolean isOpen);

    /**
     * 返回自身的MemberInfo
     *
     * @return
     */
    MemberInfo getCurrentMemberInfo();

    /**
     * 设置 reConnectInfo 信息
     *
     * @param reConnectInfo
     * @return
     */
    RResult setRoomReConnectInfo(RReConnectInfo reConnectInfo);

    /**
     * 得到重连当前人数
     *
     * @return
     */
    int getReConnectCurrentNum();

    /**
     * 得到重连总人数
     *
     * @return
     */
    int getReConnectCountNum();

    /**
     * 获取本地相机列表
     *
     * @return
     */
    List<Integer> getLocalCameraList();

    /**
     * 通过suid获取MemberInfo
     *
     * @param suid
     * @return
     */
    MemberInfo getMemberInfoBySuid(int suid);

    MeetingInfo getMeetingInfo();

    /**
     * Returns the SDK model type directly, whereas getRollCallInfo returns the RRollCallInfo
     * wrapper. Code using this method depends on the SDK class.
     */
    SRRollCallTerInfo getSrRollCallTerInfo();

    int getLineupNum();
}
