/*
 * Declares the camera-control contract that VideoSubPresenter fulfils by handing each call to the
 * RTC engine's room control manager or video device manager. Callers turn capture on or off with
 * changeVideoState, mute or unmute the local preview with openPreview and stopPreview, choose or
 * switch devices, and steer a USB camera's pan-tilt-zoom. Boolean results report whether the
 * engine call succeeded.
 */
package org.sr.present.business.video;

import android.app.Activity;
import android.content.Context;

import com.sr.hj.rtc.api.model.room.SRCameraDevice;
import com.sr.hj.rtc.api.model.room.SRCameraPtz;

import java.util.List;

import org.sr.present.entry.AboutCamera;
import org.fenratia.huijian.hd.basemodule.entry.capture.CamerasEntry;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RVideoInfo;

public interface IVideoSubPresenter {

    /**
     * 开始关闭摄像头
     */
    public boolean changeVideoState(Activity context, boolean isCloseVideo);

    /**
     * 释放当前的摄像头
     * @param device
     */
    public void closeCurrentUsbCamera(SRCameraDevice device);
    /**
     * 开始本地预览
     */
    boolean openPreview();

    /**
     * 停止本地预览
     */
    boolean stopPreview();

    /**
     * 当前摄像头
     */
    RVideoInfo getVideoState();

    /**
     * 缓存摄像头状态
     */
    void setCacheVideoState(boolean isOpen);

    /**
     * Returns only the flag last passed to setCacheVideoState; the engine is not queried.
     */
    boolean getCacheVideoState();

    /**
     * 摄像设备集合
     */
    List<RVideoInfo> getVideoDevices();

    /**
     * 切换摄像头
     */
    boolean changeVideo();

    /**
     * 切换摄像头
     */
    void changeCamera(Context context, CamerasEntry mCamera);

    /**
     * 共享USB摄像头云台可变参数
     */
    int ctrlUsbCameraPTZ(SRCameraPtz control);

    AboutCamera getBoxCameraDevice();

    void setCameraMode(int type);

    int getCameraMode();

    List<SRCameraDevice> getSRSdkCameraDevices();

    void setDeviceId(int deviceID);

    void setSRCameraDevice(SRCameraDevice srDevice);

    void setCameraType(int cameraType);

    /**
     * 摄像头切换摄像头分辨率
     */
    int changeCurVideoDeviceVideoSize(int index);

    boolean setVideoCtrlPower(boolean canControl);

}
