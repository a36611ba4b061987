/*
 * Routes this client's audio actions to managers fetched from RRtcVideoEngine.getInstance(): mic
 * mute, playout device choice, loudspeaker, room recording, noise suppression and playback mute.
 * Most boolean methods return true only when the engine's RResult is non-null and its isbSuccess()
 * is true. The no-argument changeSpeaker first asks getSpeakerQueue for a target device, which it
 * picks from the current device and the engine's device list. The Bluetooth state and the
 * reconnect-reset flag are kept here only to be set and read back. onDestroy drops the shared
 * instance, so the next getInstance builds one with default state.
 */
package org.sr.present.business.audio;

import android.app.Activity;

import com.sr.galmevel.rrtcvideo.RAudioDeviceMgr;
import com.sr.galmevel.rrtcvideo.RLayoutMgr;
import com.sr.galmevel.rrtcvideo.RRoomControlMgr;
import com.sr.galmevel.rrtcvideo.RRtcVideoEngine;
import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.List;

import org.sr.present.business.SRVideoPresenter;
import org.sr.present.postman.WebSocketUtil;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomDetailInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RResult;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.pub.PubLogUtil;
import org.fenratia.pub.SharedPreferencesUtil;

public class AudioSubPresenter implements IAudioSubPresenter {

