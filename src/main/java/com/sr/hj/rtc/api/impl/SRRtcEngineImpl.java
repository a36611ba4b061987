/*
 * Implements the engine's public API. It builds the audio, video, network, room-control and
 * custom-device managers, passes most calls on to the native singletons RTCEngineNative,
 * RTCVideoStreamNative and RTCRoomControlNative, and relays native events to the app's
 * SRRtcCallback or to the static SREngineCallback. Calls must come in order:
 * setRtcEngineConfigImpl before initNativeLibs picks the native library set, the constructor wires
 * the managers, and initialize must return OK before startVideo, switchCamera, startPreview or a
 * stats observer do anything. The static mChannelJoined flag is set by join confirmation and
 * cleared by every leave path, and it gates media stats and putMediaData. release() undoes
 * per-channel state, and doDestroy drops the managers.
 */
package com.sr.hj.rtc.api.impl;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.sr.hj.rtc.api.SRAudioDeviceMgr;
import com.sr.hj.rtc.api.SRMediaStatsObserver;
import com.sr.hj.rtc.api.SRNetworkManager;
import com.sr.hj.rtc.api.SRRoomControlMgr;
import com.sr.hj.rtc.api.SRRtcEngine;
import com.sr.hj.rtc.api.SRVideoCustomDeviceMgr;
import com.sr.hj.rtc.api.SRVideoDeviceMgr;
import com.sr.hj.rtc.api.SRVideoStreamMgr;
import com.sr.hj.rtc.api.callback.SRAudioIndication;
import com.sr.hj.rtc.api.callback.SREngineCallback;
import com.sr.hj.rtc.api.callback.SRRtcCallback;
import com.sr.hj.rtc.api.callback.SRRtcCallbackImpl;
import com.sr.hj.rtc.api.contant.Constant;
import com.sr.hj.rtc.api.contant.GlobalRef;
import com.sr.hj.rtc.api.contant.SRAudioAecType;
import com.sr.hj.rtc.api.contant.SRDeviceRating;
import com.sr.hj.rtc.api.contant.SREnginePlatFormType;
import com.sr.hj.rtc.api.contant.SRFailoverState;
import com.sr.hj.rtc.api.contant.SRGlobalConfig;
import com.sr.hj.rtc.api.contant.SRMediaProcessorType;
import com.sr.hj.rtc.api.contant.SRMediaSubscribeResult;
import com.sr.hj.rtc.api.contant.SROptionType;
import com.sr.hj.rtc.api.contant.SRQualityRating;
import com.sr.hj.rtc.api.contant.SRResult;
import com.sr.hj.rtc.api.contant.SRUserLeaveReason;
import com.sr.hj.rtc.api.contant.SRVideoHwAccelerationType;
import com.sr.hj.rtc.api.contant.SRVideoProfileType;
import com.sr.hj.rtc.api.contant.SR_DEVICETYPE;
import com.sr.hj.rtc.api.impl.screen.SRRtcScreenCaptureAssistantActivity;
import com.sr.hj.rtc.api.impl.screen.SRScreenCaptureCallback;
import com.sr.hj.rtc.api.impl.screen.ScreenPermissionCallback;
import com.sr.hj.rtc.api.impl.video.SRRtcCameraUtils;
import com.sr.hj.rtc.api.impl.video.SRRtcRenderView;
import com.sr.hj.rtc.api.impl.video.SRVideoHwHelper;
import com.sr.hj.rtc.api.model.SRChannelConfiguration;
import com.sr.hj.rtc.api.model.SRChannelExtendInfo;
import com.sr.hj.rtc.api.model.SRConfiguration;
import com.sr.hj.rtc.api.model.SRExtendConfig;
import com.sr.hj.rtc.api.model.SRMediaFormat;
import com.sr.hj.rtc.api.model.SRScreenConfig;
import com.sr.hj.rtc.api.model.SRSnapshotVideoOption;
import com.sr.hj.rtc.api.model.SRVideoConfig;
import com.sr.hj.rtc.api.model.StreamInfo;
import com.sr.hj.rtc.api.model.room.SRConferenceAbnormal;
import com.sr.hj.rtc.api.model.room.SRConfigureDualVideo;
import com.sr.hj.rtc.api.model.room.SRDeviceInfo;
import com.sr.hj.rtc.api.model.room.SRSourceInfo;
import com.sr.hj.rtc.base.net.SRNetworkChangeObserver;
import com.sr.hj.rtc.base.net.SRNetworkChangeReceiver;
import com.sr.hj.rtc.base.net.SRNetworkUtils;
import com.sr.hj.rtc.sdk.RTCEngineNative;
import com.sr.hj.rtc.sdk.RTCRoomControlNative;
import com.sr.hj.rtc.sdk.RTCVideoStreamNative;
import com.sr.hj.rtc.util.AudioAec;
import com.sr.hj.rtc.util.LoggerUtil;
import com.sr.hj.rtc.util.SRRtcUtil;
import com.sr.hj.rtc.util.SystemPermissionUtils;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import com.google.gson.Gson;

/**
 * API 接口实现类
 */
