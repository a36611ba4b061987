package com.sr.galmevel.rtcvideo.business.impl;

import com.sr.hj.rtc.api.SRRtcEngine;
import com.sr.hj.rtc.api.SRVideoStreamMgr;
import com.sr.hj.rtc.api.callback.SRCallBack;
import com.sr.hj.rtc.api.callback.SREngineCallback;
import com.sr.hj.rtc.api.callback.SRRtcCallback;
import com.sr.hj.rtc.api.contant.SRAudioType;
import com.sr.hj.rtc.api.contant.SRMediaType;
import com.sr.hj.rtc.api.contant.SRResult;
import com.sr.hj.rtc.api.contant.SRVideoType;
import com.sr.hj.rtc.api.model.SRAudioFormat;
import com.sr.hj.rtc.api.model.SRMediaFormat;
import com.sr.hj.rtc.api.model.SRVideoFormat;
import com.sr.hj.rtc.api.model.room.RspJoinCasContent;
import com.sr.hj.rtc.api.model.room.SRConferenceAbnormal;
import com.sr.hj.rtc.api.model.room.SRMediaPScreenInfo;
import com.sr.hj.rtc.api.model.room.SRRollCallTerInfo;
import com.sr.hj.rtc.api.model.room.TermInfo;
import com.sr.galmevel.rtcvideo.business.IMeetEngineBusiness;
import com.sr.galmevel.rtcvideo.business.model.ICameraModel;
import com.sr.galmevel.rtcvideo.business.model.IMediaPModel;
import com.sr.galmevel.rtcvideo.business.model.IMeetControlModel;
import com.sr.galmevel.rtcvideo.business.model.IMeetShareModel;
import com.sr.galmevel.rtcvideo.business.model.IMeetVideoModel;
import com.sr.galmevel.rtcvideo.business.model.impl.MeetVideoModelImpl;
import com.sr.galmevel.rtcvideo.business.model.util.MeetModelUtil;
import com.sr.galmevel.rtcvideo.engine.api.RtcEngine;
import com.sr.galmevel.rtcvideo.impl.callback.RtcMeetEngineServiceCallback;
import com.sr.galmevel.rtcvideo.util.MemberInfoUtil;
import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.SrcidMemeber;
import org.fenratia.huijian.hd.basemodule.entry.galmevel.MeetingInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.contant.SREnum;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srmeetingbusiness.util.MeetSpUtil;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.pub.PubLogUtil;
import org.fenratia.pub.SharedPreferencesUtil;

/**
 * 多布局
 */
