/*
 * Tracks which audio output a meeting plays through, whether wired or Bluetooth headsets are
 * present, and the device priority queue kept in the control model. One shared instance registers
 * itself with RtcEngine as the audio-device callback when built and unregisters in destroy. Engine
 * callbacks (onAudioDeviceChanged, onBlueToothConnectStatus) decide which device to request, and
 * setControlSpeaker passes that request to the engine's device manager.
 * onAudioSelectedDeviceChanged records the choice, reorders the queue through setSpeakerQueue
 * (which also pushes the queue to the engine as the available devices) and posts
 * "updateLocalSpeaker" events. Unplugged devices are announced as "removeLocalSpeaker" and
 * Bluetooth state as "bluetoothConnectStatus".
 */
package com.sr.galmevel.rtcvideo.business.impl;

import android.os.Handler;
import android.os.Looper;

import com.sr.hj.rtc.api.SRAudioDeviceMgr;
import com.sr.hj.rtc.api.SRRtcEngine;
import com.sr.hj.rtc.api.contant.SRResult;
import com.sr.galmevel.rtcvideo.business.IHeadSetBusiness;
import com.sr.galmevel.rtcvideo.business.contant.Configure;
import com.sr.galmevel.rtcvideo.business.model.IMeetControlModel;
import com.sr.galmevel.rtcvideo.business.model.IMeetVideoModel;
import com.sr.galmevel.rtcvideo.business.model.impl.MeetControlModelImpl;
import com.sr.galmevel.rtcvideo.business.model.impl.MeetVideoModelImpl;
import com.sr.galmevel.rtcvideo.business.model.util.MeetModelUtil;
import com.sr.galmevel.rtcvideo.business.util.SRUtil;
import com.sr.galmevel.rtcvideo.engine.api.RtcEngine;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants.eRPlayoutType;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RResult;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.contant.SREnum;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.pub.PubLogUtil;

/**
 * Serves both as the business API that callers use and as the device-manager callback, so switch
 * requests and the engine's reports meet in one object.
 */
public class HeadSetBusinessImpl implements IHeadSetBusiness, SRAudioDeviceMgr.Callback {

