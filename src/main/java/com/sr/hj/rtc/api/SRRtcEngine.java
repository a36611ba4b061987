/*
 * Abstract face of the RTC SDK. The static create factory builds and initializes the concrete
 * SRRtcEngineImpl and saves appId and rtcServer through SPUtils on success. The instance methods
 * cover channels, outbound calls, audio, camera video and preview, screen sharing, remote stream
 * subscription and rendering, observers, options, custom media input, snapshots and device rating.
 * Room control, audio, video, network and stream managers are reached through getters on the
 * instance, so each needs an engine created first.
 */
package com.sr.hj.rtc.api;

import android.content.Context;

import com.sr.hj.rtc.api.callback.SRAudioIndication;
import com.sr.hj.rtc.api.contant.SRDeviceRating;
import com.sr.hj.rtc.api.contant.SRGlobalConfig;
import com.sr.hj.rtc.api.contant.SRMediaProcessorType;
import com.sr.hj.rtc.api.contant.SROptionType;
import com.sr.hj.rtc.api.contant.SRResult;
import com.sr.hj.rtc.api.contant.SRVideoProfileType;
import com.sr.hj.rtc.api.impl.SRRtcEngineImpl;
import com.sr.hj.rtc.api.impl.video.SRRtcRenderView;
import com.sr.hj.rtc.api.model.SRChannelConfiguration;
import com.sr.hj.rtc.api.model.SRChannelExtendInfo;
import com.sr.hj.rtc.api.model.SRConfiguration;
import com.sr.hj.rtc.api.model.SRExtendConfig;
import com.sr.hj.rtc.api.model.SRMediaFormat;
import com.sr.hj.rtc.api.model.SRScreenConfig;
import com.sr.hj.rtc.api.model.SRSnapshotVideoOption;
import com.sr.hj.rtc.api.model.SRVideoConfig;
import com.sr.hj.rtc.util.LoggerUtil;
import com.sr.hj.rtc.util.SPUtils;
import com.sr.hj.rtc.util.SystemPermissionUtils;

import java.util.List;

public abstract class SRRtcEngine {


    /**
     * configuration must be non-null because getContext is called on it first; exceptions from
     * construction or initialize propagate through throws Exception.
     */
    public static SRRtcEngine create(SRConfiguration configuration, SRExtendConfig srExtendConfig) throws Exception {
        // Returns null, not an exception, when the Context is missing or the native libraries fail
        // to load; the || short-circuits, so initNativeLibs is not called when the Context is
        // null.
        if (configuration.getContext() == null || !SRRtcEngineImpl.initNativeLibs()) {
            return null;
        }
        // create the engine
        SRRtcEngineImpl mInstance = new SRRtcEngineImpl(configuration);
        // initialize the connection to engine
        SRResult result = mInstance.initialize(configuration, srExtendConfig);
        LoggerUtil.printLog("", "mRtcEngine ===mInstance:" + mInstance + "  result:" + result.getValue());
        // Settings are persisted only when initialize reports OK, compared through getValue().
        if (result.getValue() == SRResult.OK.getValue()) {
            SPUtils.put(SRGlobalConfig.SP.SPDATA, "appId", configuration.getAppId());
            SPUtils.put(SRGlobalConfig.SP.SPDATA, "rtcServer", configuration.getRtcServer());
            LoggerUtil.printLog("", "mRtcEngine===初始化成功保存 rtcServer: " + configuration.getRtcServer());
        }

        // The instance is returned even if initialize failed, so a non-null engine does not prove
        // success; the result is only logged.
        return mInstance;
    }

    /**
     * 检查权限
     */
    public static List<String> checkPermission(Context context) {
        // Static, so permissions can be checked before any engine exists.
        return SystemPermissionUtils.checkPermission(context);
    }

    /**
     * Joins by channel name, a jwt string and a numeric uid, plus base and extended channel
     * settings.
     */
    public abstract SRResult joinChannel(String channel, String jwt, long uid, SRChannelConfiguration configuration, SRChannelExtendInfo channelExtendInfo);

    public abstract SRResult leaveChannel();

    /**
     * callout and dropCall both identify the call by phoneNum.
     */
    public abstract SRResult callout(String phoneNum, boolean isOnlyAudio);

    public abstract SRResult dropCall(String phoneNum);

    public abstract SRResult endChannel();
    /**
     * 停止音频通信
     */
    public abstract SRResult stopAudio();

    /**
     * 开启音频通信
     */
    public abstract SRResult startAudio();

    /**
     * 取消麦克风静音
     */
    public abstract SRResult unmuteAudio();

    /**
     * 设置麦克风静音
     */
    public abstract SRResult muteAudio();

    /**
     * 设置扬声器开关
     */
    public abstract SRResult setLoudspeakerStatus(boolean enable);

    /**
     * 获取设备声音状态
     *
     * @return true：开启 false：关闭
     */
    public abstract boolean isLoudspeakerOn();
    /**
     * 开启视频
     * @param isPreview  是否开启预览
     */
    public abstract SRResult startVideo(boolean isPreview, SRVideoConfig config);

