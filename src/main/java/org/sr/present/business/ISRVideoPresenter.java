/*
 * Declares the operations a meeting screen calls on its presenter: connecting, starting, joining,
 * leaving or ending a room, rendering local and remote video, layouts, screen sharing, microphone
 * and speaker control, chat, roll call, live and recording, cameras and reconnect data. It has no
 * bodies, so it fixes only names, parameters and return types. Many members come as getter and
 * setter pairs over state an implementation keeps, and several actions report their outcome as a
 * boolean.
 */
package org.sr.present.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;

import com.sr.hj.rtc.api.model.room.SRCameraDevice;
import com.sr.hj.rtc.api.model.room.SRCameraPtz;
import com.sr.hj.rtc.api.model.room.SRLayoutInfo;
import com.sr.hj.rtc.api.model.room.SRRollCallTerInfo;
import com.sr.hj.rtc.api.model.room.TermInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.sr.present.business.chat.entry.ChatMessage;
import org.sr.present.business.chat.entry.RChatUserInfo;
import org.sr.present.callback.CommonCallBack;
import org.sr.present.entry.AboutCamera;
import org.fenratia.huijian.hd.basemodule.callback.OnLayoutCallBack;
import org.fenratia.huijian.hd.basemodule.entry.capture.CamerasEntry;
import org.fenratia.huijian.hd.basemodule.entry.sralbum.ImageBucket;
import org.fenratia.huijian.hd.basemodule.entry.sralbum.ImageItem;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.CasMemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.galmevel.MeetingInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RAnnotationInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RAudientInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RLiveInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RReConnectInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRollCallInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomDetailInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RScreenConfig;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RTerSubtitleBean;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserVideoInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RVideoInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RChannelConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectOptionsExtender;

public interface ISRVideoPresenter {

