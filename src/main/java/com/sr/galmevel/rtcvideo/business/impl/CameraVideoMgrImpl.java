/*
 * Keeps one shared camera controller that prepares and drives the local camera around a meeting.
 * It holds an ICameraBusiness built in initCameraBusiness and an IMeetEngineBusiness fetched when
 * the instance is constructed. Until initCameraBusiness runs, most methods do nothing or return
 * defaults. On meeting entry, initCameraStartMeeting records whether video is wanted.
 * startOrInitCamera then picks the external or built-in path, derives a camera type and starts
 * capture or sets the open/close flag. The HDMI listener and onFrontOrBackApp later adjust the
 * cached camera type, mode and capture from system events, and destroy tears down both business
 * objects and clears the singleton.
 */
package com.sr.galmevel.rtcvideo.business.impl;

import android.content.Context;

import com.sr.hj.rtc.api.model.room.SRCameraDevice;
import com.sr.galmevel.rtcvideo.business.ICameraBusiness;
import com.sr.galmevel.rtcvideo.business.IMeetEngineBusiness;
import com.sr.galmevel.rtcvideo.business.entry.CameraVideoEntry;
import com.sr.galmevel.rtcvideo.impl.callback.RtcVideoEngineServiceCallback;
import com.sr.galmevel.rtcvideo.util.HdmiUtil;
import com.galmevel.capture.constant.CameraEntry;
import com.yanzhenjie.permission.AndPermission;
import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.capture.CamerasEntry;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.permission.PermissionTool;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.pub.PubLogUtil;

public class CameraVideoMgrImpl {
    /**
     * Logger for this class, using the app-wide level from BaseAppConfigure.
     */
    private SRLog log = new SRLog(CameraVideoMgrImpl.class.getName(), BaseAppConfigure.LOG_LEVE);
    //控制UI隐藏显示
    private boolean isViewCamera = false;
    //控制音频Camera开启，关闭
    private boolean isOpenCamera = false;

    /**
     * Lazily created by getInstance and reset to null by destroy, so the next getInstance builds a
     * fresh controller.
     */
    private static CameraVideoMgrImpl instance;
    /**
     * Stays null until initCameraBusiness runs; almost every method checks it and falls back to a
     * no-op or default.
     */
    private ICameraBusiness cameraBusiness = null;
    private IMeetEngineBusiness meetVideoBusiness = null;

    public static CameraVideoMgrImpl getInstance() {
        if (instance == null) {
            synchronized (CameraVideoMgrImpl.class) {
                if (instance == null) {
                    instance = new CameraVideoMgrImpl();
                }
            }
        }
        return instance;
    }

    /**
     * Private so instances only come from getInstance; fetches the meeting engine singleton once,
     * whose state gates onFrontOrBackApp.
     */
    private CameraVideoMgrImpl() {
        meetVideoBusiness = MeetEngineBusinessImpl.getInstance();
    }

    public void initCameraBusiness(Context context) {
        log.E("initCameraBusiness===context=" + context + "     cameraBusiness:" + cameraBusiness);
        // Creates the camera business only once, so later calls with a different context keep the
        // first one.
        if (cameraBusiness == null) {
            cameraBusiness = new CameraBusinessImpl(context);
        } else {
            log.E("initCameraBusiness===cameraBusiness=" + cameraBusiness);
        }
    }

    public void setVideoDeviceMgrCallback(RtcVideoEngineServiceCallback callback) {
        // A callback passed before initCameraBusiness is dropped, not stored for later.
        if (cameraBusiness != null) {
            cameraBusiness.setCallback(callback);
        }
    }

    public ICameraBusiness getCameraBusiness() {
        return cameraBusiness;
    }

    public boolean isViewCamera() {
        return isViewCamera;
    }

    public boolean isOpenCamera() {
        return isOpenCamera;
    }

    //进会时，相机的操作
    public void initCameraStartMeeting(boolean initCamera) {
        PubLogUtil.writeToFile("", "initCameraStartMeeting....initCamera:" + initCamera);
        this.isOpenCamera = initCamera;
        // The flag must be set before this call because startOrInitCamera branches on it.
        startOrInitCamera();
    }


