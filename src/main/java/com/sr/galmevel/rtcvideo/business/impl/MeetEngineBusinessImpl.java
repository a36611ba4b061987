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

public class MeetEngineBusinessImpl implements IMeetEngineBusiness, SRCallBack, SRVideoStreamMgr.Callback,
        SRRtcCallback, SREngineCallback {

    private final String TAG = MeetEngineBusinessImpl.class.getSimpleName() + "_rtc_多布局_:";
    private SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);
    private static MeetEngineBusinessImpl instance;

    private IMeetVideoModel meetVideoModel = MeetVideoModelImpl.getInstance();
    private IMeetControlModel meetControlModel;
    private IMeetShareModel meetShareModel;
    private ICameraModel cameraModel;
    private IMediaPModel mediaPModel;

    private SRRtcEngine mRtcEngine;
    private SRVideoFormat videoFmt;
    private SRAudioFormat audioFmt;
    private SRMediaFormat format;
    private ISRVideoRenderListener listener;
    private boolean isConfModeCallBack = false;

    private RtcMeetEngineServiceCallback callback;

    /**
     * Building the object registers it with RtcEngine as the room-control, video-stream, event and
     * engine handler, so each new instance would add another set of registrations; create it only
     * through getInstance.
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
     * The first call builds the singleton and wires it to the engine; later calls return the same
     * object.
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
        this.callback = callback;
    }

    @Override
    public void setVideoRenderListener(ISRVideoRenderListener l) {
        this.listener = l;
    }

    @Override
    public void onUserVideoStream(long userId, int index, int type, int size, byte[] yBuffer, byte[] uBuffer, byte[] vBuffer, int width, int heigth, int format_) {
        // Frames that arrive before a render listener is set are dropped.
        if (listener != null) {
            int flag = 0;
            // Share streams are reported with flag 4 and all other media types with 0. The cast of
            // userId to int keeps only the low 32 bits.
            if (type == SRMediaType.Share.getValue()) {
                flag = 4;
            } else {
                flag = 0;
            }
            listener.onRenderCallBackCallBack((int) userId, index, flag, size, yBuffer, uBuffer, vBuffer, width, heigth, format_);
        }
    }

    @Override
    public RResult startMeeting(String token, String channelName, int userId, RChannelConfiguration configuration) {
        // Checks run in order token, configuration, user name, and the first failure is returned.
        // A null configuration yields INVALID_ARGS.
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
        // This is the only difference from joinMeeting, which sets create to false.
        srChannelConfiguration.setCreate(true);
        SRResult result;
        int meetState = (meetVideoModel == null) ? 0 : meetVideoModel.getMeetingState();

        //保存会议相关的信息
        MeetModelUtil.setRChannelConfiguration(token, channelName, configuration);
        String companyID = configuration == null ? "" : configuration.getCompanyid();
        // With no engine, the join is reported as FAILED without calling anything.
        if (mRtcEngine == null) {
            result = SRResult.FAILED;
        } else {
            result = mRtcEngine.joinChannel(token, channelName, userId, srChannelConfiguration, SRUtil.getUserAppendinfo(companyID));
        }
        if (result.getValue() == SRResult.OK.getValue()) {
            if (meetVideoModel != null) {
                //保存主会议的公司ID
                meetVideoModel.setConfCompanyID(companyID);
                // State is read again after a successful join so the log and the 3-versus-1 check
                // use the current value. State 1 is kept and any other value becomes 3.
                meetState = meetVideoModel.getMeetingState();
                log.E("startMeeting::joinMeeting........result=" + result.getValue() + "   meetState:" + meetState);
                if (meetState != 1) {
                    meetVideoModel.setMeetingState(3);
                }
            }
        }
        log.E("startMeeting::joinMeeting........result=" + result.getValue() + "  roomId:" + channelName + "  userId:" + userId + "  meetState:" + meetState + "   getName:" + Thread.currentThread().getName());
        // OK maps to RResult.OK, and any other engine code is passed through unchanged as the
        // error code.
        return result.getValue() == SRResult.OK.getValue() ? RResult.OK() : RResult.error(result.getValue(), "");
    }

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
        // The create flag is false here, and true in startMeeting. Validation, saving and the
        // state update match startMeeting.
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

    @Override
    public RResult endMeeting(boolean endConference, String userExitReason) {
        // An empty reason is rejected before anything else, even when endConference is true and
        // the reason would not be read.
        if (TextUtils.isEmpty(userExitReason)) {
            return RResult.error(RConstants.eRErrorType.INVALID_ARGS.getValue(), "");
        }
        SRResult result = SRResult.FAILED;
        // With no engine, this returns an error carrying the FAILED code and leaves meeting state
        // untouched.
        if (mRtcEngine == null) {
            return result.getValue() == SRResult.OK.getValue() ? RResult.OK() : RResult.error(result.getValue(), "");
        }
        if (endConference) {
            PubLogUtil.writeToFile(TAG, "endMeeting......结束");
            result = mRtcEngine.endChannel();
        } else {
            log.E("endMeeting........离开");
            // State 5 is written before the engine call and stays set even if leaving fails.
            meetVideoModel.setMeetingState(5);

            // The leave-method flag is stored as true on every leave path, but not when the whole
            // conference is ended.
            PubShareUtil.setMeetLeaveMethod(EnContext.get(), true);

            // "Exit Cas Room" is matched with contains, the rest with equals, so any reason
            // holding that text takes the ExitCAS path. MeetModelUtil.getExitReason derives the
            // community name passed to ExitCAS from the reason string.
            if (userExitReason.contains("Exit Cas Room") || userExitReason.equals("Audient To Guest") ||
                    userExitReason.equals("Reconnect Cas Join") || userExitReason.equals("same terminal enter cas conf")) {
                //主席团内部结束会议需要特殊处理下
                String communityName = MeetModelUtil.getExitReason(userExitReason);
                PubLogUtil.writeToFile(TAG, "endMeeting.......离开主席团:" + communityName);
                result = mRtcEngine.getRoomControlMgr().ExitCAS(communityName);
            } else if (userExitReason.equals("chair del participants and join cas conf") || userExitReason.equals("ccs del participants and join cas conf")) {
                //连接会议没有真正结束，只离开当前正常的会议
                PubLogUtil.writeToFile(TAG, "endMeeting.......被移为观众，离开当前正常的会议........");
                result = mRtcEngine.leaveChannel();
            } else {
                PubLogUtil.writeToFile(TAG, "endMeeting.......离开当前正常的会议..." + userExitReason);
                result = mRtcEngine.leaveChannel();
            }
        }
        PubLogUtil.writeToFile(TAG, "endMeeting.......退会...result=" + result.getValue());
        return result.getValue() == SRResult.OK.getValue() ? RResult.OK() : RResult.error(result.getValue(), "");
    }

    @Override
    public RResult exitMeetWaiting(String userDomian, String companyID) {
        // The room-exit request is built from the current meeting info plus the given user and
        // conference domains. With no engine, FAILED is returned.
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
     * These getters never throw when the video model is null. They return false, 0, null, "" or
     * RoomType_General instead.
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

    @Override
    public RResult getConfInfoSates() {
        SRConferenceCtrlReqConfStatus conference = MeetModelUtil.getSRConferenceCtrlReqConfStatus();
        SRResult result = SRResult.FAILED;
        if (mRtcEngine != null) {
            result = mRtcEngine.getRoomControlMgr().ReqSRConfStatus(conference);
        }
        return RResult.error(result.getValue(), "");
    }

    @Override
    public boolean getRollCall() {
        return meetVideoModel == null ? false : meetVideoModel.getRollCall();
    }

    @Override
    public void clearRollCallData() {
        // The log line is written even when there is no model to clear.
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

    @Override
    public int getCurrentUserId() {
        return meetVideoModel == null ? 0 : meetVideoModel.getCurrentUserId();
    }

    @Override
    public MemberInfo getCurrentMemberInfo() {
        return meetVideoModel == null ? null : meetVideoModel.getCurrentMemberInfo();
    }

    /**
     * The model receives the result of SRUtil.deepCopyByJson, not the caller's object. A null
     * argument skips the log but is still passed on.
     */
    private void setCacheMemberInfo(MemberInfo memberInfo) {
        if (memberInfo != null) {
            PubLogUtil.writeToFile(TAG, "retengine==setCacheMemberInfo:onChannelFailover......断线重连保存...memberInfo:" + GsonUtil.gsonString(memberInfo));
        }
        if (meetVideoModel != null) {
            MemberInfo member = (MemberInfo) SRUtil.deepCopyByJson(memberInfo);
            meetVideoModel.setCacheMemberInfo(member);
        }
    }

    /**
     * Like setCacheMemberInfo, this stores the SRUtil.deepCopyByJson result rather than the
     * caller's object.
     */
    private void setLineUpCacheMemberInfo(MemberInfo memberInfo) {
        if (meetVideoModel != null) {
            MemberInfo member = (MemberInfo) SRUtil.deepCopyByJson(memberInfo);
            meetVideoModel.setLineUpCacheMemberInfo(member);
        }
    }

    @Override
    public MemberInfo getLineUpCacheMemberInfo() {
        return meetVideoModel == null ? null : meetVideoModel.getLineUpCacheMemberInfo();
    }

}
