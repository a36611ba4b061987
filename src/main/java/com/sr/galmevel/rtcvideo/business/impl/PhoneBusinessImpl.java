/*
 * Watches phone-call state and cellular signal strength, and adjusts the running meeting's audio
 * around calls. The observer registered by registerPhoneRegister turns each reported status into a
 * message on mHandler, and drops repeats on one platform. The handler calls onCallManager and
 * closeOrOpenDeviceVolume: they save the meeting's mic and speaker choices in the control model,
 * mute playout and tell the engine the participant is in a call, and on hang-up they restore those
 * choices and unmute. isCalling is shared between the observer and the handler and separates an
 * answered incoming call from an outgoing one. PhoneStatListener separately forwards signal
 * readings to the engine while a meeting is connecting.
 */
package com.sr.galmevel.rtcvideo.business.impl;

import android.Manifest;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.sr.hj.rtc.api.SRAudioDeviceMgr;
import com.sr.hj.rtc.api.SRRtcEngine;
import com.sr.galmevel.rtcvideo.business.IPhoneBusiness;
import com.sr.galmevel.rtcvideo.business.contant.SRState;
import com.sr.galmevel.rtcvideo.business.impl.callback.PhoneBusinessCallback;
import com.sr.galmevel.rtcvideo.business.model.IMeetControlModel;
import com.sr.galmevel.rtcvideo.business.model.IMeetVideoModel;
import com.sr.galmevel.rtcvideo.business.model.impl.MeetControlModelImpl;
import com.sr.galmevel.rtcvideo.business.model.impl.MeetVideoModelImpl;
import com.sr.galmevel.rtcvideo.business.model.util.MeetModelUtil;
import com.sr.galmevel.rtcvideo.business.util.SRUtil;
import com.sr.galmevel.rtcvideo.engine.api.RtcEngine;
import com.sr.galmevel.rtcvideo.net.NetworkUtils;
import com.yanzhenjie.permission.AndPermission;
import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;
import com.fenratia.galmevel.base.util.receiver.PhoneChangeObserver;
import com.fenratia.galmevel.base.util.receiver.PhoneStateReceiver;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.contant.SREnum;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.hd.basemodule.util.SystemUtils;
import org.fenratia.pub.PubLogUtil;

/**
 * 电话业务类
 */