    /**
     * 进会后，对于相机的操作
     */
    private void startOrInitCamera() {
        log.E("startOrInitCamera....." + isOpenCamera + "    cameraBusiness:" + cameraBusiness);

        // Without a camera business nothing is started and the open/close flag is left as it was.
        if (cameraBusiness == null) {
            return;
        }

        if (isOpenCamera) {
            int camMode = cameraBusiness.getCameraMode();
            int cameraType = 0;
            log.E("usbCamera==CameraType......startOrInitCamera.........camMode:" + camMode);
            // Mode 2 is the cached external-camera mode, so it is re-applied and the USB/SDK path
            // picks the type; any other mode goes to the built-in path.
            if (camMode == 2) {//上次开启的是外接相机Camera
                cameraBusiness.setCameraMode(2);
                cameraType = setInitCameraUsbCapture();
            } else {//开启内置相机Camera
                log.E("CameraType......获取当前相机Camera  camMode：" + camMode);
                cameraType = setInitCamera();
            }
            // Preview size comes from the camera business's stored preview dimensions, or
            // BaseConfiguration.CaptureSize when it is null.
            int cw = getCameraWidth();
            int ch = getCameraHeight();

            PubLogUtil.writeToFile("", "openCamera......cameraType...." + cameraType + "  isCameraPermission:" + PermissionTool.checkCameraPermission()
                    + "  cw:" + cw + "  ch:" + ch);
            // On 3c and 3288 platforms the permission check is skipped and capture is always
            // attempted; elsewhere a missing camera permission only sets the flag to true.
            if (!PermissionTool.checkCameraPermission() && !PlatFormTypeUtil.is3c() && !PlatFormTypeUtil.is3288()) {//没有相机权限
                log.E("openCamera........相机Camera关闭...by test20190919............isCameraPermission:" + PermissionTool.checkCameraPermission());
                log.E("setOpenOrCloseCamera::model..5555..true");
                cameraBusiness.setOpenOrCloseCamera(true);
            } else {
                log.E("openCamera........相机Camera打开...............cw:" + cw + "  ch:" + ch + "  cameraType:" + cameraType);
                try {
                    // cameraType may be -1 here when the chosen path found no device; the value is
                    // passed through unchanged.
                    cameraBusiness.startCapture(EnContext.get(), cameraType, cw, ch);
                } catch (Exception e) {
                    log.E("openCamera.....相机Camera打开...by error............");
                    log.E("setOpenOrCloseCamera::model..77777..true");
                    // A failed start sets the flag to true, the same value the no-permission and
                    // audio-only paths set.
                    cameraBusiness.setOpenOrCloseCamera(true);
                    e.printStackTrace();
                }
            }

            PubLogUtil.writeToFile("", "openCamera......视频会议初始化业务....camera_on:" + cameraBusiness.getOpenOrCloseCamera());
        } else {/* 音频会议初始化*/
            PubLogUtil.writeToFile("", "openCamera......音频会议初始化业务.");
            log.E("setOpenOrCloseCamera::model..6666..true");
            // Audio-only meetings never start capture and only set the flag to true.
            cameraBusiness.setOpenOrCloseCamera(true);
        }

        PubLogUtil.writeToFile("", "openCamera..........入会后，当前相机Camera的状态....getOpenOrCloseCamera:" + cameraBusiness.getOpenOrCloseCamera());
        // On box platforms, a true flag after the steps above also triggers
        // closeLocalCamera(false, false).
        if (PlatFormTypeUtil.isBox() && cameraBusiness.getOpenOrCloseCamera()) {
            cameraBusiness.closeLocalCamera(false, false);
        }
    }


