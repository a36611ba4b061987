/*
 * Implements the camera presenter as a lazily created process-wide singleton whose methods are
 * thin wrappers over RRtcVideoEngine. Room-level actions go to the room control manager: start,
 * stop, mute, switch, and the remote-control permission. These return true only when the manager's
 * RResult is non-null and reports success. Device actions go to the video device manager and pass
 * its values straight back: listing, selection, resolution, mode and PTZ. The only local state is
 * the cached on/off flag, which callers set and read and which is never synced with the engine.
 */
package org.sr.present.business.video;

import android.app.Activity;
import android.content.Context;

import com.sr.hj.rtc.api.model.room.SRCameraDevice;
import com.sr.hj.rtc.api.model.room.SRCameraPtz;
import com.sr.galmevel.rrtcvideo.RRoomControlMgr;
import com.sr.galmevel.rrtcvideo.RRtcVideoEngine;
import com.sr.galmevel.rrtcvideo.RVideoDeviceMgr;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.List;

import org.sr.present.business.SRVideoPresenter;
import org.sr.present.entry.AboutCamera;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.capture.CamerasEntry;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RVideoInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RResult;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.pub.PubLogUtil;

public class VideoSubPresenter implements IVideoSubPresenter{
    /**
     * volatile so the double-checked lock in getInstance publishes a fully constructed instance to
     * other threads.
     */
    private static volatile VideoSubPresenter mInstance;

    SRLog log = new SRLog("VideoSubPresenter", BaseAppConfigure.LOG_LEVE);

    //缓存的摄像头状态
    private boolean cacheVideoState = false;

    private VideoSubPresenter(){

    }

    // 使用单例模式，返回一个实例
    public static VideoSubPresenter getInstance() {
        // The first check skips locking once the instance exists. The second check inside the lock
        // stops two threads that both saw null from each creating one.
        if (mInstance == null) {
            synchronized (VideoSubPresenter.class) {
                if (mInstance == null) {
                    mInstance = new VideoSubPresenter();
                }
            }
        }
        return mInstance;
    }

    /**
     * 开始关闭摄像头
     */
    @Override
    public boolean changeVideoState(Activity context, boolean isOpen) {
        // Starts true and is cleared on either failure path: a null result or one whose isbSuccess
        // is false. Only a non-null successful RResult yields true.
        boolean isOn = true;
        RResult rResult = null;
        // true starts capture with the configured BaseConfiguration.videoCapture setting, and
        // false stops it. The result is written to the log file as JSON before it is checked.
        if (isOpen) {
            rResult = RRtcVideoEngine.getInstance().getRoomControlMgr().startVideo(true,
                    BaseConfiguration.videoCapture);
        } else {
            rResult = RRtcVideoEngine.getInstance().getRoomControlMgr().stopVideo();
        }
        PubLogUtil.writeToFile("", "开关摄像头: " + "isOn:" + isOpen + "     " + GsonUtil.gsonString(rResult));
        if (rResult == null) {
            isOn = false;
        } else if (!rResult.isbSuccess()) {
            isOn = false;
        }
        return isOn;
    }

    /**
     * 释放当前的摄像头
     * @param device
     */
    @Override
    public void closeCurrentUsbCamera(SRCameraDevice device){
        RRtcVideoEngine.getInstance().getRoomControlMgr().closeCurrentUsbCamera(device);
    }

    /**
     * 开始本地预览
     */
    @Override
    public boolean openPreview() {
        boolean isOn = false;
        RResult rResult = RRtcVideoEngine.getInstance().getRoomControlMgr().unmuteVideo();
        // Building this message calls getVideoState, which does its own user lookup and logs a
        // second line, so each preview toggle also queries the current device.
        log.E("开启预览： isOn:  "+GsonUtil.gsonString(rResult)+"    相机开关： "+getVideoState().isCameraOn());
        // A null result leaves the default false; otherwise the engine's success flag is returned
        // as is.
        if (rResult != null) {
            isOn = rResult.isbSuccess();
        }
        return isOn;
    }

    /**
     * 停止本地预览
     */
    @Override
    public boolean stopPreview() {
        boolean isOn = false;
        RResult rResult = RRtcVideoEngine.getInstance().getRoomControlMgr().muteVideo();
        log.E("停止预览： isOn:  "+GsonUtil.gsonString(rResult)+"    相机开关： "+getVideoState().isCameraOn());
        if (rResult != null) {
            isOn = rResult.isbSuccess();
        }
        return isOn;
    }

    /**
     * 当前摄像头
     */
    @Override
    public RVideoInfo getVideoState() {
        // The member lookup is used only for logging and does not affect the returned value. It is
        // skipped when the room control manager is null.
        RRoomControlMgr roomControlMgr = RRtcVideoEngine.getInstance().getRoomControlMgr();
        if(roomControlMgr != null){
            RUserInfo currentMember = roomControlMgr.getUserInfo(SRVideoPresenter.getInstance().getCurrentUserId());
            log.E("getVideoState   currentMember: "+GsonUtil.gsonString(currentMember));
        }
        // The returned device comes from the video device manager, independent of the member
        // fetched above.
        return RRtcVideoEngine.getInstance().getVideoDeviceMgr().getCurrentDevice();
    }

