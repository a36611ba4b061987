/*
 * Routes a real-time call's audio output between speakerphone, earpiece, wired headset and
 * Bluetooth SCO on Android, and reports each change to an SRAudioDeviceMgr.Callback. start() saves
 * the system mode, speaker and mute state, requests transient audio focus, registers system
 * callbacks on a private HandlerThread, starts the Bluetooth manager and wired-headset receiver,
 * and makes a first choice; stop() tears this down and restores the saved state. Automatic choice
 * runs through updateAudioDeviceState, and its result is applied and announced by
 * setAudioDeviceInternal. The methods share mSelectedAudioDevice, mUserSelectedAudioDevice,
 * mDefaultAudioDevice, mAudioFocusChange and mAudioDevices. start, stop and the selection paths
 * check that they run on the UI thread.
 */
package com.sr.hj.rtc.api.impl.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.AudioPlaybackConfiguration;
import android.media.AudioRecordingConfiguration;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.sr.hj.rtc.api.SRAudioDeviceMgr;
import com.sr.hj.rtc.api.contant.AudioDevice;
import com.sr.hj.rtc.api.contant.SRResult;
import com.sr.hj.rtc.util.AudioDeviceUtils;
import com.sr.hj.rtc.util.Compatibility;
import com.sr.hj.rtc.util.LoggerUtil;
import com.sr.hj.rtc.util.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;

/**
 * Holds one routing session whose lifecycle is tracked by mAudioManagerState; instances are built
 * only through create(), and the Bluetooth manager and wired-headset receiver are handed this
 * instance when it is built.
 */
public class SRRtcAudioDeviceManager {
    /**
     * Prefix placed on every log line written by this class.
     */
    private static final String Tag= "[SRRtcAudioDeviceManager]";

    /**
     * Used for the telephony feature check and to register and unregister the permission receiver.
     */
    private final Context mContext;
    private final AudioManager mAudioManager;
    /**
     * Supplies the Bluetooth State that most routing decisions branch on, and starts and stops SCO
     * audio.
     */
    private final SRRtcBluetoothManager mBluetoothManager;
    /**
     * Supplies the wired headset name reported to the callback.
     */
    private final SRRtcWiredHeadsetReceiver mWiredHeadsetReceiver;

    /**
     * Set by start() and cleared by stop(), so it is null whenever the session is not running;
     * selectAudioDevice relies on that null to only record a choice.
     */
    private SRAudioDeviceMgr.Callback mCallback;
    /**
     * Guards the lifecycle: start() does nothing while RUNNING, and stop() does nothing unless
     * RUNNING.
     */
    private AudioManagerState mAudioManagerState;
    /**
     * Holds the values saveAudioStatus reads at start; restoreAudioStatus writes them back at
     * stop.
     */
    private int mSavedAudioMode=AudioManager.MODE_INVALID;
    private boolean mSavedIsSpeakerPhoneOn=false;
    private boolean mSavedIsMicrophoneMute=false;
    /**
     * Cached result of isWiredHeadsetOn, refreshed in start() and updateAudioDeviceToWiredHeadset;
     * updateAudioDeviceState reads this cache and does not query the system.
     */
    private boolean mHasWiredHeadset=false;
    /**
     * Fallback used when nothing else is picked. start() sets it only while it is still None, and
     * stop() does not reset it, so a value from setDefaultAudioDevice or an earlier session
     * survives later starts.
     */
    private int mDefaultAudioDevice= AudioDevice.None.getValue();
    /**
     * Device last applied by setAudioDeviceInternal; None until the first apply and after stop().
     * Equality with it suppresses repeat notifications.
     */
    private int mSelectedAudioDevice =AudioDevice.None.getValue();
    /**
     * The user's explicit choice. It can be stored before start() and is not reset there, so a
     * pre-start choice carries into the session; stop() clears it.
     */
    private int mUserSelectedAudioDevice =AudioDevice.None.getValue();
    /**
     * When false, updateAudioDeviceState, enableAudioDeviceSelection and the focus-regain recovery
     * leave routing as it is.
     */
    private boolean mEnableAutoSelection=true;
    /**
     * Device list from setAvailablePlayoutDevices. The caller's list object is stored, so stop()'s
     * clear() empties that same object.
     */
    private List<Integer> mAudioDevices=new ArrayList<>();
    /**
     * Latest focus state: GAIN at start, then whatever the focus listener or setAudioFocusChange
     * writes. selectAudioDevice only starts Bluetooth SCO while it is GAIN or GAIN_TRANSIENT.
     */
    private int mAudioFocusChange=AudioManager.AUDIOFOCUS_NONE;
    /**
     * Becomes true only when setAudioMode actually sets a mode, so restoreAudioStatus resets the
     * mode only if this session changed it.
     */
    private boolean mIsAudioModeSet = false;
    private VolumeLogger mVolumeLogger;

    /**
     * Each callback field is non-null exactly while registered; the register methods test for null
     * so a second registration is skipped.
     */
    private AudioManager.AudioPlaybackCallback mAudioPlaybackCallback;
    private AudioManager.AudioRecordingCallback mAudioRecordingCallback;
    private AudioManager.OnAudioFocusChangeListener mAudioFocusChangeListener;
    private AudioDeviceCallback mAudioDeviceCallback;
    /**
     * Handler on the background thread that receives the playback, recording and device callbacks;
     * start() replaces it and quitSafely() ends it.
     */
    private Handler mHandler;

    /**
     * Registered in start() through registerObserver and removed in stop() through
     * unRegisterObserver.
     */
    private final PermissionBroadcastReceiver mReceiver;

    /** Construction. */
    public static SRRtcAudioDeviceManager create(Context context) {
        // Only way to obtain an instance; the constructor's UI-thread check applies here.
        return new SRRtcAudioDeviceManager(context);
    }

