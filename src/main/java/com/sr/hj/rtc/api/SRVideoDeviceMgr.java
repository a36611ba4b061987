/*
 * Declares access to capture devices: listing them, setting orientation by an int device id,
 * mirror correction, and a camera controller looked up by a String device id.
 */
package com.sr.hj.rtc.api;

import com.sr.hj.rtc.api.contant.SRResult;
import com.sr.hj.rtc.api.model.SRRtcDeviceInfo;

/**
 * 视频采集设备管理
 */
public interface SRVideoDeviceMgr {

    SRRtcDeviceInfo[] getCaptureDeviceList();

    SRResult setDeviceOrientation(int deviceId, int orientation);

    SRResult setMirrorCorrection(boolean correction);

    CameraController getCameraController(String deviceId);

    /**
     * 摄像头控制
     */
    interface CameraController {
    }
}
