package com.sr.galmevel.rtcvideo.business.impl;

import android.text.TextUtils;
import com.sr.hj.rtc.api.SRRtcEngine;
import com.sr.hj.rtc.api.SRVideoStreamMgr;
import com.sr.hj.rtc.api.callback.SRCallBack;
import com.sr.hj.rtc.api.callback.SREngineCallback;
import com.sr.hj.rtc.api.callback.SRRtcCallback;
import com.sr.hj.rtc.api.model.room.ConfStatus;
import com.sr.hj.rtc.api.model.room.GroupMeetingRoomInfo;
import com.sr.hj.rtc.api.model.room.RspJoinCasContent;
import com.sr.hj.rtc.api.model.room.SRConferenceAbnormal;
import com.sr.hj.rtc.api.model.room.SRReConnectRoomInfo;
import com.sr.hj.rtc.api.model.room.TermInfo;
import com.sr.galmevel.rtcvideo.business.IMeetEngineBusiness;
import com.sr.galmevel.rtcvideo.business.model.ICameraModel;
import com.sr.galmevel.rtcvideo.business.model.IMeetControlModel;
import com.sr.galmevel.rtcvideo.business.model.IMeetShareModel;
import com.sr.galmevel.rtcvideo.business.model.IMeetVideoModel;
import com.sr.galmevel.rtcvideo.business.model.impl.MeetVideoModelImpl;
import com.sr.galmevel.rtcvideo.impl.callback.RtcMeetEngineServiceCallback;
import com.fenratia.galmevel.base.util.log.SRLog;
import java.util.ArrayList;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RResult;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.contant.SREnum;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.util.ServerSpUtil;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.pub.PubLogUtil;

public class MeetEngineBusinessImpl implements IMeetEngineBusiness, SRCallBack, SRVideoStreamMgr.Callback, SRRtcCallback, SREngineCallback {
    private final String TAG = "MeetEngineBusinessImpl" + "_rtc_多布局_:";

