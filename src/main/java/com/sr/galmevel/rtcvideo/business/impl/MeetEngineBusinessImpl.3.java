package com.sr.galmevel.rtcvideo.business.impl;

import com.sr.hj.rtc.api.SRRtcEngine;
import com.sr.hj.rtc.api.SRVideoStreamMgr;
import com.sr.hj.rtc.api.callback.SRCallBack;
import com.sr.hj.rtc.api.callback.SREngineCallback;
import com.sr.hj.rtc.api.callback.SRRtcCallback;
import com.sr.hj.rtc.api.contant.SRResult;
import com.sr.hj.rtc.api.model.room.GroupMeetingRoomInfo;
import com.sr.hj.rtc.api.model.room.RspJoinCasContent;
import com.sr.hj.rtc.api.model.room.SRConferenceAbnormal;
import com.sr.galmevel.rtcvideo.business.IMeetEngineBusiness;
import com.sr.galmevel.rtcvideo.business.contant.Configure;
import com.sr.galmevel.rtcvideo.business.contant.SRState;
import com.sr.galmevel.rtcvideo.business.entry.MeetResponseBean;
import com.sr.galmevel.rtcvideo.business.model.ICameraModel;
import com.sr.galmevel.rtcvideo.business.model.IMeetControlModel;
import com.sr.galmevel.rtcvideo.business.model.IMeetShareModel;
import com.sr.galmevel.rtcvideo.business.model.IMeetVideoModel;
import com.sr.galmevel.rtcvideo.business.model.impl.MeetVideoModelImpl;
import com.sr.galmevel.rtcvideo.business.model.util.MeetModelUtil;
import com.sr.galmevel.rtcvideo.impl.callback.RtcMeetEngineServiceCallback;
import com.fenratia.galmevel.base.util.EnContext;
import org.fenratia.huijian.hd.basemodule.entry.galmevel.MeetingInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RResult;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.contant.SREnum;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.util.ServerSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srmeetingbusiness.util.HttpMeetingResponseFactory;
import org.fenratia.huijian.hd.basemodule.permission.PermissionTool;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.pub.PubLogUtil;
import org.fenratia.pub.SharedPreferencesUtil;

public class MeetEngineBusinessImpl implements IMeetEngineBusiness, SRCallBack, SRVideoStreamMgr.Callback, SRRtcCallback, SREngineCallback {

    private final String TAG = "MeetEngineBusinessImpl" + "_rtc_多布局_:";

    private SRRtcEngine mRtcEngine;
    private ICameraModel cameraModel;

