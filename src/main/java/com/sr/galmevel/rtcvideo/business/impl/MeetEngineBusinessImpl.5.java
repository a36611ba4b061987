package com.sr.galmevel.rtcvideo.business.impl;
import com.sr.hj.rtc.api.SRRoomControlMgr;
import com.sr.hj.rtc.api.SRRtcEngine;
import com.sr.hj.rtc.api.SRVideoStreamMgr;
import com.sr.hj.rtc.api.callback.SRCallBack;
import com.sr.hj.rtc.api.callback.SREngineCallback;
import com.sr.hj.rtc.api.callback.SRRtcCallback;
import com.sr.hj.rtc.api.contant.SRResult;
import com.sr.hj.rtc.api.model.room.SRConfRollCallStatus;
import com.sr.hj.rtc.api.model.room.SRConferenceAbnormal;
import com.sr.hj.rtc.api.model.room.SRRollCallTerInfo;
import com.sr.hj.rtc.api.model.room.TermInfo;
import com.sr.galmevel.rtcvideo.business.IMeetEngineBusiness;
import com.sr.galmevel.rtcvideo.business.impl.callback.onMemberCallback;
import com.sr.galmevel.rtcvideo.business.model.IMeetControlModel;
import com.sr.galmevel.rtcvideo.business.model.IMeetVideoModel;
import com.sr.galmevel.rtcvideo.business.model.impl.MeetVideoModelImpl;
import com.sr.galmevel.rtcvideo.business.model.util.DeviceSourceUtil;
import com.sr.galmevel.rtcvideo.business.model.util.MeetModelUtil;
import com.sr.galmevel.rtcvideo.impl.callback.RtcMeetEngineServiceCallback;
import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;
import java.util.ArrayList;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.contant.SREnum;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.pub.PubLogUtil;
import org.fenratia.pub.PubShareUtil;

/**
 * Receives room, roll-call and co-host callbacks from the RTC engine, updates the shared video
 * model, and forwards results to the service callback. The engine, callback and control model
 * fields are null-checked at most call sites.
 */
