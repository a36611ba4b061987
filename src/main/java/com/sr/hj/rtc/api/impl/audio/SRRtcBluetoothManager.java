/*
 * Tracks whether a Bluetooth headset is connected and drives its SCO audio link for the call audio
 * routing held by SRRtcAudioDeviceManager. start() asks for a HEADSET profile proxy, which arrives
 * later, and registers a receiver for headset connection and audio-state broadcasts. The proxy
 * callbacks and the receiver then move mBluetoothState through the State values, and each change
 * is reported to the device manager through onBlueToothConnectStatus. startScoAudio() requests SCO
 * and arms a six-second main-thread timeout, which confirms the link, retries, or gives up and
 * reports CONNECTING_ABOVE. stop() unregisters, closes the proxy and returns to UNINITIALIZED, so
 * late callbacks are ignored.
 */
package com.sr.hj.rtc.api.impl.audio;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.sr.hj.rtc.api.contant.AudioDevice;
import com.sr.hj.rtc.util.AudioDeviceUtils;
import com.sr.hj.rtc.util.LoggerUtil;
import com.sr.hj.rtc.util.SystemPermissionUtils;
import com.sr.hj.rtc.util.SystemRomUtils;
import com.sr.hj.rtc.util.ThreadUtils;
import com.fenratia.galmevel.base.util.CollectionsUtil;

import java.util.List;

import com.google.gson.Gson;

/**
 * Instances come only from create(). The fields have no synchronization; the timeout is posted to
 * the main looper so that it runs on the same thread the UI-thread checks expect.
 */
public class SRRtcBluetoothManager {
    private static final  String Tag = "[SRRtcBluetoothManager]";
    //蓝牙连接状态
    enum State {
        /**
         * Usual order: UNINITIALIZED until start() succeeds; HEADSET_UNAVAILABLE or
         * HEADSET_AVAILABLE from updateDevice; SCO_CONNECTING from startScoAudio or an
         * audio-connecting broadcast; SCO_CONNECTED once a broadcast or the timeout check confirms
         * the link; SCO_DISCONNECTING after stopScoAudio or an audio-disconnected broadcast.
         */
        UNINITIALIZED, //未初始化的
        HEADSET_UNAVAILABLE,//无耳机
        HEADSET_AVAILABLE, //有可用耳机
        SCO_DISCONNECTING,//断开蓝牙连接
        SCO_CONNECTING,//蓝牙连接中
        SCO_CONNECTED ,//蓝牙连接成功
        /**
         * Never stored in mBluetoothState; bluetoothTimeout only passes it to the device manager
         * as a one-off signal once the attempt limit is reached.
         */
        CONNECTING_ABOVE ,
    }  //  CONNECTING_ABOVE: 连接次数超过上限，需要手动去断开蓝牙

    private final Context mContext;
    private final AudioManager mAudioManager;
    private final SRRtcAudioDeviceManager mAudioDeviceManager;
    private final Handler mHandler;

    private State mBluetoothState;
    private final BluetoothProfile.ServiceListener mBluetoothServiceListener;
    private final BroadcastReceiver mBluetoothHeadsetReceiver;
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothHeadset mBluetoothHeadset;
    private BluetoothDevice mBluetoothDevice;
    /**
     * Counts startScoAudio requests since the last reset. It is reset to 0 by start(), by a
     * headset connecting, by SCO connecting or disconnecting, and by the timeout after success or
     * after the limit.
     */
    private int mScoConnectionAttempts;

    /**
     * With MAX_SCO_CONNECTION_ATTEMPTS of 3, one request plus two retries from bluetoothTimeout
     * waits at most about 18 seconds before giving up.
     */
    private static final int BLUETOOTH_SCO_TIMEOUT_MS = 6000;
    private static final int MAX_SCO_CONNECTION_ATTEMPTS = 3;
    /**
     * A single shared instance, so that cancelTimer's removeCallbacks finds and drops exactly the
     * post made by startTimer.
     */
    private final Runnable mBluetoothTimeoutRunnable = new Runnable() {
        public void run() {
            SRRtcBluetoothManager.this.bluetoothTimeout();
        }
    };

    private class BluetoothServiceListener implements BluetoothProfile.ServiceListener {
        private BluetoothServiceListener() {
        }