    /**
     * Returns -1 when there is no camera business or no SDK device; otherwise the type chosen by
     * getUvcSdkCamera.
     */
    private int setInitCameraUsbCapture() {
        int cameraType = -1;
        if (cameraBusiness == null) {
            log.E("usbCamera==uvcCameraCapture==初始化相机Camera异常。。。。");
            return cameraType;
        }
        int sdkSize = 0;
        List<SRCameraDevice> srCameraDevices = cameraBusiness.getSRSdkCameraDevices();
        // Built-in cameras are counted too, so isViewCamera reflects all cameras even on the
        // external path.
        int cameraList = cameraBusiness.getCameraCountList();

        if (srCameraDevices != null) {
            log.E("srCameraDevices===USB相机Camera:" + srCameraDevices.toString());
            sdkSize = srCameraDevices.size();
            log.E("usbCamera==uvcCameraCapture==外接相机Camera的个数.." + sdkSize);
        }
        if ((cameraList + sdkSize) > 1) {//用来控制UI显示隐藏
            isViewCamera = true;
        } else {
            isViewCamera = false;
        }
        if (sdkSize > 0) {//外接相机的设备个数
            cameraType = getUvcSdkCamera(srCameraDevices);
        }
        return cameraType;
    }

    /**
     * 设置当视频关闭，开启是 相机的状态
     */
    public int setInitCamera() {
        // Unlike the USB path, SDK devices are counted here only when
        // BaseAppConfigure.cameraCaptureSdk is enabled, and only to set isViewCamera.
        int cameraType = -1;
        if (cameraBusiness == null) {
            log.E("setInitCamera==初始化相机Camera异常。。。。");
            return cameraType;
        }
        int cameraList = cameraBusiness.getCameraCountList();
        int sdkSize = 0;
        if (BaseAppConfigure.cameraCaptureSdk) {
            List<SRCameraDevice> srCameraDevices = cameraBusiness.getSRSdkCameraDevices();
            if (srCameraDevices != null) {
                sdkSize = srCameraDevices.size();
            }
        }
        log.E("==内置相机Camera数cameraList: " + cameraList);
        if ((cameraList + sdkSize) > 1) {//用来控制UI显示隐藏 加上UVC 相机数
            isViewCamera = true;
        } else {
            isViewCamera = false;
        }
        log.E("内置相机Camera数cameraList: " + cameraList);
        // With zero built-in cameras getInLayCamera is skipped and -1 is returned even if SDK
        // cameras exist.
        if (cameraList > 0) {//内置相机个数
            cameraType = getInLayCamera(cameraList);
        }
        return cameraType;
    }

    /**
     * 初始化内置摄像头
     */
    private int getInLayCamera(int cameraList) {
        // Returns 0 without a camera business and -1 for zero cameras; otherwise computes a type
        // and saves type, mode 1 and device 0 into the camera business.
        int cameraType = 0;
        if (cameraBusiness == null) {
            log.E("初始化打开内置异常");
            return cameraType;
        }
        if (cameraList == 0) {
            log.E("initCamerastartMeeting 没有获取到内置相机Camera");
            return -1;
        }
        int camMode = cameraBusiness.getCameraMode();
        int camDeviceId = cameraBusiness.getCameraDeviceId();
        int camType = cameraBusiness.getCameraType();
        log.E("初始化打开内置相机Camera camMode： " + camMode + " camDeviceId： " + camDeviceId +
                " cameraType : " + camType + " 内置相机Camera的个数: " + cameraList);
        if (camMode <= 0) {//当前相机并不为内置相机Camera
            cameraBusiness.setCameraMode(1);
        }
        log.E("初始化打开内置相机Camera....camType=" + camType + " is3c:  " + PlatFormTypeUtil.is3c());
        // On 3c, type 0 is kept only if it is the cached type and HDMI reports connected; a cached
        // 0 without HDMI, or any other cached value, gives 1.
        if (PlatFormTypeUtil.is3c()) {//3C：HDMI 已连接且当前类型为0时用0，否则默认为1
            if (camType >= 0) {
                if (camType == 0 && HdmiUtil.getInstance().getHdmiStatus()) {
                    cameraType = 0;
                } else {
                    cameraType = 1;
                }
            } else {
                cameraType = 1;
            }
        } else {
            // Elsewhere the count decides: more than two cameras gives Camera_02, exactly two
            // reuses the cached type (FRONT_CAMERA if it is -1), and one gives BACK_CAMERA.
            if (cameraList > 2) {
                cameraType = CameraEntry.Type.Camera_02.getValue();
            } else if (cameraList > 1) {
                cameraType = cameraBusiness.getCameraType();
                if (cameraType == -1) {
                    cameraType = CameraEntry.Type.FRONT_CAMERA.getValue();
                }
            } else {
                cameraType = CameraEntry.Type.BACK_CAMERA.getValue();
            }
        }
        log.E("初始化打开内置相机....cameraType=" + cameraType + ".....camMode:" + camMode);
        cameraBusiness.setCameraType(cameraType);
        // Mode 1 and device id 0 are always written here, whatever the mode was before.
        cameraBusiness.setCameraMode(1);
        cameraBusiness.setDeviceId(0);
        return cameraType;
    }

