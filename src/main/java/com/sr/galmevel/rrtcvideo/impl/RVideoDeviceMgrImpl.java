/*
 * Serves camera queries and controls by handing each call to the video engine service looked up
 * once at construction. When the engine is missing, each getter returns a fixed fallback: null for
 * lists and the current device, -1 for device type and id, 0 for counts, mode and control results,
 * and an empty string for name and unique id. Setters and notifications do nothing in that case.
 * destroy releases the engine and clears the reference, so the object stays callable but from then
 * on returns only those fallbacks.
 */
package com.sr.galmevel.rrtcvideo.impl;

import com.sr.hj.rtc.api.model.room.SRCameraDevice;
import com.sr.hj.rtc.api.model.room.SRCameraPtz;
import com.sr.galmevel.rrtcvideo.RVideoDeviceMgr;
import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.capture.CamerasEntry;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RVideoInfo;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.service.IRtcVideoEngineService;
import org.fenratia.huijian.hd.basemodule.modules.srrtcvideo.callback.RVideoDevCallBack;
import org.fenratia.huijian.hd.basemodule.util.ModuleUtil;
import org.fenratia.pub.PubLogUtil;

public class RVideoDeviceMgrImpl implements RVideoDeviceMgr {
    SRLog log;
    /**
     * Null when the lookup finds no service, and after destroy.
     */
    private IRtcVideoEngineService rtcVideoEngineSdk;

    public RVideoDeviceMgrImpl() {
        log = new SRLog(RVideoDeviceMgrImpl.class.getName(), BaseAppConfigure.LOG_LEVE);
        log.E("RRtcVideoDeviceMgrImpl......init......");
        if (rtcVideoEngineSdk == null) {
            // The service is looked up through the context from EnContext; a null result is
            // allowed because every method checks it.
            rtcVideoEngineSdk = ModuleUtil.getInstance().getRtcVideoEngineService(EnContext.get());
        }

    }

    @Override
    public RVideoInfo getCurrentDevice() {
        return rtcVideoEngineSdk == null ? null : rtcVideoEngineSdk.getCurrentDevice();
    }

    @Override
    public List<RVideoInfo> getDevList() {
        return rtcVideoEngineSdk == null ? null : rtcVideoEngineSdk.getCameraDeviceList();
    }

    @Override
    public void setCallBack(RVideoDevCallBack callBack) {

    }

    @Override
    public int getCameraDeviceType() {
        // -1 is used for type and id when there is no engine, while counts and control results
        // fall back to 0.
        return rtcVideoEngineSdk == null ? -1 : rtcVideoEngineSdk.getCameraDeviceType();
    }

    @Override
    public int getCameraDeviceId() {
        return rtcVideoEngineSdk == null ? -1 : rtcVideoEngineSdk.getCameraDeviceId();
    }

    @Override
    public int getCameraCountList() {
        return rtcVideoEngineSdk == null ? 0 : rtcVideoEngineSdk.getCameraCountList();
    }

    @Override
    public String getCameraUniqueId() {
        // Name and unique id fall back to an empty string, not null.
        return rtcVideoEngineSdk == null ? "" : rtcVideoEngineSdk.getCameraUniqueId();
    }

    @Override
    public List<SRCameraDevice> getSRSdkCameraDevices() {
        return rtcVideoEngineSdk == null ? null : rtcVideoEngineSdk.getSRSdkCameraDevices();
    }

    @Override
    public String getCameraName() {
        return rtcVideoEngineSdk == null ? "" : rtcVideoEngineSdk.getCameraName();
    }



    @Override
    public void setCameraMode(int modeWay) {
        // Without an engine the request is dropped and nothing is reported to the caller.
        if (null != rtcVideoEngineSdk) {
            rtcVideoEngineSdk.setCameraMode(modeWay);
        }
    }

    @Override
    public int getCameraMode() {
        return rtcVideoEngineSdk == null ? 0 : rtcVideoEngineSdk.getCameraMode();
    }

    @Override
    public void setDeviceId(int deviceId) {
        if (null != rtcVideoEngineSdk) {
            rtcVideoEngineSdk.setDeviceId(deviceId);
        }
    }

    @Override
    public void setSRCameraDevice(SRCameraDevice cameraDevice) {
        if (null != rtcVideoEngineSdk) {
            rtcVideoEngineSdk.setSRCameraDevice(cameraDevice);
        }
    }

    @Override
    public void setCameraType(int cameraType) {
        if (null != rtcVideoEngineSdk) {
            rtcVideoEngineSdk.setCameraType(cameraType);
        }
    }

    @Override
    public void changeCamera(CamerasEntry camera) {
        if (null != rtcVideoEngineSdk) {
            rtcVideoEngineSdk.changeCamera(camera);
        }
    }

    @Override
    public int ctrlUsbCameraPTZ(SRCameraPtz type) {
        // The engine's return value is passed through as is; 0 is returned when there is no
        // engine.
        return rtcVideoEngineSdk == null ? 0 : rtcVideoEngineSdk.ctrlUsbCameraPTZ(type);
    }

    @Override
    public int changeCurVideoDeviceVideoSize(int videoSize) {
        return rtcVideoEngineSdk == null ? 0 : rtcVideoEngineSdk.changeCurVideoDeviceVideoSize(videoSize);
    }

    /**
     * 同意或者拒绝主持人要求分辨率变更
     *
     * @param confirm
     * @param isDeviceChange 是否设备变更
     */
    public void onUserVideoChangeConfirm(boolean confirm, boolean isDeviceChange) {
        if (null != rtcVideoEngineSdk) {
            // Hands the participant's decision to the engine; nothing happens without one.
            rtcVideoEngineSdk.onUserVideoChangeConfirm(confirm, isDeviceChange);
        }
    }

    /**
     * 主持人锁定视频变化,参会人自动同步提示主持人操作
     *
     * @param videoType
     * @param winIndex
     */
    public void onUserChangeLockVideo(int videoType, int winIndex) {
        if (null != rtcVideoEngineSdk) {
            rtcVideoEngineSdk.onUserChangeLockVideo(videoType, winIndex);
        }
    }

    public void destroy() {
        if (null != rtcVideoEngineSdk) {
            // The engine is destroyed before the reference is cleared, so a repeated destroy only
            // writes the log file.
            rtcVideoEngineSdk.destroy();
            rtcVideoEngineSdk = null;
        }
        PubLogUtil.writeToFile("RVideoDeviceMgrImpl", "RVideoDeviceMgrImpl.....destroy.");
    }
}
