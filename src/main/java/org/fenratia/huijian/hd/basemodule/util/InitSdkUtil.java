/*
 * Configures the RTC engine and loads its native libraries, reporting a failed load through an
 * event rather than a return value. A lazily created singleton first calls initNativeLibs in its
 * constructor and falls back to loadInitSdk only when that returns false. The static initSdk, and
 * initSDK which wraps it, always run loadInitSdk. loadInitSdk builds an SRRtcEngineConfigImpl from
 * static configuration, registers it with the engine, calls initNativeLibs, and on failure posts
 * "init_failed" with code -1. initSdk then writes two meeting flags through PubShareUtil.
 */
package org.fenratia.huijian.hd.basemodule.util;

import android.content.Context;

import com.sr.hj.rtc.api.contant.SREngineCreateType;
import com.sr.hj.rtc.api.contant.SREnginePlatFormType;
import com.sr.hj.rtc.api.impl.SRRtcEngineConfigImpl;
import com.sr.hj.rtc.api.impl.SRRtcEngineImpl;
import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.listener.ISdkListener;
import org.fenratia.huijian.hd.basemodule.plug.VideoPlugManage;
import org.fenratia.pub.PubLogUtil;
import org.fenratia.pub.PubShareUtil;

public class InitSdkUtil {
    static SRLog log = new SRLog(InitSdkUtil.class.getName(), BaseAppConfigure.LOG_LEVE);
    /**
     * Holds the single instance; it is assigned only inside the synchronized getInstance, so
     * concurrent first calls still create one object.
     */
    static InitSdkUtil instance = null;

    /**
     * Tries the native libraries with whatever config the engine already holds; only a false
     * result builds and registers a new config through loadInitSdk.
     */
    private InitSdkUtil(ISdkListener startListener) {
        boolean b = SRRtcEngineImpl.initNativeLibs();
        if (!b) {//如果加载so库失败
            loadInitSdk();
        }
    }

    /**
     * Once the instance exists, later calls return it and their listener argument has no effect.
     */
    public static synchronized InitSdkUtil getInstance(ISdkListener startListener) {
        if (instance == null) {
            log.E("new InitSdkUtil...initSdk");
            instance = new InitSdkUtil(startListener);
        }
        return instance;
    }

    //调用so来初始化sdk
    public boolean initSDK() {
        log.E("initGalmevelSDK...0000........");
        initSdk(EnContext.get());
        // The boolean comes from one more initNativeLibs call made after loadInitSdk, so it
        // reflects the state after the new config was registered.
        return SRRtcEngineImpl.initNativeLibs();
    }

    //调用so来初始化sdk
    public static void initSdk(Context context) {
        // The string concatenation evaluates initNativeLibs(), so that call runs once here, before
        // loadInitSdk registers a new config.
        log.E("initSdk...isUseHardEncode..." + ToolsUtil.isUseHardEncode() + "   Configure.EncodeType.IS_HARD_ENCODE " + BaseConfiguration.EncodeType.IS_HARD_ENCODE
                + "   initNativeLibs:" + SRRtcEngineImpl.initNativeLibs());

        loadInitSdk();

        // Both flags are written whether or not the load succeeded, because loadInitSdk reports
        // failure only through an event.
        PubShareUtil.setMeetLeaveMethod(context, false);
        PubShareUtil.setMeetExit(context, true);

    }

    /**
     * <p>
     * Description: initialize sdk
     * </p>
     */
    private static void loadInitSdk() {
        SRRtcEngineConfigImpl configImpl = new SRRtcEngineConfigImpl();
        configImpl.setH264Decode(BaseConfiguration.isH264);
        configImpl.setOpenSDKLog(VideoPlugManage.getManager().isFileLog);
        PubLogUtil.writeToFile("InitSdkUtil", "initSdk.....checkPermission.......loadInitSdk:" + BaseConfiguration.isH264 + "  isFileLog:" + VideoPlugManage.getManager().isFileLog);

        // When PlatFormTypeUtil.isHuaWeiTV() is true, the Android platform value overrides
        // BaseConfiguration.platformType.
        if (PlatFormTypeUtil.isHuaWeiTV()) {
            configImpl.setPlatformType(SREnginePlatFormType.SR_PLATFORM_TYPE_ANDROID.getValue());//安卓平台
        } else {
            configImpl.setPlatformType(BaseConfiguration.platformType);
        }
        //增加是否使用sdk采集
        configImpl.setUseSdkCapture(BaseAppConfigure.cameraCaptureSdk);
        //视频使用硬编码
        configImpl.setUseHardEncode(BaseConfiguration.EncodeType.IS_HARD_ENCODE);
        log.E("开始initialize....." + BaseConfiguration.EncodeType.IS_HARD_ENCODE + "  软硬编码");
        configImpl.setSrengineType(SREngineCreateType.SR_CREATE_TYPE_DEFAULT.getValue());
        //加入版本号
        configImpl.setVersionName(BaseConfiguration.Resource.versionNum);
        // The config is registered before initNativeLibs is called below, so that call is made
        // after all of these settings are in place.
        SRRtcEngineImpl.setRtcEngineConfigImpl(configImpl);
        //加载so库 初始化sdk
        boolean b = SRRtcEngineImpl.initNativeLibs();
        log.E("开始initialize.....是否sdk采集：" + BaseAppConfigure.cameraCaptureSdk + "   isNativeLibs:" + b + "   versionNum:" + BaseConfiguration.Resource.versionNum);
        // Failure is not returned to the caller; it shows up only as the "init_failed" message
        // with code -1 on EventBusHander, plus the file log.
        if (!b) {
            PubLogUtil.writeToFile("InitSdkUtil", "loadInitSdk.....sdk初始化失败...isInitialized:" + "failer");
            EventBusHander.getInstance().handMessageEvent("init_failed", -1);

        } else {
            PubLogUtil.writeToFile("InitSdkUtil", "isInitialized.....sdk初始化成功");


        }
    }

}
