/*
 * Holds the process-wide media engine. initialize creates the SRRtcEngine once from an
 * RConfiguration and wraps it in a single RRtcVideoEngineImpl, getInstance hands that wrapper out,
 * and destroy tears the wrapper down. initialize must have returned non-null before getInstance is
 * called. The abstract methods expose the managers for each area (room control, video and audio
 * devices, network, screen share, permissions, streams, layout, USB camera, websocket) and the
 * room lifecycle of start, join, end and leave.
 */
package com.sr.galmevel.rrtcvideo;

import com.sr.hj.rtc.api.SRRtcEngine;
import com.sr.hj.rtc.api.contant.SRAudioAecType;
import com.sr.hj.rtc.api.contant.SRVideoHwAccelerationType;
import com.sr.hj.rtc.api.model.SRConfiguration;
import com.sr.galmevel.rrtcvideo.impl.RRtcVideoEngineImpl;
import com.sr.galmevel.rtcvideo.engine.api.RtcEngine;

import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RChannelConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RResult;
import org.fenratia.pub.PubLogUtil;

/**
 * 媒体引擎管理类
 */
public abstract class RRtcVideoEngine {

    /**
     * The shared wrapper is null before initialize, after engine creation has failed, and after
     * destroy.
     */
    private static RRtcVideoEngineImpl mInstance;

    /**
     * The native engine is created at most once; destroy does not clear it, so a later initialize
     * reuses it and only rebuilds the wrapper.
     */
    private static SRRtcEngine mRtcEngine;

    /**
     * Returns the wrapper, or null when no SRRtcEngine could be created; a null config gives a
     * null SRConfiguration, which is passed as is to createEngine.
     */
    public static RRtcVideoEngineImpl initialize(RConfiguration config) {
        if (mRtcEngine == null) {
            mRtcEngine = RtcEngine.getIns().createEngine(getConfig(config));
        }
        if (mRtcEngine != null) {
            // The first successful call builds the wrapper from config. Later calls keep the
            // existing wrapper and only run doInitialize with a log label, so a config passed on
            // those calls does not reach the wrapper.
            if (mInstance == null) {
                PubLogUtil.writeToFile("RRtcVideoEngine","......初次初始化");
                mInstance = new RRtcVideoEngineImpl(config);
            }else{
                PubLogUtil.writeToFile("RRtcVideoEngine","......重新初始化");
                mInstance.doInitialize("RRtcVideoEngine.initialize........重新初始化");
            }
            return mInstance;
        } else {
            PubLogUtil.writeToFile("RRtcVideoEngine","......mRtcEngine=null !!!!!!!!!!!!!!!");
        }

        return null;
    }

    /**
     * Throws IllegalStateException when initialize has not produced a wrapper or destroy has run
     * since.
     */
    public static RRtcVideoEngine getInstance() {
        if (mInstance == null) {
            throw new IllegalStateException("You must init before calling this method!");
        }
        return mInstance;
    }

    /**
     * Copies the caller's server domains, app id and context, and fixes the other engine options:
     * built-in echo cancellation, hardware acceleration for encoding only, audio scenario 100, and
     * logs under BaseConfiguration.rootFilesPath.
     */
    private static SRConfiguration getConfig(RConfiguration config) {
        if (config==null) return null;
        SRConfiguration srConfiguration=new SRConfiguration();
        srConfiguration.setRtcServer(config.domains);
        srConfiguration.setAppId(config.appId);
        srConfiguration.setContext(config.context);
        srConfiguration.setAudioAecType(SRAudioAecType.BuiltIn);
        srConfiguration.setVideoHwAcceleration(SRVideoHwAccelerationType.EncodeOnly);
        // 音频场景的类型
        srConfiguration.setAudioScenario(100);

        srConfiguration.setLogPath(BaseConfiguration.rootFilesPath);

        return srConfiguration;
    }


    /**
     * 销毁
     */
    public static void destroy() {
        // With no wrapper nothing happens, so only the first of repeated calls has an effect.
        if (mInstance!=null) {
            mInstance.doDestroy();
            mInstance=null;
        }
    }

    /**
     * 获取会议室中心管理对象
     *
     * @return
     */
    public abstract RRoomControlMgr getRoomControlMgr();

    /**
     * 视频设备管理类
     */
    public abstract RVideoDeviceMgr getVideoDeviceMgr();


    /**
     * 网络管理类
     */
    public abstract RNetWorkMgr getNetworkMgr();

    /**
     * 开启屏幕共享管理类
     */
    public abstract RScreenShareMgr getScreenShareMgr();

    /**
     * 权限管理类
     */
    public abstract RPermissionMgr getPermissionMgr();

    /**
     * 视频加入频道管理类
     */
    public abstract RVideoStreamMgr getVideoStreamMgr();


    /**
     * 入会
     *
     * @param confId               会议ID
     * @param uri                  地址
     * @param channelConfiguration 入会参数
     * @return result
     */
    public abstract RResult joinRoom(String confId, String uri, RChannelConfiguration channelConfiguration);


    /**
     * 创会
     *
     * @return result
     */
    public abstract RResult startRoom(String confId, String uri, RChannelConfiguration channelConfiguration);

    /**
     * 会议结束
     *
     * @return result
     */
    public abstract RResult endRoom();

    /**
     * 卸载房间资源
     *
     * @return result
     */
    public abstract RResult leaveRoom();

    /**
     * 布局类
     */
    public abstract RLayoutMgr getLayoutMgr();

    /**
     * 音频管理类
     */
    public abstract RAudioDeviceMgr getAudioDeviceMgr();

    /**
     * 视频设备检测更新
     */
    public abstract void updateCameraRotation();


    /**
     * usb Camera管理类
     */
    public abstract RRUsbCameraMgr getRRUsbCameraMgr();


    public abstract RWebSocketMgr getWebSocketMgr();
}
