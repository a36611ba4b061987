/*
 * Keeps one lazily built RTC engine for the app and owns the callback objects that pass engine
 * events on to listeners registered here. createEngine builds the engine once and wires these same
 * callback objects into it and into its video stream, room control, audio device and network
 * managers. The register/remove pairs only touch the callback objects, never the engine itself.
 * refresh rebuilds the engine with the default configuration, and clear destroys it and leaves
 * none.
 */
package com.sr.galmevel.rtcvideo.engine.api;

import com.sr.hj.rtc.api.SRAudioDeviceMgr;
import com.sr.hj.rtc.api.SRMediaStatsObserver;
import com.sr.hj.rtc.api.SRNetworkManager;
import com.sr.hj.rtc.api.SRRtcEngine;
import com.sr.hj.rtc.api.SRVideoStreamMgr;
import com.sr.hj.rtc.api.callback.SRCallBack;
import com.sr.hj.rtc.api.callback.SREngineCallback;
import com.sr.hj.rtc.api.callback.SRRtcCallback;
import com.sr.hj.rtc.api.contant.SRAudioAecType;
import com.sr.hj.rtc.api.contant.SREngineCreateType;
import com.sr.hj.rtc.api.contant.SREnginePlatFormType;
import com.sr.hj.rtc.api.contant.SRVideoHwAccelerationType;
import com.sr.hj.rtc.api.impl.SRRtcEngineConfigImpl;
import com.sr.hj.rtc.api.impl.SRRtcEngineImpl;
import com.sr.hj.rtc.api.model.SRConfiguration;
import com.sr.hj.rtc.api.model.SRExtendConfig;
import com.sr.hj.rtc.util.LoggerUtil;
import com.sr.galmevel.rtcvideo.engine.callback.SRRtcAudioDeviceCallback;
import com.sr.galmevel.rtcvideo.engine.callback.SRRtcChannelCallback;
import com.sr.galmevel.rtcvideo.engine.callback.SRRtcEngineCallback;
import com.sr.galmevel.rtcvideo.engine.callback.SRRtcMediaStatsObserver;
import com.sr.galmevel.rtcvideo.engine.callback.SRRtcNetworkCallback;
import com.sr.galmevel.rtcvideo.engine.callback.SRRtcRoomControlCallback;
import com.sr.galmevel.rtcvideo.engine.callback.SRRtcVideSteamCallback;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.configure.Config;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.Utils;

public class RtcEngine {
    /**
     * Volatile, so the double-checked read in createEngine sees an engine that another thread has
     * fully assigned.
     */
    private volatile SRRtcEngine mRtcEngine = null;
    /**
     * These callback objects are created once with this holder and wired into every engine it
     * builds, so listeners registered below belong to them and not to any one engine.
     */
    private SRRtcChannelCallback mRtcChannelCallback = new SRRtcChannelCallback();
    private SRRtcVideSteamCallback mRtcStreamCallBack = new SRRtcVideSteamCallback();
    private SRRtcMediaStatsObserver mMediaStatsObserver = new SRRtcMediaStatsObserver();
    private SRRtcRoomControlCallback mRtcRoomControlCallback = new SRRtcRoomControlCallback();
    private SRRtcAudioDeviceCallback mRtcAudioDeviceCallback = new SRRtcAudioDeviceCallback();
    private SRRtcNetworkCallback mRtcNetworkCallback = new SRRtcNetworkCallback();

    private SRRtcEngineCallback mRtcEngineCallback = new SRRtcEngineCallback();

    /**
     * Initialization-on-demand holder: class loading creates INSTANCE on the first call to getIns
     * and does so once. The public constructor still allows separate instances, each with its own
     * engine field and callbacks.
     */
    private static class Holder {
        private static final RtcEngine INSTANCE = new RtcEngine();
    }

    public RtcEngine() {
    }

    public static RtcEngine getIns() {
        return RtcEngine.Holder.INSTANCE;
    }

    /**
     * Only the configuration passed to the first successful build is used; later calls return the
     * stored engine and ignore their arguments. If initEngine returns null, the field stays null
     * and the next call tries again.
     */
    public SRRtcEngine createEngine(SRConfiguration... config) {
        if (mRtcEngine == null) {
            // The lock is on the class object, so creation is serialized even across separate
            // instances.
            synchronized (RtcEngine.class) {
                if (mRtcEngine == null) mRtcEngine = initEngine(config);
            }
        }
        return mRtcEngine;
    }

