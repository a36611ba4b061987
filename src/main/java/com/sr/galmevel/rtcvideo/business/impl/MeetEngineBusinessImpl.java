/*
 * Connects the RTC engine to the app's meeting layer through one shared instance, which registers
 * itself with the engine's four handler lists when built and removes itself in destroy. Outgoing
 * calls (start, join, end, leave waiting room, term-list and status requests, frame pushes) check
 * their arguments, call the engine and turn its SRResult into an RResult. Each incoming indication
 * first updates the shared models and then notifies the RtcMeetEngineServiceCallback given to
 * setCallback. The video model holds members and meeting state, the control model holds mute,
 * live, record and subtitles, and the share, camera and media-port models hold the rest. Join,
 * reconnect and term-list replies feed into each other: a first join requests conference status
 * and the term list, and the term-list reply replays a conference-mode change that came before the
 * list was loaded. The meeting state is an integer in the video model that many paths read, for
 * example the frame push, which only runs in state 1.
 */
package com.sr.galmevel.rtcvideo.business.impl;

import android.text.TextUtils;
import com.sr.hj.rtc.api.SRRtcEngine;
import com.sr.hj.rtc.api.SRVideoStreamMgr;
import com.sr.hj.rtc.api.callback.SRCallBack;
import com.sr.hj.rtc.api.callback.SREngineCallback;
import com.sr.hj.rtc.api.callback.SRRtcCallback;
import com.sr.hj.rtc.api.contant.SRMediaType;
import com.sr.hj.rtc.api.contant.SRResult;
import com.sr.hj.rtc.api.contant.SRoomType;
import com.sr.hj.rtc.api.model.SRAudioFormat;
import com.sr.hj.rtc.api.model.SRChannelConfiguration;
import com.sr.hj.rtc.api.model.SRMediaFormat;
import com.sr.hj.rtc.api.model.SRVideoFormat;
import com.sr.hj.rtc.api.model.room.GroupMeetingRoomInfo;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlReqConfStatus;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlTermSelfExitGroupMeetingRoom;
import com.sr.hj.rtc.api.model.room.SRRollCallTerInfo;
import com.sr.galmevel.rtcvideo.business.IMeetEngineBusiness;
import com.sr.galmevel.rtcvideo.business.model.ICameraModel;
import com.sr.galmevel.rtcvideo.business.model.IMediaPModel;
import com.sr.galmevel.rtcvideo.business.model.IMeetControlModel;
import com.sr.galmevel.rtcvideo.business.model.IMeetShareModel;
import com.sr.galmevel.rtcvideo.business.model.IMeetVideoModel;
import com.sr.galmevel.rtcvideo.business.model.impl.CameraModelImpl;
import com.sr.galmevel.rtcvideo.business.model.impl.MediaPModelImpl;
import com.sr.galmevel.rtcvideo.business.model.impl.MeetControlModelImpl;
import com.sr.galmevel.rtcvideo.business.model.impl.MeetShareModelImpl;
import com.sr.galmevel.rtcvideo.business.model.impl.MeetVideoModelImpl;
import com.sr.galmevel.rtcvideo.business.model.util.MeetModelUtil;
import com.sr.galmevel.rtcvideo.business.util.SRUtil;
import com.sr.galmevel.rtcvideo.engine.api.RtcEngine;
import com.sr.galmevel.rtcvideo.impl.callback.RtcMeetEngineServiceCallback;
import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.SrcidMemeber;
import org.fenratia.huijian.hd.basemodule.entry.galmevel.MeetingInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RChannelConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RResult;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srvideobusiness.listener.ISRVideoRenderListener;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.pub.PubLogUtil;
import org.fenratia.pub.PubShareUtil;
import com.sr.hj.rtc.api.contant.SRAudioType;
import com.sr.hj.rtc.api.contant.SRVideoType;
import com.sr.hj.rtc.api.model.room.RspJoinCasContent;
import com.sr.hj.rtc.api.model.room.SRConferenceAbnormal;
import com.sr.hj.rtc.api.model.room.SRMediaPScreenInfo;
import com.sr.hj.rtc.api.model.room.TermInfo;
import com.sr.galmevel.rtcvideo.util.MemberInfoUtil;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.contant.SREnum;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srmeetingbusiness.util.MeetSpUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.pub.SharedPreferencesUtil;
import com.sr.galmevel.rtcvideo.business.contant.Configure;
import com.sr.galmevel.rtcvideo.business.contant.SRState;
import com.sr.galmevel.rtcvideo.business.entry.MeetResponseBean;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.util.ServerSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srmeetingbusiness.util.HttpMeetingResponseFactory;
import org.fenratia.huijian.hd.basemodule.permission.PermissionTool;
import com.sr.hj.rtc.api.model.room.ConfStatus;
import com.sr.hj.rtc.api.model.room.SRReConnectRoomInfo;
import com.sr.hj.rtc.api.SRRoomControlMgr;
import com.sr.hj.rtc.api.model.room.SRConfRollCallStatus;
import com.sr.galmevel.rtcvideo.business.impl.callback.onMemberCallback;
import com.sr.galmevel.rtcvideo.business.model.util.DeviceSourceUtil;
import com.sr.hj.rtc.api.contant.SRFailoverState;
import com.sr.hj.rtc.api.contant.SR_ERROR_CODE_TYPE;
import com.sr.hj.rtc.api.model.room.LiveInfo;
import com.sr.hj.rtc.api.model.room.LiveSetting;
import com.sr.hj.rtc.api.model.room.SRMediaPInfo;
import com.sr.hj.rtc.api.model.room.SubtitleInfo;
import java.util.HashMap;
import java.util.Map;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RTerSubtitleBean;
import com.sr.hj.rtc.api.contant.SRVideoProfileType;
import com.sr.hj.rtc.api.SRAudioDeviceMgr;
import com.sr.hj.rtc.api.contant.SRQualityRating;
import com.sr.hj.rtc.api.model.room.SRSourceInfo;
import com.sr.hj.rtc.api.model.room.SameTermChangeInfo;
import com.sr.hj.rtc.api.model.room.SameTermChangeVideoDeviceInfo;
import com.sr.galmevel.rtcvideo.util.EngineUtil;

/**
 * 多布局
 * <p>
 * Receives room, roll-call and co-host callbacks from the RTC engine, updates the shared video
 * model, and forwards results to the service callback. The engine, callback and control model
 * fields are null-checked at most call sites.
 * <p>
 * Meeting engine business implementation: handles engine callbacks for server
 * errors, failover, conference mode, live streaming, subtitles, media ports
 * and conference status.
 * <p>
 * This class takes engine indications, updates the shared meet video model and then forwards the
 * result to the service callback. Every forward is skipped while no callback is set.
 */
