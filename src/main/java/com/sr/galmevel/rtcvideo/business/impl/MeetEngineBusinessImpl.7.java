package com.sr.galmevel.rtcvideo.business.impl;

import com.sr.hj.rtc.api.SRRtcEngine;
import com.sr.hj.rtc.api.SRVideoStreamMgr;
import com.sr.hj.rtc.api.callback.SRCallBack;
import com.sr.hj.rtc.api.callback.SREngineCallback;
import com.sr.hj.rtc.api.callback.SRRtcCallback;
import com.sr.hj.rtc.api.contant.SRVideoProfileType;
import com.sr.galmevel.rtcvideo.business.IMeetEngineBusiness;
import com.sr.galmevel.rtcvideo.business.model.ICameraModel;
import com.sr.galmevel.rtcvideo.business.model.IMeetControlModel;
import com.sr.galmevel.rtcvideo.business.model.IMeetVideoModel;
import com.sr.galmevel.rtcvideo.business.model.impl.MeetVideoModelImpl;
import com.sr.galmevel.rtcvideo.business.model.util.MeetModelUtil;
import com.sr.galmevel.rtcvideo.impl.callback.RtcMeetEngineServiceCallback;
import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;
import java.util.ArrayList;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.SrcidMemeber;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RResult;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.contant.SREnum;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.pub.PubLogUtil;
import org.fenratia.pub.PubShareUtil;

public class MeetEngineBusinessImpl implements IMeetEngineBusiness, SRCallBack, SRVideoStreamMgr.Callback,
        SRRtcCallback, SREngineCallback {
    private final String TAG = MeetEngineBusinessImpl.class.getSimpleName() + "_rtc_多布局_:";
    private SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);
    private SRRtcEngine mRtcEngine;
    private IMeetControlModel meetControlModel;
    private ICameraModel cameraModel;
    private RtcMeetEngineServiceCallback callback;
    private IMeetVideoModel meetVideoModel = MeetVideoModelImpl.getInstance();

    @Override
    public void OnConfForceMute(boolean isforcemute) {
        boolean isRollCall = false;
        if (meetVideoModel != null) {
            isRollCall = meetVideoModel.getRollCall();
        }

        boolean isMaster = false;
        if (meetVideoModel != null) {
            // Here co-hosts count as masters and keep their microphone. The lock, mute and speaker
            // handlers use isMaster() only.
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
        if (isforcemute) {// true 是静音状态
            if (!isMaster) {
                // A participant who is the roll-call main user keeps control of their own
                // microphone, so force mute leaves it alone.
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
                    // While audio output is disconnected the microphone is not changed. The
                    // force-mute state is still stored above.
                    if (!isConnectOutAudio) {// false 不是断开音频的状态，处理麦克风
                        PubLogUtil.writeToFile(TAG, "OnConfForceMute::强制静音...参会人,主动操作麦克风..joinMeeting....isforcemute=" + isforcemute
                                + "  audioConnectState:" + isConnectOutAudio);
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
            // Lifting force mute reuses the hand-down handling, tagged with this method's name.
            setCurrentHandDown("OnConfForceMute");
        }
        int isforcemuteInt = StringUtil.BooleanToInt(isforcemute);

        // The force-mute change is passed on only when a callback exists and the master id is
        // known (non-zero). In that case the model's update flag is cleared. Otherwise the flag is
        // set to true, recording that this indication was not delivered.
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
        // Only the CAS exit tells the engine to leave the room. The ordinary exit path skips this
        // step.
        if (mRtcEngine != null)
            mRtcEngine.setParameters("Exit Room");
        // The persisted exit flag is set before listeners are notified, so it is already true when
        // they run.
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
        // "Audient To Guest" is not a real exit. The audience member rejoins as a guest, so the
        // state becomes 10 and a GCAS join is started instead of LEAVE.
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
        // The lock state is stored before the callback is told, so listeners read the new value.
        if (meetControlModel != null)
            meetControlModel.setLockConfState(islockconf);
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
        // The camera list is updated for every user before the local/remote split. The long userId
        // is narrowed to int here and in the indications.
        if (meetVideoModel != null)
            meetVideoModel.updateCameraTermList((int) userId, srcid, true);
        int currentUserId = 0;
        if (meetVideoModel != null)
            currentUserId = meetVideoModel.getCurrentUserId();
        // A current user id of 0 means the local user is not known yet, so every camera event is
        // then treated as a remote one.
        if (currentUserId != 0 && userId == currentUserId) {
            log.E("onUserVideoStart::本人相机打开........userId=" + userId);
            // For the local user the whole local camera list is reported. For remote users only
            // the srcid, mapped through MeetModelUtil, is reported.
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
        // Only the first srcid is stored as the locked term, and it is 0 when the list is null or
        // empty. The full list, possibly null, is still passed to the callback.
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

        // Same rule as locking: the model gets the first srcid or 0, and the callback gets the
        // whole list.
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
        // While audio output is disconnected, mute events for the local user are dropped
        // completely, with no model update and no indication. Remote users are still processed.
        if (isConnectOutAudio && localUserId == userId) {
            PubLogUtil.writeToFile(TAG, "onUserAudioUnmute::当前是断开音频的状态，不操作麦克风...本地自己...");
            return;
        }
        PubLogUtil.writeToFile(TAG, "onUserAudioMute::静音..userId=" + userId + "  localUserId：" + localUserId + "  audioConnectState:" + isConnectOutAudio);

        MemberInfo info = null;
        // The local user's own MemberInfo is changed directly and the mic is reset. For remote
        // users the model's mute() returns the updated info. In both cases info may be null and is
        // still forwarded.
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
        // Same rule as onUserAudioMute: the local user's unmute is ignored while audio output is
        // disconnected.
        if (isConnectOutAudio && localUserId == userId) {
            PubLogUtil.writeToFile(TAG, "onUserAudioUnmute::当前是断开音频的状态，不操作麦克风...本地自己...");
            return;
        }
        PubLogUtil.writeToFile(TAG, "onUserAudioUnmute::取消静音...userId=" + userId + "  audioConnectState：" + isConnectOutAudio);

        MemberInfo info = null;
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
        if (meetVideoModel == null)
            result = RResult.error(RConstants.eRErrorType.FAILED.getValue(), "");
        else
            result = meetVideoModel.OnMuteAudioAllTermNotifySuccess(ismute);
        // The all-mute property is forwarded only when the model accepts the change. With no model
        // an error result is built, so nothing is sent.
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
        if (meetVideoModel == null)
            result = RResult.error(RConstants.eRErrorType.FAILED.getValue(), "");
        else
            result = meetVideoModel.onActiveSpeakerListUpdatedSuccess(speakers);
        // Nothing is forwarded unless the model accepts the speaker list and has a current
        // speaker.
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
            // While a term is locked, the active-voice state is cleared before the speaker change
            // is reported.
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

}
