package com.sr.galmevel.rrtcvideo;

import com.sr.hj.rtc.api.model.room.SRCameraDevice;
import com.sr.hj.rtc.api.model.room.SRRollCallTerInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.galmevel.MeetingInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RAudientInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RLiveInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RReConnectInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRollCallInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomDetailInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RResult;
import org.fenratia.huijian.hd.basemodule.modules.srrtcvideo.callback.RMediaStatsObserver;
import org.fenratia.huijian.hd.basemodule.modules.srrtcvideo.callback.RRoomCallBack;

/**
 * 会议室中心管理类
 */
public interface RRoomControlMgr {

    /***************************************************音频接口***************************************************/

    /**
     * 开始音频
     *
     * @return
     */
    RResult startAudio();

    /**
     * 停止音频
     *
     * @return
     */
    RResult stopAudio();

    /**
     * 禁音
     *
     * @return
     */
    RResult muteAudio(int dstSuid);

    /**
     * 取消禁音
     *
     * @return
     */
    RResult unMuteAudio(int dstSuid);


    /***************************************************音频接口***************************************************/


    /***************************************************视频接口***************************************************/

    /**
     * 开启视频
     *
     * @return
     */
    RResult startVideo(boolean enableHD, RConstants.eRVideoProfileType videoProfileType);


    /**
     * 关闭视频
     *
     * @return
     */
    RResult stopVideo();

    /**
     * 切换视频
     *
     * @return
     */
    RResult switchVideo();

    /**
     * 禁止视频
     *
     * @return
     */
    RResult muteVideo();

    /**
     * 取消禁止视频
     *
     * @return
     */
    RResult unmuteVideo();

    /**
     * 开启所有人的禁音，但是播放设备除外
     *
     * @return
     */
    RResult allMuteAudio();

    /**
     * 取消开启所有人的禁音
     *
     * @return
     */
    RResult allUnMuteAudio();

    /**
     * 设置是否强制会议人员的禁音.主持人有权限设置
     *
     * @return
     */
    RResult forceMuteAudio();

    /**
     * 设置是否强制与会人员的取消禁音.主持人有权限设置
     *
     * @return
     */
    RResult forceUnMuteAudio();

    /**
     * 禁止所有与会人播放音频
     *
     * @return
     */
    RResult mutePlayOutAudio();

    /**
     * 取消禁止所有与会人播放音频
     *
     * @return
     */
    RResult unMutePlayOutAudio();

    /***************************************************视频接口***************************************************/


    /***************************************************client功能接口***************************************************/

    /**
     * 释放锁定视频
     *
     * @param srcId
     * @param dstSuid
     * @return
     */
    RResult unlockFocusVideo(int srcId, int dstSuid);

    /**
     * 聚焦锁定视频
     *
     * @param srcId
     * @param dstSuid
     * @return
     */
    RResult lockFocusVideo(int srcId, int dstSuid);

    /**
     * 锁定会议室
     *
     * @param
     * @return
     */
    RResult lockRoom();

    /**
     * 解除锁定会议室
     *
     * @param
     * @return
     */
    RResult unlockRoom();

    /**
     * 用户改名
     *
     * @param name
     * @return
     */
    RResult changeUserName(String name);

    /**
     * 采样侦测开关
     *
     * @param name            URL加密KEY，如没有填“”
     * @param dstUrl          采样侦测URL,目前支持网口URL上发
     * @param cardProbeSwitch 开关：TRUE表示开启
     * @param cardProbeTime   侦测时长 离开MP的时间奖励超过此时长返回通知
     * @return
     */
    RResult setProbeInfo(String name, String dstUrl, boolean cardProbeSwitch, long cardProbeTime);

    /**
     * 拉流信息配置，MP推流时，通过拉流信息把字符串捎带到SA,会议相关
     *
     * @param urlInfo 流信息（拉流信息）
     * @return 错误码 E_SR_MedimaError.SR_ERROR_NOERROR 表示成功；其他表示错误
     */
    RResult setRoomReConnectInfo(RReConnectInfo urlInfo);

    /**
     * 获取与会列表
     * 客户端展示列表方法(包括主持人、参会人、观察者)
     *
     * @param eRUserListType 集合使用场景类型
     * @return
     */
    List<RUserInfo> getUserList(RConstants.eRUserListType eRUserListType);

    /**
     * 请求主持人控制权
     *
     * @return
     */
    RResult askForPresidium();


    /**
     * 指定联席主持人
     *
     * @param dstSuids
     * @return
     */
    RResult setCoHost(int presidiumSuid, ArrayList<Integer> dstSuids);

    /**
     * 取消申请主持人控制权
     *
     * @return
     */
    RResult cancelForPresidium();

