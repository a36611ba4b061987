/*
 * Routes the conference room API of ISRVideoPresenter to a set of sub-presenters (main, term,
 * layout, video, audio, share, chat, statistic, permission, websocket), each reached through its
 * own getInstance(). Most methods forward their arguments unchanged, but a few combine several
 * calls: changeMicState picks between switching the microphone and sending a hand-up request from
 * the user's role, force-mute and roll-call state, then reports the change to the cached main and
 * term presenters. The page getters register presenters with the SRVideoPresenterCallBack
 * singleton and keep them in fields that the onDestroy* methods null again. The only state held
 * here is the request id, the leave flag and the subtitle bean.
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
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.sr.present.business.audio.AudioSubPresenter;
import org.sr.present.business.chat.ChatPresenter;
import org.sr.present.business.chat.entry.ChatMessage;
import org.sr.present.business.chat.entry.RChatUserInfo;
import org.sr.present.business.chat.model.MeetChatModelImpl;
import org.sr.present.business.common.CommonPresenter;
import org.sr.present.business.layout.LayoutSubPresenter;
import org.sr.present.business.main.MainPresenter;
import org.sr.present.business.permission.PermissionSubPresenter;
import org.sr.present.business.share.ShareSubPresenter;
import org.sr.present.business.statistic.StatisticPresenter;
import org.sr.present.business.term.TermPresenter;
import org.sr.present.business.video.VideoSubPresenter;
import org.sr.present.business.videoStream.VideoStreamSubPresenter;
import org.sr.present.business.websocket.WebSocketPresenter;
import org.sr.present.callback.CommonCallBack;
import org.sr.present.configure.SRRoomStatus;
import org.sr.present.entry.AboutCamera;
import org.sr.present.util.ConfigureUtil;
import org.sr.present.util.ShareUtils;
import org.fenratia.huijian.hd.basemodule.callback.OnLayoutCallBack;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.capture.CamerasEntry;
import org.fenratia.huijian.hd.basemodule.entry.sralbum.ImageBucket;
import org.fenratia.huijian.hd.basemodule.entry.sralbum.ImageItem;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.CasMemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.galmevel.MeetingInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RAnnotationInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RAudientInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RDeviceInfo;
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
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.pub.PubLogUtil;

public class SRVideoPresenter implements ISRVideoPresenter {

    /**
     * Created lazily by getInstance and never reassigned to null here, so the facade outlives a
     * single meeting; per-meeting state is reset through onDestroy instead.
     */
    private static SRVideoPresenter mInstance;
    /**
     * TAG is a static field, so it is already set when this instance field runs during
     * construction, even though it is declared below.
     */
    SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);
    public static final String TAG = SRVideoPresenter.class.getSimpleName();
    /**
     * Holds the presenter from the last getMainPresenter call until onDestroyMainPage.
     * changeMicState sends its Local_Mic_Change and Local_HandsUp updates here only while this
     * field is non-null.
     */
    private MainPresenter mMainPresenter;
    /**
     * Holds the presenter from the last getTermPresenter call until onDestroyTermPage. Like
     * mMainPresenter, it receives the local mic and hand-up updates from both changeMicState
     * overloads only while set.
     */
    private TermPresenter mTermPresenter;
    private StatisticPresenter mStatisticPresenter;
    private ChatPresenter mChatPresenter;
    private CommonPresenter mCommonPresenter;
    /**
     * Set to 0 at construction, in onDestroy and whenever rspUserShareApply answers a request. Any
     * other value comes only through setRequestId.
     */
    private int requestId = 0;
    /**
     * Set to true by leaveRoom and endRoom, and back to false by startRoom and joinRoom.
     * isLeaveOrEndMeet returns it.
     */
    private boolean isLeaveMeet = false;
    /**
     * Holds whatever setRTerSubtitleBean last stored. onDestroy clears it to null.
     */
    private RTerSubtitleBean mRTerSubtitleBean = null;
    /**
     * Refreshed from SRVideoPresenterCallBack.getInstance() in the constructor and in every page
     * getter. onLockFocusVideoConfirm and the onDestroy* methods use this cached reference, not a
     * fresh lookup.
     */
    private SRVideoPresenterCallBack mSRVideoPresenterCallBack;

    /**
     * Private, so instances come only from getInstance(). Every page presenter obtained later is
     * registered with the callback singleton of that moment: SRRtcEngine.clear drops the old one
     * and a new engine is wired to a new one.
     */
    private SRVideoPresenter() {
        mSRVideoPresenterCallBack = SRVideoPresenterCallBack.getInstance();
        requestId = 0;
    }

    /**
     * Double-checked locking. The outer null test skips the lock once the instance exists. The
     * inner test stops a second thread that was waiting on the lock from creating another
     * instance.
     */
    public static SRVideoPresenter getInstance() {
        if (mInstance == null) {
            synchronized (SRVideoPresenter.class) {
                if (mInstance == null) {
                    mInstance = new SRVideoPresenter();
                }
            }
        }
        return mInstance;
    }

    /**
     * Looks up the callback singleton again before registering, so the presenter is attached to
     * whichever callback instance exists right now. Calling this also fills mMainPresenter, which
     * is what lets changeMicState deliver local status updates to the main page.
     */
    public MainPresenter getMainPresenter() {
        mSRVideoPresenterCallBack = SRVideoPresenterCallBack.getInstance();
        mMainPresenter = MainPresenter.getInstance();
        mSRVideoPresenterCallBack.setMainPresenter(mMainPresenter);
        return mMainPresenter;
    }

    /**
     * Works like getMainPresenter. The cached mTermPresenter also becomes a target for the mic and
     * hand-up updates sent by changeMicState.
     */
    public TermPresenter getTermPresenter() {
        mSRVideoPresenterCallBack = SRVideoPresenterCallBack.getInstance();
        mTermPresenter = TermPresenter.getInstance();
        mSRVideoPresenterCallBack.setTermPresenter(mTermPresenter);
        return mTermPresenter;
    }

    /**
     * Registers the statistic presenter with the current callback singleton and caches it until
     * onDestroyStatisticPage.
     */
    public StatisticPresenter getStatisticPresenter() {
        mSRVideoPresenterCallBack = SRVideoPresenterCallBack.getInstance();
        mStatisticPresenter = StatisticPresenter.getInstance();
        mSRVideoPresenterCallBack.setStatisticPresenter(mStatisticPresenter);
        return mStatisticPresenter;
    }

    /**
     * Registers the chat presenter with the current callback singleton and caches it until
     * onDestroyChatPage.
     */
    public ChatPresenter getChatPresenter() {
        mSRVideoPresenterCallBack = SRVideoPresenterCallBack.getInstance();
        mChatPresenter = ChatPresenter.getInstance();
        mSRVideoPresenterCallBack.setChatPresenter(mChatPresenter);
        return mChatPresenter;
    }

    /**
     * Registers the common presenter with the current callback singleton. Only onDestroyInvitePage
     * clears the cached field; onDestroy does not.
     */
    public CommonPresenter getCommonPresenter() {
        mSRVideoPresenterCallBack = SRVideoPresenterCallBack.getInstance();
        mCommonPresenter = CommonPresenter.getInstance();
        mSRVideoPresenterCallBack.setCommonPresenter(mCommonPresenter);
        return mCommonPresenter;
    }

    /**
     * Reads the token and user id from LoginSpUtil each time it runs. The configuration processed
     * by ConfigureUtil is used only in the log line, and MainPresenter receives the configuration
     * exactly as passed. The leave flag is cleared after the start request is issued.
     */
    @Override
    public void startRoom(String domain, RChannelConfiguration configuration) {
        RChannelConfiguration configs = ConfigureUtil.getRRoomConfiguration(configuration);
        String token = LoginSpUtil.getInstance().getLoginToken();
        String suid = LoginSpUtil.getInstance().getLoginSuid();
        log.E("开始会议....userId: " + suid + "   RRoomConfiguration:" + GsonUtil.gsonString(configs));
        MainPresenter.getInstance().startRoom(token, domain, suid, configuration);
        isLeaveMeet = false;
    }

    /**
     * Same steps as startRoom, but asks MainPresenter to join an existing room instead of creating
     * one.
     */
    @Override
    public void joinRoom(String domain, RChannelConfiguration configuration) {
        RChannelConfiguration configs = ConfigureUtil.getRRoomConfiguration(configuration);
        String token = LoginSpUtil.getInstance().getLoginToken();
        String suid = LoginSpUtil.getInstance().getLoginSuid();
        log.E("加入会议....userId: " + suid + "   RRoomConfiguration:" + GsonUtil.gsonString(configs));
        MainPresenter.getInstance().joinRoom(token, domain, suid, configuration);
        isLeaveMeet = false;
    }

    /**
     * The leave flag is set before any teardown starts, so code that checks isLeaveOrEndMeet while
     * the share is stopping or the room is being left already reads true. The user's own screen
     * share is stopped before MainPresenter is asked to leave.
     */
    @Override
    public void leaveRoom() {

        log.E("离开会议:leaveRoom");
        isLeaveMeet = true;
        if (ShareUtils.isOwnShare()) {
            getInstance().stopShare();
        }
        MainPresenter.getInstance().leaveRoom();
    }

    /**
     * Same order as leaveRoom: set the flag, stop the user's own share if there is one, then ask
     * MainPresenter to end the meeting for everyone.
     */
    @Override
    public void endRoom() {
        log.E("结束会议:endRoom");
        isLeaveMeet = true;
        if (ShareUtils.isOwnShare()) {
            getInstance().stopShare();
        }
        MainPresenter.getInstance().endRoom();
    }

    /**
     * Stores Lock_SRConfStatus on the callback singleton before sending the request. It is stored
     * for both locking and unlocking, so the callback sees which room status the next change
     * concerns.
     */
    @Override
    public void lockRoom(boolean isLock) {
        SRVideoPresenterCallBack.getInstance().setState(SRRoomStatus.Lock_SRConfStatus);
        MainPresenter.getInstance().lockRoom(isLock);
    }

    /**
     * Stores Rec_SRConfStatus on the callback first. Unlike lockRoom, the recording request goes
     * to AudioSubPresenter, not MainPresenter.
     */
    @Override
    public void recordRoom(boolean isRecord) {
        SRVideoPresenterCallBack.getInstance().setState(SRRoomStatus.Rec_SRConfStatus);
        AudioSubPresenter.getInstance().recordRoom(isRecord);
    }

    /**
     * Only on success is the confirmation sent, with the user id and term name read back from
     * getRoomInfo(). The callback therefore gets the name the room info now holds, not the
     * argument itself.
     */
    @Override
    public boolean changeUserName(String name) {
        boolean isSuccess = MainPresenter.getInstance().changeUserName(name);
        if (isSuccess) {
            RRoomInfo rRoomInfo = SRVideoPresenter.getInstance().getRoomInfo();
            int suid = rRoomInfo.getUserId();
            String termName = rRoomInfo.getTermName();
            SRVideoPresenterCallBack.getInstance().onUserChangeNameConfirm(suid, termName);
        }
        return isSuccess;
    }

    /**
     * When the live info asks for recording, Rec_SRConfStatus is stored first and then overwritten
     * by Live_SRConfStatus, so Live is always the final state. MainPresenter gets liveInfo only
     * when going live. Example: isLive false with a recording liveInfo stores Rec, then Live, then
     * sends (false, null).
     */
    @Override
    public void setOnLiveStatus(boolean isLive, RLiveInfo liveInfo) {
        if (liveInfo != null && liveInfo.isRecord()) {
            SRVideoPresenterCallBack.getInstance().setState(SRRoomStatus.Rec_SRConfStatus);
        }
        SRVideoPresenterCallBack.getInstance().setState(SRRoomStatus.Live_SRConfStatus);
        MainPresenter.getInstance().changeLiveRoom(isLive, isLive ? liveInfo : null);
    }

    @Override
    public boolean askForPresidium() {
        return MainPresenter.getInstance().askForPresidium();
    }

    @Override
    public boolean cancelForPresidium() {
        return MainPresenter.getInstance().cancelForPresidium();
    }

    @Override
    public String getMeetLiveUrl() {
        return MainPresenter.getInstance().getMeetLiveUrl();
    }

    @Override
    public List<Map<String, String>> getMeetInviteUrl() {
        return MainPresenter.getInstance().getMeetInviteUrl();
    }

    @Override
    public boolean isRollCall() {
        return MainPresenter.getInstance().isRollCall();
    }

    @Override
    public RUserVideoInfo getLockId() {
        return MainPresenter.getInstance().getLockId();
    }

    @Override
    public void setLockId(RUserVideoInfo mLockId) {
        MainPresenter.getInstance().setLockId(mLockId);
    }

    /**
     * Sends the confirmation through the cached callback field, which is the instance captured by
     * the constructor or the latest page getter, and skips it if that field is null.
     */
    @Override
    public void onLockFocusVideoConfirm(RUserVideoInfo RUserVideoInfo, boolean isLock) {
        if (mSRVideoPresenterCallBack != null)
            mSRVideoPresenterCallBack.onLockFocusVideoConfirm(RUserVideoInfo, isLock);
    }

    @Override
    public int getSpeakingId() {
        return MainPresenter.getInstance().getSpeakingId();
    }

    @Override
    public void setSpeakingId(int mSpeakingId) {
        MainPresenter.getInstance().setSpeakingId(mSpeakingId);
    }

    @Override
    public void SetUserCmdToEngine(String[] comType) {
        MainPresenter.getInstance().SetUserCmdToEngine(comType);
    }

    @Override
    public RRollCallInfo getRollCallInfo() {
        return MainPresenter.getInstance().getRollCallInfo();
    }

    @Override
    public int getRollCallMainUserId() {
        return MainPresenter.getInstance().getRollCallMainUserId();
    }

    /**
     * True only when roll call is active and the current room user id matches the roll-call main
     * user id. Example: current id 1005, main id 1005, roll call on gives true; with roll call off
     * it gives false even though the ids match.
     */
    @Override
    public boolean isRollCallMainUser() {
        log.E("获取当前是不是点名人： " + getCurrentUserId() + "        " + getRollCallMainUserId());
        return SRVideoPresenter.getInstance().getCurrentUserId() == SRVideoPresenter.getInstance().getRollCallMainUserId() && SRVideoPresenter.getInstance().isRollCall();
    }

    @Override
    public boolean isAudioMeet() {
        return MainPresenter.getInstance().isAudioRoom();
    }

    @Override
    public boolean getMicState() {
        return AudioSubPresenter.getInstance().getMicState();
    }

    @Override
    public boolean isForceMute() {
        return AudioSubPresenter.getInstance().isForceMute();
    }

    @Override
    public int getMeetState() {
        return MainPresenter.getInstance().getMeetState();
    }

    @Override
    public boolean isMaster() {
        return MainPresenter.getInstance().isMaster();
    }

    @Override
    public boolean isCoHost() {
        return MainPresenter.getInstance().isCoHost();
    }

    @Override
    public boolean isMasterOrCoHost() {
        return MainPresenter.getInstance().isMasterOrCoHost();
    }

    @Override
    public boolean isCoHostBySuid(int userId) {
        return MainPresenter.getInstance().isCoHostBySuid(userId);
    }

    /**
     * Non-hosts always get 0. For a host or co-host it is the size of the HandUp user list from
     * TermPresenter, with a null list counted as 0.
     */
    @Override
    public int handUpCount() {
        int handUpCount = 0;
        if (isMasterOrCoHost()) {
            List<RUserInfo> userInfos = SRVideoPresenter.getInstance().getUserList(RConstants.eRUserListType.UserList_HandUp);
            if (userInfos != null) {
                handUpCount = userInfos.size();
            }
        }
        return handUpCount;
    }

    @Override
    public boolean isChairmanHost() {
        return MainPresenter.getInstance().isChairmanHost();
    }

    @Override
    public RUserInfo getCurrentRUserInfo() {
        return MainPresenter.getInstance().getCurrentRUserInfo();
    }

    @Override
    public MemberInfo getMemberInfoBySuid(int userSuid) {
        return MainPresenter.getInstance().getMemberInfoBySuid(userSuid);
    }

    @Override
    public RRoomInfo getRoomInfo() {
        return MainPresenter.getInstance().getRoomInfo();
    }

    @Override
    public RRoomDetailInfo getRoomDetailInfo() {
        return MainPresenter.getInstance().getRoomDetailInfo();
    }

    @Override
    public MeetingInfo getMeetingInfo() {
        return MainPresenter.getInstance().getMeetingInfo();
    }

    /**
     * Calls getRoomDetailInfo twice, once for the null test and once for the read. It returns 0
     * when there is no detail info.
     */
    @Override
    public int getChairUserId() {
        return getRoomDetailInfo() == null ? 0 : getRoomDetailInfo().getChairSuid();
    }

    /**
     * Reads the detail info once and returns 0 when it is absent, so callers cannot tell "no room"
     * from "no sharer".
     */
    @Override
    public int getShareUserId() {
        RRoomDetailInfo detailInfo = getRoomDetailInfo();
        return detailInfo == null ? 0 : detailInfo.getShareSuid();
    }

    /**
     * The duo user id for reconnecting is stored in ShareSubPresenter, not here;
     * getReconnectDuoUserId reads it back from there.
     */
    @Override
    public void setReconnectDuoUserId(int mReconnectDuoUserId) {
        ShareSubPresenter.getInstance().setReconnectDuoUserId(mReconnectDuoUserId);
    }

    @Override
    public int getReconnectDuoUserId() {
        return ShareSubPresenter.getInstance().getReconnectDuoUserId();
    }

    /**
     * Falls back to 0 when there is no room info yet, for example before a join finishes.
     */
    @Override
    public int getCurrentTermId() {
        RRoomInfo rRoomInfo = getRoomInfo();
        return rRoomInfo == null ? 0 : rRoomInfo.getTermId();
    }

    /**
     * Falls back to 0 without room info. changeMicState and isRollCallMainUser compare other ids
     * against this value.
     */
    @Override
    public int getCurrentUserId() {
        RRoomInfo rRoomInfo = getRoomInfo();
        return rRoomInfo == null ? 0 : rRoomInfo.getUserId();
    }

    @Override
    public boolean getHandsUpStatus() {
        return MainPresenter.getInstance().getHandsUpStatus();
    }

    @Override
    public boolean isChairmanConf() {
        return MainPresenter.getInstance().isChairmanConf();
    }

    @Override
    public boolean isSeminar() {
        return MainPresenter.getInstance().isSeminar();
    }

    @Override
    public boolean isAudience() {
        return MainPresenter.getInstance().isAudience();
    }

    @Override
    public boolean getLiveStatus() {
        return MainPresenter.getInstance().getLiveStatus();
    }

    @Override
    public boolean getLockStatus() {
        return MainPresenter.getInstance().getLockStatus();
    }

    @Override
    public boolean getRecordStatus() {
        return MainPresenter.getInstance().getRecordStatus();
    }

    /**
     * The layout work happens in LayoutSubPresenter, which binds the given layouts and refreshes
     * them. The from tag and param pass through unchanged.
     */
    @Override
    public void onLayoutUpdate(String from, RLayouts rLayouts, Object param) {
        LayoutSubPresenter.getInstance().bindAndUpdateRLayout(from, rLayouts, param);
    }

    @Override
    public void changeLayout(String from, int position, int id) {
        LayoutSubPresenter.getInstance().changeLayout(from, position, id);
    }

    @Override
    public void updateMemberVideoScene(boolean isBindVideo, RUserInfo userInfo) {
        LayoutSubPresenter.getInstance().updateMemberVideoScene(isBindVideo, userInfo);
    }

    @Override
    public void switchScreenOrientation(RLayouts rLayouts) {
        LayoutSubPresenter.getInstance().switchScreenOrientation(rLayouts);
    }

    @Override
    public RLayouts getCurrentLayout() {
        return LayoutSubPresenter.getInstance().getCurrentLayout();
    }

    @Override
    public RLayout getRLayout(int type) {
        return LayoutSubPresenter.getInstance().getRLayout(type);
    }

    @Override
    public void updateMobileRollCallMode(int posType) {
        LayoutSubPresenter.getInstance().updateMobileRollCallMode(posType);
    }

    @Override
    public void updateConfMode(boolean enableInit) {
        LayoutSubPresenter.getInstance().updateConfMode(enableInit);
    }

    @Override
    public void updateRollCallMode() {
        LayoutSubPresenter.getInstance().updateRollCallMode();
    }

    @Override
    public void bindRollCallRLayout(int type, RLayouts rLayouts) {
        LayoutSubPresenter.getInstance().bindRollCallRLayout(type, rLayouts);
    }

    @Override
    public void updateCASLayout(String from, RLayouts rLayouts) {
        LayoutSubPresenter.getInstance().updateCASLayout(from, rLayouts);
    }

    @Override
    public void updateCASLayout(boolean isUpdate, List<CasMemberInfo> userInfos, RLayouts rLayouts) {
        LayoutSubPresenter.getInstance().updateCASLayout(isUpdate, userInfos, rLayouts);
    }

    @Override
    public void bindExchange() {
        LayoutSubPresenter.getInstance().bindExchange();
    }

    @Override
    public void updateFocusVideoSence(RUserVideoInfo mUserVideo, boolean isConf) {
        LayoutSubPresenter.getInstance().updateFocusVideoSence(mUserVideo, isConf);
    }

    @Override
    public void isRollCallMode(boolean enableInit) {
        LayoutSubPresenter.getInstance().isRollCallMode(enableInit);
    }

    @Override
    public void setChairmanVideoSence(List<SRLayoutInfo> mDefaultVideos) {
        LayoutSubPresenter.getInstance().setChairmanVideoSence(mDefaultVideos);
    }

    @Override
    public void extendSendSelectToSdk(List<RSelectOptionsExtender> listRSelect) {
        LayoutSubPresenter.getInstance().extendSendSelectToSdk(listRSelect);
    }

    @Override
    public SRRollCallTerInfo getSrRollCallTerInfo() {
        return MainPresenter.getInstance().getSrRollCallTerInfo();
    }

    /**
     * Adds the current user id, taken from room info, so callers only say whether the user's own
     * share video turns on or off.
     */
    @Override
    public void startOrStopOwnShareVideoSence(boolean openShareVideo) {
        LayoutSubPresenter.getInstance().startOrStopOwnShareVideoSence(getCurrentUserId(), openShareVideo);
    }

    @Override
    public void startOrStopOwnShare(boolean isStart) {
        LayoutSubPresenter.getInstance().startOrStopOwnShare(isStart);
    }

    @Override
    public void updateShareVideoScene(int shareUserId, boolean isStart) {
        LayoutSubPresenter.getInstance().updateShareVideoScene(shareUserId, isStart);
    }

    /**
     * Needs detail info with a positive chair user id. Otherwise it writes the detail info to the
     * log file and returns without changing anything. When it does proceed, the chair id and
     * MainPresenter's co-host list go to LayoutSubPresenter with the mute flag.
     */
    @Override
    public void updateAllTermMute(boolean isMute) {
        RRoomDetailInfo detailInfo = getRoomDetailInfo();
        if (detailInfo == null || detailInfo.getChairSuid() <= 0) {
            PubLogUtil.writeToFile(TAG, "getRoomDetailInfo() == null 或者主持人userId == 0  " + GsonUtil.gsonString(detailInfo));
            return;
        }
        LayoutSubPresenter.getInstance().updateAllTermMute(isMute, detailInfo.getChairSuid(), MainPresenter.getInstance().getCoHostList());
    }

    @Override
    public void updateTermName(int mSpeakingId) {
        LayoutSubPresenter.getInstance().updateTermName(mSpeakingId);
    }

    @Override
    public void updateCasAudienceTermName(int suid, String termName) {
        LayoutSubPresenter.getInstance().updateCasAudienceTermName(suid, termName);
    }

    @Override
    public void openOrCloseCameraFromVerticalSlid(String from, int type, int id, List<Integer> list, RLayouts rLayouts) {
        LayoutSubPresenter.getInstance().openOrCloseCameraFromVerticalSlid(from, type, id, list, rLayouts);
    }

    @Override
    public void updateMaster(int userId) {
        LayoutSubPresenter.getInstance().updateMaster(userId);
    }

    @Override
    public List<CasMemberInfo> getCasMembers() {
        return LayoutSubPresenter.getInstance().getCasMembers();
    }

    @Override
    public List<CasMemberInfo> getCasMember() {
        return LayoutSubPresenter.getInstance().getCasMember();
    }

    @Override
    public boolean audienceHasShare() {
        return LayoutSubPresenter.getInstance().audienceHasShare();
    }

    /**
     * Removes entries from the list getCasMembers returns, so whether LayoutSubPresenter's own
     * list shrinks depends on what that method hands back. The result is a new ArrayList of the
     * survivors. Example: srcids [1, 31, 2] leave one member, the one whose srcid is 31.
     */
    @Override
    public List<CasMemberInfo> getShareCasMembers() {
        List<CasMemberInfo> userInfos = getCasMembers();
        for (Iterator<CasMemberInfo> iter = userInfos.iterator(); iter.hasNext(); ) {
            CasMemberInfo userInfo = iter.next();
            if (userInfo.getSrcid() != 31) {//如果不是共享不添加
                iter.remove();
            }
        }
        return new ArrayList<>(userInfos);
    }

    @Override
    public void updateDisplayCount(int tag) {
        LayoutSubPresenter.getInstance().updateDisplayCount(tag);
    }

    @Override
    public boolean changeVideoState(Activity activity, boolean openCamera) {
        return VideoSubPresenter.getInstance().changeVideoState(activity, openCamera);
    }

    @Override
    public void closeCurrentUsbCamera(SRCameraDevice videoEntry) {
        VideoSubPresenter.getInstance().closeCurrentUsbCamera(videoEntry);
    }

    /**
     * After VideoSubPresenter starts the preview, mobile platforms also mark the user's camera as
     * open in the layout. The camera id is the videoId of the first device in the user's video
     * list, or 0 if the list is null or empty. Example: devices with ids 3 and 5 send [3].
     */
    @Override
    public void openPreview() {
        VideoSubPresenter.getInstance().openPreview();
        //移动端开启摄像头
        if (PlatFormTypeUtil.isMobile()) {
            RUserInfo userInfo = SRVideoPresenter.getInstance().getCurrentRUserInfo();
            if (userInfo != null) {
                List<RDeviceInfo> devListInfos = userInfo.getListVideoInfo();
                int cameraId = devListInfos != null && devListInfos.size() > 0 ? devListInfos.get(0).getVideoId() : 0;
                List<Integer> listDevUserState = new ArrayList<>();
                listDevUserState.add(cameraId);
                LayoutSubPresenter.getInstance().openOrCloseCamera(userInfo.getUserId(), listDevUserState, true);
            }
        }
    }

    /**
     * The mirror of openPreview. It stops the preview, then on mobile marks the same first-device
     * camera id, or 0, as closed for the current user in the layout.
     */
    @Override
    public void stopPreview() {
        VideoSubPresenter.getInstance().stopPreview();
        //移动端关闭摄像头
        if (PlatFormTypeUtil.isMobile()) {
            RUserInfo userInfo = SRVideoPresenter.getInstance().getCurrentRUserInfo();
            if (userInfo != null) {
                List<RDeviceInfo> devListInfos = userInfo.getListVideoInfo();
                int cameraId = devListInfos != null && devListInfos.size() > 0 ? devListInfos.get(0).getVideoId() : 0;
                List<Integer> listDevUserState = new ArrayList<>();
                listDevUserState.add(cameraId);
                LayoutSubPresenter.getInstance().openOrCloseCamera(userInfo.getUserId(), listDevUserState, false);
            }
        }
    }

    @Override
    public void changeVideo() {
        VideoSubPresenter.getInstance().changeVideo();
    }

    @Override
    public RVideoInfo getVideoState() {
        return VideoSubPresenter.getInstance().getVideoState();
    }

    @Override
    public void setCacheVideoState(boolean videoState) {
        VideoSubPresenter.getInstance().setCacheVideoState(videoState);
    }

    @Override
    public boolean getCacheVideoState() {
        return VideoSubPresenter.getInstance().getCacheVideoState();
    }

    @Override
    public List<RVideoInfo> getVideoDevices() {
        return VideoSubPresenter.getInstance().getVideoDevices();
    }

    @Override
    public AboutCamera getBoxCameraDevice() {
        return VideoSubPresenter.getInstance().getBoxCameraDevice();
    }

    @Override
    public void setCameraMode(int mCameraMode) {
        VideoSubPresenter.getInstance().setCameraMode(mCameraMode);
    }

    @Override
    public List<SRCameraDevice> getSRSdkCameraDevices() {
        return VideoSubPresenter.getInstance().getSRSdkCameraDevices();
    }

    @Override
    public void setDeviceId(int mDeviceID) {
        VideoSubPresenter.getInstance().setDeviceId(mDeviceID);
    }

    @Override
    public void setSRCameraDevice(SRCameraDevice mSrCamera) {
        VideoSubPresenter.getInstance().setSRCameraDevice(mSrCamera);
    }

    @Override
    public void setCameraType(int mCameraType) {
        VideoSubPresenter.getInstance().setCameraType(mCameraType);
    }

    @Override
    public void changeCamera(Context mContext, CamerasEntry camerasEntry) {
        VideoSubPresenter.getInstance().changeCamera(mContext, camerasEntry);
    }

    @Override
    public int ctrlUsbCameraPTZ(SRCameraPtz ptz) {
        return VideoSubPresenter.getInstance().ctrlUsbCameraPTZ(ptz);
    }

    @Override
    public int changeCurVideoDeviceVideoSize(int capabilitie) {
        return VideoSubPresenter.getInstance().changeCurVideoDeviceVideoSize(capabilitie);
    }

    /**
     * Skipped entirely on 4cPro platforms. Elsewhere, VideoSubPresenter gets the result of
     * isControl().
     */
    @Override
    public void setVideoCtrlPower() {
        if (!PlatFormTypeUtil.is4cPro()) {
            VideoSubPresenter.getInstance().setVideoCtrlPower(isControl());
        }
    }

    /**
     * True only on a platform that is both a box and 4cPro.
     */
    private boolean isControl() {
        if (PlatFormTypeUtil.isBox() && PlatFormTypeUtil.is4cPro()) {
            return true;
        }
        return false;
    }

    @Override
    public void checkPermission(Activity activity, String... strings) {
        PermissionSubPresenter.getInstance().checkPermission(activity, strings);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        PermissionSubPresenter.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRoomInitAudio(Activity activity) {
        AudioSubPresenter.getInstance().onRoomInitAudio(activity);
    }

    /**
     * Toggles the local microphone, or, for a force-muted ordinary participant whose mic is
     * already on, sends a hand-up status request. The log write at the start records the user's
     * full RUserInfo as JSON. Each successful path tells both cached page presenters, reading the
     * state again after the change so the update carries the new value.
     */
    @Override
    public boolean changeMicState() {
        String logWrite = TAG;
        PubLogUtil.writeToFile(logWrite, "当前状态：   " + GsonUtil.gsonString(SRVideoPresenter.getInstance().getCurrentRUserInfo()));
        boolean flag;
        // The plain toggle applies when the user is host or co-host, when force-mute is off, or
        // when the current RUserInfo's id differs from the room info user id. Example: a
        // force-muted participant whose two ids both read 1005 falls through to the else branch.
        if (isMasterOrCoHost() || !SRVideoPresenter.getInstance().isForceMute() || SRVideoPresenter.getInstance().getCurrentRUserInfo().getUserId() != getCurrentUserId()) {//1.主持人或联席主持人 2.没有静音 3.人不是自己
            // Asks for the opposite of the current mic state. Example: mic on becomes a request
            // for false.
            flag = AudioSubPresenter.getInstance().changeMicState(!getMicState());
            if (flag) {
                if (mMainPresenter != null) {
                    // getMicState() is read after the change, so the status object carries the new
                    // state, not the old one.
                    mMainPresenter.onRoomStatusUpdate(new SRRoomStatus(SRRoomStatus.Local_Mic_Change, getMicState()));
                }
                if (mTermPresenter != null) {
                    mTermPresenter.onRoomStatusUpdate(new SRRoomStatus(SRRoomStatus.Local_Mic_Change, getMicState()));
                }
            }
        } else {
            // Logs the hand-up status, mic state, roll-call flag and whether this user is the
            // roll-call main user before a path is chosen.
            PubLogUtil.writeToFile(logWrite, "getHandsUpStatus():  " + getHandsUpStatus() + "   getMicState(): " +
                    SRVideoPresenter.getInstance().getMicState() + "SRVideoPresenter.getInstance().isRollCall():" + getInstance().isRollCall() + "  " +
                    (getInstance().getRollCallMainUserId() == getCurrentRUserInfo().getUserId()));
            // During roll call, the main user keeps the plain toggle even while force-muted. Every
            // other participant goes through the mic-on and mic-off split below.
            if (getInstance().isRollCall()) {//点名
                if (getInstance().getRollCallMainUserId() == getCurrentRUserInfo().getUserId()) {//是本人
                    flag = AudioSubPresenter.getInstance().changeMicState(!getMicState());//点名时，点名人可以随时静音/非静音本人
                    if (flag) {
                        if (mMainPresenter != null) {
                            mMainPresenter.onRoomStatusUpdate(new SRRoomStatus(SRRoomStatus.Local_Mic_Change, getMicState()));
                        }
                        if (mTermPresenter != null) {
                            mTermPresenter.onRoomStatusUpdate(new SRRoomStatus(SRRoomStatus.Local_Mic_Change, getMicState()));
                        }
                    }
                } else {
                    if (getMicState()) {
                        // Passes the current hand-up status to MainPresenter. On success, the
                        // updates below use Local_HandsUp and re-read getHandsUpStatus() after the
                        // call.
                        flag = MainPresenter.getInstance().changeHandStatus(getHandsUpStatus());
                        if (flag) {
                            if (mMainPresenter != null) {
                                // Hand changes are reported with SRRoomStatus.Local_HandsUp and mic changes with
                                // SRRoomStatus.Local_Mic_Change; listeners tell the two apart by this code.
                                mMainPresenter.onRoomStatusUpdate(new SRRoomStatus(SRRoomStatus.Local_HandsUp, getHandsUpStatus()));
                            }
                            if (mTermPresenter != null) {
                                mTermPresenter.onRoomStatusUpdate(new SRRoomStatus(SRRoomStatus.Local_HandsUp, getHandsUpStatus()));
                            }
                        }
                    } else {//关闭静音 操作为：开启
                        // With the mic off, the participant may still open it: the request is an
                        // explicit true, not a toggle, and its result is logged.
                        flag = AudioSubPresenter.getInstance().changeMicState(true);
                        PubLogUtil.writeToFile(logWrite, "changeMicState::isSuccess:" + flag);
                        if (flag) {
                            if (mMainPresenter != null) {
                                mMainPresenter.onRoomStatusUpdate(new SRRoomStatus(SRRoomStatus.Local_Mic_Change, getMicState()));
                            }
                            if (mTermPresenter != null) {
                                mTermPresenter.onRoomStatusUpdate(new SRRoomStatus(SRRoomStatus.Local_Mic_Change, getMicState()));
                            }
                        }
                    }
                }
            } else {//不是点名
                // Outside roll call, a force-muted participant follows the same split as a
                // non-main participant during roll call: mic on sends a hand status request, mic
                // off opens the mic.
                if (getMicState()) {
                    flag = MainPresenter.getInstance().changeHandStatus(getHandsUpStatus());
                    if (flag) {
                        if (mMainPresenter != null) {
                            mMainPresenter.onRoomStatusUpdate(new SRRoomStatus(SRRoomStatus.Local_HandsUp, getHandsUpStatus()));
                        }
                        if (mTermPresenter != null) {
                            mTermPresenter.onRoomStatusUpdate(new SRRoomStatus(SRRoomStatus.Local_HandsUp, getHandsUpStatus()));
                        }
                    }
                } else {
                    flag = AudioSubPresenter.getInstance().changeMicState(true);
                    PubLogUtil.writeToFile(logWrite, "changeMicState::isSuccess:" + flag);
                    if (flag) {
                        if (mMainPresenter != null) {
                            mMainPresenter.onRoomStatusUpdate(new SRRoomStatus(SRRoomStatus.Local_Mic_Change, getMicState()));
                        }
                        if (mTermPresenter != null) {
                            mTermPresenter.onRoomStatusUpdate(new SRRoomStatus(SRRoomStatus.Local_Mic_Change, getMicState()));
                        }
                    }
                }
            }
        }
        return flag;
    }

    /**
     * Sets the mic to the given state instead of toggling it and skips all role and force-mute
     * checks. Only success reaches the cached main and term presenters.
     */
    @Override
    public boolean changeMicState(boolean isOpen) {
        boolean flag = AudioSubPresenter.getInstance().changeMicState(isOpen);
        if (flag) {
            if (mMainPresenter != null) {
                mMainPresenter.onRoomStatusUpdate(new SRRoomStatus(SRRoomStatus.Local_Mic_Change, getMicState()));
            }
            if (mTermPresenter != null) {
                mTermPresenter.onRoomStatusUpdate(new SRRoomStatus(SRRoomStatus.Local_Mic_Change, getMicState()));
            }
        }
        return flag;
    }

    /**
     * The boolean from MainPresenter is dropped here. Use the no-argument changeMicState path if
     * the outcome is needed.
     */
    @Override
    public void changeHandStatus(boolean isOpen) {
        MainPresenter.getInstance().changeHandStatus(isOpen);
    }

    @Override
    public void changeSpeaker() {
        AudioSubPresenter.getInstance().changeSpeaker();
    }

    @Override
    public void changeSpeaker(RConstants.eRPlayoutType mDeviceType) {
        AudioSubPresenter.getInstance().changeSpeaker(mDeviceType);
    }

    @Override
    public boolean isMoreSpeakerDeiceList() {
        return AudioSubPresenter.getInstance().isMoreSpeakerDeiceList();
    }

    @Override
    public boolean isLoudspeakerOn() {
        return AudioSubPresenter.getInstance().isLoudspeakerOn();
    }

    @Override
    public boolean setLoudspeakerStatus(boolean enable) {
        return AudioSubPresenter.getInstance().setLoudspeakerStatus(enable);
    }

    @Override
    public RConstants.eRPlayoutType getSpeakerStatus() {
        return AudioSubPresenter.getInstance().getSpeakerStatus();
    }

    @Override
    public List<RConstants.eRPlayoutType> getSpeakerStatusList() {
        return AudioSubPresenter.getInstance().getSpeakerStatusList();
    }

    @Override
    public String getBluetoothDeviceName() {
        return AudioSubPresenter.getInstance().getBluetoothDeviceName();
    }

    @Override
    public void setBluetoothConnectStatus(RConstants.eRBluetoothState state) {
        AudioSubPresenter.getInstance().setBluetoothConnectStatus(state);
    }

    @Override
    public RConstants.eRBluetoothState getBluetoothConnectStatus() {
        return AudioSubPresenter.getInstance().getBluetoothConnectStatus();
    }

    /**
     * Returns without a request only when the user is known and reports an audio device state of
     * Dev_No. An unknown user id, which gives a null RUserInfo, is still passed to
     * AudioSubPresenter.
     */
    @Override
    public void openOrCloseMute(int userId, boolean isMute) {

        RUserInfo userInfo = getUserInfo(userId);
        log.E("openOrCloseMute:   " + GsonUtil.gsonString(userInfo));
        if (userInfo != null && userInfo.getAudioState() != null && userInfo.getAudioState() == RConstants.eRDevSate.Dev_No)
            return;
        AudioSubPresenter.getInstance().openOrCloseMute(userId, isMute);
    }

    @Override
    public void setActiveVoice(int mActiveVoice) {
        AudioSubPresenter.getInstance().setActiveVoice(mActiveVoice);
    }

    @Override
    public void setAudioNoiseStatus(RConstants.eRAudioNoiseStatus mNoiseStatus) {
        AudioSubPresenter.getInstance().setAudioNoiseStatus(mNoiseStatus);
    }

    @Override
    public void setAudioConnectStatus(boolean isConnect) {
        AudioSubPresenter.getInstance().setAudioConnectStatus(isConnect);
    }

    /**
     * User lists come from TermPresenter. handUpCount depends on the HandUp list type returned
     * here.
     */
    @Override
    public List<RUserInfo> getUserList(RConstants.eRUserListType eUserListType) {
        return TermPresenter.getInstance().getUserList(eUserListType);
    }

    @Override
    public List<RAudientInfo> getAudientList(RConstants.eRUserListType eUserListType) {
        return TermPresenter.getInstance().getAudientList(eUserListType);
    }

    @Override
    public RUserInfo getUserInfo(int userId) {
        return TermPresenter.getInstance().getUserInfo(userId);
    }

    @Override
    public void dropUser(int userId) {
        TermPresenter.getInstance().dropUser(userId);
    }

    @Override
    public void muteAllUser(boolean isMuteAll) {
        TermPresenter.getInstance().muteAllUser(isMuteAll);
    }

    @Override
    public void muteAudio(int userId, boolean isMute) {
        TermPresenter.getInstance().muteAudio(userId, isMute);
    }

    @Override
    public boolean forceMute(boolean isForce) {
        return TermPresenter.getInstance().forceMute(isForce);
    }

    @Override
    public void handDownAllUser() {
        TermPresenter.getInstance().handDownAllUser();
    }

    @Override
    public void replyHandUp(int userId, boolean isReply) {
        TermPresenter.getInstance().replyHandUp(userId, isReply);
    }

    @Override
    public boolean inviteUser(int userId, RConstants.eRInviteType type) {
        return TermPresenter.getInstance().inviteUser(userId, type);
    }

    @Override
    public void changeMaster(final int userId) {
        TermPresenter.getInstance().changeMaster(userId);
    }

    @Override
    public void setCoHost(final int userId, ArrayList<Integer> suids) {
        TermPresenter.getInstance().setCoHost(userId, suids);
    }

    @Override
    public int getMasterId() {
        return MainPresenter.getInstance().getMasterId();
    }

    @Override
    public boolean changeTermFocus(int userId, boolean isFocus, int mFocusMode) {
        return TermPresenter.getInstance().changeTermFocus(userId, isFocus, mFocusMode);
    }

    /**
     * Compares the camera mode that VideoSubPresenter reports with the value 2.
     */
    @Override
    public boolean isUsbVideoCapture() {
        return VideoSubPresenter.getInstance().getCameraMode() == 2;
    }

    /**
     * Hands the container view, user id and video profile to VideoStreamSubPresenter, which
     * renders the remote stream into it.
     */
    @Override
    public void onRenderViewRemote(FrameLayout frameLayout, int userID, RConstants.eRVideoProfileType eRVideoProfileType) {
        VideoStreamSubPresenter.getInstance().onRenderRemoteView(frameLayout, userID, eRVideoProfileType);
    }

    @Override
    public void onRenderViewLocal(FrameLayout frameLayout, int mDevId) {
        VideoStreamSubPresenter.getInstance().onRenderLocalView(frameLayout, mDevId);
    }

    @Override
    public void setShareVideoSize(int mWidth, int mHeight) {
        ShareSubPresenter.getInstance().setShareVideoSize(mWidth, mHeight);
    }

    @Override
    public int getShareVideoWidth() {
        return ShareSubPresenter.getInstance().getShareVideoWidth();
    }

    @Override
    public int getShareVideoHeight() {
        return ShareSubPresenter.getInstance().getShareVideoHeight();
    }

    @Override
    public void setShareSendSize(int width, int height) {
        ShareSubPresenter.getInstance().setShareSendSize(width, height);
    }

    @Override
    public int getShareSendBitmapW() {
        return ShareSubPresenter.getInstance().getShareSendBitmapW();
    }

    @Override
    public int getShareSendBitmapH() {
        return ShareSubPresenter.getInstance().getShareSendBitmapH();
    }

    /**
     * Audience members get the CAS audience share config. Everyone else gets ShareSubPresenter's
     * regular share config.
     */
    @Override
    public  RScreenConfig getShareConfig() {
        return SRVideoPresenter.getInstance().isAudience() ? getCasAudienceShareConfig() : ShareSubPresenter.getInstance().getShareConfig();
    }

    @Override
    public RScreenConfig getCasAudienceShareConfig() {
        return ShareSubPresenter.getInstance().getCasAudienceShareConfig();
    }


    @Override
    public boolean isBeingShared() {
        return ShareSubPresenter.getInstance().isBeingShared();
    }

    @Override
    public boolean isOwnSendShare() {
        return ShareSubPresenter.getInstance().isOwnSendShare();
    }

    @Override
    public boolean isOtherSendShare() {
        return ShareSubPresenter.getInstance().isOtherSendShare();
    }

    @Override
    public boolean startShare(Activity context, RConstants.eRScreenType type) {
        return ShareSubPresenter.getInstance().startShare(context, type);
    }

    @Override
    public boolean stopShare() {
        return ShareSubPresenter.getInstance().stopShare();
    }

    @Override
    public void chairStopScreen() {
        ShareSubPresenter.getInstance().chairStopScreen();
    }

    @Override
    public void setShareConfig(RScreenConfig mRScreenConfig) {
        ShareSubPresenter.getInstance().setShareConfig(mRScreenConfig);
    }

    @Override
    public void setSharePower(RConstants.eRScreenSharePower power) {
        ShareSubPresenter.getInstance().setSharePower(power);
    }

    @Override
    public void setShareAllowMark(boolean enable) {
        ShareSubPresenter.getInstance().setShareAllowMark(enable);
    }

    @Override
    public void setShareLimitTimes(int times) {
        ShareSubPresenter.getInstance().setShareLimitTimes(times);
    }

    @Override
    public void setShareWaterMark(boolean isWaterMark) {
        ShareSubPresenter.getInstance().setShareWaterMark(isWaterMark);
    }

    @Override
    public void subscribeShare(int rScerrnType) {
        ShareSubPresenter.getInstance().subscribeShare(rScerrnType);
    }

    @Override
    public void unsubscribeShare(int rScerrnType) {
        ShareSubPresenter.getInstance().unsubscribeShare(rScerrnType);
    }

    @Override
    public void sendAnnotation(final RAnnotationInfo info) {
        ShareSubPresenter.getInstance().sendAnnotation(info);
    }

    /**
     * When accepting a request while the user is sharing, MainPresenter is told first. The request
     * id is reset to 0 whether the answer is yes or no, before ShareSubPresenter sends the reply.
     * The boolean result is ShareSubPresenter's.
     */
    @Override
    public boolean rspUserShareApply(final int id, final boolean isReply) {
        if (isReply && ShareUtils.isOwnShare()) {
            MainPresenter.getInstance().onScreenShareResponseShare();
        }
        SRVideoPresenter.getInstance().setRequestId(0);
        return ShareSubPresenter.getInstance().rspUserShareApply(id, isReply);
    }

    @Override
    public boolean isScreenShare() {
        return ShareSubPresenter.getInstance().isScreenShare();
    }

    @Override
    public void setScreenShare(boolean mScreenShare) {
        ShareSubPresenter.getInstance().setScreenShare(mScreenShare);
    }

    /**
     * ShareSubPresenter collects the images and reports through the given callback.
     * getImagesBucketList and getSelectPhotos then read its stored results.
     */
    @Override
    public void achieveAllPicList(Context mContext, CommonCallBack callBack) {
        ShareSubPresenter.getInstance().achieveAllPicList(mContext, callBack);
    }

    @Override
    public List<ImageBucket> getImagesBucketList() {
        return ShareSubPresenter.getInstance().getImagesBucketList();
    }

    @Override
    public List<ImageItem> getSelectPhotos() {
        return ShareSubPresenter.getInstance().getSelectPhotos();
    }

    @Override
    public void setSelectPhotos(List<ImageItem> SelImgCount) {
        ShareSubPresenter.getInstance().setSelectPhotos(SelImgCount);
    }

    @Override
    public void clearSelectImgs() {
        ShareSubPresenter.getInstance().clearSelectImgs();
    }

    @Override
    public void setLabeling(boolean isLabeling) {
        ShareSubPresenter.getInstance().setLabeling(isLabeling);
    }

    @Override
    public boolean isLabeling() {
        return ShareSubPresenter.getInstance().isLabeling();
    }

    /**
     * Mobile platforms collect media statistics through StatisticPresenter. All other platforms
     * use MainPresenter.
     */
    @Override
    public void startMediaStats() {
        if (PlatFormTypeUtil.isMobile()) {
            StatisticPresenter.getInstance().startMediaStats();
        } else {
            MainPresenter.getInstance().startMediaStats();
        }
    }

    /**
     * Stops statistics on the same presenter that startMediaStats chose for this platform.
     */
    @Override
    public void stopMediaStats() {
        if (PlatFormTypeUtil.isMobile()) {
            StatisticPresenter.getInstance().stopMediaStats();
        } else {
            MainPresenter.getInstance().stopMediaStats();
        }
    }

    /**
     * ChatPresenter sends the message to the listed user ids and returns whether it succeeded.
     */
    @Override
    public boolean setRoomChatMessage(List<Integer> userIDs, String chartMsg) {
        return ChatPresenter.getInstance().setRoomChatMessage(userIDs, chartMsg);
    }

    @Override
    public boolean isMoreRedIcon() {
        return ChatPresenter.getInstance().isMoreRedIcon();
    }

    @Override
    public void setMoreRedIcon(boolean isShow) {
        ChatPresenter.getInstance().setMoreRedIcon(isShow);
    }

    @Override
    public boolean isChatRedIcon() {
        return ChatPresenter.getInstance().isChatRedIcon();
    }

    @Override
    public void setChatRedIcon(boolean isShowChatRed) {
        ChatPresenter.getInstance().setChatRedIcon(isShowChatRed);
    }

    @Override
    public List<RChatUserInfo> getChatUserList() {
        return ChatPresenter.getInstance().getChatUserList();
    }

    @Override
    public void setChatUserList(List<RChatUserInfo> userInfoList) {
        ChatPresenter.getInstance().setChatUserList(userInfoList);
    }

    @Override
    public void updateChatUserList(RChatUserInfo rChatUserInfo, boolean isNewUser) {
        ChatPresenter.getInstance().updateChatUserList(rChatUserInfo, isNewUser);
    }

    @Override
    public void deleteOfflineUser(int userId) {
        ChatPresenter.getInstance().deleteOfflineUser(userId);
    }

    @Override
    public ChatMessage updateChatMessage(ChatMessage mMsg, boolean isNewMsg) {
        return ChatPresenter.getInstance().updateChatMessage(mMsg, isNewMsg);
    }

    @Override
    public List<ChatMessage> getChatMessageList(int userId, boolean isNewMsg) {
        return ChatPresenter.getInstance().getChatMessageList(userId, isNewMsg);
    }

    @Override
    public List<ChatMessage> getAllChatMessageList() {
        return ChatPresenter.getInstance().getAllChatMessageList();
    }

    @Override
    public void setNewChatMessage(ChatMessage mMsg) {
        ChatPresenter.getInstance().setNewChatMessage(mMsg);
    }

    /**
     * Order of teardown: clear the subtitle, destroy audio, the callback and the chat model, then
     * run the page teardowns, which call the callback's per-page hooks after its own onDestroy.
     * The invite page is not torn down here, so mCommonPresenter stays set. The request id goes
     * back to 0 last.
     */
    @Override
    public void onDestroy() {
        mRTerSubtitleBean = null;
        AudioSubPresenter.getInstance().onDestroy();
        mSRVideoPresenterCallBack.onDestroy();
        MeetChatModelImpl.getInstance().destroy();
        onDestroyMainPage();
        onDestroyTermPage();
        onDestroyStatisticPage();
        onDestroyChatPage();
        requestId = 0;
    }

    /**
     * After this, changeMicState no longer notifies the main page until getMainPresenter is called
     * again.
     */
    @Override
    public void onDestroyMainPage() {
        mSRVideoPresenterCallBack.onDestroyMainPage();
        mMainPresenter = null;
    }

    /**
     * After this, changeMicState no longer notifies the term page until getTermPresenter is called
     * again.
     */
    @Override
    public void onDestroyTermPage() {
        mSRVideoPresenterCallBack.onDestroyTermPage();
        mTermPresenter = null;
    }

    /**
     * Clears the statistic page hook on the cached callback and drops the cached presenter.
     * MainPresenter or StatisticPresenter singletons are still reached directly by
     * startMediaStats.
     */
    @Override
    public void onDestroyStatisticPage() {
        mSRVideoPresenterCallBack.onDestroyStatisticPage();
        mStatisticPresenter = null;
    }


    /**
     * Clears the chat page hook on the cached callback and drops the cached presenter. The chat
     * methods above still go to ChatPresenter.getInstance() directly.
     */
    @Override
    public void onDestroyChatPage() {
        mSRVideoPresenterCallBack.onDestroyChatPage();
        mChatPresenter = null;
    }

    /**
     * The only method that clears mCommonPresenter. onDestroy does not call it.
     */
    @Override
    public void onDestroyInvitePage() {
        mSRVideoPresenterCallBack.onDestroyInvitePage();
        mCommonPresenter = null;
    }

    /**
     * Reconnect details are stored in MainPresenter. The two count getters below read them back
     * from there.
     */
    @Override
    public void setRoomReConnectInfo(RReConnectInfo mRReConnectInfo) {
        MainPresenter.getInstance().setRoomReConnectInfo(mRReConnectInfo);
    }

    @Override
    public int getReConnectCountNum() {
        return MainPresenter.getInstance().getReConnectCountNum();
    }

    @Override
    public int getReConnectCurrentNum() {
        return MainPresenter.getInstance().getReConnectCurrentNum();
    }

    /**
     * WebSocketPresenter receives the file name and path unchanged, and disConnect closes that
     * connection.
     */
    @Override
    public void connect(String filename, String filepath) {
        WebSocketPresenter.getInstance().connect(filename, filepath);
    }

    @Override
    public void disConnect() {
        WebSocketPresenter.getInstance().disConnect();
    }

    /**
     * Stored only in this instance until replaced or until onDestroy sets it to null.
     */
    @Override
    public void setRTerSubtitleBean(RTerSubtitleBean mRTerSubtitleBean) {
        this.mRTerSubtitleBean = mRTerSubtitleBean;
    }

    @Override
    public RTerSubtitleBean getRTerSubtitleBean() {
        return mRTerSubtitleBean;
    }

    @Override
    public List<TermInfo> getCacheSelectMeetInfos() {
        return LayoutSubPresenter.getInstance().getCacheSelectMeetInfos();
    }

    /**
     * Returns 0 after construction, onDestroy or rspUserShareApply. Otherwise it returns the last
     * value given to setRequestId.
     */
    @Override
    public int getRequestId() {
        return requestId;
    }

    @Override
    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    /**
     * Passes the context, source tag, type, id and layout callback to LayoutSubPresenter, which
     * changes the video scene and reports back through that callback.
     */
    @Override
    public void activeChangeVideoSence(Context context, String from, int  type, int id, OnLayoutCallBack onLayouCallBack) {
        LayoutSubPresenter.getInstance().activeChangeVideoSence(context, from, type, id, onLayouCallBack);
    }

    /**
     * Forwards the probed domain, its IP, the IPv6 flag and the pool value to MainPresenter.
     */
    @Override
    public void setProbeInfo(String domainName, String domainIp, boolean isIpv6, long uintpool) {
        MainPresenter.getInstance().setProbeInfo(domainName, domainIp, isIpv6, uintpool);
    }

    /**
     * True from a leaveRoom or endRoom call until the next startRoom or joinRoom. onDestroy does
     * not reset it.
     */
    @Override
    public boolean isLeaveOrEndMeet() {
        return isLeaveMeet;
    }

}