    private SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);

    private boolean isConfModeCallBack = false;
    private SRRtcEngine mRtcEngine;
    private RtcMeetEngineServiceCallback callback;
    private IMeetVideoModel meetVideoModel = MeetVideoModelImpl.getInstance();
    //会议控制业务接口
    private IMeetControlModel meetControlModel;
    //会议共享本地local 相关业务
    private IMeetShareModel meetShareModel;
    //会议摄像头相关业务
    private ICameraModel cameraModel;

    /**
     * Reconnect result. The steps run in this order: waiting area entry, audience/guest role
     * change, clearing the reconnection flag, share handling, the join response for guest or
     * audience, then conf status and term list. The last two are skipped while in the waiting
     * area.
     */
    @Override
    public void OnIndReConnectRoomInfo(boolean isOk, SRConferenceAbnormal error,SRReConnectRoomInfo info,ArrayList<TermInfo> termInfos ){
        boolean isWaitArea = false;
        if(isOk) {
            PubLogUtil.writeToFile(TAG, "OnIndReConnectRoomInfo::joinMeeting...断线重连入会成功..." + GsonUtil.gsonString(info));
            GroupMeetingRoomInfo groupRoomInfo = info.getGroupRoomInfo();
            // The waiting area applies only when group room info is present and this field equals
            // 1.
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
            // The cached role is compared with the role sent by the server, so the meeting state
            // changes only on a real role change.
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
            if(null != meetVideoModel) {
                meetVideoModel.setReconnection(false);
            }
            int localUserId = (info == null)?0:info.getStermid();
            int chair_stermid = (info == null)?0:info.getChair_stermid();
            int dualvideo_stermid = (info == null)?0:info.getDualvideo_stermid();

            //断线重连共享
            handleUserScreen(dualvideo_stermid);

            PubLogUtil.writeToFile(TAG, "OnIndReConnectRoomInfo::joinMeeting...断线重连入会成功...localUserId="+localUserId+"   chair_stermid:"+chair_stermid+"   getDuovideoterid"+dualvideo_stermid);
            if(info != null) {
                if ((null == groupRoomInfo) ? true : !groupRoomInfo.getM_IsAudience()) {
                    PubLogUtil.writeToFile(TAG, "OnIndReConnectRoomInfo::joinMeeting...断线重连嘉宾入会成功...gmrinfo=" + GsonUtil.gsonString(groupRoomInfo));
                    if (localUserId == 0) {
                        localUserId = (null == groupRoomInfo) ? 0 : groupRoomInfo.getM_userId();
                    }
                    ConfStatus confStatus = (info == null) ? null : info.getConfStatus();
                    boolean isforcemute = (confStatus == null) ? false : confStatus.getIsforcemute();
                    int currentState = (null == meetVideoModel) ? 0 : meetVideoModel.getMeetingState();
                    // The last argument is true only when the meeting state is 10, the value set
                    // above when an audience member is promoted to guest.
                    OnRspJoinConf(localUserId, groupRoomInfo, true, isforcemute, 10 == currentState);
                } else {
                    String gmrM_roomId =   (null == groupRoomInfo) ? "" : groupRoomInfo.getM_roomId();
                    RspJoinCasContent content =  (info == null) ? null :info.getCasInfo();
                    String strRoomId = (null == content) ? "" : content.getStrRoomId();
                    PubLogUtil.writeToFile(TAG, "OnIndReConnectRoomInfo::joinMeeting...断线重连观众入会成功...content=" + GsonUtil.gsonString(content)+"  m_roomId:"+gmrM_roomId+"  strRoomId:"+strRoomId);
                    // An empty CAS room id is filled from the group room id. This happens only
                    // when CAS content exists.
                    if( TextUtils.isEmpty(strRoomId) && null != content){
                        content.setStrRoomId(gmrM_roomId);
                    }
                    int currentState = (null == meetVideoModel) ? 0 : meetVideoModel.getMeetingState();
                    // Here state 11, the value set when a guest is moved to the audience, becomes
                    // the last argument.
                    OnRspTerJoinCAS(content, true, 11 == currentState);
                }
                if (!isWaitArea) {
                    OnRspConfStatus(info.getConfStatus(), true);
                }
            }
            if (termInfos != null && !isWaitArea) {
                // The camera is reopened through the term list path with isReconnect true, so the
                // normal join force-mute replay is not run.
                OnRspConfTermList(chair_stermid,dualvideo_stermid,termInfos,true);//重连已经入会成功，需要重新打开一遍摄像头
            }
        }else{
            // On failure the term list is marked as not loaded and the conference control
            // preference goes back to its default before the error is reported.
            meetVideoModel.setTermListSuccess(false);//设置为false
            //设置回默认的会控设置
            ServerSpUtil.getInstance().setCtrlSharePreferDoMain("");
            PubLogUtil.writeToFile(TAG, "OnIndReConnectRoomInfo::joinMeeting...断线重连入会失败...isok:"+isOk +"  error:"+ GsonUtil.gsonString(error));
            // 入会失败
            onMeetError(error);
        }
    }
    /**
     * Engine reply for the term list. Success goes to the shared handler as a normal join. On
     * failure an error is reported only when the engine supplied one.
     */
    @Override
    public void OnRspConfTermList(boolean isOk, SRConferenceAbnormal error, int stermId, int getDuovideoterid, ArrayList<TermInfo> arrayList) {
        if(isOk) {
            OnRspConfTermList(stermId, getDuovideoterid, arrayList, false);
        }else{
            PubLogUtil.writeToFile(TAG,"OnRspConfTermList::获取参会人列表失败了........."+ GsonUtil.gsonString(error));
            meetVideoModel.setTermListSuccess(false);//设置为false
            if (null != callback && null != error) {
                callback.onRoomTermListIndication(RResult.error(error.getCur_error(), error.getBrief_reason()));
            }
        }
    }

    private void OnRspConfTermList(int chair_stermid,int dualvideo_stermid,ArrayList<TermInfo> arrayList,boolean isReconnect) {
        int currentUserId = 0;
        PubLogUtil.writeToFile(TAG,"OnRspConfTermList::joinMeeting.......参会人列表成功...chairUserId:"+chair_stermid+"    duoUserId:"+dualvideo_stermid+"  isReconnect:"+isReconnect);
        // A missing video model gives a FAILED result, so none of the steps below run.
        RResult result = (null == meetVideoModel)? RResult.error(RConstants.eRErrorType.FAILED.getValue(),"") : meetVideoModel.OnRspConfTermListSuccess( chair_stermid, dualvideo_stermid, arrayList);
        // Share, camera and force-mute handling need a non-zero chair id as well as a list the
        // model accepted.
        if (chair_stermid != 0 && null != result && result.isbSuccess()) {
            currentUserId = (null == meetVideoModel)? 0 : meetVideoModel.getCurrentUserId();
            //断线重连共享时，需要对共享重新赋值
            boolean isOnShare = handleUserScreen(dualvideo_stermid);
            PubLogUtil.writeToFile(TAG,"OnRspConfTermList::参会人列表成功....有他人共享....duoUserId:"+dualvideo_stermid+
                    "  isRecvShare:"+isOnShare+"  callback:"+callback);
            if (isOnShare) {
                if (null != callback)
                    callback.OnRecvShareDualVideoCallBack(dualvideo_stermid,true);
            }
            if (isReconnect) {
                MemberInfo termInfo = (null == meetVideoModel)? null :  meetVideoModel.getCurrentMemberInfo();
                RConstants.eRDevSate videoState = (null == termInfo)? RConstants.eRDevSate.Dev_Close : termInfo.getVideoState();
                boolean isVideoOpen = RConstants.eRDevSate.Dev_Open  == videoState;
                /**
                 * 参会人列表这里需要将本地的摄像头打开
                 */
                boolean isCameraOn =(null == meetVideoModel)? false :(!meetVideoModel.isAudience() && meetVideoModel.isMeetCameraOn());
                log.E("OnRspConfTermList::onChannelFailover...断线重连入会成功....isCameraOn:" + isCameraOn + "  videoState:"+videoState);
                // The camera is reopened only for non-audience users with the meeting camera flag
                // on, and only when the member's video state is not already open.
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
            // The force-mute replay runs only on a normal join where the mic is off, force mute is
            // on and the model flagged a pending update. The flag is cleared first, so the
            // callback fires once.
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
        if(null != result && result.isbSuccess()){
            //主持人，联席主签需要刷新听众列表
            boolean isMaster = (null == meetVideoModel)? false : meetVideoModel.isMaster();
            boolean isCoHost = (null == meetVideoModel)? false : meetVideoModel.isCoHost();
            // Only the host or a co-host refreshes the audience list.
            if (isMaster || isCoHost) {
                if(null != callback)
                    callback.getAudienceList();
            }

            if(null != callback)
                callback.onRoomTermListIndication(RResult.OK());

            boolean isUpdateChangeConfMode = (null == meetVideoModel)? false : meetVideoModel.isUpdateChangeConfMode();
            log.E("OnChangeConfMode::OnRspConfTermList...isConfModeCallBack=" + isConfModeCallBack + "  getConfMode:"
                    +meetVideoModel.getConfMode()+"  isUpdateChangeConfMode:"+isUpdateChangeConfMode);
            // The conf mode is replayed once, and only if no conf mode callback has arrived yet
            // and the mode is non-zero or an update is pending. The pending flag is cleared before
            // the replay.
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
        int localUserId = (null == meetVideoModel)? 0 : meetVideoModel.getCurrentUserId();
        boolean isOwnSendShare = false;
        log.E("handleUserScreen::joinMeeting::isSharing:true" + ".....duoUserId:" + duoUserId + "  localUserId:" + localUserId);
        // A local id of 0 means the current user is not known yet, so the own-share check is
        // skipped.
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
        int lastShareId = (null == meetVideoModel)? 0 : meetVideoModel.getDuoUserId();//0说明上次没有共享
        // The previous sharer is stored on every call, even when nobody shares now, so the share
        // model can compare against it later.
        if(null != meetShareModel) {//共享前设置上次共享人员，无论共享没共享，直接赋值
            meetShareModel.setReconnectDuoUserId(lastShareId);
        }
        PubLogUtil.writeToFile(TAG, "handleUserScreen::joinMeeting::参会人列表成功....上次是否有共享....callback:"+callback+"   isBeingShared:"+isShare+"   isOwnSendShare:"+isOwnSendShare+"  isOtherSendShare:"+isOtherSendShare);
        //断线重连共享时，需要对共享重新赋值
        if (isShare && (isOtherSendShare||isOwnSendShare) && lastShareId!= 0 && lastShareId != duoUserId) {//上次有共享，并且共享结束需要关闭
            if (null != callback) {
                PubLogUtil.writeToFile(TAG, "handleUserScreen::joinMeeting::上次有共享，需要关闭上次的共享......lastShareId："+lastShareId);
                callback.OnRecvShareDualVideoCallBack(lastShareId, false);
            }
        }
        PubLogUtil.writeToFile(TAG, "handleUserScreen::joinMeeting::是否需要接收新的共享......isShare："+ (duoUserId!= 0));
        return duoUserId!= 0;
    }
}