        public void onServiceConnected(int profile, BluetoothProfile proxy) {
            // Profile 1 is BluetoothProfile.HEADSET. The proxy callback can arrive after stop(),
            // so the UNINITIALIZED check drops it and the proxy is closed.
            if (profile == BluetoothProfile.HEADSET && mBluetoothState != State.UNINITIALIZED) {
                LoggerUtil.printLog(Tag,"FFFFFF::SRRtcBluetoothManager::onServiceConnected: BT state=" + mBluetoothState);
                mBluetoothHeadset = (BluetoothHeadset) proxy;
                // Once the proxy is stored, updateDevice can read the connected devices and set
                // HEADSET_AVAILABLE or HEADSET_UNAVAILABLE; only after that does the device
                // manager re-evaluate routing.
                updateDevice();
                updateAudioDeviceState();
                LoggerUtil.printLog(Tag,"FFFFFF::SRRtcBluetoothManager::onServiceConnected done: BT state=" + mBluetoothState);
            } else if (profile == BluetoothProfile.HEADSET) {
                BluetoothAdapter.getDefaultAdapter().closeProfileProxy(profile, proxy);
            }
        }

        public void onServiceDisconnected(int profile) {
            if (profile == BluetoothProfile.HEADSET && mBluetoothState != State.UNINITIALIZED) {
                LoggerUtil.printLog(Tag,"FFFFFF::SRRtcBluetoothManager::onServiceDisconnected: BT state=" + mBluetoothState);
                // SCO is released first; stopScoAudio acts only in SCO_CONNECTING, SCO_CONNECTED
                // or HEADSET_AVAILABLE. The dead proxy and device are then dropped, and
                // HEADSET_UNAVAILABLE is forced, so its report follows any SCO_DISCONNECTING
                // report that stopScoAudio sent.
                stopScoAudio();
                mBluetoothHeadset = null;
                mBluetoothDevice = null;
                mBluetoothState = State.HEADSET_UNAVAILABLE;
                mAudioDeviceManager.onBlueToothConnectStatus(mBluetoothState);
                updateAudioDeviceState();
                LoggerUtil.printLog(Tag,"FFFFFF::SRRtcBluetoothManager::onServiceDisconnected done: BT state=" + mBluetoothState);
            }

        }
    }

    private class BluetoothHeadsetBroadcastReceiver extends BroadcastReceiver {
        private BluetoothHeadsetBroadcastReceiver() {
        }

        public void onReceive(Context context, Intent intent) {
            // The headset and device queries below need Bluetooth permission, so broadcasts are
            // dropped without it. After stop(), the UNINITIALIZED check also drops any broadcast
            // that is still queued.
            if(!isHasBluetoothPermission())
                return;
            if (mBluetoothState == State.UNINITIALIZED) {
                return;
            }
            LoggerUtil.printLog(Tag,"FFFFFF::SRRtcBluetoothManager::onReceive....BLUETOOTH_CONNECT :"+SystemPermissionUtils.checkBluetoothConnectPermission(mContext)+"   BLUETOOTH:"+SystemPermissionUtils.checkBluetoothPermission(mContext));
            String action = intent.getAction();
            if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
                int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED);
                int prevState = intent.getIntExtra(BluetoothProfile.EXTRA_PREVIOUS_STATE, BluetoothProfile.STATE_DISCONNECTED);
                BluetoothDevice device = (BluetoothDevice) intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