public class MeetEngineBusinessImpl implements IMeetEngineBusiness, SRCallBack, SRVideoStreamMgr.Callback,
        SRRtcCallback, SREngineCallback {

    /**
     * Both loggers use this tag: log.E calls go through the SRLog below, and the other messages go
     * through PubLogUtil.writeToFile with the same tag.
     */
    private final String TAG = MeetEngineBusinessImpl.class.getSimpleName() + "_rtc_多布局_:";
    /**
     * Filtered by the level in BaseAppConfigure.LOG_LEVE, so log.E output depends on that setting
     * while PubLogUtil calls do not.
     */
    private SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);
    /**
     * Built by getInstance and reset to null by destroy, so the next getInstance builds a new
     * object that registers the handlers again.
     */
    private static MeetEngineBusinessImpl instance;

    /**
     * Taken from its own singleton when the field is set. destroy nulls it, which is why nearly
     * every read below falls back to a default when it is null.
     */
    private IMeetVideoModel meetVideoModel = MeetVideoModelImpl.getInstance();
    //会议控制业务接口
    private IMeetControlModel meetControlModel;
    //会议共享本地local 相关业务
    private IMeetShareModel meetShareModel;
    //会议摄像头相关业务
    private ICameraModel cameraModel;
    /**
     * Filled by OnMPScreenInfo and OnAllMPInfo, and read by getMediaPScreenInfo, getChannelId and
     * getSelectCASStreamInfo.
     */
    private IMediaPModel mediaPModel;

    /**
     * Read once in the constructor from RtcEngine. Methods that check it for null report
     * SRResult.FAILED instead of calling the engine.
     */
    private SRRtcEngine mRtcEngine;
    /**
     * videoFmt, audioFmt and format are created on the first ByteBuffer frame push and reused for
     * every later frame. Each call overwrites their fields, so they only describe the frame being
     * pushed at that moment.
     */
    private SRVideoFormat videoFmt;
    private SRAudioFormat audioFmt;
    private SRMediaFormat format;
    /**
     * Receives raw YUV planes from onUserVideoStream. While it is null, incoming frames are
     * dropped.
     */
    private ISRVideoRenderListener listener;
    /**
     * Becomes true once OnChangeConfMode has delivered a mode after the term list loaded, and
     * false when a mode came too early. OnRspConfTermList replays the stored mode while this is
     * false. destroy resets it.
     */
    private boolean isConfModeCallBack = false;

    /**
     * Target of every forward. It may be null, and each forward checks it before use.
     */
    private RtcMeetEngineServiceCallback callback;

    /**
     * The models and the engine are assigned before the four register calls, so an indication that
     * arrives as soon as this object is registered already finds its fields set.
     */
    private MeetEngineBusinessImpl() {
        PubLogUtil.writeToFile(TAG, "MeetEngineBusinessImpl..........new MeetEngineBusinessImpl..start...");
        meetControlModel = MeetControlModelImpl.getInstance();
        meetShareModel = MeetShareModelImpl.getInstance();
        cameraModel = CameraModelImpl.getInstance();
        mediaPModel = MediaPModelImpl.getInstance();
        mRtcEngine = RtcEngine.getIns().getRtcEngine();
        RtcEngine.getIns().registerSRRoomControlEventHandler(this);
        RtcEngine.getIns().registerSRVideSteamEventHandler(this);
        RtcEngine.getIns().registerEventHandler(this);
        RtcEngine.getIns().registerEngineEventHandler(this);
    }

    /**
     * Builds the instance on the first call, or on the first call after destroy. The method is
     * synchronized and also locks on the class inside.
     */
    public static synchronized MeetEngineBusinessImpl getInstance() {
        if (instance == null) {
            synchronized (MeetEngineBusinessImpl.class) {
                if (instance == null)
                    instance = new MeetEngineBusinessImpl();
            }
        }
        return instance;
    }

    @Override
    public void setCallback(RtcMeetEngineServiceCallback callback) {
        // Replaces any earlier callback. Passing null turns the forwards off.
        this.callback = callback;
    }

    @Override
    public void setVideoRenderListener(ISRVideoRenderListener l) {
        this.listener = l;
    }

    /**
     * Passes engine frames to the render listener with a flag chosen by stream type: a Share
     * stream gets flag 4 and every other type gets 0. For example, a camera frame from user 12
     * goes out as (12, index, 0, ...). The long user id is narrowed to int.
     */
    @Override
    public void onUserVideoStream(long userId, int index, int type, int size, byte[] yBuffer, byte[] uBuffer, byte[] vBuffer, int width, int heigth, int format_) {
        if (listener != null) {
            int flag = 0;
            if (type == SRMediaType.Share.getValue()) {
                flag = 4;
            } else {
                flag = 0;
            }
            listener.onRenderCallBackCallBack((int) userId, index, flag, size, yBuffer, uBuffer, vBuffer, width, heigth, format_);
        }
    }

    /**
     * Creates a new meeting. The token, the configuration and the user name are checked in that
     * order, and the first failure is returned without touching the engine. The configuration is
     * saved through MeetModelUtil before joinChannel, so later code can read it even if the join
     * fails. On success the company id is stored and the meeting state moves to 3, unless it is
     * already 1.
     */
    @Override
    public RResult startMeeting(String token, String channelName, int userId, RChannelConfiguration configuration) {
        if (TextUtils.isEmpty(token)) {
            return RResult.error(RConstants.eRErrorType.CHANNEL_TOKEN_EMPTY.getValue(), "");
        }
        if (configuration == null) {
            return RResult.error(RConstants.eRErrorType.INVALID_ARGS.getValue(), "");
        }
        if (TextUtils.isEmpty(configuration.getUserName())) {
            return RResult.error(RConstants.eRErrorType.CHANNEL_USERNAME_EMPTY.getValue(), "");
        }

        SRChannelConfiguration srChannelConfiguration = MeetModelUtil.getSRChannelConfiguration(configuration);
        // The only difference from joinMeeting is this create flag, so the two methods must be
        // changed together.
        srChannelConfiguration.setCreate(true);
        SRResult result;
        // Read before the join so the final log line has a value even when the join fails.
        int meetState = (meetVideoModel == null) ? 0 : meetVideoModel.getMeetingState();

        //保存会议相关的信息
        MeetModelUtil.setRChannelConfiguration(token, channelName, configuration);
        // The same company id goes to the engine inside the user append info and, after a
        // successful join, into the video model.
        String companyID = configuration == null ? "" : configuration.getCompanyid();
        if (mRtcEngine == null) {
            result = SRResult.FAILED;
        } else {
            result = mRtcEngine.joinChannel(token, channelName, userId, srChannelConfiguration, SRUtil.getUserAppendinfo(companyID));
        }
        // Results are compared by numeric value, here and in every other mapping in this class.
        if (result.getValue() == SRResult.OK.getValue()) {
            if (meetVideoModel != null) {
                //保存主会议的公司ID
                meetVideoModel.setConfCompanyID(companyID);
                meetState = meetVideoModel.getMeetingState();
                log.E("startMeeting::joinMeeting........result=" + result.getValue() + "   meetState:" + meetState);
                // State 1 is kept as it is. Any other state, such as 0 before a first join,
                // becomes 3. No method in this class assigns 1 itself.
                if (meetState != 1) {
                    meetVideoModel.setMeetingState(3);
                }
            }
        }
        log.E("startMeeting::joinMeeting........result=" + result.getValue() + "  roomId:" + channelName + "  userId:" + userId + "  meetState:" + meetState + "   getName:" + Thread.currentThread().getName());
        // OK becomes RResult.OK(). Any other result carries the engine's numeric code, for example
        // FAILED's value, with an empty message.
        return result.getValue() == SRResult.OK.getValue() ? RResult.OK() : RResult.error(result.getValue(), "");
    }

    /**
     * Joins an existing meeting. It follows the same steps as startMeeting but sends create=false
     * to the engine.
     */
    @Override
    public RResult joinMeeting(String token, String channelName, int userId, RChannelConfiguration configuration) {
        if (TextUtils.isEmpty(token)) {
            return RResult.error(RConstants.eRErrorType.CHANNEL_TOKEN_EMPTY.getValue(), "");
        }
        if (configuration == null) {
            return RResult.error(RConstants.eRErrorType.INVALID_ARGS.getValue(), "");
        }
        if (TextUtils.isEmpty(configuration.getUserName())) {
            return RResult.error(RConstants.eRErrorType.CHANNEL_USERNAME_EMPTY.getValue(), "");
        }

        SRChannelConfiguration srChannelConfiguration = MeetModelUtil.getSRChannelConfiguration(configuration);
        srChannelConfiguration.setCreate(false);
        SRResult result;
        int meetState = (meetVideoModel == null) ? 0 : meetVideoModel.getMeetingState();

        //保存会议相关的信息
        MeetModelUtil.setRChannelConfiguration(token, channelName, configuration);

        String companyID = configuration == null ? "" : configuration.getCompanyid();
        if (mRtcEngine == null) {
            result = SRResult.FAILED;
        } else {
            result = mRtcEngine.joinChannel(token, channelName, userId, srChannelConfiguration, SRUtil.getUserAppendinfo(companyID));
        }

        if (result.getValue() == SRResult.OK.getValue()) {
            if (meetVideoModel != null) {
                //保存主会议的公司ID
                meetVideoModel.setConfCompanyID(companyID);
                meetState = meetVideoModel.getMeetingState();
                log.E("joinMeeting........result=" + result.getValue() + "   meetState:" + meetState);
                if (meetState != 1) {
                    meetVideoModel.setMeetingState(3);
                }
            }
        }
        log.E("joinMeeting........result=" + result.getValue() + "  roomId:" + channelName + "  userId:" + userId + "  meetState:" + meetState + "   getName:" + Thread.currentThread().getName());
        return result.getValue() == SRResult.OK.getValue() ? RResult.OK() : RResult.error(result.getValue(), "");
    }

    /**
     * Ends or leaves the meeting. The reason decides which engine exit is used: an empty reason
     * gives INVALID_ARGS, and a missing engine gives FAILED. Ending the whole conference calls
     * endChannel and leaves the state as it is. Leaving sets state 5 and stores the leave flag
     * before the exit call.
     */
    @Override
    public RResult endMeeting(boolean endConference, String userExitReason) {
        if (TextUtils.isEmpty(userExitReason)) {
            return RResult.error(RConstants.eRErrorType.INVALID_ARGS.getValue(), "");
        }
        SRResult result = SRResult.FAILED;
        if (mRtcEngine == null) {
            // result is still FAILED here, so this returns an error with FAILED's code.
            return result.getValue() == SRResult.OK.getValue() ? RResult.OK() : RResult.error(result.getValue(), "");
        }
        if (endConference) {
            PubLogUtil.writeToFile(TAG, "endMeeting......结束");
            result = mRtcEngine.endChannel();
        } else {
            log.E("endMeeting........离开");
            meetVideoModel.setMeetingState(5);

            PubShareUtil.setMeetLeaveMethod(EnContext.get(), true);

            // Matches reasons from the CAS paths. The contains test also catches
            // onLeaveMeetingCallBack's "brief@Exit Cas Room" form, and the three exact strings
            // come from role changes and reconnects, for example OnRspTerJoinCAS's "Reconnect Cas
            // Join".
            if (userExitReason.contains("Exit Cas Room") || userExitReason.equals("Audient To Guest") ||
                    userExitReason.equals("Reconnect Cas Join") || userExitReason.equals("same terminal enter cas conf")) {
                //主席团内部结束会议需要特殊处理下
                String communityName = MeetModelUtil.getExitReason(userExitReason);
                PubLogUtil.writeToFile(TAG, "endMeeting.......离开主席团:" + communityName);
                // Leaves the CAS room named by the community name that MeetModelUtil extracts from
                // the reason.
                result = mRtcEngine.getRoomControlMgr().ExitCAS(communityName);
            } else if (userExitReason.equals("chair del participants and join cas conf") || userExitReason.equals("ccs del participants and join cas conf")) {
                //连接会议没有真正结束，只离开当前正常的会议
                PubLogUtil.writeToFile(TAG, "endMeeting.......被移为观众，离开当前正常的会议........");
                // A chair or CCS removal that moves the user into a CAS conference only leaves the
                // normal channel here. onLeaveMeetingCallBack then sends the move-to-audience
                // notice.
                result = mRtcEngine.leaveChannel();
            } else {
                PubLogUtil.writeToFile(TAG, "endMeeting.......离开当前正常的会议..." + userExitReason);
                // Every other reason ends here, for example "Ter HeartBeat Stopped" from a failed
                // failover or the error-code text built by onServerError.
                result = mRtcEngine.leaveChannel();
            }
        }
        PubLogUtil.writeToFile(TAG, "endMeeting.......退会...result=" + result.getValue());
        return result.getValue() == SRResult.OK.getValue() ? RResult.OK() : RResult.error(result.getValue(), "");
    }

    @Override
    public RResult exitMeetWaiting(String userDomian, String companyID) {
        // Uses the current meeting info from the video model to build the leave-waiting-room
        // request. That info is null after destroy, and the request is still built.
        MeetingInfo meetingInfo = this.getCurrentMeetInfo();
        SRConferenceCtrlTermSelfExitGroupMeetingRoom conference = MeetModelUtil.getSRConferenceCtrlTermSelfExitGroupMeetingRoom(meetingInfo, userDomian, companyID);
        SRResult result = SRResult.FAILED;
        if (mRtcEngine != null) {
            result = mRtcEngine.getRoomControlMgr().TermSelfExitGroupMeetingRoom(conference);
        }
        PubLogUtil.writeToFile(TAG, "exitMeetWaiting.....退出等候区....userDomain:" + userDomian + "   confDomain:" + companyID + "   result:" + result.getValue() +"  :"+ GsonUtil.gsonString(meetingInfo));
        return result.getValue() == SRResult.OK.getValue() ? RResult.OK() : RResult.error(result.getValue(), "");
    }
    /**
     * This getter and the plain getters after it pass the call to meetVideoModel and return a
     * fixed default once destroy has nulled it: false, 0, null, an empty string or
     * RoomType_General.
     */
    @Override
    public boolean isHandUp() {
        return meetVideoModel == null ? false : meetVideoModel.isHandUp();
    }

    @Override
    public boolean isAudioMeet() {
        return meetVideoModel == null ? false : meetVideoModel.isAudioMeet();
    }

    @Override
    public boolean isMeetMicState() {
        return meetVideoModel == null ? false : meetVideoModel.isMeetMicState();
    }

    @Override
    public List<MemberInfo> getAllNotOnlineMemberList() {
        return meetVideoModel == null ? null : meetVideoModel.getAllNotOnlineMemberList();
    }

    @Override
    public List<MemberInfo> getAllParticipantList() {
        return meetVideoModel == null ? null : meetVideoModel.getAllParticipantList();
    }

    @Override
    public MemberInfo getCurrentSpeakInfo() {
        return meetVideoModel == null ? null : meetVideoModel.getCurrentSpeakInfo();
    }

    @Override
    public MemberInfo getMemberInfoBySuid(int suid) {
        return meetVideoModel == null ? null : meetVideoModel.getMemberInfoBySuid(suid);
    }

    /**
     * Holds the company id from the last successful start or join, which the join-response paths
     * replace with the local_companyid preference.
     */
    @Override
    public String getConfCompanyID() {
        return meetVideoModel == null ? "" : meetVideoModel.getConfCompanyID();
    }

    @Override
    public String getProxyConfId() {
        return meetVideoModel == null ? "" : meetVideoModel.getProxyConfId();
    }

    @Override
    public int getConfMode() {
        return meetVideoModel == null ? 0 : meetVideoModel.getConfMode();
    }

    @Override
    public SRoomType getConfType() {
        return meetVideoModel == null ? SRoomType.RoomType_General : meetVideoModel.getConfType();
    }

    @Override
    public GroupMeetingRoomInfo getGroupMeetingRoomInfo() {
        return meetVideoModel == null ? null : meetVideoModel.getGroupMeetingRoomInfo();
    }

    /**
     * Only sends the request. The reply comes back later through OnRspConfStatus, which sets force
     * mute, lock, record, live, share and subtitle state.
     */
    @Override
    public RResult getConfInfoSates() {
        SRConferenceCtrlReqConfStatus conference = MeetModelUtil.getSRConferenceCtrlReqConfStatus();
        SRResult result = SRResult.FAILED;
        if (mRtcEngine != null) {
            result = mRtcEngine.getRoomControlMgr().ReqSRConfStatus(conference);
        }
        return result.getValue() == SRResult.OK.getValue() ? RResult.OK() : RResult.error(result.getValue(), "");
    }

    @Override
    public boolean getRollCall() {
        return meetVideoModel == null ? false : meetVideoModel.getRollCall();
    }

    @Override
    public void clearRollCallData() {
        PubLogUtil.writeToFile(TAG, "clearRollCallData()清除点名 数据");
        if (meetVideoModel != null)
            meetVideoModel.clearRollCallData();
    }

    @Override
    public boolean getRollCallBroadCast() {
        return meetVideoModel == null ? false : meetVideoModel.getRollCallBroadCast();
    }

    @Override
    public int getRollCallMainUserId() {
        return meetVideoModel == null ? 0 : meetVideoModel.getRollCallMainUserId();
    }

    @Override
    public SRRollCallTerInfo getSrRollCallTerInfo() {
        return meetVideoModel == null ? null : meetVideoModel.getSRRollCallTerInfo();
    }

    /**
     * The values this class assigns are 2 on a join error, 3 after a join call, 5 when leaving, 6
     * on exit, 7 in the waiting room, 9 while reconnecting, 10 when becoming a guest, 11 when
     * becoming audience and 12 when queued for lineup.
     */
    @Override
    public int getMeetingState() {
        return meetVideoModel == null ? 0 : meetVideoModel.getMeetingState();
    }

    @Override
    public int getMasterId() {
        return meetVideoModel == null ? 0 : meetVideoModel.getMasterId();
    }

    @Override
    public SrcidMemeber getLockTerm() {
        return meetVideoModel == null ? null : meetVideoModel.getLockTerm();
    }

    @Override
    public String getConfId() {
        return meetVideoModel == null ? "" : meetVideoModel.getConfId();
    }

    @Override
    public String getLongConfId() {
        return meetVideoModel == null ? "" : meetVideoModel.getLongConfId();
    }

    /**
     * Set by onChannelJoinConfirm, by both OnRspJoinConf overloads and by the reconnect path. It
     * is compared with incoming user ids to tell local events from remote ones.
     */
    @Override
    public int getCurrentUserId() {
        return meetVideoModel == null ? 0 : meetVideoModel.getCurrentUserId();
    }

    @Override
    public MemberInfo getCurrentMemberInfo() {
        return meetVideoModel == null ? null : meetVideoModel.getCurrentMemberInfo();
    }

    /**
     * Saves a snapshot of the local member when a reconnect starts. The model receives the result
     * of SRUtil.deepCopyByJson, not the live member. A null member is not logged but is still
     * passed on.
     */
    private void setCacheMemberInfo(MemberInfo memberInfo) {
        if (memberInfo != null) {
            PubLogUtil.writeToFile(TAG, "retengine==setCacheMemberInfo:onChannelFailover......断线重连保存...memberInfo:" + GsonUtil.gsonString(memberInfo));
        }
        if (meetVideoModel != null) {
            // The model stores this copy, so later changes to the member list do not reach it
            // through this reference.
            MemberInfo member = SRUtil.deepCopyByJson(memberInfo);
            meetVideoModel.setCacheMemberInfo(member);
        }
    }

    /**
     * Same as setCacheMemberInfo but for the lineup cache. isLineupMeeting calls it before each
     * lineup retry.
     */
    private void setLineUpCacheMemberInfo(MemberInfo memberInfo) {
        if (meetVideoModel != null) {
            MemberInfo member = SRUtil.deepCopyByJson(memberInfo);
            meetVideoModel.setLineUpCacheMemberInfo(member);
        }
    }

    @Override
    public MemberInfo getLineUpCacheMemberInfo() {
        return meetVideoModel == null ? null : meetVideoModel.getLineUpCacheMemberInfo();
    }

    @Override
    public List<MemberInfo> getMemberInfoList(String tag) {
        // The caller's tag gets a suffix for the model's own logging.
        List<MemberInfo> memberInfoList = meetVideoModel == null ? null : meetVideoModel.getMemberInfoList(tag + ">MeetEngineBusinessImpl.getMemberInfoList()");
        List<MemberInfo> userCameras = MemberInfoUtil.getCameraOnMemberInfoList(memberInfoList);
        // The flag is true only when there are more than two members and at least one has a camera
        // on. With 3 members and 1 camera it is true; with 2 members it is false whatever the
        // cameras are.
        BaseAppConfigure.existBrowse = memberInfoList != null && userCameras != null && memberInfoList.size() > 2 && userCameras.size() >= 1;
        return memberInfoList;
    }

    @Override
    public MeetingInfo getCurrentMeetInfo() {
        return meetVideoModel == null ? null : meetVideoModel.getCurrentMeetInfo();
    }

    @Override
    public void sendDataStreamData(int cameraId, SRVideoType type, byte[] data, int width, int height, int videoFlag, boolean isMirror, int isVertical) {
        // Frames are dropped unless the meeting state is exactly 1. This covers the time before
        // the join finishes, reconnects (state 9) and waiting (state 7).
        int meetingState = meetVideoModel == null ? 0 : meetVideoModel.getMeetingState();
        if (meetingState != 1) {
            return;
        }
        mRtcEngine.putMediaData(SRMediaType.Video.getValue(), type.getValue(), data, width, height, videoFlag,
                isMirror, isVertical, System.currentTimeMillis());
    }

    @Override
    public void sendDataStreamData(int cameraId, ByteBuffer videoBuffer, int videoWidth, int videoHeight, int isVertical, boolean isMirror) {
        int meetingState = meetVideoModel == null ? 0 : meetVideoModel.getMeetingState();
        if (meetingState != 1) {
            return;
        }
        // These three objects are created only once, on the first pushed frame, to avoid a new
        // allocation per frame.
        if (format == null) {
            format = new SRMediaFormat();
        }
        if (videoFmt == null) {
            videoFmt = new SRVideoFormat();
        }
        if (audioFmt == null) {
            audioFmt = new SRAudioFormat();
        }
        format.setMediaType(SRMediaType.Video.getValue());
        videoFmt.setWidth(videoWidth);
        videoFmt.setHeight(videoHeight);
        // The pixel format is always NV21 on this path, whatever the caller's buffer holds.
        // Rotation comes from isVertical.
        videoFmt.setType(SRVideoType.NV21.getValue());
        videoFmt.setMirror(isMirror);
        videoFmt.setRotation(isVertical);
        format.setVideoFmt(videoFmt);
        audioFmt.setType(SRAudioType.PCM.getValue());
        format.setAudioFmt(audioFmt);
        format.setTimestamp(System.currentTimeMillis());
        // The frame size given to the engine is the buffer's full capacity, not its position or
        // limit.
        mRtcEngine.putMediaData(videoBuffer, videoBuffer.capacity(), format);
    }

    @Override
    public boolean getIsCamera_on(int id, int loginId) {
        return meetVideoModel == null ? false : meetVideoModel.getIsCamera_on(id, loginId);
    }

    @Override
    public boolean isAudience() {
        return meetVideoModel == null ? false : meetVideoModel.isAudience();
    }

    @Override
    public boolean isChairmanHost() {
        return meetVideoModel == null ? false : meetVideoModel.isChairmanHost();
    }

    @Override
    public String deviceInfo() {
        return meetVideoModel == null ? "" : meetVideoModel.deviceInfo();
    }

    @Override
    public boolean isChairmanConf() {
        return meetVideoModel == null ? false : meetVideoModel.isChairmanConf();
    }

    /**
     * Chooses whose video the roll-call view shows and sends it to the callback. The caller
     * (mainUserId) is shown the called member. The called member is shown the caller. Others see
     * the called member while broadcast is on and the caller otherwise. For example, with caller
     * 5, local user 7, called member 9 and broadcast off, member 5 is shown.
     */
    private void onRollCallTerView() {
        if (meetVideoModel == null) {
            return;
        }
        MemberInfo currentMemberInfo = meetVideoModel.getCurrentMemberInfo();
        int mainUserId = meetVideoModel.getRollCallMainUserId();
        SRRollCallTerInfo srRollCallTerInfo = meetVideoModel == null ? null : meetVideoModel.getSRRollCallTerInfo();
        TermInfo term = srRollCallTerInfo == null ? null : srRollCallTerInfo.getTerm();
        // With no roll-call term the lookup uses suid 0, which sets beRollCallInfo from whatever
        // the model returns for 0.
        MemberInfo beRollCallInfo = meetVideoModel.getMemberInfoBySuid(term == null ? 0 : term.getSuid());
        boolean rollCallBroadCastState = meetVideoModel.getRollCallBroadCast();
        MemberInfo mainRollCallMemberInfo = meetVideoModel.getMemberInfoBySuid(mainUserId);
        int currentUserId = meetVideoModel == null ? 0 : meetVideoModel.getCurrentUserId();
        boolean audioConnectState = meetControlModel == null ? false : meetControlModel.isPlayOutAudioState();
        PubLogUtil.writeToFile(TAG, "点名onRollCallTerView..onRollSelectVideoTerm..主会场mainUserId：" + mainUserId + "...本人currentUserId:" + currentUserId + "...被点名人beRollCallInfo:" + GsonUtil.gsonString(beRollCallInfo) +
                "...点名的广播是否开启" + rollCallBroadCastState + ".....getRollCall:"+meetVideoModel.getRollCall()+"  isHandUp:"+meetVideoModel.isHandUp()+"  audioConnectState:"+audioConnectState);
        // A called member with a raised hand has it lowered through the engine before the view is
        // chosen.
        if(beRollCallInfo!=null&&beRollCallInfo.getUserId()==currentUserId&& meetVideoModel.isHandUp()){
            mRtcEngine.getRoomControlMgr().HandUp(false);
        }
        // The caller test runs first, so a user who is both caller and called is shown the called
        // member.
        if (mainUserId == currentUserId) {
            PubLogUtil.writeToFile(TAG, "点名onRollCallTerView...onRollSelectVideoTerm....我是点名方,显示被点名人...:");
            if (callback != null) {
                callback.onTermRollControlIndication(beRollCallInfo);
            }
        } else if (currentMemberInfo != null && term != null && currentMemberInfo.getUserId() == term.getSuid()) {
            PubLogUtil.writeToFile(TAG, "点名onRollCallTerView...onRollSelectVideoTerm...我是被点名方,显示点名方");
            if (callback != null) {
                callback.onTermRollControlIndication(mainRollCallMemberInfo);
            }
        } else if (rollCallBroadCastState) {
            PubLogUtil.writeToFile(TAG, "点名onRollCallTerView...onRollSelectVideoTerm...我是待点名方...有广播，显示被点名方");
            if (callback != null) {
                callback.onTermRollControlIndication(beRollCallInfo);
            }
        } else {
            PubLogUtil.writeToFile(TAG, "点名onRollCallTerView...onRollSelectVideoTerm...我是待点名方...无广播，显示点名方");
            if (callback != null) {
                callback.onTermRollControlIndication(mainRollCallMemberInfo);
            }
        }
    }

    /**
     * 排队返回true
     */
    private boolean isLineupMeeting() {
        if (meetVideoModel == null)
            return false;
        int lineupNum = meetVideoModel.getLineupNum();
        PubLogUtil.writeToFile(TAG, "isLineupMeeting.....排队入会.....lineupNum:" + lineupNum+"   lineupNum:"+BaseConfiguration.lineupNum);
        if (lineupNum < BaseConfiguration.lineupNum) {
            // The lineup cache is filled before the count is raised, so a retry can restore the
            // member as it was before this attempt.
            setLineUpCacheMemberInfo(getCurrentMemberInfo());
            meetVideoModel.setLineupNum(lineupNum + 1);
            meetVideoModel.setMeetingState(12);
            if (callback != null)
                callback.onRoomLoadingModeIndication(RConstants.eRChannelState.RoomState_ToReJoin);
            if (callback != null)
                callback.onJoinMeeting(SREnum.MeetEnum.JOIN_Lineup);
            return true;
        }
        return false;
    }

    /**
     * Turns a leave indication into a reason string, leaves through endMeeting, and then sends a
     * move-to-audience notice for the two kick-into-CAS reasons.
     */
    private void onLeaveMeetingCallBack(SRConferenceAbnormal reason, boolean isCas) {
        // The default reason is "Exit Room", or "Exit Cas Room" for CAS. With a reason object, CAS
        // becomes "brief@Exit Cas Room" and non-CAS is the brief reason alone, or the default
        // when that is empty or null.
        String leaveReason = "Exit Room";
        if (isCas)
            leaveReason = "Exit Cas Room";
        if (reason != null) {
            if (isCas) {
                leaveReason = reason.getBrief_reason() + "@" + leaveReason;
                // The presidium flag is cleared only when leaving CAS with a reason object. A CAS
                // leave without a reason keeps it.
                MeetSpUtil.getInstance().setForPresidiumState(false);
            } else {
                // A non-CAS reason with an empty brief stays "Exit Room".
                leaveReason = StringUtil.isEmptyOrNull(reason.getBrief_reason()) ? leaveReason : reason.getBrief_reason();
            }
        }
        PubLogUtil.writeToFile(TAG, "onLeaveMeetingCallBack....离开会议.....leaveReason:" + leaveReason);
        // Leaves before notifying. For example, "x@Exit Cas Room" makes endMeeting call ExitCAS,
        // while "chair close conf" makes it call leaveChannel.
        endMeeting(false, leaveReason);
        if (!StringUtil.isEmptyOrNull(leaveReason)) {
            if (leaveReason.equals("chair del participants and join cas conf")//主席将亚会场踢出去加入论谈
                    || leaveReason.equals("ccs del participants and join cas conf")) {//CCS将亚会场踢出去加入论谈
                // The audience move sends the conference id, or an empty string once the video
                // model is gone.
                String jid = meetVideoModel == null ? "" : meetVideoModel.getConfId();
                if (callback != null)
                    callback.onMoveAudienceIndication(jid);
            }
        }
    }

    @Override
    public SrcidMemeber getSelectCASStreamInfo() {
        // The media-port list of the current CAS content is passed on. With no CAS content the
        // model gets a null list.
        RspJoinCasContent currentCASContent = getCurrentCASContent();
        ArrayList mpis = currentCASContent == null ? null : currentCASContent.getMpis();
        return mediaPModel == null ? null : mediaPModel.getChannelCasContent(mpis);
    }

    @Override
    public RspJoinCasContent getCurrentCASContent() {
        return meetVideoModel == null ? null : meetVideoModel.getCurrentCASContent();
    }

    @Override
    public void onLocalCameraChangeConfirm(int index, List<Integer> cameraId, boolean onOff, boolean isMasterControl) {
        log.E( "onLocalCameraChangeConfirm::000000000...........userId:" + index
                + "  bOpen:" + onOff + "  isMasterControl:" + isMasterControl);
        if (callback != null) {
            callback.onLocalCameraChangeConfirm(index, cameraId, onOff, isMasterControl);
        }
    }

    @Override
    public int getReconnectionNum() {
        return meetVideoModel == null ? 0 : meetVideoModel.getReconnectionNum();
    }

    @Override
    public int getLineupNum() {
        return meetVideoModel == null ? 0 : meetVideoModel.getLineupNum();
    }

    @Override
    public boolean isMeetCameraOn() {
        return meetVideoModel == null ? false : meetVideoModel.isMeetCameraOn();
    }

    @Override
    public List<SRMediaPScreenInfo> getMediaPScreenInfo() {
        return mediaPModel == null ? null : mediaPModel.getMediaPScreenInfo();
    }

    @Override
    public int getChannelId() {
        return mediaPModel == null ? 0 : mediaPModel.getChannelId();
    }

    @Override
    public List<Integer> getLocalCameraList() {
        return cameraModel == null ? null : cameraModel.getLocalCameraList();
    }

    @Override
    public void updateTermRunningStatus(int wirteOperType, int operTermSuid, int streamType, String svrNode) {
        // Sends a local status update through the same path as the engine's indication. The four
        // arguments go in order to userId, type, running_status and data.
        OnOtherTermRunningStatus( wirteOperType,  operTermSuid,  streamType,  svrNode);
    }

    @Override
    public boolean isTermListSuccess() {
        return meetVideoModel == null ? false : meetVideoModel.isTermListSuccess();
    }

    @Override
    public void setRefreshVideoScene(boolean isRefreshVideoScene) {
        if (meetVideoModel != null)
            meetVideoModel.setRefreshVideoScene(isRefreshVideoScene);
    }

    @Override
    public boolean isRefreshVideoScene() {
        return meetVideoModel == null ? false : meetVideoModel.isRefreshVideoScene();
    }

    /**
     * Tears down the singleton in order: clears the reconnect record, destroys and nulls each
     * model, clears MeetModelUtil, removes the four handlers, resets the conf-mode flag and drops
     * the instance. A second call only logs, because instance is null by then.
     */
    @Override
    public void destroy() {
        if (instance != null) {
            PubLogUtil.writeToFile(TAG, "MeetEngineBusinessImpl::onChannelLeaveIndication..........destroy......start...");
            // Clears the flag that onChannelFailover sets when a reconnect starts.
            SharedPreferencesUtil.setParam(EnContext.get(), "sharedPreferences", "reconnect_record", false);
            if (meetVideoModel != null) {
                meetVideoModel.destroy();
                meetVideoModel = null;
            }
            if (meetControlModel != null) {
                meetControlModel.destroy();
                meetControlModel = null;
            }
            if (meetShareModel != null) {
                meetShareModel.destroy();
                meetShareModel = null;
            }
            if (cameraModel != null) {
                cameraModel.destroy();
                cameraModel = null;
            }
            if (mediaPModel != null) {
                mediaPModel.destroy();
                mediaPModel = null;
            }
            MeetModelUtil.destroy();
            // Removal mirrors the four register calls in the constructor, so a new instance does
            // not get duplicate handlers.
            RtcEngine.getIns().removeSRRoomControlEventHandler(this);
            RtcEngine.getIns().removeSRVideSteamEventHandler(this);
            RtcEngine.getIns().removeEventHandler(this);
            RtcEngine.getIns().removeEngineEventHandler(this);
            isConfModeCallBack = false;
            // Only the static reference is cleared. Any caller still holding this object keeps it,
            // with null models.
            instance = null;
            PubLogUtil.writeToFile(TAG, "MeetEngineBusinessImpl::onChannelLeaveIndication..........destroy......end...");
        } else {
            PubLogUtil.writeToFile(TAG, "MeetEngineBusinessImpl::onChannelLeaveIndication..........已经destroy了！！！");
        }
    }

    @Override
    public int requestTermList() {
        // The list arrives later through OnRspConfTermList. A missing engine counts as FAILED.
        SRResult ret = mRtcEngine == null ? SRResult.FAILED : mRtcEngine.getRoomControlMgr().EnableReqConfTermList();
        // The list is marked not loaded even if the request fails, so OnChangeConfMode holds mode
        // changes until a list arrives.
        if (meetVideoModel != null)
            meetVideoModel.setTermListSuccess(false);
        // Returns -1 on any engine failure and 0 when the request was sent.
        if (ret.getValue() != SRResult.OK.getValue()) {
            return -1;
        }
        return 0;
    }
    /**
     * Handles a failed join, reconnect or CAS join: the state becomes 2 and one of four cases
     * applies. Code -100 leaves at once with "Exit Cas Room" for audience or "Exit Room"
     * otherwise. The lineup code retries through isLineupMeeting or reports a Join error.
     * Meeting-not-started reports a Join error when audience. Anything else reports a Join error
     * with the server's brief reason.
     */
    private void onMeetError(SRConferenceAbnormal error) {
        if (error == null)
            return;

        PubLogUtil.writeToFile(TAG, "onMeetError::会议失败...errorCode:" + GsonUtil.gsonString(error));
        meetVideoModel.setMeetingState(2);
        String brief_reason = "Exit Room";
        int brief_errode = 0;
        // This branch calls endMeeting instead of reporting an error, so no onRoomErrorIndication
        // is sent for code -100.
        if (error != null && error.getCur_error() == -100) {//上次入会成功但没有退会，直接退会
            boolean isAudience = meetVideoModel == null ? false : meetVideoModel.isAudience();
            PubLogUtil.writeToFile(TAG, "onMeetError::sdk提示，上次入会成功了，但是没有退会...isAudience:" + isAudience);
            endMeeting(false, isAudience ? "Exit Cas Room" : brief_reason);
        } else if (error != null && error.getCur_error() == Configure.lineupErrorCode) {
            // While isLineupMeeting returns true, no error is reported: the callback receives the
            // lineup rejoin instead.
            boolean isLineupMeeting = isLineupMeeting();
            if (!isLineupMeeting) {//不用排队了，直接退会
                brief_reason = error != null ? error.getBrief_reason() : brief_reason;
                brief_errode = error != null ? error.getCur_error() : brief_errode;
                PubLogUtil.writeToFile(TAG, "onMeetError::isLineupMeeting.....不用排队了，直接退会...");
                if (callback != null)
                    callback.onRoomErrorIndication(SREnum.Error.Join, brief_errode, brief_reason);
            }
        } else {
            boolean isAudience = meetVideoModel == null ? false : meetVideoModel.isAudience();
            // For a guest, meeting-not-started falls through to the general branch, so it is still
            // reported, with its reason normalized.
            if (error != null && error.getCur_error() == Configure.meet_not_start && isAudience) {
                brief_reason = error != null ? error.getBrief_reason() : brief_reason;
                brief_errode = error != null ? error.getCur_error() : brief_errode;
                PubLogUtil.writeToFile(TAG, "onMeetError::会议未开始直接退会了...isAudience: " + isAudience);
                if(callback != null)
                    callback.onRoomErrorIndication(SREnum.Error.Join, brief_errode, brief_reason);
            } else {
                // An empty server reason becomes "Exit Room".
                String reason = error == null ? "" : error.getBrief_reason();
                brief_reason = StringUtil.isEmptyOrNull(reason) ? brief_reason : reason;
                // For example, "Failed to connect to server" is reported as "Ter HeartBeat
                // Stopped", one of the reasons that onChannelLeaveIndication(String, int) acts on.
                if (!StringUtil.isEmptyOrNull(brief_reason) && brief_reason.contains("Failed to connect")) {
                    brief_reason = "Ter HeartBeat Stopped";
                }
                brief_errode = error != null ? error.getCur_error() : brief_errode;
                PubLogUtil.writeToFile(TAG, "onMeetError::会议失败...code:" + brief_errode + "  reason:" + brief_reason);
                if (callback != null)
                    callback.onRoomErrorIndication(SREnum.Error.Join, brief_errode, brief_reason);
            }
        }
    }

    /**
     * 加入频道的确认
     *
     * @param result
     */
    @Override
    public void onChannelJoinConfirm(SRResult result, int userId) {
        PubLogUtil.writeToFile(TAG, "onChannelJoinConfirm::joinMeeting.....getValue=" + result.getValue()+"  userId:"+userId);
        // The user id is saved only on OK. The join-response handlers save it again from their own
        // data.
        if (result.getValue() == SRResult.OK.getValue()) {
            if (meetVideoModel != null)
                meetVideoModel.setCurrentUserId(userId);
        }
    }

    /**
     *
     * 加入会议结果回调
     * @param userId
     * @param gmrinfo
     */
    @Override
    public void OnRspJoinConf(boolean isok, SRConferenceAbnormal error, int userId, GroupMeetingRoomInfo gmrinfo) {
        if (meetVideoModel != null)
            meetVideoModel.setCurrentUserId(userId);
        // On success the private overload runs as a first join: not a reconnect, no force mute,
        // isJoin true. On failure the cached control domain is cleared before onMeetError, so a
        // failed join leaves no domain behind.
        if (isok) {           //入会成功
            OnRspJoinConf(userId, gmrinfo, false, false, true);
        } else {
            //清空缓存domain
            ServerSpUtil.getInstance().setCtrlSharePreferDoMain("");
            PubLogUtil.writeToFile(TAG, "OnRspJoinConf::加入会议失败...error:" + GsonUtil.gsonString(error));
            onMeetError(error);
        }

    }
    /**
     * One success path for a first join, admission from the waiting room and a guest reconnect. It
     * saves ids, the playout device, company id and control domain, starts audio, stores meeting
     * info, and hands gmrinfo to the model. If the model accepts it, the local mic is set and the
     * join or reload result goes to the callback.
     */
    private void OnRspJoinConf(int localUserId, GroupMeetingRoomInfo gmrinfo, boolean reconnection, boolean isforcemute, boolean isJoin) {
        PubLogUtil.writeToFile(TAG, "OnRspJoinConf::joinMeeting入会成功....localUserId:" + localUserId + "   isReconnect:" + reconnection +
                "   isforcemute:" + isforcemute + "  isJoin:" + isJoin);
        // A zero id falls back to the id in gmrinfo. For example, 0 with gmrinfo user 42 gives 42.
        localUserId = localUserId == 0 ? (gmrinfo == null ? 0 : gmrinfo.getM_userId()) : localUserId;
        //记录自己的id
        if (meetVideoModel != null)
            meetVideoModel.setCurrentUserId(localUserId);
        // Runs before startAudio, so a reconnect restores the chosen playout device before audio
        // resumes.
        updateSpeakerDevice();
        // Only a first join asks for status and the term list here. The reconnect path applies the
        // status and list that come with its own indication.
        if (!reconnection) {
            getConfInfoSates();
            requestTermList();
        }
        // The stored company id is replaced by the local_companyid preference, so it can differ
        // from the one startMeeting or joinMeeting stored.
        String local_companyid = (String) SharedPreferencesUtil.getParam(EnContext.get(), "sharedPreferences", "local_companyid", "");
        if (meetVideoModel != null)
            meetVideoModel.setConfCompanyID(local_companyid);
        //ctrldomain记录
        String ctrldomain = gmrinfo == null ? "" : gmrinfo.getM_ctrlDomain();
        //设置到缓存中
        ServerSpUtil.getInstance().setCtrlSharePreferDoMain(ctrldomain);
        if (mRtcEngine != null)
            mRtcEngine.startAudio();
        PubLogUtil.writeToFile(TAG, "FFFFFF::OnRspJoinConf::joinMeeting::onChannelFailover " +
                "加入会议成功...gmrinfo:" + GsonUtil.gsonString(gmrinfo));
        String strJson = gmrinfo == null ? "" : gmrinfo.getStrJson();
        // Meeting info is parsed from the JSON carried in gmrinfo. An empty or unparsable string
        // stores null meeting info.
        getCurrentMeetingInfo(localUserId, strJson);

        // Without the video model this becomes a FAILED result, so no mic, join or reload notice
        // is sent.
        RResult srRoomMeetingReturn = meetVideoModel == null ?
                RResult.error(RConstants.eRErrorType.FAILED.getValue(), "") :
                meetVideoModel.OnRspJoinConfSuccess(localUserId, gmrinfo);
        PubLogUtil.writeToFile(TAG, "OnRspJoinConf::joinMeeting入会成功..." +
                "isbSuccess:" + srRoomMeetingReturn.isbSuccess());
        if (srRoomMeetingReturn != null && srRoomMeetingReturn.isbSuccess()) {
            // A group meeting room id of 1 is the case this class treats as the waiting room
            // (OnIndReConnectRoomInfo sends it to OnMainRoomToWaitArea). The mic stays closed
            // there.
            boolean isWaiting = gmrinfo == null || gmrinfo.getM_gmrid_() != 1 ? false : true;
            PubLogUtil.writeToFile(TAG, "OnRspJoinConf::joinMeeting入会成功..." +
                    "isWaiting:" + isWaiting + "   checkAudioPermission:" + PermissionTool.checkAudioPermission() +
                    "   checkCameraPermission:" + PermissionTool.checkCameraPermission());
            if (isWaiting) {//排队不用打开本地麦克风
                if (callback != null)
                    callback.onResetLocalMicAudio(localUserId, RConstants.eRDevSate.Dev_Close);
            } else {
                // The connect_audio preference is copied into the control model before the mic
                // decision reads it.
                boolean connect_audio = (Boolean) SharedPreferencesUtil.getParam(EnContext.get(), "sharedPreferences", "connect_audio", false);
                if (meetControlModel != null)
                    meetControlModel.setPlayOutAudioState(connect_audio);
                // The force-mute flag kept from before is compared with the new one to tell a new
                // forced mute from one already known.
                boolean isforcemuteLast = meetControlModel == null ? false : meetControlModel.isForceMute();
                PubLogUtil.writeToFile(TAG, "OnRspJoinConf::joinMeeting入会成功..." +
                        "isforcemute:" + isforcemute + "  lastforcemute:" + isforcemuteLast +
                        "   audioConnectState:" + connect_audio);
                // The mic is set normally when the new flag is off, or when it is on and was
                // already on. It is forced closed only when force mute is new. For example, last
                // false and new true closes the mic; last true and new true goes the normal way.
                if (isforcemuteLast && isforcemute
                        || !isforcemute) {
                    boolean isMeetMicState = meetVideoModel == null ? false : meetVideoModel.isMeetMicState();
                    PubLogUtil.writeToFile(TAG, "OnRspJoinConf::joinMeeting入会成功,正常设置麦克风...isMeetMicState:" + isMeetMicState);
                    // Normal way: a meeting mic-state flag closes the mic. Otherwise the mic
                    // closes if connect_audio is true and opens if it is false. For example, both
                    // false gives Dev_Open.
                    if (isMeetMicState) {
                        if (callback != null)
                            callback.onResetLocalMicAudio(localUserId, RConstants.eRDevSate.Dev_Close);
                    } else {
                        if (callback != null)
                            callback.onResetLocalMicAudio(localUserId, (connect_audio ? RConstants.eRDevSate.Dev_Close : RConstants.eRDevSate.Dev_Open));
                    }
                } else {//被强制静音
                    PubLogUtil.writeToFile(TAG, "OnRspJoinConf::joinMeeting入会成功,被强制静音了....");
                    if (callback != null)
                        callback.onResetLocalMicAudio(localUserId, RConstants.eRDevSate.Dev_Close);
                }
            }
            // A call-phone value of 2 is the case the code pairs with the InCall participant
            // state. Playout is muted and InCall is reported to the server.
            if (meetControlModel != null && meetControlModel.getCallPhone() == 2) {
                PubLogUtil.writeToFile(TAG, "retengine==OnRspJoinConf::直接加入会议，收到入会成功...hideLoading....当前正在通话中...");
                mRtcEngine.getRoomControlMgr().mutePlayOut();
                mRtcEngine.getRoomControlMgr().RunningStatusNotify(SRState.eSRSdkStateType
                        .eSRSdkStateType_ParticipantsState.getState(), SRState.eSRSdkParticipantsState.eSRSdkParticipants_InCall.getState(), "isnull");
            }
            int meetingState = meetVideoModel == null ? 0 : meetVideoModel.getMeetingState();
            PubLogUtil.writeToFile(TAG, "OnRspJoinConf::joinMeeting::onChannelFailover直接加入会议，收到入会成功......meetingState:" + meetingState + "   isReconnect:" + reconnection + "  callback:" + callback);
            // A first join reports JOIN "join meeting". A reconnect reports JOIN only when the
            // state is 7 or isJoin is true; otherwise it asks the callback to reload for a
            // reconnect join.
            if (!reconnection) {
                if (callback != null)
                    callback.onRoomJoinOrExitIndication(SREnum.MeetEnum.JOIN, "join meeting");
            } else {
                meetingState = meetVideoModel != null ? meetVideoModel.getMeetingState() : 0;
                PubLogUtil.writeToFile(TAG, "OnRspJoinConf::joinMeeting::onChannelFailover直接加入会议，收到入会成功......meetingState:" + meetingState + "  isJoin:" + isJoin);
                if (meetingState == 7 || isJoin) {
                    // isJoin is true when the reconnect found state 10, which gives "Reconnect
                    // Join". A waiting-room exit without isJoin gives "exit main room then to
                    // waiting room".
                    String brief_reason = isJoin ? "Reconnect Join" : "exit main room then to waiting room";
                    if (callback != null)
                        callback.onRoomJoinOrExitIndication(SREnum.MeetEnum.JOIN, brief_reason);
                } else {
                    if (callback != null)
                        callback.onRoomLoadingModeIndication(RConstants.eRChannelState.RoomState_ToReconnection_Join);
                }
            }
        }
    }

    private void getCurrentMeetingInfo(int localUserId, String strJson) {
        // Parses the join JSON into a response bean. A null or invalid string leaves both the bean
        // and meetingInfo null, and null is stored in the model.
        MeetResponseBean localMeetResponse = GsonUtil.gsonToBean(strJson, MeetResponseBean.class);
        MeetingInfo meetingInfo = localMeetResponse == null ? null : HttpMeetingResponseFactory.getMeetingInfo(localMeetResponse.getConference());
        if (meetingInfo != null) {
            // The third-party conference id is saved as local_roomid, the same preference
            // OnRspTerJoinCAS fills from the CAS room id.
            SharedPreferencesUtil.setParam(EnContext.get(), "sharedPreferences", "local_roomid", meetingInfo.getThirdConfId());
            // suid and nickname come from the response's PaaS fields, with the local user id and
            // an empty name as fallbacks.
            meetingInfo.setSuid(((localMeetResponse == null) ? String.valueOf(localUserId) : localMeetResponse.getPaasUid()));
            meetingInfo.setNickname(((localMeetResponse == null) ? "" : localMeetResponse.getPaasNickname()));
        }
        if (meetVideoModel != null) {
            meetVideoModel.setMeetingInfo(meetingInfo);
        }
    }

    /**
     * 等候区进入会议成功
     */
    @Override
    public void OndIndTerJoinedGroupMeetingRoom(int stermid, GroupMeetingRoomInfo gmrinfo) {
        // Admission from the waiting room reuses the successful-join path, with the local id taken
        // from gmrinfo or 0.
        int localUserId = gmrinfo == null ? 0 : gmrinfo.getM_userId();
        PubLogUtil.writeToFile(TAG, "OndIndTerJoinedGroupMeetingRoom::joinMeeting...等候区接入会议成功......stermid:" + stermid + "   localUserId:" + localUserId + "   gmrinfo:" + GsonUtil.gsonString(gmrinfo));
        OnRspJoinConf(true, null, localUserId, gmrinfo);
    }

    /**
     * 加入到cas会议室的回调
     *
     * @param isok         结果
     * @param error        错误信息
     * @param joinCasInfo 加入到cas会议室的基本信息
     */
    @Override
    public void OnRspTerJoinCAS(boolean isok, SRConferenceAbnormal error, RspJoinCasContent joinCasInfo) {
        if (isok) {
            OnRspTerJoinCAS(joinCasInfo, false, true);
        } else {
            //清空缓存domain
            ServerSpUtil.getInstance().setCtrlSharePreferDoMain("");
            PubLogUtil.writeToFile(TAG,"OnRspTerJoinCAS::joinMeeting...加入会议失败...isok:" + isok + "  error:" + GsonUtil.gsonString(error));
            onMeetError(error);
        }
    }

    /**
     * Success path for joining a CAS room as audience, both the first time and on reconnect. It
     * closes the local camera state, saves the company id, room id and control domain, normalizes
     * the content, sets the CAS share state, and hands it to the model. If the model accepts it,
     * audience members ask for presidium status and the join or reload result goes to the
     * callback.
     */
    private void OnRspTerJoinCAS(RspJoinCasContent joinCasInfo, boolean reconnection, boolean isJoin) {
        if (meetVideoModel != null) {
            meetVideoModel.setCurrentLocalCameraState(RConstants.eRDevSate.Dev_Close);
        }
        // The camera model is given true on every CAS join, together with the closed camera state
        // set above.
        if (cameraModel != null)
            cameraModel.setOpenOrCloseCamera(true);

        // Restores the playout device when this is a reconnect, just as the guest path does.
        updateSpeakerDevice();
        String local_companyid = (String) SharedPreferencesUtil.getParam(EnContext.get(), "sharedPreferences", "local_companyid", "");
        if (meetVideoModel != null) {
            meetVideoModel.setConfCompanyID(local_companyid);
        }
        SharedPreferencesUtil.setParam(EnContext.get(), "sharedPreferences", "local_roomid"
                , joinCasInfo == null ? "" : joinCasInfo.getStrRoomId());
        //设置缓存domain
        ServerSpUtil.getInstance().setCtrlSharePreferDoMain(joinCasInfo == null ? "" : joinCasInfo.getM_ctrlDomain());

        // The content is normalized through MeetModelUtil before the share state and the model
        // read it. A null result skips the share update.
        RspJoinCasContent mRspJoinCasContent = MeetModelUtil.getRspJoinCasContent(joinCasInfo);
        //设置缓存中的共享状态
        if (mRspJoinCasContent != null)
            meetShareModel.setCurCASShareState(mRspJoinCasContent.getDual_video_config());
        RResult srRoomMeetingReturn = meetVideoModel == null ?
                RResult.error(RConstants.eRErrorType.FAILED.getValue(), "") :
                meetVideoModel.OnRspTerJoinCASSuccess(mRspJoinCasContent);
        if (srRoomMeetingReturn != null && srRoomMeetingReturn.isbSuccess()) {
            PubLogUtil.writeToFile(TAG, "OnRspTerJoinCAS::joinMeeting::onChannelFailover...直接加入会议，收到入会成功cas......." +
                    "isAudience:" + meetVideoModel.isAudience());
            // Audience members ask the callback for presidium status before the join indication is
            // sent.
            if (meetVideoModel.isAudience()) {//听众询问主席台状态
                if (callback != null)
                    callback.getAskForPresidiumStatus();
            }
            // A first CAS join reports "join cas meeting". A reconnect reports "Reconnect Cas
            // Join" when isJoin is true, and asks for a reconnect reload otherwise.
            if (!reconnection) {
                if (callback != null)
                    callback.onRoomJoinOrExitIndication(SREnum.MeetEnum.JOIN, "join cas meeting");
            } else {//重连
                PubLogUtil.writeToFile(TAG, "OnRspTerJoinCAS::joinMeeting::onChannelFailover直接加入会议，收到入会成功......isJoin:" + isJoin);
                if (isJoin) {
                    if (callback != null)
                        callback.onRoomJoinOrExitIndication(SREnum.MeetEnum.JOIN, "Reconnect Cas Join");
                } else {
                    if (callback != null)
                        callback.onRoomLoadingModeIndication(RConstants.eRChannelState.RoomState_ToReconnection_Join);
                }
            }
        }
    }

    @Override
    public void OnIndReConnectRoomInfo(boolean isOk, SRConferenceAbnormal error,SRReConnectRoomInfo info,ArrayList<TermInfo> termInfos ){
        // Rebuilds the room after a reconnect from a single indication. It detects the waiting
        // room, applies role changes between guest and audience, fixes share state, rejoins
        // through the guest or CAS path, then applies conference status and the term list. A
        // failure clears the list flag and control domain and reports through onMeetError.
        boolean isWaitArea = false;
        if(isOk) {
            PubLogUtil.writeToFile(TAG, "OnIndReConnectRoomInfo::joinMeeting...断线重连入会成功..." + GsonUtil.gsonString(info));
            GroupMeetingRoomInfo groupRoomInfo = info.getGroupRoomInfo();
            // Group meeting room id 1 marks the waiting room, the same test OnRspJoinConf uses.
            if(null != groupRoomInfo && groupRoomInfo.getM_gmrid_() == 1){
                isWaitArea = true;
            }else{
                isWaitArea = false;
            }

            if(isWaitArea) {
                PubLogUtil.writeToFile(TAG, "OnIndReConnectRoomInfo::joinMeeting...断线重连入会成功,进入等候区...");
                OnMainRoomToWaitArea();
            }
            boolean lastAudience = (null == meetVideoModel) ? false : meetVideoModel.isAudience();
            boolean isAudience = (null == groupRoomInfo) ? false : groupRoomInfo.getM_IsAudience();
            // A role change during the outage is reported before the rejoin. Audience to guest
            // sets state 10 and a guest-join reload; guest to audience sets state 11 and an
            // audience-join reload.
            if(lastAudience != isAudience) {
                PubLogUtil.writeToFile(TAG, "OnIndReConnectRoomInfo::joinMeeting...断线重连入会成功...lastAudience："+lastAudience+"  isAudience:"+isAudience);
                if (lastAudience && !isAudience) {
                    PubLogUtil.writeToFile(TAG, "OnIndReConnectRoomInfo::joinMeeting...断线重连入会成功,被升级为嘉宾了.....");
                    if (null != meetVideoModel) {
                        meetVideoModel.setMeetingState(10);
                    }
                    if (null != callback) {
                        callback.onRoomLoadingModeIndication(RConstants.eRChannelState.RoomState_ToGuest_Join);
                    }
                }
                if (!lastAudience && isAudience) {
                    PubLogUtil.writeToFile(TAG, "OnIndReConnectRoomInfo::joinMeeting...断线重连入会成功,嘉宾被移为观众了.....");
                    if (null != meetVideoModel) {
                        meetVideoModel.setMeetingState(11);
                    }
                    if (null != callback) {
                        callback.onRoomLoadingModeIndication(RConstants.eRChannelState.RoomState_ToAudience_Join);
                    }
                }
            }
            // Clears the reconnection flag that onChannelFailover set when the reconnect began.
            if(null != meetVideoModel) {
                meetVideoModel.setReconnection(false);
            }
            // Each id is 0 when info is null. The share-owner id goes to handleUserScreen right
            // away, so an old share is closed before the rejoin runs.
            int localUserId = (info == null)?0:info.getStermid();
            int chair_stermid = (info == null)?0:info.getChair_stermid();
            int dualvideo_stermid = (info == null)?0:info.getDualvideo_stermid();

            //断线重连共享
            handleUserScreen(dualvideo_stermid);

            PubLogUtil.writeToFile(TAG, "OnIndReConnectRoomInfo::joinMeeting...断线重连入会成功...localUserId="+localUserId+"   chair_stermid:"+chair_stermid+"   getDuovideoterid"+dualvideo_stermid);
            if(info != null) {
                // No group info, or a group info that is not audience, means the guest path.
                if ((null == groupRoomInfo) ? true : !groupRoomInfo.getM_IsAudience()) {
                    PubLogUtil.writeToFile(TAG, "OnIndReConnectRoomInfo::joinMeeting...断线重连嘉宾入会成功...gmrinfo=" + GsonUtil.gsonString(groupRoomInfo));
                    // A zero terminal id falls back to the user id in the group info.
                    if (localUserId == 0) {
                        localUserId = (null == groupRoomInfo) ? 0 : groupRoomInfo.getM_userId();
                    }
                    ConfStatus confStatus = (info == null) ? null : info.getConfStatus();
                    boolean isforcemute = (confStatus == null) ? false : confStatus.getIsforcemute();
                    int currentState = (null == meetVideoModel) ? 0 : meetVideoModel.getMeetingState();
                    // isJoin is true when the state is 10, which the audience-to-guest branch
                    // above has just set, so a promoted member gets "Reconnect Join".
                    OnRspJoinConf(localUserId, groupRoomInfo, true, isforcemute, 10 == currentState);
                } else {
                    String gmrM_roomId =   (null == groupRoomInfo) ? "" : groupRoomInfo.getM_roomId();
                    RspJoinCasContent content =  (info == null) ? null :info.getCasInfo();
                    String strRoomId = (null == content) ? "" : content.getStrRoomId();
                    PubLogUtil.writeToFile(TAG, "OnIndReConnectRoomInfo::joinMeeting...断线重连观众入会成功...content=" + GsonUtil.gsonString(content)+"  m_roomId:"+gmrM_roomId+"  strRoomId:"+strRoomId);
                    // An empty CAS room id is filled from the group room id before the CAS path
                    // saves it as local_roomid.
                    if( TextUtils.isEmpty(strRoomId) && null != content){
                        content.setStrRoomId(gmrM_roomId);
                    }
                    int currentState = (null == meetVideoModel) ? 0 : meetVideoModel.getMeetingState();
                    // isJoin is true when the state is 11, set by the guest-to-audience branch,
                    // which gives "Reconnect Cas Join".
                    OnRspTerJoinCAS(content, true, 11 == currentState);
                }
                // Status runs with isRecon true, so a force mute already set locally is not
                // applied again. It is skipped in the waiting room.
                if (!isWaitArea) {
                    OnRspConfStatus(info.getConfStatus(), true);
                }
            }
            // The list is replayed as a reconnect, which can reopen the local camera and skips the
            // pending force-mute check.
            if (termInfos != null && !isWaitArea) {
                OnRspConfTermList(chair_stermid,dualvideo_stermid,termInfos,true);//重连已经入会成功，需要重新打开一遍摄像头
            }
        }else{
            // Marks the list as not loaded so that mode changes wait for the next successful list.
            meetVideoModel.setTermListSuccess(false);//设置为false
            //设置回默认的会控设置
            ServerSpUtil.getInstance().setCtrlSharePreferDoMain("");
            PubLogUtil.writeToFile(TAG, "OnIndReConnectRoomInfo::joinMeeting...断线重连入会失败...isok:"+isOk +"  error:"+ GsonUtil.gsonString(error));
            // 入会失败
            onMeetError(error);
        }
    }
    @Override
    public void OnRspConfTermList(boolean isOk, SRConferenceAbnormal error, int stermId, int getDuovideoterid, ArrayList<TermInfo> arrayList) {
        // A successful reply goes to the shared handler as a first load, not a reconnect.
        if(isOk) {
            OnRspConfTermList(stermId, getDuovideoterid, arrayList, false);
        }else{
            PubLogUtil.writeToFile(TAG,"OnRspConfTermList::获取参会人列表失败了........."+ GsonUtil.gsonString(error));
            meetVideoModel.setTermListSuccess(false);//设置为false
            // A failure reaches the callback only when an error object came with it.
            if (null != callback && null != error) {
                callback.onRoomTermListIndication(RResult.error(error.getCur_error(), error.getBrief_reason()));
            }
        }
    }

    /**
     * Stores a term list and runs the follow-up steps. With a chair id and an accepted list it
     * re-checks share, reopens the camera on reconnect and applies a pending force mute. With any
     * accepted list it fetches the audience for master or co-host, reports the list as loaded and
     * replays a held conference mode.
     */
    private void OnRspConfTermList(int chair_stermid,int dualvideo_stermid,ArrayList<TermInfo> arrayList,boolean isReconnect) {
        int currentUserId = 0;
        PubLogUtil.writeToFile(TAG,"OnRspConfTermList::joinMeeting.......参会人列表成功...chairUserId:"+chair_stermid+"    duoUserId:"+dualvideo_stermid+"  isReconnect:"+isReconnect);
        RResult result = (null == meetVideoModel)? RResult.error(RConstants.eRErrorType.FAILED.getValue(),"") : meetVideoModel.OnRspConfTermListSuccess( chair_stermid, dualvideo_stermid, arrayList);
        // A chair id of 0 skips the share, camera and force-mute steps but still reports the list.
        if (chair_stermid != 0 && null != result && result.isbSuccess()) {
            currentUserId = (null == meetVideoModel)? 0 : meetVideoModel.getCurrentUserId();
            //断线重连共享时，需要对共享重新赋值
            boolean isOnShare = handleUserScreen(dualvideo_stermid);
            PubLogUtil.writeToFile(TAG,"OnRspConfTermList::参会人列表成功....有他人共享....duoUserId:"+dualvideo_stermid+
                    "  isRecvShare:"+isOnShare+"  callback:"+callback);
            // The new share owner's video is turned on only when handleUserScreen reports a share
            // by someone other than the local user.
            if (isOnShare) {
                if (null != callback)
                    callback.OnRecvShareDualVideoCallBack(dualvideo_stermid,true);
            }
            // The local camera is reopened only for a guest whose meeting camera flag is on and
            // whose member entry does not already show the video open.
            if (isReconnect) {
                MemberInfo termInfo = (null == meetVideoModel)? null :  meetVideoModel.getCurrentMemberInfo();
                RConstants.eRDevSate videoState = (null == termInfo)? RConstants.eRDevSate.Dev_Close : termInfo.getVideoState();
                boolean isVideoOpen = RConstants.eRDevSate.Dev_Open  == videoState;
                /**
                 * 参会人列表这里需要将本地的摄像头打开
                 */
                boolean isCameraOn =(null == meetVideoModel)? false :(!meetVideoModel.isAudience() && meetVideoModel.isMeetCameraOn());
                log.E("OnRspConfTermList::onChannelFailover...断线重连入会成功....isCameraOn:" + isCameraOn + "  videoState:"+videoState);
                if (isCameraOn && callback != null && !isVideoOpen) { //自动开启摄像头
                    log.E("OnRspConfTermList：onChannelFailover..参会人列表.本地..入会成功，打开相机....");
                    callback.onRoomTermPropertyIndication(SREnum.TermEnum.ReconnectOpenCamera, currentUserId, cameraModel.getLocalCameraList());
                }
            }
            boolean forcemute = (null == meetControlModel) ? false : meetControlModel.isForceMute();
            boolean currentMicState = (null == meetControlModel) ? true : meetControlModel.getMicState();
            boolean isUpdateForceMute = (null == meetVideoModel)? false : meetVideoModel.isUpdateForceMute();
            PubLogUtil.writeToFile(TAG,"OnRspConfTermList::入会成功....isForceMute:"+forcemute +"  currentMicState:"+currentMicState+
                    "  isUpdateForceMute:"+isUpdateForceMute);
            // This applies a force mute that OnConfForceMute held while no master was known. It
            // runs only on a first load, with the local mic off, force mute on and the pending
            // flag set. The flag is cleared before the ForceMute property is sent.
            if(!currentMicState  && forcemute && !isReconnect){
                if(isUpdateForceMute){//当前状态服务与本地麦克风不一致，需要将服务器麦克风状态赋值给本地
                    if (null != meetVideoModel) {
                        meetVideoModel.setUpdateForceMute(false);
                    }
                    boolean isMaster = (null == meetVideoModel)? false : meetVideoModel.isMasterOrCoHost();
                    int isForce = StringUtil.BooleanToInt(forcemute);
                    PubLogUtil.writeToFile(TAG,"OnRspConfTermList::当前麦克风应该被强制静音才对...forcemute:"+isForce +"  isMaster:"+isMaster);
                    callback.onRoomPropertyChangeIndication(SREnum.MeetProperty.ForceMute, isForce,isMaster);
                }
            }
        }
        // Master and co-host refresh the audience list whenever a list is accepted.
        if(null != result && result.isbSuccess()){
            //主持人，联席主签需要刷新听众列表
            boolean isMaster = (null == meetVideoModel)? false : meetVideoModel.isMaster();
            boolean isCoHost = (null == meetVideoModel)? false : meetVideoModel.isCoHost();
            if (isMaster || isCoHost) {
                if(null != callback)
                    callback.getAudienceList();
            }

            if(null != callback)
                callback.onRoomTermListIndication(RResult.OK());

            boolean isUpdateChangeConfMode = (null == meetVideoModel)? false : meetVideoModel.isUpdateChangeConfMode();
            log.E("OnChangeConfMode::OnRspConfTermList...isConfModeCallBack=" + isConfModeCallBack + "  getConfMode:"
                    +meetVideoModel.getConfMode()+"  isUpdateChangeConfMode:"+isUpdateChangeConfMode);
            // Replays the mode when none has been delivered and the mode is non-zero or marked
            // changed. For example, OnChangeConfMode(2) before any list only stores 2. When the
            // list arrives, 2 is not 0, so OnChangeConfMode(2) runs again and delivers it if the
            // model now reports the list as loaded.
            if(null != meetVideoModel && !isConfModeCallBack && ( meetVideoModel.getConfMode() != 0 || isUpdateChangeConfMode)) {
                if (null != meetVideoModel) {
                    meetVideoModel.setUpdateChangeConfMode(false);
                }
                OnChangeConfMode(meetVideoModel.getConfMode());
            }
        }
    }
    //判断是否有人共享连线重新入会过程中
    private boolean handleUserScreen(int duoUserId){
        // Returns true when a share by someone other than the local user is running. If the local
        // user owned the share but the share model no longer shows it as the local share, the
        // screen share is stopped and false is returned. Otherwise the previous sharer is saved
        // for reconnect, and that sharer's video is closed when a different user now shares or
        // nobody does.
        int localUserId = (null == meetVideoModel)? 0 : meetVideoModel.getCurrentUserId();
        boolean isOwnSendShare = false;
        log.E("handleUserScreen::joinMeeting::isSharing:true" + ".....duoUserId:" + duoUserId + "  localUserId:" + localUserId);
        // Both ids must be non-zero, so an unknown local id (0) never matches an empty share id
        // (0).
        if(localUserId != 0 && duoUserId!= 0 && localUserId == duoUserId){//自己共享自己离开，当前共享中还是自己
            boolean  isShare = (null == meetShareModel)? false : meetShareModel.isBeingShared();
            isOwnSendShare = (null == meetShareModel)? false : meetShareModel.isOwnSendShare();
            PubLogUtil.writeToFile(TAG, "handleUserScreen::joinMeeting::当前本人共享......isShare:"+isShare+"   isOwnShare:"+isOwnSendShare);
            //本人共享
            if(isShare && isOwnSendShare) {
                PubLogUtil.writeToFile(TAG, "handleUserScreen::joinMeeting::当前本人正在共享中......");
            }else{
                //通知服务停止共享
                PubLogUtil.writeToFile(TAG, "handleUserScreen::joinMeeting::当前本人共享中异常退会了，需要将共享停止......mRtcEngine:"+mRtcEngine);
                if(null != mRtcEngine) {
                    mRtcEngine.stopScreen();
                }
            }
            return false;
        }
        boolean isShare = (null == meetShareModel)? false :meetShareModel.isBeingShared();
        isOwnSendShare = (null == meetShareModel)? false : meetShareModel.isOwnSendShare();
        boolean isOtherSendShare = (null == meetShareModel)? false : meetShareModel.isOtherSendShare();
        // The previous sharer is read from the video model; 0 means there was no share.
        int lastShareId = (null == meetVideoModel)? 0 : meetVideoModel.getDuoUserId();//0说明上次没有共享
        // Saved before the comparison whether or not a share follows, so the share model always
        // knows the previous owner.
        if(null != meetShareModel) {//共享前设置上次共享人员，无论共享没共享，直接赋值
            meetShareModel.setReconnectDuoUserId(lastShareId);
        }
        PubLogUtil.writeToFile(TAG, "handleUserScreen::joinMeeting::参会人列表成功....上次是否有共享....callback:"+callback+"   isBeingShared:"+isShare+"   isOwnSendShare:"+isOwnSendShare+"  isOtherSendShare:"+isOtherSendShare);
        //断线重连共享时，需要对共享重新赋值
        if (isShare && (isOtherSendShare||isOwnSendShare) && lastShareId!= 0 && lastShareId != duoUserId) {//上次有共享，并且共享结束需要关闭
            // For example, last sharer 8 and new sharer 9 closes 8 and returns true. Last sharer 8
            // and new sharer 0 also closes 8 but returns false.
            if (null != callback) {
                PubLogUtil.writeToFile(TAG, "handleUserScreen::joinMeeting::上次有共享，需要关闭上次的共享......lastShareId："+lastShareId);
                callback.OnRecvShareDualVideoCallBack(lastShareId, false);
            }
        }
        PubLogUtil.writeToFile(TAG, "handleUserScreen::joinMeeting::是否需要接收新的共享......isShare："+ (duoUserId!= 0));
        return duoUserId!= 0;
    }

    @Override
    public void OnNewTermJoinConf(TermInfo termInfo) {
        log.E("OnNewTermJoinConf::LayoutSelectVideoBusinessImpl.....termInfo="+ GsonUtil.gsonString(termInfo));
        // The model returns null for a terminal it will not add, and nothing is forwarded then.
        MemberInfo  memberInfo = meetVideoModel==null?null:meetVideoModel.OnNewTermJoinConfSuccess(termInfo);
        if(memberInfo != null){
            PubLogUtil.writeToFile(TAG,"OnNewTermJoinConf::新终端入会..memberInfo:"+GsonUtil.gsonString(memberInfo));
            if(callback != null){
                callback.onTermJoinOrLeaveIndication(SREnum.MeetEnum.JOIN,memberInfo);
            }
        }

    }

    @Override
    public void onChannelLeaveIndication(SRResult srResult) {
        log.E("onChannelLeaveIndication::离开会议成功...."+"result=" +srResult.getValue()+"   getName:"+Thread.currentThread().getName());
        // Converts the engine's leave result into a reason string, keeping "Exit Room" for plain
        // leaves and for CHANNEL_CLOSED_EX2. Expelled gives "chair del participants", duplicate
        // gives "ter Join Conf twice", and both closed codes give "chair close conf".
        String result = "Exit Room";
        if(srResult.getValue() == SRResult.USER_EXPELED.getValue()){
            log.E("onChannelLeaveIndication::离开会议成功....被踢");
            result = "chair del participants";
        }else if(srResult.getValue() == SRResult.USER_DUPLICATE.getValue()){
            log.E("onChannelLeaveIndication::离开会议成功....同名终端入会了...");
            result = "ter Join Conf twice";
        }else if(srResult.getValue() == SRResult.CHANNEL_CLOSED.getValue()
            ||srResult.getValue() == SRResult.CHANNEL_CLOSED_EX1.getValue()){
            log.E("onChannelLeaveIndication::离开会议成功,结束会议...mc/chair close conf....");
            result = "chair close conf";
        }else if(srResult.getValue() == SRResult.CHANNEL_CLOSED_EX2.getValue()){
            log.E("onChannelLeaveIndication::离开会议成功...CHANNEL_CLOSED_EX2....");
        }
        // The exit flag is saved before the callback hears about the exit, just as in OnExitCAS
        // and OnExitConf.
        PubShareUtil.setMeetExit(EnContext.get(),true);
        onExitConfCallBack(result);
    }

    @Override
    public void onChannelLeaveIndication(String result,int iErrorCode) {
        log.E(  "onChannelLeaveIndication::离开会议..."+"result:"+result+"  iErrorCode:"+iErrorCode);
        // Acts only on reasons caused by the server or the chair. It clears subtitles, tells the
        // callback to clear, and exits the conference through the engine with the same reason.
        // Other reasons, and iErrorCode, are only logged.
        if(result.equals("ter Join Conf twice")
            || result.equals("chair del participants")
            || result.equals("exit main room then to waiting room")
            || result.equals("Ter HeartBeat Stopped")
            || result.equals("chair close conf")
            || result.equals("mc chair close conf")
            || result.equals("ccs del participants and join cas conf")
            || result.equals("chair del participants and join cas conf")){
            if(meetControlModel != null){
                meetControlModel.setSubtitlemsg("");
                meetControlModel.setSubtitleInfo(null);
            }
            if(callback != null){
                callback.onExitClearIndication();
            }
            if(mRtcEngine != null){
                mRtcEngine.setParameters("Exit Room");
                mRtcEngine.getRoomControlMgr().ExitConf(result);
            }
        }

    }


    @Override
    public void onChannelEndIndication(SRResult srResult) {
        PubLogUtil.writeToFile(TAG,"onChannelEndIndication::主持人结束会议...."+GsonUtil.gsonString(srResult));
        // A chair ending the meeting becomes a non-CAS leave built from "chair close conf", so it
        // follows the same endMeeting and notice steps as other leaves.
        onLeaveMeetingCallBack(MeetModelUtil.getSRConferenceAbnormal("chair close conf"),false);
    }


    @Override
    public void OnTermLeave(int userId, SRConferenceAbnormal error) {
        int localUserId = meetVideoModel==null?0:meetVideoModel.getCurrentUserId();
        log.E("OnTermLeave::参会人离开....userId=" + userId+"   localUserId:"+localUserId+"   error:"+ GsonUtil.gsonString(error));
        // A leave for the local id means the local user was removed, so the leave path runs with
        // the server's reason.
        if (userId == localUserId) {
            onLeaveMeetingCallBack(error,false);
        }else {
            // The share owner is read before the model processes the leave, which may change it.
            final int duoUserId = meetVideoModel==null?0:meetVideoModel.getDuoUserId();
            if (meetVideoModel != null) {
                meetVideoModel.OnTermLeaveIndication(userId, new onMemberCallback() {
                    @Override
                    public void onMember(MemberInfo memberInfo) {
                        // If the member who left was sharing, their share is closed before the
                        // leave notice.
                        if(memberInfo!=null && memberInfo.getUserId() == duoUserId){
                            if(callback != null){
                                callback.OnRecvShareDualVideoCallBack(memberInfo.getUserId(),false);
                            }
                        }
                        if(callback!=null && memberInfo!=null){
                            callback.onTermJoinOrLeaveIndication(SREnum.MeetEnum.LEAVE,memberInfo);
                        }
                    }
                });
            }
        }
    }



    @Override
    public void OnTermLeaveCAS(int userid, SRConferenceAbnormal error) {
        PubLogUtil.writeToFile(TAG,"OnTermLeaveCAS::退出主席团会议....userId:"+userid+"  error:"+ GsonUtil.gsonString(error));
        onLeaveMeetingCallBack(error,true);
    }

    @Override
    public void OnMasterTransfer(int userId) {
        // A master id of 0 is ignored.
        if(userId == 0)return;
        // Compared before OnMasterTransferIndication updates the model. The result is only logged.
        boolean isChange = userId!=(meetVideoModel==null?0:meetVideoModel.getMasterId());
        MemberInfo masterInfo = meetVideoModel==null?null:meetVideoModel.OnMasterTransferIndication(userId);
        int masterId = meetVideoModel==null?0:meetVideoModel.getMasterId();
        boolean isMaster = meetVideoModel==null?false:meetVideoModel.isMaster();
        //获取主持人之后发出获取听众的消息
        boolean isTermListSuccess = meetVideoModel==null?false:meetVideoModel.isTermListSuccess();
        PubLogUtil.writeToFile(TAG,"OnMasterTransfer::设置主持人...."
            +"masterId:"+masterId+"  userId:"+userId+"  isMaster:"+isMaster+"  isTermListSuccess:"+isTermListSuccess
            +"  isChange:"+isChange);
        // A new local master fetches the audience, refreshes conference status if the list is
        // loaded, and lowers their own raised hand.
        if(isMaster){
            if(callback != null){
                callback.getAudienceList();
            }
            if(isTermListSuccess){
                getConfInfoSates();
            }
            if(meetVideoModel.isHandUp()){
                mRtcEngine.getRoomControlMgr().HandUp(false);
            }
        }

        PubLogUtil.writeToFile(TAG,"OnMasterTransfer::设置主持人.....masterInfo:"+GsonUtil.gsonString(masterInfo)+"  isMaster:"+isMaster);
        if(callback!=null){
            callback.onRoomUpdateTermIndication(SREnum.ChangeEnum.Master,masterInfo,isMaster);
        }
    }

    @Override
    public void OnIndSetCoHosts(int isAddCohosts, int operateid, ArrayList<Integer> cohostsuidList) {
        boolean isAdd = false;
        // 1 means add; any other value means remove.
        if(isAddCohosts == 1){
            isAdd = true;
        }
        log.E("OnIndSetCoHosts() isAdd: "+isAdd);
        // An empty or null list is only logged: nothing changes and nothing is forwarded.
        if(cohostsuidList != null && cohostsuidList.size()>0){
            log.E("OnIndSetCoHosts():..size:"+cohostsuidList.size());
            meetVideoModel.OnIndSetCoHosts(isAddCohosts, cohostsuidList);
            boolean isForceMute = false;
            if(meetControlModel!= null){
                isForceMute = meetControlModel.isForceMute();
            }
            // A new co-host under force mute has their raised hand lowered.
            if(meetVideoModel.isCoHost() && isForceMute){
                setCurrentHandDown("OnIndSetCoHosts()");
            }
            MemberInfo memberInfo = meetVideoModel==null?null:meetVideoModel.getCurrentMemberInfo();
            if(memberInfo!=null){
                log.E("OnIndSetCoHosts     cohostsuidList:"+cohostsuidList.contains(memberInfo.getUserId()));
            }

            // The audience list is fetched only when the local user was added as co-host.
            if(memberInfo!=null&&cohostsuidList.contains(memberInfo.getUserId()) && isAdd){
                if(callback != null){
                    callback.getAudienceList();
                }
            }

            if(callback != null){
                callback.OnIndSetCoHosts(isAddCohosts, operateid, cohostsuidList);
            }
        }else {
            PubLogUtil.writeToFile(TAG,"OnIndSetCoHosts()::isAdd "+isAdd+"...cohostsuidList is null,so return !!!");
        }

    }

    @Override
    public void OnIndSetCoHostsFaild(int isAddCohosts, ArrayList<Integer> cohostsuidList, SRConferenceAbnormal abnormal) {
        boolean isAdd = false;
        if(isAddCohosts == 1){
            isAdd = true;
        }
        // Failures update the model and reach the callback only with a non-empty list.
        if(cohostsuidList != null && cohostsuidList.size()>0){
            meetVideoModel.OnIndSetCoHostsFaild(isAddCohosts, cohostsuidList, abnormal);
            if(callback != null){
                callback.OnIndSetCoHostsFaild(isAddCohosts, cohostsuidList, abnormal);
            }
        }else {
            PubLogUtil.writeToFile(TAG,"OnIndSetCoHostsFaild()::isAdd "+isAdd+"...cohostsuidList is null,so return !!!");
        }
    }

    @Override
    public List<Integer> getCoHostList() {
        return meetVideoModel.getCoHostList();
    }

    @Override
    public void OnIndPermissionHandUp(boolean ispermission) {
        PubLogUtil.writeToFile(TAG,"OnIndPermissionHandUp::主持人同意申请发言(举手被主持人同意/拒绝)....ispermission="+ispermission);
        // The local hand is lowered through the engine whether the request was granted or refused.
        // The model is updated only when the engine returns OK.
        SRRoomControlMgr roomControlMgr =  mRtcEngine==null?null:mRtcEngine.getRoomControlMgr();
        SRResult result = SRResult.FAILED;
        if(roomControlMgr != null){
            result = roomControlMgr.HandUp(false);
        }
        int currentId = meetVideoModel == null ?0:meetVideoModel.getCurrentUserId();
        if(result.getValue() == SRResult.OK.getValue()){
            meetVideoModel.updateHandUp(false,currentId);
        }
        // A grant also opens the local mic before the reply is forwarded.
        if(ispermission){
            if(callback != null){
                callback.onResetLocalMicAudio(currentId,RConstants.eRDevSate.Dev_Open);
            }
        }
        if(callback != null){
            callback.onUserReplyHandUpCallback(ispermission);
        }
    }

    private void setCurrentHandDown(String tag){
        // Lowers the local hand only when the model shows it raised. The tag is used only in the
        // log.
        boolean isHandUp = meetVideoModel==null?false:meetVideoModel.isHandUp();
        log.E("setCurrentHandDown::tag::"+tag+"   isHandUp:"+isHandUp);
        if(isHandUp){
            SRRoomControlMgr roomControlMgr =  mRtcEngine==null?null:mRtcEngine.getRoomControlMgr();
            SRResult result = roomControlMgr==null?SRResult.FAILED:roomControlMgr.HandUp(false);
            log.E("setCurrentHandDown::需要放下举手....getValue="+result.getValue()+"  tag:"+tag);
            int currentId = meetVideoModel == null ?0:meetVideoModel.getCurrentUserId();
            if(result.getValue() == SRResult.OK.getValue()){
                meetVideoModel.updateHandUp(false,currentId);
            }
        }
    }

