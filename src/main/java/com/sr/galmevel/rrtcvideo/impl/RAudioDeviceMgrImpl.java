/*
 * Wraps an audio engine service, obtained once from ModuleUtil at construction, and forwards
 * speaker, playout-device and reset calls to it. Every method first checks that the service
 * reference is present. State changes return an INVALID_ARGS error, and queries return a fallback
 * (false, None, null or an empty string). destroy releases the service and clears the reference,
 * so any call after it takes the fallback path.
 */
package com.sr.galmevel.rrtcvideo.impl;

import com.sr.galmevel.rrtcvideo.RAudioDeviceMgr;
import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RResult;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.service.IRtcAudioEngineService;
import org.fenratia.huijian.hd.basemodule.util.ModuleUtil;
import org.fenratia.pub.PubLogUtil;

/**
 * 音频管理
 */
public class RAudioDeviceMgrImpl implements RAudioDeviceMgr {
    SRLog log = new SRLog("RRtcEngine..." + RAudioDeviceMgrImpl.class.getName(), BaseAppConfigure.LOG_LEVE);
    private IRtcAudioEngineService rtcAudioEngineSdk;

    /**
     * The service is looked up with the application context from EnContext. If the lookup yields
     * null, the instance stays usable, but every call takes its fallback.
     */
    public RAudioDeviceMgrImpl() {
        if (rtcAudioEngineSdk == null) {
            rtcAudioEngineSdk = ModuleUtil.getInstance().getRtcAudioEngineService(EnContext.get());
        }
    }

    /**
     * 设置扬声器
     *
     * @param status
     */
    @Override
    public RResult setLoudspeakerStatus(boolean status) {
        if (rtcAudioEngineSdk == null) {
            return RResult.error(RConstants.eRErrorType.INVALID_ARGS.getValue(), "");
        }
        return rtcAudioEngineSdk.setLoudspeakerStatus(status);
    }

    /**
     * 判断扬声器状态
     *
     * @return
     */
    @Override
    public boolean isLoudspeakerOn() {
        return rtcAudioEngineSdk == null ? false : rtcAudioEngineSdk.isLoudspeakerOn();
    }

    /**
     * 设置音频输出设备
     *
     * @param playoutType
     */
    @Override
    public RResult setPlayoutDevice(RConstants.eRPlayoutType playoutType) {
        if (rtcAudioEngineSdk == null) {
            return RResult.error(RConstants.eRErrorType.INVALID_ARGS.getValue(), "");
        }
        // Selection is delegated to the service's switchSpeakerControl, so the engine applies the
        // chosen eRPlayoutType; it is not tracked here.
        return rtcAudioEngineSdk.switchSpeakerControl(playoutType);
    }

    /**
     * 获取音频输出设备
     *
     * @return
     */
    @Override
    public RConstants.eRPlayoutType getPlayoutDevice() {
        return rtcAudioEngineSdk == null ? RConstants.eRPlayoutType.None : rtcAudioEngineSdk.getPlayoutDevice();
    }

    /**
     * 获取音频输出设备列表
     *
     * @return
     */
    public List<RConstants.eRPlayoutType> getPlayoutDeviceList() {
        // Unlike the other queries, this one returns null rather than an empty list when there is
        // no service, so callers must null-check.
        return rtcAudioEngineSdk == null ? null : rtcAudioEngineSdk.getPlayoutDeviceList();
    }

    public String getBlueToothPlayoutDeviceName() {
        return rtcAudioEngineSdk == null ? "" : rtcAudioEngineSdk.getBlueToothPlayoutDeviceName();
    }

    public String getWiredHeadsetPlayoutDeviceName() {
        return rtcAudioEngineSdk == null ? "" : rtcAudioEngineSdk.getWiredHeadsetPlayoutDeviceName();
    }

    @Override
    public RResult resetAudioDevice() {
        if (rtcAudioEngineSdk == null) {
            return RResult.error(RConstants.eRErrorType.INVALID_ARGS.getValue(), "");
        }
        return rtcAudioEngineSdk.resetAudioDevice();
    }

    /**
     * Calling destroy twice is harmless: the second call skips the release and only writes the log
     * line.
     */
    public void destroy() {
        if (rtcAudioEngineSdk != null) {
            rtcAudioEngineSdk.destroy();
            rtcAudioEngineSdk = null;
        }
        PubLogUtil.writeToFile("RAudioDeviceMgrImpl", "RAudioDeviceMgrImpl.....destroy.");
    }
}
