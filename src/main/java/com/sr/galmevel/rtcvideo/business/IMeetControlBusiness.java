/*
 * Declares in-meeting control actions for the local user and the host. These cover microphone and
 * mute handling, hand raising, renaming, co-hosts, conference locking, recording, live streaming,
 * text messages and raw engine commands. Cached flags such as force mute, conference lock, local
 * speak and call phone state are read through getters, some with matching setters. Engine events
 * come back through the callback passed to setCallback.
 */
package com.sr.galmevel.rtcvideo.business;

import com.sr.hj.rtc.api.model.room.LiveSetting;
import com.sr.hj.rtc.api.model.room.SRMediaPScreenInfo;
import com.sr.galmevel.rtcvideo.impl.callback.RtcMeetEngineServiceCallback;

import java.util.ArrayList;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;

public interface IMeetControlBusiness {

    void destroy();

    /**
     * Force mute and the conference lock each have a setter beside the getter, while
     * isDisplayRoomName and isRollTitiles are read-only here.
     */
    void setForceMute(boolean isForceMute);

    boolean isForceMute();

    boolean isLockConfState();

    void setLockConfState(boolean lockConfState);

    boolean isDisplayRoomName();

    boolean isRollTitiles();

    void setOpenOrCloseMic(boolean isOpenMic);

    boolean isHandUp();
    boolean isPlayOutAudioState();

    int getCacheLocalSpeak();

    void setCacheLocalSpeak(int meetRecordState);

    int getMeetingRecord();

    int getSpeakState();

    int getOnliveConfState();

    //demo层传入进入会议设置的参数，设置到本地
    int setProbeInfo(String ipv4, String ipv6, boolean isTcp, long bandWidth);

    void setCallback(RtcMeetEngineServiceCallback callback);

    int getCallPhone();

    void setCallPhone(int meetCallPhoen);

    // 打开和关闭麦克风
    int openOrCloseMicAudio(int targetSrcid, RConstants.eRDevSate state);

    //修改昵称
    int changeName(String nickName, int isPstn);

    //删除与会人
    int delParticipants(int id);

    //设置降噪控制状态
    int setAudioNsStatus(int status);

    //设置观察者举手
    int handUp(boolean handUp);

    //举手后是否同意上麦
    int rspWhoHandUp(int srcid, boolean isAgreed);

    //给与会人发文本消息
    int sendConfMessage(ArrayList<Integer> list, String text);

    //全员禁言1
    int allMuteOrUnAllMute(boolean isMute);

    //全员禁言
    int allMuteOrUnForceMute(boolean isMute);

    /**
     * 锁定或解锁视频
     * @param operate 是否锁定
     * @param toSrcid 目标srcid
     * @param mediaidx 解锁流时值0xFF  锁定哪条流时此处传1-256
     *
     */
    int  setLockVideo(boolean operate, int toSrcid, int mediaidx);

    //主持人操作静音或忽略静音
    int isMutePlayOutAudio(boolean mute);

    //需要时调用会停止双方视频CAS、全流、本端发送
    int setVideoCtrlPower (boolean on);

    // 重新设置声音--用于耳机麦克插拔动作时调用
    int resetAudioDevice();

    //开启关闭会议录制
    int setStartOrStopRecordingMeet(int streamType, List<SRMediaPScreenInfo> listPullScreens);

    //开启/停止直播
    int startOrStopOnlive(LiveSetting livesetting, int streamType, List<SRMediaPScreenInfo> listPullScreens);

    //加减主持人
    int setCoHost(int confType, ArrayList<Integer> cohostlist);

    //锁定或解锁会议
    int setlockOrUnLockConf(boolean lockConf);

    //主动申请成为主持人，一般是最新加入会议的与会人
    int setMasterId(int userId);

    String getLivePalyUrl();

    /**
     * Returns the whole speaker queue, whereas getSpeakerQueue returns a single entry.
     */
    List<RConstants.eRPlayoutType> getSpeakerQueueList();

    RConstants.eRPlayoutType getSpeakerQueue();

    //全员放下举手
    int putAllHandDown();

    //向引擎发送用户命令
    int SetUserCmdToEngine(String[] cmds);

    /**
     * 处理是否情况探测信息
     */
    void startMediaStats();


    /**
     * 释放探测信息
     */
    void stopMediaStats();

    //以下获取内置外接设备的
    String getExternalWiredHeadsetName();

    String getExternalBluetoothName();
}