    /**
     * 获取外接相机设备的camType
     */
    private int getUvcSdkCamera(List<SRCameraDevice> sdkCameraDevices) {
        // Starts from the cached camera type and replaces it with the selected device's srcid when
        // they differ, e.g. cached 3 and selected srcid 5 gives 5.
        int cameraType = 0;
        if (sdkCameraDevices != null && sdkCameraDevices.size() > 0) {
            if (cameraBusiness == null) {
                log.E("usbCamera==uvcCameraCapture====初始化打开外接相机出现异常了");
                return cameraType;
            }
            int camMode = cameraBusiness.getCameraMode();
            cameraType = cameraBusiness.getCameraType();
            log.E("usbCamera==uvcCameraCapture====初始化打开外接相机 缓存camMode:" + camMode + " cameraType:" + cameraType);

            // Forces mode 2 so the device stored below is recorded as external.
            if (camMode != 2) {
                cameraBusiness.setCameraMode(2);
            }
            // If no device is selected, the cached type is returned and null is passed to
            // setSRCameraDevice.
            SRCameraDevice srCameraDevice = cameraBusiness.getCurrentSelectCamera(sdkCameraDevices);
            if (srCameraDevice != null && cameraType != srCameraDevice.getSrcid()) {
                cameraBusiness.setCameraType(srCameraDevice.getSrcid());
                cameraType = srCameraDevice.getSrcid();
            }
            log.E("usbCamera==uvcCameraCapture====setCameraType===" + cameraBusiness.getCameraType() + " getSrcid:" + (srCameraDevice != null ? srCameraDevice.getSrcid() : "null") + " getUniqueId:" + (srCameraDevice != null ? srCameraDevice.getUniqueId() : "null"));
            cameraBusiness.setSRCameraDevice(srCameraDevice, cameraBusiness.getCameraMode());
        } else {
            log.E("usbCamera==uvcCameraCapture====getUvcCamera===");
        }
        return cameraType;
    }

