package com.sr.galmevel.rtcvideo.business.impl;

import com.sr.hj.rtc.api.SRVideoStreamMgr;
import com.sr.hj.rtc.api.callback.SRCallBack;
import com.sr.hj.rtc.api.callback.SREngineCallback;
import com.sr.hj.rtc.api.callback.SRRtcCallback;
import com.sr.hj.rtc.api.contant.SRFailoverState;
import com.sr.hj.rtc.api.contant.SR_ERROR_CODE_TYPE;
import com.sr.hj.rtc.api.model.room.ConfStatus;
import com.sr.hj.rtc.api.model.room.LiveInfo;
import com.sr.hj.rtc.api.model.room.LiveSetting;
import com.sr.hj.rtc.api.model.room.SRConferenceAbnormal;
import com.sr.hj.rtc.api.model.room.SRMediaPInfo;
import com.sr.hj.rtc.api.model.room.SubtitleInfo;
import com.sr.galmevel.rtcvideo.business.IMeetEngineBusiness;
import com.sr.galmevel.rtcvideo.business.model.IMediaPModel;
import com.sr.galmevel.rtcvideo.business.model.IMeetControlModel;
import com.sr.galmevel.rtcvideo.business.model.IMeetShareModel;
import com.sr.galmevel.rtcvideo.business.model.IMeetVideoModel;
import com.sr.galmevel.rtcvideo.business.model.impl.MeetVideoModelImpl;
import com.sr.galmevel.rtcvideo.business.model.util.MeetModelUtil;
import com.sr.galmevel.rtcvideo.impl.callback.RtcMeetEngineServiceCallback;
import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RTerSubtitleBean;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RResult;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.contant.SREnum;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.pub.PubLogUtil;
import org.fenratia.pub.SharedPreferencesUtil;

/**
 * Meeting engine business implementation: handles engine callbacks for server
 * errors, failover, conference mode, live streaming, subtitles, media ports
 * and conference status.
 */
