/*
 * Declares management of added cameras such as USB and network ones. It covers listing them,
 * opening and closing them one at a time or as a list of SRDeviceStatusOpen, registering network
 * cameras, and steering PTZ, video attributes and signal sources. Each command returns an
 * SRResult, and device events go to the callback set through setCallBack.
 */
package com.sr.hj.rtc.api;

import com.sr.hj.rtc.api.callback.SRVideoCustomDeviceCallback;
import com.sr.hj.rtc.api.contant.SRResult;
import com.sr.hj.rtc.api.model.room.SRCameraDevice;
import com.sr.hj.rtc.api.model.room.SRCameraPtz;
import com.sr.hj.rtc.api.model.room.SRCameraVideoAttributeCtrl;
import com.sr.hj.rtc.api.model.room.SRDeviceStatusOpen;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义视频设备（USB、网络摄像头）管理
 */
public interface SRVideoCustomDeviceMgr {

    void resetData();

    void setCallBack(SRVideoCustomDeviceCallback callBack);

    /**
     * Unlike the other calls, this one returns the device list directly rather than an SRResult.
     */
    ArrayList<SRCameraDevice> GetCameraDevices();

    SRResult OpenVideoDevice(SRDeviceStatusOpen status);

    /**
     * Works like OpenVideoDevice but also takes a source id for the device being opened.
     */
    SRResult OpenVideoDeviceWithSrcid(SRDeviceStatusOpen status, int srcId);

    SRResult CloseVideoDevice(SRDeviceStatusOpen status);

    SRResult CloseVideoDevices(List<SRDeviceStatusOpen> statusOpens);

    SRResult ChangeVideoDeviceStatus(List<SRDeviceStatusOpen> statusOpen);

    SRResult GetOpenVideoDevices(List<SRDeviceStatusOpen> statusOpen);

    SRResult RegisterNetCamera(SRCameraDevice netCamera);

    SRResult UnRegisterNetCamera(SRCameraDevice netCamera);

    SRResult UserCtrlCameraPTZ(SRCameraPtz cameraPtz);

    SRResult UserCtrlCameraVideoAttribute(SRCameraVideoAttributeCtrl cameraVideoAttributeCtrl);

    SRResult ChangeVideoDeviceSignalSource(SRCameraDevice netCamera);

    SRResult EditVideoDeviceSignalSource(SRCameraDevice netCamera);
}