    private SRRtcEngine initEngine(SRConfiguration... config) {
        try {
            // A call with no arguments passes an empty array, which falls through to getConfig
            // just like null does.
            if (config == null || config.length <=0 ) {//使用默认配置
                config = new SRConfiguration[1];
                config[0] = getConfig();
            } else {
                // Only the first supplied configuration is read, and its callback is replaced with
                // mRtcChannelCallback, so channel events reach this class's listener list on both
                // paths.
                config[0].setCallback(mRtcChannelCallback);
            }
            // Both static setters run again on each build, including the rebuild that refresh
            // starts.
            SRRtcEngineImpl.setRtcEngineConfigImpl(getRtcEngineConfig());
            SRRtcEngineImpl.setRtcEngineCallback(mRtcEngineCallback);
            // The engine is published by createEngine() only after the wiring below. Any
            // exception in it makes this method return null, and createEngine() stores that null.
            SRRtcEngine engine = SRRtcEngine.create(config[0], getSRExtendConfig());
            SRVideoStreamMgr procvideoStreamMgr = engine.getVideoStreamManager();
            procvideoStreamMgr.setCallback(mRtcStreamCallBack);
            engine.setMediaStatsObserver(mMediaStatsObserver);
            engine.getRoomControlMgr().setCallBack(mRtcRoomControlCallback);
            engine.getAudioDevMgr().setCallback(mRtcAudioDeviceCallback);
            // A network test is started during creation, and its results go to
            // mRtcNetworkCallback.
            engine.getNetworkManager().startNetworkTest("", mRtcNetworkCallback);
            return engine;
        } catch (Exception ex) {
            // The failure is only printed, and the method then returns null.
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * This is the default configuration when createEngine gets none: app id and server from
     * Config, built-in echo cancellation, hardware acceleration for encoding only, logs under the
     * app's root files path, and the application context.
     */
    private SRConfiguration getConfig() {
        SRConfiguration config = new SRConfiguration();
        config.setAppId(Config.APPID);
        config.setCallback(mRtcChannelCallback);
        config.setRtcServer(Config.doMain);
        config.setAudioAecType(SRAudioAecType.BuiltIn);
        config.setVideoHwAcceleration(SRVideoHwAccelerationType.EncodeOnly);
        config.setAudioScenario(100);
        config.setLogPath(BaseConfiguration.rootFilesPath);
        config.setContext(Utils.getApp());
        return config;
    }

    private SRExtendConfig getSRExtendConfig() {
        SRExtendConfig mExtendConfig = new SRExtendConfig();
        // On a box, cameraCaptureSdk picks inside capture or inside-created source ids, and
        // exactly one of the two flags ends up true in every branch. Other platforms always get
        // outside capture with inside source ids.
        if (PlatFormTypeUtil.isBox()) {
            if(BaseAppConfigure.cameraCaptureSdk){
                mExtendConfig.setBUseInsideCaputer(true);
                mExtendConfig.setBUseInsideCreateSrcid(false);
            }else{
                mExtendConfig.setBUseInsideCaputer(false);
                mExtendConfig.setBUseInsideCreateSrcid(true);
            }
            mExtendConfig.setPlatformType(SREnginePlatFormType.SR_PLATFORM_TYPE_ANDROID_BOX);
        } else {
            mExtendConfig.setBUseInsideCaputer(false);
            mExtendConfig.setBUseInsideCreateSrcid(true);
            mExtendConfig.setPlatformType(SREnginePlatFormType.SR_PLATFORM_TYPE_ANDROID);
        }
        return mExtendConfig;
    }

    private SRRtcEngineConfigImpl getRtcEngineConfig() {
        SRRtcEngineConfigImpl mRtcEngineConfig = new SRRtcEngineConfigImpl();
        mRtcEngineConfig.setH264Decode(BaseConfiguration.isH264);
        mRtcEngineConfig.setOpenSDKLog(BaseConfiguration.isSDKFile);//是否打开sdk log 文件
        // When PlatFormTypeUtil's TV check matches, the plain Android platform value is used in
        // place of BaseConfiguration.platformType.
        if(PlatFormTypeUtil.isHuaWeiTV()){
            mRtcEngineConfig.setPlatformType(SREnginePlatFormType.SR_PLATFORM_TYPE_ANDROID.getValue());
        }else{
            mRtcEngineConfig.setPlatformType(BaseConfiguration.platformType);
        }
        // This reads the same flag as getSRExtendConfig, so on a box, SDK capture here matches the
        // inside-capture choice there.
        if(BaseAppConfigure.cameraCaptureSdk){
            mRtcEngineConfig.setUseSdkCapture(true);//sdk的data采集
        }else{
            mRtcEngineConfig.setUseSdkCapture(false);//外面自己的data采集传入到sdk里
        }
        mRtcEngineConfig.setUseHardEncode(BaseConfiguration.EncodeType.IS_HARD_ENCODE);

        LoggerUtil.printLog("TAG","RtcEngine...."+BaseConfiguration.EncodeType.IS_HARD_ENCODE+"  软硬编码");
        mRtcEngineConfig.setSrengineType(SREngineCreateType.SR_CREATE_TYPE_DEFAULT.getValue());
        mRtcEngineConfig.setVersionName(BaseConfiguration.Resource.versionNum);//app的版本号

        LoggerUtil.printLog("TAG","RtcEngine....开始initialize。。。是否sdk采集："+BaseAppConfigure.cameraCaptureSdk+"   versionNum:"+BaseConfiguration.Resource.versionNum+"  mEngineCallback:"+mRtcEngineCallback);

        return mRtcEngineConfig;
    }


    /**
     * 获取SRRtcEngine
     *
     * @return
     */
    public SRRtcEngine getRtcEngine() {
        return mRtcEngine;
    }

    /**
     * 注册RTC事件监听
     *
     * @param callback
     */
    public void registerEventHandler(SRRtcCallback callback) {
        // The listener is stored in mRtcChannelCallback and not in the engine, so it can be added
        // before an engine exists and stays with that object across refresh and clear.
        mRtcChannelCallback.addListener(callback);
    }

    /**
     * 移除RTC事件监听
     *
     * @param callback
     */
    public void removeEventHandler(SRRtcCallback callback) {
        mRtcChannelCallback.removeListener(callback);
    }

    /**
     * This works like registerEventHandler, but for mRtcEngineCallback, which the static setter in
     * initEngine installs.
     */
    public void registerEngineEventHandler(SREngineCallback listener) {
        mRtcEngineCallback.addListener(listener);
    }

    public void removeEngineEventHandler(SREngineCallback listener) {
        mRtcEngineCallback.removeListener(listener);
    }

    public void registerSRVideSteamEventHandler(SRVideoStreamMgr.Callback listener) {
        mRtcStreamCallBack.addListener(listener);
    }

    public void removeSRVideSteamEventHandler(SRVideoStreamMgr.Callback listener) {
        mRtcStreamCallBack.removeListener(listener);
    }

    public void registerSRMediaStatsObserver(SRMediaStatsObserver listener) {
        mMediaStatsObserver.addListener(listener);
    }

    public void removeSRMediaStatsObserver(SRMediaStatsObserver listener) {
        mMediaStatsObserver.removeListener(listener);
    }

    public void registerSRRoomControlEventHandler(SRCallBack listener) {
        mRtcRoomControlCallback.addListener(listener);
    }

    public void removeSRRoomControlEventHandler(SRCallBack listener) {
        mRtcRoomControlCallback.removeListener(listener);
    }

    public void registerSRAudioDeviceEventHandler(SRAudioDeviceMgr.Callback listener) {
        mRtcAudioDeviceCallback.addListener(listener);
    }

    public void removeSRAudioDeviceEventHandler(SRAudioDeviceMgr.Callback listener) {
        mRtcAudioDeviceCallback.removeListener(listener);
    }

    public void registerSRNetworkEventHandler(SRNetworkManager.Callback listener) {
        mRtcNetworkCallback.addListener(listener);
    }

    public void removeSRNetworkEventHandler(SRNetworkManager.Callback listener) {
        mRtcNetworkCallback.removeListener(listener);
    }


    /**
     * 丢弃当前实例并以默认配置重新创建SRRtcEngine
     */
    public void refresh() {
        // Unlike clear, this drops the reference without calling destroy. createEngine then finds
        // null and builds a new engine from getConfig defaults, not from any configuration passed
        // earlier. If that build fails, the field stays null.
        mRtcEngine = null;
        createEngine();
    }

    /**
     * 清空SRRtcEngine
     */
    public void clear() {
        // After this, getRtcEngine returns null until createEngine or refresh builds a new engine.
        if (mRtcEngine != null) {
            mRtcEngine.destroy();
        }
        mRtcEngine = null;
    }

}