                String deviceName = device != null ? device.getName() : "null";
                // -1 stands for "no proxy yet" and is used only in the log line.
                int deviceState = mBluetoothHeadset == null ? -1 : mBluetoothHeadset.getConnectionState(device);
                LoggerUtil.printLog(Tag,"FFFFFF::SRRtcBluetoothManager::onReceive: a=ACTION_CONNECTION_STATE_CHANGED, s=" + AudioDeviceUtils.connectionStateToString(state) + ", ps=" + AudioDeviceUtils.connectionStateToString(prevState) + ", sb=" + isInitialStickyBroadcast() + ", BT state=" + mBluetoothState + ", d=" + deviceName + ", ds=" + AudioDeviceUtils.connectionStateToString(deviceState));
                // A headset that finishes connecting resets the retry budget and triggers a
                // routing check. CONNECTING and DISCONNECTING are transitional and ignored; only
                // DISCONNECTED tears SCO down before routing is re-evaluated.
                if (state == BluetoothProfile.STATE_CONNECTED) {
                    mScoConnectionAttempts = 0;
                    updateAudioDeviceState();
                } else if (state != BluetoothProfile.STATE_CONNECTING && state != BluetoothProfile.STATE_DISCONNECTING) {
                    if (state == BluetoothProfile.STATE_DISCONNECTED) {
                        stopScoAudio();
                        updateAudioDeviceState();
                    }
                }
            } else if (action.equals(BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED)) {
                int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothHeadset.STATE_AUDIO_DISCONNECTED);
                int prevState = intent.getIntExtra(BluetoothProfile.EXTRA_PREVIOUS_STATE, BluetoothHeadset.STATE_AUDIO_DISCONNECTED);
                BluetoothDevice device = (BluetoothDevice) intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                String deviceName = device != null ? device.getName() : "null";
                String sco =  "false";
                if (mBluetoothHeadset!=null)
                    sco =mBluetoothHeadset.isAudioConnected(device)+"";
                LoggerUtil.printLog(Tag,"FFFFFF::SRRtcBluetoothManager::onReceive: a=ACTION_AUDIO_STATE_CHANGED, s=" + AudioDeviceUtils.audioStateToString(state) + ", ps=" + AudioDeviceUtils.audioStateToString(prevState) + ", sb=" + isInitialStickyBroadcast() + ", BT state=" + mBluetoothState + ", d=" + deviceName + ", sco=" + sco);
                // The pending timeout is cancelled on any audio-connected report. The state only
                // advances from SCO_CONNECTING; a connection seen in any other state is just
                // logged.
                if (state == BluetoothHeadset.STATE_AUDIO_CONNECTED) {
                    cancelTimer();
                    if (mBluetoothState == State.SCO_CONNECTING) {
                        LoggerUtil.printLog(Tag,"FFFFFF::SRRtcBluetoothManager::Bluetooth audio SCO is now connected");
                        mBluetoothState = State.SCO_CONNECTED;
                        mAudioDeviceManager.onBlueToothConnectStatus(mBluetoothState);
                        mScoConnectionAttempts = 0;
                        updateAudioDeviceState();
                    } else {
                        LoggerUtil.printLog(Tag,"FFFFFF::SRRtcBluetoothManager::Unexpected state BluetoothHeadset.STATE_AUDIO_CONNECTED");
                    }
                } else if (state == BluetoothHeadset.STATE_AUDIO_CONNECTING) {
                    // Setting SCO_CONNECTING here too means a link started outside startScoAudio
                    // can still advance to SCO_CONNECTED when its AUDIO_CONNECTED report arrives.
                    LoggerUtil.printLog(Tag,"FFFFFF::SRRtcBluetoothManager::Bluetooth audio SCO is now connecting...");
                    mBluetoothState = State.SCO_CONNECTING;
                    mAudioDeviceManager.onBlueToothConnectStatus(mBluetoothState);
                } else if (state == BluetoothHeadset.STATE_AUDIO_DISCONNECTED) {
                    LoggerUtil.printLog(Tag,"FFFFFF::SRRtcBluetoothManager::Bluetooth audio SCO is now disconnected,isHaveAudioFocus="+isHaveAudioFocus());
                    // isInitialStickyBroadcast() is true only for a value replayed when the
                    // receiver is registered. Such a replay describes an earlier state, so it is
                    // ignored rather than turned into SCO_DISCONNECTING.
                    if (isInitialStickyBroadcast()) {
                        LoggerUtil.printLog(Tag,"FFFFFF::SRRtcBluetoothManager::Ignore STATE_AUDIO_DISCONNECTED initial sticky broadcast.");
                        return;
                    }
                    mBluetoothState = State.SCO_DISCONNECTING;
                    mAudioDeviceManager.onBlueToothConnectStatus(mBluetoothState);
                    mScoConnectionAttempts = 0;
                    int currentConnectDevice;
                     if(mAudioDeviceManager ==null)
                         currentConnectDevice = AudioDevice.Speakerphone.getValue();
                     else
                         currentConnectDevice = mAudioDeviceManager.getSelectedAudioDevice();

                    // With audio focus held and Bluetooth selected, the device manager
                    // re-evaluates routing; with another device selected, nothing more happens.
                    // Without focus, the pending timeout is cancelled and SCO is released at the
                    // AudioManager, and mBluetoothState stays SCO_DISCONNECTING.
                    if (isHaveAudioFocus()) {
                        LoggerUtil.printLog(Tag,"FFFFFF::SRRtcBluetoothManager::\u6709\u97f3\u9891\u7126\u70b9\u4e86....currentConnectDevice\uff1a"+currentConnectDevice);
                        if(currentConnectDevice ==AudioDevice.Bluetooth.getValue()) {
                            updateAudioDeviceState();
                        }else{
                            LoggerUtil.printLog(Tag,"FFFFFF::SRRtcBluetoothManager::\u5f53\u524d\u5904\u7406\u7684\u4e0d\u662f\u84dd\u7259????....");
                        }
                    } else {
                        LoggerUtil.printLog(Tag,"FFFFFF::SRRtcBluetoothManager::\u5931\u53bb\u4e86\u97f3\u9891\u7126\u70b9\uff0c\u4e0d\u5904\u7406\uff0c\u65ad\u5f00\u84dd\u7259....");
                        cancelTimer();
                        mAudioManager.stopBluetoothSco();
                    }

                }
            }

        }
    }

    /**
     * The constructor asserts the UI thread, so create must also be called there.
     */
    public static SRRtcBluetoothManager create(Context context, SRRtcAudioDeviceManager audioDeviceManager) {
        return new SRRtcBluetoothManager(context, audioDeviceManager);
    }

    /**
     * Only builds the listener and receiver; nothing is registered until start(). The state starts
     * as UNINITIALIZED, so every callback returns early until start() succeeds.
     */
    private SRRtcBluetoothManager(Context context, SRRtcAudioDeviceManager audioDeviceManager) {
        ThreadUtils.checkIsOnUiThread();
        this.mContext = context;
        this.mAudioDeviceManager = audioDeviceManager;
        // getSystemService(Class) exists only from API 23, so older releases use the audio
        // service name.
        if(Build.VERSION.SDK_INT >Build.VERSION_CODES.LOLLIPOP_MR1)
            this.mAudioManager = context.getSystemService(AudioManager.class);
        else
            this.mAudioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        // Uses the main looper so that the timeout runnable runs on the UI thread, which
        // bluetoothTimeout's checkIsOnUiThread requires.
        this.mHandler = new Handler(Looper.getMainLooper());
        this.mBluetoothState = State.UNINITIALIZED;
        this.mBluetoothServiceListener = new SRRtcBluetoothManager.BluetoothServiceListener();
        this.mBluetoothHeadsetReceiver = new SRRtcBluetoothManager.BluetoothHeadsetBroadcastReceiver();
    }

    /**
     * Each early return leaves the state UNINITIALIZED, so start() can be called again later. The
     * "Invalid BT state" branch keeps a second call from registering the receiver twice.
     */
    public void start() {
        ThreadUtils.checkIsOnUiThread();
        boolean isBluetoothPermission = isHasBluetoothPermission();
         LoggerUtil.printLog(Tag,"FFFFFF::SRRtcBluetoothManager::start....isBluetoothPermission="+isBluetoothPermission);
       if(!isBluetoothPermission) {
            LoggerUtil.printLog(Tag,"FFFFFF::SRRtcBluetoothManager::Missing permission android.permission.BLUETOOTH/android.permission.BLUETOOTH_CONNECT");
            return;
        }
        if (!this.mAudioManager.isBluetoothScoAvailableOffCall()) {
            LoggerUtil.printLog(Tag,"FFFFFF::SRRtcBluetoothManager::Bluetooth is not available off call");
        } else if (this.mBluetoothState != State.UNINITIALIZED) {
            LoggerUtil.printLog(Tag,"FFFFFF::SRRtcBluetoothManager::Invalid BT state");
        } else {
            this.mBluetoothHeadset = null;
            this.mBluetoothDevice = null;
            this.mScoConnectionAttempts = 0;
            this.mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (this.mBluetoothAdapter == null) {
                LoggerUtil.printLog(Tag,"FFFFFF::SRRtcBluetoothManager::Bluetooth is not supported on this hardware platform");
            } else if (!this.mBluetoothAdapter.getProfileProxy(this.mContext,this.mBluetoothServiceListener,  BluetoothProfile.HEADSET)) {
                LoggerUtil.printLog(Tag,"FFFFFF::SRRtcBluetoothManager::BluetoothAdapter.getProfileProxy(HEADSET) failed");
            } else {
                IntentFilter bluetoothHeadsetFilter = new IntentFilter();


              bluetoothHeadsetFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
                bluetoothHeadsetFilter.addAction(BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED);
                this.mContext.registerReceiver(this.mBluetoothHeadsetReceiver, bluetoothHeadsetFilter);
                // Leaving UNINITIALIZED is what enables the proxy listener, the receiver and the
                // timeout, so it happens only after both registrations succeed.
                this.mBluetoothState = State.HEADSET_UNAVAILABLE;
                mAudioDeviceManager.onBlueToothConnectStatus(mBluetoothState);

                LoggerUtil.printLog(Tag,"FFFFFF::SRRtcBluetoothManager::start done: BT state=" + this.mBluetoothState);
            }
        }
    }

    public void stop() {
        ThreadUtils.checkIsOnUiThread();
        // unregisterReceiver throws when start() returned before registering. Swallowing that lets
        // stop() be called in any state.
        try {
            this.mContext.unregisterReceiver(this.mBluetoothHeadsetReceiver);
        } catch (Exception e) {
        }
        LoggerUtil.printLog(Tag,"FFFFFF::SRRtcBluetoothManager::stop: BT state=" + this.mBluetoothState);
        if (this.mBluetoothAdapter != null) {
            // mBluetoothAdapter can be set while the state is still UNINITIALIZED, when
            // getProfileProxy failed in start(). In that case only the no-op stopScoAudio runs,
            // and the adapter reference is kept.
            this.stopScoAudio();
            if (this.mBluetoothState != State.UNINITIALIZED) {
                this.cancelTimer();
                if (this.mBluetoothHeadset != null) {
                    this.mBluetoothAdapter.closeProfileProxy( BluetoothProfile.HEADSET,this.mBluetoothHeadset);
                    this.mBluetoothHeadset = null;
                }
                this.mBluetoothAdapter = null;
                this.mBluetoothDevice = null;
                // Back in UNINITIALIZED, late proxy callbacks, broadcasts and timeouts all return
                // early, and a proxy delivered later is closed by onServiceConnected.
                this.mBluetoothState = State.UNINITIALIZED;
                mAudioDeviceManager.onBlueToothConnectStatus(mBluetoothState);
            }
        }
        LoggerUtil.printLog(Tag,"FFFFFF::SRRtcBluetoothManager::stop done: BT state=" + this.mBluetoothState);
    }

    public State getState() {
        ThreadUtils.checkIsOnUiThread();
        return this.mBluetoothState;
    }

    /**
     * Returns true only when a request was actually issued; success itself is reported later as
     * SCO_CONNECTED. Example: after two earlier attempts, this call raises the count to 3, and the
     * next call returns false until something resets it.
     */
    public boolean startScoAudio() {
        ThreadUtils.checkIsOnUiThread();
        LoggerUtil.printLog(Tag,"FFFFFF::SRRtcBluetoothManager::startScoAudio::  mScoConnectionAttempts=" + mScoConnectionAttempts );
        if (this.mScoConnectionAttempts >= MAX_SCO_CONNECTION_ATTEMPTS) {
            LoggerUtil.printLog(Tag,"FFFFFF::SRRtcBluetoothManager::startScoAudio::BT SCO connection fails - no more attempts");
            return false;
        } else if (this.mBluetoothState != State.HEADSET_AVAILABLE) {
            LoggerUtil.printLog(Tag,"FFFFFF::SRRtcBluetoothManager::startScoAudio::BT SCO connection fails - no headset available");
            return false;
        } else {
            LoggerUtil.printLog(Tag,"FFFFFF::SRRtcBluetoothManager::startScoAudio::Starting Bluetooth SCO and waits for ACTION_AUDIO_STATE_CHANGED..., SCO is on: " + this.mAudioManager.isBluetoothScoOn());
            this.mBluetoothState = State.SCO_CONNECTING;
            mAudioDeviceManager.onBlueToothConnectStatus(mBluetoothState);
            // The attempt is counted and the timer armed only after startBluetoothSco. An
            // AUDIO_CONNECTED broadcast cancels the timer; otherwise bluetoothTimeout judges this
            // request after six seconds.
            this.mAudioManager.startBluetoothSco();
            ++this.mScoConnectionAttempts;
            this.startTimer();
            LoggerUtil.printLog(Tag,"FFFFFF::SRRtcBluetoothManager::startScoAudio:: done: BT state=" + this.mBluetoothState);
            return true;
        }
    }

    /**
     * Acts only in SCO_CONNECTING, SCO_CONNECTED or HEADSET_AVAILABLE, so calling it again
     * afterwards does nothing. An idle HEADSET_AVAILABLE headset also ends in SCO_DISCONNECTING,
     * which startScoAudio refuses until updateDevice sets HEADSET_AVAILABLE again.
     */
    public void stopScoAudio() {
        ThreadUtils.checkIsOnUiThread();
        LoggerUtil.printLog(Tag,"FFFFFF::SRRtcBluetoothManager::stopScoAudio:: BT state=" + this.mBluetoothState + ", SCO is on: " + this.mAudioManager.isBluetoothScoOn());
        if (this.mBluetoothState == State.SCO_CONNECTING || this.mBluetoothState == State.SCO_CONNECTED || this.mBluetoothState == State.HEADSET_AVAILABLE) {
            this.cancelTimer();
            this.mAudioManager.stopBluetoothSco();
            this.mBluetoothState = State.SCO_DISCONNECTING;
            mAudioDeviceManager.onBlueToothConnectStatus(mBluetoothState);
            LoggerUtil.printLog(Tag,"FFFFFF::SRRtcBluetoothManager......::stopScoAudio::done: BT state=" + this.mBluetoothState);
        }
    }

    private void startTimer() {
        ThreadUtils.checkIsOnUiThread();
        LoggerUtil.printLog(Tag,"FFFFFF::SRRtcBluetoothManager::startTimer");
        // Each call adds a new post. The retry path calls this from inside the timeout that has
        // already run, so only one timeout is pending there.
        this.mHandler.postDelayed(this.mBluetoothTimeoutRunnable, BLUETOOTH_SCO_TIMEOUT_MS);
    }

    private void cancelTimer() {
        ThreadUtils.checkIsOnUiThread();
        LoggerUtil.printLog(Tag,"FFFFFF::SRRtcBluetoothManager::cancelTimer");
        this.mHandler.removeCallbacks(this.mBluetoothTimeoutRunnable);
    }

    /**
     * Checks the link directly in case the AUDIO_CONNECTED broadcast never arrived. Only
     * SCO_CONNECTING is handled; if a broadcast already moved the state, nothing is left to do.
     */
    private void bluetoothTimeout() {
        ThreadUtils.checkIsOnUiThread();
        if(!isHasBluetoothPermission())
            return;
        if (this.mBluetoothState != State.UNINITIALIZED && this.mBluetoothHeadset != null) {
            LoggerUtil.printLog(Tag,"FFFFFF::SRRtcBluetoothManager::bluetoothTimeout: BT state=" + this.mBluetoothState + ", attempts: " + this.mScoConnectionAttempts + ", SCO is on: " + this.mAudioManager.isBluetoothScoOn()+", BLUETOOTH_CONNECT :"+SystemPermissionUtils.checkBluetoothConnectPermission(mContext)+", BLUETOOTH:"+SystemPermissionUtils.checkBluetoothPermission(mContext));
            if (this.mBluetoothState == State.SCO_CONNECTING) {
                boolean timeoutOccurred = true;
                List<BluetoothDevice> devices = this.mBluetoothHeadset.getConnectedDevices();
                LoggerUtil.printLog(Tag,"FFFFFF::SRRtcBluetoothManager::bluetoothTimeout:" +new Gson().toJson(devices));
                LoggerUtil.printLog(Tag,"FFFFFF::SRRtcBluetoothManager::bluetoothTimeout: isListEmpty="+CollectionsUtil.isListEmpty(devices)+"  isEmpty:"+devices.isEmpty()+"  mScoConnectionAttempts:"+mScoConnectionAttempts+ ", SCO is on: " + this.mAudioManager.isBluetoothScoOn());
                boolean scoConnected = false;
                if (!devices.isEmpty()) {
                    // Only the first connected device is checked, and it also replaces
                    // mBluetoothDevice.
                    this.mBluetoothDevice = devices.get(0);
                    if (this.mBluetoothHeadset.isAudioConnected(this.mBluetoothDevice)) {
                        LoggerUtil.printLog(Tag,"FFFFFF::SRRtcBluetoothManager::SCO connected with " + this.mBluetoothDevice.getName()+ ", SCO is on: " + this.mAudioManager.isBluetoothScoOn());
                        scoConnected = true;
                    } else {
                        LoggerUtil.printLog(Tag,"FFFFFF::SRRtcBluetoothManager::SCO is not connected with " + this.mBluetoothDevice.getName());
                    }
                }

                if (scoConnected) {
                    this.mBluetoothState = State.SCO_CONNECTED;
                    this.mScoConnectionAttempts = 0;
                    mAudioDeviceManager.onBlueToothConnectStatus(mBluetoothState);
                } else {
                    LoggerUtil.printLog(Tag,"FFFFFF::SRRtcBluetoothManager::BT failed to connect after timeout..mScoConnectionAttempts:"+mScoConnectionAttempts);
                    // Example: the first request makes attempts 1. At 6 s this branch calls
                    // updateDevice and startScoAudio (attempts 2), and at 12 s again (attempts 3).
                    // At 18 s attempts is 3, so the last branch stops SCO, resets the counter and
                    // reports CONNECTING_ABOVE. If updateDevice finds no headset, startScoAudio
                    // returns false and no new timer is armed.
                    if(mScoConnectionAttempts>0&&mScoConnectionAttempts<MAX_SCO_CONNECTION_ATTEMPTS){
                        LoggerUtil.printLog(Tag,"FFFFFF::SRRtcBluetoothManager::....\u84dd\u7259\u8fd8\u5904\u5728\u8fde\u63a5\u4e2d....");
                        //这里重新走一遍连接
                        updateDevice();
                        startScoAudio();
                        timeoutOccurred = false;
                    }else if(mScoConnectionAttempts ==0){
                        LoggerUtil.printLog(Tag,"FFFFFF::SRRtcBluetoothManager::....\u84dd\u7259\u8fde\u63a5\u5931\u8d25\u4e86....");
                    }else {
                        LoggerUtil.printLog(Tag,"FFFFFF::SRRtcBluetoothManager::....\u84dd\u7259\u8fde\u63a5\u6b21\u6570\u8d85\u8fc73\u6b21\uff0c\u8fd8\u6ca1\u6709\u8fde\u63a5\u6210\u529f\uff0c\u9700\u8981\u4e3b\u52a8\u65ad\u5f00....");
                        stopScoAudio();
                        timeoutOccurred = false;
                        if(mScoConnectionAttempts>=MAX_SCO_CONNECTION_ATTEMPTS) {
                            mScoConnectionAttempts = 0;
                            mAudioDeviceManager.onBlueToothConnectStatus(State.CONNECTING_ABOVE);
                        }

                    }
                }

                // Stays true after a confirmed link and after the zero-count failure, and both
                // hand routing back to the device manager. The retry and give-up paths skip this,
                // since they have already acted.
                if (timeoutOccurred) {
                    this.updateAudioDeviceState();
                    LoggerUtil.printLog(Tag,"FFFFFF::SRRtcBluetoothManager::bluetoothTimeout done: BT state=" + this.mBluetoothState + ", SCO is on: " + this.mAudioManager.isBluetoothScoOn());
                }
            }
        }

    }

    /**
     * Routing decisions live in the device manager. This call only asks it to re-evaluate, after
     * mBluetoothState has already been updated and reported.
     */
    private void updateAudioDeviceState() {
        ThreadUtils.checkIsOnUiThread();
        LoggerUtil.printLog(Tag,"FFFFFF::SRRtcBluetoothManager::updateAudioDeviceState...mBluetoothState="+mBluetoothState);
        this.mAudioDeviceManager.updateAudioDeviceToBluetoothHeadset();
    }

    /**
     * Overwrites any state, including SCO_CONNECTING or SCO_CONNECTED, with HEADSET_AVAILABLE or
     * HEADSET_UNAVAILABLE based on the proxy's connected list. The retry path needs this before
     * startScoAudio, which accepts only HEADSET_AVAILABLE. hasBlueHeadSet resets the state the
     * same way. It does not check the calling thread.
     */
    public void updateDevice() {
        if(!isHasBluetoothPermission())
            return;
        if (this.mBluetoothState != State.UNINITIALIZED && this.mBluetoothHeadset != null) {
            LoggerUtil.printLog(Tag,"FFFFFF::SRRtcBluetoothManager::updateDevice....BLUETOOTH_CONNECT :"+SystemPermissionUtils.checkBluetoothConnectPermission(mContext)+"   BLUETOOTH:"+SystemPermissionUtils.checkBluetoothPermission(mContext));
            List<BluetoothDevice> devices = this.mBluetoothHeadset.getConnectedDevices();
            LoggerUtil.printLog(Tag,"FFFFFF::SRRtcBluetoothManager::updateDevice...isListEmpty:"+CollectionsUtil.isListEmpty(devices)+"  isEmpty:"+devices.isEmpty());
            if (devices.isEmpty()) {
                this.mBluetoothDevice = null;
                this.mBluetoothState = State.HEADSET_UNAVAILABLE;
                mAudioDeviceManager.onBlueToothConnectStatus(mBluetoothState);
                LoggerUtil.printLog(Tag,"FFFFFF::SRRtcBluetoothManager::No connected bluetooth headset");
            } else {
                // The first entry in the proxy's list is taken as the headset, and its name is
                // what getBluetoothName returns.
                this.mBluetoothDevice = devices.get(0);
                this.mBluetoothState = State.HEADSET_AVAILABLE;
                mAudioDeviceManager.onBlueToothConnectStatus(mBluetoothState);
                LoggerUtil.printLog(Tag,"FFFFFF::SRRtcBluetoothManager::Connected bluetooth headset: name=" + this.mBluetoothDevice.getName() + ", state=" + AudioDeviceUtils.connectionStateToString(this.mBluetoothHeadset.getConnectionState(this.mBluetoothDevice)) + ", SCO audio=" + this.mBluetoothHeadset.isAudioConnected(this.mBluetoothDevice));
            }

            LoggerUtil.printLog(Tag,"FFFFFF::SRRtcBluetoothManager::updateDevice done: BT state=" + this.mBluetoothState);
        }
    }

    public boolean hasBlueHeadSet() {
        boolean isBluetoothPermission = isHasBluetoothPermission();
        if(!isBluetoothPermission)
            return false;
        LoggerUtil.printLog(Tag,"FFFFFF::SRRtcBluetoothManager::hasBlueHeadSet....BLUETOOTH_CONNECT :"+SystemPermissionUtils.checkBluetoothConnectPermission(mContext)+"   BLUETOOTH:"+SystemPermissionUtils.checkBluetoothPermission(mContext));
        // The result comes from this list, read before updateDevice runs. It is true only if the
        // list is non-empty and the adapter is enabled; with no proxy yet, the list is null and
        // the result is false.
        List<BluetoothDevice> devices =mBluetoothHeadset == null ? null : mBluetoothHeadset.getConnectedDevices();
        boolean hasBlueHead = false;
        if(devices !=null){
            //刷新当前的设备状态
            updateDevice();
        }
        if ((mBluetoothAdapter != null) && mBluetoothAdapter.isEnabled()) {
            if (!CollectionsUtil.isListEmpty(devices))
                hasBlueHead = true;
        }
        return  hasBlueHead;
    }

    /**
     *
     * 是否有设置蓝牙权限
     */
    private boolean isHasBluetoothPermission(){
        // Every callback and the timeout call this before touching device APIs, so each call also
        // logs both permission results and the device model.
        LoggerUtil.printLog(Tag,"FFFFFF::SRRtcBluetoothManager::isHasBluetoothPermission....BLUETOOTH_CONNECT :"+SystemPermissionUtils.checkBluetoothConnectPermission(mContext)+"   BLUETOOTH:"+SystemPermissionUtils.checkBluetoothPermission(mContext)+"   SDK_INT:"+Build.VERSION.SDK_INT+"  MODEL:"+Build.MODEL+"  MANUFACTURER:"+Build.MANUFACTURER);
        // SDK 31 及以上只认 BLUETOOTH_CONNECT
         if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
            return SystemPermissionUtils.checkBluetoothConnectPermission(mContext);
        }else{
                //vivo V2049A 只认 BLUETOOTH_CONNECT
                if(SystemRomUtils.checkIsVivoRom()&&SystemRomUtils.getSystemModel().equals("V2049A")&& Build.VERSION.SDK_INT>=Build.VERSION_CODES.R) {
                    if(SystemPermissionUtils.checkBluetoothConnectPermission(mContext))
                        return true;
                    else
                        return false;
                }else if(SystemPermissionUtils.checkBluetoothConnectPermission(mContext))
                    return true;
                else{
                    // Below API 31, BLUETOOTH_CONNECT alone is enough, and the older BLUETOOTH
                    // permission is accepted as a fallback. The one model singled out above is the
                    // exception: there only BLUETOOTH_CONNECT counts.
                    return SystemPermissionUtils.checkBluetoothPermission(mContext);
                }

        }
    }

    /**
     * 蓝牙耳机的名字
     */
    public String getBluetoothName(){
        LoggerUtil.printLog(Tag,"FFFFFF::SRRtcBluetoothManager::getBluetoothName....BLUETOOTH_CONNECT :"+SystemPermissionUtils.checkBluetoothConnectPermission(mContext)+"   BLUETOOTH:"+SystemPermissionUtils.checkBluetoothPermission(mContext)+"   SDK_INT:"+Build.VERSION.SDK_INT+"  MODEL:"+Build.MODEL+"  MANUFACTURER:"+Build.MANUFACTURER);
        // Returns an empty string when no device has been recorded or permission is missing. The
        // device comes from updateDevice or bluetoothTimeout.
        return mBluetoothDevice != null && isHasBluetoothPermission() ? mBluetoothDevice.getName() : "";
    }

    /**
     * 是否有音频焦点
     */
    private boolean isHaveAudioFocus(){
        // With no manager, there is no focus. Only full GAIN or GAIN_TRANSIENT count; every other
        // value, including the loss codes and the may-duck gain, returns false.
        if(mAudioDeviceManager == null)
            return false;
        int audioFocus =mAudioDeviceManager.getAudioFocusChange();
        if(audioFocus ==AudioManager.AUDIOFOCUS_GAIN
                ||audioFocus ==AudioManager.AUDIOFOCUS_GAIN_TRANSIENT){
            return true;
        }else{
            return false;
        }
    }

}
