/*
 * Declares the meeting session contract. Callers start, join or end a meeting and leave the
 * waiting room, then query the resulting conference: members, host and co-hosts, roll call, screen
 * layouts and CAS stream state. startMeeting, joinMeeting, endMeeting and exitMeetWaiting return
 * an RResult, while the getters read state the implementation keeps for the live meeting. Host and
 * co-host changes come in through OnMasterTransfer and the OnIndSetCoHosts pair. Outgoing frames
 * are pushed with the two sendDataStreamData overloads.
 */
package com.sr.galmevel.rtcvideo.business;

import com.sr.hj.rtc.api.contant.SRVideoType;
import com.sr.hj.rtc.api.contant.SRoomType;
import com.sr.hj.rtc.api.model.room.GroupMeetingRoomInfo;
import com.sr.hj.rtc.api.model.room.RspJoinCasContent;
import com.sr.hj.rtc.api.model.room.SRConferenceAbnormal;
import com.sr.hj.rtc.api.model.room.SRMediaPScreenInfo;
import com.sr.hj.rtc.api.model.room.SRRollCallTerInfo;
import com.sr.galmevel.rtcvideo.impl.callback.RtcMeetEngineServiceCallback;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.SrcidMemeber;
import org.fenratia.huijian.hd.basemodule.entry.galmevel.MeetingInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RChannelConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RResult;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srvideobusiness.listener.ISRVideoRenderListener;

public interface IMeetEngineBusiness {

    void destroy();

    void setCallback(RtcMeetEngineServiceCallback callback);

    /**
     * Start and join take the same arguments: meeting id, password, a server mode as an int and a
     * channel configuration.
     */
    RResult startMeeting(String meetId, String meetPwd, int eSrvMode,RChannelConfiguration channelConfiguration);

    RResult joinMeeting(String meetId, String meetPwd, int eSrvMode, RChannelConfiguration channelConfiguration);

    /**
     * destoryServer chooses whether the server side is ended too, and byReason carries the reason
     * as text.
     */
    RResult endMeeting(boolean destoryServer, String byReason);

    RResult exitMeetWaiting(String url, String sn);

    int getMeetingState();

    MeetingInfo getCurrentMeetInfo();

    int getChannelId();

    boolean isChairmanHost();

    boolean isChairmanConf();

    int getConfMode();

    int getCurrentUserId();

    MemberInfo getCurrentMemberInfo();

    /**
     * Looks a member up by the user id that sent data; getMemberInfoList instead builds members
     * from a term list string.
     */
    MemberInfo getMemberInfoBySuid(int dataSendUserID);

    List<MemberInfo> getMemberInfoList(String termList);

    void clearRollCallData();

    /**
     * Reports the outcome of a local camera change back to this layer: camera type, affected ids,
     * whether it was an open and whether it succeeded.
     */
    void onLocalCameraChangeConfirm(int cameraType,List<Integer> cameraIds,boolean isOpen,boolean isSucessed );

    boolean isTermListSuccess();

    String getConfId();

    /**
     * Three conference id forms are exposed: plain, proxy and long.
     */
    String getProxyConfId();

    String getLongConfId();

    /**
     * 与会人加上主持人
     * @return List<MemberInfo>
     */
    List<MemberInfo> getAllParticipantList();
    /**
     * 获取所有离线的与会人
     * @return List<MemberInfo>
     */
    List<MemberInfo> getAllNotOnlineMemberList();
    List<Integer> getCoHostList();
    //设置主持人
    void OnMasterTransfer(int newMasterId);

    int getMasterId();

    List<Integer> getLocalCameraList();

    String deviceInfo();

    int getReconnectionNum();

    MemberInfo getLineUpCacheMemberInfo();


    boolean isRefreshVideoScene();

    void setRefreshVideoScene(boolean isRefreshVideoScene);

    String getConfCompanyID();
    GroupMeetingRoomInfo getGroupMeetingRoomInfo();

    /**
     * Success and failure of a co-host change arrive as two separate calls, and only the failure
     * call carries an SRConferenceAbnormal.
     */
    void OnIndSetCoHosts(int errorid, int reason, ArrayList<Integer> coHostIDs);

    void OnIndSetCoHostsFaild(int reason, ArrayList<Integer> coHostIDs, SRConferenceAbnormal abnormal);

    void setVideoRenderListener(ISRVideoRenderListener videoRenderListener);

    SrcidMemeber getSelectCASStreamInfo();

    SRoomType getConfType();

    /**
     * One overload takes a byte array with a video type and plugin stream id, the other a
     * ByteBuffer. Both carry frame size, orientation and a plugin flag.
     */
    void sendDataStreamData(int mediaidx, SRVideoType type, byte[] data, int width, int height, int streamPlugin, boolean isPlugin, int orientation);

    void sendDataStreamData(int mediaidx, ByteBuffer bytes, int width, int height, int orientation,boolean isPlugin);

    boolean isMeetCameraOn();

    boolean isHandUp();

    List<SRMediaPScreenInfo> getMediaPScreenInfo();

    int getLineupNum();

    int getRollCallMainUserId();

    SrcidMemeber getLockTerm();

    SRRollCallTerInfo getSrRollCallTerInfo();

    boolean getRollCall();

    boolean getRollCallBroadCast();

    RResult getConfInfoSates();

    MemberInfo getCurrentSpeakInfo();

    RspJoinCasContent getCurrentCASContent();

    //请求当前的与会人
    int requestTermList();

    boolean isAudience();

    boolean isMeetMicState();

    /**
     * Camera state is asked per stream, by destination source id and media index.
     */
    boolean getIsCamera_on(int dstSrcid, int mediaidx);

    boolean isAudioMeet();

    /**
     * A stream is identified by stream type, source media index and client id, and type gives the
     * new running status.
     */
    void updateTermRunningStatus(int streamType, int mediaidxFrom, int type, String clientid);

}
