/*
 * Declares the camera side of the video business layer. It covers starting and stopping capture,
 * choosing among local, USB and network cameras, opening and closing them for a meeting, and
 * forwarding picture and PTZ control. The device id, camera type, mode, preview sizes, selected
 * device and open flag are exposed through setters and getters, so the implementation keeps that
 * state between calls. Results go back through the callback given to setCallback, and many device
 * operations also return an int whose meaning the interface does not fix.
 */
package com.sr.galmevel.rtcvideo.business;

import android.content.Context;

import com.sr.hj.rtc.api.model.room.SRCameraDevice;
import com.sr.hj.rtc.api.model.room.SRCameraPtz;
import com.sr.hj.rtc.api.model.room.SRCameraVideoAttributeCtrl;
import com.sr.hj.rtc.api.model.room.SRDeviceStatusOpen;
import com.sr.galmevel.rtcvideo.impl.callback.RtcVideoEngineServiceCallback;

import java.util.ArrayList;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.entry.capture.CamerasEntry;

public interface ICameraBusiness {

    void destroy();
    void resetCameraRender(boolean doMirror);

    /**
     * Width, height and fps are plain ints with no unit or range fixed here; stopCapture is the
     * matching call.
     */
    void startCapture(Context appContext,int width, int height, int fps);
    void stopCapture();
    void setDeviceId(int deviceId);
    int getCameraDeviceId();
    void setCameraType(int cameraType);
    int getCameraType();
    void setCameraMode(int mode);
    int getCameraMode();
    /**
     * Only the sizes before processing can be set from outside; the after sizes have getters only,
     * so they change only inside the implementation.
     */
    void setPreviewBefore(int previewBeforeWidth, int previewBeforeHeight);
    int getPreviewBeforeWidth();
    int getPreviewBeforeHeight();
    int getPreviewAfterWidth();
    int getPreviewAfterHeight();
    List<Integer> getLocalCameraList();
    ArrayList<SRCameraDevice> getSRSdkCameraDevices();

    int getCameraCountList();



    //获取当前选中的相机
    SRCameraDevice getCurrentSelectCamera(List<SRCameraDevice> localCameraList);

    //获取当前选中的相机
    SRCameraDevice getCurrentSRCameraDevice();

    //设置当前选中的相机
    void setSRCameraDevice(SRCameraDevice currentSRCameraDevice,int cameraType);

    //返回当前相机的名称
    String getCameraName();

    //返回当前相机的uniqueID
    String getCameraUniqueId();

    void changeCamera(CamerasEntry camerasEntry);

    //清除所有相机信息
    void clearCameraData();


    /**
     * The boolean picks open or close, from tells where the request came from, and cameraIds lists
     * the cameras it covers.
     */
    void openOrCloseLocalCamera(boolean isOpenCamera,int from,List<Integer> cameraIds);

    //获取打开还是关闭相机的状态
    boolean getOpenOrCloseCamera();
    //设置打开还是关闭相机的状态
    void setOpenOrCloseCamera(boolean isOpenCamera);
    //关闭当前USB相机
    void closeCurrentUsbCamera(SRCameraDevice currentSRCameraDevice);

    /**
     * needPreview and isRegisterCamera are separate switches, so a camera can be opened without
     * starting preview; closeLocalCamera takes the same pair for the reverse step.
     */
    void openLocalCamera(boolean needPreview, boolean isRegisterCamera);

    void closeLocalCamera(boolean needStopPreview, boolean isRegisterCamera);

    void setMasterControlVideo(boolean isMasterControlVideo);

    // 注册虚拟网络相机
    int  registerNetCamera(SRCameraDevice netCamera);

    // 反注册虚拟网络相机
    int  unRegisterNetCamera(SRCameraDevice netCamera);


    void noCamera();

    void setCallback(RtcVideoEngineServiceCallback callback);

    //开启视频设备,本地摄像头使用此接口
    int openVideoDevice(SRDeviceStatusOpen videoDevice);
    /**
     * Unlike openVideoDevice, this variant also names the stream source id and the device id
     * explicitly.
     */
    int openVideoDeviceWithSrcid(String streamSrcID, SRDeviceStatusOpen deviceStatusOpen, int deviceid);
    int closeVideoDevice(String streamSrcID,SRDeviceStatusOpen deviceStatusOpen);
    int changeVideoDeviceStatus(List<SRDeviceStatusOpen> videoStatusList);
    int getOpenVideoDevices(List<SRDeviceStatusOpen> srVideoStatusList);

    //录播切换信源
    int changeVideoDeviceSignalSource(SRCameraDevice srCameraDevice);

    //CAS和录播编辑信源
    int editVideoDeviceSignalSource(SRCameraDevice srCameraDevice);

    //批量关闭视频
    int closeVideoDevices(List<SRDeviceStatusOpen> status);

    //改变当前分辨率
    int changeCurVideoDeviceVideoSize(int videoSize);

    //操作usb摄像头控制
    int ctrlUsbCameraPTZ(SRCameraPtz ptz);

    //用户单方视频属性调整
    int  userCtrlCameraVideoAttribute(SRCameraVideoAttributeCtrl attrCtrl);

    //用户单方摄像头PTZ控制
    int  userCtrlCameraPTZ(SRCameraPtz videoPtz);

    /**
     * Stores a meeting camera state as an int so it can be read back later through
     * getCacheCameraState.
     */
    void setCacheCameraState(int meetCameraState);

    int getCacheCameraState();
}
