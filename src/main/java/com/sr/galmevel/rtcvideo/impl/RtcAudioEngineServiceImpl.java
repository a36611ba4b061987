/*
 * Implements the audio half of the RTC service by delegating to three business singletons.
 * MeetEngineBusinessImpl supplies the current user id and audience role, MeetControlBusinessImpl
 * holds speaker state, device queues and microphone control, and HeadSetBusinessImpl performs the
 * playout routing. init must run first: it fetches the singletons and subscribes to the default
 * EventBus, and until then the delegate fields are null and most methods return a FAILED or -1
 * error, an empty string or null. Device events arrive as MessageEvents on the main thread and are
 * relayed to the RMeetAudioCallback given to setCallBack. destroy unsubscribes, destroys each
 * delegate and nulls it, so later calls fall back as they did before init.
 */
package com.sr.galmevel.rtcvideo.impl;

import android.content.Context;

import com.sr.galmevel.rtcvideo.business.IHeadSetBusiness;
import com.sr.galmevel.rtcvideo.business.IMeetControlBusiness;
import com.sr.galmevel.rtcvideo.business.IMeetEngineBusiness;
import com.sr.galmevel.rtcvideo.business.impl.HeadSetBusinessImpl;
import com.sr.galmevel.rtcvideo.business.impl.MeetControlBusinessImpl;
import com.sr.galmevel.rtcvideo.business.impl.MeetEngineBusinessImpl;
import com.sr.galmevel.rtcvideo.util.EngineUtil;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RResult;
import org.fenratia.huijian.hd.basemodule.event.MessageEvent;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.callback.RMeetAudioCallback;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.contant.SREnum;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.service.IRtcAudioEngineService;
import org.fenratia.pub.PubLogUtil;