public class MeetEngineBusinessImpl implements IMeetEngineBusiness, SRCallBack,
    SRVideoStreamMgr.Callback, SRRtcCallback,SREngineCallback {
    private final String TAG = MeetEngineBusinessImpl.class.getSimpleName()+"_rtc_多布局_"+":";
    private SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);
    private IMeetVideoModel meetVideoModel = MeetVideoModelImpl.getInstance();
    private SRRtcEngine mRtcEngine;
    private RtcMeetEngineServiceCallback callback;
    private IMeetControlModel meetControlModel;

    @Override
    public void OnNewTermJoinConf(TermInfo termInfo) {
        log.E("OnNewTermJoinConf::LayoutSelectVideoBusinessImpl.....termInfo="+ GsonUtil.gsonString(termInfo));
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
        String result = "Exit Room";
        // CHANNEL_CLOSED_EX2 and unknown codes keep the default "Exit Room" reason.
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
        // The exit flag is stored before the exit callback, so handlers already see the meeting as
        // exited.
        PubShareUtil.setMeetExit(EnContext.get(),true);
        onExitConfCallBack(result);
    }

    @Override
    public void onChannelLeaveIndication(String result,int iErrorCode) {
        log.E(  "onChannelLeaveIndication::离开会议..."+"result:"+result+"  iErrorCode:"+iErrorCode);
        // Only these reason strings lead to clearing subtitles and exiting the conference. Any
        // other reason is only logged.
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
                // "Exit Room" is passed to the engine before ExitConf is called with the specific
                // reason.
                mRtcEngine.setParameters("Exit Room");
                mRtcEngine.getRoomControlMgr().ExitConf(result);
            }
        }

    }


    @Override
    public void onChannelEndIndication(SRResult srResult) {
        PubLogUtil.writeToFile(TAG,"onChannelEndIndication::主持人结束会议...."+GsonUtil.gsonString(srResult));
        // An end of channel is always reported with the "chair close conf" reason and as a non-CAS
        // leave.
        onLeaveMeetingCallBack(MeetModelUtil.getSRConferenceAbnormal("chair close conf"),false);
    }


    @Override
    public void OnTermLeave(int userId, SRConferenceAbnormal error) {
        // With no model, localUserId is 0, so only a leave for user 0 takes the local-exit path.
        int localUserId = meetVideoModel==null?0:meetVideoModel.getCurrentUserId();
        log.E("OnTermLeave::参会人离开....userId=" + userId+"   localUserId:"+localUserId+"   error:"+ GsonUtil.gsonString(error));
        if (userId == localUserId) {
            onLeaveMeetingCallBack(error,false);
        }else {
            // This is read once, before the model processes the leave. The member callback
            // compares against this copy, which must be final to be captured.
            final int duoUserId = meetVideoModel==null?0:meetVideoModel.getDuoUserId();
            if (meetVideoModel != null) {
                meetVideoModel.OnTermLeaveIndication(userId, new onMemberCallback() {
                    @Override
                    public void onMember(MemberInfo memberInfo) {
                        // If the leaving member was sharing dual video, that share is closed
                        // before the leave is reported.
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
        // The true flag marks this as a CAS leave. OnTermLeave passes false for the same callback.
        onLeaveMeetingCallBack(error,true);
    }

    @Override
    public void OnMasterTransfer(int userId) {
        // An id of 0 is ignored. It is also the fallback id used when no model exists.
        if(userId == 0)return;
        // Compared before OnMasterTransferIndication runs, so it tests the new id against the
        // master id held before the transfer.
        boolean isChange = userId!=(meetVideoModel==null?0:meetVideoModel.getMasterId());
        MemberInfo masterInfo = meetVideoModel==null?null:meetVideoModel.OnMasterTransferIndication(userId);
        int masterId = meetVideoModel==null?0:meetVideoModel.getMasterId();
        boolean isMaster = meetVideoModel==null?false:meetVideoModel.isMaster();
        //获取主持人之后发出获取听众的消息
        boolean isTermListSuccess = meetVideoModel==null?false:meetVideoModel.isTermListSuccess();
        PubLogUtil.writeToFile(TAG,"OnMasterTransfer::设置主持人...."
            +"masterId:"+masterId+"  userId:"+userId+"  isMaster:"+isMaster+"  isTermListSuccess:"+isTermListSuccess
            +"  isChange:"+isChange);
        if(isMaster){
            if(callback != null){
                callback.getAudienceList();
            }
            // Conference state is requested only after the member list has loaded. Otherwise only
            // the audience list is requested.
            if(isTermListSuccess){
                getConfInfoSates();
            }
            // A participant who becomes master lowers their own raised hand.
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
        // Only 1 means adding. Any other value is treated as removal.
        if(isAddCohosts == 1){
            isAdd = true;
        }
        log.E("OnIndSetCoHosts() isAdd: "+isAdd);
        // A null or empty list changes nothing and is not forwarded.
        if(cohostsuidList != null && cohostsuidList.size()>0){
            log.E("OnIndSetCoHosts():..size:"+cohostsuidList.size());
            meetVideoModel.OnIndSetCoHosts(isAddCohosts, cohostsuidList);
            boolean isForceMute = false;
            if(meetControlModel!= null){
                isForceMute = meetControlModel.isForceMute();
            }
            // A co-host under forced mute has their raised hand lowered.
            if(meetVideoModel.isCoHost() && isForceMute){
                setCurrentHandDown("OnIndSetCoHosts()");
            }
            MemberInfo memberInfo = meetVideoModel==null?null:meetVideoModel.getCurrentMemberInfo();
            if(memberInfo!=null){
                log.E("OnIndSetCoHosts     cohostsuidList:"+cohostsuidList.contains(memberInfo.getUserId()));
            }

            // The audience list is fetched only when the local user is among the newly added
            // co-hosts.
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
        SRRoomControlMgr roomControlMgr =  mRtcEngine==null?null:mRtcEngine.getRoomControlMgr();
        // With no engine the result stays FAILED, so the model's hand-up state is left as is.
        SRResult result = SRResult.FAILED;
        if(roomControlMgr != null){
            result = roomControlMgr.HandUp(false);
        }
        int currentId = meetVideoModel == null ?0:meetVideoModel.getCurrentUserId();
        if(result.getValue() == SRResult.OK.getValue()){
            meetVideoModel.updateHandUp(false,currentId);
        }
        // The mic is opened only on approval. The reply callback below fires in both cases.
        if(ispermission){
            if(callback != null){
                callback.onResetLocalMicAudio(currentId,RConstants.eRDevSate.Dev_Open);
            }
        }
        if(callback != null){
            callback.onUserReplyHandUpCallback(ispermission);
        }
    }

    /**
     * Lowers the local raised hand. The model is updated only when the engine returns OK, and
     * nothing happens if no hand is raised.
     */
    private void setCurrentHandDown(String tag){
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
    if(meetVideoModel != null){
        meetVideoModel.setBroadCast(isbroadcast);
    }
    onRollCallTerView();
}

@Override
public void OnIndRollCallTer(SRRollCallTerInfo terInfo) {
    PubLogUtil.writeToFile(TAG,"OnIndRollCallTer::具体点到了谁...:"+GsonUtil.gsonString(terInfo));
    // A null roll-call target is ignored.
    if(terInfo == null)return;
    MemberInfo mInfo = meetVideoModel==null?null:meetVideoModel.getMemberInfoBySuid(terInfo.getTerm().getSuid());
    // An offline target leaves the previously stored roll-call info and the view unchanged.
    if(mInfo != null && mInfo.isOnLine()){
        if(meetVideoModel != null){
            meetVideoModel.setSRRollCallTerInfo(terInfo);
        }
        PubLogUtil.writeToFile(TAG,"OnIndRollCallTer::点名.....点到的人在线,具体点到了谁...getUserId:"+mInfo.getUserId());
        // The stored term is patched in place from the local member. Its suid becomes the member's
        // user id, and its type fields are converted through MeetModelUtil.
        SRRollCallTerInfo rollCallTerInfo = meetVideoModel==null?null:meetVideoModel.getSRRollCallTerInfo();
        TermInfo termInfo = rollCallTerInfo==null?null:rollCallTerInfo.getTerm();
        if(termInfo!=null){
            termInfo.setSuid(mInfo.getUserId());
            termInfo.setTermid(mInfo.getTermid());
            termInfo.setIsonline(mInfo.isOnLine());
            //设置设备源
            termInfo.setDevinfos(DeviceSourceUtil.getSourceDeviceList((mInfo.getListVideoInfo())));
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

    PubLogUtil.writeToFile(TAG,"OnIndTerConfRollCallState::收到点名开始和停止的回调...."
        +"isrollcall:"+ispoll+"  isbroadcast:"+isbroadcast+"  userId:"+iTrmisPolling
        +"  error:"+ GsonUtil.gsonString(error));
    // The model is updated before listeners are notified.
    meetVideoModel.setRollCall(ispoll, iTrmisPolling);
    meetVideoModel.setBroadCast(isbroadcast);
    if(callback!=null){
        callback.onRoomRollControlIndication(ispoll,isbroadcast,iTrmisPolling,error);
    }
    // Roll-call data is cleared only after the callback, so listeners handling the stop can still
    // read it.
    if(!ispoll){
        meetVideoModel.clearRollCallData();
    }
}

@Override
public void OnRspConfRollCallInfoStatus(SRConfRollCallStatus status) {
    PubLogUtil.writeToFile(TAG,"OnRspConfRollCallInfoStatus::点名状态..."
        +"rollcallstatus:"+GsonUtil.gsonString(status));
}
}