public class MeetEngineBusinessImpl implements IMeetEngineBusiness, SRCallBack, SRVideoStreamMgr.Callback,
        SRRtcCallback, SREngineCallback {
    private final String TAG=MeetEngineBusinessImpl.class.getSimpleName()+"_rtc_多布局_:";
    private SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);

    private static MeetEngineBusinessImpl instance = null;
    private boolean isConfModeCallBack = false;
    private RtcMeetEngineServiceCallback callback;
    private SRRtcEngine mRtcEngine;
    private IMeetVideoModel meetVideoModel = MeetVideoModelImpl.getInstance();
    private IMeetControlModel meetControlModel;
    private IMeetShareModel meetShareModel;
    private ICameraModel cameraModel;
    private IMediaPModel mediaPModel;

    private SRMediaFormat format;
    private SRVideoFormat videoFmt;
    private SRAudioFormat audioFmt;

    @Override
    public List<MemberInfo> getMemberInfoList(String tag) {
        List<MemberInfo> memberInfoList = meetVideoModel == null ? null : meetVideoModel.getMemberInfoList(tag + ">MeetEngineBusinessImpl.getMemberInfoList()");
        List<MemberInfo> userCameras = MemberInfoUtil.getCameraOnMemberInfoList(memberInfoList);
        // Side effect: existBrowse is true only with more than two members and at least one camera
        // on. For example, 3 members with 1 camera gives true, and 2 members with 2 cameras gives
        // false. A null list gives false.
        BaseAppConfigure.existBrowse = memberInfoList != null && userCameras != null && memberInfoList.size() > 2 && userCameras.size() >= 1;
        return memberInfoList;
    }

    @Override
    public MeetingInfo getCurrentMeetInfo() {
        return meetVideoModel == null ? null : meetVideoModel.getCurrentMeetInfo();
    }

    @Override
    public void sendDataStreamData(int cameraId, SRVideoType type, byte[] data, int width, int height, int videoFlag, boolean isMirror, int isVertical) {
        int meetingState = meetVideoModel == null ? 0 : meetVideoModel.getMeetingState();
        // Frames are dropped silently unless the meeting state is exactly 1. A null video model
        // counts as state 0.
        if (meetingState != 1) {
            return;
        }
        mRtcEngine.putMediaData(SRMediaType.Video.getValue(), type.getValue(), data, width, height, videoFlag,
                isMirror, isVertical, System.currentTimeMillis());
    }

    @Override
    public void sendDataStreamData(int cameraId, ByteBuffer videoBuffer, int videoWidth, int videoHeight, int isVertical, boolean isMirror) {
        int meetingState = meetVideoModel == null ? 0 : meetVideoModel.getMeetingState();
        // Same gate as the byte-array overload: only meeting state 1 sends.
        if (meetingState != 1) {
            return;
        }
        // The format objects are created once and reused for every frame. Each call rewrites every
        // field it uses, so they hold only the latest frame's settings.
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
        // This path always labels the buffer as NV21 video, whatever the caller captured. The
        // audio format is filled only because the format object carries one.
        videoFmt.setType(SRVideoType.NV21.getValue());
        videoFmt.setMirror(isMirror);
        videoFmt.setRotation(isVertical);
        format.setVideoFmt(videoFmt);
        audioFmt.setType(SRAudioType.PCM.getValue());
        format.setAudioFmt(audioFmt);
        format.setTimestamp(System.currentTimeMillis());
        // The length passed is the buffer's capacity, not its position or limit.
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

    private void onRollCallTerView() {
        if (meetVideoModel == null) {
            return;
        }
        MemberInfo currentMemberInfo = meetVideoModel.getCurrentMemberInfo();
        int mainUserId = meetVideoModel.getRollCallMainUserId();
        SRRollCallTerInfo srRollCallTerInfo = meetVideoModel == null ? null : meetVideoModel.getSRRollCallTerInfo();
        TermInfo term = srRollCallTerInfo == null ? null : srRollCallTerInfo.getTerm();
        // With no roll-call term, the lookup uses suid 0.
        MemberInfo beRollCallInfo = meetVideoModel.getMemberInfoBySuid(term == null ? 0 : term.getSuid());
        boolean rollCallBroadCastState = meetVideoModel.getRollCallBroadCast();
        MemberInfo mainRollCallMemberInfo = meetVideoModel.getMemberInfoBySuid(mainUserId);
        int currentUserId = meetVideoModel == null ? 0 : meetVideoModel.getCurrentUserId();
        boolean audioConnectState = meetControlModel == null ? false : meetControlModel.isPlayOutAudioState();
        PubLogUtil.writeToFile(TAG, "点名onRollCallTerView..onRollSelectVideoTerm..主会场mainUserId：" + mainUserId + "...本人currentUserId:" + currentUserId + "...被点名人beRollCallInfo:" + GsonUtil.gsonString(beRollCallInfo) +
                "...点名的广播是否开启" + rollCallBroadCastState + ".....getRollCall:"+meetVideoModel.getRollCall()+"  isHandUp:"+meetVideoModel.isHandUp()+"  audioConnectState:"+audioConnectState);
        // If this user is the one called on and has a hand raised, the hand is lowered before the
        // view is chosen.
        if(beRollCallInfo!=null&&beRollCallInfo.getUserId()==currentUserId&& meetVideoModel.isHandUp()){
            mRtcEngine.getRoomControlMgr().HandUp(false);
        }
        // Branch order decides the view. The caller sees the called member and the called member
        // sees the caller, even if both ids match the current user. Everyone else sees the called
        // member only while broadcast is on, and the caller otherwise. The member passed to the
        // callback may be null.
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
        // The join is retried while the counter is below the configured limit. With a limit of 3,
        // counts 0, 1 and 2 retry, and the fourth call returns false. Each retry caches the
        // current member, bumps the counter, sets state 12, and notifies rejoin before
        // JOIN_Lineup.
        if (lineupNum < BaseConfiguration.lineupNum) {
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

    private void onLeaveMeetingCallBack(SRConferenceAbnormal reason, boolean isCas) {
        // The default reason is "Exit Room", or "Exit Cas Room" for CAS. With a reason object, CAS
        // becomes "brief@Exit Cas Room" and non-CAS is the brief reason alone, which may be empty
        // or null.
        String leaveReason = "Exit Room";
        if (isCas)
            leaveReason = "Exit Cas Room";
        if (reason != null) {
            if (isCas) {
                leaveReason = reason.getBrief_reason() + "@" + leaveReason;
                MeetSpUtil.getInstance().setForPresidiumState(false);
            } else {
                leaveReason = reason.getBrief_reason();
            }
        }
        PubLogUtil.writeToFile(TAG, "onLeaveMeetingCallBack....离开会议.....leaveReason:" + leaveReason);
        endMeeting(false, leaveReason);
        // A CAS reason has "@Exit Cas Room" appended, so these exact matches can only hit on a
        // non-CAS leave whose brief reason is one of these two strings. For example, "chair del
        // participants and join cas conf@Exit Cas Room" never matches.
        if (!StringUtil.isEmptyOrNull(leaveReason)) {
            if (leaveReason.equals("chair del participants and join cas conf")//主席将亚会场踢出去加入论谈
                    || leaveReason.equals("ccs del participants and join cas conf")) {//CCS将亚会场踢出去加入论谈
                // The conference id is read after endMeeting has run. It falls back to "" once the
                // video model is gone.
                String jid = meetVideoModel == null ? "" : meetVideoModel.getConfId();
                if (callback != null)
                    callback.onMoveAudienceIndication(jid);
            }
        }
    }

    @Override
    public SrcidMemeber getSelectCASStreamInfo() {
        RspJoinCasContent currentCASContent = getCurrentCASContent();
        // With no CAS content, null is passed on as the mpis list.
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
        // This forwards unchanged to the running-status handler.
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

    @Override
    public void destroy() {
        // The static instance guard makes a repeated destroy only log. Models are destroyed and
        // nulled, so the getters afterwards return their null, false, 0 or "" defaults.
        if (instance != null) {
            PubLogUtil.writeToFile(TAG, "MeetEngineBusinessImpl::onChannelLeaveIndication..........destroy......start...");
            // The reconnect record flag is reset so the next meeting starts without it.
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
            // All four handler registrations are removed so the engine stops calling back into
            // this object.
            RtcEngine.getIns().removeSRRoomControlEventHandler(this);
            RtcEngine.getIns().removeSRVideSteamEventHandler(this);
            RtcEngine.getIns().removeEventHandler(this);
            RtcEngine.getIns().removeEngineEventHandler(this);
            // The conf mode flag is cleared so a later instance starts fresh.
            isConfModeCallBack = false;
            instance = null;
            PubLogUtil.writeToFile(TAG, "MeetEngineBusinessImpl::onChannelLeaveIndication..........destroy......end...");
        } else {
            PubLogUtil.writeToFile(TAG, "MeetEngineBusinessImpl::onChannelLeaveIndication..........已经destroy了！！！");
        }
    }

    @Override
    public int requestTermList() {
        // A missing engine counts as FAILED, so the method returns -1 without calling the room
        // control.
        SRResult ret = mRtcEngine == null ? SRResult.FAILED : mRtcEngine.getRoomControlMgr().EnableReqConfTermList();
        // The term-list success flag is cleared on every request, whether or not the request
        // succeeds.
        if (meetVideoModel != null)
            meetVideoModel.setTermListSuccess(false);
        // Only OK maps to 0; every other result returns -1.
        if (ret.getValue() != SRResult.OK.getValue()) {
            return -1;
        }
        return 0;
    }

}
