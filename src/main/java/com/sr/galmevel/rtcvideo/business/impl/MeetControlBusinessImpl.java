/*
 * Bridges the app's meeting-control interface to the RTC SDK engine and its room control manager,
 * and relays SDK room events and media statistics to one app callback. Commands run on the engine
 * captured once in the constructor. Each returns 0 when the SDK reports OK, the SDK's own code
 * when it does not, and the FAILED code when there is no engine. After a successful command, the
 * shared singleton models (control, video, camera) are updated so local state follows the command,
 * and getters read those models with fixed defaults once they are gone. The lazily built singleton
 * registers itself for room events and stats when constructed; destroy() releases the models,
 * unregisters, and clears the instance, so the next getInstance() builds and registers a fresh
 * object.
 */
package com.sr.galmevel.rtcvideo.business.impl;

import android.text.TextUtils;

import com.sr.hj.rtc.api.SRMediaStatsObserver;
import com.sr.hj.rtc.api.SRRoomControlMgr;
import com.sr.hj.rtc.api.SRRtcEngine;
import com.sr.hj.rtc.api.callback.SRCallBack;
import com.sr.hj.rtc.api.contant.SREngineApmNsMode;
import com.sr.hj.rtc.api.contant.SRResult;
import com.sr.hj.rtc.api.contant.SRStreamType;
import com.sr.hj.rtc.api.model.SRAudioRecvStats;
import com.sr.hj.rtc.api.model.SRAudioSendStats;
import com.sr.hj.rtc.api.model.SRScreenSendStats;
import com.sr.hj.rtc.api.model.SRSystemStats;
import com.sr.hj.rtc.api.model.SRVideoRecvBweStats;
import com.sr.hj.rtc.api.model.SRVideoRecvStats;
import com.sr.hj.rtc.api.model.SRVideoSendBweStats;
import com.sr.hj.rtc.api.model.SRVideoSendStats;
import com.sr.hj.rtc.api.model.room.GroupMeetingRoomInfo;
import com.sr.hj.rtc.api.model.room.LiveSetting;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlDelParticipants;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlForceMute;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlLockConf;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlLockVideo;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlMasterTransfer;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlMuteAudioAllTerm;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlPermissionHandUp;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlPutAllHandDown;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlStartMeetingLive;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlStartMeetingRecord;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlStopMeetingLive;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlStopMeetingRecord;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlUnLockVideo;
import com.sr.hj.rtc.api.model.room.SRLayoutInfo;
import com.sr.hj.rtc.api.model.room.SRMediaPScreenInfo;
import com.sr.galmevel.rtcvideo.business.IMeetControlBusiness;
import com.sr.galmevel.rtcvideo.business.contant.Configure;
import com.sr.galmevel.rtcvideo.business.contant.SRState;
import com.sr.galmevel.rtcvideo.business.impl.util.RtcMediaStatsUtil;
import com.sr.galmevel.rtcvideo.business.model.ICameraModel;
import com.sr.galmevel.rtcvideo.business.model.IMeetControlModel;
import com.sr.galmevel.rtcvideo.business.model.IMeetVideoModel;
import com.sr.galmevel.rtcvideo.business.model.impl.CameraModelImpl;
import com.sr.galmevel.rtcvideo.business.model.impl.MeetControlModelImpl;
import com.sr.galmevel.rtcvideo.business.model.impl.MeetVideoModelImpl;
import com.sr.galmevel.rtcvideo.business.model.util.MeetModelUtil;
import com.sr.galmevel.rtcvideo.engine.api.RtcEngine;
import com.sr.galmevel.rtcvideo.impl.callback.RtcMeetEngineServiceCallback;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RAudioRecvStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RAudioSendStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RScreenRecvStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RScreenSendStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RSystemStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RVideoRecvBweStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RVideoRecvStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RVideoSendBweStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RVideoSendStats;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.pub.PubLogUtil;

/**
 *  会控
 */