    /**
     * 会议主讲人或主持人邀请与会者召开会议
     * 参会人，观察者均可邀请
     *
     * @param suid
     * @return
     */
    RResult inviteUser(int suid, RConstants.eRInviteType eRInviteType);

    /**
     * 主持人回复参会人上麦请求
     *
     * @return
     */
    RResult replyHandUp(int suid, boolean isAgree);

    /**
     * 移交主持人
     *
     * @param suid
     * @return
     */
    RResult chairTransfter(int suid);

    /**
     * 邀请或参会者开始举手
     *
     * @return
     */
    RResult handUp();

    /**
     * 观察者或参会者放下举手
     *
     * @return
     */
    RResult handDown();

    /**
     * 放下所有人的举手
     *
     * @return
     */
    RResult putAllHandDown();


    /**
     * 设置降噪
     */
    RResult setAudioNoiseStatus(RConstants.eRAudioNoiseStatus eRAudioNoiseStatus);

    /**
     * 获取联席主持人列表
     *
     * @return
     */
    List<Integer> getCoHostList();

    /***************************************************client功能接口***************************************************/


    /**
     * 设置回调接口
     *
     * @param iEngineCallback
     */
    void setCallback(RRoomCallBack iEngineCallback);


    /**
     * 踢除与会者
     *
     * @param suid
     */
    RResult dropUser(int suid);

    /**
     * Returns the MemberInfo model for a suid. getUserInfo returns an RUserInfo instead.
     */
    MemberInfo getMemberInfoBySuid(int suid);

    /**
     * 会议室切换模式
     *
     * @param eChannelMode
     * @return
     */
    RResult switchRoomMode(RConstants.eChannelMode eChannelMode);

    /**
     * 设置会议室媒体状态观察监听者。可以查询流媒体的实时状态。
     *
     * @param listener
     * @return
     */
    RResult setMediaStatsObserver(RMediaStatsObserver listener);


    /**
     * Starts reporting to the observer passed to setMediaStatsObserver. stopMediaStats ends it.
     */
    RResult startMediaStats();

    /**
     * 停止检测回调
     *
     * @return
     */
    RResult stopMediaStats();

    /**
     * 设置视频控制权限
     *
     * @param bPower
     * @return
     */
    RResult setVideoCtrlPower(boolean bPower);


    /**
     * 发送信令指令
     *
     * @param CmdJson
     * @return
     */
    RResult SetUserCmdToEngine(String[] CmdJson);

    /**
     * 文字聊天
     *
     * @param dstSuids 私聊的 suit
     * @param strJson  文本内容格式{"context":"","typed":"TEXT"}
     * @return
     */
    RResult setRoomChatMessage(List<Integer> dstSuids, String strJson);

    /**
     * 开启录制
     *
     * @return
     */
    RResult startRoomRecord();

    /**
     * 停止录制
     *
     * @return
     */
    RResult stopRoomRecord();

    /**
     * 是否开启直播
     *
     * @param livePath 直播地址
     * @return 结果
     */
    RResult startRoomLive(RLiveInfo livePath);

    /**
     * 停止直播
     *
     * @return
     */
    RResult stopRoomLive();

    /**
     * 获取sdk层房间信息
     *
     * @return
     */
    public RRoomDetailInfo getRoomDetailInfo();

    /**
     * 获取与会者列表(观察者)
     */
    public List<RAudientInfo> getAudientList(RConstants.eRUserListType eRUserListType);

    /**
     * 获取用户信息
     */
    public RUserInfo getUserInfo(int suid);

    /**
     * 获取会议室信息
     */
    public RRoomInfo getRoomInfo();


    /**
     * Returns roll-call state as RRollCallInfo. getSrRollCallTerInfo returns it as the SDK type
     * SRRollCallTerInfo.
     */
    public RRollCallInfo getRollCallInfo();

    /**
     * 获取重连的总次数
     *
     * @return
     */
    public int getReConnectCountNum();

    /**
     * 获取重连的当前次数
     *
     * @return
     */
    public int getReConnectCurrentNum();

    /**
     * Returns a meeting-level MeetingInfo, separate from the RRoomInfo of getRoomInfo and the
     * RRoomDetailInfo of getRoomDetailInfo.
     */
    MeetingInfo getMeetingInfo();

    SRRollCallTerInfo getSrRollCallTerInfo();

    /**
     * 当前会议的地址列表
     *
     * @return
     */
    List<Map<String, String>> getMeetingUrlAndCopyPasteBoard();

    /**
     * 当前会议的直播地址
     *
     * @return
     */
    public String getMeetLiveUrlAndCopyPasteBoard();

    /**
     * 关闭当前USB摄像头
     *
     * @param device
     */
    void closeCurrentUsbCamera(SRCameraDevice device);
}