    /**
     * hdmi 相机的注册
     */
    public void registerHdmi(Context context) {
        log.E("registerHdmi::: is3C:" + PlatFormTypeUtil.is3c());
        // The listener is only registered on 3c platforms, matching the HDMI rule in
        // getInLayCamera.
        if (PlatFormTypeUtil.is3c()) {
            HdmiUtil.getInstance().registerHdmi(context, new HdmiUtil.onHdmiCameraListener() {
                @Override
                public void onHdmiCameraAttach() {//hdmi插上对应的缓存值 ,刷新UI
                    try {
                        // The values are read before any camera change, so the UI event below
                        // carries the pre-attach state.
                        int camDeviceId = cameraBusiness.getCameraDeviceId();
                        int camType = cameraBusiness.getCameraType();
                        int camMode = cameraBusiness.getCameraMode();
                        SRCameraDevice cameraDevice = cameraBusiness.getCurrentSRCameraDevice();
                        log.E("newlayout。。isHaveHdmiCamera（）11111  ：：：:curCameraType：" + camType + "  curMode:" + camMode);
                        // When the built-in type-0 camera is active, a failure-dialog event is
                        // posted and the camera is re-applied as type 0, mode 1, device 0.
                        if (camMode == 1 && camType == 0) {//使用的内置相机Camera并且内置相机Camera前摄的时候 需要弹框处理
                            EventBusHander.getInstance().handMessageEvent("dis_camera_failer_dialog", "");
                            CamerasEntry camerasEntry = new CamerasEntry();
                            camerasEntry.setCameraType(0);
                            camerasEntry.setCameraName("");
                            camerasEntry.setDevceId(0);
                            camerasEntry.setCameraMode(1);
                            if (cameraBusiness != null) {
                                cameraBusiness.changeCamera(camerasEntry);
                            }
                        }
                        EventBusHander.getInstance().handMessageEvent("updateCameraUI", new CameraVideoEntry(camType, camDeviceId, cameraDevice));
                    } catch (Exception e) {
                        // Any exception in the handler, including from a null camera business, is
                        // caught and printed so the listener keeps running.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onHdmiCameraDettach() {//HDMI 拔开需要重置缓存的值 还要刷新UI
                    try {
                        int camDeviceId = cameraBusiness.getCameraDeviceId();
                        int camType = cameraBusiness.getCameraType();
                        int camMode = cameraBusiness.getCameraMode();
                        SRCameraDevice cameraDevice = cameraBusiness.getCurrentSRCameraDevice();
                        log.E("newlayout。。。isHaveHdmiCamera（）11111  ：：：:curCameraType：" + camType + "  curMode:" + camMode);
                        // When the built-in type-0 camera is active, it is switched to type 1, and
                        // the UI gets type 1, device 0 and no SDK device.
                        if (camMode == 1 && camType == 0) {//如果当前相机类型是内置时,切换默认的内置后置摄像头
                            CamerasEntry camerasEntry = new CamerasEntry();
                            camerasEntry.setCameraType(1);
                            camerasEntry.setCameraName("");
                            camerasEntry.setDevceId(0);
                            camerasEntry.setCameraMode(1);
                            if (cameraBusiness != null) {
                                cameraBusiness.changeCamera(camerasEntry);
                            }
                            EventBusHander.getInstance().handMessageEvent("updateCameraUI", new CameraVideoEntry(1, 0, null));
                        } else {
                            EventBusHander.getInstance().handMessageEvent("updateCameraUI", new CameraVideoEntry(camType, camDeviceId, cameraDevice));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * hdmi 相机的注销
     */
    public void unRegisterHdmi(Context context) {
        try {
            // Unregistering is limited to 3c, the only platform where registerHdmi registers
            // anything.
            if (PlatFormTypeUtil.is3c()) {
                try {
                    HdmiUtil.getInstance().unRegisterHdmi(context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取Camera状态
     */
    public boolean getLocalCameraState() {
        // Returns false without a camera business; otherwise the business's open/close flag as-is.
        if (cameraBusiness == null) {
            return false;
        } else {
            return cameraBusiness.getOpenOrCloseCamera();
        }
    }

    /**
     * 切到后台后，相机的对应操作
     *
     * @param isfront 是否为前台
     */
    public void onFrontOrBackApp(boolean isfront) {
        try {
            int meetState = 0;
            // A missing meeting engine leaves meetState at 0, so the method returns early.
            if (meetVideoBusiness != null) {
                meetState = meetVideoBusiness.getMeetingState();
            }
            // Only meeting state 1 is handled; in any other state background and foreground
            // changes do not touch the camera.
            if (meetState != 1) {
                log.E("CameraVideoMgrImpl....onFrontOrBackApp..onChannelFailover...前后台...isfront:" + isfront
                        + "   当前会议meetState:" + meetState);
                return;
            }
            if (cameraBusiness != null) {
                log.E("CameraVideoMgrImpl....onFrontOrBackApp...前后台.onChannelFailover..isfront:" + isfront
                        + "    getOpenOrCloseCamera:" + cameraBusiness.getOpenOrCloseCamera()
                        + "    getCacheCameraState:" + cameraBusiness.getCacheCameraState());
                if (!isfront) {
                    // This local shadows the field of the same name and holds the business's
                    // open/close flag, not the meeting-entry choice.
                    boolean isOpenCamera = cameraBusiness.getOpenOrCloseCamera();
                    // Capture is stopped only when the flag is false, and cache state 1 records
                    // that it must restart in the foreground.
                    if (!isOpenCamera) {
                        log.E("CameraVideoMgrImpl....onFrontOrBackApp..后台..onChannelFailover.关闭相机....");
                        cameraBusiness.stopCapture();
                        // Inside this branch the flag is false, so the stored value is always 1.
                        cameraBusiness.setCacheCameraState(!isOpenCamera ? 1 : 0);
                    } else {
                        // -1 marks that nothing is to be restarted on return to the foreground.
                        cameraBusiness.setCacheCameraState(-1);
                    }
                } else {//前台
                    int cacheCameraState = cameraBusiness.getCacheCameraState();
                    // Only cache state 1 leads to a restart, using the cached type and the
                    // previous preview size.
                    if (cacheCameraState == 1) {
                        if (AndPermission.hasPermission(EnContext.get(), "android.permission.CAMERA")) {
                            // The cache is cleared before starting, so a failed start is not
                            // retried; without the CAMERA permission the cache stays 1 and a later
                            // foreground event tries again.
                            cameraBusiness.setCacheCameraState(-1);
                            int cameraType = cameraBusiness.getCameraType();

                            int cw = cameraBusiness.getPreviewBeforeWidth();
                            int ch = cameraBusiness.getPreviewBeforeHeight();
                            log.E("打开CameraVideoMgrImpl...前台，重新相机..onChannelFailover..cameraType:"
                                    + cameraType + "  cw:" + cw + "  ch:" + ch);
                            try {
                                cameraBusiness.startCapture(EnContext.get(), cameraType, cw, ch);
                            } catch (Exception e) {
                                log.E("setOpenOrCloseCamera::model..front..true");
                                // A failed restart sets the flag to true, as in startOrInitCamera.
                                cameraBusiness.setOpenOrCloseCamera(true);
                                e.printStackTrace();
                            }
                        }
                    }
                }
            } else {
                log.E("CameraVideoMgrImpl....onFrontOrBackApp.....cameraBusiness is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setCameraType(int type) {
        if (cameraBusiness != null) {
            cameraBusiness.setCameraType(type);
        }
    }

    public int getCameraWidth() {
        int cw = 0;
        if (cameraBusiness == null) {
            // Falls back to the configured capture width when no camera business exists.
            cw = BaseConfiguration.CaptureSize.width;
        } else {
            cw = cameraBusiness.getPreviewBeforeWidth();
        }
        return cw;
    }

    public int getCameraHeight() {
        int ch = 0;
        if (cameraBusiness == null) {
            // Falls back to the configured capture height when no camera business exists.
            ch = BaseConfiguration.CaptureSize.height;
        } else {
            ch = cameraBusiness.getPreviewBeforeHeight();
        }
        return ch;
    }

    public void destoryCamera() {
    }

    /**
     * Releases the meeting engine and camera business held by this instance and clears the
     * singleton; a second call on the same object only logs.
     */
    public void destroy() {
        if (instance != null) {
            if (meetVideoBusiness != null) {
                // The meeting engine was obtained from MeetEngineBusinessImpl.getInstance, so its
                // destroy is called here too.
                meetVideoBusiness.destroy();
                meetVideoBusiness = null;
            }

            if (cameraBusiness != null) {
                cameraBusiness.destroy();
                cameraBusiness = null;
            }
            instance = null;
            PubLogUtil.writeToFile("", "CameraVideoMgrImpl::onChannelLeaveIndication....destroy..");
        } else {
            PubLogUtil.writeToFile("", "CameraVideoMgrImpl::onChannelLeaveIndication....已经destroy了！！！");
        }
    }
}