@Override
public void OnIndTerRollCallBroadcast(boolean isbroadcast) {
    PubLogUtil.writeToFile(TAG,"OnIndTerRollCallBroadcast::开启和关闭广播...isbroadcast:"+isbroadcast);
    // The broadcast flag is stored first, because onRollCallTerView reads it to choose the shown
    // member.
    if(meetVideoModel != null){
        meetVideoModel.setBroadCast(isbroadcast);
    }
    onRollCallTerView();
}

@Override
public void OnIndRollCallTer(SRRollCallTerInfo terInfo) {
    PubLogUtil.writeToFile(TAG,"OnIndRollCallTer::具体点到了谁...:"+GsonUtil.gsonString(terInfo));
    // A null indication is ignored and the stored roll-call info is kept.
    if(terInfo == null)return;
    MemberInfo mInfo = meetVideoModel==null?null:meetVideoModel.getMemberInfoBySuid(terInfo.getTerm().getSuid());
    // Only a called member who is online in the member list is stored and shown; others are
    // ignored.
    if(mInfo != null && mInfo.isOnLine()){
        if(meetVideoModel != null){
            meetVideoModel.setSRRollCallTerInfo(terInfo);
        }
        PubLogUtil.writeToFile(TAG,"OnIndRollCallTer::点名.....点到的人在线,具体点到了谁...getUserId:"+mInfo.getUserId());
        SRRollCallTerInfo rollCallTerInfo = meetVideoModel==null?null:meetVideoModel.getSRRollCallTerInfo();
        TermInfo termInfo = rollCallTerInfo==null?null:rollCallTerInfo.getTerm();
        // The stored term is overwritten from the member-list entry (id, terminal id, online
        // state, device sources), so the roll-call view uses member-list data.
        if(termInfo!=null){
            termInfo.setSuid(mInfo.getUserId());
            termInfo.setTermid(mInfo.getTermid());
            termInfo.setIsonline(mInfo.isOnLine());
            //设置设备源
            termInfo.setDevinfos(DeviceSourceUtil.getSourceDeviceList((mInfo.getListVideoInfo())));
            // Terminal and user types are converted to engine values through MeetModelUtil.
            termInfo.setStd_termtype(MeetModelUtil.getSTDEngineTermType(termInfo.getStd_termtype().getValue()));
            termInfo.setTermtype(MeetModelUtil.getSREngineTermType(termInfo.getTermtype().getValue()));
            termInfo.setUsertype(MeetModelUtil.getSREngineUserType(termInfo.getUsertype().getValue()));
        }
        onRollCallTerView();
    }

}

    /**
     * @param ispoll  是否点名开启/关闭 true:开启 /false:关闭
     * @param isbroadcast  是否广播开启/关闭 true:开启 /false:关闭
     * @param iTrmisPolling 被点到的用户
     * @param error 异常信息
     */
    @Override