public class RtcAudioEngineServiceImpl implements IRtcAudioEngineService {
    /**
     * Serves as the tag for both the SRLog instance and the PubLogUtil file entries.
     */
    private String TAG =  RtcAudioEngineServiceImpl.class.getName();
    SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);
    /**
     * The three delegates stay null until init and are set back to null by destroy, which is why
     * nearly every method tests them before use.
     */
    private IMeetEngineBusiness meetVideoBusiness = null;
    private IMeetControlBusiness meetControlBusiness = null;
    private IHeadSetBusiness headSetBusiness = null;
    /**
     * Stays null until setCallBack is called; while it is null, the device events handled in Event
     * are dropped rather than queued.
     */
    private RMeetAudioCallback callBack;

    @Override
    public void init(Context context) {
        // The field is logged before it is assigned, so a non-null value in the file log shows
        // that init ran more than once.
        PubLogUtil.writeToFile("", "RtcAudioEngineServiceImpl....init....meetVideoBusiness="+meetVideoBusiness);
        meetVideoBusiness = MeetEngineBusinessImpl.getInstance();
        meetControlBusiness = MeetControlBusinessImpl.getInstance();
        headSetBusiness = HeadSetBusinessImpl.getInstance();
        // The guard lets init be repeated, because greenrobot EventBus throws if the same
        // subscriber is registered twice.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void setCallBack(RMeetAudioCallback callBack){
        this.callBack = callBack;
    }

    @Override
    public void handerMessage(String s, String s1) {

    }

    @Override
    public RResult startAudio() {
        // A null delegate means init has not run or destroy has already run; the FAILED error
        // carries an empty message.
        if (headSetBusiness == null) {
            return RResult.error(RConstants.eRErrorType.FAILED.getValue(), "");
        }
        return headSetBusiness.startAudio();
    }

    @Override
    public RResult stopAudio() {
        if (headSetBusiness == null) {
            return RResult.error(RConstants.eRErrorType.FAILED.getValue(), "");
        }
        return headSetBusiness.stopAudio();
    }

    @Override
    public RResult switchSpeakerControl() {
        // Toggles between the two built-in outputs by comparing the int speak state with enum
        // ordinals. For example, if the state equals Speakerphone.ordinal(), Earpiece is selected.
        // Any other value, including -1 when the control delegate is missing, returns
        // INVALID_ARGS.
        int speak = meetControlBusiness == null ? -1 : meetControlBusiness.getSpeakState();
        if (speak == RConstants.eRPlayoutType.Speakerphone.ordinal()) {//扬声器
            headSetBusiness.setControlSpeaker(RConstants.eRPlayoutType.Earpiece.ordinal());//设置成听筒
        } else if (speak == RConstants.eRPlayoutType.Earpiece.ordinal()) {//听筒
            headSetBusiness.setControlSpeaker(RConstants.eRPlayoutType.Speakerphone.ordinal());//设置成扬声器
        } else {
            return RResult.error(RConstants.eRErrorType.INVALID_ARGS.getValue(), "");
        }
        return RResult.OK();
    }

    @Override
    public RResult switchSpeakerControl(RConstants.eRPlayoutType audioType) {
        // Speakerphone and Earpiece are applied without checking the current device. WiredHeadset
        // and Bluetooth are applied only when they are not already current and are present. Any
        // other type, such as None, changes nothing and still returns OK.
        log.E("FFFFFF::RtcAudioEngineServiceImpl.....switchSpeakerControl....audioType:"+audioType);
        if (audioType == RConstants.eRPlayoutType.Speakerphone) {
            log.E("FFFFFF::RtcAudioEngineServiceImpl...switchSpeakerControl....设置成扬声器.....");
            if (headSetBusiness != null) {
                headSetBusiness.setControlSpeaker(RConstants.eRPlayoutType.Speakerphone.ordinal());//设置成扬声器
            }
        } else if (audioType == RConstants.eRPlayoutType.Earpiece) {
            log.E("FFFFFF::RtcAudioEngineServiceImpl...switchSpeakerControl....设置成听筒.....");
            if(headSetBusiness != null){
                headSetBusiness.setControlSpeaker(RConstants.eRPlayoutType.Earpiece.ordinal());//设置成听筒
            }
        } else if (audioType == RConstants.eRPlayoutType.WiredHeadset) {
            // The current device is read as the ordinal of getSpeakerQueue(). If the control
            // delegate is missing, -1 never matches, so the code goes on to the presence check.
            int speak = meetControlBusiness == null ? -1 : meetControlBusiness.getSpeakerQueue().ordinal();
            if (speak != RConstants.eRPlayoutType.WiredHeadset.ordinal()) {
                // A missing headset delegate counts as "not plugged", so the call returns FAILED
                // instead of trying to route.
                boolean isPlug = headSetBusiness == null ? false : headSetBusiness.hasWiredHeadset();
                if (isPlug) {
                    if(headSetBusiness != null){
                        headSetBusiness.setControlSpeaker(RConstants.eRPlayoutType.WiredHeadset.ordinal());//设置成有线耳机
                    }
                } else {
                    //提示没有启用有线耳机
                    log.E("FFFFFF::RtcAudioEngineServiceImpl...switchSpeakerControl....当前没有启用有线耳机.....");
                    return RResult.error(RConstants.eRErrorType.FAILED.getValue(), "");
                }
            } else {
                // The headset is already the current device, so no routing call is made and the
                // method returns OK.
                log.E("FFFFFF::RtcAudioEngineServiceImpl...switchSpeakerControl....当前已经是有线耳机了.....");
            }
        } else if (audioType == RConstants.eRPlayoutType.Bluetooth) {
            int speak = meetControlBusiness == null ? -1 : meetControlBusiness.getSpeakerQueue().ordinal();
            if (speak != RConstants.eRPlayoutType.Bluetooth.ordinal()) {
                // Mirrors the wired branch: Bluetooth is routed only if a Bluetooth headset is
                // reported; otherwise, or with no headset delegate, FAILED is returned.
                boolean isPlug = headSetBusiness == null ? false : headSetBusiness.hasBluetoothHeadset();
                if (isPlug) {
                    if(headSetBusiness != null){
                        headSetBusiness.setControlSpeaker(RConstants.eRPlayoutType.Bluetooth.ordinal());//设置成蓝牙
                    }
                } else {
                    //提示没有启用蓝牙
                    log.E("FFFFFF::RtcAudioEngineServiceImpl...switchSpeakerControl....当前没有启用蓝牙.....");
                    return RResult.error(RConstants.eRErrorType.FAILED.getValue(), "");
                }
            } else {
                // Bluetooth is already active, so nothing is changed and OK is returned.
                log.E("FFFFFF::RtcAudioEngineServiceImpl...switchSpeakerControl....当前已经是蓝牙了.....");
            }
        }
        return RResult.OK();
    }

    @Override
    public RConstants.eRPlayoutType getPlayoutDevice(){
        // Turns the int device code back into the enum by comparing ordinals. Any code that
        // matches none of the four, including -1 when the headset delegate is missing, yields
        // None.
        int playout = headSetBusiness == null ? -1 : headSetBusiness.getPlayoutDevice();
        if (playout == RConstants.eRPlayoutType.Speakerphone.ordinal()) {//扬声器
            PubLogUtil.writeToFile(TAG, "FFFFFF::getPlayoutDevice.....当前是扬声器......");
            return RConstants.eRPlayoutType.Speakerphone;
        } else if (playout == RConstants.eRPlayoutType.Earpiece.ordinal()) {//听筒
            PubLogUtil.writeToFile(TAG, "FFFFFF::getPlayoutDevice.....当前是听筒......");
            return RConstants.eRPlayoutType.Earpiece;
        } else if (playout == RConstants.eRPlayoutType.WiredHeadset.ordinal()) {//有线耳机
            PubLogUtil.writeToFile(TAG, "FFFFFF::getPlayoutDevice.....当前是有线耳机......");
            return RConstants.eRPlayoutType.WiredHeadset;
        } else if (playout == RConstants.eRPlayoutType.Bluetooth.ordinal()) {//蓝牙耳机
            PubLogUtil.writeToFile(TAG, "FFFFFF::getPlayoutDevice.....当前是蓝牙耳机......");
            return RConstants.eRPlayoutType.Bluetooth;
        }
        PubLogUtil.writeToFile(TAG, "FFFFFF::getPlayoutDevice.....当前无设备......");
        return RConstants.eRPlayoutType.None;
    }

    @Override
    public List<RConstants.eRPlayoutType> getPlayoutDeviceList(){
        // Returns null, not an empty list, before init or after destroy, so callers must check for
        // null.
        return meetControlBusiness == null ? null : meetControlBusiness.getSpeakerQueueList();
    }

    @Override
    public String getBlueToothPlayoutDeviceName(){
        // Returns an empty string when the control delegate is missing; otherwise the name comes
        // from the control delegate.
        return meetControlBusiness == null ? "" : meetControlBusiness.getExternalBluetoothName();
    }

    @Override
    public String getWiredHeadsetPlayoutDeviceName(){
        return meetControlBusiness == null ? "" : meetControlBusiness.getExternalWiredHeadsetName();
    }

    @Override
    public RResult setLoudspeakerStatus(boolean on) {
        // true selects Speakerphone and false selects Earpiece. Both go through the explicit-type
        // switchSpeakerControl, so its null handling and OK result apply here too.
        RConstants.eRPlayoutType audioType = on
                ? RConstants.eRPlayoutType.Speakerphone
                : RConstants.eRPlayoutType.Earpiece;
        return switchSpeakerControl(audioType);
    }

    @Override
    public boolean isLoudspeakerOn() {
        // Reports false when the headset delegate is missing, so before init this reads as "not
        // on".
        return headSetBusiness == null ? false : headSetBusiness.isLoudspeakerOn();
    }


    @Override
    public RResult SRRtcMicControl(SREnum.MicEnum optType, boolean isOpen, int uid) {
        // A missing engine delegate gives user id 0. A uid argument of 0 is also treated as "the
        // current user" in the cases below.
        int userId = meetVideoBusiness == null ? 0 : meetVideoBusiness.getCurrentUserId();
        int retValue = -1;
        switch (optType) {
            case REPLYHAND:// 回复是否主持人同意开麦
                // A reply to a raised hand is sent only for another user's uid. For uid 0 or the
                // caller's own id, retValue stays -1, so the method returns error -1.
                boolean isSelfId = (uid == 0 || userId == uid);
                if (!isSelfId && meetControlBusiness != null){
                    retValue = meetControlBusiness.rspWhoHandUp(uid, isOpen);
                }
                break;
            case HANDUP:
                retValue = meetControlBusiness == null ? -1 : meetControlBusiness.handUp(isOpen);
                break;
            case ALLHAND:
                retValue = meetControlBusiness == null ? -1 : meetControlBusiness.putAllHandDown();
                break;
            case ALL:
                retValue = meetControlBusiness == null ? -1 :meetControlBusiness.allMuteOrUnAllMute(isOpen);
                break;
            case FORCE:
                retValue = meetControlBusiness == null ? -1 :meetControlBusiness.allMuteOrUnForceMute(isOpen);
                break;
            case USER:
                RConstants.eRDevSate state1 = isOpen ? RConstants.eRDevSate.Dev_Close : RConstants.eRDevSate.Dev_Open;
                int toChildId;
                // uid 0 targets the local user. For example, uid 0 with current user id 7 sends
                // the mic change to user 7.
                if (uid == 0)
                    toChildId = userId;
                else
                    toChildId = uid;
                retValue = meetControlBusiness == null ? -1 : meetControlBusiness.openOrCloseMicAudio(toChildId, state1);
                break;
        }
        // Only 0 counts as success. Any other value, including -1 for a missing delegate, is
        // passed through as the error code.
        if (retValue == 0) {//0，成功
            return RResult.OK();
        } else {//返回错误码
            return RResult.error(retValue, "");
        }
    }

    @Override
    public RResult setAudioNoiseStatus(RConstants.eRAudioNoiseStatus status) {
        // The API-level noise status is converted by EngineUtil.getAudioNoiseType before it
        // reaches the control delegate.
        int state = meetControlBusiness == null ? -1 : meetControlBusiness.setAudioNsStatus(EngineUtil.getAudioNoiseType(status));
        return state == 0 ? RResult.OK() : RResult.error(state, "");
    }

    @Override
    public RResult isMutePlayOutAudio(boolean isCheck) {
        int state = meetControlBusiness == null ? -1 : meetControlBusiness.isMutePlayOutAudio(isCheck);
        return state == 0 ? RResult.OK() : RResult.error(state, "");
    }

    @Override
    public RResult resetAudioDevice() {
        // For an audience member the method returns OK without touching the audio device.
        boolean isAudience = meetVideoBusiness == null ? false :  meetVideoBusiness.isAudience();
        if(isAudience){
            return RResult.OK();
        }
        int state = meetControlBusiness == null ? -1 : meetControlBusiness.resetAudioDevice();
        // The file log records the raw return code from the control delegate, which is also
        // returned as the error code when nonzero.
        PubLogUtil.writeToFile(TAG, "PermissionTool::resetAudioDevice::...获取音频权限..retengine....."
                + "state:" + state);
        return state == 0 ? RResult.OK() : RResult.error(state, "");
    }

    /**
     * 消息处理
     * @param messageEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        // Only handle "sr:huijian:event:message" is acted on; other handles and unknown endpoints
        // are ignored. Any exception from a bad payload or a delegate is caught and printed, so it
        // does not propagate back into EventBus delivery.
        if(messageEvent == null){
            return;
        }
        try {
            String hand = messageEvent.getHandle();
            String endpoint = messageEvent.getEndpoint();
            Object object = messageEvent.getObject();
            switch (hand){
                case "sr:huijian:event:message"://event发送消息
                    switch (endpoint){
                        case "updateLocalSpeaker"://更新当前正在使用的扬声器
                            // The instanceof test also rejects a null payload, so only a real
                            // playout type reaches the callback.
                            if(object != null && object instanceof RConstants.eRPlayoutType){
                                RConstants.eRPlayoutType speakerQueue = (RConstants.eRPlayoutType)object;
                                if(callBack != null){
                                    if(speakerQueue == null){
                                        RConstants.eRPlayoutType speakerQueue1 = meetControlBusiness == null ? RConstants.eRPlayoutType.Speakerphone : meetControlBusiness.getSpeakerQueue();
                                        log.E("FFFFFF::HeadsetReceiver....发送...onAudioPlayOutDevChangeConfirm....speakerQueue:"+speakerQueue1);
                                        callBack.onAudioPlayOutDevChangeConfirm(speakerQueue1);
                                    }else{
                                        log.E("FFFFFF::HeadsetReceiver....发送...onAudioPlayOutDevChangeConfirm....type:"+speakerQueue);
                                        callBack.onAudioPlayOutDevChangeConfirm(speakerQueue);
                                    }
                                }
                            }
                            break;
                        case "removeLocalSpeaker"://外接音频设备断开
                            // Reports an external device being disconnected. The payload names the
                            // removed device type and is forwarded unchanged.
                            if(object != null && object instanceof RConstants.eRPlayoutType){
                                RConstants.eRPlayoutType type = (RConstants.eRPlayoutType)object;
                                if(callBack != null){
                                    log.E("FFFFFF::HeadsetReceiver....断开...onExternalAudioDevRemoveConfirm....type:"+type);
                                    callBack.onExternalAudioDevRemoveConfirm(type);
                                }
                            }

                            break;
                        case "openLoudSpeaker"://切换扬声器模式
                            // The event's boolean selects the mode: false toggles between speaker
                            // and earpiece, and true waits and then forces the speakerphone.
                            boolean isRest = messageEvent.isMessageBoolean();
                            openOrCloseLoudSpeaker(isRest);
                            break;
                        case "resetLoudSpeaker"://掛斷電話 重寫打開設置
                            if(headSetBusiness != null){
                                headSetBusiness.resetLoudSpeakerForCall();
                            }
                            break;
                        case "resetBluetooth"://重新切换音频设备
                            // The payload must be a Session, which is passed to the headset
                            // delegate to decide whether Bluetooth routing is re-applied.
                            if(object != null && object instanceof SREnum.Session){
                                SREnum.Session session = (SREnum.Session)object;
                                if(headSetBusiness != null){
                                    headSetBusiness.isResetBluetoothHeadset(session);
                                }
                            }

                            break;
                        case "bluetoothConnectStatus":
                            // A Bluetooth connection state is forwarded to the callback only when
                            // one is set and the payload has the expected enum type.
                            if(object != null && object instanceof RConstants.eRBluetoothState){
                                RConstants.eRBluetoothState state = (RConstants.eRBluetoothState)object;
                                if(callBack != null){
                                    log.E("FFFFFF::HeadsetReceiver："+
                                            "：bluetoothConnectStatus..........state:"+state);
                                    callBack.onBlueToothConnectStatus(state);
                                }
                            }
                            break;
                    }
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 切换扬声器/听筒；isRest为true时延时后重置为扬声器
     * @param isRest
     */
    private void openOrCloseLoudSpeaker(boolean isRest){
        log.E("FFFFFF::RtcAudioEngineServiceImpl......openOrCloseLoudSpeaker....isReset:"+isRest);
        // Unlike the no-argument switchSpeakerControl, any speak state other than Speakerphone,
        // including an unknown one, switches to the speakerphone here instead of returning an
        // error.
        if (!isRest) {
            int speak = meetControlBusiness.getSpeakState();
            if (speak == RConstants.eRPlayoutType.Speakerphone.ordinal()) {//扬声器
                PubLogUtil.writeToFile(TAG, "FFFFFF::localSpeak......openOrCloseSpeaker..关闭...");
                if(headSetBusiness != null){
                    headSetBusiness.setControlSpeaker(RConstants.eRPlayoutType.Earpiece.ordinal());//设置成听筒
                }
            } else {
                PubLogUtil.writeToFile(TAG, "FFFFFF::localSpeak......openOrCloseSpeaker..打开...");
                if(headSetBusiness != null){
                    headSetBusiness.setControlSpeaker(RConstants.eRPlayoutType.Speakerphone.ordinal());//设置成扬声器
                }
            }
        } else {
            try {
                // Because Event runs on the main thread, this pauses that thread for 500 ms before
                // routing. If the sleep is interrupted, the trace is printed and the speakerphone
                // is still selected.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            log.E("FFFFFF::openLocalSpeakMode...........挂断电话,重置音频模式......500...isReset:"+isRest);
            if(headSetBusiness != null) {
                headSetBusiness.setControlSpeaker(RConstants.eRPlayoutType.Speakerphone.ordinal());//设置成扬声器
            }
        }
    }

    @Override
    public void destroy() {
        // Unsubscribing comes first, so no further MessageEvent reaches the handler while the
        // delegates are being destroyed and nulled.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        // Each delegate is destroyed and then nulled, so later calls take the same fallback paths
        // as before init, and a new init fetches the singletons again.
        if (meetVideoBusiness != null) {
            meetVideoBusiness.destroy();
            meetVideoBusiness = null;
        }
        if (meetControlBusiness != null) {
            meetControlBusiness.destroy();
            meetControlBusiness = null;
        }
        if (headSetBusiness != null) {
            headSetBusiness.destroy();
            headSetBusiness = null;
        }
        PubLogUtil.writeToFile(TAG, "RtcAudioEngineSdkImpl........销毁RtcAudioEngineSdkImpl.......");
    }
}