    @Override
    public void setCacheVideoState(boolean isOpen) {
        this.cacheVideoState = isOpen;
    }

    @Override
    public boolean getCacheVideoState() {
        return cacheVideoState;
    }

    /**
     * 摄像设备集合
     */
    @Override
    public List<RVideoInfo> getVideoDevices() {
        return RRtcVideoEngine.getInstance().getVideoDeviceMgr().getDevList();
    }

    /**
     * 切换摄像头
     */
    @Override
    public boolean changeVideo() {
        log.E("切换摄像头： 000000000");
        RResult rResult =  RRtcVideoEngine.getInstance().getRoomControlMgr().switchVideo();
        log.E("切换摄像头： "+GsonUtil.gsonString(rResult));
        // A null result counts as failure, as in the other room-control wrappers.
        if(rResult != null){
            return  rResult.isbSuccess();
        }
        return false;
    }

    /**
     * 切换摄像头
     */
    @Override
    public void changeCamera(Context context,CamerasEntry mCamera) {
        RRtcVideoEngine.getInstance().getVideoDeviceMgr().changeCamera(mCamera);
    }

    /**
     * 切换摄像头分辨率
     */
    @Override
    public int changeCurVideoDeviceVideoSize(int videoSize) {
        // Passes the index straight through and returns the device manager's int status unchanged.
        return RRtcVideoEngine.getInstance().getVideoDeviceMgr().changeCurVideoDeviceVideoSize(videoSize);
    }

    /**
     * 共享USB摄像头云台可变参数
     */
    @Override
    public int ctrlUsbCameraPTZ(SRCameraPtz control){
        return  RRtcVideoEngine.getInstance().getVideoDeviceMgr().ctrlUsbCameraPTZ(control);
    }

    /**
     * 盒子的摄像头信息
     */
    @Override
    public AboutCamera getBoxCameraDevice() {
        // When the device manager is null, returns placeholder info instead of null: type and id
        // -1, count 0, empty unique id and name, and 0 in the mode position.
        AboutCamera aboutCamera = null;
        RVideoDeviceMgr videoDeviceMgr = RRtcVideoEngine.getInstance().getVideoDeviceMgr();
        if (videoDeviceMgr != null) {
            aboutCamera = new AboutCamera(videoDeviceMgr.getCameraDeviceType(),
                    videoDeviceMgr.getCameraDeviceId(), videoDeviceMgr.getCameraCountList(), videoDeviceMgr.getCameraUniqueId(),
                    videoDeviceMgr.getCameraName(),videoDeviceMgr.getCameraMode());
        } else {
            aboutCamera = new AboutCamera(-1, -1, 0, "", "",0);
        }
        return aboutCamera;
    }

    /**
     * 设置摄像头模式
     */
    @Override
    public void setCameraMode(int type) {
        RRtcVideoEngine.getInstance().getVideoDeviceMgr().setCameraMode(type);
    }
    /**
     * 获取摄像头模式
     */
    @Override
    public int getCameraMode() {
        // Defaults to 1 when the device manager is null. getBoxCameraDevice puts 0 in the mode
        // position in that same case, so the two can report different modes.
        int cameraMode = 1;
        RVideoDeviceMgr videoDeviceMgr = RRtcVideoEngine.getInstance().getVideoDeviceMgr();
        if(videoDeviceMgr != null) {
            cameraMode = videoDeviceMgr.getCameraMode();
        }
        return cameraMode;
    }

    /**
     * 获取当前设备的相机列表
     */
    @Override
    public List<SRCameraDevice> getSRSdkCameraDevices() {
        return RRtcVideoEngine.getInstance().getVideoDeviceMgr().getSRSdkCameraDevices();
    }
    /**
     * 设置相机deviceID
     */
    @Override
    public void setDeviceId(int deviceID){
        RRtcVideoEngine.getInstance().getVideoDeviceMgr().setDeviceId(deviceID);
    }
    /**
     * 设置SRSDK相机
     */
    @Override
    public void setSRCameraDevice(SRCameraDevice srDevice){
        RRtcVideoEngine.getInstance().getVideoDeviceMgr().setSRCameraDevice(srDevice);
    }
    /**
     * 设置SRSDK相机类型
     */
    @Override
    public void setCameraType(int cameraType){
        RRtcVideoEngine.getInstance().getVideoDeviceMgr().setCameraType(cameraType);
    }

    /**
     * 入会上报  是否可以远端控制镜头
     */
    @Override
    public boolean setVideoCtrlPower(boolean canControl){
        // Stays null if the room control manager is absent, and the check below turns that into
        // false.
        RResult rResult = null;
        RRoomControlMgr cameraControlMgr = RRtcVideoEngine.getInstance().getRoomControlMgr();
        if (cameraControlMgr != null) {
            rResult = cameraControlMgr.setVideoCtrlPower(canControl);
        }
        log.E("入会上报是否可以远端控制镜头:  "
                +"是否可控:  "+canControl
                +"  setVideoCtrlPower"
                +"  rResult:  "+GsonUtil.gsonString(rResult));
        if(rResult == null){
            return false;
        }else{
            return  rResult.isbSuccess();
        }
    }
}