public class MeetControlBusinessImpl implements IMeetControlBusiness, SRCallBack, SRMediaStatsObserver {
    /**
     * Full class name, used as the tag for both the SRLog logger and the PubLogUtil file log.
     */
    private String TAG = MeetControlBusinessImpl.class.getName();
    SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);
    /**
     * Lazily created in getInstance() and reset to null by destroy(), which lets a later
     * getInstance() build a new, re-registered object.
     */
    private static MeetControlBusinessImpl instance = null;
    private IMeetControlModel meetControlModel;
    private IMeetVideoModel meetVideoModel ;
    private ICameraModel cameraModel;
    /**
     * Receiver for every forwarded room event and stats report; each forwarding path checks it for
     * null, so anything arriving before setCallback() is dropped.
     */
    private RtcMeetEngineServiceCallback callback;
    /**
     * Read once from the RtcEngine wrapper at construction and never refreshed; if it was null
     * then, every SDK command on this instance yields the FAILED value.
     */
    private SRRtcEngine mRtcEngine;

    /**
     * The models and engine are assigned before this object is registered with the wrapper, so any
     * event delivered to it finds the fields already in place.
     */
    private MeetControlBusinessImpl() {
        meetControlModel = MeetControlModelImpl.getInstance();
        meetVideoModel = MeetVideoModelImpl.getInstance();
        cameraModel = CameraModelImpl.getInstance();
        mRtcEngine = RtcEngine.getIns().getRtcEngine();
        log.E("MeetControlBusinessImpl....init....getName:" + Thread.currentThread().getName());
        RtcEngine.getIns().registerSRRoomControlEventHandler(this);
        RtcEngine.getIns().registerSRMediaStatsObserver(this);
    }

    /**
     * Lock, check and create all happen inside one synchronized block on the class, so concurrent
     * first calls build and register only one instance.
     */
    public static MeetControlBusinessImpl getInstance() {
        synchronized (MeetControlBusinessImpl.class) {
            if (instance == null) {
                instance = new MeetControlBusinessImpl();
            }
            return instance;
        }
    }

    @Override
    public void setCallback(RtcMeetEngineServiceCallback callback) {
        this.callback = callback;
    }

    @Override
    public int setProbeInfo(String ip, String ipList, boolean useHttpDNS, long port) {
        SRResult result;
        if(mRtcEngine == null){
            result = SRResult.FAILED;
        } else{
            result = mRtcEngine.getRoomControlMgr().setProbeInfo(ip, ipList, useHttpDNS, port);
        }
        // Shared result convention: an OK result maps to 0 and any other SDK result returns its
        // own numeric value, so callers test for 0 only.
        return result.getValue() == SRResult.OK.getValue() ? 0 : result.getValue();
    }

    @Override
    public int openOrCloseMicAudio(int userId, RConstants.eRDevSate devState) {
        PubLogUtil.writeToFile(TAG, "Audio...openOrCloseMicAudio...userId："+userId + "  devSate:"+devState);
        // A zero user id or a Dev_No device state is rejected with -1 before any SDK call.
        if(userId == 0 || devState == RConstants.eRDevSate.Dev_No){
            return -1;
        }
        // Without a video model the local id is 0; since userId 0 was already rejected, every such
        // call takes the remote-user path.
        int localUserId = meetVideoModel == null ? 0 : meetVideoModel.getCurrentUserId();
        // status true means mute; with Dev_No rejected above, Dev_Close gives true and Dev_Open
        // gives false.
        boolean status = devState == RConstants.eRDevSate.Dev_Open ? false : true;
        SRResult result;
        // Example: local id 5, userId 5, Dev_Close gives mRtcEngine.muteAudio(); userId 7 with the
        // same state sends MuteAudio(7) to the room instead.
        if (userId == localUserId) {
            if (status) {
                if(mRtcEngine == null){
                    result = SRResult.FAILED;
                } else {
                    result = mRtcEngine.muteAudio();
                }
            } else {
                if(mRtcEngine == null){
                    result = SRResult.FAILED;
                } else {
                    result = mRtcEngine.unmuteAudio();
                }
            }
        } else {
            if (status) {
                if(mRtcEngine == null){
                    result = SRResult.FAILED;
                } else{
                    result = mRtcEngine.getRoomControlMgr().MuteAudio(userId);
                }
            } else {
                if(mRtcEngine == null){
                    result = SRResult.FAILED;
                } else{
                    result = mRtcEngine.getRoomControlMgr().UnMuteAudio(userId);
                }
            }
        }
        int values = result.getValue() == SRResult.OK.getValue() ? 0 : result.getValue();
        PubLogUtil.writeToFile(TAG, "joinMeeting...openOrCloseMicAudio...静音/取消静音(sdk)....."
                + "userId:" +userId+ "  localUserId:" + localUserId + "  isMute:" + status + "  state:" + values);
        // Local mic state and the member list change only when the SDK succeeded and the target
        // was the local user; remote mutes are expected to come back through other notifications.
        if (values == 0 && localUserId == userId) {
            setOpenOrCloseMic(status);
            if(null != meetVideoModel){
                meetVideoModel.mute(status, userId);
            }
        }
        return values;
    }

    @Override
    public int allMuteOrUnAllMute(boolean isMute) {
        SRConferenceCtrlMuteAudioAllTerm term = MeetModelUtil.getSRConferenceCtrlMuteAudioAllTerm(isMute);
        SRResult result;
        if(mRtcEngine == null){
            result = SRResult.FAILED;
        } else{
            result = mRtcEngine.getRoomControlMgr().MuteAudioAllTerm(term);
        }
        if (result.getValue() == SRResult.OK.getValue()) {
            // Only a successful unmute-all touches local state, marking the local mic open
            // (setOpenOrCloseMic still forces Dev_No while playout audio is muted); a successful
            // mute-all leaves it unchanged.
            if (!isMute) {
                setOpenOrCloseMic(isMute);
            }
        }
        return result.getValue() == SRResult.OK.getValue() ? 0 : result.getValue();
    }

    @Override
    public int getSpeakState() {
        return meetControlModel == null ? -1 : meetControlModel.getSpeakState();
    }

    @Override
    public RConstants.eRPlayoutType getSpeakerQueue() {
        return meetControlModel == null ? RConstants.eRPlayoutType.Speakerphone : meetControlModel.getSpeakerQueue();
    }

    @Override
    public List<RConstants.eRPlayoutType> getSpeakerQueueList() {
        return meetControlModel == null ? null : meetControlModel.getSpeakerQueueList();
    }

    @Override
    public int changeName(String name, int userId) {
        if (TextUtils.isEmpty(name)) {
            return -1;
        }
        PubLogUtil.writeToFile(TAG, "changeName ...修改名称：newName..." +name + "  userId:"+userId);
        SRResult result;
        if(mRtcEngine == null){
            result = SRResult.FAILED;
        } else{
            // The SDK call renames the local terminal and takes only the name; userId is used only
            // to update the local member list after success.
            result = mRtcEngine.getRoomControlMgr().ChangeTermName(name);
        }
        int values = result.getValue() == SRResult.OK.getValue() ? 0 : result.getValue();
        if (values == 0) {
            if (null != meetVideoModel) {
                meetVideoModel.updateTermListChangeName(userId, name);
            }
        }
        return values;
    }

    @Override
    public void startMediaStats() {
        SRResult result;
        if(mRtcEngine == null){
            result = SRResult.FAILED;
        } else{
            result = mRtcEngine.setMediaStatsObserver(this);
        }
        PubLogUtil.writeToFile(TAG, "startMediaStats ...打开统计信息..." + result.getValue());
    }

    @Override
    public void stopMediaStats() {
        SRResult result;
        if(mRtcEngine == null){
            result = SRResult.FAILED;
        } else{
            result = mRtcEngine.setMediaStatsObserver(null);
        }
        PubLogUtil.writeToFile(TAG, "stopMediaStats ...关闭统计信息..." + result.getValue());
    }

    @Override
    public int SetUserCmdToEngine(String[] data) {
        int argc;
        if (null == data) {
            argc = 0;
        } else {
            argc = data.length;
        }
        log.E("SetUserCmdToEngine::sdk......data=" + GsonUtil.gsonString(data) + "  argc:"+argc);
        SRResult result;
        if(mRtcEngine == null){
            result = SRResult.FAILED;
        } else{
            result = mRtcEngine.getRoomControlMgr().SetUserCmdToEngine(argc, data);
        }
        return result.getValue() == SRResult.OK.getValue() ? 0 : result.getValue();
    }

    @Override
    public int handUp(boolean handuplink) {
        SRResult result;
        if(mRtcEngine == null){
            result = SRResult.FAILED;
        } else{
            result = mRtcEngine.getRoomControlMgr().HandUp(handuplink);
        }
        if (result.getValue() == SRResult.OK.getValue()) {
            // On success the local user's hand-up flag is stored in the video model, which
            // isHandUp() later reads.
            int localUserId = meetVideoModel == null ? 0 : meetVideoModel.getCurrentUserId();
            PubLogUtil.writeToFile(TAG, "HandUp(sdk)...申请发言....isHandUp：" + handuplink + "    localUserId:"+localUserId);
            if (null != meetVideoModel) {
                meetVideoModel.updateHandUp(handuplink, localUserId);
            }
        }
        return result.getValue() == SRResult.OK.getValue() ? 0 : result.getValue();
    }

    @Override
    public int rspWhoHandUp(int userId, boolean bHandUp) {
        SRConferenceCtrlPermissionHandUp data = MeetModelUtil.getSRConferenceCtrlPermissionHandUp(userId, bHandUp);
        // When MeetModelUtil cannot build the request, NOT_EXIST's value is returned and no SDK
        // call is made.
        if (null == data) {
            return SRResult.NOT_EXIST.getValue();
        }
        SRResult result;
        if(mRtcEngine == null){
            result = SRResult.FAILED;
        } else{
            result = mRtcEngine.getRoomControlMgr().RspWhoHandUp(data);
        }
        if (result.getValue() == SRResult.OK.getValue()) {
            PubLogUtil.writeToFile(TAG, "RspWhoHandUp(sdk)...处理申请发言...." + GsonUtil.gsonString(data));
        }

        return result.getValue() == SRResult.OK.getValue() ? 0 : result.getValue();
    }

    @Override
    public int putAllHandDown() {
        SRConferenceCtrlPutAllHandDown data = MeetModelUtil.getSRConferenceCtrlPutAllHandDown();
        SRResult result;
        if(mRtcEngine == null){
            result = SRResult.FAILED;
        } else{
            result = mRtcEngine.getRoomControlMgr().PutAllHandDown(data);
        }
        if (result.getValue() == SRResult.OK.getValue()) {
            PubLogUtil.writeToFile(TAG, "PutAllHandDown(sdk)...放下所有手...." + GsonUtil.gsonString(data));
        }
        return result.getValue() == SRResult.OK.getValue() ? 0 : result.getValue();
    }

    @Override
    public int allMuteOrUnForceMute(boolean isforcemute) {
        SRConferenceCtrlForceMute data = MeetModelUtil.getSRConferenceCtrlForceMute(isforcemute);
        SRResult result;
        if(mRtcEngine == null){
            result = SRResult.FAILED;
        } else{
            result = mRtcEngine.getRoomControlMgr().ForceMuteAudio(data);
        }
        if (result.getValue() == SRResult.OK.getValue()) {
            PubLogUtil.writeToFile(TAG, "ForceMuteAudio(sdk)...强制静音....isforcemute:" + isforcemute);
        }
        return result.getValue() == SRResult.OK.getValue() ? 0 : result.getValue();
    }

    @Override
    public boolean isForceMute() {
        return meetControlModel == null ? false : meetControlModel.isForceMute();
    }

    @Override
    public void setForceMute(boolean isforcemute) {
        if (null != meetControlModel) {
            meetControlModel.setForceMute(isforcemute);
        }

    }

    @Override
    public boolean isLockConfState() {
        return meetControlModel == null ? false : meetControlModel.isLockConfState();
    }

    @Override
    public void setLockConfState(boolean islockconf) {
        if (null != meetControlModel) {
            meetControlModel.setLockConfState(islockconf);
        }
    }

    @Override
    public int resetAudioDevice() {
        SRResult result;
        if(mRtcEngine == null){
            result = SRResult.FAILED;
        } else{
            result = mRtcEngine.getRoomControlMgr().ResetAudioDevice();
        }
        PubLogUtil.writeToFile(TAG,
                "PermissionTool::resetAudioDevice::..." + "获取音频权限.." + "retengine.....getValue:" + result.getValue());
        return result.getValue() == SRResult.OK.getValue() ? 0 : result.getValue();
    }

    @Override
    public int setStartOrStopRecordingMeet(int userId,  List<SRMediaPScreenInfo> srMediaPScreenInfos) {
        // This initial FAILED is always overwritten by one of the two branches.
        SRResult result = SRResult.FAILED;
        int num = meetControlModel == null ? 0 : meetControlModel.getMeetingRecord();
        if (num == Configure.num.STOP.ordinal()) {
            SRConferenceCtrlStartMeetingRecord startMeetingRecord = MeetModelUtil.getCtrlStartMeetingRecord(userId, srMediaPScreenInfos);
            log.E("开始会议录制(sdk).....startMeetingRecord=" + GsonUtil.gsonString(startMeetingRecord));
            if(mRtcEngine == null){
                result = SRResult.FAILED;
            } else{
                result = mRtcEngine.getRoomControlMgr().StartMeetingRecord(startMeetingRecord);
            }
        } else {
            SRConferenceCtrlStopMeetingRecord stopMeetingRecord = MeetModelUtil.getCtrlStopMeetingRecord(userId, srMediaPScreenInfos);
            log.E("结束会议录制(sdk).....stopMeetingRecord:" + GsonUtil.gsonString(stopMeetingRecord));
            if(mRtcEngine == null){
                result = SRResult.FAILED;
            } else{
                result = mRtcEngine.getRoomControlMgr().StopMeetingRecord(stopMeetingRecord);
            }
        }
        return result.getValue() == SRResult.OK.getValue() ? 0 : result.getValue();
    }

    @Override
    public int getMeetingRecord() {
        return meetControlModel == null ? -1 : meetControlModel.getMeetingRecord();
    }

    @Override
    public int startOrStopOnlive(LiveSetting liveSetting, int userId, List<SRMediaPScreenInfo> srMediaPScreenInfos) {
        SRResult result = SRResult.FAILED;
        int onliveType = meetControlModel == null ? 0 : meetControlModel.getOnliveConfState();
        if (onliveType == Configure.num.STOP.ordinal()) {
            GroupMeetingRoomInfo meetingRoomInfo = meetVideoModel == null ? null : meetVideoModel.getGroupMeetingRoomInfo();
            // The pull and play address prefixes stay empty strings when there is no video model
            // or room info.
            String pullAddrPrefix = "";
            String playAddrPrefix ="";
            if(meetingRoomInfo != null){
                pullAddrPrefix = meetingRoomInfo.getM_strPullAddrPrefix();
                playAddrPrefix =  meetingRoomInfo.getM_strPlayAddrPrefix();
            }
            SRConferenceCtrlStartMeetingLive meetingLive = MeetModelUtil.getCtrlStartMeetingLive(liveSetting, userId, srMediaPScreenInfos,
                    pullAddrPrefix, playAddrPrefix);
            log.E("开始直播(sdk)...startMeetingLive:" + GsonUtil.gsonString(meetingLive));
            if(mRtcEngine == null){
                result = SRResult.FAILED;
            } else{
                result = mRtcEngine.getRoomControlMgr().StartMeetingLive(meetingLive);
            }
        } else {
            // Stopping needs only the user and screen list, so the room-info lookup is skipped on
            // this branch.
            SRConferenceCtrlStopMeetingLive stopMeetingLive = MeetModelUtil.getCtrlStopMeetingLive(userId, srMediaPScreenInfos);
            log.E("结束直播(sdk)...stopMeetingLive:" + GsonUtil.gsonString(stopMeetingLive));
            if(mRtcEngine == null) {
                result = SRResult.FAILED;
            } else {
                result = mRtcEngine.getRoomControlMgr().StopMeetingLive(stopMeetingLive);
            }
        }
        return result.getValue() == SRResult.OK.getValue() ? 0 : result.getValue();
    }

    @Override
    public int getOnliveConfState() {
        return meetControlModel == null ? -1 : meetControlModel.getOnliveConfState();
    }

    @Override
    public String getLivePalyUrl() {
        return meetControlModel == null ? "" : meetControlModel.getLivePalyUrl();
    }

    @Override
    public boolean isHandUp() {
        return meetControlModel == null ? false : meetVideoModel.isHandUp();
    }


    @Override
    public int setlockOrUnLockConf(boolean islockconf) {
        SRConferenceCtrlLockConf lockConf = MeetModelUtil.getSRConferenceCtrlLockConf(islockconf);
        SRResult result;
        if(mRtcEngine == null){
            result = SRResult.FAILED;
        } else{
            result = mRtcEngine.getRoomControlMgr().LockConf(lockConf);
        }
        if (result.getValue() == SRResult.OK.getValue()) {
            PubLogUtil.writeToFile(TAG, "锁定会议(sdk)...LockConf...成功...." + "islockconf:" + islockconf);
        }
        return result.getValue() == SRResult.OK.getValue() ? 0 : result.getValue();
    }

    @Override
    public int getCacheLocalSpeak() {
        return meetControlModel == null ? -1 : meetControlModel.getCacheLocalSpeak();
    }

    @Override
    public void setCacheLocalSpeak(int setSrcid) {
        if (null != meetControlModel) {
            meetControlModel.setCacheLocalSpeak(setSrcid);
        }
    }

    @Override
    public int setLockVideo(boolean isLockVideo, int userId, int setLockSrcid) {
        PubLogUtil.writeToFile(TAG, "MeetControlPrestenerImpl...setLockVideo......焦点视频......" + "userId=" + userId + "   isLock:" + isLockVideo + "      setLockSrcid:" + setLockSrcid);
        SRResult result;
        if (isLockVideo) {
            SRConferenceCtrlLockVideo data = MeetModelUtil.getSRConferenceCtrlLockVideo(userId, setLockSrcid);
            if(mRtcEngine == null){
                result = SRResult.FAILED;
            } else{
                result = mRtcEngine.getRoomControlMgr().LockVideo(data);
            }
        } else {
            SRConferenceCtrlUnLockVideo data = MeetModelUtil.getSRConferenceCtrlUnLockVideo(userId, setLockSrcid);
            if(mRtcEngine == null){
                result = SRResult.FAILED;
            } else{
                result = mRtcEngine.getRoomControlMgr().UnLockVideo(data);
            }
        }
        // The video model is updated only on SDK success, so a failed lock or unlock leaves the
        // local lock marks as they were.
        if (result.getValue() == SRResult.OK.getValue()) {
            if (isLockVideo) {
                if (null != meetVideoModel) {
                   meetVideoModel.setLockTerm(userId, setLockSrcid);
                }
            } else {
                if (null != meetVideoModel) {
                    meetVideoModel.setUnLockTerm(userId, setLockSrcid);
                }
            }
        }
        return result.getValue() == SRResult.OK.getValue() ? 0 : result.getValue();
    }

    @Override
    public void setCallPhone(int callPhone) {
        if (null != meetControlModel) {
            meetControlModel.setCallPhone(callPhone);
        }
    }

    @Override
    public int getCallPhone() {
        return meetControlModel == null ? -1 : meetControlModel.getCallPhone();
    }

    @Override
    public int delParticipants(int userId) {
        SRConferenceCtrlDelParticipants delParticipants = MeetModelUtil.getSRConferenceCtrlDelParticipants(userId);
        SRResult result;
        if(mRtcEngine == null){
            result = SRResult.FAILED;
        } else{
            result = mRtcEngine.getRoomControlMgr().DelParticipants(delParticipants);
        }
        if (result.getValue() == SRResult.OK.getValue()) {
            PubLogUtil.writeToFile(TAG, "踢人(sdk)...delParticipants...成功...." + "userId:" + userId);
        }
        return result.getValue() == SRResult.OK.getValue() ? 0 : result.getValue();
    }

    @Override
    public int setAudioNsStatus(int type) {
        SREngineApmNsMode mode = MeetModelUtil.getSREngineApmNsMode(type);
        SRResult result;
        if(mRtcEngine == null){
            result = SRResult.FAILED;
        } else{
            result = mRtcEngine.getRoomControlMgr().SetAudioNsStatus(mode);
        }
        return result.getValue() == SRResult.OK.getValue() ? 0 : result.getValue();
    }

    @Override
    public int setMasterId(int userId) {
        SRConferenceCtrlMasterTransfer masterTransfer = MeetModelUtil.getSRConferenceCtrlMasterTransfer(userId);
        SRResult result;
        if(mRtcEngine == null){
            result = SRResult.FAILED;
        } else{
            result = mRtcEngine.getRoomControlMgr().MasterTransfer(masterTransfer);
        }
        if (result.getValue() == SRResult.OK.getValue()) {
            PubLogUtil.writeToFile(TAG, "设置主持人(sdk)...setMasterId...设置成功...." + "userId:" + userId);
        }
        return result.getValue() == SRResult.OK.getValue() ? 0 : result.getValue();
    }

    /**
     * 设置联席主持人
     */
    @Override
    public int setCoHost(int isCoHost, ArrayList<Integer> userids) {
        // isCoHost and the id list go to the SDK unchanged; this class keeps no co-host state of
        // its own.
        SRResult result;
        if(mRtcEngine == null){
            result = SRResult.FAILED;
        } else{
            result = mRtcEngine.getRoomControlMgr().CmdSetCoHosts(isCoHost, userids);
        }
        if (result.getValue() == SRResult.OK.getValue()) {
            PubLogUtil.writeToFile(TAG, "setCoHost():设置联席主持人(sdk)....设置成功");
        }
        return result.getValue() == SRResult.OK.getValue() ? 0 : result.getValue();
    }

    @Override
    public int sendConfMessage(ArrayList<Integer> termIdList, String message) {
        SRResult result;
        if(mRtcEngine == null){
            result = SRResult.FAILED;
        } else{
            result = mRtcEngine.getRoomControlMgr().SendIMMessage(termIdList, message);
        }
        if (result.getValue() == SRResult.OK.getValue()) {
            PubLogUtil.writeToFile(TAG, "发送聊天消息(sdk)...sendConfMessage.......发送成功.." + "termIdList:" + GsonUtil.gsonString(termIdList) + "   message:" + message);
        }
        return result.getValue() == SRResult.OK.getValue() ? 0 : result.getValue();
    }

    @Override
    public boolean isRollTitiles() {
        return meetControlModel == null ? false : meetControlModel.isRollTitiles();
    }

    @Override
    public boolean isDisplayRoomName() {
        return meetControlModel == null ? false : meetControlModel.isDisplayRoomName();
    }

    @Override
    public int isMutePlayOutAudio(boolean isMute) {
        SRResult result;
        // The requested playout state is stored before the SDK call, so the model holds the
        // request even if the SDK then fails; setOpenOrCloseMic reads this flag.
        if (null != meetControlModel) {
            meetControlModel.setPlayOutAudioState(isMute);
        }
        // Null when there is no engine; both branches then report FAILED and skip the device
        // status report.
        SRRoomControlMgr conferenceManager = mRtcEngine == null? null : mRtcEngine.getRoomControlMgr();
        if (isMute) {
            if(conferenceManager == null){
                result = SRResult.FAILED;
            } else{
                result = conferenceManager.mutePlayOut();
            }
            PubLogUtil.writeToFile(TAG, "isMutePlayOutAudio::断开音频(audioConnectState)...." + "result="
                    + result.getValue());
            if (result.getValue() == SRResult.OK.getValue()) {
                if (null != conferenceManager) {
                    // The no-device status goes to the room only after playout was muted
                    // successfully.
                    SRResult r = conferenceManager.RunningStatusNotify(
                            SRState.eSRSdkStateType.eSRSdkStateType_TerminalHasAudioDevice.getState(),
                            SRState.eSRSdkTerminalAudioDeviceState.eSRSdkTerminalAudioDevice_UnExist.getState(), "isnull");
                    PubLogUtil.writeToFile(TAG, "isMutePlayOutAudio::断开音频,上报无设备(audioConnectState)...." + "r=" + r.getValue());
                    if (r.getValue() == SRResult.OK.getValue()) {
                        // Only with a callback set is the mic marked closed and the app told;
                        // because the playout flag is already true, setOpenOrCloseMic records the
                        // mic as Dev_No.
                        if (null != callback) {
                            setOpenOrCloseMic(true);
                            int useId = meetVideoModel == null ? 0 : meetVideoModel.getCurrentUserId();
                            callback.updateTermRunningStatus(useId,
                                    SRState.eSRSdkStateType.eSRSdkStateType_TerminalHasAudioDevice.getState(),
                                    SRState.eSRSdkTerminalAudioDeviceState.eSRSdkTerminalAudioDevice_UnExist.getState(), "isnull");
                        }
                    }
                }
            }
        } else {
            if(conferenceManager == null){
                result = SRResult.FAILED;
            } else{
                result = conferenceManager.unmutePlayOut();
            }
            PubLogUtil.writeToFile(TAG, "isMutePlayOutAudio::连接音频(audioConnectState)...." + "result="
                    + result.getValue());
            // Restoring playout reports the device as present and notifies the callback, but does
            // not reopen the microphone; its state stays whatever was last set.
            if (result.getValue() == SRResult.OK.getValue()) {
                if (null != conferenceManager) {
                    SRResult r = conferenceManager.RunningStatusNotify(
                            SRState.eSRSdkStateType.eSRSdkStateType_TerminalHasAudioDevice.getState(),
                            SRState.eSRSdkTerminalAudioDeviceState.eSRSdkTerminalAudioDevice_Exist.getState(), "isnull");
                    PubLogUtil.writeToFile(TAG, "isMutePlayOutAudio::连接音频,上报有设备(audioConnectState)...." + "r=" + r.getValue());
                    if (r.getValue() == SRResult.OK.getValue()) {
                        if (null != callback) {
                            int useId = meetVideoModel == null ? 0 : meetVideoModel.getCurrentUserId();
                            callback.updateTermRunningStatus(useId,
                                    SRState.eSRSdkStateType.eSRSdkStateType_TerminalHasAudioDevice.getState(),
                                    SRState.eSRSdkTerminalAudioDeviceState.eSRSdkTerminalAudioDevice_Exist.getState(),
                                    "isnull");
                        }
                    }
                }
            }
        }
        return result.getValue() == SRResult.OK.getValue() ? 0 : result.getValue();
    }

    @Override
    public int setVideoCtrlPower(boolean isPower) {
        log.E("设置镜头是否远程可控");
        SRResult result = null;
        SRRoomControlMgr conferenceManager = mRtcEngine == null ? null : mRtcEngine.getRoomControlMgr();
        if (null != conferenceManager) {
            if (isPower) {
                result = conferenceManager.RunningStatusNotify(
                        SRState.eSRSdkStateType.eSRSdkStateType_ConferenceCarmeraContrul.getState(),
                        SRState.eSRSdkConferenceCarmeraContrulState.eSRSdkConferenceCarmeraContrulState_Allow.getState(),
                        "default");
            } else {
                result = conferenceManager.RunningStatusNotify(
                        SRState.eSRSdkStateType.eSRSdkStateType_ConferenceCarmeraContrul.getState(),
                        SRState.eSRSdkConferenceCarmeraContrulState.eSRSdkConferenceCarmeraContrulState_Forbid.getState(),
                        "default");
            }
        }
        // An SDK error code is returned only when a report was sent and failed; both success and
        // the no-engine case give 0.
        return result != null && result.getValue() != SRResult.OK.getValue() ? result.getValue() : 0;
    }

    @Override
    public boolean isPlayOutAudioState() {
        return meetControlModel == null ? false : meetControlModel.isPlayOutAudioState();
    }

    @Override
    public String getExternalBluetoothName() {
        return meetControlModel == null ? "" : meetControlModel.getExternalBluetoothName();
    }

    @Override
    public String getExternalWiredHeadsetName() {
        return meetControlModel == null ? "" : meetControlModel.getExternalWiredHeadsetName();
    }

    @Override
    public void setOpenOrCloseMic(boolean close) {
        boolean playOutAudio = meetControlModel == null ? false : meetControlModel.isPlayOutAudioState();
        PubLogUtil.writeToFile(TAG, "joinMeeting...Audio...openOrCloseMicAudio...isTermListSuccess：" + (meetVideoModel == null ? "null" : meetVideoModel.isTermListSuccess())
                + "  audioConnectState:" + playOutAudio  + "  isMute:" + close);
        // While playout audio is muted the mic is recorded as Dev_No and muted no matter what
        // close asks; otherwise close picks Dev_Close or Dev_Open.
        if(playOutAudio){
            if(null != meetVideoModel){
                meetVideoModel.setCurrentLocalMicState(RConstants.eRDevSate.Dev_No);
            }
            if(null != meetControlModel){
                meetControlModel.setMicState(true);
            }
        } else {
            if(null != meetVideoModel){
                meetVideoModel.setCurrentLocalMicState(close ? RConstants.eRDevSate.Dev_Close : RConstants.eRDevSate.Dev_Open);
            }
            if(null != meetControlModel){
                meetControlModel.setMicState(close);
            }
        }
    }

    @Override
    public void destroy() {
        if (instance != null) {
            log.E("MeetControlBusinessImpl::onChannelLeaveIndication........destroy()...start退会！！！");
            // Fields are set to null after destruction, so any call on a held reference afterwards
            // falls back to the null-model defaults instead of touching destroyed models.
            if (meetControlModel != null) {
                meetControlModel.destroy();
                meetControlModel = null;
            }
            if (meetVideoModel != null) {
                meetVideoModel.destroy();
                meetVideoModel = null;
            }
            if (cameraModel != null) {
                cameraModel.destroy();
                cameraModel = null;
            }
            MeetModelUtil.destroy();
            RtcEngine.getIns().removeSRRoomControlEventHandler(this);
            RtcEngine.getIns().removeSRMediaStatsObserver(this);
            // Clearing the singleton makes the next getInstance() create a new object that looks
            // up the models and engine again and re-registers.
            instance = null;
            log.E("MeetControlBusinessImpl::onChannelLeaveIndication........destroy()...end退会！！！");
        } else {
            log.E("MeetControlBusinessImpl::onChannelLeaveIndication........已经destroy()了！！！");
        }
    }

    @Override
    public void OnRecvConfMessage(int formtermid, String message) {
        PubLogUtil.writeToFile(TAG, "会中消息............userId:" + formtermid + "  message:" + message);
        if (null != callback) {
            callback.onRoomMessageIndication(formtermid, message);
        }
    }

    @Override
    public void OnRecvIMMessage(int from_stermid, String message) {
        PubLogUtil.writeToFile(TAG, "收到聊天消息............from_stermid:" + from_stermid + "  message:" + message);
        // The string argument is passed as a label to getMemberInfoList; without a video model the
        // count is 0 and the message is dropped.
        int count = meetVideoModel == null ? 0 : meetVideoModel.getMemberInfoList("OnRecvIMMessage()").size();
        int localUserId = meetVideoModel == null ? 0 : meetVideoModel.getCurrentUserId();
        if (count > 0 && localUserId != from_stermid) {
            if (null != callback) {
                callback.onRoomChatMessageIndication(from_stermid, message);
            }
        }
    }

    @Override
    public void OnScreenSRLayoutInfo(ArrayList<SRLayoutInfo> layoutInfo) {
        if (null != callback) {
            callback.onRoomChangeLayoutCallback(layoutInfo);
        }
    }

    @Override
    public void onVideoSendStats(SRStreamType streamType, SRVideoSendStats stats) {
        RVideoSendStats sendStats = RtcMediaStatsUtil.getInstance().onVideoSendStats(streamType, stats);
        if (null != callback) {
            callback.onVideoSendStats(sendStats);
        }
    }

    @Override
    public void onVideoRecvStats(ArrayList<SRVideoRecvStats> recvStats) {
        List<RVideoRecvStats> videoRecvStats = RtcMediaStatsUtil.getInstance().onVideoRecvStats(recvStats);
        if (null != callback) {
            callback.onVideoRecvStats(videoRecvStats);
        }
        RScreenRecvStats screenRecvStats = RtcMediaStatsUtil.getInstance().onScreenRecvStats(recvStats);
        if (null != callback) {
            callback.onScreenRecvStats(screenRecvStats);
        }
    }

    @Override
    public void onAudioSendStats(SRAudioSendStats stats) {
        RAudioSendStats sendStats = RtcMediaStatsUtil.getInstance().onAudioSendStats(stats);
        if (null != callback) {
            callback.onAudioSendStats(sendStats);
        }
    }

    @Override
    public void onAudioRecvStats(SRAudioRecvStats stats) {
        RAudioRecvStats recvStats = RtcMediaStatsUtil.getInstance().onAudioRecvStats(stats);
        if (null != callback) {
            callback.onAudioRecvStats(recvStats);
        }
    }

    @Override
    public void onScreenSendStats(SRScreenSendStats stats) {
        RScreenSendStats sendStats = RtcMediaStatsUtil.getInstance().onScreenSendStats(stats);
        if (null != callback) {
            callback.onScreenSendStats(sendStats);
        }
    }

    @Override
    public void onVideoSendBweStats(SRVideoSendBweStats stats) {
        RVideoSendBweStats bweStats = RtcMediaStatsUtil.getInstance().onVideoSendBweStats(stats);
        if (null != callback) {
            callback.onVideoSendBweStats(bweStats);
        }
    }

    @Override
    public void onVideoRecvBweStats(SRVideoRecvBweStats stats) {
        RVideoRecvBweStats recvBweStats = RtcMediaStatsUtil.getInstance().onVideoRecvBweStats(stats);
        if (null != callback) {
            callback.onVideoRecvBweStats(recvBweStats);
        }
    }

    @Override
    public void onSystemStats(SRSystemStats stats) {
        RSystemStats systemStats = RtcMediaStatsUtil.getInstance().onSystemStats(stats);
        if (null != callback) {
            callback.onSystemStats(systemStats);
        }
    }
}