    /**
     * Receives the three values of an Activity result as they arrive, leaving the implementation
     * to match requestCode against requests it started.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);
    void onDestroy();
    /**
     * Permissions are varargs, so one call may name several, or none at all, against the given
     * Activity.
     */
    void checkPermission(Activity activity, String... permissions);
    void onRenderViewLocal(FrameLayout localVideo, int mLocalSuid);
    /**
     * Unlike local rendering, the remote call also passes a video profile type, so each remote
     * user is rendered with a profile the caller chooses.
     */
    void onRenderViewRemote(FrameLayout remoteVideo, int remoteSuid, RConstants.eRVideoProfileType profileType);
    void disConnect();
    /**
     * Address and port both arrive as strings, so any parsing or range checking of the port is
     * left to the implementation.
     */
    void connect(String ip, String port);
    void extendSendSelectToSdk(List<RSelectOptionsExtender> list);
    /**
     * Takes an array of untyped command strings; this contract fixes no format for them.
     */
    void SetUserCmdToEngine(String[] cmds);
    void onLayoutUpdate(String videoSceneId, RLayouts rLayouts, Object obj);
    void switchScreenOrientation(RLayouts rLayouts);
    void openOrCloseCameraFromVerticalSlid(String videoSceneId, int x, int y, List<Integer> mSceneSuids, RLayouts rLayouts);
    void startOrStopOwnShare(boolean isOpen);
    void updateShareVideoScene(int shareSuid, boolean isUpdate);
    boolean getRecordStatus();
    int getMasterId();
    /**
     * unsubscribeShare, subscribeShare and updateMaster each take a master id of the same kind
     * that getMasterId returns.
     */
    void unsubscribeShare(int masterId);
    void subscribeShare(int masterId);
    void updateMaster(int masterId);
    void updateFocusVideoSence(RUserVideoInfo userInfo, boolean isUpdate);
    void onLockFocusVideoConfirm(RUserVideoInfo rFocusUserInfo, boolean isCancel);
    void updateTermName(int suid);
    boolean forceMute(boolean m);
    boolean changeMicState(boolean m);
    /**
     * Has no argument, so the new microphone state can only come from state the implementation
     * already holds, unlike the overload above that names it.
     */
    boolean changeMicState();
    List<RVideoInfo> getVideoDevices();
    void startOrStopOwnShareVideoSence(boolean isUpdate);
    /**
     * Takes the Activity and a portrait flag, so the implementation can act on the current
     * orientation when changing video state; the boolean reports the result.
     */
    boolean changeVideoState(Activity activity, boolean isPortrait);
    boolean askForPresidium();
    boolean cancelForPresidium();
    int handUpCount();
    boolean getHandsUpStatus();
    int getShareUserId();
    boolean rspUserShareApply(int suid, boolean isAgree);
    /**
     * The status is a plain int next to the isOn flag; this contract does not fix its allowed
     * values.
     */
    boolean changeTermFocus(int suid, boolean isOn, int status);
    void setProbeInfo(String domain, String video, boolean isNet, long num);
    void setDeviceId(int id);
    boolean inviteUser(int suid, RConstants.eRInviteType type);
    boolean getCacheVideoState();
    void setRoomReConnectInfo(RReConnectInfo reConnectInfo);
    List<ImageBucket> getImagesBucketList();
    /**
     * Results come back through the callback rather than a return value, so the picture list may
     * be ready only after this call returns.
     */
    void achieveAllPicList(Context context, CommonCallBack commonCallBack);
    int getShareSendBitmapW();
    int getShareSendBitmapH();
    /**
     * Paired with setSelectPhotos below over one selected-photo list.
     */
    List<ImageItem> getSelectPhotos();
    void setSelectPhotos(List<ImageItem> photos);
    List<CasMemberInfo> getShareCasMembers();
    void bindRollCallRLayout(int index, RLayouts rLayouts);
    RLayout getRLayout(int index);
    void clearSelectImgs();
    boolean isScreenShare();
    boolean isLabeling();
    void setLabeling(boolean isLabeling);
    void setShareLimitTimes(int time);
    void setShareWaterMark(boolean isWaterMark);
    void setShareAllowMark(boolean isAllow);
    RScreenConfig getCasAudienceShareConfig();
    boolean isRollCallMainUser();
    int getRollCallMainUserId();
    void setCacheVideoState(boolean isStart);
    RVideoInfo getVideoState();
    void openOrCloseMute(int srcSuid, boolean isMute);
    void muteAudio(int srcSuid, boolean isMute);
    void dropUser(int suid);
    void setChatUserList(List<RChatUserInfo> chatUserList);
    void openPreview();
    void stopPreview();
    void setAudioNoiseStatus(RConstants.eRAudioNoiseStatus status);
    boolean isAudioMeet();
    boolean isAudience();
    void setAudioConnectStatus(boolean connect);
    void setChairmanVideoSence(List<SRLayoutInfo> list);
    RLayouts getCurrentLayout();
    void bindExchange();
    void updateConfMode(boolean isFullScreen);
    void isRollCallMode(boolean isRollCallMode);
    void updateChatUserList(RChatUserInfo chatUserInfo, boolean isAdd);
    void chairStopScreen();
    void onDestroyChatPage();
    void onDestroyMainPage();
    void onDestroyTermPage();
    void onDestroyStatisticPage();
    void onDestroyInvitePage();
    void updateMobileRollCallMode(int rollCallMode);
    boolean changeUserName(String userName);
    List<TermInfo> getCacheSelectMeetInfos();
    void leaveRoom();
    void endRoom();
    String getMeetLiveUrl();
    RTerSubtitleBean getRTerSubtitleBean();
    MemberInfo getMemberInfoBySuid(int suid);
    void setRTerSubtitleBean(RTerSubtitleBean terSubtitleBean);
    List<CasMemberInfo> getCasMember();
    boolean isOwnSendShare();
    boolean isOtherSendShare();
    boolean isCoHost();
    List<RAudientInfo> getAudientList(RConstants.eRUserListType type);
    void sendAnnotation(RAnnotationInfo rAnnotationInfo);
    void startRoom(String domain, RChannelConfiguration rChannelConfiguration);
    /**
     * Takes the same domain and channel configuration as startRoom, so the two differ only in
     * which operation the implementation performs.
     */
    void joinRoom(String domain, RChannelConfiguration rChannelConfiguration);
    void setRequestId(int requestId);
    int getRequestId();
    void muteAllUser(boolean isOpen);
    RConstants.eRPlayoutType getSpeakerStatus();
    List<RConstants.eRPlayoutType> getSpeakerStatusList();
    /**
     * The no-argument overload names no playout type, so any choice comes from the implementation,
     * while the overload taking eRPlayoutType names it directly.
     */
    void changeSpeaker();
    void setBluetoothConnectStatus(RConstants.eRBluetoothState state);
    void changeHandStatus(boolean isReplyUser);
    void changeSpeaker(RConstants.eRPlayoutType type);
    void setCameraType(int type);
    void replyHandUp(int type, boolean isReplyUser);
    int getSpeakingId();
    void setSpeakingId(int speakingId);
    void setCoHost(int hostSuid, ArrayList<Integer> mSceneSuids);
    void setActiveVoice(int activeVoice);
    boolean setRoomChatMessage(List<Integer> suids, String msg);
    int changeCurVideoDeviceVideoSize(int type);
    int ctrlUsbCameraPTZ(SRCameraPtz srCameraPtz);
    void changeVideo();
    void closeCurrentUsbCamera(SRCameraDevice srCameraDevice);
    boolean isMoreSpeakerDeiceList();
    /**
     * A layout is named by string and sized by window width and height in one call.
     */
    void changeLayout(String speakerLayout, int winWidth, int winHeight);
    void changeCamera(Context context, CamerasEntry cameras);
    RUserInfo getCurrentRUserInfo();
    List<ChatMessage> getAllChatMessageList();
    /**
     * Unlike getAllChatMessageList, this takes a time value and an update flag that the
     * implementation uses to choose the returned messages.
     */
    List<ChatMessage> getChatMessageList(int chatTime, boolean isTimeUpdate);
    /**
     * Like achieveAllPicList, it reports back through a callback object instead of a return value.
     */
    void activeChangeVideoSence(Context context, String videoSceneId, int x, int y, OnLayoutCallBack onLayoutCallBack);
    void setNewChatMessage(ChatMessage message);
    void setChatRedIcon(boolean isShow);
    void setMoreRedIcon(boolean isShow);
    boolean isChatRedIcon();
    boolean isMoreRedIcon();
    RUserVideoInfo getLockId();
    void setLockId(RUserVideoInfo lockId);
    boolean isSeminar();
    boolean isChairmanConf();
    void setOnLiveStatus(boolean isSuceess, RLiveInfo rLiveInfo);
    boolean getMicState();
    boolean isMasterOrCoHost();
    boolean getLockStatus();
    List<Map<String, String>> getMeetInviteUrl();
    RRollCallInfo getRollCallInfo();
    List<RChatUserInfo> getChatUserList();
    int getCurrentUserId();
    int getCurrentTermId();
    void startMediaStats();
    void stopMediaStats();
    void deleteOfflineUser(int suid);
    boolean isMaster();
    boolean isChairmanHost();
    boolean isLoudspeakerOn();
    void recordRoom(boolean isRecord);
    /**
     * Needs an Activity and a screen type to start, while stopShare takes nothing; both report
     * their outcome as a boolean.
     */
    boolean startShare(Activity activity, RConstants.eRScreenType type);
    boolean isLeaveOrEndMeet();
    List<CasMemberInfo> getCasMembers();
    void lockRoom(boolean isLock);
    void updateRollCallMode();
    boolean isUsbVideoCapture();
    boolean isRollCall();
    int getMeetState();
    boolean isCoHostBySuid(int suid);
    boolean setLoudspeakerStatus(boolean status);
    boolean stopShare();
    boolean isForceMute();
    RScreenConfig getShareConfig();
    void setShareConfig(RScreenConfig rScreenConfig);
    /**
     * Video size and send size are set by two separate calls below, so the two pairs of dimensions
     * can differ.
     */
    int getShareVideoWidth();
    int getShareVideoHeight();
    void setShareVideoSize(int videoWidth, int videoHeight);
    void setShareSendSize(int sendWidth, int sendHeight);
    void setSharePower(RConstants.eRScreenSharePower eRScreenSharePower);
    void setVideoCtrlPower();
    MeetingInfo getMeetingInfo();
    boolean isBeingShared();
    boolean audienceHasShare();
    String getBluetoothDeviceName();
    RConstants.eRBluetoothState getBluetoothConnectStatus();
    int getChairUserId();
    RRoomDetailInfo getRoomDetailInfo();
    void onRoomInitAudio(Activity activity);
    void updateAllTermMute(boolean isOpen);
    void changeMaster(int speakingId);
    boolean getLiveStatus();
    List<RUserInfo> getUserList(RConstants.eRUserListType type);
    void updateDisplayCount(int count);
    RUserInfo getUserInfo(int suid);
    void handDownAllUser();
    /**
     * Reconnect progress is exposed as a total count and a current number, both plain ints.
     */
    int getReConnectCountNum();
    int getReConnectCurrentNum();
    void setReconnectDuoUserId(int id);
    int getReconnectDuoUserId();
    AboutCamera getBoxCameraDevice();
    void setCameraMode(int type);
    List<SRCameraDevice> getSRSdkCameraDevices();
    void setSRCameraDevice(SRCameraDevice srCameraDevice);
    RRoomInfo getRoomInfo();
    void setScreenShare(boolean screenShare);
    /**
     * The final modifiers on interface parameters bind no implementation; only the parameter types
     * form part of the contract.
     */
    void updateCasAudienceTermName(int suid, final String termName);
    /**
     * updateCASLayout has two overloads: one keyed by a scene id, the other by a showing flag and
     * a member list; both take the layouts to update.
     */
    void updateCASLayout(final String videoSceneId, final RLayouts rLayouts);
    void updateMemberVideoScene(boolean isMoreSpeakerDeiceList, final RUserInfo rAudientInfo);
    void updateCASLayout(boolean isShowing, List<CasMemberInfo> casMemberInfos, final RLayouts rLayouts);
    SRRollCallTerInfo getSrRollCallTerInfo();
    /**
     * The contract returns a ChatMessage, so callers take the updated message from the return
     * value rather than relying on the argument.
     */
    ChatMessage updateChatMessage(ChatMessage chatMessage, boolean isSendType);
}