public class PhoneBusinessImpl implements IPhoneBusiness {
    private String TAG = PhoneBusinessImpl.class.getName();
    /**
     * Single shared instance. getInstance creates it lazily and destroy clears it, so the next
     * getInstance builds a new one.
     */
    private static PhoneBusinessImpl instance;
    SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);
    private PhoneStatListener mListener;
    private TelephonyManager mTelephonyManager;
    private PhoneChangeObserver mPhoneSetObserver = null;
    private PhoneBusinessCallback callback;
    private boolean isCalling = false;//记录是否来电
    /**
     * Time in milliseconds of the last accepted idle status. With CALLING and RING it is used only
     * for the 500 ms debounce, and all three are reset to 0 on registration so the first event of
     * each kind passes.
     */
    private long IDEAL = 0;
    private long CALLING = 0;
    private long RING = 0;
    private IMeetVideoModel meetVideoModel = MeetVideoModelImpl.getInstance();
    private IMeetControlModel meetControlModel = MeetControlModelImpl.getInstance();
    /**
     * Engine captured once at construction; closeOrOpenDeviceVolume and the signal listener use it
     * without fetching it again.
     */
    private SRRtcEngine mRtcEngine = RtcEngine.getIns().getRtcEngine();

    private PhoneBusinessImpl() {
        log.E("FFFFFF：：PhoneBusinessImpl....init....getName:" + Thread.currentThread().getName() + "meetControlModel:");
    }

    /**
     * Double-checked creation under the class lock, so concurrent first callers get one object.
     * The constructor also builds mHandler, which binds to the looper of the calling thread.
     */
    public static PhoneBusinessImpl getInstance() {
        if (instance == null) {
            synchronized (PhoneBusinessImpl.class) {
                if (instance == null) {
                    instance = new PhoneBusinessImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public void setCallback(PhoneBusinessCallback callback) {
        this.callback = callback;
    }

    /**
     * Requires READ_PHONE_STATE. Without it nothing is registered, and removePhoneRegister later
     * does nothing because mPhoneSetObserver stays null.
     */
    @Override
    public void registerPhoneRegister() {
        if (!AndPermission.hasPermission(EnContext.get(), Manifest.permission.READ_PHONE_STATE)) {
            PubLogUtil.writeToFile(TAG, "PhoneBusinessImpl6666....PhoneChangeObserver...没有电话的权限.....");
            return;
        }
        log.E("FFFFFF：：PhoneBusinessImpl........注册电话.......  mPhoneSetObserver;" + mPhoneSetObserver);
        PubLogUtil.writeToFile(TAG, "PhoneBusinessImpl....PhoneChangeObserver0000...获取到电话的权限.....");
        // Clears state left from an earlier session, so a stale isCalling cannot make the next
        // off-hook look like an answered incoming call.
        isCalling = false;
        IDEAL = 0;
        CALLING = 0;
        RING = 0;
        PhoneStateReceiver.registerPhoneSetReceiver(EnContext.get());
        // The observer is kept in mPhoneSetObserver so that removePhoneRegister can detach this
        // same instance.
        PhoneStateReceiver.registerObserver(mPhoneSetObserver = new PhoneChangeObserver() {
            @Override
            public void onPhoneChangeStatus(int status) {
                PubLogUtil.writeToFile(TAG, "FFFFFF::PhoneBusinessImpl---电话状态...isCalling=" + isCalling + "  status" + status);
                // Each pair of codes (0 or 24010200, 1 or 24010201, 2 or 24010202) maps to one
                // handler message; any other status is ignored.
                switch (status) {
                    case 0://空闲
                    case 24010200:
                        // Repeats within 500 ms are dropped, and the stamp only moves on an
                        // accepted event. Idle at 1000 ms is kept, idle at 1300 ms is dropped (300
                        // < 500), and idle at 1600 ms is kept (600, measured from 1000).
                        if (PlatFormTypeUtil.PZ200_RK3399_XG()) {//500毫秒内重复的状态忽略
                            long cur = System.currentTimeMillis();
                            if (cur - IDEAL < 500) {
                                return;
                            }
                            IDEAL = System.currentTimeMillis();
                        }
                        PubLogUtil.writeToFile(TAG, "FFFFFF::PhoneBusinessImpl---挂断...isCalling=" + isCalling + "  mPhoneSetObserver;" + mPhoneSetObserver);
                        isCalling = false;
                        mHandler.sendEmptyMessage(CALL_STATE_IDLE_PHONE);
                        break;
                    case 1://响铃
                    case 24010201:
                        if (PlatFormTypeUtil.PZ200_RK3399_XG()) {//500毫秒内重复的状态忽略
                            long cur = System.currentTimeMillis();
                            if (cur - RING < 500) {
                                return;
                            }
                            RING = System.currentTimeMillis();
                        }
                        PubLogUtil.writeToFile(TAG, "FFFFFF::PhoneBusinessImpl---来电,响铃..");
                        // Marks the call as incoming, so the following off-hook message only mutes
                        // playout instead of saving state again.
                        isCalling = true;
                        mHandler.sendEmptyMessage(CALL_STATE_RINGING_PHONE);
                        break;
                    case 2://接听
                    case 24010202:
                        if (PlatFormTypeUtil.PZ200_RK3399_XG()) {//500毫秒内重复的状态忽略
                            long cur = System.currentTimeMillis();
                            if (cur - CALLING < 500) {
                                return;
                            }
                            CALLING = System.currentTimeMillis();
                        }
                        PubLogUtil.writeToFile(TAG, "FFFFFF::PhoneBusinessImpl---接听");
                        // isCalling is left unchanged here; the handler reads it to decide which
                        // path an off-hook takes.
                        mHandler.sendEmptyMessage(CALL_STATE_OFFHOOK_PHONE);
                        break;
                    default:

                        break;
                }
            }
        });
        log.E("FFFFFF：：PhoneBusinessImpl........注册电话...【end】....  mPhoneSetObserver;" + mPhoneSetObserver);
    }

    /**
     * Guarded by the stored observer, so a second call, or a call after a failed permission check,
     * does nothing.
     */
    @Override
    public void removePhoneRegister() {
        if (mPhoneSetObserver != null) {
            PhoneStateReceiver.unRegisterPhoneSetReceiver(EnContext.get());
            PhoneStateReceiver.removeRegisterObserver(mPhoneSetObserver);
            mPhoneSetObserver = null;
        }
    }


    /**
     * Subscribes only to signal-strength changes. The listener is kept so that
     * removePhoneStatListener can pass it back with LISTEN_NONE.
     */
    @Override
    public void addPhoneStatListener() { //手机信号强度监听
        log.E("FFFFFF：：PhoneBusinessImpl...addPhoneStatListener.....有电话的权限:" + AndPermission.hasPermission(EnContext.get(), Manifest.permission.READ_PHONE_STATE));
        if (!AndPermission.hasPermission(EnContext.get(), Manifest.permission.READ_PHONE_STATE)) {
            log.E("FFFFFF：：PhoneBusinessImpl...addPhoneStatListener.....没有电话的权限.......");
            return;
        }
        mTelephonyManager = (TelephonyManager) EnContext.get().getSystemService(Context.TELEPHONY_SERVICE);
        mListener = new PhoneStatListener();
        mTelephonyManager.listen(mListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
    }

    @Override
    public void removePhoneStatListener() {
        // Does nothing if addPhoneStatListener never got past its permission check.
        if (mTelephonyManager != null && mListener != null)
            mTelephonyManager.listen(mListener, PhoneStateListener.LISTEN_NONE);
    }

    /**
     * Returns -1 once destroy has cleared the model. Otherwise it returns what the model holds,
     * which this class sets to 1 on ringing, 2 on off-hook and 0 on hang-up.
     */
    @Override
    public int getCallPhone() {
        if (meetControlModel == null) {
            return -1;
        }
        return meetControlModel.getCallPhone();
    }

    /**
     * Destroys both meeting models and drops the singleton. If a phone event arrives afterwards,
     * the hang-up handler fetches both models again and onCallManager fetches the control model
     * again.
     */
    @Override
    public void destroy() {
        if (instance != null) {
            if (meetVideoModel != null) {
                meetVideoModel.destroy();
                meetVideoModel = null;
            }
            if (meetControlModel != null) {
                meetControlModel.destroy();
                meetControlModel = null;
            }
            instance = null;
            PubLogUtil.writeToFile(TAG, "FFFFFF：：PhoneBusinessImpl.......destroy.....");
        } else {
            PubLogUtil.writeToFile(TAG, "FFFFFF：：PhoneBusinessImpl.......已经destroy了.....");
        }
    }

    private static final int CALL_STATE_IDLE_PHONE = 107;  //手机电话：挂断
    private static final int CALL_STATE_RINGING_PHONE = 108;  //手机电话：来电
    private static final int CALL_STATE_OFFHOOK_PHONE = 109;  //手机电话：接听
    /**
     * Runs the call-state work on the looper this instance was built on, so observer callbacks are
     * handled one at a time here.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CALL_STATE_RINGING_PHONE:  //来电电话
                    PubLogUtil.writeToFile(TAG, "FFFFFF::PhoneBusinessImpl.....来电，响铃..11..");
                    onCallManager(1);
                    break;

                case CALL_STATE_OFFHOOK_PHONE:  //接听电话
                    // An off-hook without a prior ring means an outgoing call, so state is saved
                    // as it is for ringing. After a ring, onCallManager(1) has already saved it,
                    // and only playout is muted again.
                    if (!isCalling) {
                        PubLogUtil.writeToFile(TAG, "FFFFFF::PhoneBusinessImpl..自己正在打电话......isCalling:" + isCalling);
                        onCallManager(2);
                    } else {
                        PubLogUtil.writeToFile(TAG, "FFFFFF::PhoneBusinessImpl..来电正在通话中......isCalling:" + isCalling);
                        closeOrOpenDeviceVolume(false);
                    }
                    break;
                case CALL_STATE_IDLE_PHONE:  //电话挂断

                    // Fetched again in case destroy() cleared them.
                    if (meetVideoModel == null) {
                        meetVideoModel = MeetVideoModelImpl.getInstance();
                    }
                    if (meetControlModel == null) {
                        meetControlModel = MeetControlModelImpl.getInstance();
                    }
                    // Reverses what onCallManager stored: call state back to 0, then mic, then
                    // speaker, then playout.
                    if (meetControlModel != null) {
                        meetControlModel.setCallPhone(0);

                        boolean cacheMicState = meetControlModel.getCacheLocalMic();
                        PubLogUtil.writeToFile(TAG, "FFFFFF::PhoneBusinessImpl..挂断电话.00..cacheMicState:" + cacheMicState + "  callback == null:" + (callback == null) + "   " + meetVideoModel.getCurrentUserId());
                        // A cached false is the case in which onCallManager asked the callback to
                        // close the mic, so only then is the mic reopened and the cache reset.
                        if (!cacheMicState) {
                            if (callback != null) {
                                callback.openOrCloseMicAudio(meetVideoModel.getCurrentUserId(), RConstants.eRDevSate.Dev_Open);
                            }
                            meetControlModel.setCacheLocalMic(false);
                        }

                        int cacheSpeakState = meetControlModel.getCacheLocalSpeak();
                        PubLogUtil.writeToFile(TAG, "FFFFFF::PhoneBusinessImpl..挂断电话...cacheSpeakState:" + cacheSpeakState);
                        // The cache holds an eRPlayoutType ordinal. Bluetooth is restored through
                        // the resetBluetooth event rather than by setting the device directly.
                        if (cacheSpeakState == RConstants.eRPlayoutType.Bluetooth.ordinal()) { //表示原先是蓝牙的
                            PubLogUtil.writeToFile(TAG, "FFFFFF::PhoneBusinessImpl..挂断电话,要恢复蓝牙...");
                            EventBusHander.getInstance().handMessageEvent("resetBluetooth", SREnum.Session.CALL);
                        } else {//微控、内置扬声器
                            // Other outputs are set straight on the engine's audio manager when
                            // one is available, and the cache is written back unchanged.
                            SRAudioDeviceMgr audioDeviceMgr = mRtcEngine == null ? null : mRtcEngine.getAudioDevMgr();
                            if (audioDeviceMgr != null) {
                                audioDeviceMgr.setPlayoutDevice(MeetModelUtil.getAudioDevice(cacheSpeakState));
                            }
                            meetControlModel.setCacheLocalSpeak(cacheSpeakState);
                        }
                        // Unmutes playout unless the control model reports that playout was
                        // switched off by hand.
                        closeOrOpenDeviceVolume(true);
                    }
                    break;
            }
        }
    };// UI：Handler

    //来电话或打电话时的信息处理
    private void onCallManager(int state) {
        // Shared by ringing (state 1) and outgoing off-hook (state 2). It records the call state,
        // caches the current mic state and speaker queue for the hang-up handler, then mutes
        // meeting playout.
        if (meetControlModel == null) {
            meetControlModel = MeetControlModelImpl.getInstance();
        }
        if (meetControlModel != null) {
            meetControlModel.setCallPhone(state);
            boolean mMicState = meetControlModel.getMicState();  //todo 1、麦克风
            PubLogUtil.writeToFile(TAG, "FFFFFF::PhoneBusinessImpl.....电话..11..mMicState：" + mMicState);
            // Cached before acting, so the hang-up branch can tell whether it must reopen the mic.
            meetControlModel.setCacheLocalMic(mMicState);
            if (!mMicState) {
                if (callback != null) {
                    callback.openOrCloseMicAudio(meetVideoModel.getCurrentUserId(), RConstants.eRDevSate.Dev_Close);
                }
            }

            RConstants.eRPlayoutType mSpeakState = meetControlModel.getSpeakerQueue();  //todo 2、扬声器
            PubLogUtil.writeToFile(TAG, "FFFFFF::PhoneBusinessImpl.......22..mSpeakState：" + mSpeakState);
            // Stored as an ordinal, which the hang-up branch compares with Bluetooth.ordinal() and
            // passes to MeetModelUtil.getAudioDevice.
            meetControlModel.setCacheLocalSpeak(mSpeakState.ordinal());
            EventBusHander.getInstance().handMessageEvent("resetLoudSpeaker", "");
            closeOrOpenDeviceVolume(false);
        }
    }

    //关闭会议的扬声器，就是打电话相关要关闭
    private void closeOrOpenDeviceVolume(boolean isOpen) {
        // With true, playout is unmuted and the engine is told the participant is back to normal,
        // but only when isPlayOutAudioState is false; a missing control model counts as false.
        if (isOpen) { //表示挂断电话的，就是断开的语音通道
            boolean audioConnectState = meetControlModel == null ? false : meetControlModel.isPlayOutAudioState();
            if (audioConnectState) { //true表示是断开的<手动>
                PubLogUtil.writeToFile(TAG, "FFFFFF::PhoneBusinessImpl..........设置是断开的，就不用自动打开了....(audioConnectState)");
            } else { //只有设置是默认【连接（false）】，才是执行
                mRtcEngine.getRoomControlMgr().unmutePlayOut();//closeOrOpenDeviceVolume  打开播放通道
                mRtcEngine.getRoomControlMgr().RunningStatusNotify(SRState.eSRSdkStateType.eSRSdkStateType_ParticipantsState.getState(),
                        SRState.eSRSdkParticipantsState.eSRSdkParticipants_Normal.getState(), "isnull");//通知SDK恢复相关会议信息
                PubLogUtil.writeToFile(TAG, "FFFFFF::PhoneBusinessImpl..........打开音频流....");
            }
        } else {
            // With false, playout is always muted and the engine is told the participant is in a
            // call, whatever the cached state.
            mRtcEngine.getRoomControlMgr().mutePlayOut();
            mRtcEngine.getRoomControlMgr().RunningStatusNotify(SRState.eSRSdkStateType.eSRSdkStateType_ParticipantsState.getState(),
                    SRState.eSRSdkParticipantsState.eSRSdkParticipants_InCall.getState(), "isnull");
            PubLogUtil.writeToFile(TAG, "FFFFFF::PhoneBusinessImpl..........关闭音频流....");
        }
    }

    /**
     * Signal readings are handled only when the network type string is WWAN, a SIM card is present
     * and READ_PHONE_STATE is granted. Other cases are skipped without a log, except a missing
     * permission, which is logged.
     */
    private class PhoneStatListener extends PhoneStateListener {

        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            super.onSignalStrengthsChanged(signalStrength);
            int dbm, asu;
            String mNetworkType = NetworkUtils.getNetworkState(EnContext.get());
            if (!StringUtil.isEmptyOrNull(mNetworkType)) {
                if (mNetworkType.equals("WWAN")) {  //1、看是否SIM卡的网络
                    boolean hasSimCard = SystemUtils.hasSimCard(mTelephonyManager);
                    if (hasSimCard) {
                        if (AndPermission.hasPermission(EnContext.get(), Manifest.permission.READ_PHONE_STATE)) {
                            if (mTelephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_LTE) {  //4G  LTE模式
                                String ltedbm;
                                // RSRP is taken as the tenth space-separated token of
                                // SignalStrength.toString(). A shorter string falls back to an
                                // empty value and then to 0 when parsing fails, so 0 is sent
                                // instead of an exception being thrown.
                                String[] ltetemp = signalStrength.toString().split(" ");
                                try {
                                    ltedbm = ltetemp[9];
                                } catch (Exception e) {//预防获取的值，出现了错误
                                    ltedbm = "";
                                }
                                int rsrp;
                                try {
                                    rsrp = Integer.parseInt(ltedbm);
                                } catch (Exception e) {
                                    rsrp = 0;
                                }
                                log.E("FFFFFF::PhoneBusinessImpl::getPhoneState....网络：LTE 信号强度....ltedbm:" + rsrp);
                                // Values reach the engine only while SRUtil reports a meeting is
                                // connecting. LTE sends the RSRP with 0 as the second value.
                                if (SRUtil.isMeetConnecting()) {
                                    mRtcEngine.getRoomControlMgr().SetPhoneInfoToEngine(rsrp, 0);
                                }
                            } else {
                                if (mTelephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_HSDPA ||
                                        mTelephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_HSUPA ||
                                        mTelephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_HSPA ||
                                        mTelephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_UMTS) { //WCDMA模式
                                    asu = signalStrength.getGsmSignalStrength();
                                    // Converts the GSM ASU to dBm: ASU 20 gives 20*2-113 = -73
                                    // dBm, and ASU 0 gives -113.
                                    dbm = asu * 2 - 113;
                                    log.E("FFFFFF::PhoneBusinessImpl::getPhoneState....网络：WCDMA 信号值....dbm:" + dbm + "  asu:" + asu);
                                    // ASU 99 is Android's value for unknown strength, so it is not
                                    // sent.
                                    if (asu != 99 && SRUtil.isMeetConnecting()) {
                                        mRtcEngine.getRoomControlMgr().SetPhoneInfoToEngine(dbm, asu);
                                    }

                                } else {//GSM模式
                                    // Any other non-LTE network type is read the same way as
                                    // WCDMA.
                                    asu = signalStrength.getGsmSignalStrength();
                                    dbm = asu * 2 - 113;
                                    log.E("FFFFFF::PhoneBusinessImpl::getPhoneState....网络：GSM 信号值...dbm:" + dbm + "  asu:" + asu);
                                    if (asu != 99 && SRUtil.isMeetConnecting()) {
                                        mRtcEngine.getRoomControlMgr().SetPhoneInfoToEngine(dbm, asu);
                                    }
                                }
                            }
                        } else {
                            log.E("FFFFFF::PhoneBusinessImpl::getPhoneState....没有电话权限！！！");
                        }

                    }
                }
            }
        }
    }
}