public class MeetEngineBusinessImpl implements IMeetEngineBusiness, SRCallBack,
        SRVideoStreamMgr.Callback, SRRtcCallback, SREngineCallback {
    private final String TAG = MeetEngineBusinessImpl.class.getSimpleName()+ "_rtc_多布局_:";
    private SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);
    private RtcMeetEngineServiceCallback callback;
    private IMeetVideoModel meetVideoModel = MeetVideoModelImpl.getInstance();
    private IMeetControlModel meetControlModel;
    private IMeetShareModel meetShareModel;
    private IMediaPModel mediaPModel;
    /**
     * True only after a mode indication has actually been passed to the listener. False while it
     * is held back waiting for the term list.
     */
    private boolean isConfModeCallBack = false;

    /**
     * sdk异常通知
     */
    @Override
    public void onServerError(SR_ERROR_CODE_TYPE errorCode_type) {
        int meetState = meetVideoModel == null ? 0 : meetVideoModel.getMeetingState();
        int errorCode = errorCode_type == null ? 0 : errorCode_type.getValue();
        PubLogUtil.writeToFile(TAG, "onServerError::收到sdk错误通知.....errorCode:"+errorCode+"  reconnectNum:"+BaseConfiguration.reconnectNum);
        // Heartbeat and stream-state timeouts are ignored here and do not end the meeting. A null
        // error type becomes 0 and goes through the same comparisons.
        if (errorCode == SR_ERROR_CODE_TYPE.ERR_STACK_HEARTBEATTIMEOUT.getValue() ||
                errorCode == SR_ERROR_CODE_TYPE.ERR_STREAM_STATE_TIMEOUT.getValue()) {
            log.E("onServerError::不用处理！！！");
        } else if (errorCode == SR_ERROR_CODE_TYPE.ERR_STACK_RECONNECT_DOREQUESTTERMLIST.getValue()) {
            //重连成功且入会成功，但收到这个callback，此时请求会议列表
            if(meetState == 1) {
                // The term list is requested only in state 1. Any other state, including the
                // reconnecting state 9 and the 0 used for a missing model, skips it.
                requestTermList();
            }
        }else if (errorCode == SR_ERROR_CODE_TYPE.ERR_STACK_CONNECT_ERROR.getValue()) {
            //这个回调，打点即可
            PubLogUtil.writeToFile(TAG, "onServerError::会议异常错误...errorCode:"+errorCode);
        }else {
            String info = "onServerError服务器错误,错误码:";
            // Every code not matched above ends the meeting, with the code appended to the reason
            // text.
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
        if (failoverstate.getValue() == SRFailoverState.Reconnecting.getValue()) {
            PubLogUtil.writeToFile(TAG, "onChannelFailover....会议重连中......"+BaseConfiguration.isCheckBack);
            meetVideoModel.setTermListSuccess(false);
            // The member info is cached before the reconnect flags and state 9 are set, so it
            // reflects the state before the drop.
            setCacheMemberInfo(getCurrentMemberInfo());
            SharedPreferencesUtil.setParam(EnContext.get(), "sharedPreferences", "reconnect_record", true);
            meetVideoModel.setReconnectionJoinConfState(true);
            meetVideoModel.setReconnection(true);
            meetVideoModel.setMeetingState(9);//切换重连中的状态
            if (callback != null)
                callback.onRoomLoadingModeIndication(RConstants.eRChannelState.RoomState_ToReconnection);
            // Saves the current speak state while reconnecting so it can be compared or restored
            // once the room comes back.
            meetControlModel.setCacheLocalSpeak(meetControlModel.getSpeakState());
        } else if (failoverstate.getValue() == SRFailoverState.Success.getValue()) {
            PubLogUtil.writeToFile(TAG, "FFFFFF::onChannelFailover::断线重连成功........");
        } else if (failoverstate.getValue() == SRFailoverState.Failed.getValue()) {
            PubLogUtil.writeToFile(TAG, "onChannelFailover::恢复失败,调离开会议........");
            // Marks the reconnect join state before ending, so the end is recorded as following a
            // failed reconnect.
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
            PubLogUtil.writeToFile(TAG, "OnChangeConfMode::会议列表还没有返回....newconfmode:"+newconfmode+"  isMaster:"+isMaster);
            isConfModeCallBack = false;
            return;
        }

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
        // Only livestate 0 with a non-empty brief reason other than "default" counts as a failure.
        // A null error, a "default" reason, or any nonzero livestate takes the success branch.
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
            onliveState = liveInfo == null ? 0 :liveInfo.getLivestate();
            String playurl =  liveInfo == null ? "" :liveInfo.getLiveplayurl();
            LiveSetting liveSettingInfo = liveInfo == null ? null :liveInfo.getLivesetinfo();
            if(meetControlModel != null){
                meetControlModel.setLiveSettingInfo(liveSettingInfo);//添加直播信息
                meetControlModel.setOnliveConfState(onliveState);
                meetControlModel.setLivePalyUrl(playurl);
            }
            // Live uses host or co-host, while recording and mode indications use isMaster only.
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
        // The shared subtitle bean is cleared together with the model fields so both agree that no
        // subtitle is shown.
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
            // Single screen update: the map is passed with a null list. OnAllMPInfo does the
            // reverse, so exactly one of the two arguments is set per call.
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
        // During a status sync, a recording failure only resets the state to 0 and raises no error
        // indication. Any other case is handed to OnIndTerCRSRecState, whose failure check is then
        // false, so it updates the state and notifies.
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
        // On failure, force mute, lock, recording, live and share state are all reset. The
        // listener hears of it only when srerror is non-null.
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
         // The listener receives OK and the raw status before the models are synced, even when
         // infoStatus is null.
         if(callback != null)   callback.onRoomInfoIndication(RResult.OK(), infoStatus);
         if(infoStatus != null) {
             PubLogUtil.writeToFile(TAG, "OnRspConfStatus::获取会议信息成功...joinMeeting..infoStatus:" + GsonUtil.gsonString(infoStatus));
             //通过cohosts字段判断自己是否是联席主持人
             OnChangeConfMode(infoStatus.getConfmode());
             meetVideoModel.OnIndSetCoHosts(0,infoStatus.getCohosts());

             boolean isforcemute = meetControlModel == null ? false : meetControlModel.isForceMute();//当前是否强制静音
             boolean isinfoforcemute = infoStatus == null ? false : infoStatus.getIsforcemute();
             // Force mute is applied only when the status reports it on and either this is not a
             // reconnect or it is not already on locally. On a reconnect with force mute already
             // set, the call is skipped. When the status reports it off, OnConfForceMute is never
             // called, so the local flag keeps its value.
             if(isinfoforcemute && (!isRecon||!isforcemute))//断线重连不处理强制静音
                OnConfForceMute(infoStatus.getIsforcemute());//更新强制静音
             else{
                 PubLogUtil.writeToFile(TAG, "OnRspConfStatus::获取会议信息成功..joinMeeting..断线重连不处理强制静音...");
             }

             // With no live, an abnormal built from "live error" is passed, so a zero live state
             // goes through the failure check instead of the success path.
             SRConferenceAbnormal liveError = infoStatus.getHas_live() ? null : MeetModelUtil.getSRConferenceAbnormal("live error");
             OnIndTerCRSLiveState(infoStatus.getLiveinfo(),liveError);//直播状态更新


             // Share state is always stored. The listener is told of the change only on a
             // reconnect.
             meetShareModel.setCurShareState(infoStatus.getDual_video_config());//共享状态更新
             if(isRecon){//重连通知
                 boolean isAudience = meetVideoModel == null ? false : meetVideoModel.isAudience();//共享状态更新
                 log.E("OnRspConfStatus::onRecvConfSharePropertiesChange....isAudience:"+isAudience+"    dualVideo:"+ GsonUtil.gsonString(infoStatus.getDual_video_config()));
                 if(callback != null) callback.onRecvConfSharePropertiesChange(infoStatus.getDual_video_config(),isAudience);
             }

             OnLockConf(infoStatus.getIsconflocked());//锁房间更新

             // Routed through OnIndTerCRSRecStateToConfStatus so a stored recording failure is
             // applied silently rather than raised as an error.
             OnIndTerCRSRecStateToConfStatus(infoStatus.getRecordinfo().getRecstate(),MeetModelUtil.getSRConferenceAbnormal(infoStatus.getRecordinfo().getFailreason()));//录制状态更新

             meetControlModel.setRollTitiles(infoStatus.getIssubtitlestart());

             meetControlModel.setDisplayRoomName(infoStatus.getIsdisplaytername());

             //snyc old data 不管什么情况都走这边  只是判断是不是跟原来的不一样

             if(infoStatus.getIssubtitlestart()) {//启始字幕
                 // While subtitles are on, the listener is told only when the message or the
                 // subtitle info differs from the stored values. This avoids repeating the same
                 // subtitle on every status sync.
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
                 // Subtitles off: the stored fields are overwritten, the shared bean is cleared
                 // and the listener is always told to hide subtitles.
                 meetControlModel.setSubtitlemsg(infoStatus.getSubtitlemsg());
                 meetControlModel.setSubtitleInfo(infoStatus.getSubtitle());
                 MeetModelUtil.clearRTerSubtitleBean();
                 if(callback != null) callback.onRoomSubtitlesIndication(null,false);
             }
        }
    }
 }