    /**
     * Must run on the UI thread. Builds the collaborators and leaves the state UNINITIALIZED, so
     * nothing is registered until start().
     */
    private SRRtcAudioDeviceManager(Context context) {
        ThreadUtils.checkIsOnUiThread();
        this.mContext=context;
        // The typed getSystemService(Class) overload exists from API 23; older releases use the
        // AUDIO_SERVICE name lookup.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            mAudioManager = context.getSystemService(AudioManager.class);
        } else {
            mAudioManager=(AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
        mReceiver = new PermissionBroadcastReceiver();
        // Both collaborators receive this manager so they can reach its public update methods.
        mBluetoothManager=SRRtcBluetoothManager.create(context,this);
        mWiredHeadsetReceiver=new SRRtcWiredHeadsetReceiver(context,this);
        mAudioManagerState=AudioManagerState.UNINITIALIZED;
        mVolumeLogger=new VolumeLogger(context);
        LoggerUtil.printLog(Tag, "FFFFFF::SRRtcAudioDeviceManager::defaultAudioDevice: "+mDefaultAudioDevice
                +"   mUserSelectedAudioDevice:"+ mUserSelectedAudioDevice);
    }

    /**
     * audioDevice becomes the default only if no default is set yet. A negative audioMode leaves
     * the system mode untouched, because setAudioMode skips values below zero.
     */
    public void start(int audioDevice, int audioMode, SRAudioDeviceMgr.Callback callback){
        LoggerUtil.printLog(Tag, "FFFFFF::SRRtcAudioDeviceManager::start....audioMode:"+audioMode+"   mUserSelectedAudioDevice:"+ mUserSelectedAudioDevice);
        ThreadUtils.checkIsOnUiThread();
        // A second start while RUNNING returns before anything is registered twice.
        if (mAudioManagerState == AudioManagerState.RUNNING) {
            LoggerUtil.printLog(Tag, "FFFFFF::SRRtcAudioDeviceManager::AudioManager is already active");
            return;
        }
        // Active playback and recording sessions are only logged; their APIs exist from Oreo and
        // Nougat respectively.
        if (Compatibility.runningOnOreoOrHigher()) {
            List<AudioPlaybackConfiguration> configs=mAudioManager.getActivePlaybackConfigurations();
            for (AudioPlaybackConfiguration config : configs) {
                LoggerUtil.printLog(Tag, "FFFFFF::SRRtcAudioDeviceManager::Active Playback: "+AudioDeviceUtils.audioPlaybackConfigurationToString(config));
            }
        }
        if(Compatibility.runningOnNougatOrHigher()){
            List<AudioRecordingConfiguration> configs=mAudioManager.getActiveRecordingConfigurations();
            for (AudioRecordingConfiguration config : configs) {
                LoggerUtil.printLog(Tag, "FFFFFF::SRRtcAudioDeviceManager::Active Recording: "+AudioDeviceUtils.audioRecordingConfigurationToString(config));
            }
        }
        LoggerUtil.printLog(Tag, "FFFFFF::SRRtcAudioDeviceManager::AudioManager starts...");
        // The permission receiver goes up first, so a Bluetooth permission broadcast during
        // startup can restart the Bluetooth manager.
        registerObserver();
        this.mCallback=callback;
        mAudioManagerState =AudioManagerState.RUNNING;
        // Focus is assumed gained before the request is made. The request result is only logged,
        // so a denied request still leaves GAIN here until the listener reports otherwise.
        this.mAudioFocusChange=AudioManager.AUDIOFOCUS_GAIN;
        // Any handler thread left from a previous session is ended before the new one is made. The
        // new handler has to exist before the callbacks below, which are registered with it.
        quitSafely();
        final HandlerThread handlerThread=new HandlerThread("[AudioDevice]");
        handlerThread.start();
        mHandler =new Handler(handlerThread.getLooper());
        // Must come before setAudioMode and setMicrophoneMute, or the values saved for restoring
        // would already be the session's own.
        saveAudioStatus();
        int streamType = AudioDeviceCompatibility.INSTANCE.getStreamType();
        int audioSource = AudioDeviceCompatibility.INSTANCE.getAudioSource();
        registerAudioFocusRequest(true, streamType);
        registerAudioPlaybackCallback(true);
        registerAudioRecordingCallback(true);
        registerAudioDeviceCallback(true);
        // Cleared so restoreAudioStatus only undoes a mode set during this session.
        mIsAudioModeSet = false;
        setAudioMode(audioMode);
        mVolumeLogger.start();
        setMicrophoneMute(false);
        // Resetting to None makes the first automatic pick differ from the current value unless it
        // is None itself, so setAudioDeviceInternal runs and notifies.
        mSelectedAudioDevice =AudioDevice.None.getValue();
        if(this.mDefaultAudioDevice ==AudioDevice.None.getValue()){
            this.mDefaultAudioDevice =audioDevice;
        }
        // Collaborators start before the wired check so their state is current for the choice that
        // follows.
        mBluetoothManager.start();
        mWiredHeadsetReceiver.start();
        mHasWiredHeadset=hasWiredHeadset();
        // With a headset plugged in, only the updated device list is announced;
        // updateAudioDeviceState is not run on this path, so mSelectedAudioDevice stays None until
        // a later update.
        if(mHasWiredHeadset){
            LoggerUtil.printLog(Tag, "FFFFFF::SRRtcAudioDeviceManager::AudioManager 连着有线耳机入会....");
            updateAudioDeviceToWiredHeadset();
        }else {
            LoggerUtil.printLog(Tag, "FFFFFF::SRRtcAudioDeviceManager::AudioManager 入会更新扬声器状态,默认选择扬声器了...."
                    +"hasBluetoothHeadset="+hasBluetoothHeadset()+"  isBluetoothScoOn:"+mAudioManager.isBluetoothScoOn()
                    +"   isBluetoothScoAvailableOffCall:"+mAudioManager.isBluetoothScoAvailableOffCall()+"  isBluetoothA2dpOn:"+mAudioManager.isBluetoothA2dpOn()
                    +"   isSpeakerphoneOn:"+mAudioManager.isSpeakerphoneOn());
            if(mAudioManager.isBluetoothScoOn()){
                LoggerUtil.printLog(Tag, "FFFFFF::SRRtcAudioDeviceManager::AudioManager sco音频连着入会的....");
            }
            // No wired headset: the full priority selection runs and normally ends in
            // setAudioDeviceInternal.
            updateAudioDeviceState();
        }
        LoggerUtil.printLog(Tag, "FFFFFF::SRRtcAudioDeviceManager::AudioManager started");
        logAudioProfile(audioMode, streamType, audioSource);
        AudioDeviceUtils.logAudioState("[AudioDevice]");
    }

    /**
     * Undoes start(): it clears the selection and user choice, stops collaborators, unregisters
     * callbacks, ends the handler thread, restores the saved audio state and drops the callback.
     * mDefaultAudioDevice is kept.
     */
    public void stop(){
        LoggerUtil.printLog(Tag, "FFFFFF::SRRtcAudioDeviceManager::stop...mUserSelectedAudioDevice="+ mUserSelectedAudioDevice);
        ThreadUtils.checkIsOnUiThread();
        if(mAudioManagerState!= AudioManagerState.RUNNING){
            LoggerUtil.printLog(Tag, "FFFFFF::SRRtcAudioDeviceManager::Trying to stop AudioManager in incorrect state: "+mAudioManagerState);
            return;
        }
        mAudioManagerState =AudioManagerState.UNINITIALIZED;
        this.mSelectedAudioDevice =AudioDevice.None.getValue();
        this.mUserSelectedAudioDevice =AudioDevice.None.getValue();
        this.mAudioFocusChange=AudioManager.AUDIOFOCUS_NONE;
        mVolumeLogger.stop();
        mWiredHeadsetReceiver.stop();
        mBluetoothManager.stop();
        // Clears the list object handed in through setAvailablePlayoutDevices.
        mAudioDevices.clear();
        // The stream type is ignored when abandoning, so 0 is passed.
        registerAudioFocusRequest(false, 0);
        registerAudioDeviceCallback(false);
        registerAudioPlaybackCallback(false);
        registerAudioRecordingCallback(false);
        // The thread ends only after the callbacks bound to its handler are unregistered.
        quitSafely();
        // Saved mute, speaker and mode go back only after focus is abandoned.
        restoreAudioStatus();
        unRegisterObserver();
        // From here on, selectAudioDevice only records a choice and returns FAILED.
        mCallback=null;
        LoggerUtil.printLog(Tag, "FFFFFF::SRRtcAudioDeviceManager::AudioManager stopped");
    }

    /**
     * Sets speakerphone on for Speakerphone and off for WiredHeadset, Earpiece and Bluetooth; None
     * or any other value leaves it as is. It notifies when the device changes, or when isRefresh
     * forces a repeat. Example: selected Bluetooth, device Bluetooth, isRefresh true gives a
     * second onAudioSelectedDeviceChanged with the Bluetooth name. The same call with isRefresh
     * false only logs.
     */
    private void setAudioDeviceInternal(int device,boolean isRefresh){
        LoggerUtil.printLog(Tag, "FFFFFF::SRRtcAudioDeviceManager::setAudioDeviceInternal(device="+
                AudioDeviceUtils.audioDeviceToString(device)+")" +
                "  mSelectedAudioDevice:"+mSelectedAudioDevice +"  isRefresh:"+isRefresh);
        if (device == AudioDevice.Speakerphone.getValue()) {
            setSpeakerphoneOn(true);
        } else if (device == AudioDevice.WiredHeadset.getValue()) {
            setSpeakerphoneOn(false);
        } else if (device == AudioDevice.Earpiece.getValue()) {
            setSpeakerphoneOn(false);
        } else if (device == AudioDevice.Bluetooth.getValue()) {
            setSpeakerphoneOn(false);
        }
        // The stored selection is updated before the callback, so getSelectedAudioDevice already
        // returns the new value inside the callback.
        if(device!= mSelectedAudioDevice){
            this.mSelectedAudioDevice = device;
            if(mCallback!=null){
                LoggerUtil.printLog(Tag, "FFFFFF::SRRtcAudioDeviceManager::发通知onAudioSelectedDeviceChanged...device:"+device);
                mCallback.onAudioSelectedDeviceChanged(this.mSelectedAudioDevice,getCurrentDeviceName(this.mSelectedAudioDevice));
            }
        }else{
            // The refresh path calls mCallback without the null test used in the branch above.
            if(isRefresh){
                LoggerUtil.printLog(Tag, "FFFFFF::SRRtcAudioDeviceManager::需要再次发通知onAudioSelectedDeviceChanged...device:"+device);
                mCallback.onAudioSelectedDeviceChanged(mSelectedAudioDevice,getCurrentDeviceName(mSelectedAudioDevice));
            }else{
                LoggerUtil.printLog(Tag, "FFFFFF::SRRtcAudioDeviceManager::setAudioDeviceInternal..一样了，不刷新..device:"+device+"   mSelectedAudioDevice:"+mSelectedAudioDevice);
            }
        }
    }

    /**
     * On API 18+ quitSafely lets messages already due finish; older releases use quit, which drops
     * every pending message. Nulling mHandler makes a second call do nothing.
     */
    private void quitSafely() {
        if (mHandler != null) {
            if (Compatibility.runningOnJellyBeanMR2OrHigher()) {
                mHandler.getLooper().quitSafely();
            } else {
                mHandler.getLooper().quit();
            }
            mHandler = null;
        }
    }

    /**
     * Only Speakerphone and Earpiece change the default. Earpiece needs the telephony feature,
     * else Speakerphone is used: on a device without telephony, Earpiece becomes Speakerphone.
     * Other values keep the old default but still trigger an update, which runs even when not
     * started.
     */
    public void setDefaultAudioDevice(int device){
        ThreadUtils.checkIsOnUiThread();
        if(device==AudioDevice.Speakerphone.getValue()){
            this.mDefaultAudioDevice =device;
        } else if (device==AudioDevice.Earpiece.getValue()){
            if(hasEarpiece()){
                this.mDefaultAudioDevice =device;
            }else{
                this.mDefaultAudioDevice = AudioDevice.Speakerphone.getValue();
            }
        }
        LoggerUtil.printLog(Tag, "FFFFFF::SRRtcAudioDeviceManager::setDefaultAudioDevice(device="+ AudioDeviceUtils.audioDeviceToString(this.mDefaultAudioDevice)+")");
        updateAudioDeviceState();
    }

    /**
     * Without a callback (not started) it only stores the choice and returns FAILED; start() later
     * uses it. For a non-Bluetooth target with Bluetooth active, SCO is stopped and the full
     * update runs. Otherwise the choice is applied directly through setAudioDeviceInternal with
     * refresh, bypassing priority rules: Speakerphone with no Bluetooth active turns the speaker
     * on even if a wired headset is plugged in.
     */
    public SRResult selectAudioDevice(int device){
        LoggerUtil.printLog(Tag, "FFFFFF::SRRtcAudioDeviceManager::selectAudioDevice::....."
                +"mCallback:"+mCallback+"  device:"+device);
        if(mCallback==null){
            this.mUserSelectedAudioDevice =device;
            return SRResult.FAILED;
        }
        // The UI-thread check is reached only after the not-started return above.
        ThreadUtils.checkIsOnUiThread();
        boolean isUpdateAudioDeviceState=false;
        LoggerUtil.printLog(Tag, "FFFFFF::SRRtcAudioDeviceManager::select audio device:"+AudioDeviceUtils.audioDeviceToString(device));
        // hasBluetoothHeadset means Bluetooth is the selected device and SCO is connected, so each
        // non-Bluetooth branch stops SCO only when Bluetooth is what is playing now.
        if(device==AudioDevice.Speakerphone.getValue()){
            if(!hasBluetoothHeadset()){
                //直接切换成扬声器
                LoggerUtil.printLog(Tag, "FFFFFF::SRRtcAudioDeviceManager::直接设置连接扬声器....");
            }else{
                LoggerUtil.printLog(Tag, "FFFFFF::SRRtcAudioDeviceManager::selectAudioDevice::.....断开蓝牙！！！");
                // updateDevice runs after stopping SCO so the manager's state is refreshed before
                // updateAudioDeviceState reads it.
                this.mBluetoothManager.stopScoAudio();
                this.mBluetoothManager.updateDevice();
                isUpdateAudioDeviceState=true;
            }
        }else if(device==AudioDevice.WiredHeadset.getValue()){
            if(!hasBluetoothHeadset()){
                //直接切换成有线耳机
                LoggerUtil.printLog(Tag, "FFFFFF::SRRtcAudioDeviceManager::selectAudioDevice::直接设置有线耳机");
            }else{
                LoggerUtil.printLog(Tag, "FFFFFF::SRRtcAudioDeviceManager::selectAudioDevice::.....断开蓝牙！！！");
                this.mBluetoothManager.stopScoAudio();
                this.mBluetoothManager.updateDevice();
                isUpdateAudioDeviceState=true;
            }
        }else if(device==AudioDevice.Earpiece.getValue()){
            if(!hasBluetoothHeadset()){
                // 设置成听筒
                LoggerUtil.printLog(Tag, "FFFFFF::SRRtcAudioDeviceManager::selectAudioDevice::直接设置听筒");
            }else{
                // 设置成听筒
                LoggerUtil.printLog(Tag, "FFFFFF::SRRtcAudioDeviceManager::selectAudioDevice::设置成听筒了.....断开蓝牙！！！");
                this.mBluetoothManager.stopScoAudio();
                this.mBluetoothManager.updateDevice();
                isUpdateAudioDeviceState=true;
            }
        }else if(device==AudioDevice.Bluetooth.getValue()){
            // Bluetooth is already playing, so it is reapplied with a refresh notification. A
            // recorded focus LOSS is turned back into GAIN so later Bluetooth connects are not
            // refused.
            if(hasBluetoothHeadset()){
                // 已经连接蓝牙,设置成蓝牙优先
                LoggerUtil.printLog(Tag, "FFFFFF::SRRtcAudioDeviceManager::selectAudioDevice::.....蓝牙已连接，并且有声音！！！");
                isUpdateAudioDeviceState=false;
                if(this.mAudioFocusChange==AudioManager.AUDIOFOCUS_LOSS){
                    this.mAudioFocusChange=AudioManager.AUDIOFOCUS_GAIN;
                    LoggerUtil.printLog(Tag, "FFFFFF::SRRtcAudioDeviceManager::selectAudioDevice::.....蓝牙已连接，并且有声音,恢复音频焦点状态....");
                }
            }else{
                // While SCO is still connecting, no second start is issued. The direct apply below
                // still marks Bluetooth as selected and turns the speaker off.
                if(this.mBluetoothManager.getState()== SRRtcBluetoothManager.State.SCO_CONNECTING){
                    LoggerUtil.printLog(Tag, "FFFFFF::SRRtcAudioDeviceManager::selectAudioDevice::蓝牙SCO正在连接中,不需要再次操作....."
                            +"mAudioFocusChange:"+AudioDeviceUtils.audioFocusChangeToString(mAudioFocusChange));
                }else if(this.mBluetoothManager.hasBlueHeadSet()){
                    LoggerUtil.printLog(Tag, "FFFFFF::SRRtcAudioDeviceManager::selectAudioDevice::.....连接蓝牙！！！  mAudioFocusChange:"+AudioDeviceUtils.audioFocusChangeToString(mAudioFocusChange));
                    // 先判断是否有音频焦点，有焦点的情况下获准连接蓝牙
                    if(this.mAudioFocusChange == AudioManager.AUDIOFOCUS_GAIN || this.mAudioFocusChange == AudioManager.AUDIOFOCUS_GAIN_TRANSIENT){
                        LoggerUtil.printLog(Tag, "FFFFFF::SRRtcAudioDeviceManager::selectAudioDevice::.....获取到音频焦点了,连接蓝牙！！！");
                        this.mBluetoothManager.updateDevice();
                        this.mBluetoothManager.startScoAudio();
                        isUpdateAudioDeviceState=true;
                    }else{
                        LoggerUtil.printLog(Tag, "FFFFFF::SRRtcAudioDeviceManager::selectAudioDevice::.....失去音频焦点,不能连接蓝牙！！！");
                    }
                }else {
                    // No Bluetooth headset at all: the full update runs, and it discards a
                    // Bluetooth choice when the manager reports HEADSET_UNAVAILABLE.
                    isUpdateAudioDeviceState=true;
                }
            }
        }else{
            // None and any value not listed go through the full priority selection.
            isUpdateAudioDeviceState=true;
        }
        // Remember the device that user want to select to make the automatic device switch correctly
        // when user didn't expect the changed
        this.mUserSelectedAudioDevice =device;
        LoggerUtil.printLog(Tag, "FFFFFF::SRRtcAudioDeviceManager::selectAudioDevice::....."
                +"xxxxx....被设置成...."+"mUserSelectedAudioDevice:"+ mUserSelectedAudioDevice
                +"  isUpdateAudioDeviceState:"+isUpdateAudioDeviceState);
        // The full update may still override the recorded choice; the direct path applies it as
        // given.
        if(isUpdateAudioDeviceState){
            updateAudioDeviceState();
        } else{
            setAudioDeviceInternal(mUserSelectedAudioDevice,true);
        }
        return SRResult.OK;
    }

    /**
     * Re-enabling while running picks a device at once. Disabling only blocks later automatic
     * changes and focus recoveries, and leaves the current routing in place.
     */
    public void enableAudioDeviceSelection(final boolean enable){
        LoggerUtil.printLog(Tag, "FFFFFF::SRRtcAudioDeviceManager::enableAudioDeviceSelection: " + enable);
        mEnableAutoSelection = enable;
        if (mAudioManagerState == AudioManagerState.RUNNING && mEnableAutoSelection) {
            updateAudioDeviceState();
        }
    }

    /**
     * Runs on the main thread one second after focus returns. It reapplies the current selection,
     * or the default when none is set. For Bluetooth it restarts SCO when active, or starts it
     * when the headset is available. Example: Speakerphone selected and the speaker turned off
     * elsewhere: setAudioDeviceInternal switches it back on, with no callback because the device
     * is unchanged.
     */
    public void recoverSelectedAudioDevice(){
        LoggerUtil.printLog(Tag, "FFFFFF::SRRtcAudioDeviceManager::recoverSelectedAudioDevice, default=" + mDefaultAudioDevice
                + ", selected=" + mSelectedAudioDevice + ", userSelected=" + mUserSelectedAudioDevice +", enableAudoSelection:"+mEnableAutoSelection);
        boolean isStart=true;
        if(mEnableAutoSelection){
            int newAudioDevice = mDefaultAudioDevice;
            // A live selection is kept in preference to the default.
            if (mSelectedAudioDevice !=AudioDevice.None.getValue()) {
                newAudioDevice = mSelectedAudioDevice;
            }
            if(newAudioDevice == AudioDevice.Bluetooth.getValue()){
                LoggerUtil.printLog(Tag, "FFFFFF::SRRtcAudioDeviceManager::recoverSelectedAudioDevice...获取到音频焦点后，操作蓝牙...getState:"+mBluetoothManager.getState());
                if(hasBluetoothHeadset()){
                    LoggerUtil.printLog(Tag, "FFFFFF::SRRtcAudioDeviceManager::recoverSelectedAudioDevice...获取到音频焦点后，蓝牙已经有声音了...isBluetoothScoOn:"+mAudioManager.isBluetoothScoOn());
                    // Stop, update and start in this order rebuild the SCO link after focus
                    // returns; setAudioDeviceInternal is then skipped because Bluetooth is already
                    // the selection.
                    mBluetoothManager.stopScoAudio();
                    mBluetoothManager.updateDevice();
                    mBluetoothManager.startScoAudio();
                    isStart=false;
                }else{
                    if(mBluetoothManager.getState() == SRRtcBluetoothManager.State.SCO_CONNECTING){
                        LoggerUtil.printLog(Tag, "FFFFFF::SRRtcAudioDeviceManager::recoverSelectedAudioDevice::蓝牙SCO正在连接中.....mAudioFocusChange:"
                                +AudioDeviceUtils.audioFocusChangeToString(mAudioFocusChange));
                        // A connect is already under way, so nothing is applied now.
                        isStart=false;
                    }else{
                        // SCO is started only when the manager reports HEADSET_AVAILABLE. isStart
                        // stays true, so Bluetooth is still applied below.
                        if(mBluetoothManager.hasBlueHeadSet() && mBluetoothManager.getState() == SRRtcBluetoothManager.State.HEADSET_AVAILABLE){
                            LoggerUtil.printLog(Tag, "FFFFFF::SRRtcAudioDeviceManager::recoverSelectedAudioDevice...获取到音频焦点后，蓝牙可用，连接蓝牙......");
                            mBluetoothManager.updateDevice();
                            mBluetoothManager.startScoAudio();
                        }
                    }
                }
            }
            if(isStart){
                setAudioDeviceInternal(newAudioDevice, false);
            }
        }
    }

    public int getSelectedAudioDevice(){
        return this.mSelectedAudioDevice;
    }

    /**
     * Returns the raw index of the compat stream type, between 0 and its maximum; the maximum is
     * only logged, not used to scale.
     */
    public int getPlayoutDeviceVolume(){
        final int maxVolume = mAudioManager.getStreamMaxVolume(AudioDeviceCompatibility.INSTANCE.getStreamType());
        final int volume = mAudioManager.getStreamVolume(AudioDeviceCompatibility.INSTANCE.getStreamType());
        LoggerUtil.printLog(Tag, "FFFFFF::getPlayoutDeviceVolume...当前设备："+ AudioDeviceUtils.audioDeviceToString(mSelectedAudioDevice)
                +"  当前音频模式:"+AudioDeviceUtils.audioModeToString(mSavedAudioMode).toString()+"  当前音频模式音量:"+volume+"  maxVolume:"+maxVolume);
        return volume;
    }

    /**
     * Queried live from AudioManager; callers that need the cached value use mHasWiredHeadset.
     */
    private boolean hasWiredHeadset(){
        return mAudioManager.isWiredHeadsetOn();
    }

    /**
     * True only when Bluetooth is the selected device and SCO is connected. A paired headset that
     * is not carrying audio returns false.
     */
    public boolean hasBluetoothHeadset(){
        boolean isSCOCONN=this.mSelectedAudioDevice ==AudioDevice.Bluetooth.getValue() &&
                mBluetoothManager.getState() == SRRtcBluetoothManager.State.SCO_CONNECTED;
        return isSCOCONN;
    }

    /**
     * An earpiece is assumed exactly when the device reports the telephony feature.
     */
    private boolean hasEarpiece() {
        return mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }

    /**
     * Captures mode, speaker and mute in the fields that restoreAudioStatus later writes back.
     */
    private void saveAudioStatus() {
        mSavedAudioMode = mAudioManager.getMode();
        mSavedIsSpeakerPhoneOn=mAudioManager.isSpeakerphoneOn();
        mSavedIsMicrophoneMute=mAudioManager.isMicrophoneMute();
        LoggerUtil.printLog(Tag, "FFFFFF::SRRtcAudioDeviceManager::save system audio state"
                + "[audio mode:" + AudioDeviceUtils.audioModeToString(mSavedAudioMode) + ", microphone mute:" +mSavedIsMicrophoneMute
                + ", speakerphone on:" + mSavedIsSpeakerPhoneOn + "]");
    }

    /**
     * Mute and speaker are always restored. The mode is restored only when this session set one,
     * so a session started with a negative mode leaves the mode as it is.
     */
    private void restoreAudioStatus() {
        LoggerUtil.printLog(Tag, "FFFFFF::SRRtcAudioDeviceManager::restore audio status");
        // Restore previously stored audio states.
        setMicrophoneMute(mSavedIsMicrophoneMute);
        LoggerUtil.printLog(Tag, "FFFFFF::SRRtcAudioDeviceManager::restore setMicrophoneMute done");
        setSpeakerphoneOn(mSavedIsSpeakerPhoneOn);
        LoggerUtil.printLog(Tag, "FFFFFF::SRRtcAudioDeviceManager::restore setSpeakerphoneOn done");
        if(mIsAudioModeSet){
            mAudioManager.setMode(mSavedAudioMode);
        }

        LoggerUtil.printLog(Tag, "FFFFFF::SRRtcAudioDeviceManager::restore system audio state"
                + "[audio mode:" + AudioDeviceUtils.audioModeToString(mSavedAudioMode) + ", microphone mute:" +mSavedIsMicrophoneMute
                + ", speakerphone on:" + mSavedIsSpeakerPhoneOn + "]");
    }

    /**
     * Skips the system call when the speaker is already in the wanted state and only logs.
     */
    private void setSpeakerphoneOn(boolean on) {
        boolean wasOn = mAudioManager.isSpeakerphoneOn();
        if (wasOn == on) {
            LoggerUtil.printLog(Tag, "FFFFFF::SRRtcAudioDeviceManager::setSpeakerphoneOn, Speaker is already "+on+" ,result -> "+mAudioManager.isSpeakerphoneOn());
            return;
        }
        mAudioManager.setSpeakerphoneOn(on);
        LoggerUtil.printLog(Tag, "FFFFFF::SRRtcAudioDeviceManager::setSpeakerphoneOn " + on+" ,result -> "+mAudioManager.isSpeakerphoneOn());
    }

    /**
     * Calls setMicrophoneMute only when the state differs; otherwise it just logs the current
     * value.
     */
    private void setMicrophoneMute(boolean on) {
        boolean wasMuted = mAudioManager.isMicrophoneMute();
        if (wasMuted != on) {
            mAudioManager.setMicrophoneMute(on);
            LoggerUtil.printLog(Tag, "FFFFFF::SRRtcAudioDeviceManager::setMicrophoneMute "+on+" ,result -> "+mAudioManager.isMicrophoneMute());
        }else{
            LoggerUtil.printLog(Tag, "FFFFFF::SRRtcAudioDeviceManager::setMicrophoneMute, Microphone is already "+on+" ,result -> "+mAudioManager.isMicrophoneMute());
        }
    }

    /**
     * Negative values are ignored, which covers AudioManager.MODE_CURRENT and MODE_INVALID; any
     * applied mode sets mIsAudioModeSet.
     */
    public void setAudioMode(int audioMode){
        if(audioMode>=0){
            mAudioManager.setMode(audioMode);
            mIsAudioModeSet = true;
            LoggerUtil.printLog(Tag, "FFFFFF::SRRtcAudioDeviceManager::set audio mode: " + AudioDeviceUtils.audioModeToString(audioMode)+" ,result -> "+mAudioManager.getMode());
        }
    }

    /**
     * Reacts to the Bluetooth manager's current state. SCO_CONNECTED records Bluetooth as the
     * user's choice so the update selects it. SCO_DISCONNECTING either announces Bluetooth's
     * removal or restarts SCO. HEADSET_UNAVAILABLE announces removal when no headset is left.
     * HEADSET_AVAILABLE starts SCO. Other states do nothing.
     */
    public void updateAudioDeviceToBluetoothHeadset(){
        if(mBluetoothManager.getState()== SRRtcBluetoothManager.State.SCO_CONNECTED){
            LoggerUtil.printLog(Tag, "FFFFFF::SRRtcAudioDeviceManager::...蓝牙广播已连接SCO音频，有声音....");
            mUserSelectedAudioDevice =AudioDevice.Bluetooth.getValue();
            updateAudioDeviceState();
        }else if(mBluetoothManager.getState()== SRRtcBluetoothManager.State.SCO_DISCONNECTING){
            LoggerUtil.printLog(Tag, "FFFFFF::SRRtcAudioDeviceManager::...蓝牙广播未连接SCO音频，没有声音....");
            if(!mBluetoothManager.hasBlueHeadSet()){
                LoggerUtil.printLog(Tag, "FFFFFF::SRRtcAudioDeviceManager::...蓝牙广播，蓝牙不可用，未连接SCO音频，没有声音....");
            }

            String bluetoothName=mBluetoothManager.getBluetoothName();
            // An empty name is taken as no connected device. Example: list [Speakerphone,
            // Bluetooth] gives a callback with [Speakerphone]; list [Speakerphone] gives no
            // callback. mAudioDevices itself is not changed; only the copy is passed on.
            if(TextUtils.isEmpty(bluetoothName)){
                LoggerUtil.printLog(Tag, "FFFFFF::SRRtcAudioDeviceManager::...蓝牙广播未连接，未连接蓝牙设备....bluetoothName:"+bluetoothName+"   mAudioDevices:"+new Gson().toJson(mAudioDevices));
                boolean ishave=false;
                List<Integer> newAudioDevices=new ArrayList<>();
                for (int audioDevice : mAudioDevices) {
                    if(audioDevice==AudioDevice.Bluetooth.getValue()){
                        ishave=true;
                    }
                    if(audioDevice!=AudioDevice.Bluetooth.getValue()){
                        newAudioDevices.add(audioDevice);
                    }
                }
                LoggerUtil.printLog(Tag, "FFFFFF::SRRtcAudioDeviceManager::...蓝牙广播未连接，未连接蓝牙设备....ishave:"+ishave);
                if(mCallback!=null && ishave){
                    mCallback.onAudioDeviceChanged(AudioDevice.Bluetooth.getValue(),newAudioDevices);
                }
            }else{
                LoggerUtil.printLog(Tag, "FFFFFF::SRRtcAudioDeviceManager::...蓝牙广播未连接SCO音频，但是连着蓝牙设备了....bluetoothName:"+bluetoothName+"   mAudioDevices:"+new Gson().toJson(mAudioDevices)
                        +"  mSelectedAudioDevice:"+mSelectedAudioDevice);
                // A name is still known, so SCO is started again.
                mBluetoothManager.updateDevice();
                mBluetoothManager.startScoAudio();
            }
        }else if(mBluetoothManager.getState()== SRRtcBluetoothManager.State.HEADSET_UNAVAILABLE){
            LoggerUtil.printLog(Tag, "FFFFFF::SRRtcAudioDeviceManager::...蓝牙广播，蓝牙不可用...");
            // The manager still reports a headset although its state is HEADSET_UNAVAILABLE.
            if(mBluetoothManager.hasBlueHeadSet()){
                LoggerUtil.printLog(Tag, "FFFFFF::SRRtcAudioDeviceManager::...蓝牙广播，蓝牙不可用....关闭蓝牙了..");
                if(mBluetoothManager.getState()== SRRtcBluetoothManager.State.HEADSET_AVAILABLE){
                    LoggerUtil.printLog(Tag, "FFFFFF::SRRtcAudioDeviceManager::...蓝牙广播,蓝牙可用，但是未连接SCO音频，没有声音...0000...  mUserSelectedAudioDevice:"+ mUserSelectedAudioDevice
                             +"  mSelectedAudioDevice;"+ mSelectedAudioDevice);
                    mBluetoothManager.updateDevice();
                    mBluetoothManager.startScoAudio();
                }
            }else{
                LoggerUtil.printLog(Tag, "FFFFFF::SRRtcAudioDeviceManager::...蓝牙广播，蓝牙不可用...设置中蓝牙断开了...");
                // Unlike the SCO_DISCONNECTING path, this notifies even when Bluetooth was not in
                // the list.
                List<Integer> newAudioDevices=new ArrayList<>();
                for (int audioDevice : mAudioDevices) {
                    if(audioDevice!=AudioDevice.Bluetooth.getValue()){
                        newAudioDevices.add(audioDevice);
                    }
                }
                if(mCallback!=null){
                    mCallback.onAudioDeviceChanged(AudioDevice.Bluetooth.getValue(),newAudioDevices);
                }
            }
        }else if(mBluetoothManager.getState()== SRRtcBluetoothManager.State.HEADSET_AVAILABLE){
            // 蓝牙可用，未连接蓝牙，认为没有声音
            LoggerUtil.printLog(Tag, "FFFFFF::SRRtcAudioDeviceManager::...蓝牙广播,蓝牙可用，但是未连接SCO音频，没有声音...mUserSelectedAudioDevice:"+ mUserSelectedAudioDevice
                    +"  mSelectedAudioDevice;"+ mSelectedAudioDevice);
            // SCO is started directly; the selection changes later, once the manager reports
            // SCO_CONNECTED here.
            mBluetoothManager.updateDevice();
            mBluetoothManager.startScoAudio();
        }
    }

    /**
     * Refreshes the cached wired state and announces a new list copy; it does not run
     * updateAudioDeviceState. On connect, WiredHeadset is added once: [Speakerphone] gives
     * [Speakerphone, WiredHeadset], while a list that already has it is passed on unchanged but
     * still announced. On disconnect, every WiredHeadset entry is removed.
     */
    public void updateAudioDeviceToWiredHeadset(){
        this.mHasWiredHeadset=hasWiredHeadset();
        if(this.mHasWiredHeadset){
            LoggerUtil.printLog(Tag, "FFFFFF::SRRtcAudioDeviceManager::...有线耳机广播,耳机连接成功!!!..【start】..mAudioDevices="+new Gson().toJson(mAudioDevices));
            List<Integer> newAudioDevices=new ArrayList<>();
            boolean hasWiredHeadset=false;
            for (int audioDevice : mAudioDevices) {
                if(audioDevice==AudioDevice.WiredHeadset.getValue()){
                    hasWiredHeadset=true;
                    break;
                }
            }
            newAudioDevices.addAll(mAudioDevices);
            if(!hasWiredHeadset){
                newAudioDevices.add(AudioDevice.WiredHeadset.getValue());
            }
            LoggerUtil.printLog(Tag, "FFFFFF::SRRtcAudioDeviceManager::...有线耳机广播,耳机连接成功!!!..【end】..newAudioDevices="+new Gson().toJson(newAudioDevices)
                    +"  hasWiredHeadset:"+hasWiredHeadset);
            if(this.mCallback!=null){
                this.mCallback.onAudioDeviceChanged(AudioDevice.WiredHeadset.getValue(),newAudioDevices);
            }
        }else{
            LoggerUtil.printLog(Tag, "FFFFFF::SRRtcAudioDeviceManager::...有线耳机广播,耳机断开连接!!!...");
            List<Integer> newAudioDevices=new ArrayList<>();
            for (int audioDevice : mAudioDevices) {
                if(audioDevice!=AudioDevice.WiredHeadset.getValue()){
                    newAudioDevices.add(audioDevice);
                }
            }
            if(this.mCallback!=null){
                this.mCallback.onAudioDeviceChanged(AudioDevice.WiredHeadset.getValue(),newAudioDevices);
            }
        }
    }

    /**
     * Central automatic choice. It drops user choices whose device is gone, starts or stops SCO to
     * match, ranks candidates, and applies the winner only when it differs from the current
     * selection. Disabled auto selection returns before any of this.
     */
    private void updateAudioDeviceState() {
        ThreadUtils.checkIsOnUiThread();
        if(!mEnableAutoSelection){
            //不可用状态下，返回。
            return;
        }
        LoggerUtil.printLog(Tag, "FFFFFF::SRRtcAudioDeviceManager::updateAudioDeviceState: wired headset=" +mHasWiredHeadset
                + ", BT state=" + mBluetoothManager.getState());
        LoggerUtil.printLog(Tag, "FFFFFF::SRRtcAudioDeviceManager::Current device status: "
                +"available=" + AudioDeviceUtils.audioDeviceToString(mAudioDevices)
                +", selected=" +AudioDeviceUtils.audioDeviceToString(mSelectedAudioDevice)
                +", user selected="+AudioDeviceUtils.audioDeviceToString(this.mUserSelectedAudioDevice));
        // Device info is refreshed only when no SCO link is up or coming up.
        if (mBluetoothManager.getState() == SRRtcBluetoothManager.State.HEADSET_AVAILABLE
                || mBluetoothManager.getState() == SRRtcBluetoothManager.State.HEADSET_UNAVAILABLE
                || mBluetoothManager.getState() == SRRtcBluetoothManager.State.SCO_DISCONNECTING) {
            LoggerUtil.printLog(Tag, "FFFFFF::SRRtcAudioDeviceManager::updateAudioDeviceState:updateDevice...更新蓝牙设备...");
            mBluetoothManager.updateDevice();
        }
        // 当用户手动选择了，则有手动的处理
        LoggerUtil.printLog(Tag, "FFFFFF::SRRtcAudioDeviceManager::xxxxxx.......mUserSelectedAudioDevice:"+mUserSelectedAudioDevice+"  available:"+AudioDeviceUtils.audioDeviceToString(mAudioDevices));
        // A local copy is used so invalid choices are ignored for this pass only; the stored user
        // choice stays and is checked again next time.
        int userSelectedAudioDevice=mUserSelectedAudioDevice;
        // 如果蓝牙不可用，用户选择的蓝牙就是不可用的
        if (mBluetoothManager.getState() == SRRtcBluetoothManager.State.HEADSET_UNAVAILABLE
                && mUserSelectedAudioDevice == AudioDevice.Bluetooth.getValue()) {
            userSelectedAudioDevice = AudioDevice.None.getValue();
        }
        // 如果有线耳机不可用，用户选择的设备就是不可用的
        if(!mHasWiredHeadset && mUserSelectedAudioDevice == AudioDevice.WiredHeadset.getValue()){
            userSelectedAudioDevice = AudioDevice.None.getValue();
        }

        // Need BT audio: start/stop SCO audio.
        boolean needBluetoothAudioStart =
                mBluetoothManager.getState() == SRRtcBluetoothManager.State.HEADSET_AVAILABLE &&
                        (userSelectedAudioDevice == AudioDevice.None.getValue() ||
                                userSelectedAudioDevice == AudioDevice.Bluetooth.getValue());

        // Stop SCO when it is up or connecting and the user chose some other concrete device.
        // Example: user Earpiece with SCO_CONNECTED gives stop true and start false.
        boolean needBluetoothAudioStop =
                (mBluetoothManager.getState() == SRRtcBluetoothManager.State.SCO_CONNECTED ||
                        mBluetoothManager.getState() == SRRtcBluetoothManager.State.SCO_CONNECTING) &&
                        (userSelectedAudioDevice != AudioDevice.None.getValue() &&
                                userSelectedAudioDevice != AudioDevice.Bluetooth.getValue());
        if (mBluetoothManager.getState() == SRRtcBluetoothManager.State.HEADSET_AVAILABLE
                || mBluetoothManager.getState() == SRRtcBluetoothManager.State.SCO_CONNECTING
                || mBluetoothManager.getState() == SRRtcBluetoothManager.State.SCO_CONNECTED) {
            LoggerUtil.printLog(Tag, "FFFFFF::SRRtcAudioDeviceManager::Need BT audio: start=" + needBluetoothAudioStart
                     + ", stop=" + needBluetoothAudioStop
                     + ", BT state=" + mBluetoothManager.getState());
        }
        LoggerUtil.printLog(Tag, "FFFFFF::SRRtcAudioDeviceManager::XXXXXX......needBluetoothAudioStop:"+needBluetoothAudioStop+"   needBluetoothAudioStart:"+needBluetoothAudioStart+"   getState:"+mBluetoothManager.getState());
        // 针对性的停掉和开启蓝牙
        if (needBluetoothAudioStop) {
            mBluetoothManager.stopScoAudio();
            mBluetoothManager.updateDevice();
        }

        // startScoAudio is called only when a start is needed. If it returns false, a Bluetooth
        // choice falls back to None so the ranking below picks something else.
        if (needBluetoothAudioStart && !mBluetoothManager.startScoAudio()) {
            if(userSelectedAudioDevice==AudioDevice.Bluetooth.getValue()){
                // 用户选择了蓝牙，蓝牙连接不成功，则选none的情况
                userSelectedAudioDevice = AudioDevice.None.getValue();
            }
        }

        // 更新当前选择的设备
        int newAudioDevice ;
        // Priority: a usable user choice, then Bluetooth with SCO connected, then a wired headset.
        // The last branch falls back to the default device.
        if (userSelectedAudioDevice !=AudioDevice.None.getValue()) {
            // 当用户手动选择不是None的时候，则使用
            newAudioDevice = userSelectedAudioDevice;
            LoggerUtil.printLog(Tag, "FFFFFF::SRRtcAudioDeviceManager::updateAudioDeviceState::0000000..newAudioDevice:"+newAudioDevice);
        } else if (mBluetoothManager.getState() == SRRtcBluetoothManager.State.SCO_CONNECTED) {
            // 默认选择：蓝牙音频连接成功，则选中蓝牙,在没有用户选择，因为蓝牙最高优先级
            newAudioDevice = AudioDevice.Bluetooth.getValue();
            LoggerUtil.printLog(Tag, "FFFFFF::SRRtcAudioDeviceManager::updateAudioDeviceState::11111...蓝牙newAudioDevice:"+newAudioDevice);
        } else if (mHasWiredHeadset) {
            // 默认选择：有线耳机
            newAudioDevice = AudioDevice.WiredHeadset.getValue();
            LoggerUtil.printLog(Tag, "FFFFFF::SRRtcAudioDeviceManager::updateAudioDeviceState::22222...有线耳机newAudioDevice:"+newAudioDevice);
        } else {
            // 默认选择：其他情况，选择用户配置好的
            newAudioDevice = mDefaultAudioDevice;
            LoggerUtil.printLog(Tag, "FFFFFF::SRRtcAudioDeviceManager::updateAudioDeviceState::333333..默认选择扬声器newAudioDevice:"+newAudioDevice);
        }

        // Example: user chose WiredHeadset, headset unplugged, Bluetooth HEADSET_UNAVAILABLE,
        // default Speakerphone. The local choice becomes None, SCO is neither started nor stopped,
        // no SCO link or headset exists, so Speakerphone wins. If WiredHeadset was selected, the
        // speaker turns on and the callback fires.
        LoggerUtil.printLog(Tag, "FFFFFF::SRRtcAudioDeviceManager::updateAudioDeviceState"
                +" newAudioDevice:"+newAudioDevice +"  mSelectedAudioDevice:"+mSelectedAudioDevice
                +"  mHasWiredHeadset:"+mHasWiredHeadset+"  newUserSelectedAudioDevice:"+ userSelectedAudioDevice);
        // Switch to new device but only if there has been any changes.
        if (newAudioDevice != mSelectedAudioDevice) {
            // isRefresh is false here; the notification still fires because the device differs.
            setAudioDeviceInternal(newAudioDevice,false);
            LoggerUtil.printLog(Tag, "FFFFFF::SRRtcAudioDeviceManager::New device status: "
                                +"available=" + AudioDeviceUtils.audioDeviceToString(mAudioDevices)
                                +", selected=" +AudioDeviceUtils.audioDeviceToString(newAudioDevice));
        }else{
            LoggerUtil.printLog(Tag, "FFFFFF::SRRtcAudioDeviceManager::上次和当前这次选择的设备是一样的: "
                    +"available=" + AudioDeviceUtils.audioDeviceToString(mAudioDevices)
                    +", selected=" +AudioDeviceUtils.audioDeviceToString(newAudioDevice));
        }
    }

    /**
     * Stores the caller's list object itself, with no copy, so later changes by either side are
     * shared.
     */
    public void setAvailablePlayoutDevices(List<Integer> audioDevices){
        this.mAudioDevices=audioDevices;
        LoggerUtil.printLog(Tag, "FFFFFF::setAvailablePlayoutDevices()......当前可操作："+AudioDeviceUtils.audioDeviceToString(this.mAudioDevices));
    }

    /**
     * Returns the internal list object, so a caller's changes alter this manager's state.
     */
    public List<Integer> getAvailablePlayoutDevices(){
        LoggerUtil.printLog(Tag, "FFFFFF::getAvailablePlayoutDevices()......当前可操作："+AudioDeviceUtils.audioDeviceToString(this.mAudioDevices));
        return this.mAudioDevices;
    }

    /**
     * Only records the value; unlike the focus listener, it never schedules
     * recoverSelectedAudioDevice.
     */
    public void setAudioFocusChange(int focusChange){
        this.mAudioFocusChange=focusChange;
        LoggerUtil.printLog(Tag, "FFFFFF::setAudioFocusChange()......focusChange："+focusChange);
    }

    /**
     * Fixed labels for None, Speakerphone and Earpiece; wired and Bluetooth names come from the
     * collaborators and are empty if a collaborator is null. Any other value maps to "None".
     */
    private String getCurrentDeviceName(int device){
        if(device== AudioDevice.None.getValue()){
            return "None";
        }else if(device== AudioDevice.Speakerphone.getValue()){
            return "Speakerphone";
        }else if(device== AudioDevice.Earpiece.getValue()){
            return "Earpiece";
        }else if(device== AudioDevice.WiredHeadset.getValue()){
            String devName="";
            if(mWiredHeadsetReceiver!=null){
                devName= mWiredHeadsetReceiver.getWiredHeadsetName();
            }
            return devName;
        }else if(device== AudioDevice.Bluetooth.getValue()){
            String devName="";
            if(mBluetoothManager!=null){
                devName= mBluetoothManager.getBluetoothName();
            }
            return devName;
        }
        return "None";
    }

    /**
     * Request or abandon audio focus for the given stream type.
     */
    private void registerAudioFocusRequest(boolean register, int streamType) {
        // Registers only when no listener exists, so repeat calls make no new request.
        // Unregistering abandons focus and clears the listener so a later start can request again.
        if (register) {
            if (mAudioFocusChangeListener == null) {
                mAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
                    @Override
                    public void onAudioFocusChange(int focusChange) {
                        // Runs on whatever thread the system uses for focus events and updates the
                        // shared focus field that selectAudioDevice checks.
                        mAudioFocusChange = focusChange;
                        LoggerUtil.printLog(Tag, "FFFFFF::SRRtcAudioDeviceManager::onAudioFocusChange....mAudioFocusChange: "
                                + AudioDeviceUtils.audioFocusChangeToString(focusChange));
                        // Only gains trigger recovery. Losses are just recorded and block
                        // Bluetooth connects in selectAudioDevice until focus returns.
                        if(focusChange==AudioManager.AUDIOFOCUS_GAIN || focusChange==AudioManager.AUDIOFOCUS_GAIN_TRANSIENT){
                            if(mEnableAutoSelection){
                                // Posting to the main looper runs recovery on the UI thread, as
                                // the selection code requires; the 1000 ms delay lets routing
                                // settle after focus comes back.
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        recoverSelectedAudioDevice();
                                    }
                                }, 1000);
                            }
                        }
                    }
                };
                // Requests transient focus for the compat stream type.
                final int result = mAudioManager.requestAudioFocus(mAudioFocusChangeListener, streamType,
                        AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                    LoggerUtil.printLog(Tag, "FFFFFF::SRRtcAudioDeviceManager::Audio focus request granted for "
                            + AudioDeviceUtils.streamTypeToString(streamType));
                } else {
                    LoggerUtil.printLog(Tag, "FFFFFF::SRRtcAudioDeviceManager::Audio focus request failed");
                }
            }
        } else {
            if (mAudioFocusChangeListener != null) {
                mAudioManager.abandonAudioFocus(mAudioFocusChangeListener);
                mAudioFocusChangeListener = null;
                LoggerUtil.printLog(Tag, "FFFFFF::SRRtcAudioDeviceManager::Abandoned audio focus for VOICE_CALL streams");
            }
        }
    }

    /**
     * Register recording callback.
     */
    private void registerAudioRecordingCallback(boolean register) {
        // Recording callbacks exist from Nougat. The callback is delivered on mHandler's thread,
        // so mHandler must be created first, as start() does.
        if (Compatibility.runningOnNougatOrHigher()) {
            if (register) {
                if (mAudioRecordingCallback == null) {
                    mAudioRecordingCallback = new AudioManager.AudioRecordingCallback() {
                        @Override
                        public void onRecordingConfigChanged(
                                List<AudioRecordingConfiguration> configs) {
                            for (AudioRecordingConfiguration config : configs) {
                            }
                        }
                    };
                    mAudioManager.registerAudioRecordingCallback(mAudioRecordingCallback, mHandler);
                }
            } else {
                if (mAudioRecordingCallback != null) {
                    mAudioManager.unregisterAudioRecordingCallback(mAudioRecordingCallback);
                    mAudioRecordingCallback = null;
                }
            }
        }
    }

    /**
     * Register playback callback.
     */
    private void registerAudioPlaybackCallback(boolean register) {
        // Playback callbacks exist from Oreo and run on mHandler's thread, like the recording
        // callback.
        if (Compatibility.runningOnOreoOrHigher()) {
            if (register) {
                if (mAudioPlaybackCallback == null) {
                    mAudioPlaybackCallback = new AudioManager.AudioPlaybackCallback() {
                        @Override
                        public void onPlaybackConfigChanged(List<AudioPlaybackConfiguration> configs) {
                            for (AudioPlaybackConfiguration config : configs) {
                            }
                        }
                    };
                    mAudioManager.registerAudioPlaybackCallback(mAudioPlaybackCallback, mHandler);
                }
            } else {
                if (mAudioPlaybackCallback != null) {
                    mAudioManager.unregisterAudioPlaybackCallback(mAudioPlaybackCallback);
                    mAudioPlaybackCallback = null;
                }
            }
        }
    }

    /**
     * Register listener for audio device changes.
     */
    private void registerAudioDeviceCallback(boolean register) {
        // Device callbacks exist from Marshmallow and run on mHandler's thread. They log added and
        // removed devices and do not change the selection.
        if (Compatibility.runningOnMarshmallowOrHigher()) {
            if (register) {
                if (mAudioDeviceCallback == null) {
                    mAudioDeviceCallback = new AudioDeviceCallback() {
                        // Called by the AudioManager when new devices become available for playback and/or
                        // recording.
                        @Override
                        public void onAudioDevicesAdded(AudioDeviceInfo[] addedDevices) {
                            LoggerUtil.printLog(Tag, "FFFFFF::SRRtcAudioDeviceManager::Audio Devices Added: ");
                            // Returns early on a null or empty array, so the loop below always has
                            // entries.
                            if (addedDevices == null || addedDevices.length == 0) {
                                LoggerUtil.printLog(Tag, "FFFFFF::SRRtcAudioDeviceManager::    Devices info is null!!");
                                return;
                            }
                            for (AudioDeviceInfo info : addedDevices) {
                                LoggerUtil.printLog(Tag, "FFFFFF::SRRtcAudioDeviceManager::  info="+AudioDeviceUtils.audioDeviceInfoToString(info));
                            }
                        }

                        // Called by the AudioManager when previously available devices are removed from the
                        // system.
                        @Override
                        public void onAudioDevicesRemoved(AudioDeviceInfo[] removedDevices) {
                            LoggerUtil.printLog(Tag, "FFFFFF::SRRtcAudioDeviceManager::Audio Devices Removed: ");
                            if (removedDevices == null || removedDevices.length == 0) {
                                LoggerUtil.printLog(Tag, " FFFFFF::SRRtcAudioDeviceManager::   Devices info is null!!");
                                return;
                            }
                            for (AudioDeviceInfo info : removedDevices) {
                                LoggerUtil.printLog(Tag, "FFFFFF::SRRtcAudioDeviceManager::   info= "+AudioDeviceUtils.audioDeviceInfoToString(info));
                            }
                        }
                    };
                    mAudioManager.registerAudioDeviceCallback(mAudioDeviceCallback, mHandler);
                }
            } else {
                if (mAudioDeviceCallback != null) {
                    mAudioManager.unregisterAudioDeviceCallback(mAudioDeviceCallback);
                    mAudioDeviceCallback = null;
                }
            }
        }
    }

    /**
     * Writes the mode, stream type and audio source used by this session to the log in one line.
     */
    private void logAudioProfile(int audioMode, int streamType, int audioSource) {
        LoggerUtil.printLog(Tag, "FFFFFF::SRRtcAudioDeviceManager::Audio compat Profile: profile:"
                + "audio mode:" + AudioDeviceUtils.audioModeToString(audioMode) + ", stream type:"
                + AudioDeviceUtils.streamTypeToString(streamType) + ", audio source:"
                + AudioDeviceUtils.audioSourceToString(audioSource));
    }

    public int getAudioFocusChange() {
        return mAudioFocusChange;
    }

    /**
     * Forwards the state as its ordinal, so reordering SRRtcBluetoothManager.State changes the
     * numbers the callback receives; the current Bluetooth name is sent with it.
     */
    public void onBlueToothConnectStatus(SRRtcBluetoothManager.State status) {
        LoggerUtil.printLog(Tag, "FFFFFF::onBlueToothConnectStatus()...蓝牙设备连接状态...."
                +"state:"+status);
        if(mCallback!=null){
            mCallback.onBlueToothConnectStatus(status.ordinal(), mBluetoothManager.getBluetoothName());
        }
    }

    /**
     * Only two states: not running and running.
     */
    enum AudioManagerState {
        UNINITIALIZED, RUNNING,
    }

    /**
     * Restarts the Bluetooth manager when one of the two action strings registered in
     * registerObserver arrives.
     */
    private class PermissionBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent maps to an empty action.
            String action = (intent == null ? "" : intent.getAction());
            if ((!TextUtils.isEmpty(action) && action.equals("android.permission.BLUETOOTH_CONNECT")) || action.equals("android.permission.BLUETOOTH")) {
                LoggerUtil.printLog(Tag, "FFFFFF::onReceive()...permission...获取到蓝牙权限了.....");
                if (mBluetoothManager != null) {
                    mBluetoothManager.start();
                }
            }
        }
    }

    /**
     * Listens only for the two action strings that the receiver above checks.
     */
    private void registerObserver(){
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.permission.BLUETOOTH_CONNECT");
        filter.addAction("android.permission.BLUETOOTH");
        mContext.registerReceiver(mReceiver, filter);
    }

    /**
     * Errors from unregisterReceiver are swallowed, so calling it when the receiver is not
     * registered, which makes Android throw IllegalArgumentException, does nothing.
     */
    private void unRegisterObserver(){
        try {
            mContext.unregisterReceiver(mReceiver);
        }catch (Exception e){}
    }

}