public void OnIndTerConfRollCallState(boolean ispoll, boolean isbroadcast, int iTrmisPolling,
    SRConferenceAbnormal error) {

    // Stores the roll-call and broadcast state, forwards it, and clears roll-call data when roll
    // call stops.
    PubLogUtil.writeToFile(TAG,"OnIndTerConfRollCallState::收到点名开始和停止的回调...."
        +"isrollcall:"+ispoll+"  isbroadcast:"+isbroadcast+"  userId:"+iTrmisPolling
        +"  error:"+ GsonUtil.gsonString(error));
    meetVideoModel.setRollCall(ispoll, iTrmisPolling);
    meetVideoModel.setBroadCast(isbroadcast);
    if(callback!=null){
        callback.onRoomRollControlIndication(ispoll,isbroadcast,iTrmisPolling,error);
    }
    // Data is cleared after the forward, so the callback can still read the called member while
    // handling the stop.
    if(!ispoll){
        meetVideoModel.clearRollCallData();
    }
}

@Override
public void OnRspConfRollCallInfoStatus(SRConfRollCallStatus status) {
    PubLogUtil.writeToFile(TAG,"OnRspConfRollCallInfoStatus::点名状态..."
        +"rollcallstatus:"+GsonUtil.gsonString(status));
}

    /**
     * sdk异常通知
     */
    @Override
    public void onServerError(SR_ERROR_CODE_TYPE errorCode_type) {
        // A null error type becomes code 0 and goes to the final branch like any other unlisted
        // code.
        int meetState = meetVideoModel == null ? 0 : meetVideoModel.getMeetingState();
        int errorCode = errorCode_type == null ? 0 : errorCode_type.getValue();
        PubLogUtil.writeToFile(TAG, "onServerError::收到sdk错误通知.....errorCode:"+errorCode+"  reconnectNum:"+BaseConfiguration.reconnectNum);
        // Heartbeat and stream-state timeouts are ignored here.
        if (errorCode == SR_ERROR_CODE_TYPE.ERR_STACK_HEARTBEATTIMEOUT.getValue() ||
                errorCode == SR_ERROR_CODE_TYPE.ERR_STREAM_STATE_TIMEOUT.getValue()) {
            log.E("onServerError::不用处理！！！");
        } else if (errorCode == SR_ERROR_CODE_TYPE.ERR_STACK_RECONNECT_DOREQUESTTERMLIST.getValue()) {
            //重连成功且入会成功，但收到这个callback，此时请求会议列表
            if(meetState == 1) {
                // A reconnect that rejoined but needs a new term list requests one only in state
                // 1.
                requestTermList();
            }
        }else if (errorCode == SR_ERROR_CODE_TYPE.ERR_STACK_CONNECT_ERROR.getValue()) {
            //这个回调，打点即可
            PubLogUtil.writeToFile(TAG, "onServerError::会议异常错误...errorCode:"+errorCode);
        }else {
            // Any other code leaves through endMeeting with this prefix and the numeric code. That
            // reason matches none of endMeeting's special strings, so leaveChannel is used.
            String info = "onServerError服务器错误,错误码:";
            endMeeting(false, info + errorCode);
        }
    }
    /**
     * 连接路线播改变通知
     */
    @Override
    public void onChannelFailover(SRFailoverState failoverstate) {
        int meetState = meetVideoModel == null ? 0 : meetVideoModel.getMeetingState();
        PubLogUtil.writeToFile(TAG, "onChannelFailover...."+"getValue="+failoverstate.getValue()+"  meetState:"+meetState);
        // Reconnecting prepares the state that the rejoin path reads: list not loaded, a member
        // snapshot, the reconnect record, the flag updateSpeakerDevice reads, the flag
        // OnIndReConnectRoomInfo clears, state 9, a reconnect reload notice and a saved speaker
        // state.
        if (failoverstate.getValue() == SRFailoverState.Reconnecting.getValue()) {
            PubLogUtil.writeToFile(TAG, "onChannelFailover....会议重连中......"+BaseConfiguration.isCheckBack);
            meetVideoModel.setTermListSuccess(false);
            setCacheMemberInfo(getCurrentMemberInfo());
            SharedPreferencesUtil.setParam(EnContext.get(), "sharedPreferences", "reconnect_record", true);
            // This flag makes updateSpeakerDevice set the playout device again on the next
            // successful join response.
            meetVideoModel.setReconnectionJoinConfState(true);
            meetVideoModel.setReconnection(true);
            meetVideoModel.setMeetingState(9);//切换重连中的状态
            if (callback != null)
                callback.onRoomLoadingModeIndication(RConstants.eRChannelState.RoomState_ToReconnection);
            meetControlModel.setCacheLocalSpeak(meetControlModel.getSpeakState());
        } else if (failoverstate.getValue() == SRFailoverState.Success.getValue()) {
            // Success is only logged here.
            PubLogUtil.writeToFile(TAG, "FFFFFF::onChannelFailover::断线重连成功........");
        } else if (failoverstate.getValue() == SRFailoverState.Failed.getValue()) {
            PubLogUtil.writeToFile(TAG, "onChannelFailover::恢复失败,调离开会议........");
            // A failed reconnect also sets the flag before leaving with "Ter HeartBeat Stopped".
            meetVideoModel.setReconnectionJoinConfState(true);
            endMeeting(false, "Ter HeartBeat Stopped");
        }
    }


    /**
     * 通知当前的会议模式
     */
    @Override
    public void OnChangeConfMode(int newconfmode) {
        PubLogUtil.writeToFile(TAG, "OnChangeConfMode::当前的会议模式....newconfmode="+newconfmode);
        // A differing mode is marked changed, so OnRspConfTermList replays it even if the new mode
        // is 0.
        int preValue = meetVideoModel == null ? 0 : meetVideoModel.getConfMode();
        if(preValue != newconfmode) {
            meetVideoModel.setUpdateChangeConfMode(true);
        }
        if(meetVideoModel != null)
            meetVideoModel.setConfMode(newconfmode);
        boolean isMaster = meetVideoModel == null ? false : meetVideoModel.isMaster();
        boolean isTermListSuccess = meetVideoModel == null ? false : meetVideoModel.isTermListSuccess();

        //如果没有收到会议列表，延迟回调
        if(!isTermListSuccess){
            // Without a loaded list the mode is stored but not delivered, and the flag stays false
            // so the list handler replays it. For example, mode 1 before the list is held; mode 1
            // after the list is delivered.
            PubLogUtil.writeToFile(TAG, "OnChangeConfMode::会议列表还没有返回....newconfmode:"+newconfmode+"  isMaster:"+isMaster);
            isConfModeCallBack = false;
            return;
        }

        // Marks the mode as delivered, which stops the replay in OnRspConfTermList.
        isConfModeCallBack = true;

        if(callback != null) callback.onRoomPropertyChangeIndication(SREnum.MeetProperty.Mode,newconfmode,isMaster);
    }
    /**
     * 修改直播信息
     */
    @Override
    public void OnIndLiveSettingChanged(LiveSetting liveSetting) {
        PubLogUtil.writeToFile(TAG, "OnIndLiveSettingChanged::修改直播信息......liveSetting="+ GsonUtil.gsonString(liveSetting));
        if(meetControlModel != null)
            meetControlModel.setLiveSettingInfo(liveSetting);
    }
    /**
     * 直播状态改变
     */
    @Override
    public void OnIndTerCRSLiveState(LiveInfo liveInfo, SRConferenceAbnormal srerror) {
        int onliveState = liveInfo == null ? 0 : liveInfo.getLivestate();
        // A failure needs an error with a reason that is neither empty nor "default", and a live
        // state of 0. Then live state, play URL and settings are cleared and an OnLine error is
        // reported. State 0 with reason "default" goes the success way and forwards 0.
        if (srerror!=null&&onliveState == 0&&!StringUtil.isEmptyOrNull(srerror.getBrief_reason())&&!srerror.getBrief_reason().equals("default")) {//直播不成功
            PubLogUtil.writeToFile(TAG,"OnIndTerCRSLiveState::开启直播失败...error="+GsonUtil.gsonString(srerror));
            if(meetControlModel != null){
                meetControlModel.setOnliveConfState(0);
                meetControlModel.setLivePalyUrl("");
                meetControlModel.setLiveSettingInfo(null);
            }
            if (callback != null && srerror != null)
                callback.onRoomErrorIndication(SREnum.Error.OnLine,srerror.getCur_error(),srerror.getBrief_reason());
        } else {//直播成功
            // Success stores settings, state and play URL, then forwards the state with the
            // master-or-co-host flag.
            onliveState = liveInfo == null ? 0 :liveInfo.getLivestate();
            String playurl =  liveInfo == null ? "" :liveInfo.getLiveplayurl();
            LiveSetting liveSettingInfo = liveInfo == null ? null :liveInfo.getLivesetinfo();
            if(meetControlModel != null){
                meetControlModel.setLiveSettingInfo(liveSettingInfo);//添加直播信息
                meetControlModel.setOnliveConfState(onliveState);
                meetControlModel.setLivePalyUrl(playurl);
            }
            boolean isMaster = meetVideoModel == null ? false : meetVideoModel.isMasterOrCoHost();
            PubLogUtil.writeToFile(TAG, "OnIndTerCRSLiveState::开启直播成功...livestate:"+onliveState+" liveplayurl:"+playurl+"  isMaster:"+isMaster);
            if(callback != null) callback.onRoomPropertyChangeIndication(SREnum.MeetProperty.OnLine,onliveState,isMaster);
        }
    }

    /**
     * 停止字幕
     */
    @Override
    public void OnIndTerStopSubtitle() {
        if(meetControlModel != null){
            meetControlModel.setSubtitlemsg("");
            meetControlModel.setSubtitleInfo(null);
        }
        // The cached subtitle bean is cleared as well, so a later status check sees no subtitle.
        MeetModelUtil.clearRTerSubtitleBean();
        if(callback != null) callback.onRoomSubtitlesIndication(null,false);
    }

    /**
     * 添加字幕
     */
    @Override
    public void OnIndTerAddSubtitle(String subtitlemsg,SubtitleInfo subtitleInfo) {
        if(meetControlModel != null){
            meetControlModel.setSubtitlemsg(subtitlemsg);
            meetControlModel.setSubtitleInfo(subtitleInfo);
        }
        // The bean is built from the message and info just stored, and the same pair is what
        // OnRspConfStatus compares against.
        RTerSubtitleBean subtitleBean = MeetModelUtil.getRTerSubtitleBean(subtitlemsg,subtitleInfo);
        if(callback != null) callback.onRoomSubtitlesIndication(subtitleBean,true);
    }

    /**
     * 分屏信息实时更新
     * @param mpinfoChannelid
     * @param mpinfoScreenid
     * @param mpinfoScreentype
     * @param type
     */
    @Override
    public void OnMPScreenInfo(int mpinfoChannelid,int mpinfoScreenid,int mpinfoScreentype,int type){
            // Single-screen updates go to the model as a map with a null list; OnAllMPInfo sends a
            // list with a null map.
            Map<String,Integer> mapMpinfo = new HashMap<String,Integer>();
            mapMpinfo.put("channelid",mpinfoChannelid);
            mapMpinfo.put("screenid",mpinfoScreenid);
            mapMpinfo.put("screentype",mpinfoScreentype);
            mapMpinfo.put("addordel",type);
            if(mediaPModel != null)
                mediaPModel.setMeetMPInfo(null, mapMpinfo);
    }

    /**
     * 批量更新
     * @param srMediaPInfos
     */
    @Override
    public void OnAllMPInfo(ArrayList<SRMediaPInfo> srMediaPInfos) {
        if(mediaPModel != null)
            mediaPModel.setMeetMPInfo(srMediaPInfos,null);
    }
    /**
     * 根据会议状态更新录制状态
     * @param recstate
     */
    private void OnIndTerCRSRecStateToConfStatus(int recstate,SRConferenceAbnormal srerror){
        // Status-driven record updates use the same failure test as OnIndTerCRSRecState, but a
        // failure only sets the record state to 0, without an error notice. Other cases go through
        // the normal handler and forward the state.
        if(recstate == 0&&srerror!=null&&!StringUtil.isEmptyOrNull(srerror.getBrief_reason())&&!srerror.getBrief_reason().equals("default")){//录制失败
            PubLogUtil.writeToFile(TAG,"OnIndTerCRSRecState::录制失败,不提示，直接更新....error="+srerror.getBrief_reason());
            if(meetControlModel != null)
                meetControlModel.setMeetingRecord(0);
        }else{
            OnIndTerCRSRecState(recstate,srerror);
        }
    }
    /**
     * 录制状态通知
     */
    @Override
    public void OnIndTerCRSRecState(int recstate, SRConferenceAbnormal srerror) {
        // The failure test matches the live handler: error present, state 0 and a reason that is
        // neither empty nor "default". On failure the record state becomes 0 and a Record error is
        // reported.
        if (srerror != null&&recstate == 0&&!StringUtil.isEmptyOrNull(srerror.getBrief_reason())&&!srerror.getBrief_reason().equals("default")) {
            PubLogUtil.writeToFile(TAG,"OnIndTerCRSRecState::录制失败....error="+GsonUtil.gsonString(srerror));
            if(meetControlModel != null)
                meetControlModel.setMeetingRecord(0);
            if (callback != null)
                callback.onRoomErrorIndication(SREnum.Error.Record,srerror.getCur_error(),srerror.getBrief_reason());
        } else {
            if(meetControlModel != null)
                meetControlModel.setMeetingRecord(recstate);
            boolean isMaster = meetVideoModel == null ? false : meetVideoModel.isMaster();
            PubLogUtil.writeToFile(TAG,"OnIndTerCRSRecState::更新录制会议的状态...."+"recstate:"+recstate+"   isMaster:"+isMaster);
            if(callback != null) callback.onRoomPropertyChangeIndication(SREnum.MeetProperty.Record,recstate,isMaster);

        }

    }
    /**
     * 会议信息获取结果
     */
    @Override
    public void OnRspConfStatus(boolean success, ConfStatus infoStatus, SRConferenceAbnormal srerror) {
        // A failed status request resets force mute, lock, record, live and share state to their
        // off values. The error is forwarded only when an error object came with it.
        if (!success) {
            log.E("OnRspConfStatus::获取会议信息失败！！！");
            meetControlModel.setForceMute(false);//恢复强制静音
            meetControlModel.setLockConfState(false);//恢复锁房间
            meetControlModel.setMeetingRecord(0);//关闭 会议录制状态
            meetControlModel.setOnliveConfState(0);
            meetShareModel.setCurShareState(null);
            if(callback != null)
                if (srerror != null)
                    callback.onRoomInfoIndication(RResult.error(srerror.getCur_error(),srerror.getBrief_reason()),null);
        } else {
            OnRspConfStatus(infoStatus,false);
        }

    }

     private void OnRspConfStatus(ConfStatus infoStatus, boolean isRecon) {
         // The status reaches the callback before any single property is applied, and it is sent
         // even when the status is null.
         if(callback != null)   callback.onRoomInfoIndication(RResult.OK(), infoStatus);
         if(infoStatus != null) {
             PubLogUtil.writeToFile(TAG, "OnRspConfStatus::获取会议信息成功...joinMeeting..infoStatus:" + GsonUtil.gsonString(infoStatus));
             //通过cohosts字段判断自己是否是联席主持人
             OnChangeConfMode(infoStatus.getConfmode());
             // Co-hosts are taken from the status with operation value 0.
             meetVideoModel.OnIndSetCoHosts(0,infoStatus.getCohosts());

             boolean isforcemute = meetControlModel == null ? false : meetControlModel.isForceMute();//当前是否强制静音
             boolean isinfoforcemute = infoStatus == null ? false : infoStatus.getIsforcemute();
             // The force mute from the status is applied on a first load. On reconnect it is
             // applied only when not already set locally. For example, reconnect with local force
             // mute on skips it. A status without force mute changes nothing here.
             if(isinfoforcemute && (!isRecon||!isforcemute))//断线重连不处理强制静音
                OnConfForceMute(infoStatus.getIsforcemute());//更新强制静音
             else{
                 PubLogUtil.writeToFile(TAG, "OnRspConfStatus::获取会议信息成功..joinMeeting..断线重连不处理强制静音...");
             }

             // The status carries no live error: a meeting without a live takes the success path
             // with a zero live state, so only a failed live start reports an error.
             OnIndTerCRSLiveState(infoStatus.getLiveinfo(),null);//直播状态更新


             // The share state from the status is stored. Only a reconnect also sends the share
             // properties to the callback.
             meetShareModel.setCurShareState(infoStatus.getDual_video_config());//共享状态更新
             if(isRecon){//重连通知
                 boolean isAudience = meetVideoModel == null ? false : meetVideoModel.isAudience();//共享状态更新
                 log.E("OnRspConfStatus::onRecvConfSharePropertiesChange....isAudience:"+isAudience+"    dualVideo:"+ GsonUtil.gsonString(infoStatus.getDual_video_config()));
                 if(callback != null) callback.onRecvConfSharePropertiesChange(infoStatus.getDual_video_config(),isAudience);
             }

             OnLockConf(infoStatus.getIsconflocked());//锁房间更新

             // The record fail reason is wrapped as an abnormal through MeetModelUtil, so a
             // failure in the status quietly sets recording to off.
             OnIndTerCRSRecStateToConfStatus(infoStatus.getRecordinfo().getRecstate(),MeetModelUtil.getSRConferenceAbnormal(infoStatus.getRecordinfo().getFailreason()));//录制状态更新

             meetControlModel.setRollTitiles(infoStatus.getIssubtitlestart());

             meetControlModel.setDisplayRoomName(infoStatus.getIsdisplaytername());

             //snyc old data 不管什么情况都走这边  只是判断是不是跟原来的不一样

             if(infoStatus.getIssubtitlestart()) {//启始字幕
                 // With subtitles on, the callback is notified only when the message or info
                 // differs from what is stored, so repeated status replies do not resend the same
                 // subtitle.
                 boolean isUpdateSubtitlemsg = MeetModelUtil.isUpdateSubtitlemsg(meetControlModel.getSubtitlemsg(),infoStatus.getSubtitlemsg());
                 boolean isUpdateSubtitleInfo = MeetModelUtil.isUpdateSubtitleInfo(meetControlModel.getSubtitleInfo(),infoStatus.getSubtitle());
                 if(isUpdateSubtitlemsg||isUpdateSubtitleInfo){//判断需不需要更新字幕
                     meetControlModel.setSubtitlemsg(infoStatus.getSubtitlemsg());
                     meetControlModel.setSubtitleInfo(infoStatus.getSubtitle());
                     RTerSubtitleBean subtitleBean = MeetModelUtil.getRTerSubtitleBean(infoStatus.getSubtitlemsg(),infoStatus.getSubtitle());
                     if(callback != null) callback.onRoomSubtitlesIndication(subtitleBean,true);
                 }else{
                     log.E("OnRspConfStatus::onRoomSubtitlesIndication....不用更新字幕....");
                 }


             }else{
                 // With subtitles off, the status values are still stored, the cached bean is
                 // cleared and a stop is forwarded.
                 meetControlModel.setSubtitlemsg(infoStatus.getSubtitlemsg());
                 meetControlModel.setSubtitleInfo(infoStatus.getSubtitle());
                 MeetModelUtil.clearRTerSubtitleBean();
                 if(callback != null) callback.onRoomSubtitlesIndication(null,false);
             }
        }
    }

    @Override
    public void OnConfForceMute(boolean isforcemute) {
        // Applies a force-mute change. It stores the flag, closes a non-master's mic when force
        // mute starts, and lowers the local hand when it ends. The property goes to the callback
        // only when a master is known; otherwise a pending flag is set for OnRspConfTermList.
        boolean isRollCall = false;
        if (meetVideoModel != null) {
            isRollCall = meetVideoModel.getRollCall();
        }

        boolean isMaster = false;
        if (meetVideoModel != null) {
            isMaster = meetVideoModel.isMasterOrCoHost();
        }
        int Masterid = 0;
        if (meetVideoModel != null) {
            Masterid = meetVideoModel.getMasterId();
        }
        PubLogUtil.writeToFile(TAG, "OnConfForceMute::强制静音.joinMeeting...isforcemute:" + isforcemute + "   isMaster:" + isMaster + "  masterId:"
                + Masterid + "  isRollCall:" + isRollCall);
        if (meetControlModel != null)
            meetControlModel.setForceMute(isforcemute);
        // A master or co-host keeps their mic when force mute starts.
        if (isforcemute) {// true 是静音状态
            if (!isMaster) {
                // A participant who is the roll-call caller keeps their mic.
                if (meetVideoModel != null
                        && isRollCall
                        && meetVideoModel.getRollCallMainUserId() == meetVideoModel
                        .getCurrentUserId()) {
                    PubLogUtil
                            .writeToFile(
                                    TAG,
                                    "OnConfForceMute::强制静音..joinMeeting..参会人是点名方不处理麦克风.....isforcemute="
                                            + isforcemute);
                } else {
                    boolean isConnectOutAudio = false;
                    if (meetControlModel != null)
                        isConnectOutAudio = meetControlModel.isPlayOutAudioState();
                    // While playout audio is disconnected the mic is left alone.
                    if (!isConnectOutAudio) {// false 不是断开音频的状态，处理麦克风
                        PubLogUtil.writeToFile(TAG, "OnConfForceMute::强制静音...参会人,主动操作麦克风..joinMeeting....isforcemute=" + isforcemute
                                + "  audioConnectState:" + isConnectOutAudio);
                        // isforcemute is true in this branch, so the mic is always closed.
                        if (callback != null)
                            callback.onResetLocalMicAudio(meetVideoModel.getCurrentUserId(), isforcemute ? RConstants.eRDevSate.Dev_Close : RConstants.eRDevSate.Dev_Open);
                    } else {
                        log.E("OnConfForceMute::强制静音....断开音频中不处理麦克风..joinMeeting...");
                    }
                }
            } else {
                log.E("OnConfForceMute::强制静音....我是主持人..joinMeeting..getMasterId=" + (meetVideoModel == null ? 0 : meetVideoModel.getMasterId()));
            }
        } else {//取消强制静音，按之前的手放下来处理
            // Ending force mute lowers a raised local hand.
            setCurrentHandDown("OnConfForceMute");
        }
        int isforcemuteInt = StringUtil.BooleanToInt(isforcemute);

        // Master id 0 means no master is known yet. The property is held and the pending flag is
        // set instead.
        if (callback != null && Masterid != 0) {
            if (meetVideoModel != null)
                meetVideoModel.setUpdateForceMute(false);
            callback.onRoomPropertyChangeIndication(SREnum.MeetProperty.ForceMute, isforcemuteInt, isMaster);
        } else if (meetVideoModel != null) {
            meetVideoModel.setUpdateForceMute(true);
        }

    }

    @Override
    public void OnExitCAS(String exitReason) {
        PubLogUtil.writeToFile(TAG, "OnExitCAS::退出CAS主席团会议..exitReason:" + exitReason + "   getName:" + Thread.currentThread().getName());
        // The engine parameter is set to "Exit Room" before the exit flag and the exit callback.
        if (mRtcEngine != null)
            mRtcEngine.setParameters("Exit Room");
        PubShareUtil.setMeetExit(EnContext.get(), true);
        onExitConfCallBack(exitReason);
    }

    /**
     * 与会人员退出会议
     */
    @Override
    public void OnExitConf(String exitReason) {
        PubLogUtil.writeToFile(TAG, "OnExitConf::sdk退会Callback...reason=" + exitReason + "   getName:" + Thread.currentThread().getName());
        PubShareUtil.setMeetExit(EnContext.get(), true);
        onExitConfCallBack(exitReason);
    }

    private void onExitConfCallBack(String exitReason) {
        // "Audient To Guest" is a role switch, not an exit: the state becomes 10 and the callback
        // rejoins as a guest. Any other reason sets state 6 and reports LEAVE with that reason.
        if (!exitReason.equals("Audient To Guest")) {
            if (meetVideoModel != null)
                meetVideoModel.setMeetingState(6);
            PubLogUtil.writeToFile(TAG, "onExitConfCallBack...退出会议..reason:" + exitReason);
            if (callback != null) {
                callback.onRoomJoinOrExitIndication(SREnum.MeetEnum.LEAVE, exitReason);
            }
        } else {//观众退出，嘉宾入会
            PubLogUtil.writeToFile(TAG, "onExitConfCallBack.....观众退出，嘉宾入会..........");
            if (meetVideoModel != null)
                meetVideoModel.setMeetingState(10);
            if (callback != null)
                callback.onJoinMeeting(SREnum.MeetEnum.JOIN_CONF_GCAS);
        }
    }

    /**
     * 回调锁定会议、取消锁定会议
     * true是锁定会议   false:取消锁定会议
     */
    @Override
    public void OnLockConf(boolean islockconf) {
        if (meetControlModel != null)
            meetControlModel.setLockConfState(islockconf);
        // The lock state is forwarded as 1 or 0 together with the master flag.
        int lockConfState = StringUtil.BooleanToInt(islockconf);
        boolean isMaster = false;
        if (meetVideoModel != null) {
            isMaster = meetVideoModel.isMaster();
        }
        PubLogUtil.writeToFile(TAG, "OnLockConf::更新锁定会议的状态...islockconf:" + islockconf + "  lockConfState:" + lockConfState + "  isMaster:" + isMaster);
        if (callback != null)
            callback.onRoomPropertyChangeIndication(SREnum.MeetProperty.Lock, lockConfState, isMaster);
    }

    /**
     * 相机回调视频
     */
    @Override
    public void onUserVideoStart(long userId, int srcid, SRVideoProfileType mediaerType) {
        // The camera list is updated before the callback, so the callback sees the new camera
        // state.
        if (meetVideoModel != null)
            meetVideoModel.updateCameraTermList((int) userId, srcid, true);
        int currentUserId = 0;
        if (meetVideoModel != null)
            currentUserId = meetVideoModel.getCurrentUserId();
        // An unknown local id (0) treats every start as remote. The local user gets their camera
        // list; remote users get the srcid converted by MeetModelUtil.
        if (currentUserId != 0 && userId == currentUserId) {
            log.E("onUserVideoStart::本人相机打开........userId=" + userId);
            if (callback != null)
                callback.onRoomTermPropertyIndication(
                        SREnum.TermEnum.LocalOpenCamera, (int) userId,
                        cameraModel.getLocalCameraList());
        } else {
            log.E("onUserVideoStart::参会人相机打开.......userId=" + userId);
            if (callback != null)
                callback.onRoomTermPropertyIndication(SREnum.TermEnum.OpenCamera, (int) userId, MeetModelUtil.getUserSrcid(srcid));
        }
    }

    /**
     * 相机回调关闭监控
     */

    @Override
    public void onUserVideoStop(long userId, int srcid) {
        // Mirrors onUserVideoStart: the model is updated first, then a local or remote close is
        // reported.
        if (meetVideoModel != null)
            meetVideoModel.updateCameraTermList((int) userId, srcid, false);
        int currentId = 0;
        if (meetVideoModel != null) {
            currentId = meetVideoModel.getCurrentUserId();
        }

        if (currentId != 0 && userId == currentId) {
            log.E("onUserVideoStop::本人相机关闭........userId=" + userId + "  localUserId:" + currentId);
            if (callback != null)
                callback.onRoomTermPropertyIndication(SREnum.TermEnum.LocalCloseCamera, (int) userId, cameraModel.getLocalCameraList());
        } else {
            log.E("onUserVideoStop::参会人相机关闭.......userId=" + userId + "  localUserId:" + currentId);
            if (callback != null)
                callback.onRoomTermPropertyIndication(SREnum.TermEnum.CloseCamera, (int) userId, MeetModelUtil.getUserSrcid(srcid));
        }

    }

    /**
     * 锁定视频回调焦点
     */
    @Override
    public void OnLockVideo(int userId, ArrayList<Integer> srcids) {
        PubLogUtil.writeToFile(TAG, "OnLockVideo::设置焦点视频.......userId=" + userId + "  srcids:" + GsonUtil.gsonString(srcids));
        // Only the first srcid is stored as the lock (0 for an empty or null list), but the full
        // list is forwarded.
        int srcid = 0;
        if (srcids != null && srcids.size() > 0) {
            srcid = srcids.get(0);
        }

        if (this.meetVideoModel != null)
            meetVideoModel.setLockTerm(userId, srcid);
        if (callback != null)
            callback.onRoomTermPropertyIndication(SREnum.TermEnum.LockVideo, userId, srcids);
    }


    /**
     * 取消焦点视频回调焦点
     */
    @Override
    public void OnUnLockVideo(int userId, ArrayList<Integer> srcids) {
        PubLogUtil.writeToFile(TAG, "OnUnLockVideo::设置取消焦点视频.......userId=" + userId + "  srcids:" + GsonUtil.gsonString(srcids));

        // Same srcid choice as OnLockVideo, for the unlock.
        int srcid = 0;
        if (srcids != null && srcids.size() > 0) {
            srcid = srcids.get(0);
        }

        if (this.meetVideoModel != null)
            meetVideoModel.setUnLockTerm(userId, srcid);
        if (callback != null)
            callback.onRoomTermPropertyIndication(SREnum.TermEnum.UnLockVideo, userId, srcids);
    }

    /**
     * 静音
     */
    @Override
    public void onUserAudioMute(long userId) {
        int localUserId = 0;
        if (meetVideoModel != null)
            localUserId = meetVideoModel.getCurrentUserId();
        boolean isConnectOutAudio = false;
        if (meetControlModel != null)
            isConnectOutAudio = meetControlModel.isPlayOutAudioState();
        // While playout audio is disconnected, a mute for the local user is ignored completely,
        // with no model update and no forward.
        if (isConnectOutAudio && localUserId == userId) {
            PubLogUtil.writeToFile(TAG, "onUserAudioUnmute::当前是断开音频的状态，不操作麦克风...本地自己...");
            return;
        }
        PubLogUtil.writeToFile(TAG, "onUserAudioMute::静音..userId=" + userId + "  localUserId：" + localUserId + "  audioConnectState:" + isConnectOutAudio);

        MemberInfo info = null;
        // A local mute sets the member's audio state and closes the mic. A remote mute goes
        // through the model, which returns the member to forward.
        if (localUserId == userId) {//本地
            PubLogUtil.writeToFile(TAG, "onUserAudioMute::静音本地....localUserId:" + localUserId);
            if (meetVideoModel != null)
                info = meetVideoModel.getCurrentMemberInfo();
            if (info != null)
                info.setAudioState(RConstants.eRDevSate.Dev_Close);
            if (callback != null)
                callback.onResetLocalMicAudio(localUserId, RConstants.eRDevSate.Dev_Close);
        } else {
            PubLogUtil.writeToFile(TAG, "onUserAudioMute::静音他人....userId:" + userId);
            if (meetVideoModel != null)
                info = meetVideoModel.mute(true, (int) userId);
        }
        // The Mute update is forwarded in both cases; info may be null if no member was found.
        boolean isMaster = false;
        if (meetVideoModel != null) {
            isMaster = meetVideoModel.isMaster();
        }
        if (callback != null) {
            this.callback.onRoomUpdateTermIndication(SREnum.ChangeEnum.Mute, info, isMaster);
        }
    }

    /**
     * 取消静音
     */
    @Override
    public void onUserAudioUnmute(long userId) {
        int localUserId = 0;
        if (meetVideoModel != null)
            localUserId = meetVideoModel.getCurrentUserId();

        boolean isConnectOutAudio = false;
        if (meetControlModel != null)
            isConnectOutAudio = meetControlModel.isPlayOutAudioState();
        // Mirrors onUserAudioMute: while playout audio is disconnected, an unmute for the local
        // user is ignored.
        if (isConnectOutAudio && localUserId == userId) {
            PubLogUtil.writeToFile(TAG, "onUserAudioUnmute::当前是断开音频的状态，不操作麦克风...本地自己...");
            return;
        }
        PubLogUtil.writeToFile(TAG, "onUserAudioUnmute::取消静音...userId=" + userId + "  audioConnectState：" + isConnectOutAudio);

        MemberInfo info = null;
        // A local unmute opens the mic. A remote unmute goes through the model as mute(false).
        if (localUserId == userId) {
            PubLogUtil.writeToFile(TAG, "onUserAudioUnmute::取消静音本地.......localUserId:" + localUserId);
            if (meetVideoModel != null)
                info = meetVideoModel.getCurrentMemberInfo();
            if (info != null)
                info.setAudioState(RConstants.eRDevSate.Dev_Open);
            if (callback != null)
                callback.onResetLocalMicAudio(localUserId, RConstants.eRDevSate.Dev_Open);
        } else if (meetVideoModel != null) {
            info = meetVideoModel.mute(false, (int) userId);
        }
        boolean isMaster = false;
        if (meetVideoModel != null)
            isMaster = meetVideoModel.isMaster();
        if (callback != null)
            this.callback.onRoomUpdateTermIndication(SREnum.ChangeEnum.Mute, info, isMaster);
    }

    @Override
    public void OnMuteAudioAllTermNotify(boolean ismute) {
        RResult result;
        // The property is forwarded only when the model accepts the all-mute change, as 1 for mute
        // and 0 for unmute.
        if (meetVideoModel == null)
            result = RResult.error(RConstants.eRErrorType.FAILED.getValue(), "");
        else
            result = meetVideoModel.OnMuteAudioAllTermNotifySuccess(ismute);
        if (result != null && result.isbSuccess()) {
            boolean isMaster = false;
            if (meetVideoModel != null)
                isMaster = meetVideoModel.isMaster();
            PubLogUtil.writeToFile(TAG, "OnMuteAudioAllTermNotify::取消、全体静音......ismute:" + ismute + " isMaster:" + isMaster);
            if (callback != null)
                callback.onRoomPropertyChangeIndication(SREnum.MeetProperty.AllMute, StringUtil.BooleanToInt(ismute), isMaster);

        }
    }

    /**
     * 当前讲话人回调
     */
    @Override
    public void onActiveSpeakerListUpdated(long[] speakers) {
        RResult result;
        // The model decides the current speaker from the id list. If the update is refused or no
        // speaker results, nothing is forwarded.
        if (meetVideoModel == null)
            result = RResult.error(RConstants.eRErrorType.FAILED.getValue(), "");
        else
            result = meetVideoModel.onActiveSpeakerListUpdatedSuccess(speakers);
        if (result != null && result.isbSuccess()) {
            MemberInfo speakInfo = null;
            if (meetVideoModel != null)
                speakInfo = meetVideoModel.getCurrentSpeakInfo();
            if (speakInfo == null) {
                return;
            }
            PubLogUtil.writeToFile(TAG, "onActiveSpeakerListUpdated::语音激励，说话者...麦克风...speakInfo:" + GsonUtil.gsonString(speakInfo));
            SrcidMemeber lockInfo = null;
            if (meetVideoModel != null)
                lockInfo = meetVideoModel.getLockTerm();
            // While a video is locked, the active-voice state is cleared, but the speaker is still
            // forwarded.
            if (lockInfo != null) {
                if (meetVideoModel != null)
                    meetVideoModel.clearActiveVoice();
            }
            boolean isMaster = false;
            if (meetVideoModel != null)
                isMaster = meetVideoModel.isMaster();
            if (callback != null) {
                callback.onRoomUpdateTermIndication(SREnum.ChangeEnum.Speak, speakInfo, isMaster);
            }
        }
    }

    @Override
    public void OnTermHandUp(int user_id, boolean is_hand_up) {
        log.E("OnTermHandUp::终端举手/放下..isHandUp:" + is_hand_up + "  userId:" + user_id);
        // The model returns the updated member, or null for an unknown id, in which case nothing
        // is forwarded.
        MemberInfo memberInfo = meetVideoModel.updateHandUp(is_hand_up, user_id);
        if (callback != null && memberInfo != null) {
            boolean isMaster = meetVideoModel == null ? false : meetVideoModel.isMaster();
            callback.onRoomUpdateTermIndication(SREnum.ChangeEnum.Hand, memberInfo, isMaster);
        }
    }

    @Override
    public void OnIndTerPutAllHandDown() {
        // The forward happens only when the model accepts lowering all hands.
        RResult result = meetVideoModel == null ? RResult.error(RConstants.eRErrorType.FAILED.getValue(), "") :
                meetVideoModel.OnIndTerPutAllHandDownSuccess();
        if (result != null && result.isbSuccess()) {
            PubLogUtil.writeToFile(TAG, "OnIndTerPutAllHandDown::放下所有手....");
            if (callback != null) {
                callback.onTermPutAllHandDown();
            }
        }
    }

    @Override
    public void OnCasTermChangeName(int userId, String membername) {
        RspJoinCasContent casContent = meetVideoModel == null ? null : meetVideoModel.getCurrentCASContent();
        log.E("OnCasTermChangeName::修改名称...userId:" + userId + "  term_name:" + membername + "   " + GsonUtil.gsonString(casContent));
        // The share-owner name in the CAS content is renamed in place, whichever user the id
        // names.
        if (casContent != null) {
            casContent.setDuovideoname(membername);
        }
        // CAS members are not in the member list, so a new member carrying only the id and name is
        // forwarded.
        MemberInfo memberInfo = new MemberInfo();
        memberInfo.setUserId(userId);
        memberInfo.setUserName(membername);
        if (callback != null) {
            boolean isMaster = meetVideoModel == null ? false : meetVideoModel.isMaster();
            callback.onRoomUpdateTermIndication(SREnum.ChangeEnum.CASChangeName, memberInfo, isMaster);
        }
    }

    @Override
    public void OnTermChangeName(final int userId, final String termName) {
        log.E("OnTermChangeName::修改名称...userId:" + userId + "  term_name:" + termName);
        // The model renames the member and returns it, or null when it is not found.
        MemberInfo memberInfo = meetVideoModel == null ? null : meetVideoModel.updateTermListChangeName(userId, termName);
        if (memberInfo != null) {
            if (callback != null) {
                boolean isMaster = meetVideoModel == null ? false : meetVideoModel.isMaster();
                callback.onRoomUpdateTermIndication(SREnum.ChangeEnum.ChangeName, memberInfo, isMaster);
            }
        }
    }

    @Override
    public void OnOtherTermRunningStatus(int userId, int type, int running_status, String data) {
        if (meetVideoModel != null) {
            // The model calls back with the updated member, which is forwarded as a Device change.
            meetVideoModel.OnOtherTermRunningStatusSuccess(userId, type, running_status, data, new onMemberCallback() {
                @Override
                public void onMember(final MemberInfo autoTerm) {
                    if (callback != null && autoTerm != null) {
                        boolean isMaster = meetVideoModel == null ? false : meetVideoModel.isMaster();
                        boolean isTermList = meetVideoModel == null ? false : meetVideoModel.isTermListSuccess();
                        PubLogUtil.writeToFile(TAG, "OnOtherTermRunningStatusSuccess...autoTerm=" + GsonUtil.gsonString(autoTerm) +
                                "     isTermListSuccess:" + isTermList);
                        callback.onRoomUpdateTermIndication(SREnum.ChangeEnum.Device, autoTerm, isMaster);
                    }
                }
            });
        }
    }

    @Override
    public void OnUpdateDelPaticipants(ArrayList<TermInfo> list) {
        // Each user id the model returns is sent to the callback as an offline-term removal.
        List<Integer> termIds = meetVideoModel == null ? null : meetVideoModel.updateAddOrDelTermInfoList(list, false);
        if (termIds != null && termIds.size() > 0) {
            for (Integer delUserId : termIds) {
                if (this.callback != null) {
                    this.callback.updateAddOrDelOfflineTerm(delUserId, false);
                }
            }
        }
    }

    @Override
    public void OnUpdateAddPaticipants(ArrayList<TermInfo> list) {
        // Each user id the model returns is sent to the callback as an offline-term addition.
        List<Integer> termIds = meetVideoModel == null ? null : meetVideoModel.updateAddOrDelTermInfoList(list, true);
        if (termIds != null && termIds.size() > 0) {
            for (Integer addUserId : termIds) {
                if (this.callback != null) {
                    this.callback.updateAddOrDelOfflineTerm(addUserId, true);
                }
            }
        }
    }


    @Override
    public void OnVideoSourcePriorityChange(int id, ArrayList<SRSourceInfo> srcList) {
        // A priority change and a name change are handled the same way and forwarded as a
        // CameraSrcid change.
        MemberInfo termInfo = meetVideoModel == null ? null : meetVideoModel.changeMemberListToChangeSource(id, srcList);
        if (termInfo != null) {
            if (callback != null) {
                boolean isMaster = meetVideoModel == null ? false : meetVideoModel.isMaster();
                callback.onRoomUpdateTermIndication(SREnum.ChangeEnum.CameraSrcid, termInfo, isMaster);
            }
        }
    }

    @Override
    public void OnVideoSourceNameChange(int id, ArrayList<SRSourceInfo> srcList) {
        MemberInfo termInfo = meetVideoModel == null ? null : meetVideoModel.changeMemberListToChangeSource(id, srcList);
        if (termInfo != null) {
            if (callback != null) {
                boolean isMaster = meetVideoModel == null ? false : meetVideoModel.isMaster();
                callback.onRoomUpdateTermIndication(SREnum.ChangeEnum.CameraSrcid, termInfo, isMaster);
            }
        }
    }

    @Override
    public void OnVideoSourceAdd(int id, ArrayList<SRSourceInfo> srcList, ArrayList<SRSourceInfo> oldSrcList) {
        // The inner callback reports lock-video updates the model finds while adding sources.
        // After that, the returned member is reported as addCamera.
        MemberInfo termInfo = meetVideoModel == null ? null : meetVideoModel.updateMemberListToChangeSource(id, srcList, oldSrcList, true, new onMemberCallback() {
            @Override
            public void onMember(MemberInfo memberInfo) {
                if (callback != null && memberInfo != null) {
                    boolean isMaster = meetVideoModel == null ? false : meetVideoModel.isMaster();
                    callback.onRoomUpdateTermIndication(SREnum.ChangeEnum.updateLockVideo, memberInfo, isMaster);
                }
            }
        });
        if (termInfo != null) {
            if (callback != null) {
                boolean isMaster = meetVideoModel == null ? false : meetVideoModel.isMaster();
                callback.onRoomUpdateTermIndication(SREnum.ChangeEnum.addCamera, termInfo, isMaster);
            }
        }
    }

    @Override
    public void OnVideoSourceRemove(int id, ArrayList<SRSourceInfo> srcList, ArrayList<SRSourceInfo> oldSrcList) {
        // Same as OnVideoSourceAdd with the remove flag, ending with removeCamera.
        MemberInfo termInfo = meetVideoModel == null ? null : meetVideoModel.updateMemberListToChangeSource(id, srcList, oldSrcList, false, new onMemberCallback
                () {
            @Override
            public void onMember(MemberInfo memberInfo) {
                if (callback != null && memberInfo != null) {
                    boolean isMaster = meetVideoModel == null ? false : meetVideoModel.isMaster();
                    callback.onRoomUpdateTermIndication(SREnum.ChangeEnum.updateLockVideo, memberInfo, isMaster);
                }
            }
        });
        if (termInfo != null) {
            if (callback != null) {
                boolean isMaster = meetVideoModel == null ? false : meetVideoModel.isMaster();
                callback.onRoomUpdateTermIndication(SREnum.ChangeEnum.removeCamera, termInfo, isMaster);
            }
        }
    }

    @Override
    public void OnIndTerSpecialtypeTransfer(int userId, int specialtype) {
        if (meetVideoModel != null) {
            // The model decides the member's new online state. Online is reported as JOIN and
            // offline as LEAVE.
            meetVideoModel.updateTermInfoSpecialtypeTransfer(userId, specialtype, new onMemberCallback() {
                @Override
                public void onMember(MemberInfo memberInfo) {
                    if (memberInfo != null && memberInfo.isOnLine()) {
                        PubLogUtil.writeToFile(TAG, "OnIndTerSpecialtypeTransfer::投屏终端入会...getUserName:" + memberInfo.getUserName() + "    " +
                                "getUserId:" + memberInfo.getUserId());
                        if (callback != null) {
                            callback.onTermJoinOrLeaveIndication(SREnum.MeetEnum.JOIN, memberInfo);
                        }
                    } else if (memberInfo != null && !memberInfo.isOnLine()) {
                        PubLogUtil.writeToFile(TAG, "OnIndTerSpecialtypeTransfer::投屏终端离会...getUserName:" + memberInfo.getUserName() + "    " +
                                "getUserId:" + memberInfo.getUserId());
                        if (callback != null) {
                            callback.onTermJoinOrLeaveIndication(SREnum.MeetEnum.LEAVE, memberInfo);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void OnIndSameAccountIntoMeetingDevicesChangeInfo(int userid, SameTermChangeVideoDeviceInfo
            sameTermInfos) {
        if (meetVideoModel != null) {
            // Device changes from the same account joining again are forwarded as sameTermDevice
            // updates.
            meetVideoModel.updateMemberListDeviceInfo(userid, sameTermInfos, new onMemberCallback() {
                @Override
                public void onMember(MemberInfo memberInfo) {
                    PubLogUtil.writeToFile(TAG, "retengine==" + "OnIndSameAccountIntoMeetingDevicesChangeInfo::同名终端入会时更新设备信息...memberInfo:"
                            + GsonUtil.gsonString(memberInfo));
                    if (callback != null) {
                        boolean isMaster = meetVideoModel == null ? false : meetVideoModel.isMaster();
                        callback.onRoomUpdateTermIndication(SREnum.ChangeEnum.sameTermDevice, memberInfo, isMaster);
                    }
                }
            });
        }
    }

    @Override
    public void OnIndSameAccountIntoMeetingChangeInfo(int userid, SameTermChangeInfo sameTermInfo) {
        if (meetVideoModel != null) {
            // Member changes from the same account joining again are forwarded as sameTerm
            // updates.
            meetVideoModel.updateMemberList(userid, sameTermInfo, new onMemberCallback() {
                @Override
                public void onMember(final MemberInfo memberInfo) {
                    PubLogUtil.writeToFile(TAG, "OnIndSameAccountIntoMeetingChangeInfo::更新同名終端信息...getUserName:" + memberInfo.getUserName() +
                            "    getUserId:" + memberInfo.getUserId());
                    if (callback != null) {
                        boolean isMaster = meetVideoModel == null ? false : meetVideoModel.isMaster();
                        callback.onRoomUpdateTermIndication(SREnum.ChangeEnum.sameTerm, memberInfo, isMaster);
                    }
                }
            });
        }
    }

    @Override
    public void OnGuestToAudientConfirm() {
        log.E("OnGuestToAudientConfirm::嘉宾到观众的通知,嘉宾退出，观众入会.....");
        if (meetVideoModel != null) {
            // A guest moved to audience sets state 11, asks for an audience reload, and then
            // rejoins as audience.
            meetVideoModel.setMeetingState(11);
        }
        if (callback != null) {
            callback.onRoomLoadingModeIndication(RConstants.eRChannelState.RoomState_ToAudience);
            callback.onJoinMeeting(SREnum.MeetEnum.JOIN_CONF_ACAS);
        }
    }

    @Override
    public void OnMainRoomToWaitArea() {
        log.E("OnMainRoomToWaitArea::加入等候区.....");
        if (meetVideoModel != null) {
            // State 7 is the value OnRspJoinConf checks on reconnect to report "exit main room
            // then to waiting room".
            meetVideoModel.setMeetingState(7);
        }
        if (callback != null) {
            callback.onRoomLoadingModeIndication(RConstants.eRChannelState.RoomState_ToWait);
        }
    }

    @Override
    public void onNetworkQuality(long user_id, SRQualityRating tx_quality, SRQualityRating rx_quality) {
        int userId = meetVideoModel == null ? 0 : meetVideoModel.getCurrentUserId();
        // User id 0 counts as the local user, so quality reports without a user id are forwarded.
        if (user_id == 0 || userId == user_id) {
            if (callback != null) {
                callback.onNetWorkStateCallback(EngineUtil.getNetWorkQuality(tx_quality, rx_quality));
            }
        }
    }

    @Override
    public void OnTestAudioResult(int item) {
        if (callback != null) {
            callback.OnTestAudioResult(item);
        }
    }

    private void updateSpeakerDevice() {
        // Playout is reset only on a join that follows a reconnect; a normal join leaves the
        // device as it is. Both paths clear the flag, so the next normal join does not reset it.
        boolean isReconnect = meetVideoModel == null ? false : meetVideoModel.isReconnectionJoinConfState();
        // 取播放设备队列的第一个，队列为空时默认外放
        List<RConstants.eRPlayoutType> speaks = meetControlModel == null ? null : meetControlModel
                .getSpeakerQueueList();
        RConstants.eRPlayoutType firstAudioDevice = RConstants.eRPlayoutType
                .Speakerphone;
        if (speaks != null && speaks.size() > 0) {
            firstAudioDevice = speaks.get(0);
        }
        if (isReconnect) {
            PubLogUtil.writeToFile(TAG, "FFFFFF::updateSpeakerDevice...断线重连入会成功，设置外放的模式......firstAudioDevice:" + firstAudioDevice);
            meetVideoModel.setReconnectionJoinConfState(false);
            SRAudioDeviceMgr srAudioDeviceMgr = mRtcEngine == null ? null : mRtcEngine.getAudioDevMgr();
            if (srAudioDeviceMgr != null) {
                // The device is chosen by the ordinal of the playout type, mapped to an engine
                // device by MeetModelUtil.
                srAudioDeviceMgr.setPlayoutDevice(MeetModelUtil.getAudioDevice(firstAudioDevice.ordinal()));
            }
        } else {
            meetVideoModel.setReconnectionJoinConfState(false);
            PubLogUtil.writeToFile(TAG, "FFFFFF::updateSpeakerDevice...正常入会成功，加入会议时已经设置过了，无需重复设置....");
        }
    }

    @Override
    public void onChannelReConnectNum(int countNum, int currentNum) {
        PubLogUtil.writeToFile(TAG, "onChannelReConnectNum...断线重连的次数....countNum=" + countNum + "   currentNum:" + currentNum);
        // Both counts go into global static configuration as well as the model, and onServerError
        // logs the count.
        BaseConfiguration.reconnectNum = countNum;
        BaseConfiguration.reconnectTime = currentNum;
        if (meetVideoModel != null) {
            meetVideoModel.setReconnectionNum(countNum);
        }
    }

    /**
     * This overload without srcid has no effect; only the srcid overloads above update members and
     * the callback.
     */
    @Override
    public void onUserVideoStart(long user_id, SRVideoProfileType codec_type) {
    }

    /**
     * This overload without srcid has no effect; onUserVideoStop(long, int) handles the stop.
     */
    @Override
    public void onUserVideoStop(long user_id) {
    }
}