    private IMeetVideoModel meetVideoModel = MeetVideoModelImpl.getInstance();
    private IMeetControlModel meetControlModel;
    private IMeetShareModel meetShareModel;
    private RtcMeetEngineServiceCallback callback;
    /**
     * A null error is ignored. The -100 code ends the meeting, the lineup code is reported only
     * once queuing is over, and a not-started meeting is reported for the audience. Every other
     * code is reported as a join error.
     */
    private void onMeetError(SRConferenceAbnormal error) {
        if (error == null)
            return;

        PubLogUtil.writeToFile(TAG, "onMeetError::会议失败...errorCode:" + GsonUtil.gsonString(error));
        // The meeting state becomes 2 before any branch runs, so it is set even when the queue
        // branch reports nothing.
        meetVideoModel.setMeetingState(2);
        String brief_reason = "Exit Room";
        int brief_errode = 0;
        if (error != null && error.getCur_error() == -100) {//上次入会成功但没有退会，直接退会
            boolean isAudience = meetVideoModel == null ? false : meetVideoModel.isAudience();
            PubLogUtil.writeToFile(TAG, "onMeetError::sdk提示，上次入会成功了，但是没有退会...isAudience:" + isAudience);
            // An audience member sits in a CAS room, so the exit reason names the CAS room.
            endMeeting(false, isAudience ? "Exit Cas Room" : brief_reason);
        } else if (error != null && error.getCur_error() == Configure.lineupErrorCode) {
            boolean isLineupMeeting = isLineupMeeting();
            // While the user is still queued, the lineup error is swallowed and no error is
            // reported to the callback.
            if (!isLineupMeeting) {//不用排队了，直接退会
                brief_reason = error != null ? error.getBrief_reason() : brief_reason;
                brief_errode = error != null ? error.getCur_error() : brief_errode;
                PubLogUtil.writeToFile(TAG, "onMeetError::isLineupMeeting.....不用排队了，直接退会...");
                if (callback != null)
                    callback.onRoomErrorIndication(SREnum.Error.Join, brief_errode, brief_reason);
            }
        } else {
            boolean isAudience = meetVideoModel == null ? false : meetVideoModel.isAudience();
            if (error != null && error.getCur_error() == Configure.meet_not_start && isAudience) {
                brief_reason = error != null ? error.getBrief_reason() : brief_reason;
                brief_errode = error != null ? error.getCur_error() : brief_errode;
                PubLogUtil.writeToFile(TAG, "onMeetError::会议未开始直接退会了...isAudience: " + isAudience);
                if(callback != null)
                    callback.onRoomErrorIndication(SREnum.Error.Join, brief_errode, brief_reason);
            } else {
                // An empty reason keeps "Exit Room", and any reason containing "Failed to connect"
                // is reported as "Ter HeartBeat Stopped".
                String reason = error == null ? "" : error.getBrief_reason();
                brief_reason = StringUtil.isEmptyOrNull(reason) ? brief_reason : reason;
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
        // The user id is recorded only when the channel join returned OK.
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
        // The id is stored before the outcome is checked, so a failed join still overwrites the
        // current user id.
        if (meetVideoModel != null)
            meetVideoModel.setCurrentUserId(userId);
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
     * Shared by the first join and the reconnection paths. The reconnection and isJoin flags
     * decide which indication is sent at the end.
     */
    private void OnRspJoinConf(int localUserId, GroupMeetingRoomInfo gmrinfo, boolean reconnection, boolean isforcemute, boolean isJoin) {
        PubLogUtil.writeToFile(TAG, "OnRspJoinConf::joinMeeting入会成功....localUserId:" + localUserId + "   isReconnect:" + reconnection +
                "   isforcemute:" + isforcemute + "  isJoin:" + isJoin);
        // An id of 0 falls back to the room info's user id, so 0 with getM_userId() of 57 gives
        // 57; with no room info it stays 0.
        localUserId = localUserId == 0 ? (gmrinfo == null ? 0 : gmrinfo.getM_userId()) : localUserId;
        //记录自己的id
        if (meetVideoModel != null)
            meetVideoModel.setCurrentUserId(localUserId);
        updateSpeakerDevice();
        // A reconnection skips re-fetching conference states and the terminal list.
        if (!reconnection) {
            getConfInfoSates();
            requestTermList();
        }
        String local_companyid = (String) SharedPreferencesUtil.getParam(EnContext.get(), "sharedPreferences", "local_companyid", "");
        if (meetVideoModel != null)
            meetVideoModel.setConfCompanyID(local_companyid);
        //ctrldomain记录
        String ctrldomain = gmrinfo == null ? "" : gmrinfo.getM_ctrlDomain();
        //设置到缓存中
        ServerSpUtil.getInstance().setCtrlSharePreferDoMain(ctrldomain);
        // Audio starts before the model accepts the join, so it runs even when
        // OnRspJoinConfSuccess fails.
        if (mRtcEngine != null)
            mRtcEngine.startAudio();
        PubLogUtil.writeToFile(TAG, "FFFFFF::OnRspJoinConf::joinMeeting::onChannelFailover " +
                "加入会议成功...gmrinfo:" + GsonUtil.gsonString(gmrinfo));
        String strJson = gmrinfo == null ? "" : gmrinfo.getStrJson();
        getCurrentMeetingInfo(localUserId, strJson);

        // A missing video model yields a FAILED result, so none of the post-join steps run.
        RResult srRoomMeetingReturn = meetVideoModel == null ?
                RResult.error(RConstants.eRErrorType.FAILED.getValue(), "") :
                meetVideoModel.OnRspJoinConfSuccess(localUserId, gmrinfo);
        PubLogUtil.writeToFile(TAG, "OnRspJoinConf::joinMeeting入会成功..." +
                "isbSuccess:" + srRoomMeetingReturn.isbSuccess());
        if (srRoomMeetingReturn != null && srRoomMeetingReturn.isbSuccess()) {
            // Waiting holds only when getM_gmrid_() is 1; missing room info counts as not waiting.
            boolean isWaiting = gmrinfo == null || gmrinfo.getM_gmrid_() != 1 ? false : true;
            PubLogUtil.writeToFile(TAG, "OnRspJoinConf::joinMeeting入会成功..." +
                    "isWaiting:" + isWaiting + "   checkAudioPermission:" + PermissionTool.checkAudioPermission() +
                    "   checkCameraPermission:" + PermissionTool.checkCameraPermission());
            if (isWaiting) {//排队不用打开本地麦克风
                if (callback != null)
                    callback.onResetLocalMicAudio(localUserId, RConstants.eRDevSate.Dev_Close);
            } else {
                boolean connect_audio = (Boolean) SharedPreferencesUtil.getParam(EnContext.get(), "sharedPreferences", "connect_audio", false);
                if (meetControlModel != null)
                    meetControlModel.setPlayOutAudioState(connect_audio);
                boolean isforcemuteLast = meetControlModel == null ? false : meetControlModel.isForceMute();
                PubLogUtil.writeToFile(TAG, "OnRspJoinConf::joinMeeting入会成功..." +
                        "isforcemute:" + isforcemute + "  lastforcemute:" + isforcemuteLast +
                        "   audioConnectState:" + connect_audio);
                // The microphone is set normally unless this join forces mute and the previous
                // state was not force-muted. isforcemute false, or true with the last state also
                // true, takes the normal path; only true over a previous false closes the mic.
                if (isforcemuteLast && isforcemute
                        || !isforcemute) {
                    boolean isMeetMicState = meetVideoModel == null ? false : meetVideoModel.isMeetMicState();
                    PubLogUtil.writeToFile(TAG, "OnRspJoinConf::joinMeeting入会成功,正常设置麦克风...isMeetMicState:" + isMeetMicState);
                    // If the meeting-wide mic state is set, the local mic is closed regardless of
                    // connect_audio.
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
            // A call phone value of 2 mutes playout and reports the in-call participant state to
            // the SDK.
            if (meetControlModel != null && meetControlModel.getCallPhone() == 2) {
                PubLogUtil.writeToFile(TAG, "retengine==OnRspJoinConf::直接加入会议，收到入会成功...hideLoading....当前正在通话中...");
                mRtcEngine.getRoomControlMgr().mutePlayOut();
                mRtcEngine.getRoomControlMgr().RunningStatusNotify(SRState.eSRSdkStateType
                        .eSRSdkStateType_ParticipantsState.getState(), SRState.eSRSdkParticipantsState.eSRSdkParticipants_InCall.getState(), "isnull");
            }
            // This value is only logged here; the reconnection branch reads it again before using
            // it.
            int meetingState = meetVideoModel == null ? 0 : meetVideoModel.getMeetingState();
            PubLogUtil.writeToFile(TAG, "OnRspJoinConf::joinMeeting::onChannelFailover直接加入会议，收到入会成功......meetingState:" + meetingState + "   isReconnect:" + reconnection + "  callback:" + callback);
            if (!reconnection) {
                if (callback != null)
                    callback.onRoomJoinOrExitIndication(SREnum.MeetEnum.JOIN, "join meeting");
            } else {
                meetingState = meetVideoModel != null ? meetVideoModel.getMeetingState() : 0;
                PubLogUtil.writeToFile(TAG, "OnRspJoinConf::joinMeeting::onChannelFailover直接加入会议，收到入会成功......meetingState:" + meetingState + "  isJoin:" + isJoin);
                // On reconnection, JOIN is reported only for meeting state 7 or an explicit
                // rejoin; any other state only switches to the reconnection loading mode.
                if (meetingState == 7 || isJoin) {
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

    /**
     * Parses the room JSON into meeting info. If parsing fails, a null meeting info is still
     * passed to the model.
     */
    private void getCurrentMeetingInfo(int localUserId, String strJson) {
        MeetResponseBean localMeetResponse = GsonUtil.gsonToBean(strJson, MeetResponseBean.class);
        MeetingInfo meetingInfo = localMeetResponse == null ? null : HttpMeetingResponseFactory.getMeetingInfo(localMeetResponse.getConference());
        if (meetingInfo != null) {
            // The room id is saved to preferences only when meeting info could be built.
            SharedPreferencesUtil.setParam(EnContext.get(), "sharedPreferences", "local_roomid", meetingInfo.getThirdConfId());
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
        // A move from the waiting room reuses the first-join path with a null error, so it fetches
        // conference info and the terminal list again.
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
     * Shared by the first CAS join and the reconnection path. The local camera state is recorded
     * as closed before the join result is checked.
     */
    private void OnRspTerJoinCAS(RspJoinCasContent joinCasInfo, boolean reconnection, boolean isJoin) {
        if (meetVideoModel != null) {
            meetVideoModel.setCurrentLocalCameraState(RConstants.eRDevSate.Dev_Close);
        }
        if (cameraModel != null)
            cameraModel.setOpenOrCloseCamera(true);

        updateSpeakerDevice();
        String local_companyid = (String) SharedPreferencesUtil.getParam(EnContext.get(), "sharedPreferences", "local_companyid", "");
        if (meetVideoModel != null) {
            meetVideoModel.setConfCompanyID(local_companyid);
        }
        // Missing join info stores an empty room id and an empty control domain.
        SharedPreferencesUtil.setParam(EnContext.get(), "sharedPreferences", "local_roomid"
                , joinCasInfo == null ? "" : joinCasInfo.getStrRoomId());
        //设置缓存domain
        ServerSpUtil.getInstance().setCtrlSharePreferDoMain(joinCasInfo == null ? "" : joinCasInfo.getM_ctrlDomain());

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
            // An audience member asks for the presidium status after every successful CAS join,
            // including reconnections.
            if (meetVideoModel.isAudience()) {//听众询问主席台状态
                if (callback != null)
                    callback.getAskForPresidiumStatus();
            }
            if (!reconnection) {
                if (callback != null)
                    callback.onRoomJoinOrExitIndication(SREnum.MeetEnum.JOIN, "join cas meeting");
            } else {//重连
                PubLogUtil.writeToFile(TAG, "OnRspTerJoinCAS::joinMeeting::onChannelFailover直接加入会议，收到入会成功......isJoin:" + isJoin);
                // Unlike the conference path, a CAS reconnection reports JOIN only when isJoin is
                // set and ignores the meeting state.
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

}
