package com.sr.hj.rtc.sdk

import com.sr.hj.rtc.api.callback.SRVideoCustomDeviceCallback
import com.sr.hj.rtc.api.contant.SRResult
import com.sr.hj.rtc.api.model.room.SRCameraDevice
import com.sr.hj.rtc.api.model.room.SRCameraPtz
import com.sr.hj.rtc.api.model.room.SRCameraVideoAttributeCtrl
import com.sr.hj.rtc.api.model.room.SRDeviceStatusOpen

import java.util.ArrayList

/**
 * Video device control implemented in native code through JNI. Every member is external, so the
 * package, the object name and each method name form the native symbol, and changing any of them
 * unbinds the call. GetOpenVideoDevices takes a MutableList because, as its own comment says, it
 * hands back the opened devices through that list rather than a return value. GetCameraDevices
 * returns its ArrayList directly instead.
 */
object RTCVideoDeviceNative {

    /**
     * name：setCallBack
     * @param callBack：用户视频设置接口回调
     * 用户视频设置接口回调函数注册
     */
    external fun setCallBack(callBack: SRVideoCustomDeviceCallback):SRResult

    /**
     * name：OpenVideoDevice
     * @param cameraopen 打开视频结构
     * 打开视频
     */
    external fun OpenVideoDevice(cameraopen: SRDeviceStatusOpen):SRResult

    /**
     * name：OpenVideoDeviceWithSrcid
     * @param cameraopen 打开视频结构
     * @param wantSrcid 打开指定srcid的视频
     * 打开视频
     */
    external fun OpenVideoDeviceWithSrcid(cameraopen: SRDeviceStatusOpen, wantSrcid: Int):SRResult

    /**
     * name：GetOpenVideoDevices
     * @param opencameras：获取已经打开的设备信息
     * 获取已经打开的设备信息
     */
    external fun GetOpenVideoDevices(opencameras: MutableList<SRDeviceStatusOpen>): SRResult

    /**
     * name：CloseVideoDevice
     * @param cameraclose：关闭视频设备
     * 关闭视频设备
     */
    external fun CloseVideoDevice(cameraclose: SRDeviceStatusOpen): SRResult

    /**
     * name：CloseVideoDevices
     * @param cameracloses：批量关闭视频设备
     * 批量关闭视频设备
     */
    external fun CloseVideoDevices(cameracloses: List<SRDeviceStatusOpen>): SRResult

    /**
     * name：ChangeVideoDeviceStatus
     * @param cameraopens：视频设备状态集合
     * 修改视频设备状态
     */
    external fun ChangeVideoDeviceStatus(cameraopens: List<SRDeviceStatusOpen>): SRResult

    /**
     * name：GetCameraDevices
     * 获取视频设备
     */
    external fun GetCameraDevices(): ArrayList<SRCameraDevice>

    /**
     * name：EditVideoDeviceSignalSource
     * @param camera：在视频列表里添加编辑视频信息
     * 在视频列表里添加编辑视频信息
     */
    external fun EditVideoDeviceSignalSource(camera:SRCameraDevice): SRResult

    /**
     * name：ChangeVideoDeviceSignalSource
     * @param camera：在列表里更改已经编辑视频
     * 在列表里更改已经编辑视频
     */
    external fun ChangeVideoDeviceSignalSource(camera:SRCameraDevice): SRResult

    /**
     * name：RegisterNetCamera
     * @param camera:注册外部摄像头
     * 注册外部摄像头
     */
    external fun RegisterNetCamera(camera: SRCameraDevice): SRResult

    /**
     * name：UnRegisterNetCamera
     * @param camera:注销外部摄像头
     * 注销外部摄像头
     */
    external fun UnRegisterNetCamera(camera: SRCameraDevice): SRResult

    /**
     * name：UserCtrlCameraPTZ
     * @param ptz:控制ptz
     * 控制ptz
     */
    external fun UserCtrlCameraPTZ(ptz: SRCameraPtz): SRResult

    /**
     * name：UserCtrlCameraVideoAttribute
     * @param videoattribute:控制视频属性
     * 控制视频属性
     */
    external fun UserCtrlCameraVideoAttribute(videoattribute: SRCameraVideoAttributeCtrl): SRResult
}
