/*
 * Contract for the camera devices. It covers the current and listed devices as RVideoInfo, the
 * engine's SRCameraDevice list, and setters that choose a device by id, type or SRCameraDevice. It
 * also covers switching by CamerasEntry, USB camera PTZ and the capture size, with events sent to
 * a registered RVideoDevCallBack.
 */
package com.sr.galmevel.rrtcvideo;

import com.sr.hj.rtc.api.model.room.SRCameraDevice;
import com.sr.hj.rtc.api.model.room.SRCameraPtz;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.entry.capture.CamerasEntry;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RVideoInfo;
import org.fenratia.huijian.hd.basemodule.modules.srrtcvideo.callback.RVideoDevCallBack;

/**
 * The cameras: which one is in use, the list, switching, PTZ control and the capture size.
 */
public interface RVideoDeviceMgr {

    RVideoInfo getCurrentDevice();

    List<RVideoInfo> getDevList();

    void setCallBack(RVideoDevCallBack callBack);

    int getCameraDeviceType();

    int getCameraDeviceId();

    int getCameraCountList();

    String getCameraUniqueId();

    List<SRCameraDevice> getSRSdkCameraDevices();

    String getCameraName();

    void setCameraMode(int modeWay);

    int getCameraMode();

    void setDeviceId(int deviceId);

    void setSRCameraDevice(SRCameraDevice cameraDevice);

    void setCameraType(int cameraType);

    void changeCamera(CamerasEntry camera);

    int ctrlUsbCameraPTZ(SRCameraPtz type);

    /**
     * Returns a plain int result, like ctrlUsbCameraPTZ, rather than an RResult.
     */
    int changeCurVideoDeviceVideoSize(int videoSize);
}