public class SRRtcEngineImpl extends SRRtcEngine implements SRRtcCallbackImpl,SREngineCallback,
        ScreenPermissionCallback, SRNetworkChangeObserver, SRScreenCaptureCallback {
   /**
    * Static because the static initNativeLibs logs with it as well as the instance methods.
    */
   private static  String Tag = SRRtcEngineImpl.class.getName()+"核心";
    /**
     * 是否已成功加入频道
     */
    public static boolean mChannelJoined = false;

    /**
     * Static and shared by every engine instance. It receives only the two-argument join
     * confirmation and the string-reason leave indication; all other events go to mCallback.
     */
    private static SREngineCallback mEngineCallback;
    /**
     * Taken from the configuration in initialize and null before that, so every relay below checks
     * it before forwarding.
     */
    private SRRtcCallback mCallback;
    /**
     * 媒体引擎是否成功初始化
     */
    private boolean isInitialize = false;
    /**
     * Stored by joinChannel and passed to the native join. It is narrowed to int only for
     * OnRspJoinConf, where an id of 2147483648 would arrive as -2147483648.
     */
    private long mLocalUserId;
    /**
     * Once true, initNativeLibs loads nothing more. A failed load leaves it false, so the next
     * call tries again.
     */
    private static boolean sNativeInited = false;
    /**
     * The acceleration and AEC values the app asked for in initialize; getVideoHwAccelerationType
     * narrows the first against stored settings and the device's codecs.
     */
    private SRVideoHwAccelerationType mUserVideoHwAcceleration;
    private SRAudioAecType mUserAudioAecType;
    /**
     * Read from SharedPreferences with an empty default. Only the exact string "false" turns off
     * the matching hardware direction.
     */
    private String mVideoHwEncoder;
    private String mVideoHwDecoder;
    /**
     * The last configuration given to startScreen(SRScreenConfig) or updateScreenConfig.
     * onScreenPermissionRequest fills in a default when it is still null.
     */
    private SRScreenConfig mRtcScreenConfig;
    private int mAudioScenario = 0;
    /**
     * Static and read by initNativeLibs, so setRtcEngineConfigImpl has to run before the first
     * successful library load for its platform and encoder choice to count.
     */
    private static SRRtcEngineConfigImpl mRtcEngineConfigImpl;
    private String rtcServer;
    /*===========视频推流结果======================*/
    private SRResult cameraResult = SRResult.FAILED;
    /*===========网络变化接收器======================*/
    private SRNetworkChangeReceiver mNetworkChangeReceiver;
    /**
     * Used only to read the current connectivity at initialize and join; the result goes to
     * onNetworkChanged, which logs it.
     */
    private SRNetworkUtils networkUtils = new SRNetworkUtils();
    /**
     * Filled in two stages: app id, server, acceleration, AEC and scenario in initialize, then
     * token and user name after a native join returns OK.
     */
    private SRRtcChannelConfigImpl mChannelConfig = new SRRtcChannelConfigImpl();
    /**
     * A high-performance Wi-Fi lock. It is created in the constructor, acquired only when a join
     * is confirmed, and released by release().
     */
    private WifiManager.WifiLock mWifiLock;
    /*===========共享配置,辅流相关======================*/
    private SRConfigureDualVideo dualVideo = null;

    /**
     * Starts as MODE_IN_COMMUNICATION, is replaced by the stored value in loadEngineSettings, and
     * is handed to the audio device manager when a join succeeds.
     */
    private int mAudioMode;
    /*===========来自不同类型的资源提供者======================*/
    private SRRtcVideoStreamMgrImpl mVideoStreamMgr;
    /**
     * The managers below are built once in the constructor and reused across joins; doDestroy sets
     * all of them to null except the custom-device manager, which it only resets.
     */
    private SRRtcAudioDeviceMgrImpl mAudioDeviceMgr;
    private SRRtcNetworkManagerImpl mNetworkMgr;
    private SRRtcVideoDeviceMgrImpl mVideoDeviceMgr;
    private SRRtcRoomControlMgrImpl mRoomControlMgr;
    private SRRtcVideoCustomDeviceMgrImpl mVideoCustomDeviceMgr;

    /**
     * Picks one of three native library sets. The Android box platform uses the box set. Any other
     * platform uses the hardware-encode set unless the config turns hard encoding off. With no
     * config, hard encoding counts as true. The choice is made only while sNativeInited is false.
     */
    public static boolean initNativeLibs() {
        if(!sNativeInited){
            int platformType;
            // Without a config, the platform is taken as the plain Android phone type, so the box
            // branch is never chosen.
            platformType = mRtcEngineConfigImpl==null?SREnginePlatFormType.SR_PLATFORM_TYPE_ANDROID.getValue():mRtcEngineConfigImpl.getPlatformType();
            if(platformType== SREnginePlatFormType.SR_PLATFORM_TYPE_ANDROID_BOX.getValue()){
                LoggerUtil.printLog(Tag,"initSdk.....3A加载库");
                sNativeInited = RTCEngineNative.INSTANCE.loadNativeLibraryBox();
            }else{
                boolean useHardEncode = mRtcEngineConfigImpl==null?true:mRtcEngineConfigImpl.isUseHardEncode();
                LoggerUtil.printLog(Tag, "initSdk.....加载手机或3c的库==useHardEncode: "+ useHardEncode);
                if(useHardEncode){
                    sNativeInited = RTCEngineNative.INSTANCE.loadNativeLibrary();
                }else{
                    sNativeInited = RTCEngineNative.INSTANCE.loadNativeLibrarySoft();
                }
            }
        }
        return sNativeInited;
    }


    /**
     * Copies the config into the Constant globals as well as storing it. A null config gives the
     * version derived from "v5", no SDK capture and the Android platform type.
     */
    public static void setRtcEngineConfigImpl(SRRtcEngineConfigImpl config) {
        mRtcEngineConfigImpl = config;
        Constant.serviceVersion = SRRtcUtil.getServiceVersion(config==null?"v5":config.getVersionName());
        Constant.useSdkCapture = config==null?false:config.isUseSdkCapture();
        Constant.platformType = config==null? SREnginePlatFormType.SR_PLATFORM_TYPE_ANDROID.getValue() : config.getPlatformType();
    }

    /**
     * Static, so the last callback set serves every instance.
     */
    public static void setRtcEngineCallback(SREngineCallback callback) {
        mEngineCallback = callback;
    }

    /**
     * When config or its context is null, GlobalRef is not initialised here, so it must already
     * hold an application context: the Wi-Fi lock, the settings load and the receiver setup below
     * all read it.
     */
    public SRRtcEngineImpl(SRConfiguration config) {
        if (config != null && config.getContext() != null) {
            LoggerUtil.printLog(Tag, "getApplicationCtx ===new SRRtcEngineImpl : " + config.getContext());
            Context appCtx = config.getContext().getApplicationContext();
            LoggerUtil.printLog(Tag, "SRRtcEngineImpl ====getApplicationCtx():" +appCtx );
            GlobalRef.init(appCtx);
        }
        // A default only; loadEngineSettings overwrites it from SharedPreferences a few lines
        // later.
        mAudioMode = AudioManager.MODE_IN_COMMUNICATION;

        mVideoStreamMgr = new SRRtcVideoStreamMgrImpl();
        mAudioDeviceMgr = new SRRtcAudioDeviceMgrImpl();
        mNetworkMgr = new SRRtcNetworkManagerImpl();
        mVideoDeviceMgr = new SRRtcVideoDeviceMgrImpl();
        mRoomControlMgr = new SRRtcRoomControlMgrImpl();
        // The room-control manager reaches back into this engine through startScreenShare when a
        // share is driven by room control.
        mRoomControlMgr.setScreenCaptureCallback(this);
        mVideoCustomDeviceMgr = new SRRtcVideoCustomDeviceMgrImpl();

        WifiManager wifiManager = (WifiManager) getApplicationCtx().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Only created here; acquisition waits for a confirmed join in onChannelJoinConfirm.
        mWifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "SRRtcWifiLock");
        loadEngineSettings();
        setupNetworkChangeReceiver(getApplicationCtx());
    }

    /**
     * Reads the audio mode and the per-direction hardware codec overrides from the private
     * preference file, with MODE_IN_COMMUNICATION and empty strings as defaults.
     */
    private void loadEngineSettings() {
        SharedPreferences sPefs = getApplicationCtx().getSharedPreferences(SRGlobalConfig.SP.SPDATA,Context.MODE_PRIVATE);
        mAudioMode = sPefs.getInt(SRGlobalConfig.SP.audioMode, AudioManager.MODE_IN_COMMUNICATION);

        mVideoHwEncoder = sPefs.getString(SRGlobalConfig.SP.videoHwEncoder, "");
        mVideoHwDecoder = sPefs.getString(SRGlobalConfig.SP.videoHwDecoder, "");
    }


    /**
     * The receiver calls back onNetworkChanged, and release() and the join confirmation keep it
     * told whether a channel is joined.
     */
    private void setupNetworkChangeReceiver(Context context) {
        mNetworkChangeReceiver = new SRNetworkChangeReceiver(context);
        mNetworkChangeReceiver.setNetworkChangeObserver(this);
    }

    /**
     * Each getter returns the instance built in the constructor; after destroy, every getter
     * except getVideoCustomDeviceMgr returns null.
     */
    @Override
    public SRVideoStreamMgr getVideoStreamManager() {
        return mVideoStreamMgr;
    }

    @Override
    public SRRoomControlMgr getRoomControlMgr() {
        return mRoomControlMgr;
    }

    @Override
    public SRAudioDeviceMgr getAudioDevMgr() {
        return mAudioDeviceMgr;
    }

    @Override
    public SRVideoCustomDeviceMgr getVideoCustomDeviceMgr() {
        return mVideoCustomDeviceMgr;
    }

    @Override
    public SRNetworkManager getNetworkManager() {
        return mNetworkMgr;
    }

    @Override
    public SRVideoDeviceMgr getVideoDevMgr() {
        return mVideoDeviceMgr;
    }

    /**
     * 监控本地音视频质量
     * @param observer 传 null 说明是释放媒体引擎的监听
     * @return
     */
    @Override
    public SRResult setMediaStatsObserver(SRMediaStatsObserver observer) {
        // The observer is registered only when initialized and joined. When initialized but not
        // joined, null is passed to native even if a non-null observer was given, so the call
        // clears any observer. Before initialize it returns FAILED without calling native.
        if (isInitialize) {
            if (mChannelJoined) {
                return RTCEngineNative.INSTANCE.setMediaStatsObserver(observer);
            } else {
                return RTCEngineNative.INSTANCE.setMediaStatsObserver(null);
            }
        }else{
            return SRResult.FAILED;
        }
    }


    /**
     * api初始化
     * @param config 配置信息
     * @param extendConfig 扩展配置（高级配置）
     * @return
     */
    public SRResult initialize(SRConfiguration config, SRExtendConfig extendConfig) {
        // A null config or a config without a context is rejected before any state changes.
        if (config == null || config.getContext() == null) {
            return SRResult.INVALID_ARGS;
        }
        mUserAudioAecType = config.getAudioAecType();
        mUserVideoHwAcceleration = config.getVideoHwAcceleration();
        mAudioScenario = config.getAudioScenario();
        rtcServer = config.getRtcServer();
        mCallback = config.getCallback();
        // Logs the connectivity at start-up; nothing else depends on the value.
        if (null != networkUtils) {
            onNetworkChanged(networkUtils.getConnectivityStatus(getApplicationCtx()));
        }
        if (null != mChannelConfig) {
            mChannelConfig.setAppId(config.getAppId());
            mChannelConfig.setServerURI(config.getRtcServer());
            // Stores the narrowed acceleration, not the one requested, so a device without an
            // H.264 hardware encoder gets DecodeOnly or None here.
            mChannelConfig.setVideoHwAcceleration(getVideoHwAccelerationType().getValue());
            mChannelConfig.setAudioAecType(AudioAec.toRTCAudioAecType(mUserAudioAecType).getValue());
            mChannelConfig.setAudioScenario(config.getAudioScenario());
        }
        LoggerUtil.printLog(Tag,"initialize: "+config.getVideoHwAcceleration());
        // This object is passed for both callback parameters, so native events arrive at the relay
        // methods further down.
        SRResult retCode = RTCEngineNative.INSTANCE.initSRRtcEngine(config, extendConfig, this , this);
        // Results are compared by numeric value; only OK marks the engine initialized, and any
        // other code clears the flag again.
        if(retCode.getValue()== SRResult.OK.getValue()){
            LoggerUtil.printLog(Tag,"resultSSS===initialize==success");
            isInitialize = true;
        }else{
            isInitialize = false;
            LoggerUtil.printLog(Tag,"resultSSS===initialize==failer");
        }

        return retCode;
    }

    private Context getApplicationCtx() {
        return GlobalRef.INSTANCE.getApplicationContext();
    }

    /**
     * The request gives the starting directions, a stored "false" clears one, and the device probe
     * can only clear further. For example, Both with videoHwEncoder "false" and a device that has
     * an H.264 hardware decoder gives DecodeOnly.
     */
    private SRVideoHwAccelerationType getVideoHwAccelerationType() {
        boolean doHwE = (mUserVideoHwAcceleration == SRVideoHwAccelerationType.EncodeOnly || mUserVideoHwAcceleration == SRVideoHwAccelerationType.Both);
        boolean doHwD = (mUserVideoHwAcceleration == SRVideoHwAccelerationType.DecodeOnly || mUserVideoHwAcceleration == SRVideoHwAccelerationType.Both);
        if (mVideoHwEncoder != null && mVideoHwEncoder.equals("false")) {
            doHwE = false;
        }
        if (mVideoHwDecoder != null && mVideoHwDecoder.equals("false")) {
            doHwD = false;
        }
        // The probe runs only for directions still wanted, so a None request never queries the
        // codecs.
        SRVideoHwHelper videoHwHelper = new SRVideoHwHelper();
        if (doHwE) {
            doHwE = videoHwHelper.hasH264HwEncoder();
        }
        if (doHwD) {
            doHwD = videoHwHelper.hasH264HwDecoder();
        }
        // Maps the two flags back to a type: true/true Both, true/false EncodeOnly, false/true
        // DecodeOnly, false/false None.
        return doHwE ? (doHwD ? SRVideoHwAccelerationType.Both : SRVideoHwAccelerationType.EncodeOnly)
                : (doHwD ? SRVideoHwAccelerationType.DecodeOnly : SRVideoHwAccelerationType.None);
    }

    /**
     * 加入频道
     * @param token 令牌
     * @param channelId 频道标识
     * @param uid 用户ID
     * @param config 加入频道时对频道的配置信息，如用户名等
     * @param extendInfo 加入频道时扩展信息
     * @return
     */
    @Override
    public SRResult joinChannel(String token, String channelId, long uid, SRChannelConfiguration config, SRChannelExtendInfo extendInfo) {
        LoggerUtil.printLog(Tag,"RtcEngine...joinChannel...00, InvalidState, channelId:"+channelId+"  userid:"+uid
                +"    config:"+new Gson().toJson(config)+"  mChannelJoined:"+mChannelJoined);
        // A null or empty token or a null config returns INVALID_ARGS. extendInfo is not checked
        // here but is dereferenced in doJoinChannel, so it must not be null.
        if (token == null || token.isEmpty() || config==null) {
            LoggerUtil.printLog(Tag,"RtcEngine...joinChannel...44, InvalidState, channelId: ");
            return SRResult.INVALID_ARGS;
        } else   if (!TextUtils.isEmpty(channelId)) {
            // Only a non-empty channel id is trimmed; null or empty ids go to native as given.
            channelId = channelId.trim();
        }
        // A user name containing a forward or back slash is rejected; a null user name passes.
        if (config.getUserName() != null && (config.getUserName().contains("/") ||config.getUserName().contains("\\"))) {
            LoggerUtil.printLog(Tag,"RtcEngine...joinChannel...11, InvalidState, username: ");
            return SRResult.INVALID_ARGS;
        }
        // Returns INVALID_STATE while the flag from an earlier confirmed join is still set; the
        // flag is cleared only by the leave paths.
        if(mChannelJoined){
            LoggerUtil.printLog(Tag,"RtcEngine...joinChannel...22, InvalidState, mChannelJoined==true: ");
            return SRResult.INVALID_STATE;
        }
        SystemPermissionUtils.checkSelfPermission(getApplicationCtx());
        LoggerUtil.printLog(Tag,"joinChannel...33" +
                ", manu="+Build.MANUFACTURER+", model="+Build.MODEL+
                ", product="+Build.PRODUCT+", board="+Build.BOARD+
                ", sdkver="+Build.VERSION.SDK_INT+", relver="+Build.VERSION.RELEASE);
        // Stored before the native call so that doJoinChannel and the failure reports can use it.
        mLocalUserId = uid;
        if (null != networkUtils) {
            onNetworkChanged(networkUtils.getConnectivityStatus(getApplicationCtx()));
        }
        return doJoinChannel(token,channelId,config,extendInfo);
    }

    private SRResult doJoinChannel(String token, String channelId, SRChannelConfiguration config, SRChannelExtendInfo extendInfo) {
        // Collects the camera sources from the custom-device manager. When there are any, they are
        // wrapped in one SR_DEVICE_CAMERA entry; otherwise an empty list is sent.
        ArrayList<SRSourceInfo> devinfos = SRRtcCameraUtils.getSRDeviceInfoList(mVideoCustomDeviceMgr);
        boolean bHave = (devinfos!=null && devinfos.size()>0);
        ArrayList<SRDeviceInfo> devList = new ArrayList<>();
        if (bHave) {
            SRDeviceInfo mDeviceInfo = new SRDeviceInfo();
            mDeviceInfo.setType(SR_DEVICETYPE.SR_DEVICE_CAMERA);
            mDeviceInfo.setSrcinfos(devinfos);
            devList.add(mDeviceInfo);
        }
        LoggerUtil.printLog(Tag, "devList===:"+devList.toString());
        // Overwrites whatever device list the caller put in extendInfo.
        extendInfo.setDevinfos(devList);
        LoggerUtil.printLog(Tag, "RtcEngine...joinChannel::getDefaultVideoDev....:  bHave:"+bHave);
        boolean bget = extendInfo.getDevinfos() == null;
        LoggerUtil.printLog(Tag, "RtcEngine...joinChannel::getDevinfos is null:"+ bget);

        // Logging only. It walks devList by the size of extendInfo's list, which is the same list
        // set just above.
        for (int i = 0; i < extendInfo.getDevinfos().size(); i++) {
            LoggerUtil.printLog(Tag, "RtcEngine220...joinMeeting to sdk........ ");
            LoggerUtil.printLog(Tag, "RtcEngine221...joinMeeting to sdk.......... ");
            ArrayList<SRSourceInfo> infos = devList.get(i).getSrcinfos();
            for (int j = 0; j < infos.size(); j++) {
                LoggerUtil.printLog(Tag, "RtcEngine222...joinMeeting to sdk..........video name:"+infos.get(j).getName()+"  srcid:"+
                        infos.get(j).getSrcid()+ " Priority:"+infos.get(j).getPriority());
            }
        }

        // mChannelJoined is not set here; it becomes true only when the native layer later calls
        // onChannelJoinConfirm with OK.
        SRResult result1 = RTCEngineNative.INSTANCE.joinChannel(token,channelId,mLocalUserId,config,extendInfo);
        LoggerUtil.printLog(Tag, "RtcEngine...joinMeeting.......... "+result1.getValue());
        // On OK, the token and user name are saved, audio starts on stream 0 with the stored mode,
        // and stream 0 is registered. It is registered only when absent, so a rejoin reuses the
        // existing entry.
        if (result1.getValue() == SRResult.OK.getValue()) {
            LoggerUtil.printLog(Tag, "RtcEngine...joinMeeting.....success..... ");
            if (null != mChannelConfig) {
                mChannelConfig.setToken(token);
                mChannelConfig.setUserName(config.getUserName());
            }
            if (null != mAudioDeviceMgr) {
                mAudioDeviceMgr.start(0, mAudioMode);
            }
            if (null != mVideoStreamMgr && mVideoStreamMgr.getStream(0)==null) {
                StreamInfo streamInfo = new StreamInfo();
                streamInfo.setStreamId(0);
                mVideoStreamMgr.addStream(streamInfo.getStreamId(), streamInfo);
            }
        } else if (result1.getValue() == SRResult.INVALID_STATE_INCONFERENCE.getValue()) {
            //上次会议未退出，先调用退出上次会议接口
            LoggerUtil.printLog(Tag, "WEBWEBWEBWEBWEBWEB::RtcEngine...joinMeeting.....上次会议未退出..... ");
            // Leaves the previous channel and returns the leave result instead of joining again.
            // Only a failed leave is reported through OnRspJoinConf.
            result1 = RTCEngineNative.INSTANCE.leaveChannel();
            LoggerUtil.printLog(Tag, "WEBWEBWEBWEBWEBWEB::RtcEngine...joinMeeting.....离开上次的会议.....result:"+result1.getValue());
            if (result1.getValue() != SRResult.OK.getValue()) {
                LoggerUtil.printLog(Tag, "RtcEngine...joinMeeting.....failer...11111....mRoomControlMgr:"+mRoomControlMgr+"   result:"+result1.getValue());
                if (mRoomControlMgr != null) {
                    // The report carries the native error code and a short reason, which is
                    // non-empty only for NETWORK_ERROR.
                    SRConferenceAbnormal abnormal = new SRConferenceAbnormal();
                    abnormal.setCur_error(result1.getValue());
                    String exception = getBrief_reason(result1);
                    abnormal.setBrief_reason(exception);
                    mRoomControlMgr.OnRspJoinConf(false, abnormal, (int) mLocalUserId, null);
                }
            }
        }else {
            LoggerUtil.printLog(Tag, "RtcEngine...joinMeeting.....failer.....mRoomControlMgr:"+mRoomControlMgr+"   result:"+result1.getValue());
            if (mRoomControlMgr != null) {
                // Any other non-OK result is reported the same way, with success false and no
                // further data.
                SRConferenceAbnormal abnormal = new SRConferenceAbnormal();
                abnormal.setCur_error(result1.getValue());
                String exception = getBrief_reason(result1);
                abnormal.setBrief_reason(exception);
                mRoomControlMgr.OnRspJoinConf(false, abnormal, (int) mLocalUserId, null);
            }
        }

        return result1;
    }

    /**
     * 离开并结束频道
     * @return
     */
    @Override
    public SRResult endChannel() {
        // Order matters: the flag is cleared first, so release() tells the network receiver the
        // channel is gone; stats are detached and audio stopped before the native end call, and
        // local cleanup runs last. leaveChannel follows the same steps and differs only in the
        // native call.
        mChannelJoined = false;
        setMediaStatsObserver(null);
        stopAudio();
        SRResult result = RTCEngineNative.INSTANCE.endChannel();
        release();
        LoggerUtil.printLog(Tag, "点击结束会议了............result:"+result.getValue());
        return result;
    }

    /**
     * 离开channel部分
     *
     * @return
     */
    @Override
    public SRResult leaveChannel() {
        mChannelJoined = false;
        setMediaStatsObserver(null);
        stopAudio();
        SRResult result = RTCEngineNative.INSTANCE.leaveChannel();
        release();
        LoggerUtil.printLog(Tag, "点击离开会议了............result:"+result.getValue());
        return result;
    }

    /**
     * Local teardown shared by endChannel, leaveChannel, the "Exit Room" parameter, a refused join
     * and the native leave result. It makes no native channel call and leaves the managers usable
     * for the next join.
     */
    private void release(){
        // Every caller clears mChannelJoined just before calling this, so the receiver is always
        // told false here.
        if (null != mNetworkChangeReceiver) {
            mNetworkChangeReceiver.setChannelJoinState(mChannelJoined);
        }
        // Clears the per-channel video streams but keeps the manager, so the next join can add
        // stream 0 again.
        if (null != mVideoStreamMgr) {
            mVideoStreamMgr.clearForLeave();
        }
        if (null != mAudioDeviceMgr) {
            mAudioDeviceMgr.stop();
        }
        // Releases only if held, so it does nothing when the join was never confirmed.
        releaseWifiLock();
    }
    /**
     * 打开视频设备
     * @param videoProfile
     * @param switchCamera
     * @return
     */
    @Override
    public SRResult startVideo(SRVideoProfileType videoProfile, boolean switchCamera) {
        // Wraps the profile in a fresh SRVideoConfig with all other fields at their defaults.
        SRVideoConfig vConfig = new SRVideoConfig();
        vConfig.setProfileType(videoProfile);
        return  startVideo(switchCamera,vConfig);
    }

    @Override
    public SRResult startVideo(boolean switchCamera,final SRVideoConfig config) {
        // Before initialize this returns INVALID_ARGS, not an invalid-state code.
        if(!isInitialize){
            return SRResult.INVALID_ARGS;
        }
        if (null != mVideoStreamMgr) {
            // The callback writes the shared cameraResult field. On success it starts video on
            // stream 0 with the requested profile; on failure it stores FAILED.
            mVideoStreamMgr.startCamera(config, switchCamera, new SRRtcVideoStreamMgrImpl.openCameraManagerEvent() {
                @Override
                public void onCameraState(boolean isSuccess) {
                    if (isSuccess) {
                        cameraResult = mVideoStreamMgr.startVideo(0,config.getProfileType());
                        LoggerUtil.printLog(Tag, "RtcEngine...startVideo...打开相机Camera成功...."+ cameraResult.getValue());
                    } else {
                        cameraResult = SRResult.FAILED;
                        LoggerUtil.printLog(Tag, "RtcEngine...startVideo...打开相机Camera失败了....");
                    }
                }
            });
            // Returns the field as it stands once startCamera returns. That is this call's outcome
            // only if the callback has already run; otherwise it is the previous value, FAILED at
            // first.
            return cameraResult;
        }
        return SRResult.INVALID_ARGS;
    }

    /**
     * 关闭视频
     * @return
     */
    @Override
    public SRResult stopVideo() {
        // Unlike startVideo, this does not check isInitialize. The close callback writes
        // cameraResult, and the return value follows the same timing as in startVideo.
        if (null != mVideoStreamMgr) {
            mVideoStreamMgr.closeCamera(new SRRtcVideoStreamMgrImpl.closeCameraManagerEvent() {
                @Override
                public void onCameraState(boolean isSuccess) {
                    if (isSuccess) {
                        cameraResult = mVideoStreamMgr.stopVideo(0);
                            LoggerUtil.printLog(Tag, "RtcEngine...stopVideo...关闭相机Camera成功...."+cameraResult.getValue());
                    } else {
                        cameraResult = SRResult.FAILED;
                        LoggerUtil.printLog(Tag, "RtcEngine...stopVideo...关闭相机Camera失败了....");
                    }
                }
            });
            return cameraResult;
        }
        return SRResult.INVALID_ARGS;
    }

    /**
     * 切换前置/后置摄像头
     * @return
     */
    @Override
    public SRResult switchCamera() {
        // Needs a successful initialize; the manager then decides which camera to switch to.
        if(!isInitialize){
            return SRResult.INVALID_ARGS;
        }

        if (null != mVideoStreamMgr) {
            return mVideoStreamMgr.switchCamera();
        }
        return SRResult.INVALID_ARGS;
    }
    /**
     * 本地预览
     * @param videoProfileType 视频画质
     * @param frontcamera
     * @return
     */
    @Override
    public SRResult startPreview(SRVideoProfileType videoProfileType, boolean frontcamera) {
        // Preview needs initialize but not a joined channel.
        if(!isInitialize){
            return SRResult.INVALID_ARGS;
        }

        if (null != mVideoStreamMgr) {
            return mVideoStreamMgr.startPreview(videoProfileType, frontcamera);
        }
        return SRResult.INVALID_ARGS;
    }

    /**
     * 关闭本地预览
     * @return
     */
    @Override
    public SRResult stopPreview() {
        if (null != mVideoStreamMgr) {
            return mVideoStreamMgr.stopPreview();
        }
        return SRResult.INVALID_ARGS;
    }

    /**
     * Stream 0 is the local camera stream used throughout this engine.
     */
    @Override
    public SRResult muteVideo() {
        if (null != mVideoStreamMgr) {
           return mVideoStreamMgr.muteVideo(0);
        }
        return SRResult.INVALID_ARGS;
    }

    @Override
    public SRResult unmuteVideo() {
        if (null != mVideoStreamMgr) {
            return mVideoStreamMgr.unmuteVideo(0);
        }
        return SRResult.INVALID_ARGS;
    }

    /**
     * 设置本地视频渲染器
     * @param view
     * @return
     */
    @Override
    public SRResult setLocalVideoRender(SRRtcRenderView view) {
        // A null view returns FAILED before the manager is consulted.
        if (view == null) {
            return SRResult.FAILED;
        }
        if (null != mVideoStreamMgr) {
            return mVideoStreamMgr.setLocalVideoRender(0, view);
        }

        return SRResult.INVALID_ARGS;
    }

    /**
     * 设置远端视频渲染器
     * @param remoteUid 用户的uid
     * @param view
     * @return
     */
    @Override
    public SRResult setRemoteVideoRender(long remoteUid, SRRtcRenderView view) {
        // A null view is still passed on to the manager; FAILED is returned only when the manager
        // is also missing.
        if (view == null) {
            if (null != mVideoStreamMgr) {
                return mVideoStreamMgr.setRemoteVideoRender(remoteUid, 0, view);
            }
            return SRResult.FAILED;
        }
        if (null != mVideoStreamMgr) {
            return mVideoStreamMgr.setRemoteVideoRender(remoteUid, 0, view);
        }
        return SRResult.INVALID_ARGS;
    }

    @Override
    public SRResult setRemoteScreenRender(long remoteUid, SRRtcRenderView view) {
        // Screen renders go through createProxyRender, keyed by the remote user only, with no
        // stream index.
        if (view == null) {
            if (null != mVideoStreamMgr) {
                return mVideoStreamMgr.createProxyRender(remoteUid, view);
            }
            return SRResult.FAILED;
        }
        if (null != mVideoStreamMgr) {
            return mVideoStreamMgr.createProxyRender(remoteUid, view);
        }
        return SRResult.INVALID_ARGS;
    }

    @Override
    public SRResult subscribeVideo(long remoteUid, SRVideoProfileType videoProfileType) {
        // A null profile returns INVALID_ARGS without touching the manager.
        if (videoProfileType != null) {
            if (null != mVideoStreamMgr) {
               return mVideoStreamMgr.subscribeVideo(remoteUid, 0, videoProfileType);
            }
        }
        return SRResult.INVALID_ARGS;
    }

    @Override
    public SRResult unsubscribeVideo(long remoteUid) {
        if (null != mVideoStreamMgr) {
            mVideoStreamMgr.unsubscribeVideo(remoteUid, 0);
        }
        return SRResult.INVALID_ARGS;
    }

    @Override
    public SRResult startScreen() {
        LoggerUtil.printLog(Tag, "RtcEngine...startScreen...开始屏幕共享....");
        // Clearing dualVideo sends onScreenPermissionRequest down the app-started path rather than
        // the room-control path.
        dualVideo = null;
        // The static callback is set before launching, so the helper activity can report the
        // user's answer to this engine.
        SRRtcScreenCaptureAssistantActivity.mScreenPermissionCallback = this;
        Intent intent = new Intent(getApplicationCtx(), SRRtcScreenCaptureAssistantActivity.class);
        // Needed because the activity is started from the application context, not from an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            getApplicationCtx().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LoggerUtil.printLog(Tag, "RtcEngine...ActivityNotFoundException...开始屏幕共享....e:"+e.getMessage());
            return SRResult.FATAL;
        }
        // OK only means the helper activity was launched; the permission answer arrives later in
        // onScreenPermissionRequest.
        return SRResult.OK;
    }

    @Override
    public SRResult startScreen(SRScreenConfig screenConfig) {
        if (null == screenConfig) {
            return SRResult.INVALID_ARGS;
        }
        // Kept so it is used once permission is granted, and reused by later shares until
        // replaced.
        mRtcScreenConfig = screenConfig;
        LoggerUtil.printLog(Tag, "startScreen...点击打开屏幕共享.........");
        return startScreen();
    }

    @Override
    public SRResult stopScreen() {
        LoggerUtil.printLog(Tag, "stopScreen...点击关闭共享.........");
        return RTCEngineNative.INSTANCE.stopScreen();
    }

    @Override
    public SRResult updateScreenConfig(SRScreenConfig screenConfig) {
        if (null == screenConfig) {
            return SRResult.INVALID_ARGS;
        }
        // Stored before the native update, so a later share starts with the new settings whatever
        // native returns.
        mRtcScreenConfig = screenConfig;
        return RTCEngineNative.INSTANCE.updateScreenConfig(screenConfig);
    }

    /**
     * 订阅屏幕共享
     * @param remoteUid
     * @param streamId
     * @return
     */
    @Override
    public SRResult subscribeScreen(long remoteUid, int streamId) {
        return RTCEngineNative.INSTANCE.subscribeScreen(remoteUid,streamId);
    }

    /**
     * 取消订阅屏幕共享
     * @param remoteUid
     * @return
     */
    @Override
    public SRResult unsubscribeScreen(long remoteUid) {
        return RTCEngineNative.INSTANCE.unsubscribeScreen(remoteUid);
    }


    /**
     * The audio calls below go straight to native without checking isInitialize or mChannelJoined.
     */
    @Override
    public SRResult startAudio() {
        return RTCEngineNative.INSTANCE.startAudio();
    }

    @Override
    public SRResult stopAudio() {
        return RTCEngineNative.INSTANCE.stopAudio();
    }

    @Override
    public SRResult muteAudio() {
        return RTCEngineNative.INSTANCE.muteAudio();
    }

    @Override
    public SRResult unmuteAudio() {
        return RTCEngineNative.INSTANCE.unmuteAudio();
    }

    @Override
    public SRResult subscribeAudio(long remoteUid) {
        return RTCEngineNative.INSTANCE.subscribeAudio(remoteUid);
    }

    @Override
    public SRResult unsubscribeAudio(long remoteUid) {
        return RTCEngineNative.INSTANCE.unsubscribeAudio(remoteUid);
    }

    /**
     * 扬声器控制开关
     * @param enable true 使用扬声器; false不使用扬声器
     * @return
     */
    @Override
    public SRResult setLoudspeakerStatus(boolean enable) {
        // With no manager this returns INVALID_ARGS, and isLoudspeakerOn then reports false.
        if (null != mAudioDeviceMgr) {
            return mAudioDeviceMgr.setLoudspeakerStatus(enable);
        }
        return SRResult.INVALID_ARGS;
    }

    /**
     * 扬声器是否打开
     * @return
     */
    @Override
    public boolean isLoudspeakerOn() {
        return null == mAudioDeviceMgr ? false : mAudioDeviceMgr.isLoudspeakerOn();
    }

    /**
     * 电话呼出
     * @param phone
     * @param type
     * @return
     */
    @Override
    public SRResult callout(String phone, boolean type) {
        // An empty number does not dial. It tells the audio manager of a transient focus loss and
        // returns OK; dropCall with an empty number is the matching focus regain.
        if (TextUtils.isEmpty(phone)) {
            if (null != mAudioDeviceMgr) {
                mAudioDeviceMgr.setAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
            }
            return SRResult.OK;
        }
        return RTCEngineNative.INSTANCE.callout(phone,type);
    }

    @Override
    public SRResult dropCall(String phone) {
        // The counterpart of an empty callout: it gives audio focus back instead of hanging up a
        // number.
        if (TextUtils.isEmpty(phone)) {
            if (null != mAudioDeviceMgr) {
                mAudioDeviceMgr.setAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
            }
            return SRResult.OK;
        }
        return RTCEngineNative.INSTANCE.dropCall(phone);
    }

    @Override
    public SRDeviceRating queryDeviceRating() {
        return RTCEngineNative.INSTANCE.queryDeviceRating();
    }

    /**
     * 设置选项
     * @param optionType
     * @param value
     * @return
     */
    @Override
    public SRResult setOption(SROptionType optionType, Object value) {
        if (null != mVideoStreamMgr) {
            mVideoStreamMgr.setOption(0, optionType, value);
        }
        return SRResult.INVALID_ARGS;
    }

    @Override
    public SRResult setParameters(String parameters) {
        // The exact string "Exit Room" clears state locally without any native call: the flag is
        // cleared, audio stopped and release() run. Unlike leaveChannel, the stats observer is not
        // detached. Any other string, including null or empty, goes to native.
        if (!TextUtils.isEmpty(parameters) && parameters.equals("Exit Room")) {
                    LoggerUtil.printLog(Tag, "FFFFFF：：SRRtcEngineImpl::setParameters..退会清除数据....");

            mChannelJoined = false;
            stopAudio();
            release();
            return SRResult.OK;
        } else {
            return RTCEngineNative.INSTANCE.setParameters(parameters);
        }

    }

    /**
     * 添加插件
     *
     * @param extensionType
     * @param nameStr
     * @param config
     * @return
     */
    @Override
    public SRResult setMediaProcessor(SRMediaProcessorType extensionType, Object nameStr, Object config) {
        // extensionType is dereferenced for its value, so a null type throws before native is
        // called.
        return RTCEngineNative.INSTANCE.setMediaProcessor(extensionType.getValue(), nameStr, config);
    }

    @Override
    public SRResult sendAudioControlMessage(byte[] messageData) {
        return RTCEngineNative.INSTANCE.sendAudioControlMessage(messageData);
    }

    @Override
    public SRResult setAudioIndication(SRAudioIndication audioIndication, int nIntervalMS) {
        return RTCEngineNative.INSTANCE.setAudioIndication(audioIndication,nIntervalMS);
    }
    /**
     * 视频截屏
     * @param outputPath
     * @param remoteUid
     * @param option
     * @return
     */
    @Override
    public SRResult snapshotVideo(String outputPath, long remoteUid, SRSnapshotVideoOption option) {
        if (null != mVideoStreamMgr) {
            mVideoStreamMgr.snapshotVideo(remoteUid, 0, outputPath, option);
        }
        return SRResult.INVALID_ARGS;
    }

    @Override
    public SRResult putMediaData(Object mediaData, int datalen, SRMediaFormat mediaFormat) {
        // Frames are accepted only while a join is confirmed. The runtime type picks the route:
        // int[] goes to the engine native, byte[] goes to stream 0 of the video-stream native, and
        // a ByteBuffer is converted to an array first. Any other type or null returns FAILED.
        if(!mChannelJoined){
            return SRResult.FAILED;
        }
        SRResult ret = SRResult.FAILED;
        if(mediaData!=null&&mediaData instanceof int[]){
            int[] intData = (int[])mediaData;
            // The native routines return plain ints, which fromInt maps back to SRResult.
            ret =  SRResult.fromInt(RTCEngineNative.INSTANCE.putMediaData(intData,datalen,mediaFormat));
        }else if(mediaData!=null&&mediaData instanceof byte[]) {
            byte[] byteData = (byte[])mediaData;
            ret =  SRResult.fromInt(RTCVideoStreamNative.INSTANCE.putData(0, byteData, datalen, mediaFormat));
        }else if(mediaData!=null&&mediaData instanceof ByteBuffer){
            ByteBuffer buffer = (ByteBuffer) mediaData;
            ret =  SRResult.fromInt(RTCVideoStreamNative.INSTANCE.putData(0, SRRtcUtil.conver(buffer), datalen, mediaFormat));
        }
        return ret;
    }

    /**
     * 发送解包后的音视频
     * @param streamId
     * @param frameType
     * @param buffer
     * @param offset
     * @param count
     * @param flags
     * @param cameraType
     * @param rotated
     * @param timestamp
     * @return
     */
    @Override
    public SRResult putMediaData(int streamId, int frameType, byte[] buffer, int offset, int count, int flags, boolean cameraType, int rotated, Long timestamp) {

        // Unlike the other putMediaData, this passes frames on without checking mChannelJoined.
        return SRResult.fromInt(RTCVideoStreamNative.INSTANCE.putMediaData(streamId,frameType,buffer,offset,count,flags,cameraType,rotated,timestamp));
    }


    /**
     * 销毁
     */
    @Override
    public void destroy() {
        // The native engine is destroyed before the Java managers are released.
        LoggerUtil.printLog(Tag, "SRRtcEngineImpl::destroy.......");
        RTCEngineNative.INSTANCE.destroy();
        doDestroy();
    }

    /**
     * After this the instance keeps only the custom-device manager; null-checked methods then
     * return INVALID_ARGS or false. The network receiver is unregistered here and nowhere else in
     * this code.
     */
    private void doDestroy() {
       LoggerUtil.printLog(Tag, "SRRtcEngineImpl::doDestroy.......");
        if (mVideoDeviceMgr != null) {
            mVideoDeviceMgr.releaseDeviceManager();
            mVideoDeviceMgr = null;
        }

        // Clears streams as a leave does before dropping the reference.
        if (null != mVideoStreamMgr) {
            mVideoStreamMgr.clearForLeave();
            mVideoStreamMgr = null;
        }
        if (null != mAudioDeviceMgr) {
            mAudioDeviceMgr.releaseDeviceManager();
            mAudioDeviceMgr = null;
        }
        // These two hold no resources that need releasing here; the references are simply dropped.
        mRoomControlMgr = null;
        mNetworkMgr = null;
        if (null != mNetworkChangeReceiver) {
            mNetworkChangeReceiver.unregisterReceiver();
        }
        // Reset, not set to null, so getVideoCustomDeviceMgr still returns an object after
        // destroy.
        if (null != mVideoCustomDeviceMgr) {
            mVideoCustomDeviceMgr.resetData();
        }
    }

    private void releaseWifiLock() {
        // Releasing a Wi-Fi lock that is not held throws, hence the isHeld check; the try also
        // keeps any other release error from escaping the leave path.
        if (mWifiLock.isHeld()) {
            try {
                mWifiLock.release();
            } catch (Exception e) {
                LoggerUtil.printLog(Tag, "releaseWifiLock error: " + e.getMessage());
            }
        }
    }


    /**
     * 加入会议结果的回调
     * @param result 入会成功或失败的原因
     */
    @Override
    public void onChannelJoinConfirm(SRResult result) {
        // The one place that sets mChannelJoined to true for the app callback path; any non-OK
        // result clears it.
        mChannelJoined = (result.getValue() == SRResult.OK.getValue());
        LoggerUtil.printLog(Tag,"FFFFFF::onChannelJoinConfirm====入会成功回调....result:"+result.getValue()+"  OK:"+SRResult.OK.getValue()+"  FAILED:"+SRResult.FAILED.getValue()+"  USER_EXPELED:"+SRResult.USER_EXPELED.getValue()+"  USER_DUPLICATE:"+ SRResult.USER_DUPLICATE.getValue()+"  CHANNEL_UNBEGIN:"+SRResult.CHANNEL_UNBEGIN.getValue()+"  CHANNEL_NOTEXIST:"+SRResult.CHANNEL_NOTEXIST.getValue()+"  CHANNEL_CLOSED:"+SRResult.CHANNEL_CLOSED.getValue()+"  CHANNEL_CLOSED_EX1:"+SRResult.CHANNEL_CLOSED_EX1.getValue()+"  CHANNEL_CLOSED_EX2:"+SRResult.CHANNEL_CLOSED_EX2.getValue()+"  CHANNEL_PWD:"+SRResult.CHANNEL_PWD.getValue()+"  mChannelJoined:"+mChannelJoined);
        // The receiver learns the new state before the lock is taken or released.
        if (null != mNetworkChangeReceiver) {
            mNetworkChangeReceiver.setChannelJoinState(mChannelJoined);
        }
        if (mChannelJoined) {
            try {
                // The lock is reference-counted by default, so acquiring only when not held keeps
                // one release() enough to free it.
                if (!mWifiLock.isHeld()) {
                    mWifiLock.acquire();
                }
            } catch (Exception e) {
                LoggerUtil.printLog(Tag, "onChannelJoinConfirm, Error getting WIFI Lock: " + e.getMessage());
            }
        } else {
            // a refused join gives back what joinChannel started, so the next join starts afresh
            release();
        }
        if(mCallback!=null){
            mCallback.onChannelJoinConfirm(result);
        }
    }

    @Override
    public void onChannelJoinConfirm(SRResult result, int userId) {
        LoggerUtil.printLog(Tag, "onChannelJoinConfirm.....result: "+result.getValue()+"    userId:"+userId+"  mEngineCallback:"+mEngineCallback);
        mChannelJoined = (result.getValue() == SRResult.OK.getValue());
        if (mEngineCallback != null) {
            mEngineCallback.onChannelJoinConfirm(result, userId);
        }
    }

    /**
     * 离开通道通知，离开频道结果的回调
     * @param leaveChannelReason 会议退出原因
     * @param iErrorCode 退会错误码
     */
    @Override
    public void onChannelLeaveIndication(String leaveChannelReason, int iErrorCode) {
        LoggerUtil.printLog(Tag, "onChannelLeaveIndication====退会了....result:" + leaveChannelReason + "  iErrorCode:" +iErrorCode+ "  getName:" + Thread.currentThread().getName()+"  mEngineCallback:"+mEngineCallback);
        // An empty or null reason is dropped without being forwarded.
        if (TextUtils.isEmpty(leaveChannelReason)) return;
        // Only these exact reason strings clear the flag, detach stats and stop audio locally;
        // release() is left to the SRResult leave indication. Every non-empty reason is still
        // forwarded.
        if (leaveChannelReason.equals("ter Join Conf twice")
                || leaveChannelReason.equals("chair del participants")
                || leaveChannelReason.equals("exit main room then to waiting room")
                || leaveChannelReason.equals("Ter HeartBeat Stopped") || leaveChannelReason.equals("chair close conf") || leaveChannelReason.equals("mc chair close conf")
                || leaveChannelReason.equals("ccs del participants and join cas conf") || leaveChannelReason.equals("chair del participants and join cas conf")) {
            // Cleared before setMediaStatsObserver, which then passes null to native.
            mChannelJoined = false;
            setMediaStatsObserver(null);
            stopAudio();
        }
        if (mEngineCallback != null) {
            mEngineCallback.onChannelLeaveIndication(leaveChannelReason, iErrorCode);
        }
    }

    @Override
    public void onChannelLeaveIndication(SRResult result) {
        // Native leave result: local state is cleared through release() before the app is told, so
        // the app can rejoin from its callback.
        LoggerUtil.printLog(Tag, "onChannelLeaveIndication====退会回调...." + result.getValue() + "  getName:" + Thread.currentThread().getName());
        mChannelJoined = false;
        release();
        if (mCallback != null) {
            LoggerUtil.printLog(Tag, "onChannelLeaveIndication====退会回调发给监听器了....getName:" + Thread.currentThread().getName());
            mCallback.onChannelLeaveIndication(result);
        }
    }

    /**
     * 用户加入会议
     * @param remoteUid
     */
    @Override
    public void onUserJoinIndication(long remoteUid, String username) {
        // This and the remote-user events below keep no state here: each is logged or not and
        // passed unchanged to mCallback when one is set.
        LoggerUtil.printLog(Tag, "onUserJoinIndication====参会人入会了....userId：" +remoteUid+"  userName:"+username);
        if(mCallback!=null){
            mCallback.onUserJoinIndication(remoteUid, username);
        }
    }

    /**
     * 用户离开会议
     * @param remoteUid
     */
    @Override
    public void onUserLeaveIndication(long remoteUid, SRUserLeaveReason reason) {
        LoggerUtil.printLog(Tag, "onUserLeaveIndication====参会人离开了....userId：" +remoteUid);
        if(mCallback!=null){
            mCallback.onUserLeaveIndication(remoteUid, reason);
        }
    }

    @Override
    public void onUserVideoStart(final long paramlong, final SRVideoProfileType maxProfileType) {
        LoggerUtil.printLog(Tag, "onUserVideoStart====参会人相机打开....userId："+ paramlong+"  maxProfile:"+maxProfileType.getValue());
        if (mCallback!= null) {
            mCallback.onUserVideoStart(paramlong,maxProfileType);
        }
    }


    @Override
    public void onUserVideoStop(final long paramlong) {
        LoggerUtil.printLog(Tag, "onUserVideoStop====参会人相机关闭....userId:" + paramlong);
        if (mCallback!= null) {
            mCallback.onUserVideoStop(paramlong);
        }
    }

    /**
     * 参会人麦克风静音
     * @param userId
     */
    @Override
    public void onUserAudioMute(long userId) {
        LoggerUtil.printLog(Tag, "onUserAudioMute====参会人麦克风静音....userId:" + userId);
        if (mCallback!= null) {
            mCallback.onUserAudioMute(userId);
        }
    }

    /**
     * 参会人麦克风非静音
     * @param userId
     */
    @Override
    public void onUserAudioUnmute(long userId) {
        LoggerUtil.printLog(Tag, "onUserAudioUnmute====参会人麦克风非静音....userId:" + userId);
        if (mCallback!= null) {
            mCallback.onUserAudioUnmute(userId);
        }
    }

    /**
     * 音频启动结果
     * @param result
     */
    @Override
    public void onAudioStartResult(SRResult result) {
        if (mCallback!= null) {
            mCallback.onAudioStartResult(result);
        }
    }

    @Override
    public void onVideoStartResult(SRResult result) {
        if (mCallback!= null) {
            mCallback.onVideoStartResult(result);
        }
    }
    @Override
    public void onScreenStartResult(SRResult result) {
        LoggerUtil.printLog(Tag, "onScreenStartResult.....result="+result.getValue()+"  Callback:"+mCallback);
        if (mCallback!= null) {
            mCallback.onScreenStartResult(result);
        }
    }

    /**
     * 收到别人开启了屏幕共享
     * @param userId
     */
    @Override
    public void onUserScreenStart(long userId) {
        LoggerUtil.printLog(Tag, "onUserScreenStart====收到别人开启共享了....userId:" + userId);
        if (mCallback!= null) {
            mCallback.onUserScreenStart(userId);
        }
    }

    /**
     * 收到别人关闭了屏幕共享
     * @param userId
     */
    @Override
    public void onUserScreenStop(long userId) {
        LoggerUtil.printLog(Tag, "onUserScreenStop====收到别人关闭共享了....userId:" + userId);
        if (mCallback!= null) {
            mCallback.onUserScreenStop(userId);
        }
    }

    /**
     * 收到别人打开了麦克风
     * @param userId
     */
    @Override
    public void onUserAudioStart(long userId) {
        if (mCallback!= null) {
            mCallback.onUserAudioStart(userId);
        }
    }

    /**
     * 收到别人关闭了麦克风
     * @param userId
     */
    @Override
    public void onUserAudioStop(long userId) {
        if (mCallback!= null) {
            mCallback.onUserAudioStop(userId);
        }
    }

    @Override
    public void onUserVideoSubscribe(long remoteUid, SRMediaSubscribeResult result) {
        if (mCallback!= null) {
            mCallback.onUserVideoSubscribe(remoteUid, result);
        }
    }

    /**
     * 会议倒计时
     * @param iTimeLen
     */
    @Override
    public void onChannelCountDown(long iTimeLen) {
        if (mCallback!= null) {
            mCallback.onChannelCountDown(iTimeLen);
        }
    }

    @Override
    public void onUserAudioSubscribe(long remoteUid, SRMediaSubscribeResult result) {
        if (mCallback!= null) {
            mCallback.onUserAudioSubscribe(remoteUid, result);
        }
    }

    /**
     * 参会人相机静帧
     * @param userId
     */
    @Override
    public void onUserVideoMute(long userId) {
        if (mCallback!= null) {
            mCallback.onUserVideoMute(userId);
        }
    }

    /**
     * 参会人相机非静帧
     * @param userId
     */
    @Override
    public void onUserVideoUnmute(long userId) {
        if (mCallback!= null) {
            mCallback.onUserVideoUnmute(userId);
        }
    }

    /**
     * 上下行网络质量信息的回调
     * @param uid
     * @param txQuality
     * @param rxQuality
     */
    @Override
    public void onNetworkQuality(long uid, int txQuality, int rxQuality) {
        if (mCallback!= null) {
            // Native reports quality as plain ints, which are mapped to SRQualityRating before
            // reaching the app.
            mCallback.onNetworkQuality(uid,SRQualityRating.fromInt(txQuality),SRQualityRating.fromInt(rxQuality));
        }
    }


    /**
     * 活动扬声器列表回调
     * @param usersIds
     */
    @Override
    public void onActiveSpeakerListUpdated(long[] usersIds) {
       // Logs the first speaker id, or the text " null" when the array is null or empty, under an
       // empty tag.
       Log.e("","====onActiveSpeakerListUpdated==userIds[0] = "+((usersIds != null && usersIds.length > 0)? usersIds[0]:" null"));
        if (mCallback != null) {
            mCallback.onActiveSpeakerListUpdated(usersIds);
        }
    }


    /**
     * 第一次视频数据接收的回调
     *
     * @param userId
     */
    @Override
    public void onFirstVideoDataReceived(long userId) {
        if (mCallback != null) {
            mCallback.onFirstVideoDataReceived(userId);
        }
    }

    /**
     * 第一次视频帧渲染的回调
     *
     * @param userId
     */
    @Override
    public void onFirstVideoFrameRendered(long userId) {
        if (mCallback != null) {
            mCallback.onFirstVideoFrameRendered(userId);
        }
    }

    @Override
    public void onScreenPermissionRequest(boolean result) {
        // The helper activity reports the user's answer here. A refusal tells the app AUTH_FAILED
        // on both the app and the room-control path.
        if (result) {
            SRResult ret;
            // dualVideo is null after startScreen and set after startScreenShare, which chooses
            // between the engine share and the room-control dual video.
            if (dualVideo == null) {
                if (null == mRtcScreenConfig) {
                    // Default used when no config was given: HD1080P at 5 frames per second. It is
                    // kept in the field, so later shares reuse it.
                    mRtcScreenConfig = new SRScreenConfig();
                    mRtcScreenConfig.setProfileType(SRVideoProfileType.HD1080P);
                    mRtcScreenConfig.setFrameRate(5);
                }
                // The native result is only logged; the app learns the outcome through
                // onScreenStartResult.
                ret = RTCEngineNative.INSTANCE.startScreen(mRtcScreenConfig);
                LoggerUtil.printLog(Tag, "onScreenPermissionRequest...屏幕共享...result:" + ret.getValue());
            } else {
                // Room-control path: the stored dual-video parameters go to the room-control
                // native with false as the first argument.
                ret = RTCRoomControlNative.INSTANCE.StartSendDualVideo(false, dualVideo);
                LoggerUtil.printLog(Tag, "onScreenPermissionRequest...会控屏幕共享...result:" + ret.getValue());
            }
        } else {
            if (null != mCallback) {
                mCallback.onScreenStartResult(SRResult.AUTH_FAILED);
            }
        }
    }

    @Override
    public void onUserScreenSubscribe(long userId, SRMediaSubscribeResult result) {
       LoggerUtil.printLog(Tag, "onUserScreenSubscribe......userId:"+userId+"  result:"+result.getValue());
        if (mCallback != null) {
            mCallback.onUserScreenSubscribe(userId, result);
        }
    }

    @Override
    public void onUserScreenMute(long userId) {
        if (mCallback != null) {
            mCallback.onUserScreenMute(userId);
        }
    }

    @Override
    public void onUserScreenUnmute(long userId) {
        if (mCallback != null) {
            mCallback.onUserScreenUnmute(userId);
        }
    }
    /**
     * 第一次音频数据接收的回调
     * @param userId 用户的Uid
     */
    @Override
    public void onFirstAudioDataReceived(long userId) {
        if (mCallback != null) {
            mCallback.onFirstAudioDataReceived(userId);
        }
    }


    /**
     * 第一次屏幕共享数据接收的回调
     * @param userId
     */
    @Override
    public void onFirstScreenDataReceived(long userId) {
        if (mCallback != null) {
            mCallback.onFirstScreenDataReceived(userId);
        }
    }

    /**
     * 实时流重连状态回调
     * @param failoverState
     */
    @Override
    public void onChannelFailover(SRFailoverState failoverState) {
        if (mCallback != null) {
            mCallback.onChannelFailover(failoverState);
        }
    }

    /**
     * 网络变化
     * @param type
     */
    @Override
    public void onNetworkChanged(SRNetworkUtils.SRNetworkType type) {
        // Only logs. It is called directly by initialize and joinChannel with polled connectivity,
        // as well as by the receiver.
        LoggerUtil.printLog(Tag, "NNNNN....onNetworkChanged....当前网络状态...."+type.getValue());
    }


    //辅流回调
    @Override
    public void startScreenShare(SRConfigureDualVideo param) {
        LoggerUtil.printLog(Tag, "RtcEngine...startScreen...开始屏幕共享....");
        // Setting dualVideo before the launch sends the later permission answer down the
        // room-control path.
        dualVideo = param;
        // Same launch as startScreen, but a launch failure is only logged and nothing is returned
        // to the caller.
        SRRtcScreenCaptureAssistantActivity.mScreenPermissionCallback = this;
        Intent intent = new Intent(getApplicationCtx(), SRRtcScreenCaptureAssistantActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            getApplicationCtx().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LoggerUtil.printLog(Tag, "RtcEngine...ActivityNotFoundException...开始屏幕共享....e:"+e.getMessage());
        }

    }

    /**
     * Gives the short reason for a failed join report. NETWORK_ERROR maps to the same text used as
     * a leave reason in onChannelLeaveIndication; every other code gives an empty string.
     */
    private String getBrief_reason(SRResult result1){
        String exception="";
        if (result1.getValue() == SRResult.NETWORK_ERROR.getValue()) {
            exception = "Ter HeartBeat Stopped";
        }
        return exception;
    }

    /**
     * 断线重连回调
     * @param maxNum 最大次数
     * @param currentNum 当前次数
     */
    @Override
    public void onChannelReConnectNum(int maxNum, int currentNum) {
        // The maximum and current reconnect counts are logged and passed unchanged to the app
        // callback.
        LoggerUtil.printLog(Tag, "onChannelReConnectNum...断线重连....countNum:"+maxNum+"   currentNum:"+ currentNum);
        if (mCallback != null) {
            mCallback.onChannelReConnectNum(maxNum,currentNum);
        }
    }

    /**
     * Per-user YUV frames from native are accepted and dropped; nothing is forwarded to the app.
     */
    @Override
    public void onUserVideoStream(long userId, int streamId, int width, int height, byte[] yData, byte[] uData, byte[] vData, int yStride, int uStride, int vStride) {

    }
}