    /**
     * 开启视频数据
     * @param enableLocalPreview  是否开启预览
     */
    public abstract SRResult startVideo(SRVideoProfileType videoConfig,boolean enableLocalPreview);
    /**
     * 设置视频预览的渲染窗口
     */
    public abstract SRResult setLocalVideoRender(SRRtcRenderView localRenderView);

    /**
     * 开启视频数据本地预览
     */
    public abstract SRResult startPreview(SRVideoProfileType profileType, boolean mirror);

    /**
     * This is one of two startScreen overloads and takes an SRScreenConfig; updateScreenConfig
     * accepts the same config type.
     */
    public abstract SRResult startScreen(SRScreenConfig screenConfig);

    public abstract SRResult startScreen();

    public abstract SRResult updateScreenConfig(SRScreenConfig screenConfig);

    /**
     * 停止视频数据本地预览
     */
    public abstract SRResult stopPreview();

    /**
     * 关闭屏幕共享
     */
    public abstract SRResult stopScreen();

    /**
     * 切换前后摄像头
     */
    public abstract SRResult switchCamera();

    /**
     * 停止视频
     */
    public abstract SRResult stopVideo();
    /**
     * 发送音频控制信息给服务器
     * @param messageInfo 信息内容
     */
    public abstract SRResult sendAudioControlMessage(byte[] messageInfo);

    /**
     * 恢复视频
     */
    public abstract SRResult unmuteVideo();

    /**
     * 暂停视频
     */
    public abstract SRResult muteVideo();

    // 订阅远端视频流
    public abstract SRResult subscribeVideo(long uid, SRVideoProfileType videoConfig);


    /**
     * Audio subscription needs only the uid, while subscribeVideo also takes a profile type.
     */
    public abstract SRResult subscribeAudio(long uid);

    /**
     * 根据流id订阅屏幕共享流
     *
     * @param uid  用户id
     * @param streamId  流id
     */
    public abstract SRResult subscribeScreen(long uid, int streamId);

    public abstract SRResult unsubscribeVideo(long uid);

    public abstract SRResult unsubscribeAudio(long uid);

    /**
     * Unlike subscribeScreen, which takes a streamId, unsubscribing takes only the uid.
     */
    public abstract SRResult unsubscribeScreen(long uid);
    // =========CallBack ====================================

    /**
     * Set the audio information observer
     *
     * @param observer audio information observer
     */

    public abstract SRResult setAudioIndication(SRAudioIndication observer, int interval);


    /**
     * Set the statistics information observer
     *
     * @param observer statistics information observer
     */
    public abstract SRResult setMediaStatsObserver(SRMediaStatsObserver observer);

    /**
     * 设置选项
     */
    public abstract SRResult setOption(SROptionType optionType, Object param);

    /**
     * Returns the room control manager, whose methods return SRResult codes like the engine's own.
     */
    public abstract SRRoomControlMgr getRoomControlMgr();

    public abstract SRAudioDeviceMgr getAudioDevMgr();

    public abstract SRVideoDeviceMgr getVideoDevMgr();

    public abstract SRVideoCustomDeviceMgr getVideoCustomDeviceMgr();

    public abstract SRNetworkManager getNetworkManager();

    /**
     * Returns void, so callers get no status back from teardown.
     */
    public abstract void destroy();


    /**
     * enable and config are untyped Objects; their expected types depend on mediaProcessorType and
     * are not checked by this signature.
     */
    public abstract SRResult setMediaProcessor(SRMediaProcessorType mediaProcessorType, Object enable,Object config);

    public abstract SRVideoStreamMgr getVideoStreamManager();

    //================================自定义数据推送===============================

    public abstract SRResult putMediaData(int format, int streamId, byte[] data, int width, int height, int channels, boolean keyframe, int sampleRate, Long timestamp);

    /**
     * In this Object-based overload the frame is untyped and the processor type is an int, with
     * the format described by SRMediaFormat.
     */
    public abstract SRResult putMediaData(Object mediaFrame, int mediaProcessorType, SRMediaFormat format);

    /**
     * Remote renderers are bound per uid; camera and screen streams each take their own view.
     */
    public abstract SRResult setRemoteVideoRender(long uid, SRRtcRenderView videoRender);

    public abstract SRResult setRemoteScreenRender(long uid, SRRtcRenderView videoRender);

    /**
     * 获取设备性能评级
     *
     * @return 设备性能评级
     */
    public abstract SRDeviceRating queryDeviceRating();

    /**
     * The snapshot is addressed by channel and uid, with options in SRSnapshotVideoOption.
     */
    public abstract SRResult snapshotVideo(String channel, long uid, SRSnapshotVideoOption option);

    /**
     * sdk内部参数设置
     * @param  param 参数字符串
     */
    public abstract SRResult setParameters(String param);
}
