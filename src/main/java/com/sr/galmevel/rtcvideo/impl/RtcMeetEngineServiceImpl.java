/*
 * Connects the meeting business singletons to the IRtcMeetEngineService API and relays what they
 * report back out to the app. init must run first. It starts a worker HandlerThread, fetches the
 * engine, control, layout, share, HTTP, meeting and audience singletons, registers this object as
 * callback on the engine, control and audience ones, and subscribes it to the default EventBus.
 * Outbound SRRTC* calls mostly delegate to those singletons and turn a status of 0 into RResult.OK
 * and any other code into an error, using -1 when a business object is missing. Inbound
 * indications are filtered against the current conference id or meeting state and then forwarded
 * to the engine callback or the control callback. destroy undoes init.
 */
package com.sr.galmevel.rtcvideo.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.sr.hj.rtc.api.model.room.ConfStatus;
import com.sr.hj.rtc.api.model.room.GroupMeetingRoomInfo;
import com.sr.hj.rtc.api.model.room.LiveSetting;
import com.sr.hj.rtc.api.model.room.SRConferenceAbnormal;
import com.sr.hj.rtc.api.model.room.SRConfigureDualVideo;
import com.sr.hj.rtc.api.model.room.SRLayoutInfo;
import com.sr.hj.rtc.api.model.room.SRRollCallTerInfo;
import com.sr.galmevel.rtcvideo.business.IAudienceBusiness;
import com.sr.galmevel.rtcvideo.business.ILayoutSelectVideoBusiness;
import com.sr.galmevel.rtcvideo.business.IMeetControlBusiness;
import com.sr.galmevel.rtcvideo.business.IMeetEngineBusiness;
import com.sr.galmevel.rtcvideo.business.IMeetShareBusiness;
import com.sr.galmevel.rtcvideo.business.http.IRtcHttpService;
import com.sr.galmevel.rtcvideo.business.http.impl.RtcHttpServiceImpl;
import com.sr.galmevel.rtcvideo.business.impl.AudienceBusinessImpl;
import com.sr.galmevel.rtcvideo.business.impl.LayoutSelectVideoBusinessImpl;
import com.sr.galmevel.rtcvideo.business.impl.MeetControlBusinessImpl;
import com.sr.galmevel.rtcvideo.business.impl.MeetEngineBusinessImpl;
import com.sr.galmevel.rtcvideo.business.impl.MeetShareBusinessImpl;
import com.sr.galmevel.rtcvideo.business.impl.util.RtcMediaStatsUtil;
import com.sr.galmevel.rtcvideo.business.model.impl.MeetVideoModelImpl;
import com.sr.galmevel.rtcvideo.business.model.util.MeetModelUtil;
import com.sr.galmevel.rtcvideo.business.util.RRUtil;
import com.fenratia.im.util.ToolsVideoUtil;
import com.sr.galmevel.rtcvideo.impl.callback.RtcMeetEngineServiceCallback;
import com.sr.galmevel.rtcvideo.server.RtcConfServer;
import com.sr.galmevel.rtcvideo.util.EngineUtil;
import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.fenratia.huijian.hd.basemodule.callback.RouterCallBack;
import org.fenratia.huijian.hd.basemodule.callback.RouterError;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.rtcvideo.ChatModel;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.AudienceBean;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.SrcidMemeber;
import org.fenratia.huijian.hd.basemodule.entry.galmevel.InviteInfo;
import org.fenratia.huijian.hd.basemodule.entry.galmevel.MeetingInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RAudientInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RDeviceInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RLiveInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RNetWorkQuality;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RReConnectInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRollCallInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomDetailInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RTerSubtitleBean;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RAudioRecvStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RAudioSendStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RChannelConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RQosKbpsStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RResult;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RScreenRecvStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RScreenSendStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RSystemStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RVideoRecvBweStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RVideoRecvStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RVideoSendBweStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RVideoSendStats;
import org.fenratia.huijian.hd.basemodule.event.MessageEvent;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.callback.RMeetControlCallback;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.callback.RMeetEngineCallback;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.contant.SREnum;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.service.IRtcMeetEngineService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.util.ServerSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srmeetingbusiness.service.ISRMeetingBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srmeetingbusiness.util.MeetSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srrtcvideo.callback.RMediaStatsObserver;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.ModuleUtil;
import org.fenratia.huijian.hd.basemodule.util.PassSdkUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.SRBusinessUtils;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.hd.basemodule.util.SystemUtils;
import org.fenratia.huijian.hd.basemodule.util.language.MultiLanguageUtil;
import org.fenratia.pub.PubLogUtil;
import org.fenratia.pub.SharedPreferencesUtil;

/**
 * Implements both the outward service interface and the callback interface that the businesses
 * report into. A single object therefore receives app requests and business indications, and the
 * two setCallBack overloads decide where the indications go next.
 */
public class RtcMeetEngineServiceImpl implements IRtcMeetEngineService, RtcMeetEngineServiceCallback {

