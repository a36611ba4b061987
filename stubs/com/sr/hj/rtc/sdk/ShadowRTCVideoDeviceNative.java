package com.sr.hj.rtc.sdk;

import com.sr.hj.rtc.api.callback.SRVideoCustomDeviceCallback;
import com.sr.hj.rtc.api.contant.SRResult;
import com.sr.hj.rtc.api.model.room.SRCameraDevice;
import com.sr.hj.rtc.api.model.room.SRCameraPtz;
import com.sr.hj.rtc.api.model.room.SRCameraVideoAttributeCtrl;
import com.sr.hj.rtc.api.model.room.SRDeviceStatusOpen;
import java.util.ArrayList;
import com.sr.hj.rtc.util.UsbCamerasUtil;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the external video-device part of the engine library: the cameras are the USB cameras the system lists, which can't be had: a Robolectric shadow of RTCVideoDeviceNative (listed in
 * robolectric.properties), so its external functions answer under Robolectric. Commands with no
 * effect on the stand-in's rooms are accepted with OK.
 */
@Implements(RTCVideoDeviceNative.class)
public class ShadowRTCVideoDeviceNative {
    @Implementation
    protected SRResult setCallBack(SRVideoCustomDeviceCallback callBack) {
        RtcStandIn.deviceCallback = callBack;
        return SRResult.OK;
    }

    @Implementation
    protected SRResult OpenVideoDevice(SRDeviceStatusOpen cameraopen) {
        return SRResult.OK;
    }

    @Implementation
    protected SRResult OpenVideoDeviceWithSrcid(SRDeviceStatusOpen cameraopen, int wantSrcid) {
        return SRResult.OK;
    }

    @Implementation
    protected SRResult GetOpenVideoDevices(List<SRDeviceStatusOpen> opencameras) {
        return SRResult.OK;
    }

    @Implementation
    protected SRResult CloseVideoDevice(SRDeviceStatusOpen cameraclose) {
        return SRResult.OK;
    }

    @Implementation
    protected SRResult CloseVideoDevices(List<SRDeviceStatusOpen> cameracloses) {
        return SRResult.OK;
    }

    @Implementation
    protected SRResult ChangeVideoDeviceStatus(List<SRDeviceStatusOpen> cameraopens) {
        return SRResult.OK;
    }

    @Implementation
    protected ArrayList<SRCameraDevice> GetCameraDevices() {
        return UsbCamerasUtil.getUsbCameras();
    }

    @Implementation
    protected SRResult EditVideoDeviceSignalSource(SRCameraDevice camera) {
        return SRResult.OK;
    }

    @Implementation
    protected SRResult ChangeVideoDeviceSignalSource(SRCameraDevice camera) {
        return SRResult.OK;
    }

    @Implementation
    protected SRResult RegisterNetCamera(SRCameraDevice camera) {
        return SRResult.OK;
    }

    @Implementation
    protected SRResult UnRegisterNetCamera(SRCameraDevice camera) {
        return SRResult.OK;
    }

    @Implementation
    protected SRResult UserCtrlCameraPTZ(SRCameraPtz ptz) {
        return SRResult.OK;
    }

    @Implementation
    protected SRResult UserCtrlCameraVideoAttribute(SRCameraVideoAttributeCtrl videoattribute) {
        return SRResult.OK;
    }
}