    /**
     * Shared instance created lazily by getInstance and cleared by onDestroy.
     */
    private static AudioSubPresenter mInstance;
    private String TAG = "AudioSubPresenter";
    SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);
    /**
     * Starts as DISCONNECTING and changes only through setBluetoothConnectStatus; no other method
     * here reads it.
     */
    private RConstants.eRBluetoothState state = RConstants.eRBluetoothState.DISCONNECTING;
    /**
     * Stored for callers through setReconnectResetAudio and isReconnectResetAudio; false until
     * set.
     */
    private boolean isResetAudio = false;

    private AudioSubPresenter() {

    }

    /**
     * Takes the class lock only while no instance exists; the second null check inside the lock
     * stops two threads that both saw null from each creating one.
     */
    public static AudioSubPresenter getInstance() {
        // 单例模式
        if (mInstance == null) {
            synchronized (AudioSubPresenter.class) {
                if (mInstance == null) {
                    // 创建实例
                    mInstance = new AudioSubPresenter();
                }
            }
        }
        return mInstance;
    }

    /**
     * Returns null when the engine or its layout manager is missing, so openOrCloseMute and
     * setActiveVoice do nothing in that case.
     */
    private RLayoutMgr getLayoutManager() {
        if (RRtcVideoEngine.getInstance() != null && RRtcVideoEngine.getInstance().getLayoutMgr() != null) {
            return RRtcVideoEngine.getInstance().getLayoutMgr();
        }
        return null;
    }

    @Override
    public void onRoomInitAudio(Activity activity) {
        // Audio is started only when a room control manager exists; otherwise the call does
        // nothing.
        RRoomControlMgr roomControlMgr = RRtcVideoEngine.getInstance().getRoomControlMgr();
        if (roomControlMgr != null) {
            roomControlMgr.startAudio();
        }
    }

    //switch mic state
    @Override
    public boolean changeMicState(boolean isOn) {
        int userId = SRVideoPresenter.getInstance().getCurrentUserId();
        PubLogUtil.writeToFile(TAG,"开关麦克风：isOn： " + isOn + "  userId:" + userId);
        RResult rResult;
        // isOn true calls muteAudio and false calls unMuteAudio; the result, even a null one, is
        // handed to WebSocketUtil.muteTerm before the success check.
        if (isOn) {
            rResult = RRtcVideoEngine.getInstance().getRoomControlMgr().muteAudio(userId);
        } else {
            rResult = RRtcVideoEngine.getInstance().getRoomControlMgr().unMuteAudio(userId);
        }
        WebSocketUtil.muteTerm(rResult, isOn, true);
        PubLogUtil.writeToFile(TAG,"开关麦克风:      result      " + GsonUtil.gsonString(rResult) + "  结果: " + (rResult != null && rResult.isbSuccess()));
        return (rResult != null && rResult.isbSuccess());
    }

    //get mic state
    @Override
    public boolean getMicState() {
        RUserInfo currentMember = SRVideoPresenter.getInstance().getCurrentRUserInfo();
        log.E("getMicState   currentMember: " + GsonUtil.gsonString(currentMember));
        // A missing current member counts as Dev_No, so the method returns true; it returns false
        // only when the state is exactly Dev_Open, and true for any other state or a null state.
        RConstants.eRDevSate micState =
                currentMember == null ? RConstants.eRDevSate.Dev_No : currentMember.getAudioState();
        log.E("获取麦克风状态：  " + (micState != null ? micState.getValue() + "" : "micState为空"));
        if (micState != null && micState == RConstants.eRDevSate.Dev_Open) {
            return false;
        }
        return true;
    }


    @Override
    public boolean changeSpeaker() {
            PubLogUtil.writeToFile(TAG,"FFFFFF::切换扬声器结果..准备切换.....: ");
            // The target comes from getSpeakerQueue and can equal the current device, or be null
            // when the engine reports neither a device list nor a current device.
            RConstants.eRPlayoutType state = getSpeakerQueue();
            RResult rResult = RRtcVideoEngine.getInstance().getAudioDeviceMgr().setPlayoutDevice(state);
            PubLogUtil.writeToFile(TAG,"FFFFFF::切换扬声器结果: " + state + "     result      " + GsonUtil.gsonString(rResult));
            return rResult != null && rResult.isbSuccess();
    }

    @Override
    public boolean changeSpeaker(RConstants.eRPlayoutType state) {

        PubLogUtil.writeToFile(TAG,"FFFFFF::切换扬声器结果..确认切换.....type: " + state);

        // Uses the caller's device as given, without consulting the device list.
        RResult rResult = RRtcVideoEngine.getInstance().getAudioDeviceMgr().setPlayoutDevice(state);
        PubLogUtil.writeToFile(TAG,"FFFFFF::切换扬声器结果: " + state + "     result      " + GsonUtil.gsonString(rResult));
        return rResult != null && rResult.isbSuccess();
    }

    /**
     * Counts Bluetooth and WiredHeadset entries: [Bluetooth, WiredHeadset, Speakerphone] gives 2
     * and returns true, while [Bluetooth, Speakerphone] gives 1 and returns false. A repeated
     * entry counts twice, so two Bluetooth entries also return true.
     */
    @Override
    public boolean isMoreSpeakerDeiceList() {
//       蓝牙耳机+有线耳机；有线耳机+蓝牙耳机
        List<RConstants.eRPlayoutType> plList = getSpeakerStatusList();
        if (plList != null && plList.size() > 0) {
            int lj_count = 0;
            for (RConstants.eRPlayoutType eRPlayoutType : plList) {
                if (eRPlayoutType == RConstants.eRPlayoutType.Bluetooth) {
                    lj_count += 1;
                }
                if (eRPlayoutType == RConstants.eRPlayoutType.WiredHeadset) {
                    lj_count += 1;
                }
            }
            if (lj_count >= 2) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isLoudspeakerOn() {
        return RRtcVideoEngine.getInstance().getAudioDeviceMgr().isLoudspeakerOn();
    }

    @Override
    public boolean setLoudspeakerStatus(boolean on) {
        RResult rResult = RRtcVideoEngine.getInstance().getAudioDeviceMgr().setLoudspeakerStatus(on);
        log.E("开启扬声器rResult: " + GsonUtil.gsonString(rResult));
        return rResult != null && rResult.isbSuccess();
    }

    @Override
    public RConstants.eRPlayoutType getSpeakerStatus() {
        return RRtcVideoEngine.getInstance().getAudioDeviceMgr().getPlayoutDevice();
    }

    @Override
    public List<RConstants.eRPlayoutType> getSpeakerStatusList() {
        return RRtcVideoEngine.getInstance().getAudioDeviceMgr().getPlayoutDeviceList();
    }

    @Override
    public String getBluetoothDeviceName() {
        return RRtcVideoEngine.getInstance().getAudioDeviceMgr().getBlueToothPlayoutDeviceName();
    }

    @Override
    public void setBluetoothConnectStatus(RConstants.eRBluetoothState state) {
        this.state = state;
    }

    @Override
    public RConstants.eRBluetoothState getBluetoothConnectStatus() {
        return state;
    }

    @Override
    public void openOrCloseMute(int conId, boolean isMute) {
        // getLayoutManager is looked up again for the call itself, so a manager that disappears
        // between the check and the call is not caught here.
        if (getLayoutManager() == null) {
            return;
        }
        getLayoutManager().openOrCloseMute(conId, isMute);
    }

    @Override
    public void setActiveVoice(int conId) {
        if (getLayoutManager() == null) {
            return;
        }
        getLayoutManager().setActiveVoice(conId);
    }

    @Override
    public boolean isForceMute() {
        // A missing room control manager or room detail is treated as not force-muted.
        RRoomDetailInfo rRoomDetailInfo = RRtcVideoEngine.getInstance().getRoomControlMgr() == null ? null : RRtcVideoEngine.getInstance().getRoomControlMgr().getRoomDetailInfo();
        return rRoomDetailInfo == null ? false : rRoomDetailInfo.isForceMute();
    }

    @Override
    public boolean recordRoom(boolean isREC) {
        RResult result;
        // isREC true starts room recording and false stops it; a null result counts as failure.
        if (isREC) {
            result = RRtcVideoEngine.getInstance().getRoomControlMgr().startRoomRecord();
        } else {
            result = RRtcVideoEngine.getInstance().getRoomControlMgr().stopRoomRecord();
        }
        log.E("会议录制： isREC:   " + isREC + "result：  " + GsonUtil.gsonString(result));
        if (result != null && result.isbSuccess()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setAudioNoiseStatus(RConstants.eRAudioNoiseStatus type) {
        // A missing room control manager yields a null result and false; type must be non-null
        // because the log line calls getValue on it. The result is passed on to WebSocketUtil even
        // when null.
        RResult rResult = RRtcVideoEngine.getInstance().getRoomControlMgr() == null ? null : RRtcVideoEngine.getInstance().getRoomControlMgr().setAudioNoiseStatus(type);
        log.E("设置音频降噪：  " + type.getValue() + "        " + GsonUtil.gsonString(rResult));
        WebSocketUtil.setAudioNoiseStatus(rResult,type);
        return rResult != null && rResult.isbSuccess();
    }

    @Override
    public boolean setAudioConnectStatus(boolean isSend) {
        RResult rResult = null;
        // isSend true mutes playback audio and false unmutes it. The "connect_audio" preference is
        // written only on success, so a failed call leaves the stored value unchanged.
        if (isSend) {
            rResult = RRtcVideoEngine.getInstance().getRoomControlMgr() == null ? null : RRtcVideoEngine.getInstance().getRoomControlMgr().mutePlayOutAudio();
        } else {
            rResult = RRtcVideoEngine.getInstance().getRoomControlMgr() == null ? null : RRtcVideoEngine.getInstance().getRoomControlMgr().unMutePlayOutAudio();
        }
        if (rResult != null && rResult.isbSuccess()){
            SharedPreferencesUtil.setParam(EnContext.get(), "sharedPreferences", "connect_audio", isSend);
            return true;
        }
        return false;
    }

    @Override
    public RConstants.eRPlayoutType getSpeakerQueue() {
        // Chooses the next playout device from the current device and the engine's device list;
        // only the list's size and its first two entries are looked at.
        RConstants.eRPlayoutType curtPlayoutDevice = getSpeakerStatus();
        List<RConstants.eRPlayoutType> speakerQueue = getSpeakerStatusList();

        PubLogUtil.writeToFile(TAG, "FFFFFF::获取的扬声器状态列表00：" + curtPlayoutDevice
                + "  speakerQueue:" + GsonUtil.gsonString(speakerQueue));

        RConstants.eRPlayoutType eRPlayoutType = null;
        if (speakerQueue != null && speakerQueue.size() > 0) {

            // A list holding only Speakerphone toggles: the current Earpiece becomes Speakerphone,
            // and any other current device becomes Earpiece.
            if (speakerQueue.size() == 1 && speakerQueue.get(0) == RConstants.eRPlayoutType.Speakerphone) {
                if (curtPlayoutDevice == RConstants.eRPlayoutType.Earpiece) {
                    eRPlayoutType = RConstants.eRPlayoutType.Speakerphone;
                    PubLogUtil.writeToFile(TAG, "FFFFFF::获取的扬声器状态列表44.....从听筒切换成扬声器...");
                } else {
                    eRPlayoutType = RConstants.eRPlayoutType.Earpiece;
                    PubLogUtil.writeToFile(TAG, "FFFFFF::获取的扬声器状态列表44.....从扬声器切换成听筒...");
                }
            } else if (speakerQueue.size() == 1 && speakerQueue.get(0) == RConstants.eRPlayoutType.Earpiece) {

                if (curtPlayoutDevice == RConstants.eRPlayoutType.Speakerphone) {
                    eRPlayoutType = RConstants.eRPlayoutType.Earpiece;
                    PubLogUtil.writeToFile(TAG, "FFFFFF::获取的扬声器状态列表55.....从扬声器切换成听筒...");
                } else {
                    eRPlayoutType = RConstants.eRPlayoutType.Speakerphone;
                    PubLogUtil.writeToFile(TAG, "FFFFFF::获取的扬声器状态列表55.....从听筒切换成扬声器...");
                }
            } else if (speakerQueue.size() >= 2) {


                // E.g. list [WiredHeadset, Speakerphone] with the current device Speakerphone
                // gives Earpiece; with the current device WiredHeadset it gives Speakerphone.
                if (speakerQueue.get(1) == RConstants.eRPlayoutType.Speakerphone) {
                    if (curtPlayoutDevice == RConstants.eRPlayoutType.Speakerphone) {
                        eRPlayoutType = RConstants.eRPlayoutType.Earpiece;
                        PubLogUtil.writeToFile(TAG, "FFFFFF::获取的扬声器状态列表66.....从扬声器切换成听筒...");
                    } else {
                        eRPlayoutType = speakerQueue.get(1);
                        PubLogUtil.writeToFile(TAG, "FFFFFF::获取的扬声器状态列表66：" + eRPlayoutType);
                    }
                } else if (speakerQueue.get(1) == RConstants.eRPlayoutType.Earpiece) {
                    if (curtPlayoutDevice == RConstants.eRPlayoutType.Earpiece) {
                        eRPlayoutType = RConstants.eRPlayoutType.Speakerphone;
                        PubLogUtil.writeToFile(TAG, "FFFFFF::获取的扬声器状态列表77.....从听筒切换成扬声器...");
                    } else {
                        if (curtPlayoutDevice == RConstants.eRPlayoutType.WiredHeadset && speakerQueue.get(1) == RConstants.eRPlayoutType.Earpiece) {
                            eRPlayoutType = RConstants.eRPlayoutType.Speakerphone;
                            PubLogUtil.writeToFile(TAG, "FFFFFF::获取的扬声器状态列表77..当前是有线耳机切换到听筒,改需求直接切换到扬声器：");
                        } else if (curtPlayoutDevice == RConstants.eRPlayoutType.Bluetooth && speakerQueue.get(1) == RConstants.eRPlayoutType.Earpiece) {
                            eRPlayoutType = RConstants.eRPlayoutType.Speakerphone;
                            PubLogUtil.writeToFile(TAG, "FFFFFF::获取的扬声器状态列表77..当前是蓝牙耳机切换到听筒,改需求直接切换到扬声器：");
                        } else {
                            // Reached only when the current device is none of Earpiece,
                            // WiredHeadset or Bluetooth (for example Speakerphone), so the result
                            // is Earpiece.
                            eRPlayoutType = speakerQueue.get(1);
                            PubLogUtil.writeToFile(TAG, "FFFFFF::获取的扬声器状态列表77：" + eRPlayoutType);
                        }
                    }
                } else {

                    // Any other second entry, such as Bluetooth in [WiredHeadset, Bluetooth], is
                    // returned as is, even when it is already the current device.
                    eRPlayoutType = speakerQueue.get(1);
                    PubLogUtil.writeToFile(TAG, "FFFFFF::获取的扬声器状态列表88：" + eRPlayoutType);
                }

            } else {
                // A single entry other than Speakerphone or Earpiece: toggle between those two, or
                // keep the current device.
                if (curtPlayoutDevice == RConstants.eRPlayoutType.Speakerphone) {

                    eRPlayoutType = RConstants.eRPlayoutType.Earpiece;
                    PubLogUtil.writeToFile(TAG, "FFFFFF::获取的扬声器状态列表99.....从扬声器切换成听筒...");
                } else if (curtPlayoutDevice == RConstants.eRPlayoutType.Earpiece) {

                    eRPlayoutType = RConstants.eRPlayoutType.Speakerphone;
                    PubLogUtil.writeToFile(TAG, "FFFFFF::获取的扬声器状态列表99.....从听筒切换成扬声器...");
                } else {
                    eRPlayoutType = curtPlayoutDevice;
                    PubLogUtil.writeToFile(TAG, "FFFFFF::获取的扬声器状态列表99........" + eRPlayoutType);
                }

            }
        } else {

            // A null or empty list: Speakerphone and Earpiece swap, and any other current device,
            // including null, is returned unchanged.
            if (curtPlayoutDevice == RConstants.eRPlayoutType.Speakerphone) {

                eRPlayoutType = RConstants.eRPlayoutType.Earpiece;
                PubLogUtil.writeToFile(TAG, "FFFFFF::获取的扬声器状态列表11.....从扬声器切换成听筒...");
            } else if (curtPlayoutDevice == RConstants.eRPlayoutType.Earpiece) {

                eRPlayoutType = RConstants.eRPlayoutType.Speakerphone;
                PubLogUtil.writeToFile(TAG, "FFFFFF::获取的扬声器状态列表22.....从听筒切换成扬声器...");
            } else {
                eRPlayoutType = curtPlayoutDevice;
                PubLogUtil.writeToFile(TAG, "FFFFFF::获取的扬声器状态列表33........" + eRPlayoutType);
            }

        }
        return eRPlayoutType;
    }

    @Override
    public void resetAudioDevice() {
        RAudioDeviceMgr audioDeviceMgr = RRtcVideoEngine.getInstance().getAudioDeviceMgr();
        // Without an audio device manager the reset is skipped.
        if (audioDeviceMgr == null){
            return;
        }
        audioDeviceMgr.resetAudioDevice();
    }

    @Override
    public void setReconnectResetAudio(boolean isResetAudio) {
        this.isResetAudio = isResetAudio;
    }

    @Override
    public boolean isReconnectResetAudio() {
        return isResetAudio;
    }

    @Override
    public void onDestroy() {
        // Only the static reference is cleared; callers still holding the old instance keep its
        // Bluetooth state and reset flag.
        mInstance = null;
    }
}