    private static final String TAG = HeadSetBusinessImpl.class.getName();
    SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);
    /**
     * Built lazily by getInstance and set back to null by destroy, so the next getInstance builds
     * a fresh object that registers itself again.
     */
    private static HeadSetBusinessImpl instance;
    /**
     * Counts wired-headset status updates on devices that pass the SRUtil model check; reset to 0
     * in destroy.
     */
    private int redMiBroadCount = 0;
    /**
     * Millisecond timestamp that isReceiveHeadsetBroad compares against a 1000 ms window.
     */
    private long lastClickTime = 0;

    /**
     * Set true through onWiredHeadsetStatusChanged; cleared only by the unplug path in
     * onAudioDeviceChanged and by destroy.
     */
    private boolean hasWiredHeadset = false;
    private boolean hasBluetoothHeadset = false;
    /**
     * Holds an eRPlayoutType ordinal rather than the enum, and every comparison in the class uses
     * ordinals, so the enum's declared order must match what MeetModelUtil and the engine expect.
     */
    private int selectedAudioDevice = eRPlayoutType.Speakerphone.ordinal();
    private IMeetVideoModel meetVideoModel;
    private IMeetControlModel meetControlModel;
    private SRRtcEngine mRtcEngine;

    /**
     * Reads the model singletons and the engine once; if RtcEngine has no engine yet, mRtcEngine
     * stays null for this instance's lifetime and engine calls are skipped or reported as FAILED.
     * Callbacks can arrive as soon as registration returns.
     */
    private HeadSetBusinessImpl() {
        this.meetVideoModel = MeetVideoModelImpl.getInstance();
        this.meetControlModel = MeetControlModelImpl.getInstance();
        this.mRtcEngine = RtcEngine.getIns().getRtcEngine();
        RtcEngine.getIns().registerSRAudioDeviceEventHandler(this);
    }
    
    /**
     * Double-checked locking: the outer check avoids locking once an instance exists, and the
     * inner check stops two threads that both saw null from each building one.
     */
    public static HeadSetBusinessImpl getInstance() {
        if (instance == null) {
            synchronized (HeadSetBusinessImpl.class) {
                if (instance == null) {
                    instance = new HeadSetBusinessImpl();
                }
            }
        }
        return instance;
    }

    /**
     * 开始音频采集，调用设备音频模块，触发回调
     */
    @Override
    public RResult startAudio() {

        // Audience members return OK without touching the engine; a null video model counts as not
        // audience, so the engine is still called.
        boolean isAudience = meetVideoModel == null ? false : meetVideoModel.isAudience();
        // 听众角色，不支持音频
        if (isAudience) {
            return RResult.OK();
        }
        // A missing engine maps to FAILED, so callers get FAILED's code through the error path,
        // always with an empty message.
        SRResult result =  mRtcEngine == null ? SRResult.FAILED : mRtcEngine.startAudio();
        if (result.getValue() == SRResult.OK.getValue())
            return RResult.OK();
        else
            return RResult.error(result.getValue(), "");
    }

    /**
     * 停止音频采集，调用设备音频模块，触发回调
     */
    @Override
    public RResult stopAudio() {

        // Same audience short-circuit as startAudio, so stopping is a no-op success for audience
        // members.
        boolean isAudience = meetVideoModel == null ? false : meetVideoModel.isAudience();
        // 听众角色，不支持音频
        if (isAudience) {
            return RResult.OK();
        }
        // Mirrors startAudio: a null engine yields FAILED, and any non-OK code is returned as an
        // error with an empty message.
        SRResult result =  mRtcEngine == null ? SRResult.FAILED : mRtcEngine.stopAudio();
        if (result.getValue() == SRResult.OK.getValue())
            return RResult.OK();
        else
            return RResult.error(result.getValue(), "");
    }

    @Override
    public void isResetBluetoothHeadset(SREnum.Session session) {
        // Only FRONT and CALL sessions qualify; any other session does nothing.
        if (session == SREnum.Session.FRONT || session == SREnum.Session
                .CALL) {

            // Acts only when Bluetooth heads the queue; the queue is not checked again when the
            // delayed task runs.
            if (getCurrentSpeakerQueue() == eRPlayoutType.Bluetooth) {
                PubLogUtil.writeToFile(TAG, "FFFFFF::isResetBluetoothHeadset::重连蓝牙.....session=" + session);
                // Posting to the main looper runs the reselection on the UI thread 1000 ms later,
                // whatever thread called this.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        PubLogUtil.writeToFile(TAG, "FFFFFF::isResetBluetoothHeadset::重连蓝牙,1秒后,需要断开先.....session=" + session);
                        setControlSpeaker(RConstants.eRPlayoutType.Bluetooth.ordinal());
                    }
                }, 1000);
            }
        }
    }

    @Override
    public void resetLoudSpeakerForCall() {
        //系统电话等
        PubLogUtil.writeToFile(TAG, "FFFFFF::HeadSetBusinessImpl::resetLoudSpeakerForCall...会中来电了...selectedAudioDevice=" + selectedAudioDevice);
        // Only a speakerphone selection is moved to the earpiece; a headset, Bluetooth or earpiece
        // selection is kept as it is.
        if (selectedAudioDevice == eRPlayoutType.Speakerphone.ordinal()) {
            setControlSpeaker(RConstants.eRPlayoutType.Earpiece.ordinal());
        }
    }

    /**
     *  切换音频设备
     * @param mode
     */
    @Override
    public void setControlSpeaker(int mode) {

        // With no engine there is neither a switch request nor any change to local state.
        if (mRtcEngine == null) {
            return;
        }
        // The playout ordinal is turned into the engine's device value by
        // MeetModelUtil.getAudioDevice.
        SRResult result = mRtcEngine.getAudioDevMgr().setPlayoutDevice(MeetModelUtil.getAudioDevice(mode));
        // Local state is updated here only when the engine returns a non-null, non-OK result; the
        // stored external name goes with Bluetooth and wired modes, and an empty name with every
        // other mode.
        if (result != null && result.getValue() != SRResult.OK.getValue()) {
            if (mode == RConstants.eRPlayoutType.Bluetooth.ordinal()) {
                onAudioSelectedDeviceChanged(mode, meetControlModel.getExternalBluetoothName());
            } else if (mode == RConstants.eRPlayoutType.WiredHeadset.ordinal()) {
                onAudioSelectedDeviceChanged(mode, meetControlModel.getExternalWiredHeadsetName());
            } else
                onAudioSelectedDeviceChanged(mode, "");
        }
    }


    @Override
    public boolean isLoudspeakerOn() {
        // Asks the engine directly instead of reading selectedAudioDevice, so the two can differ
        // while a switch is still in progress.
        return mRtcEngine == null ? false : mRtcEngine.isLoudspeakerOn();
    }

    @Override
    public int getPlayoutDevice() {
        // Returns the cached ordinal, which changes only inside onAudioSelectedDeviceChanged.
        return this.selectedAudioDevice;
    }

    @Override
    public boolean hasWiredHeadset() {
        return this.hasWiredHeadset;
    }

    @Override
    public boolean hasBluetoothHeadset() {
        return hasBluetoothHeadset;
    }

    /**
     * Only ever sets hasWiredHeadset to true; callers clear it themselves before passing false. If
     * false arrives while the shared static Configure flag is already false, the flag is set and
     * counting is skipped.
     */
    private void onWiredHeadsetStatusChanged(boolean hasWiredHeadset) {
        if (hasWiredHeadset) {
            this.hasWiredHeadset = true;
        }
        if (!hasWiredHeadset && !Configure.isHeadsetSpeakerOn) {
            Configure.isHeadsetSpeakerOn = true;
            return;
        }
        Configure.isHeadsetSpeakerOn = true;
        // On matching devices the first update stores the time, and each later one calls
        // isReceiveHeadsetBroad only to refresh that stamp; its return value is ignored.
        if (SRUtil.isRedMi10x()) {
            if (++redMiBroadCount < 2) {
                lastClickTime = System.currentTimeMillis();
            } else {
                // 只刷新耳机广播的时间戳
                isReceiveHeadsetBroad();
            }
        }
    }

    private void onBluetoothStatusChanged(boolean hasBluetoothHeadset) {
        this.hasBluetoothHeadset = hasBluetoothHeadset;
    }

    /**
     * Returns true when the last stamp lies strictly within 1000 ms. With a stamp of 5000 and a
     * current time of 5600, wait is 600, so it returns true and keeps the stamp; at 6200, wait is
     * 1200, so it returns false and stores 6200. A wait of 0 also counts as outside the window.
     */
    private boolean isReceiveHeadsetBroad() {
        long time = System.currentTimeMillis();
        long wait = time - lastClickTime;
        if (0L < wait && wait < 1000) {
            return true;
        } else {
            lastClickTime = time;
            return false;
        }
    }

    /**
     * The model reorders the queue first, and the whole list is then read back and sent to the
     * engine as the available devices. The shown callers pass true when a device is selected or
     * added and false when it is unplugged. With no model, a null list goes to
     * MeetModelUtil.getDeviceList.
     */
    private void setSpeakerQueue(eRPlayoutType src, boolean isDelay) {

        if (meetControlModel != null) {
            meetControlModel.updateSpeakerQueue(src, isDelay);
        }

        List<eRPlayoutType> deviceList = meetControlModel == null ? null : meetControlModel.getSpeakerQueueList();
        if (mRtcEngine != null) {
            mRtcEngine.getAudioDevMgr().setAvailablePlayoutDevices(MeetModelUtil.getDeviceList(deviceList));
        }
    }

    /**
     * The head of the model's queue is taken as the current device; Speakerphone is the default
     * only when there is no model.
     */
    public eRPlayoutType getCurrentSpeakerQueue() {
        if (meetControlModel == null) {
            return eRPlayoutType.Speakerphone;
        }
        return meetControlModel.getSpeakerQueue();
    }

    /**
     * 这里处理 外设能够自动切换后,对应的相应处理
     *
     * @param selectedDevice 选择的音频模式
     * @param deviceName     外设参数名
     */
    @Override
    public void onAudioSelectedDeviceChanged(int selectedDevice, String deviceName) {
        // Having no device falls back to speakerphone for the cached value and the event, but the
        // queue is left unchanged.
        if (selectedDevice == eRPlayoutType.None.ordinal()) {
            PubLogUtil.writeToFile(TAG, "FFFFFF::HeadSetBusinessImpl.......onAudioSelectedDeviceChanged....监听监听监听...当前无音频设备...deviceName:" + deviceName);
            //当前无音频设备
            selectedAudioDevice = eRPlayoutType.Speakerphone.ordinal();
            updateLocalSpeaker(eRPlayoutType.Speakerphone.ordinal());
        } else if (selectedDevice == eRPlayoutType.Speakerphone.ordinal()) {
            PubLogUtil.writeToFile(TAG, "FFFFFF::HeadSetBusinessImpl.......onAudioSelectedDeviceChanged...监听监听监听...当前扬声器...deviceName:" + deviceName);
            //扬声器
            selectedAudioDevice = eRPlayoutType.Speakerphone.ordinal();
            setSpeakerQueue(eRPlayoutType.Speakerphone, true);
            updateLocalSpeaker(eRPlayoutType.Speakerphone.ordinal());
        } else if (selectedDevice == eRPlayoutType.WiredHeadset.ordinal()) {
            PubLogUtil.writeToFile(TAG, "FFFFFF::HeadSetBusinessImpl.......onAudioSelectedDeviceChanged....监听监听监听..当前有线耳机...deviceName:" + deviceName);
            // The name is stored before the flag and queue are updated, so later failed switches
            // in setControlSpeaker can reuse it.
            if (meetControlModel != null) {
                meetControlModel.setExternalWiredHeadsetName(deviceName);
            }
            //有线耳机
            selectedAudioDevice = eRPlayoutType.WiredHeadset.ordinal();
            setSpeakerQueue(eRPlayoutType.WiredHeadset, true);
            onWiredHeadsetStatusChanged(true);
            updateLocalSpeaker(eRPlayoutType.WiredHeadset.ordinal());
        } else if (selectedDevice == eRPlayoutType.Earpiece.ordinal()) {
            PubLogUtil.writeToFile(TAG, "FFFFFF::HeadSetBusinessImpl.......onAudioSelectedDeviceChanged....监听监听监听....当前听筒...deviceName:" + deviceName);
            // An earpiece report is ignored while Bluetooth or a wired headset heads the queue: no
            // state change and no event.
            eRPlayoutType type = getCurrentSpeakerQueue();
            //听筒
            if (type == eRPlayoutType.Bluetooth || type == eRPlayoutType.WiredHeadset) {
                PubLogUtil.writeToFile(TAG, "FFFFFF::HeadSetBusinessImpl.......onAudioSelectedDeviceChanged....当前连着的是蓝牙或者有线耳机，不能切换到听筒...");
                //当前连着的是蓝牙或者有线耳机，不能切换到听筒
            } else {
                PubLogUtil.writeToFile(TAG, "FFFFFF::HeadSetBusinessImpl.......onAudioSelectedDeviceChanged....监听监听监听....切换到听筒...deviceName:" + deviceName);
                selectedAudioDevice = eRPlayoutType.Earpiece.ordinal();
                setSpeakerQueue(eRPlayoutType.Earpiece, true);
                updateLocalSpeaker(eRPlayoutType.Earpiece.ordinal());
            }
        } else if (selectedDevice == eRPlayoutType.Bluetooth.ordinal()) {
            PubLogUtil.writeToFile(TAG, "FFFFFF::HeadSetBusinessImpl.......onAudioSelectedDeviceChanged...监听监听监听...当前蓝牙设备...deviceName:" + deviceName);
            //蓝牙
            if (meetControlModel != null) {
                meetControlModel.setExternalBluetoothName(deviceName);
            }
            selectedAudioDevice = eRPlayoutType.Bluetooth.ordinal();
            setSpeakerQueue(eRPlayoutType.Bluetooth, true);
            onBluetoothStatusChanged(true);
            updateLocalSpeaker(eRPlayoutType.Bluetooth.ordinal());
        }
    }

    /**
     * 音频设备发生变化回调
     *
     * @param selectedDevice:          当前可用的最高优先级的音频设备
     * @param availableAudioDevices: 当前可用的外部音频设备列表
     */
    @Override
    public void onAudioDeviceChanged(int selectedDevice, List<Integer> availableAudioDevices) {

        PubLogUtil.writeToFile(TAG, "FFFFFF::HeadSetBusinessImpl.......onAudioDeviceChanged...监听监听监听...selectedAudioDevice:" + selectedDevice + "     availableAudioDevices:" + GsonUtil.gsonString(availableAudioDevices) + "      hasWiredHeadset:" + hasWiredHeadset + "      hasBluetoothHeadset:" + hasBluetoothHeadset);

        // Only WiredHeadset and Bluetooth selections are acted on; any other selected device is
        // ignored here.
        if (selectedDevice == RConstants.eRPlayoutType.WiredHeadset.ordinal()) {
            //耳机
            if (hasWiredHeadset == false) {
                // An unknown headset that appears in the available list is treated as newly
                // plugged in and requested; if it is not listed, only a log line is written.
                if (isConnectDevice(availableAudioDevices, RConstants.eRPlayoutType.WiredHeadset.ordinal())) {
                    PubLogUtil.writeToFile(TAG, "FFFFFF::HeadSetBusinessImpl.......onWiredHeadsetStatusChanged...有线耳机插上了！！！");
                    setControlSpeaker(RConstants.eRPlayoutType.WiredHeadset.ordinal());
                } else {
                    PubLogUtil.writeToFile(TAG, "FFFFFF::HeadSetBusinessImpl.......onWiredHeadsetStatusChanged...有线耳机??????");
                }
            } else {
                // A known headset that is still listed is requested again so engine and local
                // state line up.
                if (isConnectDevice(availableAudioDevices, RConstants.eRPlayoutType.WiredHeadset.ordinal())) {
                    //已连上有线耳机，直接刷新
                    PubLogUtil.writeToFile(TAG, "FFFFFF::HeadSetBusinessImpl.......onWiredHeadsetStatusChanged...当前已经连上有线耳机了，直接刷新...");
                    setControlSpeaker(RConstants.eRPlayoutType.WiredHeadset.ordinal());
                } else {
                    // The head is captured before removal so it can be compared with the new head
                    // afterwards.
                    eRPlayoutType mode = getCurrentSpeakerQueue();
                    PubLogUtil.writeToFile(TAG, "FFFFFF::HeadSetBusinessImpl.......onWiredHeadsetStatusChanged...有线耳机断开了！！！...mode=" + mode);
                    // Cleared here because onWiredHeadsetStatusChanged(false) never resets
                    // hasWiredHeadset.
                    hasWiredHeadset = false;
                    onWiredHeadsetStatusChanged(false);
                    // The queue is updated for the unplugged headset with isDelay false, and the
                    // new head is read back only after that update.
                    setSpeakerQueue(eRPlayoutType.WiredHeadset, false);
                    //先把当前设备移除
                    EventBusHander.getInstance().handMessageEvent("removeLocalSpeaker", RConstants.eRPlayoutType
                            .WiredHeadset);
                    RConstants.eRPlayoutType newMode = getCurrentSpeakerQueue();
                    // A null queue head falls back to speakerphone.
                    if (newMode == null) {
                        newMode = RConstants.eRPlayoutType.Speakerphone;
                    }
                    PubLogUtil.writeToFile(TAG, "FFFFFF::HeadSetBusinessImpl.......onWiredHeadsetStatusChanged...断开有线耳机切换成newMode=" + newMode);

                    // If the head is unchanged, say Bluetooth before and after, no switch is
                    // requested.
                    if (mode == newMode) {
                        PubLogUtil.writeToFile(TAG, "FFFFFF::HeadSetBusinessImpl.......onWiredHeadsetStatusChanged...断开有线耳机了，无需切换");
                    } else {
                        setControlSpeaker(newMode.ordinal());
                    }
                }
            }

        }else
        if (selectedDevice == RConstants.eRPlayoutType.Bluetooth.ordinal()) {
            //蓝牙
            if (hasBluetoothHeadset == false) {
                // Bluetooth not yet marked present but listed: request it so the engine connects
                // Bluetooth audio; if it is unlisted, nothing happens.
                if (isConnectDevice(availableAudioDevices, RConstants.eRPlayoutType.Bluetooth.ordinal())) {
                    PubLogUtil.writeToFile(TAG, "FFFFFF::HeadSetBusinessImpl.......onWiredHeadsetStatusChanged...蓝牙耳机插上了,但是蓝牙SCO音频没有连接，需连接蓝牙SCO音频！！！");
                    setControlSpeaker(eRPlayoutType.Bluetooth.ordinal());
                }
            } else {
                // Bluetooth known but no longer listed: clear the flag, update the queue, announce
                // the removal, then always request the new head, even when it matches the old one.
                if (isConnectDevice(availableAudioDevices, RConstants.eRPlayoutType.Bluetooth.ordinal()) == false) {
                    PubLogUtil.writeToFile(TAG, "FFFFFF::HeadSetBusinessImpl.......onWiredHeadsetStatusChanged...蓝牙已断开连接...." + "mode:" + getCurrentSpeakerQueue());
                    onBluetoothStatusChanged(false);
                    setSpeakerQueue(eRPlayoutType.Bluetooth, false);
                    EventBusHander.getInstance().handMessageEvent("removeLocalSpeaker", RConstants
                            .eRPlayoutType.Bluetooth);
                    RConstants.eRPlayoutType newMode = getCurrentSpeakerQueue();
                    PubLogUtil.writeToFile(TAG, "FFFFFF::HeadSetBusinessImpl.......onWiredHeadsetStatusChanged...断开蓝牙切换成mode=" + newMode);
                    setControlSpeaker(newMode.ordinal());
                }
            }
        }
    }

    /**
     * 蓝牙连接状态回调
     */
    @Override
    public void onBlueToothConnectStatus(int state, String address) {
        // The reported name is stored every time, even when it is empty.
        PubLogUtil.writeToFile(TAG, "FFFFFF::HeadSetBusinessImpl.......onBlueToothConnectStatus蓝牙连接状态.......state：" + state + "  deviceName:" + address);
        if (meetControlModel != null) {
            meetControlModel.setExternalBluetoothName(address);
        }
        // Adding Bluetooth only when the name is non-empty and it is not already queued keeps a
        // single Bluetooth entry in the queue.
        if (!StringUtil.isEmptyOrNull(address) && !isHaveDevice(eRPlayoutType.Bluetooth)) {
            PubLogUtil.writeToFile(TAG, "FFFFFF::HeadSetBusinessImpl.......onBlueToothConnectStatus...蓝牙可用，需将蓝牙加到设备列表中....");
            setSpeakerQueue(RConstants.eRPlayoutType.Bluetooth, true);
            onBluetoothStatusChanged(true);
        }
        // MeetModelUtil maps the raw state; an unknown value gives null, which skips the fallback
        // but is still posted below.
        RConstants.eRBluetoothState bstate = MeetModelUtil.getBluetoothState(state);
        //蓝牙多次未连上，切换到队列中的下个设备
        if (bstate != null && bstate == RConstants.eRBluetoothState.CONNECTABOVE) {
            List<eRPlayoutType> list = meetControlModel == null ? null : meetControlModel.getSpeakerQueueList();
            // Fallback needs Bluetooth at the head and at least two entries. With a queue of
            // [Bluetooth, WiredHeadset, Speakerphone], WiredHeadset is requested; a one-entry
            // queue gets no switch.
            if (getCurrentSpeakerQueue() == RConstants.eRPlayoutType.Bluetooth && list != null && list.size() >= 2) {
                PubLogUtil.writeToFile(TAG, "FFFFFF::HeadSetBusinessImpl.......onBlueToothConnectStatus...蓝牙超过3次未连上，主动切换到下个设备....");
                eRPlayoutType player = list.get(1);
                setControlSpeaker(player.ordinal());
            }
        }
        PubLogUtil.writeToFile(TAG, "FFFFFF::HeadSetBusinessImpl.......onBlueToothConnectStatus...蓝牙设备连接状态....state：" + state + "   bstate:" + bstate + "  deviceName:" + address);
        // Posted for every callback, whatever branch ran.
        EventBusHander.getInstance().handMessageEvent("bluetoothConnectStatus", bstate);
    }

    /**
     * The argument is a playout ordinal despite its name; None or any other ordinal posts no
     * event.
     */
    private void updateLocalSpeaker(int deviceName) {
        if (deviceName == eRPlayoutType.Earpiece.ordinal()) {
            PubLogUtil.writeToFile(TAG, "FFFFFF::HeadSetBusinessImpl::updateLocalSpeaker......连接上了听筒!!!");
            //连接上了听筒
            EventBusHander.getInstance().handMessageEvent("updateLocalSpeaker", eRPlayoutType.Earpiece);
        } else if (deviceName == eRPlayoutType.Speakerphone.ordinal()) {
            PubLogUtil.writeToFile(TAG, "FFFFFF::HeadSetBusinessImpl::updateLocalSpeaker......连接上了扬声器!!!");
            //连接上了扬声器
            EventBusHander.getInstance().handMessageEvent("updateLocalSpeaker", eRPlayoutType.Speakerphone);

        } else if (deviceName == eRPlayoutType.WiredHeadset.ordinal()) {
            PubLogUtil.writeToFile(TAG, "FFFFFF::HeadSetBusinessImpl::updateLocalSpeaker......连接上了有线耳机!!!");
            //连接上了有线耳机
            EventBusHander.getInstance().handMessageEvent("updateLocalSpeaker", eRPlayoutType.WiredHeadset);
        } else if (deviceName == eRPlayoutType.Bluetooth.ordinal()) {
            PubLogUtil.writeToFile(TAG, "FFFFFF::HeadSetBusinessImpl::updateLocalSpeaker......连接上了蓝牙耳机!!!");
            //连接上了蓝牙耳机
            EventBusHander.getInstance().handMessageEvent("updateLocalSpeaker", eRPlayoutType.Bluetooth);
        }
    }

    /**
     * 可用设备列表中是否有查查的设备
     *
     * @param availableAudioDevices 可用设备列表
     * @param deviceType            设备类型
     * @return 有为true
     */
    private boolean isConnectDevice(List<Integer> availableAudioDevices, int deviceType) {
        // A null or empty list gives false; otherwise this is a linear scan that stops at the
        // first matching code.
        boolean result = false;
        if (availableAudioDevices != null && availableAudioDevices.size() > 0) {
            for (int code : availableAudioDevices) {
                if (code == deviceType) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * 判断设备列表中是否有查查的设备
     *
     * @param deviceType    设备类型
     * @return 有为true
     */
    private boolean isHaveDevice(eRPlayoutType deviceType) {
        // Same scan over the model's queue; a missing model or an empty queue gives false.
        List<eRPlayoutType> list = meetControlModel == null ? null : meetControlModel.getSpeakerQueueList();
        boolean result = false;
        if (list != null && list.size() > 0) {
            for (eRPlayoutType code : list) {
                if (code == deviceType) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    @Override
    public void destroy() {
        // Resets the shared Configure flag, the wired flag and the model-check counters, then
        // unregisters and drops the singleton so the next getInstance starts fresh. Bluetooth
        // presence and the cached selection stay on this discarded object. A second call only
        // writes a log line.
        if (instance != null) {
            PubLogUtil.writeToFile(TAG, "FFFFFF::HeadSetBusinessImpl..........退出会议时，关闭蓝牙........" + Thread.currentThread().getName());
            Configure.isHeadsetSpeakerOn = false;
            hasWiredHeadset = false;
            redMiBroadCount = 0;
            lastClickTime = 0;
            RtcEngine.getIns().removeSRAudioDeviceEventHandler(this);
            instance = null;
            PubLogUtil.writeToFile(TAG, "FFFFFF::HeadSetBusinessImpl....destroy..");
        } else {
            PubLogUtil.writeToFile(TAG, "FFFFFF::HeadSetBusinessImpl....已经destroy了..");
        }
    }
}
