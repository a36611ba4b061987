/*
 * Declares the contract a meeting-room presenter fulfils, with three kinds of member. Commands are
 * issued from the UI, such as join, start, leave and end a room, hand-raising, room lock, live and
 * media stats. Entry points named on… or …Confirm take room, user, layout, share, subtitle,
 * annotation and network data. Getters read back room, role, lock, roll-call and reconnect state.
 * Most commands report their outcome as a boolean instead of through a callback. Setters such as
 * setLockId and setSpeakingId pair with getters for the same value, so an implementation keeps
 * that state between calls.
 */
package org.sr.present.business.main;

import android.content.Context;

import com.sr.hj.rtc.api.model.room.SRCameraDevice;
import com.sr.hj.rtc.api.model.room.SRLayoutInfo;
import com.sr.hj.rtc.api.model.room.SRRollCallTerInfo;

import java.util.List;
import java.util.Map;

import org.sr.present.configure.ShareConfigChange;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.galmevel.MeetingInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RAnnotationInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RAudientInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RLiveInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RNetWorkQuality;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RReConnectInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRollCallInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomDetailInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RTerSubtitleBean;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserVideoInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RChannelConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RScreenShotStats;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayoutScreenData;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectStreamOptionVideo;

public interface IMainPresenter {

    public MeetingInfo getMeetingInfo();
    //加入会议
    public void joinRoom(String meetingId, String userName, String meetingPwd, RChannelConfiguration rChannelConfiguration);

    /**
     * Records one probe result as a user name, an address string, a success flag and an elapsed
     * time as a long.
     */
    public void setProbeInfo(String userName, String ip, boolean isSuccess, long spendTime);

    //开始会议
    public void startRoom(String meetingId, String userName, String meetingPwd, RChannelConfiguration rChannelConfiguration);

    //离开会议
    void leaveRoom();

    //同步加载会议信息
    void onRoomJoinConfirm(RRoomInfo roomInfo);
    //创建或更新视频大小和位置
    void createOrUpdateScreenLayoutListener(RLayoutScreenData rLayoutScreenData);
    /**
     * Delivers one frame as three separate planes (pYUV, uYUV, vYUV) with full size scrWidth by
     * scrHeight, a crop rectangle starting at cropX, cropY and sized cropWidth by cropHeight, and
     * an int mirror flag.
     */
    void onRenderCallBack(int scrWidth, int scrHeight, int cropX, int cropY, byte[] pYUV, byte[] uYUV, byte[] vYUV, int cropWidth, int cropHeight, int mirror);
    /**
     * Takes a Context plus a String key, an untyped Object and further untyped varargs, so an
     * implementation has to check types at run time before casting them.
     */
    void onLayoutCallBackResult(Context context, String param1, Object param2, Object... args);
    void SetUserCmdToEngine(String[] userCmd);
    void OnTestAudioResult(int status);

    void onRoomInfoConfirm(RRoomDetailInfo roomInfo);
    void onAcceptToPresidiumConfirm(boolean accept);
    void onCameraChange(boolean open, SRCameraDevice cameraInfo);
    void onShareConfigChange(ShareConfigChange shareConfigChange);
    /**
     * Returns only whether the request call succeeded; the accept or decline answer has its own
     * entry point, onAcceptToPresidiumConfirm(boolean).
     */
    boolean askForPresidium();

    boolean cancelForPresidium();

    RRoomInfo getRoomInfo();

    RRoomDetailInfo getRoomDetailInfo();

    boolean changeHandStatus(boolean open);

    public void onRequestShare(int suId);
    public void onStartShare(boolean open);
    public void onRoomScreenLayoutChangeConfirm(List<SRLayoutInfo> srLayoutInfo);
    void onRoomChatMessage(int suid, String chatMsg);
    void onRoomMessage(int suid, String message);

    RUserInfo getCurrentRUserInfo();
    void endRoom();
    void onUserListConfirm(boolean isOver);
    void onUserRollCallConfirm(RUserInfo rUserInfo);
    void onUserStartVideoFailedConfirm();
    void onScreenShotConfirm(RScreenShotStats rScreenShotStats);
    void onScreenShareResponseShare();
    public void onRoomSubtitles(boolean started,RTerSubtitleBean subtitleInfo,boolean hasSubtitle);
    void onAudientUpdate(boolean state, RAudientInfo audientInfo);
    boolean getHandsUpStatus();
    boolean changeUserName(String UserName);
    void clearBindLayout( boolean mainLayout);
    boolean changeLiveRoom(boolean liveStatus,RLiveInfo liveInfo);
    public boolean isChairmanHost();
    boolean isMaster();
    boolean isMasterOrCoHost();
    void selectByScreenStreamList(int layoutid, List<RLayoutOptions> rLayoutOptionsList, List<RSelectStreamOptionVideo> rSelectStreamOptionVideoList);
    void onOtherCASShare(int suId, boolean open);
    void onOtherShare(int suId, boolean open);
    void onCASShareConfigChange(ShareConfigChange shareConfigChange);

    boolean getRecordStatus();

    public int getMeetState();

    /**
     * The lock target is a whole RUserVideoInfo, which getLockId reads back, while lockRoom and
     * getLockStatus handle the room lock as a separate boolean.
     */
    void setLockId(RUserVideoInfo rUserVideoInfo);

    boolean lockRoom(boolean lock);

    RUserVideoInfo getLockId();

    boolean getLockStatus();

    /**
     * Speaking and master ids are plain ints; setSpeakingId writes the value that getSpeakingId
     * returns.
     */
    int getSpeakingId();

    int getMasterId();

    void setSpeakingId(int speakingId);

    public RRollCallInfo getRollCallInfo();

    public MemberInfo getMemberInfoBySuid(int suId);

    boolean isRollCall();

    void setRoomReConnectInfo(RReConnectInfo rReConnectInfo);

    public SRRollCallTerInfo getSrRollCallTerInfo();

    public int getRollCallMainUserId();

    /**
     * The varargs may be empty; the permission sub-presenter's checkPermission treats null or
     * empty input as a request to ask the engine which permissions are still missing.
     */
    void checkPermission(String... permissions);

    boolean putAllHandDown();

    boolean getLiveStatus();

    String getMeetLiveUrl();

    boolean isSeminar();

    boolean isChairmanConf();

    boolean isAudience();

    List<Integer> getCoHostList();

    /**
     * Reconnect progress is exposed as two ints, a total count and the current count, alongside
     * setRoomReConnectInfo, which takes the reconnect data.
     */
    int getReConnectCountNum();

    int getReConnectCurrentNum();

    void onAnnotationConfirm(RAnnotationInfo rAnnotationInfo);

    void onNetworkStatusConfirm(RNetWorkQuality rNetWorkQuality);

    boolean handUp(boolean bNeed);

    boolean isCoHost();

    /**
     * Start and stop each return a boolean, so a caller can tell whether the request went through.
     */
    boolean startMediaStats();

    boolean stopMediaStats();

    boolean isAudioRoom();

    /**
     * Each entry is a string-to-string map, so the implementation and the view have to agree on
     * its keys.
     */
    List<Map<String, String>> getMeetInviteUrl();

    /**
     * A single flag switches the conference mode; true selects seat mode.
     */
    void updateConfMode(boolean isSeatMode);
}