    /**
     * Static so that the static WorkHandler can log with the same tag as the instance methods.
     */
    private static final String TAG = new StringBuilder().append("RtcMeetEngineServiceImpl").append("_多布局_MeetEngineService:").toString();
    /**
     * Console logger at the configured level, used for the error-level lines. PubLogUtil writes
     * the file log.
     */
    SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);

    /**
     * Base delay in milliseconds for a staggered rejoin. onJoinMeeting reads it each time it
     * schedules one, so changing this public field affects the next delay.
     */
    public static int njReconnectEndTime = 5000;
    /**
     * The what code of the delayed rejoin message. WorkHandler handles it, SRRTCLeaveRoom removes
     * pending copies and quitSafely drops them on destroy.
     */
    private static final int START_OR_JOIN_MEETING = 201;
    /**
     * Business objects fetched in init. destroy tears down and nulls the engine, control, share
     * and audience ones, so most methods guard with a null check and fall back to a default such
     * as 0, null, false or a -1 status.
     */
    private IAudienceBusiness audienceBusiness = null;
    private IMeetEngineBusiness meetVideoBusiness = null;
    private IMeetControlBusiness meetControlBusiness = null;
    private ILayoutSelectVideoBusiness layoutSelectVideoBusiness = null;
    private IMeetShareBusiness shareBusiness = null;
    private IRtcHttpService httpService = null;
    private ISRMeetingBusinessService isrMeetingBusinessService = null;
    /**
     * Receives room join and leave, user, camera, layout and network events. It is set by
     * setCallBack(RMeetEngineCallback) and may be null, so each use is guarded.
     */
    private RMeetEngineCallback engineCallback;
    /**
     * Receives room property, user list, roll call, chat, invite and lock-video events. It is set
     * by the other setCallBack overload and is guarded on each use.
     */
    private RMeetControlCallback callback;
    /**
     * Sink for the forwarded media statistics. While it is null, every stats callback is dropped.
     */
    private RMediaStatsObserver mediaStatsObserver;
    /**
     * Reused single-element list that onAudioRecvStats hands to the observer. It is created lazily
     * and released in destroy.
     */
    private List<RAudioRecvStats> audioRecvStatsList;
    /**
     * Cached detail object that getRoomDetailInfo refills in place. Every caller gets the same
     * instance and sees later changes.
     */
    private RRoomDetailInfo detailInfo;
    /**
     * Worker thread whose looper runs WorkHandler. It is created lazily in startWorkThread and
     * nulled by quitSafely.
     */
    private HandlerThread mWorkThread;
    /**
     * Handler bound to the worker looper. It stays null until startWorkThread has started the
     * thread.
     */
    private Handler mHandler;
    /**
     * Cached room info reused by getRoomInfo. Fields that getRoomInfo does not rewrite, such as
     * the reconnect flag, keep their last value between calls.
     */
    private RRoomInfo info;

    /**
     * 启动Server
     */
    private void startConfServer() {
        // Starts RtcConfServer only when the system does not list it as running, so repeated
        // enter-room calls do not send duplicate start intents. setPackage limits the explicit
        // intent to this app's own package.
        if (!SystemUtils.isServiceRunning(EnContext.get(), RtcConfServer.class.getName())) {
            PubLogUtil.writeToFile(TAG, "RtcMeetEngineServiceImpl::RRtcVideoEngineImpl.......启动RtcConfServer......");
            Intent intent = new Intent(EnContext.get(), RtcConfServer.class);
            intent.setPackage(EnContext.get().getPackageName());
            EnContext.get().startService(intent);
        } else {
            PubLogUtil.writeToFile(TAG, "RtcMeetEngineServiceImpl::RRtcVideoEngineImpl.......已经启动RtcConfServer了？？？......");
        }
    }

    /**
     * 结束Server
     */
    private void stopConfServer() {
        // Mirror of startConfServer. It sends a stop intent only while the service is running and
        // otherwise just logs.
        if (SystemUtils.isServiceRunning(EnContext.get(), RtcConfServer.class.getName())) {
            PubLogUtil.writeToFile(TAG, "RtcMeetEngineServiceImpl::RRtcVideoEngineImpl......停止RtcConfServer.......");
            Intent intent = new Intent(EnContext.get(), RtcConfServer.class);
            EnContext.get().stopService(intent);
        } else {
            PubLogUtil.writeToFile(TAG, "RtcMeetEngineServiceImpl::RRtcVideoEngineImpl......已经停止RtcConfServer了？？？.......");
        }

    }

    private void startWorkThread() {
        // Safe to call repeatedly. The thread object is reused when present, and the thread is
        // started and a new WorkHandler bound only when it is not alive.
        log.E("startWorkThread():..mWorkThread == null:" + (mWorkThread == null) + "  mHandler == null:" + (mHandler == null));
        if (mWorkThread == null) {
            mWorkThread = new HandlerThread(RtcMeetEngineServiceImpl.class.getName() + " work thread");
        }
        if (!mWorkThread.isAlive()) {
            mWorkThread.start();
            // The handler is created after start() because getLooper waits until the started
            // thread has prepared its looper.
            mHandler = new WorkHandler(mWorkThread.getLooper(), this);
        }

    }

    @Override
    public void init(Context context) {
        PubLogUtil.writeToFile(TAG, "RtcMeetEngineServiceImpl....init....meetVideoBusiness=" + meetVideoBusiness + "  mHandler：" + mHandler);
        startWorkThread();
        meetVideoBusiness = MeetEngineBusinessImpl.getInstance();
        if (meetVideoBusiness != null) {
            meetVideoBusiness.setCallback(this);
        }
        meetControlBusiness = MeetControlBusinessImpl.getInstance();
        if (meetControlBusiness != null) {
            meetControlBusiness.setCallback(this);
        }
        layoutSelectVideoBusiness = LayoutSelectVideoBusinessImpl.getInstance();
        shareBusiness = MeetShareBusinessImpl.getInstance();
        httpService = RtcHttpServiceImpl.getInstance();
        // Used only by SRRTCOffLineInvite to send invitations.
        isrMeetingBusinessService = ModuleUtil.getInstance().getSrMeetingBusinessService(EnContext.get());

        audienceBusiness = AudienceBusinessImpl.getInstance();
        if (audienceBusiness != null) {
            audienceBusiness.setCallback(this);
        }

        // EventBus throws when a subscriber registers twice, so registration is checked first.
        // destroy unregisters under the matching check.
        if (!EventBus.getDefault().isRegistered(this)) {//加上判断
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void setCallBack(RMeetEngineCallback callBack) {
        this.engineCallback = callBack;
    }

    @Override
    public void setCallBack(RMeetControlCallback callback) {
        this.callback = callback;
    }

    @Override
    public RResult SRRTCEnterRoom(SREnum.MeetEnum meetEnum, String token, String confId, int userId, RChannelConfiguration configuration) {
        String nikeName = configuration == null ? "" : configuration.getUserName();
        PubLogUtil.writeToFile(TAG, "SRRTCEnterRoom....meetEnum：" +
                meetEnum + "  nikeName:" + nikeName);
        if (TextUtils.isEmpty(nikeName)) {
            return RResult.error(RConstants.eRErrorType.CHANNEL_USERNAME_EMPTY.getValue(), "");
        }
        RResult result = null;
        if (meetEnum == SREnum.MeetEnum.START) {

            if (meetVideoBusiness != null) {
                // The service is started only on the paths that call the engine, and always before
                // that call.
                startConfServer();
                result = meetVideoBusiness.startMeeting(token, confId, userId, configuration);
            } else {
                result = RResult.error(RConstants.eRErrorType.FAILED.getValue(), "");
            }
        } else if (meetEnum == SREnum.MeetEnum.JOIN || meetEnum == SREnum.MeetEnum.JOIN_CONF_ACAS || meetEnum == SREnum.MeetEnum.JOIN_CONF_GCAS) {

            if (meetVideoBusiness != null) {
                startConfServer();
                result = meetVideoBusiness.joinMeeting(token, confId, userId, configuration);
            } else {
                result = RResult.error(RConstants.eRErrorType.FAILED.getValue(), "");
            }
        }
        PubLogUtil.writeToFile(TAG, "SRRTCEnterRoom::joinMeeting....result：" + GsonUtil.gsonString(result));
        return result;
    }

    @Override
    public RResult SRRTCLeaveRoom(SREnum.MeetEnum meetEnum, String exitReason) {
        if (meetVideoBusiness == null || TextUtils.isEmpty(exitReason)) {
            return RResult.error(RConstants.eRErrorType.INVALID_ARGS.getValue(), "");
        }
        onExitClearIndication();
        if (meetEnum == SREnum.MeetEnum.END) {
            if (TextUtils.isEmpty(exitReason)) {
                exitReason = "chair close conf";
            }
            RResult result = meetVideoBusiness.endMeeting(true, exitReason);
            PubLogUtil.writeToFile(TAG, "SRRTCLeaveRoom.....结束会议...." + "exitReason:" + exitReason + "   result:" + GsonUtil.gsonString(result));
            return result;
        } else if (meetEnum == SREnum.MeetEnum.LEAVE) {
            int meetState = meetVideoBusiness == null ? 0 : meetVideoBusiness.getMeetingState();
            // 7: 等候区
            if ((!StringUtil.isEmptyOrNull(exitReason) && exitReason.equals("Exit Wait Area")) || meetState == 7) {
                String userDomain = LoginSpUtil.getInstance().getLoginCompanyID();
                String confDomain = meetVideoBusiness.getConfCompanyID();
                RResult result = meetVideoBusiness.exitMeetWaiting(userDomain, confDomain);
                PubLogUtil.writeToFile(TAG, "SRRTCLeaveRoom.....离开等候区...." + "exitReason:" + exitReason + "    userDomain:" + userDomain + "   confDomain:" + confDomain + "   result:" + GsonUtil.gsonString(result));
                return result;
            }
            PubLogUtil.writeToFile(TAG, "SRRTCLeaveRoom.....准备离开会议...." + "meetState:" + meetState + "  exitReason:" + exitReason);

            String tag = "Exit Room";
            // A reconnect-related leave is detected by state 9 or a "Reconnect Join" or "Reconnect
            // Cas Join" reason. It cancels any delayed rejoin and rewrites the reason to "Exit Cas
            // Room" for an audience member or "Exit Room" otherwise.
            if ((meetState == 9)
                    || (!StringUtil.isEmptyOrNull(exitReason) && exitReason.equals("Reconnect Join"))
                    || (!StringUtil.isEmptyOrNull(exitReason) && exitReason.equals("Reconnect Cas Join"))) {
                if (mHandler != null) {
                    //重连入会
                    mHandler.removeMessages(START_OR_JOIN_MEETING);
                }
                boolean isAudience = false;
                isAudience = (meetVideoBusiness == null ? false : meetVideoBusiness.isAudience());
                String cas = "Exit Cas Room";
                exitReason = isAudience ? cas : tag;
                PubLogUtil.writeToFile(TAG, "SRRTCLeaveRoom.....退出会议，移除重连消息...." + "meetState:" + meetState + "  exitReason:" + exitReason);
            }

            // A plain "Exit Room" reason is switched to its audience form too. For example, "Exit
            // Room" with isAudience true becomes "Exit Cas Room", and with isAudience false it
            // stays "Exit Room".
            if ((!StringUtil.isEmptyOrNull(exitReason) && exitReason.equals(tag))) {
                boolean isAudience = false;
                isAudience = (meetVideoBusiness == null ? false : meetVideoBusiness.isAudience());
                String cas = "Exit Cas Room";
                exitReason = isAudience ? cas : tag;
            }
            // Removing the pending message on every LEAVE keeps a staggered rejoin scheduled by
            // onJoinMeeting from re-entering the room after the user left.
            if (mHandler != null) {
                //重连入会
                mHandler.removeMessages(START_OR_JOIN_MEETING);
            }
            // The same engine call as the END branch, but with false as the first argument.
            RResult result = meetVideoBusiness == null ? RResult.error(RConstants.eRErrorType.FAILED.getValue(), "")
                    : meetVideoBusiness.endMeeting(false, exitReason);
            PubLogUtil.writeToFile(TAG, "SRRTCLeaveRoom.....离开会议...." + "exitReason:" + exitReason + "   result:" + GsonUtil.gsonString(result));
            return result;
        }
        return RResult.OK();
    }

    @Override
    public RResult SRRTCLockConf(boolean isLock) {
        int lockSuccess = meetControlBusiness == null ? -1 : meetControlBusiness.setlockOrUnLockConf(isLock);
        return lockSuccess == 0 ? RResult.OK() : RResult.error(lockSuccess, "");
    }

    @Override
    public List<RUserInfo> SRRTCUserList(RConstants.eRUserListType pType) {
        List<RUserInfo> listUser = null;
        List<MemberInfo> memberInfoList = null;
        switch (pType) {
            case UserList_All://所有终端列表，包括在线和不在线的
                memberInfoList = meetVideoBusiness != null ? meetVideoBusiness.getAllParticipantList() : null;
                listUser = RRUtil.getTermList(memberInfoList);
                break;
            case UserList_OnLine://在线终端列表
                memberInfoList = meetVideoBusiness != null ?
                        meetVideoBusiness.getMemberInfoList("RtcMeetEngineServiceImpl.SRRTCUserList(UserList_OnLine)")
                        : null;
                listUser = RRUtil.getTermList(memberInfoList);
                break;
            case UserList_OffLine://不在线终端列表
                memberInfoList = meetVideoBusiness != null ?
                        meetVideoBusiness.getAllNotOnlineMemberList() : null;
                listUser = RRUtil.getTermList(memberInfoList);
                break;
            case UserList_HandUp://举手终端列表
                memberInfoList = meetVideoBusiness != null ?
                        meetVideoBusiness.getMemberInfoList("RtcMeetEngineServiceImpl.SRRTCUserList(UserList_HandUp)")
                        : null;
                // The hand-up list starts from the online members and is narrowed by
                // getTermHandUpList, not by the engine.
                listUser = RRUtil.getTermHandUpList(memberInfoList);
                break;
        }
        return listUser;
    }

    @Override
    public List<RAudientInfo> SRRTCAudientList(RConstants.eRUserListType pType) {
        List<AudienceBean> audienceBeanList = null;
        List<RAudientInfo> listUser = null;
        switch (pType) {
            case UserList_HandUp://举手终端列表
                audienceBeanList = audienceBusiness != null ? audienceBusiness.getAudienceList() : null;
                listUser = RRUtil.getAudientList(audienceBeanList, true);
                break;
            default:
                audienceBeanList = audienceBusiness != null ? audienceBusiness.getAudienceList() : null;
                listUser = RRUtil.getAudientList(audienceBeanList, false);
                break;
        }
        return listUser;
    }

    @Override
    public RResult SRRTCChangeTermName(String pName) {
        if (TextUtils.isEmpty(pName) || meetControlBusiness == null) {
            return RResult.error(RConstants.eRErrorType.INVALID_ARGS.getValue(), "");
        }
        int userId = meetVideoBusiness == null ? 0 : meetVideoBusiness.getCurrentUserId();
        int changeSuccess = meetControlBusiness.changeName(pName, userId);
        return changeSuccess == 0 ? RResult.OK() : RResult.error(changeSuccess, "");
    }

    @Override
    public RResult SRRTCDropTerm(int pUserId) {
        if (pUserId == 0) {
            return RResult.error(RConstants.eRErrorType.INVALID_ARGS.getValue(), "");
        }
        int userId = meetVideoBusiness == null ? 0 : meetVideoBusiness.getCurrentUserId();
        if (userId != pUserId) {
            PubLogUtil.writeToFile(TAG, "SRRTCDropTerm....踢参会人....userId:" + pUserId);
            int dellSuccess = meetControlBusiness == null ? -1 : meetControlBusiness.delParticipants(pUserId);
            return dellSuccess == 0 ? RResult.OK() : RResult.error(dellSuccess, "");
        } else {
            PubLogUtil.writeToFile(TAG, "SRRTCDropTerm....不能踢本人....userId:" + pUserId);
            return RResult.error(RConstants.eRErrorType.FAILED.getValue(), "");
        }

    }

    @Override
    public RResult SRRTCSetMaster(int pUserId) {
        if (pUserId == 0) {
            return RResult.error(RConstants.eRErrorType.INVALID_ARGS.getValue(), "");
        }
        int transSuc = meetControlBusiness == null ? -1 : meetControlBusiness.setMasterId(pUserId);
        if(transSuc == 0){
            if(meetVideoBusiness != null){
                meetVideoBusiness.OnMasterTransfer(pUserId);
            }
        }
        return transSuc == 0 ? RResult.OK() : RResult.error(transSuc, "");
    }

    @Override
    public RResult SRRTCSetCoHost(int confHostId, ArrayList<Integer> userIdList) {
        // A null or empty list is rejected before the control business is reached. confHostId is
        // passed on unchecked.
        if(userIdList == null || userIdList.size() <= 0){
            return RResult.error(RConstants.eRErrorType.INVALID_ARGS.getValue(), "RtcMeetEngineServiceImpl > userIdList is null or size <= 0");
        }
        int transSuc = meetControlBusiness == null ? -1 : meetControlBusiness.setCoHost(confHostId, userIdList);

        return transSuc == 0 ? RResult.OK() : RResult.error(transSuc, "");
    }

    @Override
    public List<Integer> getCoHostList() {
        // May return null both when the engine business is missing and when it has no list.
        return meetVideoBusiness == null ? null : meetVideoBusiness.getCoHostList();
    }

    @Override
    public RResult SRRTCMeetingRecord(boolean isRecord) {
        int channelid = meetVideoBusiness == null ? 0 : meetVideoBusiness.getChannelId();
        List mpList = meetVideoBusiness == null ? null : meetVideoBusiness.getMediaPScreenInfo();
        int recSuccess = meetControlBusiness == null ? -1
                : meetControlBusiness.setStartOrStopRecordingMeet(channelid, mpList);
        return recSuccess == 0 ? RResult.OK() : RResult.error(recSuccess, "");
    }

    @Override
    public RResult SRRTCMeetingLive(boolean isLive, RLiveInfo info) {
        int liveState = meetControlBusiness == null ? 0 : meetControlBusiness.getOnliveConfState();
        if ((liveState == 0) && !isLive) {
            return RResult.error(RConstants.eRErrorType.ALREADY_EXIST.getValue(), "Live is over");
        }
        if ((liveState == 1) && isLive) {
            return RResult.error(RConstants.eRErrorType.ALREADY_EXIST.getValue(), "Has begun to live");
        }
        LiveSetting setting = EngineUtil.getLiveSetting(info);
        // When the live settings ask for recording, recording is requested before the live call
        // and its result is not checked. A null info skips this step.
        if (info != null && info.isRecord()) {
            SRRTCMeetingRecord(true);
        }
        int channelid = meetVideoBusiness == null ? 0 : meetVideoBusiness.getChannelId();
        List mpList = meetVideoBusiness == null ? null : meetVideoBusiness.getMediaPScreenInfo();
        PubLogUtil.writeToFile(TAG, "直播....setting:" + GsonUtil.gsonString(setting) + "   channelid:" + channelid
                + "   mpList:" + GsonUtil.gsonString(mpList));
        int liveSuccess = meetControlBusiness == null ? -1
                : meetControlBusiness.startOrStopOnlive(setting, channelid, mpList);
        return liveSuccess == 0 ? RResult.OK() : RResult.error(liveSuccess, "");
    }


    @Override
    public void updateAudienceList(String confId, AudienceBean audienceBean) {
        if (StringUtil.isEmptyOrNull(confId)) {
            return;
        }
        String type = audienceBean.getType();
        String longConfId = "";
        // Type "3" is matched against the short conference id, and any other type against the long
        // one. An empty current id rejects the update.
        if (!StringUtil.isEmptyOrNull(type) && type.equals("3")) {
            longConfId = meetVideoBusiness == null ? "" : meetVideoBusiness.getConfId();
        } else {
            longConfId = meetVideoBusiness == null ? "" : meetVideoBusiness.getLongConfId();//长会议号
        }
        PubLogUtil.writeToFile(TAG,
                "updateAudienceList.....更新观众列表..." + "currentConfId:" + longConfId + "   confId:" + confId
                        + "   audienceBean:" + GsonUtil.gsonString(audienceBean));
        if (StringUtil.isEmptyOrNull(confId) || StringUtil.isEmptyOrNull(longConfId) || !confId.equals(longConfId)) {
            return;
        }

        // Only a true result from updateAudienceList triggers a confirmation. Type "1" is reported
        // with true and any other non-empty type with false, so type "3" is reported as false.
        boolean isJoin = audienceBusiness == null ? false : audienceBusiness.updateAudienceList(audienceBean);
        if (isJoin && !StringUtil.isEmptyOrNull(type)) {
            if (type.equals("1")) {
                if (engineCallback != null) {
                    engineCallback.onAudientJoinOrLeaveConfirm(true, RRUtil.getAudientInfo(audienceBean));
                }
            } else {
                if (engineCallback != null) {
                    engineCallback.onAudientJoinOrLeaveConfirm(false, RRUtil.getAudientInfo(audienceBean));
                }
            }
        }
    }

    @Override
    public void onSameTerminalEnterCASRoom(String confId, String deviceInfo) {
        int meetState = meetVideoBusiness == null ? 0 : meetVideoBusiness.getMeetingState();
        // 1: 会议中
        if (meetState != 1) {
            PubLogUtil.writeToFile(TAG, "sameTerminalEnterRoom........同名终端入会了....当前不在会议中....");
            return;
        }
        String currentConfId = meetVideoBusiness == null ? null : meetVideoBusiness.getLongConfId();
        PubLogUtil.writeToFile(TAG, "sameTerminalEnterRoom........同名终端入会了...."
                + "设备信息deviceInfo:" + deviceInfo + "  confId:" + confId + "  currentConfId:" + currentConfId);
        if (StringUtil.isEmptyOrNull(confId) || StringUtil.isEmptyOrNull(currentConfId) || !confId.equals(currentConfId)) {
            PubLogUtil.writeToFile(TAG, "sameTerminalEnterRoom........同名终端入会了....不是同一个会议");
            return;
        }
        String newDeviceInfo = meetVideoBusiness == null ? "" : meetVideoBusiness.deviceInfo();
        PubLogUtil.writeToFile(TAG, "sameTerminalEnterRoom........同名终端入会了...."
                + "deviceInfo:" + deviceInfo + "  currentDeviceInfo:" + newDeviceInfo);
        if (!StringUtil.isEmptyOrNull(deviceInfo) && !StringUtil.isEmptyOrNull(newDeviceInfo) && !deviceInfo.equals(newDeviceInfo)) {
            boolean isAudience = meetVideoBusiness == null ? false : meetVideoBusiness.isAudience();
            String tag = "Exit Room";
            String cas = "same terminal enter cas conf";
            // An audience member leaves with "same terminal enter cas conf" and others with "Exit
            // Room". SRRTCLeaveRoom then turns "Exit Room" into "Exit Cas Room" only for an
            // audience member.
            String exitReason = isAudience ? cas : tag;
            PubLogUtil.writeToFile(TAG, "sameTerminalEnterRoom........同名终端入会了...."
                    + "isAudience：" + isAudience + "  exitReason:" + exitReason);
            SRRTCLeaveRoom(SREnum.MeetEnum.LEAVE, exitReason);
        } else {
            PubLogUtil.writeToFile(TAG, "sameTerminalEnterRoom........同名终端入会了...."
                    + "设备信息相同....");
        }
    }

    @Override
    public RResult onApplyForPresidium(boolean isAudience, String confId) {
        String currentConfId = meetVideoBusiness == null ? "" : meetVideoBusiness.getLongConfId();
        if ((!StringUtil.isEmptyOrNull(confId) && !StringUtil.isEmptyOrNull(currentConfId) && !confId.equals(currentConfId))) {
            return null;
        }
        // The stored flag is read once and sent with the request. The callbacks below flip it
        // relative to this captured value.
        boolean isAudienceApplyState = MeetSpUtil.getInstance().getForPresidiumState();
        String deviceInfo = meetVideoBusiness == null ? "" : meetVideoBusiness.deviceInfo();
        PubLogUtil.writeToFile(TAG, "isApplyBecomeGuest.......是否观众申请升级为嘉宾....."
                + "isAudienceApply:" + isAudienceApplyState + "  currentConfId:" + currentConfId
                + "  deviceInfo:" + deviceInfo);
        if (httpService != null) {
            httpService.isApplyBecomeGuest(
                    currentConfId, deviceInfo, isAudienceApplyState,
                    new RouterCallBack() {
                        @Override
                        public void onRouterCallBackResult(Context context, int resultCode, Object... params) {
                            // On success the stored flag becomes the opposite of the value that
                            // was sent, false to true or true to false. An error reply leaves it
                            // unchanged.
                            if (!isAudienceApplyState) {
                                MeetSpUtil.getInstance().setForPresidiumState(true);
                            } else {
                                MeetSpUtil.getInstance().setForPresidiumState(false);
                            }
                            PubLogUtil.writeToFile(TAG, "isApplyBecomeGuest.....onRouterCallBackResult....." + isAudienceApplyState);
                        }

                        @Override
                        public void onRouterCallBackError(RouterError routerError) {
                            PubLogUtil.writeToFile(TAG, "isApplyBecomeGuest.....onRouterCallBackResult.....false...");
                        }
                    }
            );
        }
        return RResult.OK();
    }

    @Override
    public RResult SRRTCLockVideo(boolean isLock, int deviceId, int userId) {
        int lockSuccess = meetControlBusiness == null ? -1
                : meetControlBusiness.setLockVideo(isLock, deviceId, userId);
        return lockSuccess == 0 ? RResult.OK() : RResult.error(lockSuccess, "");
    }

    @Override
    public void setSRRTCLogConsole(boolean isConsole) {
        SRLog.DebugType.setSRLog(isConsole);
    }

    @Override
    public RUserInfo getSRUserInfo(int userId) {
        MemberInfo memberInfo = null;
        boolean isAudience = meetVideoBusiness == null ? false : meetVideoBusiness.isAudience();
        if (isAudience) {
            MeetingInfo meetingInfo = meetVideoBusiness != null ? meetVideoBusiness.getCurrentMeetInfo() : null;
            return EngineUtil.getUserInfo(meetingInfo);
        } else {
            memberInfo = meetVideoBusiness == null ?
                    null : meetVideoBusiness.getCurrentMemberInfo();
            if (memberInfo != null && memberInfo.getUserId() == userId) {
                return RRUtil.getUserInfo("getSRUserInfo", memberInfo);
            } else {
                memberInfo = meetVideoBusiness == null ?
                        null : meetVideoBusiness.getMemberInfoBySuid(userId);
                return RRUtil.getUserInfo("getSRUserInfo",memberInfo);
            }
        }
    }

    @Override
    public MemberInfo getMemberInfoBySuid(int suid) {
        return meetVideoBusiness == null ? null : meetVideoBusiness.getMemberInfoBySuid(suid);
    }

    @Override
    public RRoomInfo getRoomInfo() {
        if (meetVideoBusiness == null) {
            return null;
        }
        MemberInfo meetingInfo = meetVideoBusiness == null ? null : meetVideoBusiness.getCurrentMemberInfo();
        MeetingInfo meetinfo = meetVideoBusiness == null ? null : meetVideoBusiness.getCurrentMeetInfo();
        GroupMeetingRoomInfo groupInfo = meetVideoBusiness == null ? null : meetVideoBusiness.getGroupMeetingRoomInfo();
        if (info == null) {
            info = new RRoomInfo();
        }
        info.setRoomId(meetVideoBusiness.getConfId());
        MeetModelUtil.updateRoomConfId(meetVideoBusiness.getConfId());
        info.setCompanyId(meetVideoBusiness.getConfCompanyID());
        info.setRoomType(EngineUtil.getRoomType(meetVideoBusiness.getConfType()));
        info.setAudioRoom(meetVideoBusiness.isAudioMeet());
        boolean isAudience = meetVideoBusiness.isAudience();
        info.setAudience(isAudience);

        // An audience member is always reported muted with the camera off, whatever the engine's
        // mic and camera state.
        info.setMute(isAudience ? true : meetVideoBusiness.isMeetMicState());

        info.setCameraOn(isAudience ? false : meetVideoBusiness.isMeetCameraOn());

        info.setTermId(meetingInfo == null ? 0 : meetingInfo.getTermid());
        info.setTermName(MeetModelUtil.getUserName(meetingInfo));
        // The user id and room name may come from the member and meeting info or from the group
        // room info. MeetModelUtil decides which, given the values fetched above.
        info.setUserId(MeetModelUtil.getUserId(meetingInfo, groupInfo));
        info.setRoomName(MeetModelUtil.getRoomName(meetinfo, groupInfo));
        info.setEncryptAlg(MeetModelUtil.getEncryptAlg(meetinfo, groupInfo));
        int meetState = meetVideoBusiness.getMeetingState();
        // 7: 等候区
        if (meetState == 7) {
            info.setWaitArea(true);
        } else {
            info.setWaitArea(false);
        }
        return info;
    }

    @Override
    public RRoomDetailInfo getRoomDetailInfo() {
        if (meetVideoBusiness == null || meetControlBusiness == null) {
            return null;
        }
        if (detailInfo == null) {
            detailInfo = new RRoomDetailInfo();
        }
        RConstants.eChannelMode mode = EngineUtil.getRoomMode(meetVideoBusiness.getConfMode());
        detailInfo.setRoomMode(mode);
        detailInfo.setRoomId(meetVideoBusiness.getConfId());

        // The share business's duo user id marks who is sharing, with 0 meaning nobody. hasShare
        // is therefore shareSuid != 0.
        int shareSuid = shareBusiness == null ? 0 : shareBusiness.getDuoUserId();
        int chairId = meetVideoBusiness == null ? 0 : meetVideoBusiness.getMasterId();
        detailInfo.setForceMute(meetControlBusiness.isForceMute());//是否全体禁音
        detailInfo.setHasRecord(StringUtil.IntToBoolean(meetControlBusiness.getMeetingRecord()));//是否录制
        detailInfo.setShareSuid(shareSuid);
        detailInfo.setLock(meetControlBusiness.isLockConfState());
        detailInfo.setHaslive(StringUtil.IntToBoolean(meetControlBusiness.getOnliveConfState()));
        detailInfo.setChairSuid(chairId);
        detailInfo.setRollTitiles(meetControlBusiness.isRollTitiles());//是否显示点名标题
        detailInfo.setDisplayRoomName(meetControlBusiness.isDisplayRoomName());
        detailInfo.setHasShare(shareSuid != 0);

        return detailInfo;
    }

    @Override
    public MeetingInfo getMeetingInfo() {
        return meetVideoBusiness == null ? null : meetVideoBusiness.getCurrentMeetInfo();
    }

    @Override
    public RRollCallInfo getRollCallInfo() {
        // With no engine business the roll call reads as off, no main user and no broadcast.
        boolean isRollCall = meetVideoBusiness == null ? false : meetVideoBusiness.getRollCall();
        int termId = meetVideoBusiness == null ? 0 : meetVideoBusiness.getRollCallMainUserId();
        boolean isResult = meetVideoBusiness == null ? false : meetVideoBusiness.getRollCallBroadCast();
        return EngineUtil.getRollCallInfo(termId, isRollCall, isResult);
    }

    @Override
    public SRRollCallTerInfo getSrRollCallTerInfo() {
        return meetVideoBusiness == null ? null : meetVideoBusiness.getSrRollCallTerInfo();
    }

    @Override
    public RResult SetUserCmdToEngine(String[] cmd) {
        int setCmdSuccess = meetControlBusiness == null ? -1
                : meetControlBusiness.SetUserCmdToEngine(cmd);
        return setCmdSuccess == 0 ? RResult.OK() : RResult.error(setCmdSuccess, "");
    }

    @Override
    public boolean isAudioMeet() {
        return meetVideoBusiness == null ? false : meetVideoBusiness.isAudioMeet();
    }

    @Override
    public int getMeetingState() {
        return meetVideoBusiness == null ? 0 : meetVideoBusiness.getMeetingState();
    }

    @Override
    public MemberInfo getCurrentMemberInfo() {
        return meetVideoBusiness == null ? null : meetVideoBusiness.getCurrentMemberInfo();
    }

    @Override
    public RResult setRoomReConnectInfo(RReConnectInfo info) {
        if (info == null) {
            BaseConfiguration.reconnectNum = 2;
            BaseConfiguration.reconnectTime = 2;
        } else {
            BaseConfiguration.reconnectNum = info.getCountNum();
            BaseConfiguration.reconnectTime = info.getTimeNum();
        }
        return RResult.OK();
    }

    @Override
    public int getReConnectCountNum() {
        return BaseConfiguration.reconnectNum;
    }

    @Override
    public int getReConnectCurrentNum() {
        // The current attempt comes from the engine business and is 0 when it is missing.
        return meetVideoBusiness == null ? 0 : meetVideoBusiness.getReconnectionNum();
    }

    @Override
    public int getLineupNum() {
        return meetVideoBusiness == null ? 0 : meetVideoBusiness.getLineupNum();
    }

    @Override
    public RResult setRoomChatMessage(List<Integer> toTermIdList, String content) {
        if (content == null) {
            return RResult.error(RConstants.eRErrorType.FAILED.getValue(), "");
        }
        MemberInfo info = meetVideoBusiness == null ? null : meetVideoBusiness.getCurrentMemberInfo();
        int fromTermId = info == null ? 0 : info.getUserId();
        // With no recipients the chat model gets target 0, no list and a final 1. Otherwise the
        // first id becomes the target, the whole list is passed and the final argument is 0. For
        // example, recipients [12, 15] give target 12 and list [12, 15].
        int toTermId = (toTermIdList == null || toTermIdList.size() <= 0) ? 0
                : toTermIdList.get(0);
        ChatModel sendMsg = (toTermIdList == null || toTermIdList.size() <= 0) ? EngineUtil.getChatModel(content, 0, fromTermId, null, 1) : EngineUtil.getChatModel(content, toTermId, fromTermId, (ArrayList<Integer>) toTermIdList, 0);
        if (sendMsg == null) {
            return RResult.error(RConstants.eRErrorType.FAILED.getValue(), "");
        }
        // The recipients and text sent come back out of the built model, not from the arguments.
        int messageResult = meetControlBusiness == null ? -1
                : meetControlBusiness.sendConfMessage(sendMsg.getToTermIdList(), sendMsg.getContent());
        return messageResult == 0 ? RResult.OK() : RResult.error(messageResult, "");
    }

    @Override
    public List<Map<String, String>> SRRTCGetMeetingUrlAndCopyPasteBoard() {
        MeetingInfo info = meetVideoBusiness == null ? null : meetVideoBusiness.getCurrentMeetInfo();
        String subject = info == null ? "" : info.getSubject();
        String confPwd = info == null ? "" : info.getConfPwd();
        String inviteUrl = SRBusinessUtils.getInviteURL();
        String proxyInviteUrl = SRBusinessUtils.getProxyInviteURL();
        String companyid = LoginSpUtil.getInstance().getLoginCompanyID();
        return EngineUtil.getMeetingUrl(subject, confPwd, companyid, inviteUrl, proxyInviteUrl);
    }

    @Override
    public String SRRTCGetLiveUrlAndCopyPasteBoard() {
        String defaultDomain = ServerSpUtil.getInstance().getSharePreferDoMain();
        // Cuts the stored server domain from three characters after the first "//" to just before
        // its last character. The result is only used to test for an IPv6 address.
        String doMain = defaultDomain.substring(defaultDomain.indexOf("//") + 3, defaultDomain.length() - 1);
        String livePalyUrl = meetControlBusiness != null ? meetControlBusiness.getLivePalyUrl() : "";
        // For an IPv6 host, everything in the play URL before the character preceding "live" is
        // replaced by the full stored domain. Otherwise the control business's URL is returned as
        // is, or an empty string when that business is missing.
        if (ToolsVideoUtil.isIPv6Address(doMain)) {
            livePalyUrl = livePalyUrl.replace(livePalyUrl.substring(0, livePalyUrl.indexOf("live") - 1), defaultDomain);
        } else {
            livePalyUrl = meetControlBusiness != null ? meetControlBusiness.getLivePalyUrl() : "";
        }
        PubLogUtil.writeToFile(TAG, "LiveSetUtil.......复制直播地址....getLivePalyUrl=" + livePalyUrl + "  doMain:" + defaultDomain);
        return livePalyUrl;
    }

    @Override
    public void onRoomLoadingModeIndication(RConstants.eRChannelState state) {
        PubLogUtil.writeToFile(TAG, "onRoomLoadingModeIndication....会议模式...." + state);
        switch (state) {
            case RoomState_ToWait:
            case RoomState_ToReJoin:
                onExitClearIndication();
                MemberInfo meetingInfo = meetVideoBusiness == null ? null : meetVideoBusiness.getCurrentMemberInfo();
                // A missing member counts as Dev_No, so the mic is closed only when the local
                // member reports Dev_Open.
                RConstants.eRDevSate micState = meetingInfo == null ? RConstants.eRDevSate.Dev_No : meetingInfo.getAudioState();
                if (micState == RConstants.eRDevSate.Dev_Open) {
                    meetControlBusiness.openOrCloseMicAudio(meetingInfo == null ? 0 : meetingInfo.getUserId(), RConstants.eRDevSate.Dev_Close);
                }
                break;
            case RoomState_ToGuest:
                onExitClearIndication();
                break;
            case RoomState_ToGuest_Join:
                onExitClearIndication();
                break;
            case RoomState_ToAudience:
                onExitClearIndication();
                break;
            case RoomState_ToAudience_Join:
                onExitClearIndication();
                break;
            case RoomState_ToReconnection:
                if (layoutSelectVideoBusiness != null) {
                    layoutSelectVideoBusiness.closeExtendClearSelectStream();
                }
                break;
            case RoomState_ToReconnection_Join:
                // getRoomInfo returns the shared cached object. The flag set here is what later
                // getRoomInfo callers see until onRoomJoinOrExitIndication overwrites it.
                RRoomInfo info = getRoomInfo();
                if (info != null) {
                    info.setReconnect(true);
                }
                break;
        }
        // Every state except RoomState_ToGuest_Join sets the refresh flag.
        // onRoomTermListIndication reads that flag to choose the reconnect or the plain user-list
        // callback.
        if (meetVideoBusiness != null) {
            meetVideoBusiness.setRefreshVideoScene(
                    state == RConstants.eRChannelState.RoomState_ToGuest_Join ? false : true);
        }
        // The two *_Join states stop here, so the control callback hears about every other state
        // but not these.
        if (state == RConstants.eRChannelState.RoomState_ToAudience_Join ||
                state == RConstants.eRChannelState.RoomState_ToGuest_Join) {
            return;
        }
        if (callback != null) {
            callback.onRoomStateCallback(RResult.OK(), state);
        }
    }

    @Override
    public void onUpgradeGuestIndication(boolean isConfid, String confId) {

        if (StringUtil.isEmptyOrNull(confId)) {
            return;
        }
        String currentConfId = "";
        if (isConfid) {
            currentConfId = meetVideoBusiness == null ? "" : meetVideoBusiness.getLongConfId();
        } else {
            currentConfId = meetVideoBusiness == null ? "" : meetVideoBusiness.getConfId();
        }
        PubLogUtil.writeToFile(TAG, "onUpgradeGuestIndication...升级为嘉宾........"
                + "currentConfId:" + currentConfId + "  confId:" + confId + "  isConfId:" + isConfid);
        if (StringUtil.isEmptyOrNull(confId) || StringUtil.isEmptyOrNull(currentConfId)
                || !confId.equals(currentConfId)) {
            return;
        }
        MeetSpUtil.getInstance().setForPresidiumState(false);
        if (isConfid) {
            onAcceptOrRefuseToPresidium(true);
        } else {
            onRoomLoadingModeIndication(RConstants.eRChannelState.RoomState_ToGuest);
        }
        SRRTCLeaveRoom(SREnum.MeetEnum.LEAVE, "Audient To Guest");

    }

    @Override
    public void onAcceptOrRefuseToPresidium(boolean isAccept) {
        if (engineCallback != null) {
            engineCallback.onAcceptOrRefuseToPresidium(isAccept);
        }
    }


    @Override
    public RConstants.eChannelMode getRoomMode() {
        return EngineUtil.getRoomMode(meetVideoBusiness == null ? 0 : meetVideoBusiness.getConfMode());
    }

    @Override
    public void SRRTCConferenceStreamInfo(boolean isStart) {
        if (isStart) {
            if (meetControlBusiness != null) {
                meetControlBusiness.stopMediaStats();
                meetControlBusiness.startMediaStats();
            }
        } else {
            if (meetControlBusiness != null) {
                meetControlBusiness.stopMediaStats();
            }
            RtcMediaStatsUtil.destroy();
        }
    }

    @Override
    public void setMediaStatsObserver(RMediaStatsObserver observer) {
        this.mediaStatsObserver = observer;
    }

    @Override
    public void onMoveAudienceIndication(String confId) {
        if (StringUtil.isEmptyOrNull(confId)) {
            return;
        }
        String currentConfId = meetVideoBusiness == null ? "" : meetVideoBusiness.getConfId();
        PubLogUtil.writeToFile(TAG, "onUpgradeGuestIndication...被移为观众........"
                + "confId:" + confId + "   currentConfId:" + currentConfId);

        if (StringUtil.isEmptyOrNull(confId) || StringUtil.isEmptyOrNull(currentConfId)
                || !confId.equals(currentConfId)) {
            return;
        }
        onExitClearIndication();
        MeetSpUtil.getInstance().setForPresidiumState(false);
        onRoomLoadingModeIndication(RConstants.eRChannelState.RoomState_ToAudience);
    }

    @Override
    public void updateAddOrDelOfflineTerm(int userId, boolean isAdd) {
        if (callback != null) {
            callback.updateAddOrDelOfflineTermCallback(userId, isAdd);
        }
    }

    @Override
    public void onLocalCameraChangeConfirm(int userId, List<Integer> srcidList, boolean bOpen, boolean flag) {
        log.E("onLocalCameraChangeConfirm::11111111.....userId:" + userId + "  bOpen:" + bOpen + "  isMasterControl:" + flag);
        if (engineCallback != null) {
            engineCallback.onUserVideoChangeCallback(userId, srcidList, bOpen, flag);
        }
    }

    @Override
    public void onRoomChangeLayoutCallback(List<SRLayoutInfo> result) {
        if(PlatFormTypeUtil.isMobile()){
            return;
        }
        if (result != null && result.size() > 0) {
            if (engineCallback != null) {
                engineCallback.onRoomChangeLayoutCallback(result);
            }
        }

    }

    @Override
    public void onJoinMeeting(SREnum.MeetEnum meetEnum) {
        int userId = (Integer) SharedPreferencesUtil.getParam(EnContext.get(), "sharedPreferences", "local_userid", 0);
        String roomId = (String) SharedPreferencesUtil.getParam(EnContext.get(), "sharedPreferences", "local_roomid", "");
        String roomPwd = (String) SharedPreferencesUtil.getParam(EnContext.get(), "sharedPreferences", "local_roompwd", "");
        String token = (String) SharedPreferencesUtil.getParam(EnContext.get(), "sharedPreferences", "local_token", "");
        String nikeName = (String) SharedPreferencesUtil.getParam(EnContext.get(), "sharedPreferences", "local_nikename", "");
        String companyId = (String) SharedPreferencesUtil.getParam(EnContext.get(), "sharedPreferences", "local_companyid", "");
        RChannelConfiguration configuration = new RChannelConfiguration();
        configuration.setUserId(userId);
        configuration.setUserName(nikeName);
        int meetState = meetVideoBusiness == null ? 0 : meetVideoBusiness.getMeetingState();
        log.E("joinMeeting....重新加入会议......localUserId:" + userId + "  confId:" + roomId
                + "  confPwd:" + roomPwd + "  nikeName:" + nikeName + "  companyId:" + companyId + "  meetState:" + meetState + " meetEnum:" + meetEnum + "  token:" + !StringUtil.isEmptyOrNull(token));
        // In state 12 the flags come from the cached lineup member. A missing member counts as
        // Dev_Open for audio and video, so the user joins unmuted unless force mute is on, and a
        // guest joins with the camera on.
        if (meetState == 12) {
            MemberInfo memberInfo = meetVideoBusiness == null ? null : meetVideoBusiness.getLineUpCacheMemberInfo();
            RConstants.eRDevSate audioSate = memberInfo == null ? RConstants.eRDevSate.Dev_Open : memberInfo.getAudioState();
            boolean isForceMute = meetControlBusiness == null ? false : meetControlBusiness.isForceMute();
            // mic holds the mute flag here. It is true unless the cached audio state is Dev_Open,
            // and force mute overrides it to true.
            boolean mic = audioSate == RConstants.eRDevSate.Dev_Open ? false : true;//关闭本地麦克风
            configuration.setMute(isForceMute ? true : mic);
            boolean cameraOn = false;
            boolean isAudience = meetVideoBusiness == null ? false : meetVideoBusiness.isAudience();
            // An audience member's camera comes from the engine's current state, while a guest's
            // comes from the cached member's video state.
            if (isAudience) {
                cameraOn = meetVideoBusiness == null ? false : meetVideoBusiness.isMeetCameraOn();
                log.E("joinMeeting.....观众.排队，重新加入会议..."
                        + "isForceMute:" + isForceMute + "  isMic:" + mic + "  micSate:" + audioSate
                        + "    isCameraOn:" + cameraOn);
            } else {
                RConstants.eRDevSate videoSate = memberInfo == null ? RConstants.eRDevSate.Dev_Open : memberInfo.getVideoState();
                cameraOn = videoSate == RConstants.eRDevSate.Dev_Open ? true : false;
                log.E("joinMeeting....嘉宾.排队，重新加入会议..."
                        + "isForceMute:" + isForceMute + "  isMic:" + mic + "  micSate:" + audioSate
                        + "  videSate:" + videoSate + "    isCameraOn:" + cameraOn);
            }
            configuration.setCameraOn(cameraOn);
            configuration.setAudioRoom(false);
        } else if (meetState == 10 || meetEnum == SREnum.MeetEnum.JOIN_CONF_ACAS) {
            boolean cameraOn = meetVideoBusiness == null ? false : meetVideoBusiness.isMeetCameraOn();
            boolean mic = meetVideoBusiness == null ? true : meetVideoBusiness.isMeetMicState();
            log.E("onJoinMeeting::观众升嘉宾/嘉宾移观众........"
                    + "mCameraOn:" + cameraOn + "  mMicState:" + mic);
            configuration.setMute(mic);
            configuration.setCameraOn(cameraOn);
        } else {
            configuration.setMute(true);
            configuration.setCameraOn(false);
        }
        configuration.setAudioRoom(false);
        configuration.setRoomPwd(roomPwd);
        configuration.setCompanyid(companyId);
        // The configuration built above is only logged on this path. The delayed message later
        // calls onJoinMeeting(JOIN), which rebuilds it from preferences at that time.
        if (meetEnum == SREnum.MeetEnum.JOIN_Lineup) {
            //大并发时，需要延迟入会
            Random random = new Random();
            // nextInt(n) returns 0 to n-1, so with 5000 the delay falls between 5000 and 9999 ms.
            // A new Random is created on each call.
            int time = random.nextInt(njReconnectEndTime) + njReconnectEndTime;
            PubLogUtil.writeToFile(TAG, "joinMeeting........大并发重连入会......."
                    + "confId:" + roomId + "   configuration:" + GsonUtil.gsonString(configuration)
                    + "      time:" + time + "  mHandler:" + mHandler);
            mHandler.sendEmptyMessageDelayed(START_OR_JOIN_MEETING, time);
        } else {
            log.E("joinMeeting.....重新加入会议...confId:" + roomId + "   localUserId:" + userId
                    + "  configuration:" + GsonUtil.gsonString(configuration));
            SRRTCEnterRoom(meetEnum, token, roomId, userId, configuration);
        }
    }

    @Override
    public void onRoomJoinOrExitIndication(SREnum.MeetEnum meetingState, String reason) {
        PubLogUtil.writeToFile(TAG, "onRoomJoinOrExitIndication...." +
                "meetingState...入会成功/退会成功..." + "meetEnum：" + meetingState + "  reason:" + reason + "   engineCallback:" + engineCallback);
        if (meetingState == SREnum.MeetEnum.JOIN) {

            if (engineCallback != null) {
                // Any reason containing "Reconnect" marks the join as a reconnect, so both
                // "Reconnect Join" and "Reconnect Cas Join" set the flag.
                boolean isReconnet = StringUtil.isEmptyOrNull(reason) ? false : reason.contains("Reconnect");
                RRoomInfo info = getRoomInfo();
                if (info != null) {
                    info.setReconnect(isReconnet);
                }
                engineCallback.onRoomJoinOrLeaveCallback(SREnum.MeetEnum.JOIN, RResult.OK(), info);
            }
        } else {
            onExitClearIndication();
            if (reason.contains("chair close conf")) {
                if (engineCallback != null) {
                    engineCallback.onRoomJoinOrLeaveCallback(SREnum.MeetEnum.END, RResult.OK(reason), null);
                }
            } else {
                if (engineCallback != null) {
                    engineCallback.onRoomJoinOrLeaveCallback(SREnum.MeetEnum.LEAVE, RResult.OK(reason), null);
                }
            }
        }
    }

    @Override
    public void onTermJoinOrLeaveIndication(SREnum.MeetEnum meetingState, MemberInfo memberInfo) {
        if (memberInfo == null) {
            return;
        }
        PubLogUtil.writeToFile(TAG, "onTermJoinOrLeaveIndication......" +
                "终端加入/离开..........meetEnum：" + meetingState + "   memberInfo:" + GsonUtil.gsonString(memberInfo));
        boolean isJoin = (meetingState == SREnum.MeetEnum.JOIN);
        if (engineCallback != null) {
            engineCallback.onUserJoinOrLeaveCallback(memberInfo, RRUtil.getUserInfo("onTermJoinOrLeaveIndication", memberInfo), isJoin);
        }
    }

    @Override
    public void onRoomInfoIndication(RResult rResult, ConfStatus confStatus) {
        PubLogUtil.writeToFile(TAG, "onRoomInfoIndication....会议详情通知....." + GsonUtil.gsonString(rResult)
                + "   :" + GsonUtil.gsonString(confStatus));
        // The detail info is built from the server status plus the short conference id, which is
        // empty when the engine business is missing.
        String confId = meetVideoBusiness == null ? "" : meetVideoBusiness.getConfId();
        if (callback != null) {
            callback.onRoomInfoCallback(rResult, EngineUtil.getRoomDetailInfo(confStatus, confId));
        }
    }

    @Override
    public void onRoomPropertyChangeIndication(SREnum.MeetProperty property, int state, boolean isMaster) {
        PubLogUtil.writeToFile(TAG, "onRoomPropertyChangeIndication......" +
                "会议属性更改通知..........property：" + property + "  state:" + state + "  isMaster:" + isMaster + "  callback:" + callback);
        if (property == SREnum.MeetProperty.Lock) {
            boolean isLock = StringUtil.IntToBoolean(state);
            if (callback != null) {
                callback.onRoomLockCallback(isLock);
            }
        } else if (property == SREnum.MeetProperty.Record) {
            boolean isRecord = StringUtil.IntToBoolean(state);
            if (callback != null) {
                callback.onRoomRecordCallback(RResult.OK(), isRecord);
            }
        } else if (property == SREnum.MeetProperty.OnLine) {
            boolean isLive = StringUtil.IntToBoolean(state);
            if (callback != null) {
                callback.onRoomLiveCallback(RResult.OK(), isLive);
            }
        } else if (property == SREnum.MeetProperty.ForceMute) {
            boolean isForceMute = StringUtil.IntToBoolean(state);
            if (callback != null) {
                callback.onUserMuteAudioCallback(SREnum.MicEnum.FORCE, 0, isForceMute);
            }
        } else if (property == SREnum.MeetProperty.Mode) {
            if (callback != null) {
                callback.onRoomModeCallback(EngineUtil.getRoomMode(state));
            }
        } else if (property == SREnum.MeetProperty.AllMute) {
            // The local mic is touched only when isPlayOutAudioState reports false. With isMaster
            // set, only an unmute (isMute false) is applied. Otherwise both mute and unmute are
            // followed, for example a non-master receiving isMute true calls
            // setOpenOrCloseMic(true). The ALL callback fires in every case.
            boolean isMute = StringUtil.IntToBoolean(state);
            boolean audioConnectState = meetControlBusiness == null ? false : meetControlBusiness.isPlayOutAudioState();
            PubLogUtil.writeToFile(TAG, "OnMuteAudioAllTermNotify::取消、全体静音......ismute:" + isMute
                    + " isMaster:" + isMaster + "  audioConnectState:" + audioConnectState);
            if (isMaster) {
                if (!isMute && !audioConnectState) {
                    if (meetControlBusiness != null) {
                        meetControlBusiness.setOpenOrCloseMic(isMute);
                    }
                }
            } else if (!audioConnectState) {
                if (meetControlBusiness != null) {
                    meetControlBusiness.setOpenOrCloseMic(isMute);
                }
            }
            if (callback != null) {
                callback.onUserMuteAudioCallback(SREnum.MicEnum.ALL, 0, isMute);
            }
        } else if (property == SREnum.MeetProperty.AskForPresidiumStatus) {
            boolean isAsk = StringUtil.IntToBoolean(state);
            if (engineCallback != null) {
                engineCallback.onAskForPresidiumStatus(isAsk);
            }
        }
    }

    @Override
    public void onRoomErrorIndication(SREnum.Error error, int code, String message) {
        PubLogUtil.writeToFile(TAG, "onRoomErrorIndication......" +
                "会议错误通知..........error：" + error + "  code:" + code + "   message:" + message);
        if (error == SREnum.Error.Start || error == SREnum.Error.Join) {
            onExitClearIndication();
            if (engineCallback != null) {
                engineCallback.onRoomJoinOrLeaveCallback(SREnum.MeetEnum.JOIN, RResult.error(code, message), null);
            }
        } else if (error == SREnum.Error.ConfServerKill) {
            if (engineCallback != null) {
                engineCallback.onRoomConfServerKill(code);
            }
        } else if (error == SREnum.Error.JNIExcaption) {
            if (callback != null) {
                callback.onRoomErrorCallback(RResult.error(code, message));
            }
        } else if (error == SREnum.Error.Record) {
            if (callback != null) {
                callback.onRoomRecordCallback(RResult.error(code, message), false);
            }
        } else if (error == SREnum.Error.OnLine) {
            if (callback != null) {
                callback.onRoomLiveCallback(RResult.error(code, message), false);
            }
        } else if (error == SREnum.Error.RollName) {
            if (callback != null) {
                callback.onRoomRollCallStateCallback(RResult.error(code, message), null);
            }
        }
    }

    @Override
    public void onTermPutAllHandDown() {
        PubLogUtil.writeToFile(TAG, "onTermPutAllHandDown......放下所有的手..........");
        if (callback != null) {
            callback.onUserHandUpCallback(SREnum.MicEnum.ALLHAND, 0, false);
        }
    }

    @Override
    public void onRoomSubtitlesIndication(RTerSubtitleBean subtitleBean, boolean isOpen) {
        PubLogUtil.writeToFile(TAG, "onRoomSubtitlesIndication......字幕..........isOpen：" + isOpen
                + "  subtitleBean:" + GsonUtil.gsonString(subtitleBean));
        if (callback != null) {
            callback.onRoomSubtitlesIndication(subtitleBean, isOpen);
        }
    }

    @Override
    public void onRoomTermPropertyIndication(SREnum.TermEnum termEnum, int userId, List<Integer> srcidList) {
        switch (termEnum) {
            case UnLockVideo:
                PubLogUtil.writeToFile(TAG, "onRoomTermPropertyIndication...取消焦点视频...userId:" + userId
                        + " srcid:" + GsonUtil.gsonString(srcidList));
                if (callback != null) {
                    callback.onRoomLockVideoCallback(EngineUtil.getUserVideoInfo(userId, srcidList), false);
                }
                break;
            case LockVideo:
                PubLogUtil.writeToFile(TAG, "onRoomTermPropertyIndication...焦点视频...userId:" + userId
                        + " srcid:" + GsonUtil.gsonString(srcidList));
                if (callback != null) {
                    callback.onRoomLockVideoCallback(EngineUtil.getUserVideoInfo(userId, srcidList), true);
                }
                break;
            case OpenCamera:
                PubLogUtil.writeToFile(TAG, "onRoomTermPropertyIndication...相机打开...userId:" + userId
                        + " srcid:" + GsonUtil.gsonString(srcidList));
                if (engineCallback != null) {
                    engineCallback.onUserVideoChangeCallback(userId, srcidList, true, false);
                }
                break;
            case LocalOpenCamera:
                PubLogUtil.writeToFile(TAG, "onRoomTermPropertyIndication...本地相机打开...userId:" + userId
                        + " srcid:" + GsonUtil.gsonString(srcidList));
                if (engineCallback != null) {
                    engineCallback.onUserVideoChangeCallback(0, srcidList, true, true);
                }
                break;
            case CloseCamera:
                PubLogUtil.writeToFile(TAG, "onRoomTermPropertyIndication...相机关闭...userId:" + userId
                        + " srcid:" + GsonUtil.gsonString(srcidList));
                if (engineCallback != null) {
                    engineCallback.onUserVideoChangeCallback(userId, srcidList, false, false);
                }
                break;
            case LocalCloseCamera:
                PubLogUtil.writeToFile(TAG, "onRoomTermPropertyIndication....本地相机关闭...userId:" + userId
                        + " srcid:" + GsonUtil.gsonString(srcidList));
                if (engineCallback != null) {
                    engineCallback.onUserVideoChangeCallback(0, srcidList, false, true);
                }
                break;
            case ReconnectOpenCamera:
                PubLogUtil.writeToFile(TAG, "onRoomTermPropertyIndication::onChannelFailover....断线重连入会成功,打开本地相机...userId:"
                        + userId + " srcid:" + GsonUtil.gsonString(srcidList));
                if (engineCallback != null) {
                    engineCallback.onUserVideoChangeCallback(0, srcidList, true, false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRoomTermListIndication(RResult rResult) {
        PubLogUtil.writeToFile(TAG, "onRoomTermListIndication............" +
                "参会人列表....rResult:" + GsonUtil.gsonString(rResult));
        if (shareBusiness != null && shareBusiness.getDuoUserId() != 0 && getCurrentMemberInfo() != null && shareBusiness.getDuoUserId() == getCurrentMemberInfo().getUserId()) {
            log.E("onRoomTermListIndication::参会人列表....00000");
        } else {
            boolean isRefreshVideoScene = meetVideoBusiness == null ? false : meetVideoBusiness.isRefreshVideoScene();
            log.E("onRoomTermListIndication::参会人列表....11111...isRefreshVideoScene:" + isRefreshVideoScene);
            if (isRefreshVideoScene) {
                if (engineCallback != null) {
                    engineCallback.onReconnectUserListCallback(rResult);
                }
            } else {
                if (engineCallback != null) {
                    engineCallback.onUserListCallback(rResult);
                }
            }
        }

        if (callback != null) {
            callback.onUserListCallback(rResult);
        }
    }

    @Override
    public void onRoomRollControlIndication(
            boolean isRollCall, boolean isResult, int termId, SRConferenceAbnormal errorKey) {

        int errorType = errorKey == null ? 0 : errorKey.getCur_error();
        RResult result = (errorType == 0) ? RResult.OK() :
                RResult.error(errorKey.getCur_error(), errorKey.getBrief_reason());
        if (isRollCall) {
            PubLogUtil.writeToFile(TAG, "onRoomRollControlIndication............开启点名了....");
            // Starting a roll call first calls resposeSendDualVideoProxy(false) on the share
            // business, then reports the roll-call info.
            if (shareBusiness != null) {
                shareBusiness.resposeSendDualVideoProxy(false);
            }
            if (callback != null) {
                callback.onRoomRollCallStateCallback(result, EngineUtil.getRollCallInfo(
                        termId, isRollCall, isResult));
            }
        } else {

            // When a roll call ends, the locked member is read only for the log. Listeners receive
            // an empty info built from 0, false and false.
            SrcidMemeber lockMember = meetVideoBusiness == null ? null : meetVideoBusiness.getLockTerm();
            PubLogUtil.writeToFile(TAG, "RtcMeetEngineServiceImpl......点名结束了，恢复之前的焦点视频......." +
                    "lockMember:" + GsonUtil.gsonString(lockMember));

            if (callback != null) {
                callback.onRoomRollCallStateCallback(result, EngineUtil.getRollCallInfo(
                        0, false, false));
            }
        }
    }


    @Override
    public void onTermRollControlIndication(MemberInfo memberInfo) {
        PubLogUtil.writeToFile(TAG, "onRoomRollControlIndication............" +
                "某人点名或被点名...memberInfo:" + GsonUtil.gsonString(memberInfo));
        if (callback != null) {
            callback.onUserRollCallCallback(RRUtil.getUserInfo("onTermRollControlIndication",memberInfo));
        }
    }

    @Override
    public void onRoomMessageIndication(int IMVersion, String callMessage) {
        if (callback != null) {
            callback.onRoomMessageIndication(IMVersion, callMessage);
        }
    }

    @Override
    public void onRoomChatMessageIndication(int IMVersion, String chatMessage) {
        if (callback != null) {
            callback.onRoomChatMessageCallback(IMVersion, chatMessage);
        }
    }

    @Override
    public RResult SRRTCOffLineInvite(SREnum.Invite invite, int userId) {
        String msgType = "";
        if (invite == SREnum.Invite.SMS) {
            msgType = String.valueOf(1);
        } else if (invite == SREnum.Invite.Email) {
            msgType = String.valueOf(2);
        } else if (invite == SREnum.Invite.Invite) {
            msgType = String.valueOf(0);
        }
        MeetingInfo info = meetVideoBusiness == null ? null : meetVideoBusiness.getCurrentMeetInfo();
        MemberInfo memberInfo = meetVideoBusiness == null ? null : meetVideoBusiness.getMemberInfoBySuid(userId);
        // A member not found by userId counts as Dev_Term when choosing the call option.
        RConstants.eRDevType dev_term = memberInfo == null ? RConstants.eRDevType.Dev_Term : memberInfo.getDeviceType();
        String callOption = MeetModelUtil.getCallOption(dev_term, info);
        String confid = info == null ? "" : info.getConfId();
        String companyID = meetVideoBusiness == null ? "" : meetVideoBusiness.getConfCompanyID();
        String token = LoginSpUtil.getInstance().getLoginToken();

        InviteInfo inviteInfo = new InviteInfo();
        inviteInfo.setConfId(confid);//普通会议号
        inviteInfo.setTermName(LoginSpUtil.instance.getLoginNikeName());//登录者的名字
        // A User_UBox invitee goes into rooms and any other user type into participants. When no
        // member matches userId, neither is set and msgType is left unset on the invite.
        if (memberInfo != null) {
            if (memberInfo.getUsertype() == RConstants.eRUserType.User_UBox) {
                inviteInfo.setRooms(String.valueOf(memberInfo.getUserId()));//邀请用户的chatid
            } else {
                inviteInfo.setParticipants(String.valueOf(memberInfo.getUserId()));//邀请用户的chatid
            }
            inviteInfo.setMsgType(msgType);//消息类型，1：短信，2：邮件
        }
        // The local term id is read directly from MeetVideoModelImpl, not from the engine business
        // used elsewhere in this class.
        inviteInfo.setTermId(MeetVideoModelImpl.getInstance().getCurrentMemberInfo().getTermid());//自己的chatid
        inviteInfo.setCallOption(callOption);
        inviteInfo.setCompanyID(companyID);//当前会议所在的企业域名
        inviteInfo.setI18n(MultiLanguageUtil.getInstance().getLanguageStringForGoParams());//当前国际化语言

        if (isrMeetingBusinessService != null) {
            String passNodeDomain = PassSdkUtil.getInstance().initPassUrl();
            isrMeetingBusinessService.getMeetInvite(passNodeDomain, BaseConfiguration.appId, BaseConfiguration.secretKey, token, inviteInfo, new RouterCallBack() {
                @Override
                public void onRouterCallBackResult(Context context, int resultCode, Object... params) {
                    log.E("会议邀请::onRouterCallBackResult....code:" + resultCode);
                    if (callback != null) {
                        callback.onRoomInviteCallback(RResult.OK());
                    }
                }

                @Override
                public void onRouterCallBackError(RouterError routerError) {
                    // A null routerError is reported as code 0 with an empty message.
                    int code = routerError == null ? 0 : routerError.getErrorCode();
                    String msg = routerError == null ? "" : routerError.getErrorMsg();
                    log.E("会议邀请::onRouterCallBackError...." + "errorCode:" + code + "  message:" + msg);
                    if (callback != null) {
                        callback.onRoomInviteCallback(RResult.error(code, msg));
                    }
                }
            });
        }
        return RResult.OK();
    }

    @Override
    public void onUserReplyHandUpCallback(boolean isAllow) {
        if (callback != null) {
            callback.onUserReplyHandUpCallback(isAllow);
        }
    }

    @Override
    public void onRoomUpdateTermIndication(SREnum.ChangeEnum changeEnum, MemberInfo memberInfo, boolean isCurrentMember) {

        if (memberInfo == null) {
            return;
        }
        if (changeEnum != SREnum.ChangeEnum.Speak) {
            PubLogUtil.writeToFile(TAG, "onRoomChangeMaterIndication......" +
                    "会中更新终端信息通知.........." + "changeEnum：" + changeEnum + "    memberInfo：" + GsonUtil.gsonString(memberInfo) + "  isMaster:" + isCurrentMember + "  callback:" + callback);
        }
        if (changeEnum == SREnum.ChangeEnum.Master) {
            if (callback != null) {
                callback.onChairTransferCallback(memberInfo == null ? 0 : memberInfo.getUserId());
            }
        } else if (changeEnum == SREnum.ChangeEnum.ChangeName) {
            if (callback != null) {
                callback.onUserChangeNameCallback(memberInfo == null ? 0 : memberInfo.getUserId(), memberInfo == null ? "" : memberInfo.getUserName());
            }
        } else if (changeEnum == SREnum.ChangeEnum.CASChangeName) {
            if (callback != null) {
                callback.onUserCASChangeNameCallback(memberInfo == null ? 0 : memberInfo.getUserId(), memberInfo == null ? "" : memberInfo.getUserName());
            }
        } else if (changeEnum == SREnum.ChangeEnum.Mute) {
            // Any audio state other than Dev_Open, including a null state, counts as muted.
            boolean isMuted = (memberInfo.getAudioState() == RConstants.eRDevSate.Dev_Open) ? false : true;
            if (engineCallback != null) {
                engineCallback.onUserMuteAudioCallback(memberInfo == null ? 0 : memberInfo.getUserId(), isMuted);
            }
        } else if (changeEnum == SREnum.ChangeEnum.Hand) {
            if (callback != null) {
                callback.onUserHandUpCallback(SREnum.MicEnum.HANDUP, memberInfo == null ? 0 : memberInfo.getUserId(), memberInfo == null ? false : memberInfo.isHandup());
            }
        } else if (changeEnum == SREnum.ChangeEnum.Speak) {
            if (callback != null) {
                callback.onUserSpeakCallback(memberInfo == null ? 0 : memberInfo.getUserId());
            }
        } else if (changeEnum == SREnum.ChangeEnum.Device) {
            if (engineCallback != null) {
                engineCallback.onUserUpdateDeviceCallback(memberInfo);
            }
        } else if (changeEnum == SREnum.ChangeEnum.CameraSrcid) {
            if (engineCallback != null) {
                engineCallback.onUserChangeCameraCallback(SREnum.CameraSource.update, memberInfo);
            }
        } else if (changeEnum == SREnum.ChangeEnum.addCamera) {
            if (engineCallback != null) {
                engineCallback.onUserChangeCameraCallback(SREnum.CameraSource.add, memberInfo);
            }
        } else if (changeEnum == SREnum.ChangeEnum.removeCamera) {
            if (engineCallback != null) {
                engineCallback.onUserChangeCameraCallback(SREnum.CameraSource.remove, memberInfo);
            }
        } else if (changeEnum == SREnum.ChangeEnum.updateLockVideo) {
            if (memberInfo != null) {
                // Only the first video entry's id is reported. A member without a video list sends
                // nothing.
                if (memberInfo != null && memberInfo.getListVideoInfo() != null && memberInfo.getListVideoInfo().size() > 0) {
                    RDeviceInfo videoInfo = memberInfo.getListVideoInfo().get(0);
                    if (engineCallback != null && videoInfo != null) {
                        engineCallback.onUserChangeLockVideoCallback(memberInfo.getUserId(), videoInfo.getVideoId());
                    }
                }
            }
        } else if (changeEnum == SREnum.ChangeEnum.sameTerm) {
            if (engineCallback != null) {
                engineCallback.onSameUserChangeInfoCallback(memberInfo);
            }
        } else if (changeEnum == SREnum.ChangeEnum.sameTermDevice) {
            if (engineCallback != null) {
                engineCallback.onSameUserChangeDeviceInfoCallback(memberInfo);
            }
        }

    }

    @Override
    public void OnIndSetCoHosts(int confHostId, int isSet, ArrayList<Integer> userIdList) {
        if (callback != null){
            callback.OnIndSetCoHostsCallback(true, confHostId, userIdList, null, isSet == 1);
        }
    }

    @Override
    public void OnIndSetCoHostsFaild(int confHostId, ArrayList<Integer> userIdList, SRConferenceAbnormal error) {
        PubLogUtil.writeToFile(TAG, "RtcMeetEngineServiceImpl::OnIndSetCoHostsFaild..." + (error == null ? "error is null" : error.getBrief_reason() + "(" + error.getCur_error() + ")"));
        if (callback != null) {
            RResult rResult = new RResult();
            rResult.setbSuccess(false);
            rResult.setiErrorCode(error == null ? 0 : error.getCur_error());
            rResult.setStrErrorReason(error == null ? "" : error.getBrief_reason());
            ModuleUtil.getInstance().getISRErrorCodeService(EnContext.get());
            callback.OnIndSetCoHostsCallback(false, confHostId, userIdList, rResult, true);
        }
    }

    @Override
    public void getAudienceList() {
        if (audienceBusiness != null) {
            audienceBusiness.requestAudienceList();
        }
    }

    @Override
    public List<Integer> getLocalCameraList() {
        return meetVideoBusiness == null ? null : meetVideoBusiness.getLocalCameraList();
    }

    @Override
    public void getAskForPresidiumStatus() {
        if (audienceBusiness != null) {
            audienceBusiness.requestAskForPresidiumStatus();
        }
    }

    @Override
    public void onVideoSendStats(RVideoSendStats stats) {
        if (mediaStatsObserver != null) {
            mediaStatsObserver.onVideoSendStats(stats);
        }
    }

    @Override
    public void onVideoRecvStats(List<RVideoRecvStats> stats) {
        if (mediaStatsObserver != null) {
            mediaStatsObserver.onVideoRecvStats(stats);
        }
    }

    @Override
    public void onAudioSendStats(RAudioSendStats stats) {
        if (mediaStatsObserver != null) {
            mediaStatsObserver.onAudioSendStats(stats);
        }
    }

    @Override
    public void onAudioRecvStats(RAudioRecvStats stats) {
        if (audioRecvStatsList == null) {
            audioRecvStatsList = new ArrayList<>();
        } else {
            audioRecvStatsList.clear();
        }
        audioRecvStatsList.add(stats);
        if (mediaStatsObserver != null) {
            mediaStatsObserver.onAudioRecvStats(audioRecvStatsList);
        }
    }

    @Override
    public void onSystemStats(RSystemStats stats) {

    }

    @Override
    public void onScreenSendStats(RScreenSendStats stats) {
        if (mediaStatsObserver != null) {
            mediaStatsObserver.onScreenSendStats(stats);
        }
    }

    @Override
    public void onScreenRecvStats(RScreenRecvStats stats) {
        if (mediaStatsObserver != null) {
            mediaStatsObserver.onScreenRecvStats(stats);
        }
    }

    @Override
    public void onVideoRecvBweStats(RVideoRecvBweStats stats) {
        RQosKbpsStats rQosKbpsStats = EngineUtil.getRQosKbpsStats(stats, null);
        if (mediaStatsObserver != null) {
            mediaStatsObserver.onBandWidthRecvStats(rQosKbpsStats);
        }
    }

    @Override
    public void onVideoSendBweStats(RVideoSendBweStats stats) {
        RQosKbpsStats rQosKbpsStats = EngineUtil.getRQosKbpsStats(null, stats);
        if (mediaStatsObserver != null) {
            mediaStatsObserver.onBandWidthRecvStats(rQosKbpsStats);
        }
    }

    @Override
    public void OnRecvShareDualVideoCallBack(int userId, boolean bOpen) {
        if (bOpen) {
            if (shareBusiness != null) {
                shareBusiness.OnRecvDualVideoOpen(userId, null);
            }
        } else {
            if (shareBusiness != null) {
                shareBusiness.onUserScreenStop(userId);
            }
        }
    }

    @Override
    public void onNetWorkStateCallback(RNetWorkQuality rNetWorkQuality) {
        if (engineCallback != null) {
            engineCallback.onNetWorkStateCallback(rNetWorkQuality);
        }
    }

    @Override
    public void onExitClearIndication() {
        int meetState = meetVideoBusiness == null ? -1 : meetVideoBusiness.getMeetingState();
        PubLogUtil.writeToFile(TAG, "RtcMeetEngineServiceImpl::onExitClearIndication...清除数据..." +
                "meetState=" + meetState + "   isManyLayout:" + BaseConfiguration.isManyLayout);
        if (layoutSelectVideoBusiness != null) {
            layoutSelectVideoBusiness.closeExtendClearSelectStream();
        }

        if (engineCallback != null) {
            engineCallback.joinMeetingStatus(false);
        }

        // The camera close is requested when the engine business is missing, when the member or
        // its video state is unknown, or when the video is Dev_Open. Only a known state other than
        // Dev_Open skips it.
        if (meetState != -1) {
            MemberInfo meetingInfo = meetVideoBusiness.getCurrentMemberInfo();
            if (meetingInfo == null || meetingInfo.getVideoState() == null) {
                if (callback != null) {
                    callback.openOrCloseCamera(false);
                }
            } else if (meetingInfo.getVideoState() == RConstants.eRDevSate.Dev_Open) {
                if (callback != null) {
                    callback.openOrCloseCamera(false);
                }
            }
        } else {
            if (callback != null) {
                callback.openOrCloseCamera(false);
            }
        }

        if (shareBusiness != null) {
            shareBusiness.SRRTCShareDesktopEnd();
        }
        if (engineCallback != null) {
            engineCallback.closeAllScene();
        }

    }

    @Override
    public void updateTermRunningStatus(int type, int level, int freezen, String oStatus) {
        if (meetVideoBusiness != null) {
            meetVideoBusiness.updateTermRunningStatus(type, level, freezen, oStatus);
        }
    }

    @Override
    public void OnTestAudioResult(int result) {
        if (callback != null) {
            callback.OnTestAudioResult(result);
        }
    }

    @Override
    public void onRecvConfSharePropertiesChange(SRConfigureDualVideo dualVideo, boolean isStart) {
        if (shareBusiness != null) {
            shareBusiness.OnRecvConfSharePropertiesChange(dualVideo, isStart);
        }
    }

    @Override
    public void onResetLocalMicAudio(int isSet, RConstants.eRDevSate lastStatus) {
        if (meetControlBusiness != null) {
            meetControlBusiness.openOrCloseMicAudio(isSet, lastStatus);
        }
    }

    @Override
    public void destroy() {

        if (EventBus.getDefault().isRegistered(this)) {//加上判断
            EventBus.getDefault().unregister(this);
        }
        stopConfServer();
        PubLogUtil.writeToFile(TAG, "RtcMeetEngineServiceImpl::RRtcVideoEngineImpl....destroy....");

        if (audioRecvStatsList != null) {
            audioRecvStatsList.clear();
            audioRecvStatsList = null;
        }

        if (meetVideoBusiness != null) {
            meetVideoBusiness.destroy();
            meetVideoBusiness = null;
        }

        if (meetControlBusiness != null) {
            meetControlBusiness.destroy();
            meetControlBusiness = null;
        }

        if (shareBusiness != null) {
            shareBusiness.destroy();
            shareBusiness = null;
        }

        if (audienceBusiness != null) {
            audienceBusiness.destroy();
            audienceBusiness = null;
        }

        EngineUtil.destroy();
        MeetModelUtil.destroy();

        // The worker is stopped last, so delayed messages can no longer reach the businesses
        // nulled above.
        quitSafely();
        PubLogUtil.writeToFile(TAG, "RtcMeetEngineServiceImpl::RRtcVideoEngineImpl........销毁RtcMeetEngineSdkImpl......."
                + "mHandler=" + mHandler + "  mWorkThread =" + mWorkThread);

    }

    private void quitSafely() {
        // Removes every queued message, including a pending rejoin, before quitting the looper.
        // Both fields are then nulled, so startWorkThread builds a new thread and handler next
        // time.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }

        if (mWorkThread != null) {
            mWorkThread.quitSafely();
        }
        mHandler = null;
        mWorkThread = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {

        if (messageEvent == null) {
            return;
        }
        try {
            String handle = messageEvent.getHandle();
            String endpoint = messageEvent.getEndpoint();
            switch (handle) {
                case "sr:huijian:event:message":
                    switch (endpoint) {
                        case "confserver_destroy":
                            onRoomErrorIndication(SREnum.Error.ConfServerKill, messageEvent.getMessageInt(), "confserver_destroy");
                            break;
                    }
                    break;
                default:

                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void handerMessage(String handle, String endpoint) {

    }

    /**
     * Runs on the worker looper and holds the service through a weak reference, so queued messages
     * do not keep the service reachable.
     */
    private static class WorkHandler extends Handler {
        private WeakReference<RtcMeetEngineServiceImpl> mWeakReference;

        public WorkHandler(Looper looper, RtcMeetEngineServiceImpl videoEngine) {
            super(looper);
            this.mWeakReference = new WeakReference<RtcMeetEngineServiceImpl>(videoEngine);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case START_OR_JOIN_MEETING:
                    PubLogUtil.writeToFile(TAG, "START_OR_JOIN_MEETING.....再次入会.....");
                    // Uses JOIN rather than JOIN_Lineup, so this rejoin goes straight to
                    // SRRTCEnterRoom on the worker thread instead of scheduling another delay.
                    mWeakReference.get().onJoinMeeting(SREnum.MeetEnum.JOIN);
                    break;

            }
        }
    }
}
