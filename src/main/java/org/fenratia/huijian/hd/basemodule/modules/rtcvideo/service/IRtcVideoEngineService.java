/*
 * Declares the camera and video-device operations offered as a provider service, covering camera
 * setup, device switching, pan-tilt-zoom control and device listing. Most control calls return an
 * RResult, but several return a bare int or nothing, so how a caller checks an outcome depends on
 * the method.
 */
package org.fenratia.huijian.hd.basemodule.modules.rtcvideo.service;

import com.sr.hj.rtc.api.model.room.SRCameraDevice;
import com.sr.hj.rtc.api.model.room.SRCameraPtz;
import com.sr.hj.rtc.api.model.room.SRCameraVideoAttributeCtrl;
import com.sr.hj.rtc.api.model.room.SRDeviceStatusOpen;

import java.util.ArrayList;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.entry.capture.CamerasEntry;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RVideoInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RResult;
import org.fenratia.huijian.hd.basemodule.modules.base.BaseProviderService;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.callback.RCameraCallback;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.contant.SREnum;

public interface IRtcVideoEngineService   extends BaseProviderService {

    /**
     * 初始化摄像头
     */
    RResult SRRTCInitCamera(int widthNumber, int heightNumber);

    void setCallBack(RCameraCallback cameraCallback);
    void SRRTCInitCameraId(boolean isPrevideo);
    List<Integer>  getLocalCameraList();
    boolean getSRRTCInitCameraId();

    void changeCamera(CamerasEntry sCamera);


    /**
     * Returns a plain int rather than an RResult, unlike most device-control methods here, so its
     * status has to be read from the integer.
     */
    int  changeCurVideoDeviceVideoSize(int videoSize);

    int  getCameraCountList();

    void onUserVideoChangeConfirm(boolean isVideo, boolean isAudio);

    int  getCameraDeviceType();

    int  getCameraDeviceId();

    void setCameraType(int cameraType);

    /**
     * Two methods yield SRCameraDevice collections: this one fixes the return type to ArrayList,
     * while getSRSdkCameraDevices returns the List interface.
     */
    ArrayList<SRCameraDevice> GetCameraDevices();

    /**
     *设置摄像头的信息
     */
    void setSRCameraDevice(SRCameraDevice srCameraDevice);

    /**
     * 摄像头设备控制
     */

    RResult SRRTCCameraControl(SREnum.CameraEnum cameraEnum);
    /**
     * 关闭当前连接的USB摄像头
     */
    void closeCurrentUsbCamera(SRCameraDevice srCameraDevice);

    RResult openOrCloseVideoDevice(SRDeviceStatusOpen deviceStatusOpen, boolean addListener );

    RResult  changeVideoDeviceSignalSource(SRCameraDevice device, boolean isAutoChangeVideo);

    /**
     * Takes a whole list of SRDeviceStatusOpen entries plus one SREnum.USB value, whereas
     * openOrCloseVideoDevice takes a single entry.
     */
    RResult  updateVideoDeviceStatus(List<SRDeviceStatusOpen>  deviceStatus, SREnum.USB usb);

    RVideoInfo  getCurrentDevice();

    void onUserChangeLockVideo(int type, int DesDeviceId);
      /**
     * 控制Ip摄像头
     */
    RResult UserCtrlCameraVideoAttribute(
            SRCameraVideoAttributeCtrl srCameraVideoAttributeCtrl);

    RResult UserCtrlCameraPTZ(SRCameraPtz  srCameraPtz);

    /**
     * USB PTZ control returns an int, while UserCtrlCameraPTZ takes the same SRCameraPtz type and
     * returns an RResult.
     */
    int  ctrlUsbCameraPTZ(SRCameraPtz cameraPtzValue);

    /**
     * 获取摄像头列表
     */
    List<RVideoInfo> getCameraDeviceList();


    void destroy();

    RResult  setVideoCtrlPower(boolean isVideoCtrlPower);

     /**
     * 获取设备列表
     */
    List<SRCameraDevice> getSRSdkCameraDevices();

    /**
     * hostAddress is a long, not a String, so any address passed in must already be in numeric
     * form.
     */
    RResult setProbeInfo(String username , String password , boolean isIndependent, long hostAddress);

    /**
     *远程本地摄像头相关接口
     */

    RResult  isRegisterNetCamera(SRCameraDevice srCameraDevice, boolean isFlag);

    String getCameraUniqueId();

    String getCameraName();

    int getCameraMode();

    void setCameraMode(int cameraMode);

    void setDeviceId(int SRCameraMode);
}
